/*
 * Supplies Polish word candidates by sending the typed text to the native engine under id 34. Up
 * to getMaxSuggest() results come back and are given to the callback with a fixed priority.
 * isValidWord always rejects.
 */
package iqt.iqqi.inputmethod.Polish;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Dictionary;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class PolishDictionary extends Dictionary 
{
	private String TAG = "===PolishDictionary";
	private Integer MaxWords = CandidateViewFramework.getMaxSuggest();
	
	@Override
	public void getWords(WordComposer codes, WordCallback callback) {
		iqlog.i(TAG,"getWords()");
		String Query = codes.getTypedWord().toString();
		// If MaxWords is zero or less, no query is made and no words are added.
		if (MaxWords > 0){	
			String[] Candidates = new String[MaxWords];
			// The native call fills Candidates and returns how many slots it filled.
			int nCandidates =iqqijni.IQ_GetCandidates_SC(34, Query, true, 0, 0, MaxWords, Candidates);
	        if (nCandidates > 0) {
	            for (String Candidate:Candidates) {
	            	// The counter drops once per slot, so only the first nCandidates slots are
	            	// read. For example, with MaxWords 5 and a count of 2, slots 0 and 1 are added
	            	// and slots 2 to 4 are skipped.
	            	if (nCandidates > 0) {
	            		char[] word = Candidate.toCharArray();
	            		callback.addWord(word, 0, word.length, 10);
	            	}
	            	--nCandidates;
	            }
	        }
		}
	}

	@Override
	public boolean isValidWord(CharSequence word) {
		iqlog.i(TAG,"isValidWord()");
		// Every word is reported as invalid.
		return false;
	}
}
