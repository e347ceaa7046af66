/*
 * Handles picks on the Spanish candidate bar. A tap commits the chosen word through Spanish,
 * clears composing, passes the word to the native engine's learning call and empties the view. A
 * delete request removes a learned word and refreshes the suggestions when it succeeds. initial
 * must run before any tap, because it fetches the candidate view that the tap handler clears.
 */
package iqt.iqqi.inputmethod.Spanish;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.List;

public class SpanishCandidate {
	private static final String TAG = "===SpanishCandidate";
	private CandidateViewFramework mCandidateView;
	private int MAX_SUGGESTIONS = CandidateViewFramework.getMaxSuggest(); 
	public SpanishCandidate(Context context) {
	}
	
	public void initial() {
		mCandidateView = Spanish.getCandidateView();
	}
	
	public void MotionEvent_ACTION_UP(CharSequence SelectedString, int SelectedIndex, boolean Scrolled, boolean ShowingCompletions, List<CharSequence> Suggestions) {
		iqlog.i(TAG, "MotionEvent_ACTION_UP");
		// Scrolls and empty selections do nothing. TextEntryState is told about the accepted word,
		// set against the first suggestion, only when normal suggestions rather than completions
		// are shown.
		if (!Scrolled && SelectedString != null) {
			if (!ShowingCompletions) { 
				TextEntryState.acceptedSuggestion(Suggestions.get(0), SelectedString);
			}
			Spanish.pickSuggestionManually(SelectedIndex, SelectedString);
			IMECommonOperator.clearComposing();
			iqqijni.IQ_LearnWord_SC(15, SelectedString.toString(), SelectedString.toString()); // Real learning
			Spanish.setSelectedSpanishCandi(true);			
			mCandidateView.clearCandidateView();
		}
	}

	public int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex) {
		iqlog.i(TAG, "deleteLearnedWord()");			
		int rDeleteValue = iqqijni.IQ_DeleLearnedWord_SC(15, SelectedString.toString(), SelectedString.toString());
		iqlog.i(TAG, "rDeleteValue:" + rDeleteValue);
		// The native call returns 0 on success, and only then are suggestions rebuilt; the raw
		// code is returned either way.
		if(rDeleteValue == 0){				
			Spanish.updateSuggestions();
		}
		return rDeleteValue;
	}
	
}
