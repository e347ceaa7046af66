/*
 * Handles a tap on a French candidate and the deletion of a learned word, passing 12 as the first
 * argument of both native engine calls. initial() must run before a tap is handled, because it
 * fetches the candidate view that the tap handler clears at the end.
 */
package iqt.iqqi.inputmethod.French;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.List;

public class FrenchCandidate {

    private CandidateViewFramework mCandidateView;
    private static final String TAG = "===FrenchCandidate";
    private int MAX_SUGGESTIONS = CandidateViewFramework.getMaxSuggest();


    public FrenchCandidate(Context applicationContext) {

    }

    public void initial() {
        mCandidateView = French.getmCandidateView();
    }

    public void MotionEvent_ACTION_UP(CharSequence SelectedString,int SelectedIndex,boolean Scrolled,boolean ShowingCompletions,List<CharSequence> Suggestions) {
        iqlog.i(TAG,"MotionEvent_ACTION_UP");
        // Only a touch that did not scroll and landed on a candidate does anything; a scroll or a
        // null string leaves all state unchanged.
        if (!Scrolled && SelectedString != null) {
            if (!ShowingCompletions) {
                // The suggestion list must be non-empty here, because its first entry is read
                // whenever completions are not showing.
                TextEntryState.acceptedSuggestion(Suggestions.get(0), SelectedString);
            }

            French.pickSuggestionManually(SelectedIndex, SelectedString);

            IMECommonOperator.clearComposing();
            // The chosen word goes to the engine as both string arguments, after the composing
            // text has been cleared.
            iqqijni.IQ_LearnWord_SC(12,SelectedString.toString(), SelectedString.toString());
            French.setSelectedFrenchCandi(true);
            mCandidateView.clearCandidateView();

        }
    }

    public int deleteLearnedWord(CharSequence SelectedString,int SelectedIndex) {
        iqlog.i(TAG,"deleteLearnedWord()");
        int rDeleteValue = iqqijni.IQ_DeleLearnedWord_SC(12, SelectedString.toString(), SelectedString.toString());
        iqlog.i(TAG,"rDeleteValue:"+rDeleteValue);
        // Suggestions are refreshed only when the engine returns zero; any result, zero or not, is
        // returned to the caller unchanged.
        if(rDeleteValue == 0)
            French.updateSuggestions();
        return rDeleteValue;
    }
}
