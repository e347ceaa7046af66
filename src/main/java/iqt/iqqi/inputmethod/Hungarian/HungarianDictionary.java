/*
 * Supplies Hungarian candidates by asking the native engine (id 35) for up to the framework's
 * maximum number of words for the typed text. Each word goes to the callback with a fixed
 * commonness of 10, and no word is reported as valid.
 */
package iqt.iqqi.inputmethod.Hungarian;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Dictionary;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class HungarianDictionary extends Dictionary
{
	
	private String TAG = "===HungarianDictionary";
	private Integer MaxWords = CandidateViewFramework.getMaxSuggest();
	
	public HungarianDictionary()
	{
		super();
	}
	
	@Override
	public void getWords(WordComposer wordComposer, WordCallback wordCallback) 
	{
		iqlog.i(TAG, "getWords()");
		
		String code = wordComposer.getTypedWord().toString();
		
		// With a maximum of 0 or less, no array is built and no words are offered.
		if(0 < MaxWords )
		{
			String iqwords[] = new String[MaxWords];
	    	
	    	int size = iqqijni.IQ_GetCandidates_SC(35, code, true, 0, 0, MaxWords, iqwords);
	    	
	    	if( 0 < size )
	    	{
	    		for(String word : iqwords)
	    		{
	    			// Only the first size entries are used: with size 3 and MaxWords 8, entries 0
	    			// to 2 are added and the rest are skipped.
	    			if (size-- > 0)
	            	{
	                    int commonness = 10;
						char[] iqchars = word.toCharArray();
		    			
		    			wordCallback.addWord(iqchars, 0, iqchars.length, commonness);
	            	}
	    		}
	    	}
		}	
	}
		
	@Override
	public boolean isValidWord(CharSequence word) 
	{
		iqlog.i(TAG, "isValidWord()");
		return false;
	}
}
