/*
 * Handles taps on a Dutch candidate and the removal of learned words. initial must run before
 * MotionEvent_ACTION_UP, because it fetches the candidate view that call clears. A tap commits the
 * chosen word through Dutch, teaches it to the native learner and clears the view.
 */
package iqt.iqqi.inputmethod.Dutch;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.List;

public class DutchCandidate {

	private static final String TAG = "===DutchCandidateView";

	private int MAX_SUGGESTIONS = CandidateViewFramework.getMaxSuggest(); // maximum number of search results

	private CandidateViewFramework mCandidateView;

	public DutchCandidate(Context context) {
	}

	public void initial() {

		mCandidateView = Dutch.getCandidateView();
	}

	public void MotionEvent_ACTION_UP(CharSequence SelectedString,
			int SelectedIndex, boolean Scrolled, boolean ShowingCompletions,
			List<CharSequence> Suggestions) {

		iqlog.i(TAG, "MotionEvent_ACTION_UP");

		// A release that ended a scroll, or one with nothing selected, is ignored.
		if (!Scrolled && SelectedString != null) {
			// When completions are shown there is no typed-word suggestion at index 0 to compare
			// against, so the acceptance record is skipped.
			if (!ShowingCompletions)
				TextEntryState.acceptedSuggestion(Suggestions.get(0),
						SelectedString);

			Dutch.pickSuggestionManually(SelectedIndex, SelectedString);
			IMECommonOperator.clearComposing();
			// LearnWord
			iqqijni.IQ_LearnWord_SC(33,
					SelectedString.toString(), SelectedString.toString());
			Dutch.setSelectedDutchCandi(true);
			mCandidateView.clearCandidateView();
		}
	}

	public int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex) {

		iqlog.i(TAG, "deleteLearnedWord()");
		int rDeleteValue = iqqijni.IQ_DeleLearnedWord_SC(33,
				SelectedString.toString(), SelectedString.toString());
		iqlog.i(TAG, "rDeleteValue:" + rDeleteValue);
		// Only a return of 0 refreshes the suggestions; any other value leaves the list as it is.
		if (rDeleteValue == 0)
			Dutch.updateSuggestions(); // Update immediately after deleted
		return rDeleteValue;
	}
}
