/*
 * Supplies Finnish word candidates by asking the native iqqijni engine for up to the maximum
 * suggestion count and passing each one to the caller's callback with a fixed frequency.
 * isValidWord returns false for every word.
 */
package iqt.iqqi.inputmethod.Finnish;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Dictionary;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class FinnishDictionary extends Dictionary{

	private String TAG = "===FinnishDictionary";
	private Integer MaxWords = CandidateViewFramework.getMaxSuggest();

	/**
	 * Looks up candidates for the typed word in the native engine
	 * and passes them to the callback.
	 */
	@Override
	public void getWords(final WordComposer codes, final WordCallback callback) {
		iqlog.i(TAG, "getWords()");

		String word =  codes.getTypedWord().toString();
		
        // A maximum of zero or less skips the native lookup, so no words are added.
        if ( MaxWords > 0) 
        {
        	int maxcount=MaxWords;
        	int count=0;
        	String[] candidates = new String[maxcount];
        	
            count = iqqijni.IQ_GetCandidates_SC(37, word, true, 0, 0, maxcount, candidates);
            
            if (count > 0)
            {
            	// The loop walks the whole array but adds only the first count entries. For
            	// example, with maxcount 5 and count 3 it adds candidates[0..2] and skips the last
            	// two slots, which stay null unless the engine filled them.
            	for(String old: candidates)
            	{
            		// Every candidate gets the same frequency of 10, so the candidates differ only
            		// in the order the engine returned them.
            		int frequency = 10;
            		if(count > 0)
            		{
            		char[] c = old.toCharArray();
            		callback.addWord(c, 0, c.length, frequency);
            		}
            		count--;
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
