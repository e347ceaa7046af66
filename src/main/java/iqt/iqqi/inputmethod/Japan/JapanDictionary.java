/*
 * Supplies Japanese word candidates to the shared Dictionary lookup. It asks the native engine for
 * up to MaxWords conversions of the typed word and hands each one to the callback with a fixed
 * frequency of 10. isValidWord always answers false, so no typed word is ever treated as a known
 * word.
 */
package iqt.iqqi.inputmethod.Japan;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Dictionary;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class JapanDictionary extends Dictionary {
    private String TAG = "===JapanDictionary";
    private Integer MaxWords = CandidateViewFramework.getMaxSuggest();

    @Override
    public void getWords(final WordComposer codes, final WordCallback callback) {
        iqlog.i(TAG, "getWords()");
        final String codesStr = codes.getTypedWord().toString();
        // A limit of zero or less skips the engine call and yields no words.
        if (MaxWords > 0){
            String[] Candidates = new String[MaxWords];
            int Count = iqqijni.IQ_GetCandidates_SC(21, codesStr, true, 0, 0, MaxWords, Candidates);
            // A Count of zero or less, including error results, adds nothing.
            if (Count > 0) {
                int countCandidates = Count;
                // only the first Count entries are filled
                for (String Item : Candidates) {
                    if (countCandidates > 0) {
                        char[] charSequ = Item.toCharArray();
                        callback.addWord(charSequ, 0, charSequ.length, 10);
                    }
                    countCandidates--;
                }
            }
        }
    }

    @Override
    public boolean isValidWord(CharSequence word) {
        iqlog.i(TAG, "isValidWord()");

        return false;
    }
}
