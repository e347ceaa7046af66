/*
 * Handles taps on Italian candidates. A chosen word is committed through Italian, the composing
 * text is cleared, the word is learned natively, and the candidate bar is emptied.
 * deleteLearnedWord removes a learned word and refreshes the suggestions when the removal
 * succeeds.
 */
package iqt.iqqi.inputmethod.Italian;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.List;

public class ItalianCandidate {

  private static final String TAG = "===ItalianCandidate";

  private int MAX_SUGGESTIONS = CandidateViewFramework.getMaxSuggest();

  private CandidateViewFramework mCandidateView;

  public  ItalianCandidate(Context context) {}

	/**
	 * Must run before MotionEvent_ACTION_UP commits a word, because that path calls
	 * clearCandidateView on this field.
	 */
	public void initial() {
		mCandidateView =  Italian.getCandidateView();	
	}

  public void MotionEvent_ACTION_UP (CharSequence SelectedString, int SelectedIndex, boolean Scrolled, boolean ShowingCompletions, List<CharSequence> Suggestions) {
		iqlog.i(TAG, "MotionEvent_ACTION_UP");

		// A scroll or a null selection leaves the text, the learned words and the candidate bar
		// unchanged.
		if (!Scrolled) {

			if (SelectedString != null) {
								
				if (!ShowingCompletions) {
					// Suggestions must be non-empty here, because element 0 is read whenever
					// completions are not showing.
					TextEntryState.acceptedSuggestion(Suggestions.get(0), SelectedString);
				}
					
				Italian.pickSuggestionManually(SelectedIndex, SelectedString);
				//Clear input words
        IMECommonOperator.clearComposing();
				// The selected word is passed as both string arguments, the same pairing that
				// deleteLearnedWord uses to remove it.
				iqqijni.IQ_LearnWord_SC(13, SelectedString.toString(), SelectedString.toString());
				Italian.setSelectedItalianCandi(true);
				//After using candidate, clear Candidate button
				mCandidateView.clearCandidateView();
			} //if (SelectedString != null)
		} //if (!Scrolled)
	}

	public int deleteLearnedWord (CharSequence SelectedString, int SelectedIndex) {

		iqlog.i(TAG, "deleteLearnedWord()");
		int rDeleteValue = iqqijni.IQ_DeleLearnedWord_SC(13, SelectedString.toString(), SelectedString.toString());
		iqlog.i(TAG, "rDeleteValue:" + rDeleteValue);
		// Suggestions are refreshed only on a 0 result; the native code is returned either way.
		if (rDeleteValue == 0) {
			Italian.updateSuggestions();
		}
		return rDeleteValue;
	}

}
