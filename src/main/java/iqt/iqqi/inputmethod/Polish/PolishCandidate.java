/*
 * Handles a tap on a Polish suggestion and the deletion of a learned word. A tap records the
 * choice, commits it through Polish, clears composing text, and teaches the word to the native
 * engine under id 34. The deletion path uses the same id and refreshes suggestions only when the
 * native call succeeds.
 */
package iqt.iqqi.inputmethod.Polish;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.List;

public class PolishCandidate  {
	private static final String TAG = "===PolishCandidateView";
	private int MAX_SUGGESTIONS = CandidateViewFramework.getMaxSuggest();
	private CandidateViewFramework mCandidateView;

	public PolishCandidate(Context context) {

	}

	/**
	 * This must run before MotionEvent_ACTION_UP, because the constructor leaves mCandidateView
	 * null.
	 */
	public void initial(){
		mCandidateView = Polish.getCandidateView();
	}

	
	public void MotionEvent_ACTION_UP(CharSequence SelectedString , int SelectedIndex, boolean Scrolled,
			boolean ShowingCompletions, List<CharSequence> Suggestions)
	{
		iqlog.i(TAG,"MotionEvent_ACTION_UP");
		// Scroll gestures and null selections are ignored.
		if (!Scrolled && SelectedString != null)
        {
			if(!ShowingCompletions){
				// Suggestions must hold at least one item here, because element 0 is read without
				// a check.
				TextEntryState.acceptedSuggestion(Suggestions.get(0), SelectedString);
            }
            Polish.pickSuggestionManually(SelectedIndex, SelectedString);
			IMECommonOperator.clearComposing();
			
			//Learn the selected word
			iqqijni.IQ_LearnWord_SC(34, SelectedString.toString(), SelectedString.toString());
			// After the pick, the Polish flag is set and the candidate view is cleared.
			Polish.setSelectedPolishCandi(true);
			mCandidateView.clearCandidateView();
        }
	}
        
        public int deleteLearnedWord(CharSequence SelectedString , int SelectedIndex){
        	iqlog.i(TAG,"deleteLearnedWord()");
			//Delete the learned word
        	int rDeleteValue = iqqijni.IQ_DeleLearnedWord_SC(34, SelectedString.toString(), SelectedString.toString());
        	iqlog.i(TAG,"rDeleteValue:"+rDeleteValue);
        	// Only a result of 0 refreshes the suggestions; the caller gets the native result
        	// either way.
        	if( rDeleteValue == 0 )	{
        		Polish.updateSuggestions();
        	}
        	return rDeleteValue;        	
        }  
}
