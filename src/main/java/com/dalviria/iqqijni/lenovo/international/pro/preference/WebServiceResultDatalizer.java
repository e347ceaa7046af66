/*
 * Parses a result string wrapped in curly braces into key/value pairs kept in a map, and answers
 * lookups by key. The text inside the braces is split on the item separator, and each item is
 * split on the key/value separator; one pair of surrounding double quotes is stripped from each
 * key and value. The two-argument constructor parses at once. setResult replaces the text and
 * empties the map, so analyResult must run again before getItemValue sees the new data.
 */
package com.dalviria.iqqijni.lenovo.international.pro.preference;

import java.util.HashMap;

public class WebServiceResultDatalizer {
    public static final String TAG = "WebServiceResultDatalizer";
    private String mResult;
    private HashMap<String, String> items = new HashMap<String, String>();

    public WebServiceResultDatalizer() {
        mResult = "";
    }

    public WebServiceResultDatalizer(String result, String splitSeperator,
            String splitKVSeperator) {
        mResult = result;
        analyResult(splitSeperator, splitKVSeperator);
    }

    public void setResult(String result) {
        mResult = result;
        items.clear();
    }

    public int analyResult(String splitSeperator, String splitKVSeperator) {
        String strTemp = "";
        // Without both outer braces strTemp stays empty. Splitting an empty string yields one
        // empty element, so the map gains a single entry with an empty key and an empty value.
        if (mResult.startsWith("{") && mResult.endsWith("}")) {
            strTemp = mResult.substring(1, mResult.length() - 1);
        }

        String itemKey = "", itemValue = "";
        String[] strTempArray = splitString(strTemp, splitSeperator);
        if (strTempArray.length > 0) {
            for (String s : strTempArray) {
                itemKey = "";
                itemValue = "";
                String[] strTempItemArray = splitString(s, splitKVSeperator);
                // An item that does not split into exactly two parts, such as "a:b:c" or "a", is
                // stored under the empty key with an empty value. Later bad items overwrite that
                // same entry. Example: {"a":"1","b":"2"} with "," and ":" gives a→1 and b→2.
                if (strTempItemArray.length == 2) {
                    itemKey = strTempItemArray[0];
                    itemValue = strTempItemArray[1];

                    if (itemKey.startsWith("\"") && itemKey.endsWith("\""))
                        itemKey = itemKey.substring(1, itemKey.length() - 1);

                    if (itemValue.startsWith("\"") && itemValue.endsWith("\""))
                        itemValue = itemValue.substring(1,
                                itemValue.length() - 1);
                }
                items.put(itemKey, itemValue);
            }
        }
        // The count includes any empty-key entry created above.
        return items.size();
    }

    private String[] splitString(String strTemp, String seperator) {
        // String.split treats the separator as a regular expression, so "." or "|" must be escaped
        // by the caller.
        return strTemp.split(seperator);
    }

    /**
     * Returns "" for a null key or an absent key, so an empty result cannot tell a missing key
     * from an empty value.
     */
    public String getItemValue(String itemKey) {
        if ((itemKey != null) && (items != null)) {
            if (items.containsKey(itemKey)) {
                return items.get(itemKey);
            }
        }
        return "";
    }
}
