/*
 * Handles a tap release on the candidate bar and deletes learned words for the Russian engine,
 * whose native id is 14. On a real selection it records the accepted suggestion, commits the word
 * through Russian, clears the composing text, teaches the word to the engine, marks a candidate as
 * selected and empties the candidate view. initial() must run before the first release, because
 * mCandidateView stays null until then.
 */
package iqt.iqqi.inputmethod.Russian;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.List;

public class RussianCandidate {
	private static final String TAG = "===RussianCandidate";
	private int MAX_SUGGESTIONS = CandidateViewFramework.getMaxSuggest();
	private CandidateViewFramework mCandidateView;

	public RussianCandidate(Context service) {
	}

	public void initial() {
		mCandidateView = Russian.getCandidateView();
	}

	public void MotionEvent_ACTION_UP(CharSequence SelectedString,
			int SelectedIndex, boolean Scrolled, boolean ShowingCompletions,
			List<CharSequence> Suggestions
			) {
		iqlog.i(TAG, "MotionEvent_ACTION_UP");

		// A release that ends a scroll, or one with no selected string, does nothing.
		if (Scrolled || SelectedString == null){
		} 
		else {
			if (!ShowingCompletions) {
				// Compares against the first suggestion, so Suggestions must be non-empty whenever
				// completions are not showing.
				TextEntryState.acceptedSuggestion(Suggestions.get(0),
						SelectedString);
			} 
			Russian
					.pickSuggestionManually(SelectedIndex, SelectedString);
			IMECommonOperator.clearComposing();
			
			
			// learn the picked word so it can be deleted later (14 = Russian engine id)
			iqqijni.IQ_LearnWord_SC(14, SelectedString.toString(), SelectedString.toString());
			
			Russian.setSelectedRussianCandi(true);
			mCandidateView.clearCandidateView();
		}
	}
	
	public int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex)
	{
		iqlog.i(TAG, "deleteLearnedWord()");
		int rDeleteValue = iqqijni.IQ_DeleLearnedWord_SC(14, SelectedString.toString(),SelectedString.toString());
		iqlog.i(TAG, "rDeleteValue:" + rDeleteValue);
		// Suggestions are refreshed only when the engine returns 0; any other code is just passed
		// back to the caller.
		if(rDeleteValue == 0)
			Russian.updateSuggestions();
		return rDeleteValue;
	}
}
