/*
 * Handles a tap on a German candidate and the removal of a learned word. A tap that is not a
 * scroll commits the chosen word through the German service, clears the composing text and teaches
 * the word to the native engine. Deleting a word asks the same engine to forget it and refreshes
 * suggestions on success.
 */
package iqt.iqqi.inputmethod.German;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.List;

public class GermanCandidate {

	private final static String TAG = "===GermanCandidate";

	private int MAX_SUGGESTIONS = CandidateViewFramework.getMaxSuggest();

	private CandidateViewFramework mCandidateView;

	public GermanCandidate(Context context) {

	}

	/**
	 * Must run before MotionEvent_ACTION_UP, which uses mCandidateView without a null check.
	 */
	public void initial() {
		mCandidateView = German.getCandidateView();
	}

	public void MotionEvent_ACTION_UP(CharSequence SelectedString, int SelectedIndex, boolean Scrolled,
			boolean ShowingCompletions, List<CharSequence> Suggestions) {

		iqlog.i(TAG, "MotionEvent_ACTION_UP");


		// A touch that ended a scroll, or one with no selected string, does nothing.
		if (!Scrolled) {
			if (SelectedString != null) {

				// When completions are not shown, the acceptance is recorded against
				// Suggestions.get(0), so the list must be non-empty here.
				if (!ShowingCompletions) {
					TextEntryState.acceptedSuggestion(Suggestions.get(0), SelectedString);
				}

				German.pickSuggestionManually(SelectedIndex, SelectedString);

				IMECommonOperator.clearComposing();

				// The word is passed as both of the engine's string arguments, with the same 11
				// used by the other engine calls.
				iqqijni.IQ_LearnWord_SC(11, SelectedString.toString(), SelectedString.toString());

				German.setSelectedGermanCandi(true);

				mCandidateView.clearCandidateView();


				return;
			}
		}
	}

	public int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex) {

		iqlog.i(TAG, "deleteLearnedWord()");

		int rDeleteValue = iqqijni.IQ_DeleLearnedWord_SC(11, SelectedString.toString(),
				SelectedString.toString());

		iqlog.i(TAG, "rDeleteValue:" + rDeleteValue);

		// Only a return value of 0 refreshes the suggestion list; the raw value goes back to the
		// caller either way.
		if (rDeleteValue == 0) {
			German.updateSuggestions();
		}

		return rDeleteValue;
	}

}
