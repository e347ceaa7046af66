/*
 * Supplies word candidates from the native engine (dictionary 29) for the typed word, up to the
 * candidate view's maximum. No word is ever reported as valid.
 */
package iqt.iqqi.inputmethod.Norwegian;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Dictionary;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class NorwegianDictionary extends Dictionary{

	private String TAG = "===NorwegianDictionary" ;
	private Integer MaxWords = CandidateViewFramework.getMaxSuggest();
	
	@Override
	public void getWords(final WordComposer codes, final WordCallback callback) {
		iqlog.i(TAG, "getWords()") ;
		String InputString = null;
		InputString = codes.getTypedWord().toString();
		if (MaxWords > 0) {
			String CandiArray[] = new String[MaxWords];
			int RC = iqqijni.IQ_GetCandidates_SC(29, InputString, true, 0, 0, MaxWords, CandiArray);
			if (RC > 0){
				for(String CandiString : CandiArray){
					// Only the first RC array entries are added. Example: MaxWords 5 and RC 3 add
					// entries 0 to 2 and skip the rest. Each is added with frequency 10.
					if(RC-- > 0) {
					final char[] word = CandiString.toCharArray();
					callback.addWord(word, 0, word.length, 10);
					}
				}
			}
		}
	}
	
	@Override
	public boolean isValidWord(CharSequence word) {
		iqlog.i(TAG, "isValidWord()") ;
		return false;
	}
}
