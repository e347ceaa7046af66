/*
 * Runs the ZhuYin insert-code mode, where the native engine fills a candidate array and a
 * composing buffer that this class copies into the ZhuYin composing text and the candidate view. A
 * session begins with StartInsertCodeMode and continues through InsertCode and
 * BackspaceInsertCode. It ends with DoneInsertCodeMode or CancelInsertCodeMode, or with a
 * backspace that returns -2. Each engine call is preceded by ClearICMString so that leftovers from
 * an earlier call never appear. The IME number, candidate count and mode flag are static, so every
 * instance shares them and each constructor call resets them.
 */
package iqt.iqqi.inputmethod.ZhuYin;

import android.inputmethodservice.InputMethodService;

import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.ArrayList;
import java.util.List;

public class InsertCodeMode {
    private static String TAG = "===InsertCodeMode";
	private static int _IME;
	private static int Number_ICM;
	private static boolean isInsertCodeMode = false;
	private InputMethodService service;
	private StringBuffer IQ_CompoText_ICM;
	private String[] Candidates_ICM;
	
	public InsertCodeMode(InputMethodService service){
		this.service = service;
		_IME = 2;
		Number_ICM = 100;
		isInsertCodeMode=false;
		IQ_CompoText_ICM = new StringBuffer();
		// The array size must match the count handed to the engine in StartInsertCodeMode, because
		// the engine writes candidates into this array.
		Candidates_ICM = new String[Number_ICM];
	}
	
	private void ClearICMString(){  
		IQ_CompoText_ICM.delete(0, IQ_CompoText_ICM.length());
		// Every slot is reset to an empty string, so slots the engine leaves alone cannot show old
		// candidates.
		for (int i=0;i<Number_ICM;i++)
			Candidates_ICM[i]="";
	}
	
	public boolean IsInsertCodeMode() {
		// The flag is refreshed from the native engine on every query, not kept between calls.
		isInsertCodeMode = iqqijni.IQ_IsInsertCodeMode_SC();
    	return isInsertCodeMode;
    }
	
	public void StartInsertCodeMode() {
		int StartInsertCodeMode_count;
		String AllInputCode_ICM = "";
		iqlog.i(TAG, "StartInsertCodeMode()");

		// Clean word data.
		iqqijni.WordData.clear();
		ClearICMString();
		
		// Already-typed codes are passed to the engine only when the word holds more than one
		// code.
		if (ZhuYin.getWord().size()>1) {
			AllInputCode_ICM = ZhuYin.getWord().getTypedWord().toString();
		}
		iqlog.i(TAG, "AllInputCode_ICM:" + AllInputCode_ICM);

		StartInsertCodeMode_count = iqqijni.
				IQ_StartInsertCodeMode_SC(_IME, AllInputCode_ICM, Number_ICM, Candidates_ICM, IQ_CompoText_ICM);
		iqlog.i(TAG, "count_ICM:" + StartInsertCodeMode_count);
				
		// A negative count leaves the composing text untouched, though it is still pushed to the
		// editor below.
		if (StartInsertCodeMode_count>=0) {
			ZhuYin.getComposing().delete(0, ZhuYin.getComposing().length());
			ZhuYin.getComposing().append(IQ_CompoText_ICM);
			ZhuYin.getWord().reset();
			updateSuggestions(StartInsertCodeMode_count);
		}
		IMECommonOperator.setComposingText(ZhuYin.getComposing().toString(), false);
    }
    
