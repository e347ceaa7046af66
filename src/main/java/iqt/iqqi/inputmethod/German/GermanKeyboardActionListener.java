/*
 * Turns German key presses into composing text, separators and committed words, all through static
 * state on the German service. onKey sends five specific codes to wordsOperator and every other
 * key to the base listener. wordsOperator caps the composing length and splits separators from
 * characters. handleCharacter asks the native engine to rewrite the composing text and then
 * refreshes suggestions. handleSeparator either picks the default suggestion or commits what was
 * typed, inside one batch edit.
 */
package iqt.iqqi.inputmethod.German;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardActionListener;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class GermanKeyboardActionListener extends BaseKeyboardActionListener {

    private static final String TAG = "===GermanKeyboardActionListener";
	
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG, "onKey() code= "+primaryCode);
		// While the listener is disabled, every key, including the five codes below, is dropped.
		if(super.isListenerEnable()){
			switch (primaryCode) {
			case 94:
			case 96:
			case 126:
			case 168:
			case 180:
				wordsOperator(primaryCode, keyCodes);
				break;
			default: {
				super.onKey(primaryCode, keyCodes);
				break;
			}
			}
		}
	}

	@Override
	protected void wordsOperator(int primaryCode, int[] keyCodes) {
		// Example: with 15 characters already composing, a 16th key commits those 15, clears the
		// buffer and sends the key straight to the editor, upper-cased when shifted. It starts no
		// new composition and leaves the candidate and reverted-separator flags untouched.
		if (German.getComposing() != null && German.getComposing().length() >= 15) {
			German.commitTyped(German.getService().getCurrentInputConnection());
			German.getComposing().setLength(0);
			if( German.getInputView().isShifted()) {
				German.getService().sendKeyChar((char) Character.toUpperCase(primaryCode));
			} else {
				German.getService().sendKeyChar((char)primaryCode);
			}
			
		}
		else {
			// Code 95 is a word separator but is still handled as a character, so it joins the
			// composing word.
			if (IMECommonOperator.isWordSeparator(primaryCode) && primaryCode != 95 ) {
				handleSeparator(primaryCode);
			} else {
				handleCharacter(primaryCode, keyCodes);
			}
			German.setSelectedGermanCandi(false);
			German.setJustRevertedSeparator(null);
		}

	}
    
    @Override
    public void swipeDown() {
        iqlog.i(TAG, "swipeDown()");
    }

    @Override
    public void swipeLeft() {
        iqlog.i(TAG, "swipeLeft()");
    }

    @Override
    public void swipeRight() {
        iqlog.i(TAG, "swipeRight()");
    }

    @Override
    public void swipeUp() {
        iqlog.i(TAG, "swipeUp()");
    }

    @Override
	protected void handleSeparator(int primaryCode) {
    	iqlog.i(TAG, "handleSeparator()");
		boolean pickedDefault = false;
		InputConnection ic = German.getService().getCurrentInputConnection();
		if (ic != null) {
			// The batch edit groups the commit, the separator and any swap into one editor update;
			// it is closed at the end of this method.
			ic.beginBatchEdit();
		}
		if (German.isPredicting()) {
			// Auto-correct picks the default suggestion unless the key is an apostrophe or it
			// repeats the separator that was just reverted, so typing that separator again keeps
			// the typed word.
			if (German.ismAutoCorrectOn()
					&& primaryCode != '\''
					&& (German.getJustRevertedSeparator() == null
							|| German.getJustRevertedSeparator().length() == 0 || German.getJustRevertedSeparator()
							.charAt(0) != primaryCode)) {
				pickDefaultSuggestion();
				pickedDefault = true;
			} else {
				German.commitTyped(ic);

			}
		}
		// The separator is sent here only when no default was picked.
		if (!pickedDefault) {
			German.getService().sendKeyChar((char) primaryCode);
			TextEntryState.typedCharacter((char) primaryCode, true);
		}

		// A newline never takes part in the punctuation and space swap.
		if (TextEntryState.getState() == TextEntryState.STATE_PUNCTUATION_AFTER_ACCEPTED && primaryCode != '\n') {
			swapPunctuationAndSpace();
		}
		if (pickedDefault && German.getBestWord() != null) {
			// An empty composing buffer clears the best word to "" before the acceptance is
			// recorded.
			if (German.getComposing().length() == 0) {
				German.setBestWord("");
			}
			TextEntryState.acceptedDefault(German.getWord().getTypedWord(), German.getBestWord());
		}

		German.updateShiftKeyState(German.getService().getCurrentInputEditorInfo());

		if (ic != null) {
			ic.endBatchEdit();
		}
		
	}
    
    @Override
	protected void handleCharacter(int primaryCode, int[] keyCodes) {
    	iqlog.i(TAG, "handleCharacter()");
		// Any pending composing text forces prediction on, even for keys that are not letters.
		if (German.getComposing().length() > 0) {
			German.setPredicting(true);
		}
		// A letter with prediction enabled but inactive starts a fresh word by clearing both the
		// buffer and the word composer.
		if (isAlphabet(primaryCode) && German.isPredictionOn() && !German.isPredicting()) {
			German.setPredicting(true);
			German.getComposing().setLength(0);
			German.getWord().reset();
		}
		Boolean eszetIsShifted = false;
		if (German.getInputView().isShifted()) {
			// a shifted eszet from the on-screen keyboard is written as "SS"
			if (primaryCode == 223) {
				if (mVirtualKeyboardPress) {
					primaryCode = 83;
					eszetIsShifted = true;
				}
			} else {
				// Upper-casing is skipped when German reports the shift key as pressed.
				if (!German.getShiftKeyPressed()) {
					primaryCode = Character.toUpperCase(primaryCode);
				}
			}
		}
		if (German.isPredicting()) {
			if (German.getInputView().isShifted() && German.getComposing().length() == 0) {
				// Shift at the start of a word marks the whole word as capitalized.
				German.getWord().setCapitalized(true);
			}

			boolean IsSign_InCode = isGermanLetterSign(primaryCode);
			boolean IsSign_LastChar = false;
			int length = German.getComposing().length();
			if (length > 0) {
				char LastChar = German.getComposing().charAt(length - 1);
				IsSign_LastChar = isGermanLetterSign(LastChar);
			}

			German.getComposing().append((char) primaryCode);

			// A shifted eszet becomes code 83 and is appended twice, giving two characters from
			// one key.
			if (eszetIsShifted) {
				German.getComposing().append((char) primaryCode);
			}

			// Two of the five codes in a row commit the buffer and return, skipping the engine
			// call and the shift release below.
			if (IsSign_InCode && IsSign_LastChar) {
				German.commitTyped(German.getService().getCurrentInputConnection());

				return;
			}

			String IQ_CompoText = iqqijni.IQ_GetComposingText_SC(11, German.getComposing()
					.toString(), 0);
			iqlog.i(TAG, "IQ_CompoText:" + IQ_CompoText);
			// On either engine error string, the buffer is committed as typed and the method
			// returns.
			if (IQ_CompoText.equals("_ERROR_KEYCODE") || IQ_CompoText.equals("_ERROR_INITIAL")) {
				German.commitTyped(German.getService().getCurrentInputConnection());
				return;
			} else {
				// The engine's text replaces the buffer, and the word composer is rebuilt one
				// character at a time, each with the same keyCodes, so suggestions match what is
				// shown.
				German.getComposing().delete(0, German.getComposing().length());
				German.getComposing().append(IQ_CompoText);
				German.getWord().reset();
				for (int i = 0; i < IQ_CompoText.length(); i++) {
					German.getWord().add(IQ_CompoText.charAt(i), keyCodes);
				}
				German.updateSuggestions();
				IMECommonOperator.setComposingText(German.getComposing().toString(), false);
			}
		} else {
			German.getService().sendKeyChar((char) primaryCode);
			if (eszetIsShifted) {
				German.getService().sendKeyChar((char) primaryCode);
			}
		}
		TextEntryState.typedCharacter((char) primaryCode, IMECommonOperator.isWordSeparator(primaryCode));

		// Shift acts once: after one character it is released and the keys are redrawn. The early
		// returns above leave it on.
		if (((KeyboardFramwork) German.getInputView().getKeyboard()).isShiftOn()) {
			German.getInputView().setShifted(false);
			setShiftIconState(0);
			German.getInputView().invalidateAllKeys();
			return;
		}
	}
    
    @Override
    protected void changeKeyboardMode() {
		iqlog.i(TAG, "changeKeyboardMode()");
    	German.getKeyboardSwitcher().toggleGermanSymbols();
		German.updateShiftKeyState(German.getService().getCurrentInputEditorInfo());
    }
    
    protected static boolean isAlphabet(int code) {
		iqlog.i(TAG, "isAlphabet()");
		// The five codes count as letters only while the symbol keyboard is not showing.
		if (isGermanLetterSign(code)) {
			return true;
		} else {
			return Character.isLetter(code);
		}
	}
    
	private static boolean isGermanLetterSign(int code) {
		if ((code == 94 || code == 168 || code == 96 || code == 126 || code == 180) && !BaseKeyboardSwitcher.isSymbolKeyboard()) {
			return true;
		}
		return false;
	}
	
	@Override
	protected void updateShiftKeyState (EditorInfo attr) {
    	// The attr argument is ignored; the editor info is always read again from the service.
    	German.updateShiftKeyState(German.getService().getCurrentInputEditorInfo());
	}
	
	@Override
    protected void switchInputMethod() {
		German.getService().switchInputMethod("IQ://circularswitch/German");
	}
	
	@Override
	protected int getCurrentIMENumber() {
		return German.getIMENumber();
	}

	@Override
	protected BaseKeyboardSwitcher getKeyboardSwitcher() {
		return German.getKeyboardSwitcher();
	}
	
	@Override
	protected void pickSuggestion(CharSequence suggestion) {
		German.pickSuggestion(suggestion);
	}
	
}
