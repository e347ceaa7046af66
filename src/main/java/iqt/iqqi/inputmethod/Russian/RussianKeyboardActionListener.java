/*
 * Routes key presses for the Russian input method. onKey passes a key to the base handler only
 * while the listener is enabled. wordsOperator either commits a full composing buffer, treats the
 * key as a separator, or sends it to handleCharacter. handleCharacter builds the composing text,
 * checks it against native engine 14, refreshes suggestions and drops a one-shot shift. The
 * remaining overrides pass switching, shift and suggestion requests to the Russian service class.
 */
package iqt.iqqi.inputmethod.Russian;

import android.view.inputmethod.EditorInfo;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardActionListener;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class RussianKeyboardActionListener extends BaseKeyboardActionListener {
	

	private static final String TAG = "===RussianKeyboardActionListener";

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG, "onKey() code= " + primaryCode); 

		if (super.isListenerEnable())
			super.onKey(primaryCode, keyCodes); 
	}

	@Override
	protected void wordsOperator(int primaryCode, int[] keyCodes) {
		// At 15 or more composing characters the buffer is committed and cleared, and this key is
		// sent straight to the editor, upper-cased if shifted, without prediction; for example,
		// with 15 letters composed, the 16th key commits those 15 and then types itself plainly.
		if(Russian.getComposing() != null && Russian.getComposing().length() >= 15) {	// composing buffer full: commit and send the key directly
			Russian.commitTyped(mService.getCurrentInputConnection());
			Russian.getComposing().setLength(0);					
			if (Russian.getInputView().isShifted())
			{
				mService.sendKeyChar((char) Character.toUpperCase(primaryCode));
			}
			else
			{
				mService.sendKeyChar((char) primaryCode);
			}
		} else {					
			// Code 95 is kept out of separator handling even when isWordSeparator accepts it, so
			// it goes through handleCharacter instead.
			if (IMECommonOperator.isWordSeparator(primaryCode)
					&& primaryCode != 95) {	
				handleSeparator(primaryCode);
			} else {
				handleCharacter(primaryCode, keyCodes);
			}		    	
			// On both non-full paths the candidate-selected flag and the reverted separator are
			// reset.
			Russian.setSelectedRussianCandi(false);
			Russian.setJustRevertedSeparator(null);
		}
	}
	
	@Override
	protected void handleCharacter(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG, "handleCharacter()");

		Boolean eszetIsShifted = false;		

	    // Any existing composing text forces predicting mode, so the next branch starts a fresh
	    // word only when the buffer is empty.
	    if (Russian.getComposing().length()>0)
	    {
	    	Russian.setPredicting(true);
	    }
		// Starting a new word clears both the composing buffer and the word composer so that old
		// keys do not leak into it.
		if(isAlphabet(primaryCode) && Russian.isPredictionOn()
				&& !Russian.isPredicting()) {
		    Russian.setPredicting(true);
		    Russian.getComposing().setLength(0);		    	
		    Russian.getWord().reset();
			}

		if (Russian.getInputView().isShifted()) {
			if (primaryCode == 223) {	// 'ß'
				primaryCode = 83;	// 'S'
				eszetIsShifted = true;
			}
			else if(!Russian.getShiftKeyPressed() ) {
					primaryCode = Character.toUpperCase(primaryCode);
				  }
		  }   		  
		   if (Russian.isPredicting()) {
				if ( Russian.getInputView().isShifted()
					&& Russian.getComposing().length() == 0) {
					Russian.getWord().setCapitalized(true);
				}
				
				//continue to key down char for word composing
				Russian.getComposing().append((char)primaryCode);
				// A shifted 'ß' is appended twice, giving "SS" in the buffer and two entries in
				// the word composer.
				if (eszetIsShifted) {
					Russian.getComposing().append((char)primaryCode);
				}
				
				String IQ_CompoText = iqqijni.IQ_GetComposingText_SC(14, Russian.getComposing().toString(), 0);
				iqlog.i(TAG, "IQ_CompoText:" + IQ_CompoText);
				// The engine's text must equal the buffer exactly; an error marker or any
				// difference commits what was typed and returns early, which skips the shift
				// update and the TextEntryState notice below.
				if (IQ_CompoText.equals("_ERROR_KEYCODE") || IQ_CompoText.equals("_ERROR_INITIAL")
						|| !IQ_CompoText.equals(Russian.getComposing().toString())) {
					Russian.commitTyped(mService.getCurrentInputConnection());
					return;
				}
				else{
					//Update composing string after IQ_GetComposingText_SC
					Russian.getComposing().delete(0, Russian.getComposing().length());
					Russian.getComposing().append(IQ_CompoText);
					Russian.getWord().add(primaryCode, keyCodes);
					if(eszetIsShifted){
						Russian.getWord().add(primaryCode, keyCodes);
					}
					Russian.updateSuggestions();
					IMECommonOperator.setComposingText(Russian.getComposing().toString(), false);	
				}
				
			
		} else {			
			// When not predicting, the character is sent to the editor at once without composing.
			Russian.getService().sendKeyChar((char) primaryCode);
		}	
		
		//feedback to parser for shift state updating, word state ... etc	
	    Russian.updateShiftKeyState(mService.getCurrentInputEditorInfo());
	    TextEntryState
			.typedCharacter((char) primaryCode,
							IMECommonOperator.isWordSeparator(primaryCode));
	    
	    // When the keyboard reports shift on, it is switched off after one character, the icon
	    // state goes back to 0 and every key is redrawn.
	    if(((KeyboardFramwork)Russian.getInputView().getKeyboard()).isShiftOn()){
			Russian.getInputView().setShifted(false);
			setShiftIconState(0);
			(Russian.getInputView()).invalidateAllKeys();
		}
	}	
	
	@Override
	protected void changeKeyboardMode() { 
		iqlog.i(TAG, "changeKeyboardMode()");
		// Switches between the symbol and letter keyboards first; in alphabet mode the new
		// keyboard's shift-lock state is read and written back before shift is recomputed.
		Russian.getKeyboardSwitcher().toggleRussianSymbols();
		
	    if (BaseKeyboardSwitcher.isAlphabetMode()) {

	    	if (((RussianKeyboard) Russian.getInputView().getKeyboard()).isShiftLocked())
	    		((RussianKeyboard) Russian.getInputView().getKeyboard()).setShiftLocked(true);
	    	else
	    		((RussianKeyboard) Russian.getInputView().getKeyboard()).setShiftLocked(false); 
	    }
	    
	    Russian.updateShiftKeyState(mService.getCurrentInputEditorInfo());
	}
	
	// for restoring shift state only.
	@Override
	protected void updateShiftKeyState(EditorInfo attr) {
    	// Ignores the attr argument and uses the service's current editor info instead.
    	Russian.updateShiftKeyState(Russian.getService().getCurrentInputEditorInfo());
	}
	
	
	@Override
	protected void switchInputMethod()
	{
		Russian.getService().switchInputMethod("IQ://circularswitch/Russian");
	}
	
	
	// for candidateview implementation
	@Override
	protected int getCurrentIMENumber()
	{
		return Russian.getIMENumber();
	}
	
    @Override
    protected BaseKeyboardSwitcher getKeyboardSwitcher()
    {
    	return Russian.getKeyboardSwitcher();
    }
    
	@Override
	protected void pickSuggestion(CharSequence suggestion) {
		Russian.pickSuggestion(suggestion);
	}
}
