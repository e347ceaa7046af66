/*
 * Supplies Dutch word candidates: getWords asks the native engine for up to the framework's
 * maximum suggestion count for the typed word and hands each result to the callback with the same
 * frequency, 10.
 */
package iqt.iqqi.inputmethod.Dutch;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Dictionary;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class DutchDictionary extends Dictionary { 

	private String TAG = "===DutchDictionary";
	private Integer MaxWords = CandidateViewFramework.getMaxSuggest(); 

	@Override
	public void getWords(final WordComposer codes, final WordCallback callback) {
		
		iqlog.i(TAG, "getWords()");
		String code = codes.getTypedWord().toString();

		if (MaxWords > 0) {

			String[] Candidate = new String[MaxWords];
			int mCandSize = iqqijni.IQ_GetCandidates_SC(33,
					code, true, 0, 0, MaxWords, Candidate);

			if (mCandSize > 0) {
				// Only the first mCandSize slots are filled, so the countdown skips the rest; for
				// example, MaxWords 5 and 3 results add slots 0 to 2.
				for (String CandiStr : Candidate) {
					if (mCandSize-- > 0) {
						char[] word = CandiStr.toCharArray();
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
