/*
 * Spanish key handling on top of BaseKeyboardActionListener. onKey sends the five accent signs,
 * code points 94, 96, 126, 168 and 180, to wordsOperator and all other keys to the base class.
 * handleCharacter appends each key to the composing buffer held by Spanish, asks the native engine
 * for the composed text and rebuilds the word and the suggestions from it. Most state is read and
 * changed through static Spanish accessors, so these methods share the service's state.
 */
package iqt.iqqi.inputmethod.Spanish;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardActionListener;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class SpanishKeyboardActionListener extends BaseKeyboardActionListener {
	
	private static final String TAG = "===SpanishKeyboardActionListener";
	
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG, "onKey() code= " + primaryCode);
		
		// While the base listener is disabled, every key is dropped.
		if (super.isListenerEnable()) {
			switch (primaryCode) {			
				case 94:
				case 96:
				case 126:
				case 168:
				case 180:
					wordsOperator(primaryCode, keyCodes);
					break;			
				default:
					super.onKey(primaryCode, keyCodes);
					break;
			}			
		}
	}

	@Override
	protected void wordsOperator(int primaryCode, int[] keyCodes) {
		// Once the buffer holds 15 or more characters, it is committed and cleared, and this key
		// goes straight to the editor, upper-cased when shifted, instead of joining a word.
		if (Spanish.getComposing() != null && Spanish.getComposing().length() >= 15) {
			Spanish.commitTyped(Spanish.getService().getCurrentInputConnection());
			Spanish.getComposing().setLength(0);
			if (Spanish.getInputView().isShifted()) {
				Spanish.getService().sendKeyChar((char) Character.toUpperCase(primaryCode));
			} else {
				Spanish.getService().sendKeyChar((char) primaryCode);
			}	
		} else {
			// Underscore (95) is handled as a character even when isWordSeparator accepts it, so
			// it stays inside the composing word.
			if (IMECommonOperator.isWordSeparator(primaryCode) && primaryCode != 95) {
				handleSeparator(primaryCode);
			} else {
				handleCharacter(primaryCode, keyCodes);
			}
		
			// Reset after any single keystroke
			Spanish.setSelectedSpanishCandi(false);		
			Spanish.setJustRevertedSeparator(null);
		}
	}
	
	@Override
	public void refreshSymbol_12KEY(int primaryCode) {		
		
	}
	
	@Override
	protected void keyboardStyleSwitch() {
		// Composing is flushed first. Only styles 0 and 3 swap with each other, and any other
		// style becomes 0. The keyboards are then cleared so that toggleSpanishIME rebuilds them
		// from the new style's XML.
		IMECommonOperator.sendCompoTextAndClearAll();
		if (KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 0) {
			KeyboardFramwork.BaseKbdLayoutStyle.setKbdLayout(3);
		} else {
			KeyboardFramwork.BaseKbdLayoutStyle.setKbdLayout(0);
		}
		
		Spanish.getKeyboardSwitcher().clearKeyboards();
		//init the mQwertyKeyboard and mCurrentKeyboard in mKeyboardSwitcher
		Spanish.getKeyboardSwitcher().toggleSpanishIME();	
		
		((SpanishKeyboard)Spanish.getInputView().getKeyboard()).updateLayoutSwitchKeyIcon();		 		
	}
	
	@Override
	protected void handleCharacter(int primaryCode, int[] keyCodes)
	{
		iqlog.i(TAG, "handleCharacter()");
		// A non-empty buffer means a word is in progress, so the predicting state is set.
		if (Spanish.getComposing().length() > 0) {
			Spanish.setPredicting(true);
		}		
		
		// Force the start of a new composing session
		if (isAlphabet(primaryCode) && Spanish.isPredictionOn() && !Spanish.isPredicting()) {
			Spanish.setPredicting(true);
			Spanish.getComposing().setLength(0);
			Spanish.getWord().reset();
		}

		Boolean eszetIsShifted = false;
		// A shifted ß (223) becomes two capital S characters. Any other key is upper-cased unless
		// getShiftKeyPressed reports true.
		if (Spanish.getInputView().isShifted()) {
			if (primaryCode == 223) {
				primaryCode = 83; // capital "S"
				eszetIsShifted = true;
			} else if (!Spanish.getShiftKeyPressed()) {
				primaryCode = Character.toUpperCase(primaryCode);
			}
		}

		if (Spanish.isPredicting()) {
			if (Spanish.getInputView().isShifted() && Spanish.getComposing().length() == 0) {
				// First key is capitalized
				Spanish.getWord().setCapitalized(true);
			}
			// Both checks run before the append, so typing the same sign twice, e.g. ´ then ´,
			// compares the new code with the sign already in the buffer.
			boolean IsSign_InCode = isSpanishLetterSign(primaryCode);
			boolean IsSign_LastChar = false;
			
			int length = Spanish.getComposing().length();			
			if (length > 0) {
				char LastChar = Spanish.getComposing().charAt(length - 1);
				IsSign_LastChar = isSpanishLetterSign(LastChar);
			}
			
			Spanish.getComposing().append((char) primaryCode);
			if (eszetIsShifted) {
				Spanish.getComposing().append((char) primaryCode);
			}
			// Keep two of "´", "~", "^", "¨", "`" signs that we can input these signs individually 
			if ((IsSign_InCode && IsSign_LastChar)) {
				Spanish.commitTyped(Spanish.getService().getCurrentInputConnection());
				return;
			} else {
				// Call IME for Libspanish
		        String IQ_CompoText = iqqijni.IQ_GetComposingText_SC(15, Spanish.getComposing().toString(), 0);
		        iqlog.i(TAG, "IQ_CompoText:" + IQ_CompoText);
		        
	            // These two error strings commit the buffer as typed and return, which also skips
	            // the shift and TextEntryState updates below.
	            if (IQ_CompoText.equals("_ERROR_KEYCODE") || (IQ_CompoText.equals("_ERROR_INITIAL") )) {
	    			Spanish.commitTyped(Spanish.getService().getCurrentInputConnection());
	    			return;
	            } else {
	            	// The buffer and the WordComposer are rebuilt from the engine's text, each
	            	// character added with the same keyCodes, so the suggestions match the text
	            	// shown.
	            	Spanish.getComposing().delete(0, Spanish.getComposing().length());
	            	Spanish.getComposing().append(IQ_CompoText);	            
	            
		            Spanish.getWord().reset();
					for (int i=0; i < IQ_CompoText.length(); i++) {		
						Spanish.getWord().add(IQ_CompoText.charAt(i), keyCodes);
					}	            	            	
		            Spanish.updateSuggestions();			           
	                IMECommonOperator.setComposingText(Spanish.getComposing().toString(), false);
	            }				
			}        
		} else {
			// Without prediction, the character goes straight to the editor.
			Spanish.getService().sendKeyChar((char) primaryCode);
		}
		
		Spanish.updateShiftKeyState(Spanish.getService().getCurrentInputEditorInfo());
		TextEntryState.typedCharacter((char) primaryCode, IMECommonOperator.isWordSeparator(primaryCode));
		
		// When isShiftOn reports true, shift is turned off and its icon reset after this one
		// character.
		if (((KeyboardFramwork) Spanish.getInputView().getKeyboard()).isShiftOn()) {
			Spanish.getInputView().setShifted(false);
			setShiftIconState(0);
			Spanish.getInputView().invalidateAllKeys();
		}
	}	
	
	@Override
	protected void changeKeyboardMode() {
		iqlog.i(TAG, "changeKeyboardMode()");

		Spanish.getKeyboardSwitcher().toggleSpanishSymbols();
		Spanish.updateShiftKeyState(Spanish.getService().getCurrentInputEditorInfo());	
	}

	public void sendSpanishBehavior(int type, boolean addSpace) {
		iqlog.i(TAG, "sendSpanishBehavior()");
		// The character just before the cursor is replaced by the given code point, with a space
		// after it when addSpace is set.
		InputConnection ic = Spanish.getService().getCurrentInputConnection();		
		ic.deleteSurroundingText(1, 0);

		String output = String.valueOf((char)type);
		ic.commitText(output, 1);
		if (addSpace) ic.commitText(" ", 1);		
	}
	
	protected static boolean isAlphabet(int code) {
		iqlog.i(TAG, "isAlphabet()");		
		// Accent signs count as letters only while no symbol keyboard is shown, because
		// isSpanishLetterSign checks that.
		if (isSpanishLetterSign(code)) {
			return true;
		} else {
			return Character.isLetter(code);
		}
	}

	private static boolean isSpanishLetterSign(int code) {
		boolean IsSign = false;
		if (code == 180 ||
			code == 126 ||
			code == 94 ||
			code == 168 ||
			code == 96 ) {
			if (!BaseKeyboardSwitcher.isSymbolKeyboard()) {
				IsSign = true;
			}
		}
		
		return IsSign;
	}
	
	@Override
	protected void updateShiftKeyState(EditorInfo attr) {
		Spanish.updateShiftKeyState(Spanish.getService().getCurrentInputEditorInfo());
	}
	
	@Override
	protected void switchInputMethod() {
		Spanish.getService().switchInputMethod("IQ://circularswitch/Spanish");
	}

	@Override
	protected int getCurrentIMENumber() {
		return Spanish.getIMENumber();
	}

	@Override		
	protected BaseKeyboardSwitcher getKeyboardSwitcher() {
		return Spanish.getKeyboardSwitcher();
	}
	
	@Override
	protected void pickSuggestion(CharSequence suggestion) {
		Spanish.pickSuggestion(suggestion);
	}
}
