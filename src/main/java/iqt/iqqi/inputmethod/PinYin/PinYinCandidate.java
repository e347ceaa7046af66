/*
 * Handles candidate bar actions for PinYin input. A tap on a candidate commits it through PinYin
 * and records it with the native engine. It then does one of three things: re-composes any
 * remaining input code and fetches its candidates, shows next-word candidates with the default
 * idioms appended, or clears the bar. mICM is read from PinYin when the object is created, and
 * mCandidateView is set only by initial(), which must run before any event handler. It also drives
 * the one-word translation button and deletes learned words.
 */
package iqt.iqqi.inputmethod.PinYin;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.ArrayList;
import java.util.List;

public class PinYinCandidate {
	private CandidateViewFramework mCandidateView;
	/**
	 * Read once when this object is created.
	 */
	private int MAX_SUGGESTIONS = CandidateViewFramework.getMaxSuggest();
	private InsertCodeMode mICM = PinYin.getmICM();
	private String[] mDefaultIdiom;
	
	private static final String TAG = "===PinYinCandidateView";
	
	public PinYinCandidate(Context context) {
		mDefaultIdiom = context.getResources().getStringArray(R.array.default_idiom_simp);
	}
	
	public void initial() {
		mCandidateView = PinYin.getmCandidateView();
	}
	
	/**
	 * Suggestions may be appended only outside insert-code mode and idiom mode.
	 */
	public boolean isExeAppendSuggestions() {
		return (!mICM.IsInsertCodeMode() && !PinYin.ismIdiomMode());
	}
	
	public void MotionEvent_ACTION_UP(CharSequence SelectedString, 
			int SelectedIndex, 
			boolean Scrolled, 
			boolean ShowingCompletions, 
			List<CharSequence> Suggestions) {
		
		// Any tap on the bar turns one-word translation mode off.
		if(PinYin.getUserDictionary().isTransToOneWordMode())
			PinYin.getUserDictionary().setTransToOneWordMode(false);
		
        // Taps that scrolled the bar, or that selected nothing, are ignored.
        if (!Scrolled && SelectedString!=null) {

        	if (!ShowingCompletions) {
                // Outside completions, Suggestions must be non-empty because its first entry is
                // read.
                TextEntryState.acceptedSuggestion(Suggestions.get(0), SelectedString);
            }
            
            PinYin.pickSuggestionManually(SelectedIndex, SelectedString);
            if (PinYin.ismIdiomMode())
            {
                // Default idioms are never learned as next words, only shown.
                if (!isDefaultIdiom(SelectedString.toString()))
                {
                    int learnValue = iqqijni.IQ_LearnNextWord_SC(1, SelectedString.toString());
                    iqlog.i(TAG, "IQ_LearnNextWord_SC:" + learnValue);
                }
                getIdiomCandidate(SelectedString.toString());
            }
            else {
            	String IQ_Content = SelectedString.toString();
            	// The code is read by SelectedIndex before DoneInsertCodeMode or GetRemainsCode
            	// changes engine state.
            	String IQ_PinyinCode = iqqijni.IQ_GetSelectedCandidateCode_SC(SelectedIndex);
            	iqqijni.IQ_LearnWord_SC(1, IQ_PinyinCode, IQ_Content);
            	
                String IQ_WaitProcessCode;
                if (mICM.IsInsertCodeMode())
                    IQ_WaitProcessCode = mICM.DoneInsertCodeMode();
                else
                    IQ_WaitProcessCode = iqqijni.IQ_GetRemainsCode_SC(SelectedIndex);
                
                PinYin.getComposing().setLength(0);
                PinYin.getWord().reset();
                // For example, with a three-character remainder the word is rebuilt from three
                // characters using an all-zero keyCodes array, and up to MAX_SUGGESTIONS
                // candidates are requested.
                if (IQ_WaitProcessCode.length() > 0) {
                	PinYin.getComposing().append(IQ_WaitProcessCode);
                	iqlog.i(TAG, "IQ_WaitProcessCode:" + IQ_WaitProcessCode);
                	int[] keyCodes = new int[IQ_WaitProcessCode.length()];
                	for(int i = 0; i<  IQ_WaitProcessCode.length(); i++) {
                		PinYin.getWord().add(IQ_WaitProcessCode.charAt(i), keyCodes);
                	}
                	
                	String[] Candidates = new String[MAX_SUGGESTIONS]; 
                	for (int i = 0; i < MAX_SUGGESTIONS; i++)
                	{
                		Candidates[i] = new String("");
                	}
                	
                	int Count = iqqijni.IQ_GetCandidates_SC(1, IQ_WaitProcessCode, false, 0, 0, MAX_SUGGESTIONS, Candidates);
        			// A negative count leaves the candidate bar as it was.
        			if (Count >= 0) {
        				List<CharSequence> stringList = new ArrayList<CharSequence>();
        				for (String ResultWord : Candidates) {
    	                	if (Count-- > 0)
    	                	{
    	                		stringList.add(ResultWord);
    	                	}
    	                }
        				mCandidateView.setSuggestions(stringList, true, true, false);
        			}
                }
                else if(Boolean.parseBoolean(CommonConfig.USER_SETTINGS.get("key_idiom_input")))
                {
                    getIdiomCandidate(IQ_Content);
                }
                else
                	mCandidateView.clearCandidateView();
                // Runs on every branch, so the editor shows an empty composition when nothing
                // remains.
                IMECommonOperator.setComposingText(PinYin.getComposing().toString(), false);
            }
        }
  	}
	
