/*
 * Supplies Greek word suggestions by passing the composing text to the native candidate lookup and
 * handing each returned string to the callback with a fixed frequency of 10. It reports no word as
 * valid, so validity never affects how suggestions are handled.
 */
package iqt.iqqi.inputmethod.Greek;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Dictionary;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class GreekDictionary extends Dictionary {
    /* Declear TAG for log */
    private String TAG  = "===GreekDictionary";

    /**
     * Read once when the object is built; it sets both the size of the candidate array and the
     * count requested from the native call.
     */
    private Integer MaxWords = CandidateViewFramework.getMaxSuggest();

    @Override
    public void getWords(final WordComposer codes, final WordCallback callback) {
        iqlog.i(TAG, "getWords()");

        /* Get typing code */
        String NormalSequence = codes.getTypedWord().toString();

        int MAX_WORD_LEN = MaxWords;
        // With a maximum of zero or less, no array is allocated and no words are reported.
        if (MaxWords > 0) {
            /* Array of matching word candidate */
            String[] Candidate = new String[MAX_WORD_LEN];
            int NumOfCandi = 0;

            // The native call fills Candidate and returns a count; the loop below stops at the
            // smaller of that count and the array length, so a count of 12 with an array of 10
            // adds 10 words.
            NumOfCandi = iqqijni.IQ_GetCandidates_SC(36, NormalSequence,
                                                     true, 0, 0, MAX_WORD_LEN, Candidate);

            /* Send words to suggest list */
            for (int i = 0; i < NumOfCandi && i < Candidate.length; i++) {
                char[] word = Candidate[i].toCharArray();
                callback.addWord(word, 0, word.length, 10);
            }

            return;
        }
    }

    @Override
    public boolean isValidWord(final CharSequence word) {
        iqlog.i(TAG, "isValidWord()");

        // Always false, whatever the word.
        return false;
    }
}
