/*
 * Reacts to a finger lifted on a Danish candidate and to removal of a learned word, passing both
 * to the Danish state class and the native engine. On a tap that did not scroll and hit a
 * candidate, it records the accept, hands the choice to Danish, clears composing text, teaches the
 * word to the engine and empties the candidate view. initial() must run before either method,
 * since it is what sets mCandidateView.
 */
package iqt.iqqi.inputmethod.Danish;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.List;

public class DanishCandidate {
	private static final String TAG = "===DanishCandidateView";
	private int MAX_SUGGESTIONS = CandidateViewFramework.getMaxSuggest();
	private CandidateViewFramework mCandidateView;

	/**
	 * The Context is not kept; the candidate view is only fetched later by initial().
	 */
	public DanishCandidate(Context Con) {
	}

	public void initial() {
		mCandidateView = Danish.getCandidateView();
	}

	public void MotionEvent_ACTION_UP(CharSequence SelectedString,
			int SelectedIndex, boolean Scrolled, boolean ShowingCompletions,
			List<CharSequence> Suggestions) {
		iqlog.i(TAG, "MotionEvent_ACTION_UP");

		// A scrolled gesture or a null selection leaves composing text, learning and the view
		// unchanged.
		if (!Scrolled) {
			if (SelectedString != null) {
				// The accept is recorded only when completions are not shown, pairing the first
				// suggestion with the selected string.
				if (!ShowingCompletions) {
					TextEntryState.acceptedSuggestion(Suggestions.get(0),
							SelectedString);
				}

				Danish.pickSuggestionManually(SelectedIndex, SelectedString);
				IMECommonOperator.clearComposing();
				// The selected text is passed as both word arguments, the same way
				// deleteLearnedWord passes it.
				iqqijni.IQ_LearnWord_SC(30, SelectedString.toString(),
						SelectedString.toString());
				Danish.setSelectedDanishCandi(true);
				mCandidateView.clearCandidateView();
			}
		}
	}

	public int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex) {
		iqlog.i(TAG, "deleteLearnedWord()");
		int rDeleteValue = iqqijni.IQ_DeleLearnedWord_SC(30,
				SelectedString.toString(), SelectedString.toString());
		iqlog.i(TAG, "rDeleteValue:" + rDeleteValue);
		// Suggestions are refreshed only when the engine returns 0; any result is handed back to
		// the caller as is.
		if (rDeleteValue == 0) {
			Danish.updateSuggestions();
		}
		return rDeleteValue;
	}
}
