/*
 * Handles taps on Korean candidates and the removal of learned words. A tap commits the chosen
 * word through Korean, has the iqqijni engine learn it against its input code, and clears the
 * candidate view. A delete asks the engine to forget a word and refreshes the suggestions when the
 * engine returns 0.
 */
package iqt.iqqi.inputmethod.Korean;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.List;

public class KoreanCandidate {
    private static final String TAG = "===KoreanCandidateView";
    private int MAX_SUGGESTIONS = CandidateViewFramework.getMaxSuggest();
    private CandidateViewFramework mCandidateView;

    public KoreanCandidate(Context context) {
    }

    public void initial()
    {
        // Must run before a tap reaches MotionEvent_ACTION_UP, because that method's last step
        // uses mCandidateView.
        mCandidateView = Korean.getCandidateView();
    }

    public void MotionEvent_ACTION_UP(CharSequence SelectedString, int SelectedIndex, boolean Scrolled,
            boolean ShowingCompletions, List<CharSequence> Suggestions) {
        iqlog.i(TAG, "MotionEvent_ACTION_UP");
        // Taps that ended a scroll or carried no string are ignored. When completions are not
        // shown, Suggestions must hold at least one entry for the accepted-suggestion record.
        if (!Scrolled && SelectedString != null) {
            if (!ShowingCompletions) {
                TextEntryState.acceptedSuggestion(Suggestions.get(0), SelectedString);
            }
            Korean.pickSuggestionManually(SelectedIndex, SelectedString);
            IMECommonOperator.clearComposing();
            String IQ_InProcessedCode = iqqijni.IQ_GetSelectedCandidateCode_SC(SelectedIndex);
            
            // Uses the same first argument, 20, as deleteLearnedWord and KoreanDictionary.
            iqqijni.IQ_LearnWord_SC( 20, IQ_InProcessedCode, SelectedString.toString() );
            Korean.setSelectedKoreanCandi(true);
            mCandidateView.clearCandidateView();
        }
    }
    
    public int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex){
        iqlog.i(TAG, "deleteLearnedWord()");
        String IQ_InProcessedCode = iqqijni.IQ_GetSelectedCandidateCode_SC(SelectedIndex);
        int rDeleteValue = iqqijni.IQ_DeleLearnedWord_SC( 20, IQ_InProcessedCode, SelectedString.toString() );
        iqlog.i(TAG, "rDeleteValue:"+rDeleteValue);
        // Only a return of 0 triggers a suggestion refresh. Any other value is handed back
        // unchanged.
        if(rDeleteValue ==0){
            Korean.updateSuggestions();
        }
        return rDeleteValue;
    }

}
