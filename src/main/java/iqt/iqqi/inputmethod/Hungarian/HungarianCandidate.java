/*
 * Acts on a tap in the Hungarian candidate strip and on a request to forget a learned word,
 * passing both to the native engine under id 35. A tap commits the pick, clears the composing
 * text, learns the word and empties the strip. A removal refreshes suggestions only when the
 * engine returns 0. initial() must run before any tap, because the tap clears the strip through
 * the view it fetches.
 */
package iqt.iqqi.inputmethod.Hungarian;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.List;

public class HungarianCandidate
{

    private static final String TAG = "===HungarianCandidateView";
	
    private CandidateViewFramework mCandidateView;
    private int MAX_SUGGESTIONS = CandidateViewFramework.getMaxSuggest();

    public HungarianCandidate(Context context)
    {
    	
    }
    
    public void initial()
    {
    	mCandidateView = Hungarian.getCandidateView();
    }
    
	public void MotionEvent_ACTION_UP(CharSequence SelectedString, int SelectedIndex, 
			boolean Scrolled, boolean ShowingCompletions, List<CharSequence> Suggestions)
	{
        iqlog.i(TAG, "MotionEvent_ACTION_UP");
        // A scroll gesture, or a release over no candidate, does nothing.
        if (!Scrolled && SelectedString != null) 
        {
            if (!ShowingCompletions) 
            {
                // Records the pick against the first suggestion, but only when the strip shows
                // suggestions rather than completions.
                TextEntryState.acceptedSuggestion(Suggestions.get(0), SelectedString);
            }
            Hungarian.pickSuggestionManually(SelectedIndex, SelectedString);

			IMECommonOperator.clearComposing();

            iqqijni.IQ_LearnWord_SC(35, SelectedString.toString(), SelectedString.toString());
            
            Hungarian.setSelectedHungarianCandi(true);
            mCandidateView.clearCandidateView();
        }
	}

	public int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex) 
	{
        iqlog.i(TAG, "deleteLearnedWord()");
  
        int rDeleteValue = iqqijni.IQ_DeleLearnedWord_SC(35, SelectedString.toString(), SelectedString.toString());
        iqlog.i(TAG, "rDeleteValue:" + rDeleteValue); 
        
        if (rDeleteValue == 0) 
        {
            Hungarian.updateSuggestions();
        }
        return rDeleteValue;
	}
}
