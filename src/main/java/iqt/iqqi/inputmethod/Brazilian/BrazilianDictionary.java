/*
 * Supplies candidate words for the typed text by asking the native engine (language 19) for at
 * most the maximum suggestion count. Each returned word goes to the callback with a fixed score of
 * 10. isValidWord reports no word as valid.
 */
package iqt.iqqi.inputmethod.Brazilian;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Dictionary;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class BrazilianDictionary  extends Dictionary {

	private String TAG = "===BrazilianDictionary";
	private Integer MaxWords = CandidateViewFramework.getMaxSuggest();
	
	@Override
	public void getWords(WordComposer codes, WordCallback callback) {
		iqlog.i(TAG, "getWords()");
        String str = codes.getTypedWord().toString();
        // A zero maximum skips the engine call entirely, so no words are offered.
        if (MaxWords > 0) {
            String[] rbuff = new String[MaxWords];
            int nG = iqqijni.IQ_GetCandidates_SC(19, str, true, 0, 0, MaxWords, rbuff);
            if (nG > 0) {
                // nG counts the slots still holding results. For example, with nG = 3 and 8 slots,
                // only the first three words are added and the rest are skipped, so unfilled
                // entries are never read.
                for (String str_temp : rbuff) {
                    if (nG > 0) {
                        char[] W = str_temp.toCharArray();
                        int score = 10;
                        callback.addWord(W, 0, W.length, score);
                    }
                    nG--;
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
