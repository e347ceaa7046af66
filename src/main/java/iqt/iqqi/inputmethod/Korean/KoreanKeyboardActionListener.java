package iqt.iqqi.inputmethod.Korean;

import android.view.inputmethod.EditorInfo;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardActionListener;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

/**
 * Handles Korean key presses. Jamo are collected in the composing text and the native engine
 * joins them into Hangul syllables after every key.
 */
public class KoreanKeyboardActionListener extends BaseKeyboardActionListener {

	private static final String TAG = "===KoreanKeyboardActionListener";
	
	public KoreanKeyboardActionListener() {
		iqlog.i(TAG, "KoreanKeyboardActionListener()");
	}
	
	/**
	 * After every word key the page goes back from the one-shot shifted page to page 0.
	 */
	@Override
	protected void wordsOperator(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG, "wordsOperator()");
		if (Korean.getComposing() != null) {
			// At 15 or more composing characters, the word is committed. The key is then sent as a
			// plain character without starting a new composition.
			if (Korean.getComposing().length() >= 15) {
				Korean.commitTyped(mService.getCurrentInputConnection());
				Korean.getComposing().setLength(0);
				mService.sendKeyChar((char)primaryCode);
			} else {
				// '_' is excluded so an underscore goes into the word instead of ending it.
				if (IMECommonOperator.isWordSeparator(primaryCode) && primaryCode!='_') {
					handleSeparator(primaryCode);
				} else {
					handleCharacter(primaryCode, keyCodes);
				}

				Korean.setSelectedKoreanCandi(false);
				Korean.setJustRevertedSeparator(null);
			}
		}

		Korean.updateKBDPageState();
	}
	
	@Override
	protected void handleCharacter(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG, "handleCharacter()");

		// Any pending composing text keeps prediction on, even for a non-letter key.
		if (Korean.getComposing().length() > 0) {
			Korean.setPredicting(true);
		}

		if (isAlphabet(primaryCode) && Korean.isPredictionOn() && !Korean.isPredicting()) {
			Korean.setPredicting(true);
			Korean.getComposing().setLength(0);
			Korean.getWord().reset();
		}

		if (Korean.isPredicting()) {
			Korean.getComposing().append((char) primaryCode);
			
			// The engine joins the jamo typed so far into syllables. On either error string, the
			// raw text, including this key, is committed unchanged.
			String IQ_CompoText = iqqijni.IQ_GetComposingText_SC(Korean.getIMENumber(), Korean.getComposing().toString(), 0);
			iqlog.i(TAG, "IQ_CompoText:" + IQ_CompoText);
			if ( (IQ_CompoText.equals("_ERROR_KEYCODE")) 
					|| (IQ_CompoText.equals("_ERROR_INITIAL")) ){ 
				
				Korean.commitTyped(mService.getCurrentInputConnection());
				return;
			}
			
			// The composing text is replaced by the joined syllables, and the word is rebuilt
			// from them so suggestions match what is displayed.
			Korean.getComposing().delete(0, Korean.getComposing().length());
			Korean.getComposing().append(IQ_CompoText);
			
			Korean.getWord().reset();
			for (int i=0; i<IQ_CompoText.length(); i++){
				Korean.getWord().add(IQ_CompoText.charAt(i), keyCodes);
			}
			
			Korean.updateSuggestions();
			IMECommonOperator.setComposingText(Korean.getComposing().toString(), false);

		} else {
			iqlog.i(TAG, "Send KeyCode directly:" + (char)primaryCode);
			Korean.getService().sendKeyChar((char)primaryCode);
		}
		updateShiftKeyState(mService.getCurrentInputEditorInfo());
		TextEntryState.typedCharacter((char) primaryCode, IMECommonOperator.isWordSeparator(primaryCode));

		// A shift from the hardware star key is released after a single character.
		if (((KeyboardFramwork)Korean.getInputView().getKeyboard()).isShiftOn()) {
			Korean.getInputView().setShifted(false);
			setShiftIconState(0);
			Korean.getInputView().invalidateAllKeys();
		}
	}
	
	@Override
	protected void updateShiftKeyState(EditorInfo attr) {
		Korean.updateShiftKeyState(attr);
	}
	
	@Override
	protected void switchInputMethod() {
		Korean.getService().switchInputMethod("IQ://circularswitch/Korean");
	}
	
	@Override
	protected int getCurrentIMENumber(){
		return Korean.getIMENumber();
	}
	
	@Override
	protected BaseKeyboardSwitcher getKeyboardSwitcher() {
		return Korean.getKeyboardSwitcher();
	}
	
	@Override
	protected void pickSuggestion(CharSequence suggestion) {
		Korean.pickSuggestion(suggestion);
	}
	
}