    public void InsertCode(String InsertKeyCode_ICM) {
    	int count_ICM;
    	iqlog.i(TAG, "InsertCode()");
    	
    	ClearICMString();
    	count_ICM = iqqijni.IQ_InsertCode_SC(InsertKeyCode_ICM, Candidates_ICM, IQ_CompoText_ICM);
		// A code that yields no candidates is undone right away with a native backspace. The
		// composing text and the editor then stay as they were.
		if (count_ICM==0) {
			// No candidates for this code: undo it
			ClearICMString();
			iqqijni.IQ_BackspaceInsertCode_SC(Candidates_ICM, IQ_CompoText_ICM);
		} else {
			if (count_ICM>0){
				ZhuYin.getComposing().delete(0, ZhuYin.getComposing().length());
				ZhuYin.getComposing().append(IQ_CompoText_ICM);
				updateSuggestions(count_ICM);
			}
			IMECommonOperator.setComposingText(ZhuYin.getComposing().toString(), false);
		}
    }
    
    public void BackspaceInsertCode() {
    	int count_ICM;
    	iqlog.i(TAG, "BackspaceInsertCode()");
    	
    	ClearICMString();
    	count_ICM = iqqijni.IQ_BackspaceInsertCode_SC(Candidates_ICM, IQ_CompoText_ICM);
		// A return of -2 means the backspace emptied the insert code, so the mode is cancelled.
		// Composing then resumes from the cancelled text with its first character dropped, and the
		// word is rebuilt from character 1 on with all-zero key codes.
		if (count_ICM==-2) {
			String IQ_CompoText = iqqijni.IQ_CancelInsertCodeMode_SC();
			
			ZhuYin.getComposing().delete(0, ZhuYin.getComposing().length());
			ZhuYin.getComposing().append(IQ_CompoText.substring(1));
			ZhuYin.getWord().reset();
			
			int[] codes = new int[IQ_CompoText.length()];
			for (int i = 1; i < IQ_CompoText.length(); i++) {
				ZhuYin.getWord().add(IQ_CompoText.charAt(i), codes);
			}
			if (ZhuYin.getWord().size() > 0) {
				ZhuYin.setPredicting(true);
			}
			ZhuYin.updateSuggestions();
		} else if (count_ICM>=0){
			ZhuYin.getComposing().delete(0, ZhuYin.getComposing().length());
			ZhuYin.getComposing().append(IQ_CompoText_ICM);
			updateSuggestions(count_ICM);
		}
		IMECommonOperator.setComposingText(ZhuYin.getComposing().toString(), false);
    }
    
    public String DoneInsertCodeMode() {
    	iqlog.i(TAG, "DoneInsertCodeMode()");
    	
    	// Only the engine's final text is returned; committing it is left to the caller.
    	return iqqijni.IQ_DoneInsertCodeMode_SC();
    }
    
    public void CancelInsertCodeMode() {
    	iqlog.i(TAG, "CancelInsertCodeMode()");
    	
		String IQ_CompoText = iqqijni.IQ_CancelInsertCodeMode_SC();
		
		ZhuYin.getComposing().delete(0, ZhuYin.getComposing().length());
		ZhuYin.getComposing().append(IQ_CompoText);
		ZhuYin.getWord().reset();
		
		int[] codes = new int[IQ_CompoText.length()];
		// Unlike the -2 backspace path, the whole returned text is kept here, starting from
		// character 0.
		for (int i = 0; i < IQ_CompoText.length(); i++) {
			ZhuYin.getWord().add(IQ_CompoText.charAt(i), codes);
		}
		if (ZhuYin.getWord().size() > 0) {
			ZhuYin.setPredicting(true);
		}
		ZhuYin.updateSuggestions();
		IMECommonOperator.setComposingText(ZhuYin.getComposing().toString(), false);
    }
    
	private void updateSuggestions(int count_ICM) {
		List<CharSequence> stringList = new ArrayList<CharSequence>();
        // Only the first count_ICM candidates are kept. For example, a count of 3 keeps entries 0,
        // 1 and 2. A count above the array size keeps all 100.
        for (String word : Candidates_ICM) {
            if (count_ICM-- > 0) {
            	stringList.add(word); 
            }
        }
        ZhuYin.getmCandidateView().setSuggestions(stringList, false, true, false);
    }	
	
}
