/*
 * Supplies French candidates by asking the native engine for up to MaxWords words that match the
 * typed text and handing each one to the callback with a fixed frequency of 10. isValidWord always
 * answers false.
 */
package iqt.iqqi.inputmethod.French;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Dictionary;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class FrenchDictionary extends Dictionary {

    private String TAG = "===FrenchDictionary";
    private Integer MaxWords;

    public FrenchDictionary() {
        MaxWords = CandidateViewFramework.getMaxSuggest();
    }

    @Override
    public void getWords(WordComposer codes, WordCallback callback) {
        iqlog.i(TAG, "getWords()");
        String code = codes.getTypedWord().toString();
        // A limit of zero or less skips the engine call and adds nothing to the callback.
        if (MaxWords > 0) {
            String[] strWords = new String[MaxWords];
            int ItemNum = iqqijni.IQ_GetCandidates_SC(12, code, true, 0, 0, MaxWords, strWords);
            if (ItemNum > 0) {
                for (String strWord : strWords) {
                    // ItemNum is the count the engine filled, so only the first ItemNum slots are
                    // forwarded; e.g. with MaxWords 5 and ItemNum 3, slots 0 to 2 are sent and the
                    // two unset slots are never read.
                    if (ItemNum-- > 0) {
                        char[] Word = strWord.toCharArray();
                        callback.addWord(Word, 0, Word.length, 10);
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