	public void getIdiomCandidate(String SelectWord)
    {
    	iqlog.i(TAG, "getIdiomCandidate()");
        
        PinYin.setmIdiomMode(true);
        // Only the last character of the selection is used as the next-word key.
        String lastWord = SelectWord.substring(SelectWord.length() - 1,
        		SelectWord.length());
        
        int Number_Idiom = 50;
        String[] Candidates = new String[Number_Idiom];
        int Count = iqqijni.IQ_GetNextWordCandidates_SC(1, lastWord, 0, Number_Idiom, Candidates);
        // A negative count adds nothing, and idiom mode stays on.
        if (Count >= 0) {
        	List<CharSequence> stringList = new ArrayList<CharSequence>();
            for (String ResultWord : Candidates) {
            	if (Count-- > 0) 
            	{
            		stringList.add(ResultWord);
            	}
            }
            for (String idiom:mDefaultIdiom)
                stringList.add(idiom);
        	mCandidateView.setSuggestions(stringList, true, true, false);
        	return;
        }
    }
	
	/**
	 * Linear exact-match search over the default idiom array.
	 */
	private boolean isDefaultIdiom(String text)
    {
        boolean found = false;
        
        for (String idiom:mDefaultIdiom)
            if (idiom.equals(text))
            {
                found = true;
                break;
            }
        
        return found;
    }
	
	/**
	 * The return value depends only on whether the user dictionary finds a one-word match for the
	 * composing text; the icon is updated only when a layout is passed.
	 */
	public boolean ButtonTransViewState(View ButtonTransLayout, ImageButton ButtonTrans) {
		boolean oneWordVisible = 
				PinYin.getUserDictionary().isFoundOneWord(PinYin.getComposing().toString());
        
		if(ButtonTransLayout!=null) {
        	if(PinYin.getUserDictionary().isTransToOneWordMode())
        		ButtonTrans.setImageResource(R.drawable.iqqi_candidate_bar_trans_word);
        	else
        		ButtonTrans.setImageResource(R.drawable.iqqi_candidate_bar_trans);
        }
		
		return oneWordVisible;
	}
	
	/**
	 * Toggles the mode in the user dictionary, then sets the icon to match; both views must be
	 * non-null.
	 */
	public void ButtonTransEvent(View ButtonTransLayout, ImageButton ButtonTrans) {
		PinYin.getUserDictionary().TransToOneWord();
    	if (PinYin.getUserDictionary().isTransToOneWordMode()) {
    		ButtonTrans.setImageResource(R.drawable.iqqi_candidate_bar_trans_word);
    		ButtonTransLayout.invalidate();
    	}
    	else {
    		ButtonTrans.setImageResource(R.drawable.iqqi_candidate_bar_trans);
    		ButtonTransLayout.invalidate();
    	}
	}
	
	public int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex) {
		iqlog.i(TAG, "deleteLearnedWord()");
		String IQ_Content = SelectedString.toString();
    	String IQ_PinyinCode = iqqijni.IQ_GetSelectedCandidateCode_SC(SelectedIndex);
		int rDeleteValue = iqqijni.IQ_DeleLearnedWord_SC(1, IQ_PinyinCode, IQ_Content);
		iqlog.i(TAG, "rDeleteValue:" + rDeleteValue);
		
		// The suggestions are refreshed only when the native delete returns 0.
		if(rDeleteValue == 0)
			PinYin.updateSuggestions();
		
		return rDeleteValue;
	}
	
}
