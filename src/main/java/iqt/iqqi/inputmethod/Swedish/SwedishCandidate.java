/*
 * Handles taps and deletions on the Swedish candidate list. A tap commits the chosen word, teaches
 * it to the native learner and clears the list. A delete removes a learned word and refreshes the
 * suggestions. initial() must run before any tap, because it sets the candidate view that the tap
 * clears.
 */
package iqt.iqqi.inputmethod.Swedish;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.List;

public class SwedishCandidate
{
    private static final String TAG = "===SwedishCandidateView";
    private CandidateViewFramework mCandidateView;
    private int MAX_SUGGESTIONS = CandidateViewFramework.getMaxSuggest();

    public SwedishCandidate(Context context)
    {
    }

    public void initial()
    {
        mCandidateView = Swedish.getCandidateView();
    }

    /**
     * Candidate view click
     */
    public void MotionEvent_ACTION_UP(CharSequence SelectedString, int SelectedIndex, boolean Scrolled, boolean ShowingCompletions,
            List<CharSequence> Suggestions)
    {
        iqlog.i(TAG, "MotionEvent_ACTION_UP");
        // Ignores taps that ended a scroll or hit no candidate. When completions are not shown,
        // Suggestions must hold at least one entry, because its first item is passed along with
        // the selection.
        if (!Scrolled && SelectedString != null)
        {
            if (!ShowingCompletions)
            {
                TextEntryState.acceptedSuggestion(Suggestions.get(0), SelectedString);
            }
            // The steps run in a fixed order: commit the word, clear composing, record the word,
            // set the Swedish selection flag, and only then clear the candidate view.
            Swedish.pickSuggestionManually(SelectedIndex, SelectedString);
            IMECommonOperator.clearComposing();
            iqqijni.IQ_LearnWord_SC(31, SelectedString.toString(), SelectedString.toString());
            Swedish.setSelectedSwedishCandi(true);
            mCandidateView.clearCandidateView();
        }
    }

    public int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex)
    {
        iqlog.i(TAG, "deleteLearnedWord()");
        // Suggestions are refreshed only when the native call returns 0; the raw result is
        // returned either way.
        int rDeleteValue = iqqijni.IQ_DeleLearnedWord_SC(31, SelectedString.toString(), SelectedString.toString());
        iqlog.i(TAG, "rDeleteValue:" + rDeleteValue);

        // refresh
        if (rDeleteValue == 0)
        {
            Swedish.updateSuggestions();
        }
        return rDeleteValue;
    }
}
