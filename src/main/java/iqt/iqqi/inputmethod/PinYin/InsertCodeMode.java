/*
 * Runs the native insert-code mode for PinYin input and mirrors its results into the shared PinYin
 * composing buffer, word and candidate bar. Each operation clears the two buffers the native call
 * fills (candidate array and composition text), calls the matching iqqijni method, then copies the
 * composition into PinYin.getComposing() and shows the first count candidates. Every public
 * editing method ends by pushing the composing text to the editor, even when the native call
 * fails. Cancelling, or a -2 from backspace, hands the composition back to normal PinYin typing by
 * rebuilding the word and refreshing PinYin's own suggestions.
 */
package iqt.iqqi.inputmethod.PinYin;

import android.inputmethodservice.InputMethodService;

import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.ArrayList;
import java.util.List;

public class InsertCodeMode {
	
	/**
	 * Capacity of Candidates_ICM, set to 100 by the constructor. ClearICMString loops up to it, so
	 * it must never exceed the allocated array length.
	 */
	private static int  Number_ICM; 
	private StringBuffer IQ_CompoText_ICM;
	private String[] Candidates_ICM;
	/**
	 * Passed unchanged as the first argument of the native start call; the constructor sets it to
	 * 1.
	 */
	private static int _IME;
	
	private InputMethodService service;
	/**
	 * Static copy of the last native answer; IsInsertCodeMode refreshes it on every call.
	 */
	private static boolean isInsertCodeMode;
	private static String TAG = "===InsertCodeMode";
	
	public InsertCodeMode(InputMethodService service) {
		this.service = service;
		_IME = 1;
		Number_ICM = 100;
		isInsertCodeMode = false;
		IQ_CompoText_ICM = new StringBuffer();
		Candidates_ICM = new String[Number_ICM];
	}
	
	/**
	 * Empties the composition buffer and sets every candidate slot to "", so each native call
	 * starts from blank buffers.
	 */
	private void ClearICMString()
    {
	    IQ_CompoText_ICM.delete(0, IQ_CompoText_ICM.length());
        for (int i = 0; i < Number_ICM; i++)
        {
            Candidates_ICM[i] = "";
        }
    }
	
	/**
	 * Asks the native engine each time instead of trusting the cached flag.
	 */
	public boolean IsInsertCodeMode() {
		isInsertCodeMode = iqqijni.IQ_IsInsertCodeMode_SC();
		return isInsertCodeMode;
	}
	
    public void StartInsertCodeMode()
    {
    	iqlog.i(TAG, "StartInsertCodeMode()");
    	ClearICMString();
    	String AllInputCode_ICM = "";
        // The typed word is passed only when it has two or more characters; with zero or one the
        // native call gets "".
        if (PinYin.getWord().size() > 1) {
        	AllInputCode_ICM = PinYin.getWord().getTypedWord().toString(); 
        }
        iqlog.i(TAG, "AllInputCode_ICM:" + AllInputCode_ICM);
        
        int count = iqqijni.IQ_StartInsertCodeMode_SC(_IME, AllInputCode_ICM, Number_ICM, Candidates_ICM, IQ_CompoText_ICM);
        iqlog.i(TAG, "count_ICM:" + count);
        if (count >= 0)
        {
            PinYin.getComposing().delete(0, PinYin.getComposing().length());
            PinYin.getComposing().append(IQ_CompoText_ICM);
        	PinYin.getWord().reset();
        	updateSuggestions(count);
        }
        IMECommonOperator.setComposingText(PinYin.getComposing().toString(), false);
    }

    public void InsertCode(String InsertKeyCode_ICM)
    {
    	iqlog.i(TAG, "InsertCode()");
        ClearICMString();
        int count = iqqijni.IQ_InsertCode_SC(InsertKeyCode_ICM, Candidates_ICM, IQ_CompoText_ICM);

        PinYin.getComposing().delete(0, PinYin.getComposing().length());
        PinYin.getComposing().append(IQ_CompoText_ICM);
        // Composing is replaced whatever the count is. The candidate bar is refreshed for a zero
        // or positive count, so a zero count empties the list.
        if (count >= 0) {
        	updateSuggestions(count);
        }
        IMECommonOperator.setComposingText(PinYin.getComposing().toString(), false);
    }

    public void BackspaceInsertCode()
    {
    	iqlog.i(TAG, "BackspaceInsertCode()");
    	ClearICMString();
        int count = iqqijni.IQ_BackspaceInsertCode_SC(Candidates_ICM, IQ_CompoText_ICM);
        if (count >= 0)
        {
            PinYin.getComposing().delete(0, PinYin.getComposing().length());
            PinYin.getComposing().append(IQ_CompoText_ICM);
        	updateSuggestions(count);
        } else if (count == -2) {
        	String IQ_CompoText =  iqqijni.IQ_CancelInsertCodeMode_SC();
	    	PinYin.getComposing().delete(0, PinYin.getComposing().length());
	    	PinYin.getComposing().append(IQ_CompoText.substring(1));
	    	PinYin.getWord().reset();
	    	
	    	int[] keyCodes = new int[IQ_CompoText.length()];
	    	for (int i = 1; i < (IQ_CompoText.length()); i++) {
	    		PinYin.getWord().add(IQ_CompoText.charAt(i), keyCodes);
	    	}
	    	
	    	// Prediction is turned on only when at least one character was rebuilt.
	    	if (PinYin.getWord().size()>0)
	    		PinYin.setPredicting(true);
	    	
	    	PinYin.updateSuggestions();
        }
        IMECommonOperator.setComposingText(PinYin.getComposing().toString(), false);
    }

    /**
     * Returns the native engine's remaining input code; PinYinCandidate uses it after a candidate
     * is picked in this mode.
     */
    public String DoneInsertCodeMode()
    {
    	iqlog.i(TAG, "DoneInsertCodeMode()");
    	return iqqijni.IQ_DoneInsertCodeMode_SC();
    }

    /**
     * Same hand-back as the -2 backspace path, except the whole returned text is kept, starting at
     * index 0.
     */
    public void CancelInsertCodeMode()
    {
    	iqlog.i(TAG, "CancelInsertCodeMode()");
        String IQ_CompoText =  iqqijni.IQ_CancelInsertCodeMode_SC();
    	PinYin.getComposing().delete(0, PinYin.getComposing().length());
    	PinYin.getComposing().append(IQ_CompoText);
    	PinYin.getWord().reset();
    	
    	int[] keyCodes = new int[IQ_CompoText.length()];
    	for (int i = 0; i < IQ_CompoText.length(); i++) {
    		PinYin.getWord().add(IQ_CompoText.charAt(i), keyCodes);
    	}
    	
    	if (PinYin.getWord().size()>0)
    		PinYin.setPredicting(true);
    	
    	PinYin.updateSuggestions();
    	IMECommonOperator.setComposingText(PinYin.getComposing().toString(), false);
    }
    
    /**
     * count is decremented once per array slot, so count 3 adds slots 0 to 2; a count above the
     * array length is capped at Number_ICM entries.
     */
    private void updateSuggestions(int count) {
    	List<CharSequence> stringList = new ArrayList<CharSequence>();
    	// only the first "count" entries of the candidate buffer are valid
    	for (String ResultWord : Candidates_ICM) {
        	if (count-- > 0)
        	{
        		stringList.add(ResultWord);
        	}
        }
    	
    	PinYin.getmCandidateView().setSuggestions(stringList, false, true, false);
    }
    
}
