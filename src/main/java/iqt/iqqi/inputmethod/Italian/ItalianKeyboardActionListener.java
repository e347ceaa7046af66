/*
 * Handles keystrokes for the Italian keyboard. Words are built in a composing buffer held by
 * Italian, and each change is checked with the native iqqijni engine before it is shown as
 * composing text and suggestions are refreshed. Characters go straight to the editor when
 * prediction is off, and the buffer is committed once it reaches 15 characters or the engine
 * rejects it. Layout-style and symbol switches go to the Italian KeyboardSwitcher. Most other
 * hooks forward to static Italian accessors, which hold the state these methods share: the buffer,
 * the word, the predicting flag and the input view.
 */
package iqt.iqqi.inputmethod.Italian;

import android.view.inputmethod.EditorInfo;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardActionListener;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class ItalianKeyboardActionListener extends BaseKeyboardActionListener{

	private static final String TAG = "===ItalianKeyboardActionListener";
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG, "onKey() code= "+primaryCode);
		// Events are dropped silently while the base listener is disabled.
		if(super.isListenerEnable()){
			super.onKey(primaryCode, keyCodes);
		}
	}

	@Override
	protected void wordsOperator(int primaryCode, int[] keyCodes) {
		// Caps a word at 15 characters. With 15 already composed, the buffer is committed and
		// cleared, and the new key is sent as a plain character (upper-cased if shifted) instead
		// of starting a new composition.
		if(Italian.getComposing()!=null && Italian.getComposing().length()>=15){
			Italian.commitTyped(mService.getCurrentInputConnection());
			Italian.getComposing().setLength(0);
			if (Italian.getInputView().isShifted()) {
				mService.sendKeyChar((char) Character.toUpperCase(primaryCode));
			} else {
				mService.sendKeyChar((char) primaryCode);
			}
		}
		else{
			// Underscore is handled as part of a word here, even when the common separator check
			// counts it as a separator.
			if (IMECommonOperator.isWordSeparator(primaryCode) && primaryCode!='_'){
				handleSeparator(primaryCode);
			} else {
				handleCharacter(primaryCode, keyCodes);
			}

			Italian.setSelectedItalianCandi(false);
			Italian.setJustRevertedSeparator(null);
		}
		
	}

	@Override
	protected void keyboardStyleSwitch() {
		IMECommonOperator.sendCompoTextAndClearAll();
		// Flips between plain QWERTY and the number/ABC QWERTY style; any other current style also
		// lands on plain QWERTY. The keyboards are cleared so that toggleItalianIME rebuilds them
		// from the new style through getXmlLayout.
		if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == KeyboardFramwork.BaseKbdLayoutStyle.KEYBOARD_LAYOUT_STYLE_QWERTY)
			KeyboardFramwork.BaseKbdLayoutStyle.setKbdLayout(KeyboardFramwork.BaseKbdLayoutStyle.KEYBOARD_LAYOUT_STYLE_QWERTY_PURE_NUM_ABC);
		else
			KeyboardFramwork.BaseKbdLayoutStyle.setKbdLayout(KeyboardFramwork.BaseKbdLayoutStyle.KEYBOARD_LAYOUT_STYLE_QWERTY);
		
		Italian.getKeyboardSwitcher().clearKeyboards();
		Italian.getKeyboardSwitcher().toggleItalianIME();
		((ItalianKeyboard) Italian.getInputView().getKeyboard()).updateLayoutSwitchKeyIcon();
	}
	
	@Override
	protected void handleCharacter(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG,"handleCharacter()");
		// A non-empty buffer means a word is in progress, so predicting is switched back on even
		// if the flag was cleared.
		if(Italian.getComposing().length()>0){
			Italian.setPredicting(true);
		}
		
		// A letter typed with prediction enabled starts a fresh word, emptying both the buffer and
		// the word.
		if(isAlphabet(primaryCode) 
				&& Italian.isPredictionOn() 
				&& !Italian.isPredicting()){
			Italian.setPredicting(true);
			Italian.getComposing().setLength(0);
			Italian.getWord().reset();
		}

		Boolean eszetIsShifted = false;

		if (Italian.getInputView().isShifted()) {
			// When shifted, grave-accented vowels keep their code. Sharp s becomes 'S' and is
			// added twice, so a shifted ß composes as "SS". Other keys are upper-cased unless the
			// physical shift key is held.
			switch (primaryCode) {
			case KEYCODE_AGRAVE:
			case KEYCODE_EGRAVE:
			case KEYCODE_OGRAVE:
			case KEYCODE_UGRAVE:
			    break;
			case KEYCODE_GERMAN_DOUBLE_S:
		            primaryCode ='S';
		            eszetIsShifted = true;
			    break;
			default:
	            if (!Italian.getmShiftKeyPressed())
	                primaryCode = Character.toUpperCase(primaryCode);
	                break;
			}
		}

		if (Italian.isPredicting()) {
			if (Italian.getInputView().isShifted()
					&& Italian.getComposing().length() == 0) {
				Italian.getWord().setCapitalized(true);
			}
	        Italian.getComposing().append((char) primaryCode);
	        if(eszetIsShifted)
	          Italian.getComposing().append((char) primaryCode);
	        
			String IQ_CompoText = iqqijni.IQ_GetComposingText_SC(
					13, Italian.getComposing().toString(),0);
			iqlog.i(TAG,"IQ_CompoText:"+IQ_CompoText);
			// The engine's text must equal the buffer exactly. An error string or any change
			// commits the buffer and returns before the word, suggestions, shift state and entry
			// state are updated.
			if(IQ_CompoText.equals("_ERROR_KEYCODE") 
					|| IQ_CompoText.equals("_ERROR_INITIAL") 
					|| !IQ_CompoText.equals(Italian.getComposing().toString())){
				Italian.commitTyped(mService.getCurrentInputConnection());
				return;
			}
			Italian.getComposing().delete(0, Italian.getComposing().length());
			Italian.getComposing().append(IQ_CompoText);
			Italian.getWord().add(primaryCode, keyCodes);
	        if(eszetIsShifted)
	         Italian.getWord().add(primaryCode, keyCodes);
	 		Italian.updateSuggestions();
			
			// add compoText to textfield
			IMECommonOperator.setComposingText(Italian.getComposing().toString(), false);
		} else {
			Italian.getService().sendKeyChar((char) primaryCode);
		}

		Italian.updateShiftKeyState(mService.getCurrentInputEditorInfo());
				
		TextEntryState.typedCharacter((char) primaryCode,
				IMECommonOperator.isWordSeparator(primaryCode));
		// Shift acts once: after a character is typed it is released and its icon is reset.
		if(((KeyboardFramwork) Italian.getInputView().getKeyboard()).isShiftOn()){
			Italian.getInputView().setShifted(false);
			setShiftIconState(0);
			Italian.getInputView().invalidateAllKeys();
		}
	}

	@Override
	protected void changeKeyboardMode() {
		iqlog.i(TAG,"changeKeyboardMode()");
		Italian.getKeyboardSwitcher().toggleItalianSymbols();
		if (BaseKeyboardSwitcher.isAlphabetMode()) {
			if (((ItalianKeyboard)Italian.getInputView()
					.getKeyboard()).isShiftLocked()) {
				((ItalianKeyboard)Italian.getInputView()
						.getKeyboard()).setShiftLocked(true);
			} else {
				((ItalianKeyboard)Italian.getInputView()
						.getKeyboard()).setShiftLocked(false);
			}
		}
		Italian.updateShiftKeyState(mService.getCurrentInputEditorInfo());
	}

	@Override
	protected void updateShiftKeyState(EditorInfo attr) {
		Italian.updateShiftKeyState(Italian.getService().getCurrentInputEditorInfo());
	}

	@Override
	protected void switchInputMethod() {
		Italian.getService().switchInputMethod("IQ://circularswitch/Italian");
	}

	@Override
	protected int getCurrentIMENumber() {
		return Italian.getIMENumber();
	}

	@Override
	protected BaseKeyboardSwitcher getKeyboardSwitcher() {
		return Italian.getKeyboardSwitcher();
	}

	@Override
	protected void pickSuggestion(CharSequence suggestion) {
		Italian.pickSuggestion(suggestion);
	}

}
