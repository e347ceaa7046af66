/*
 * Supplies word suggestions by asking native engine 14 for candidates for the typed word, up to
 * MaxWords of them, and passes each one to the callback with a fixed frequency of 10. isValidWord
 * reports false for every word.
 */
package iqt.iqqi.inputmethod.Russian;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Dictionary;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class RussianDictionary extends Dictionary {

	private String TAG = "===RussianDictionary";
	private Integer MaxWords = CandidateViewFramework.getMaxSuggest();

	@Override
	public void getWords(final WordComposer codes, WordCallback callback) {
		iqlog.i(TAG, "getWords()");

		final String typedWord = codes.getTypedWord().toString();
		// A limit of 0 or less skips the engine call, so no words are offered.
		if (MaxWords > 0) {
			String suggest_buf[] = new String[MaxWords];
			// 14 = Russian engine id
			int count = iqqijni.IQ_GetCandidates_SC(14,
					typedWord, true, 0, 0, MaxWords, suggest_buf);
			if (count > 0) {
				// count caps how many array slots are read: with MaxWords 5 and count 3, only the
				// first three entries reach the callback and the slots left unfilled are never
				// touched.
				for (String word : suggest_buf) {
					if (count-- <= 0)
						break;
					char[] preFixWord = word.toCharArray();
					callback.addWord(preFixWord, 0, preFixWord.length, 10);
				}
			}
		}

		return;
	}

	@Override
	public boolean isValidWord(CharSequence word) {
		iqlog.i(TAG, "isValidWord()");
		return false;
	}
}
