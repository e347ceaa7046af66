/*
 * Handles what happens when the user picks or removes a Norwegian candidate. initial must run
 * before a pick, because it caches the candidate view that a pick clears. A pick is committed
 * through the Norwegian service, learned by the native engine under dictionary 29 and marked as
 * selected. A deletion refreshes suggestions only when it succeeds.
 */
package iqt.iqqi.inputmethod.Norwegian;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.List;

public class NorwegianCandidate {
	
	private static final String TAG = "===NorwegianCandidateView";
	private CandidateViewFramework mCandidateView;
	private int MAX_SUGGESTIONS = CandidateViewFramework.getMaxSuggest();

	public NorwegianCandidate(Context context) {

	}
	
	public void initial() {
		mCandidateView = Norwegian.getCandidateView();
	}
	
	public void MotionEvent_ACTION_UP(CharSequence Selected, int Location, boolean Scrolled, boolean ShowingComp, List<CharSequence> Suggest ) {
		iqlog.i(TAG, "MotionEvent_ACTION_UP");
		// Scrolling or a null selection does nothing, so dragging the candidate strip never
		// commits a word.
		if (!Scrolled) {
            if (Selected != null) {
            	// Only when composing text is not shown does the first suggestion get recorded as
            	// the typed word the selection replaced.
            	if(!ShowingComp) {
                	TextEntryState.acceptedSuggestion(Suggest.get(0), Selected);
                }
            	Norwegian.pickSuggestionManually(Location, Selected);
            	IMECommonOperator.clearComposing();
            	// learn the picked word
    			iqqijni.IQ_LearnWord_SC(29, Selected.toString(), Selected.toString());
            	Norwegian.setSelectedNorwegianCandi(true);
            	mCandidateView.clearCandidateView();
            }
        }
	}
	
	public int deleteLearnedWord(CharSequence Selected,int Location){
		int rDeleteValue  = -1;
		iqlog.i(TAG, "deleteLearnedWord()") ;
		rDeleteValue = iqqijni.IQ_DeleLearnedWord_SC(29, Selected.toString(), Selected.toString());
		iqlog.i(TAG, "rDeleteValue:" + rDeleteValue) ;
		// The engine returns 0 on success. Suggestions are rebuilt only then, so they no longer
		// show the removed word.
		if (rDeleteValue == 0) {
			Norwegian.updateSuggestions();
		}
		return rDeleteValue;
	}
}
