/*
 * Supplies Danish suggestions by asking the native engine for up to getMaxSuggest() candidates for
 * the typed word. Each returned candidate goes to the callback with a fixed frequency of 10, and
 * isValidWord always answers false.
 */
package iqt.iqqi.inputmethod.Danish;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Dictionary;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class DanishDictionary extends Dictionary {
	private String TAG = "===DanishDictionary";
	private Integer MaxWords = CandidateViewFramework.getMaxSuggest();

	@Override
	public void getWords(final WordComposer codes, final WordCallback callback) {
		iqlog.i(TAG, "getWords()");
		String CodeString = codes.getTypedWord().toString();
		// With a maximum of 0 or less, no engine call is made and no words are added.
		int NoWord = MaxWords;
		if (NoWord > 0) {
			String[] temSuggest = new String[NoWord];

			int rWordCount = iqqijni.IQ_GetCandidates_SC(30, CodeString,
					true, 0, 0, temSuggest.length, temSuggest);
			if (rWordCount > 0) {
				// The loop walks the whole array but adds only the first rWordCount entries; e.g.
				// with a maximum of 5 and a count of 3, entries 0 to 2 are added, and 3 and 4 are
				// skipped once the counter reaches 0.
				for (String e : temSuggest) {
					if (rWordCount > 0) {
						callback.addWord(e.toCharArray(), 0, e.toCharArray().length, 10);
					}
					rWordCount--;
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
