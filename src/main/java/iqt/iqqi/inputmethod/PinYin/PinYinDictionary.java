/*
 * Gets Pinyin candidates from the native engine through iqqijni and hands them to the candidate
 * framework. The mTransToOneWordMode flag is shared state: TransToOneWord flips it, the accessors
 * read or reset it, and each engine call passes 1 or 0 as its fourth argument to match.
 * isFoundOneWord can only return true after setEnableOneWordTrans(true).
 */
package iqt.iqqi.inputmethod.PinYin;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Dictionary;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.ArrayList;
import java.util.List;

public class PinYinDictionary extends Dictionary {
	private static final String TAG = "===PinYinDictionary";
	/**
	 * Read once at construction, so a later change to the framework limit is not seen here; it
	 * sizes every candidate buffer below.
	 */
	private Integer MaxWords = CandidateViewFramework.getMaxSuggest();
	private boolean mTransToOneWordMode; 
	private boolean mEnableOneWordTrans;
	private InsertCodeMode mICM = PinYin.getmICM();	
	private Context mContext = PinYin.getService();

	@Override
	public void getWords(WordComposer composer, WordCallback callback) {
		iqlog.i(TAG, "getWords()");
		
		String code = composer.getTypedWord().toString();
		
		// Guards the allocation below, which would throw for a negative size.
		if(MaxWords <= 0) return;
		
		//holder for words from jni	
		String[] words = new String[MaxWords];
		int result = 0;

		if (code.length() > 0){  
			result = iqqijni.IQ_GetCandidates_SC(1, code, false, 0, 0, MaxWords, words);
			if(result > 0){
				// The engine returns how many slots it filled, and the post-decrement passes
				// exactly that many leading entries; for example, result 3 passes words[0..2] and
				// skips the rest.
				for (String word : words) {
					if (result-- > 0) {
						final char[] chars = word.toCharArray();
						callback.addWord(chars, 0, chars.length, 10);
					}
				}
			}
			
			// Runs whenever code is non-empty, even when the engine returned no candidates.
			IMECommonOperator.setComposingText(PinYin.getComposing().toString(), false);
		}
	}

	@Override
	public boolean isValidWord(CharSequence word) {
		return false;
	}
	
	public void TransToOneWord() {
		iqlog.i(TAG, "TransToOneWord()");

		if (PinYin.getComposing().length() <= 0)
			return;
		
		int result = 0;
		String[] words = new String[MaxWords];

		// Calls alternate: the first one enters the mode only if one-word candidates came back,
		// and the next one leaves the mode even when the normal list is empty.
		if (mTransToOneWordMode == false) {
			result = iqqijni.IQ_GetCandidates_SC(1, PinYin.getComposing().toString(), false, 1, 0, MaxWords, words);
			if (result > 0){
				mTransToOneWordMode = true;		
				List<CharSequence> stringList = new ArrayList<CharSequence>();
				
				for (String word : words) {
					if (result-- > 0) {
						stringList.add(word);
					}
				}
	    		PinYin.getmCandidateView().setSuggestions(stringList, false, true, false);
			}
		} else {
			result = iqqijni.IQ_GetCandidates_SC(1, PinYin.getComposing().toString(), false, 0, 0, MaxWords, words);
			mTransToOneWordMode = false;		
			if (result > 0){
				List<CharSequence> stringList = new ArrayList<CharSequence>();
				for (String word : words) {
					if (result-- > 0) {
						stringList.add(word);
					}
				}
	    		PinYin.getmCandidateView().setSuggestions(stringList, false, true, false);
			}			
		}
	}
	
	public boolean isFoundOneWord(String ComposText) {
		iqlog.i(TAG, "isFoundOneWord()" + " ComposText= " + ComposText);
		
        int count = 0;
        boolean result = true;
        
        // Only a 2- or 3-character composition outside insert-code mode, with one-word transfer
        // enabled, reaches the engine; every other case leaves count at 0.
        if (ComposText.length() > 1 
        		&& ComposText.length() <= 3
        			&& mICM.IsInsertCodeMode() != true) {
        	iqlog.i(TAG, "isFoundOneWord() mEnableOneWordTrans= " + mEnableOneWordTrans);
        	if (mEnableOneWordTrans == true) {
        		count = iqqijni.IQ_GetCandidateCount_SC(1, ComposText, false, 1);
        	}
		}
        
        // Only a positive count means a one-word candidate was found
        if (count <= 0) {
        	result = false;
        }

        return result;
	}
	
	public boolean isTransToOneWordMode() {
		return mTransToOneWordMode;
	}
	
	public void setTransToOneWordMode(boolean value) {
		mTransToOneWordMode = value;
	}
	public void setEnableOneWordTrans(boolean isEnable) {
		iqlog.i(TAG, "setEnableOneWordTrans() isEnable= " + isEnable);
		
		mEnableOneWordTrans = isEnable;
	}
}
