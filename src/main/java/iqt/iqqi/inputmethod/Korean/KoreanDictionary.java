package iqt.iqqi.inputmethod.Korean;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Dictionary;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

/**
 * Supplies Korean word candidates by passing the typed code to the iqqijni engine and forwarding
 * what it returns to the callback. isValidWord returns false for every word.
 */
public class KoreanDictionary extends Dictionary {

    private String TAG = "===KoreanDictionary";
    private Integer MaxWords = CandidateViewFramework.getMaxSuggest();
    
    @Override
    public void getWords(WordComposer codes, WordCallback callback) {
        iqlog.i(TAG, "getWords()");
        String InputCode = codes.getTypedWord().toString();
        // With MaxWords at 0 or below, no array is built and no words are reported.
        if(MaxWords >0){
            String candidate[] = new String[MaxWords];
            int result = iqqijni.IQ_GetCandidates_SC(
                    20,
                    InputCode, true, 0, 0, MaxWords, candidate);
            if(result > 0){
                // only the first 'result' entries are filled
                for (String candi : candidate) {
                    // result counts down the filled slots. Example: MaxWords 5 and result 3 adds
                    // entries 0, 1 and 2, each with frequency 10, and skips entries 3 and 4.
                    if (result-- > 0) {
                        char[] word = candi.toCharArray();
                        callback.addWord(word, 0, word.length, 10);
                    }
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
