/*
 * Supplies Swedish word candidates by asking the native engine for up to the candidate-view
 * maximum of matches for the typed word. isValidWord always returns false.
 */
package iqt.iqqi.inputmethod.Swedish;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Dictionary;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class SwedishDictionary extends Dictionary
{
    private String TAG = "===SwedishDictionary";
    
    // number of candidate = MaxWords
    private Integer MaxWords = CandidateViewFramework.getMaxSuggest();

    @Override
    public void getWords(WordComposer codes, Dictionary.WordCallback callback)
    {
        iqlog.i(TAG, "getWords()");
        
        String code = codes.getTypedWord().toString();
        // Example: with MaxWords of 5 and a native return of 2, the loop adds str[0] and str[1].
        // The counter then reaches 0, so the three unfilled slots are skipped. A maximum of 0 or
        // less requests nothing.
        int i = MaxWords;
        if (i > 0)
        {
            String[] str = new String[i];
            i = iqqijni.IQ_GetCandidates_SC(31, code, true, 0, 0, i, str);
            if (i > 0)
            {
                for (String s : str)
                {
                    if (i > 0)
                    {
                        char[] word = s.toCharArray();
                        // Every word gets the same frequency, 10.
                        callback.addWord(word, 0, word.length, 10);
                    }
                    i--;
                }
            }
        }
    }

    @Override
    public boolean isValidWord(CharSequence word)
    {
        iqlog.i(TAG, "isValidWord()");
        return false;
    }
}
