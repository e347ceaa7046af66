/*
 * Supplies Spanish suggestions by passing the typed word to the native candidate lookup and
 * handing each returned word to the callback with the same frequency of 10. isValidWord always
 * answers false.
 */
package iqt.iqqi.inputmethod.Spanish;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Dictionary;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class SpanishDictionary extends Dictionary {
	private String TAG = "===SpanishDictionary";
	private Integer MaxWords = CandidateViewFramework.getMaxSuggest();
	
	@Override
	public void getWords(final WordComposer codes, final WordCallback callback) {
		iqlog.i(TAG, "getWords()");

		//This is for the getting all suggestions.		
		String Keys = codes.getTypedWord().toString();

		// A cap of zero or less skips the lookup. The countdown forwards only as many entries as
		// the native call reports, e.g. a count of 3 with a cap of 5 forwards entries 0 to 2 and
		// skips the rest.
		if (MaxWords > 0) {
			String [] Suggests = new String[MaxWords];		
			int NumberofCandiSuggest = iqqijni.IQ_GetCandidates_SC(15, Keys, true, 0, 0, MaxWords, Suggests);
			
			if (NumberofCandiSuggest > 0){					
				for (String CandWord : Suggests) {
					if (NumberofCandiSuggest > 0 ) {				
						final char[] word = CandWord.toCharArray();
						callback.addWord(word, 0, word.length, 10);
					}
					NumberofCandiSuggest--;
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
