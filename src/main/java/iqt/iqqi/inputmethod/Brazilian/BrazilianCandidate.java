/*
 * Handles a touch pick or a delete on a Brazilian candidate. It forwards to the Brazilian
 * controller's static methods and to the native engine, using language id 19. initial() must run
 * before MotionEvent_ACTION_UP, because it fetches the candidate view that is cleared at the end
 * of a pick.
 */
package iqt.iqqi.inputmethod.Brazilian;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.List;

public class BrazilianCandidate {
    private static final String TAG = "===SpanishCandidate";
    private CandidateViewFramework mCandidateView;
    private int MAX_SUGGESTIONS = CandidateViewFramework.getMaxSuggest();

    public BrazilianCandidate(Context context) {
    }

    public void initial() {
        mCandidateView = Brazilian.getCandidateView();
    }

    public void MotionEvent_ACTION_UP(CharSequence SelectedString,int SelectedIndex, boolean Scrolled, boolean ShowingCompletions, List<CharSequence> Suggestions) {
        iqlog.i(TAG, "MotionEvent_ACTION_UP");
        // A release after scrolling, or with no selected string, does nothing, so dragging through
        // the bar never picks a word.
        if (!Scrolled && (SelectedString != null)) {
            if (!ShowingCompletions) {
                // When completions are not showing, Suggestions must be non-empty, because its
                // first element is recorded together with the selection.
                TextEntryState.acceptedSuggestion(Suggestions.get(0), SelectedString);
            }

            Brazilian.pickSuggestionManually(SelectedIndex, SelectedString);

            // Set composing text to empty to clear other candidates displayed on TextView.
            IMECommonOperator.clearComposing();

            // 19: Brazilian language id of the engine
            iqqijni.IQ_LearnWord_SC(19,
                    SelectedString.toString(), SelectedString.toString());
            // The flag stays set until BrazilianKeyboardActionListener.wordsOperator clears it on
            // the next accent key.
            Brazilian.setSelectedBrazilianCandi(true);

            mCandidateView.clearCandidateView();
        }
    }

    public int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex) {
        iqlog.i(TAG, "deleteLearnedWord()");
        // The selected text is passed as both word arguments, matching the learn call above.
        int rDeleteValue = iqqijni.IQ_DeleLearnedWord_SC(
                19, SelectedString.toString(),
                SelectedString.toString());
        iqlog.i(TAG, "rDeleteValue:" + rDeleteValue);
        // Only a zero result refreshes the suggestions so the deleted word disappears. Any other
        // value is returned to the caller unchanged.
        if (rDeleteValue == 0) {
            Brazilian.updateSuggestions();
        }
        return rDeleteValue;
    }
}
