/*
 * Supplies ChangJie candidates to the shared dictionary callback by asking the native engine for
 * up to the maximum suggestion count for the typed code under the current variant.
 */
package iqt.iqqi.inputmethod.ChangJie;

import iqt.iqqi.inputmethod.ChangJie.config.ChangJieConfig;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Dictionary;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class ChangJieDictionary extends Dictionary {

	private static final String TAG = "===ChangJieDictionary";
	private Integer MaxWords = CandidateViewFramework.getMaxSuggest();

	public ChangJieDictionary() {}

	@Override
	public void getWords(final WordComposer codes, final WordCallback callback) {
		iqlog.i(TAG, "getWords");
		
		String compos = codes.getTypedWord().toString();
		if (MaxWords > 0) {
			String[] Result = new String[MaxWords];
			int Count = iqqijni.IQ_GetCandidates_SC(ChangJieConfig.mCurrentCJ, compos, false, 0, 0, MaxWords, Result);
			if (Count > 0) {
				// Only the first Count results are passed on, each with the same frequency of 10,
				// so the engine's order is kept; with MaxWords 0 or a count of 0 nothing is added.
				for (String text : Result) {
					if (Count > 0) {
						final char[] chars = text.toCharArray();
						callback.addWord(chars, 0, chars.length, 10);
					}
					Count -= 1;
				}
			}
		}
	}

	@Override
	public boolean isValidWord(final CharSequence word) {
		return false;
	}
}
