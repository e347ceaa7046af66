package iqt.iqqi.inputmethod.Greek;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.List;

/**
 * Handles taps on Greek candidates, and learning or deleting words in the native engine under
 * identifier 36.
 */
public class GreekCandidate {
    private static final String TAG = "===GreekCandidateView";

    /* Reference of CandidateView framework*/
    private CandidateViewFramework mCandidateView;

    /* Max amount of words show on CandidateView */
    private int MAX_SUGGESTIONS = CandidateViewFramework.getMaxSuggest();

    public GreekCandidate(Context context) {
    }

    /**
     * Must be called before MotionEvent_ACTION_UP, because the constructor leaves mCandidateView
     * null.
     */
    public void initial() {
        mCandidateView = Greek.getCandidateView();
    }

    /* Event for user clicks a word on candidate view */
    public void MotionEvent_ACTION_UP(CharSequence SelectedString, final int SelectedIndex,
                                      final boolean Scrolled, final boolean ShowingCompletions, final List<CharSequence> Suggestions) {
        iqlog.i(TAG, "MotionEvent_ACTION_UP");

        // A tap that ended a scroll, or one with no selected word, is ignored completely.
        if (!Scrolled && SelectedString != null) {
            /* Save user reaction state */
            if (!ShowingCompletions) {
                // get(0) throws on an empty list, so Suggestions must hold at least one entry
                // whenever completions are not showing.
                TextEntryState.acceptedSuggestion(Suggestions.get(0), SelectedString);
            }

            /* Update word to candidate view */
            Greek.pickSuggestionManually(SelectedIndex, SelectedString);
            /* Clear composing text and composing text start point */
            IMECommonOperator.clearComposing();
            
            /* Update user defined DB */
            iqqijni.IQ_LearnWord_SC(36, SelectedString.toString(), SelectedString.toString());
            // wordsOperator in the key listener clears this flag on the next typed key.
            Greek.setSelectedGreekCandi(true);
            /* Clear all candidates in the candidate view */
            mCandidateView.clearCandidateView();
        }
    }
    
    public int deleteLearnedWord(CharSequence SelectedString, final int SelectedIndex){
        iqlog.i(TAG, "deleteLearnedWord()");
        /* Delete word from user defined DB */

        int rDeleteValue = iqqijni.IQ_DeleLearnedWord_SC(36, SelectedString.toString(), SelectedString.toString());
        iqlog.i(TAG, "rDeleteValue:"+rDeleteValue);
        // Suggestions are refreshed only on a zero result; any other value is just returned.
        if (rDeleteValue == 0){
            Greek.updateSuggestions();
        }
        return rDeleteValue;
    }
    
}
