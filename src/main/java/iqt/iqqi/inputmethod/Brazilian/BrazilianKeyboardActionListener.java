/*
 * Turns Brazilian key presses into text. Two shortcut codes commit fixed strings, and accent keys
 * and letters build a composing word that the native engine (language 19) rewrites. Separators
 * close the word, picking the default suggestion when auto-correct applies. Word state lives in
 * static accessors on Brazilian (composing buffer, word composer, predicting flag, best word,
 * reverted separator) and is shared with BrazilianCandidate.
 */
package iqt.iqqi.inputmethod.Brazilian;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardActionListener;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class BrazilianKeyboardActionListener extends BaseKeyboardActionListener {
	private static final String TAG = "===BrazilianKeyboardActionListener";
	
	public void onKey(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG, "onKey() code= " + primaryCode);
		// While the listener is disabled, every key is dropped.
		if(super.isListenerEnable()){
			switch(primaryCode){
			case 333:
				mService.getCurrentInputConnection().commitText("www.", 1);
				// After committing the shortcut text, code -2 is dispatched again through onKey;
				// it reaches the default branch, so the base listener handles it.
				onKey(-2, keyCodes);
				break;
			case 334:
				mService.getCurrentInputConnection().commitText(".com", 1);
				onKey(-2, keyCodes);
				break;
			// These five accent codes match the ones isBrazilianLetterSign accepts. All other
			// codes go to the base listener.
			case '`':
			case 0xB4:
			case '^':
			case '~':
			case 0xA8:
				wordsOperator(primaryCode, keyCodes);
				break;
			default:
				super.onKey(primaryCode, keyCodes);
				break;
			}
		}
	}
	
	protected void wordsOperator(int primaryCode, int[] keyCodes) {
		int code;
		// Once the buffer reaches 15 characters, it is committed and emptied. The key is then sent
		// as a plain character, uppercased when shifted, and composition is skipped for this key.
		if (Brazilian.getComposing() != null && Brazilian.getComposing().length() >= 15) {
			Brazilian.commitTyped(mService
					.getCurrentInputConnection());
			Brazilian.getComposing().setLength(0);
			
			if ((Brazilian.getInputView()).isShifted()) {
				code = Character.toUpperCase(primaryCode);
				mService.sendKeyChar((char) code);
			} else {
				code = primaryCode;
				mService.sendKeyChar((char) code);
			}
			return;
		}
		// '_' is treated as a character even if it counts as a word separator.
		if (IMECommonOperator.isWordSeparator(primaryCode) && primaryCode != '_') {
			handleSeparator(primaryCode);
		} else {
			handleCharacter(primaryCode, keyCodes);
		}

		// Cancel the just reverted state
		Brazilian.setSelectedBrazilianCandi(false);
		Brazilian.setJustRevertedSeparator(null);
	}

	public void swipeDown() {
		iqlog.i(TAG, "swipeDown()");
	}

	public void swipeUp() {
		iqlog.i(TAG, "swipeUp()");
	}

	public void swipeRight() {
		iqlog.i(TAG, "swipeRight()");
	}

	public void swipeLeft() {
		iqlog.i(TAG, "swipeLeft()");
	}

	/**
	 * Finishes the current word on a separator key, inside one batch edit so the commit, the
	 * separator and any punctuation swap arrive together.
	 */
	protected void handleSeparator(int primaryCode) {
		iqlog.i(TAG, "handleSeparator()");
		boolean pickedDefault = false;
		// Handle separator
		InputConnection ic = mService.getCurrentInputConnection();
		if (ic != null) {
			ic.beginBatchEdit();
		}
		if (Brazilian.isPredicting()) {
			// In certain languages where single quote is a separator, it's
			// better
			// not to auto correct, but accept the typed word. For instance,
			// in Italian
			// dov' should not be expanded to dove' because the elision
			// requires the last vowel
			// to be removed.
			if (Brazilian.isAutoCorrectOn()
					&& primaryCode != '\''
					&& (Brazilian.getJustRevertedSeparator() == null
							|| Brazilian.getJustRevertedSeparator().length() == 0 || Brazilian.getJustRevertedSeparator().charAt(
							0) != primaryCode)) {
				// Reached only when auto-correct is on, the key is not an apostrophe, and the
				// just-reverted separator is null, empty or starts with a different character.
				// Pressing the reverted separator again commits the typed text instead.
				pickDefaultSuggestion();
				pickedDefault = true;
			} else {
				Brazilian.commitTyped(ic);
			}
		}
		// The separator character is sent here only when no default suggestion was picked.
		if (!pickedDefault) {
			mService.sendKeyChar((char) primaryCode);
			TextEntryState.typedCharacter((char) primaryCode, true);
		}

		// Enter is excluded, so a newline is never swapped with the preceding space.
		if (TextEntryState.getState() == TextEntryState.STATE_PUNCTUATION_AFTER_ACCEPTED
				&& primaryCode != '\n') {
			swapPunctuationAndSpace();
		}
		if (pickedDefault && Brazilian.getBestWord() != null) {
			// With an empty buffer the best word is reset to "" before the acceptance is recorded.
			if (Brazilian.getComposing().length() == 0) {
				Brazilian.setBestWord("");
			}

			TextEntryState.acceptedDefault(Brazilian.getWord()
					.getTypedWord(), Brazilian.getBestWord());
		}

		Brazilian.updateShiftKeyState(mService
				.getCurrentInputEditorInfo());
		if (ic != null) {
			ic.endBatchEdit();
		}
	}

	protected void handleCharacter(int primaryCode, int keyCodes[]) {
		iqlog.i(TAG, "handleCharacter()");

		// A non-empty buffer forces predicting on, so further keys keep extending the same word.
		if (Brazilian.getComposing().length() > 0) {
			Brazilian.setPredicting(true);
		}
		// A letter or accent sign starts a fresh word when prediction is enabled and no word is in
		// progress. The buffer and word composer are reset first.
		if (isAlphabet(primaryCode) && Brazilian.isPredictionOn()
				&& !Brazilian.isPredicting()) {
			Brazilian.setPredicting(true);
			Brazilian.getComposing().setLength(0);
			Brazilian.getWord().reset();
		}
		Boolean eszetIsShifted = false;
		if ((Brazilian.getInputView()).isShifted()) {
			// When shifted, code 223 becomes 83 and is appended twice below. Other codes are
			// uppercased unless getmShiftKeyPressed() is true.
			if (primaryCode == 223) {
				primaryCode = 83;
				eszetIsShifted = true;
			} else {
				if (!Brazilian.getmShiftKeyPressed()) {
					primaryCode = Character.toUpperCase(primaryCode);
				}
			}
		}
		if (Brazilian.isPredicting()) {
			if ((Brazilian.getInputView()).isShifted()
					&& Brazilian.getComposing().length() == 0) {
				Brazilian.getWord().setCapitalized(true);
			}

			// Two accent signs in a row end the word. For example, with "a~" composing, pressing
			// '^' appends it, then commits "a~^" and returns.
			boolean IsSign_InCode = isBrazilianLetterSign(primaryCode);
			boolean IsSign_LastChar = false;
			char LastChar;
			final int length = Brazilian.getComposing().length();
			if (length > 0) {
				LastChar = Brazilian.getComposing().charAt(length - 1);
				IsSign_LastChar = isBrazilianLetterSign(LastChar);
			}
			Brazilian.getComposing().append((char) primaryCode);
			if (eszetIsShifted)
				Brazilian.getComposing().append((char) primaryCode);

			if (IsSign_InCode && IsSign_LastChar) {
				Brazilian.commitTyped(mService
						.getCurrentInputConnection());
				return;
			}

			// The engine receives the whole buffer, including the key just appended, and its
			// output replaces the buffer below.
			String IQ_CompoText = iqqijni.IQ_GetComposingText_SC(
					19, Brazilian.getComposing().toString(), 0);
			iqlog.i(TAG, "IQ_CompoText:" + IQ_CompoText);
			if (IQ_CompoText.equals("_ERROR_KEYCODE") || IQ_CompoText.equals("_ERROR_INITIAL")) {
				// Letter sign,not include in combining,
				// then commit typed and don't do anything.
				Brazilian.commitTyped(mService
						.getCurrentInputConnection());
				return;
			}

			// Refresh the composing words with IQ_CompoText character by
			// character.
			Brazilian.getComposing().delete(0, Brazilian.getComposing().length());
			Brazilian.getComposing().append(IQ_CompoText);
			// The composer is rebuilt with one add per output character, each with the same
			// keyCodes, so its length matches the new buffer.
			Brazilian.getWord().reset();
			for (int i = 0; i < IQ_CompoText.length(); i++) {
				Brazilian.getWord().add(IQ_CompoText.charAt(i), keyCodes);
			}
			Brazilian.updateSuggestions();
			IMECommonOperator.setComposingText(Brazilian.getComposing()
					.toString(), false);
		} else {
			// Without prediction the key goes straight to the editor.
			Brazilian.getService().sendKeyChar((char) primaryCode);
		}

		TextEntryState.typedCharacter((char) primaryCode,
				IMECommonOperator.isWordSeparator(primaryCode));
		// A one-shot shift is released after a single character, and the keys are redrawn to show
		// it.
		if(((KeyboardFramwork)(Brazilian.getInputView()).getKeyboard()).isShiftOn()){
			Brazilian.getInputView().setShifted(false);
			setShiftIconState(0);
			Brazilian.getInputView().invalidateAllKeys();
		}
	}

	/**
	 * Toggles between the symbol and alphabet keyboards. When alphabet mode results, the keyboard
	 * is cast to BrazilianKeyboard for the shift-lock call, then the shift state is refreshed from
	 * the current editor.
	 */
	protected void changeKeyboardMode() {
		iqlog.i(TAG, "changeKeyboardMode()");
		Brazilian.getKeyboardSwitcher().toggleBrazilianSymbols();
		if (KeyboardSwitcher.isAlphabetMode()) {
			if (((BrazilianKeyboard) Brazilian.getInputView().getKeyboard()).isShiftLocked()) {
				((BrazilianKeyboard) Brazilian.getInputView().getKeyboard()).setShiftLocked(true);
			} else {
				((BrazilianKeyboard) Brazilian.getInputView().getKeyboard()).setShiftLocked(false);
			}
		}
		Brazilian.updateShiftKeyState(Brazilian.getService()
				.getCurrentInputEditorInfo());
	}

	protected static boolean isAlphabet(int code) {
		iqlog.i(TAG, "isAlphabet()");
		// Accent signs count as letters, so they can start a word in handleCharacter.
		if (isBrazilianLetterSign(code)) {
			return true;
		}
		return Character.isLetter(code);
	}

	private static boolean isBrazilianLetterSign(int code) {
		// These codes are letter signs only while the symbol keyboard is not showing.
		return (code == 180 || code == 126 || code == 94 || code == 168 || code == 96)
				&& !BaseKeyboardSwitcher.isSymbolKeyboard();
	}

	protected void updateShiftKeyState(EditorInfo attr) {
		// The attr argument is ignored; the editor info is read again from the service.
		Brazilian.updateShiftKeyState(Brazilian.getService()
				.getCurrentInputEditorInfo());
	}

	protected void switchInputMethod() {
		Brazilian
				.getService()
				.switchInputMethod("IQ://circularswitch/Brazilian");
	}

	protected int getCurrentIMENumber() {
		return Brazilian.getIMENumber();
	}

	protected BaseKeyboardSwitcher getKeyboardSwitcher() {
		return Brazilian.getKeyboardSwitcher();
	}

	protected void pickSuggestion(CharSequence suggestion) {
		Brazilian.pickSuggestion(suggestion);
	}
}
