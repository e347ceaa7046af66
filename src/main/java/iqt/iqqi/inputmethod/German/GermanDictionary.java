/*
 * Supplies German word candidates by passing the current composing text to the native engine and
 * forwarding the results to the dictionary callback. It never treats any word as valid.
 */
package iqt.iqqi.inputmethod.German;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Dictionary;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class GermanDictionary extends Dictionary {

	private String TAG = "===GermanDictionary";

	private Integer MaxWords = CandidateViewFramework.getMaxSuggest();

	@Override
	public void getWords(WordComposer codes, WordCallback callback) {

		iqlog.i(TAG, "getWords()");

		int nSize = -1;
		int nRealcount = 0;
		String ComposingString = codes.getTypedWord().toString();

		// With a maximum of 0 or less, the engine is not called and no words are added.
		if (MaxWords > 0) {
			nSize = MaxWords;
			String[] Candidates = new String[nSize];
			nRealcount = iqqijni.IQ_GetCandidates_SC(11, ComposingString, true, 0, 0, nSize, Candidates);

			// Example: with MaxWords 5 and a count of 3 from the engine, the first three entries
			// are added with frequency 10. The counter then goes to 0, -1 and -2, so the last two
			// slots are skipped.
			if (nRealcount > 0) {
				// only the first nRealcount entries are filled by the engine
				for (String Candidate : Candidates) {
					if (nRealcount > 0) {
						char[] temp = Candidate.toCharArray();
						callback.addWord(temp, 0, temp.length, 10);
					}
					nRealcount--;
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
