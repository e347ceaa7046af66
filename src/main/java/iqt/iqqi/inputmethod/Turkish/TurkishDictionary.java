/*
 * Gets Turkish word candidates from the native engine. getWords asks IQ_GetCandidates_SC for up to
 * MaxWords candidates for the typed word and passes the first count of them to the callback, each
 * with frequency 10. isValidWord rejects every word.
 */
package iqt.iqqi.inputmethod.Turkish;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Dictionary;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

/**
 * Implementation of the {@link Dictionary} class for Turkish.
 */
public class TurkishDictionary extends Dictionary {
	private String TAG = "===TurkishDictionary";
	/**
	 * This is read once, when the dictionary is built. A later change to the maximum does not
	 * resize the array used by getWords.
	 */
	private Integer MaxWords = CandidateViewFramework.getMaxSuggest();

	/**
	 * Finds out all the possible words, given the input. {@inheritDoc}
	 */
	@Override
	public void getWords(final WordComposer codes, final WordCallback callback) {
		iqlog.i(TAG, "getWords()");
		final String code = codes.getTypedWord().toString();
		iqlog.i(TAG, "code=" + code);
		if (MaxWords > 0) {
			String[] candidates = new String[MaxWords];
			// The native call fills candidates and returns how many are valid. A count of zero or
			// less adds nothing.
			int count = iqqijni.IQ_GetCandidates_SC(27, code, true, 0, 0, MaxWords, candidates);
			if (count > 0) {
				// count is decremented for each slot, so only the first count entries are passed
				// on. For example, with MaxWords 5 and count 3, slots 0 to 2 are added and slots 3
				// and 4 are skipped.
				for (String candidate : candidates) {
					if (count-- > 0) {
						char[] chars = candidate.toCharArray();
						callback.addWord(chars, 0, chars.length, 10);
					}
				}
			}
		}
	}

	@Override
	public boolean isValidWord(CharSequence word) {
		iqlog.i(TAG, "isValidWord()");
		// Always false, whatever the word.
		return false;
	}
}
