/*
 * Handles a tap on a Finnish suggestion and the removal of a learned word, delegating to static
 * methods of Finnish and to the native iqqijni engine, always with code 37. initial must run
 * before any tap is handled, because it fetches the candidate view that a tap clears.
 */
package iqt.iqqi.inputmethod.Finnish;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.List;

public class FinnishCandidate {

    private static final String TAG = "===FinnishCandidateView";
    private CandidateViewFramework mCandidateView;
    private int MAX_SUGGESTIONS = CandidateViewFramework.getMaxSuggest();
    

    public FinnishCandidate(Context context) {
    }
    
    public void initial() {
        // initial current tool and candidate view
        mCandidateView = Finnish.getCandidateView();
    }

    public void MotionEvent_ACTION_UP(CharSequence SelectedString, int SelectedIndex, boolean Scrolled,  boolean ShowingCompletions, List<CharSequence> Suggestions){
        // A user tapped a suggestion from the suggestion strip.

        iqlog.i(TAG, "MotionEvent_ACTION_UP");      

        // Nothing happens when the strip was scrolled or no string was selected, because all of
        // the handling sits inside this check.
        if (!Scrolled && SelectedString != null) {
            
            // Suggestions must be non-empty here, since its first entry is read whenever
            // completions are not shown.
            if (!ShowingCompletions) {
                TextEntryState.acceptedSuggestion(Suggestions.get(0),
                    SelectedString);
                }
            
        Finnish.pickSuggestionManually(SelectedIndex, SelectedString);
        
        IMECommonOperator.clearComposing();
        
        // Learning runs after the composing text is cleared and before the view is emptied, with
        // the selected word as both string arguments.
        iqqijni.IQ_LearnWord_SC(37, SelectedString.toString(), SelectedString.toString());

        Finnish.setSelectedFinnishCandi(true);

        mCandidateView.clearCandidateView();
        }
    
    }

    public int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex){
        
        iqlog.i(TAG, "deleteLearnedWord()");

        int rDeleteValue = iqqijni.IQ_DeleLearnedWord_SC(37, SelectedString.toString(), SelectedString.toString());

        iqlog.i(TAG, "rDeleteValue:"+rDeleteValue);

        // A return of 0 triggers a refresh of the suggestions; any other value is only logged and
        // returned to the caller.
        if (rDeleteValue == 0) {
            
            Finnish.updateSuggestions();

        }    
        
        return rDeleteValue;
        
    }
    
 
}
