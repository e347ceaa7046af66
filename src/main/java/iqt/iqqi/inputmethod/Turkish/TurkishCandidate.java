/*
 * Handles taps on the Turkish candidate list. When a finger lifts without a scroll, it records the
 * acceptance, picks the suggestion, clears the composing text, teaches the word to the native
 * engine under id 27, and empties the view. deleteLearnedWord removes a word from the engine's
 * learned list and refreshes suggestions when that succeeds. initial() must run first, because
 * mCandidateView stays null until then.
 */
package iqt.iqqi.inputmethod.Turkish;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.List;

/**
 * Handle Candidate operator.
 */
public class TurkishCandidate{
	private CandidateViewFramework mCandidateView;

	private static final String TAG = "===TurkishCandidate";
	private int MAX_SUGGESTIONS = CandidateViewFramework.getMaxSuggest();

	public TurkishCandidate(Context context) {
		
	}

	public void initial() {
		mCandidateView = Turkish.getCandidateView();
	}

	public void MotionEvent_ACTION_UP(CharSequence SelectedString, int SelectedIndex, boolean Scrolled, boolean ShowingCompletions, List<CharSequence> Suggestions) {
		iqlog.i(TAG, "MotionEvent_ACTION_UP");
		// A scrolled gesture or a null selection does nothing.
		if (!Scrolled && SelectedString != null) {
			if (!ShowingCompletions) {
				// The first suggestion stands for what the user typed, so Suggestions must not be
				// empty when completions are not showing.
				TextEntryState.acceptedSuggestion(Suggestions.get(0), SelectedString);
			}
			Turkish.pickSuggestionManually(SelectedIndex, SelectedString);
			IMECommonOperator.clearComposing();
			iqqijni.IQ_LearnWord_SC(27, SelectedString.toString(), SelectedString.toString());
			Turkish.setSelectedTurkishCandi(true);
			mCandidateView.clearCandidateView();
		}
	}

	public int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex) {
		iqlog.i(TAG, "deleteLearnedWord()");
		int rDeleteValue = iqqijni.IQ_DeleLearnedWord_SC(27, SelectedString.toString(), SelectedString.toString());
		iqlog.i(TAG, "rDeleteValue:" + rDeleteValue);
		// A result of 0 refreshes the suggestions. Every result, including failures, is returned
		// to the caller unchanged.
		if (rDeleteValue == 0) {
			Turkish.updateSuggestions();
		}
		return rDeleteValue;
	}

}
