/*
 * Routes Dutch key presses into composing text, native prediction and multi-tap. onKey sends
 * digits and '&' on the 12-key symbol keyboard to refreshSymbol_12KEY and accent keys to
 * wordsOperator; everything else goes to the base listener, which feeds handleCharacter and
 * handleSeparator. Composing text lives in Dutch's shared buffer, and handleCharacter appends to
 * it, passes it through the native engine and refreshes suggestions. Each multi-tap press stamps a
 * start time and posts a delayed message; the static handler keeps reposting while taps are within
 * the interval and commits the pending symbol once the interval lapses.
 */
package iqt.iqqi.inputmethod.Dutch;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardActionListener;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class DutchKeyboardActionListener extends BaseKeyboardActionListener {

	private class OnKeyFunctionCode extends BaseKeyboardActionListener.OnKeyFunctionCode {
		/**
		 * Key code for the cedilla key, handled with the other accent codes in onKey.
		 */
		public static final int SPECIAL_COMBINATION_SYMBOLS_6 =184;
	}

	private MultiType m12KEY = Dutch.getm12KEY();
	
	private static final String TAG = "===DutchKeyboardActionListener";

	/**
	 * This is read once when the class loads, so Dutch's multi-tap instance must already exist at
	 * that point.
	 */
	private static final long m12KEYDelayTime = Dutch.getm12KEY().mMilliSec; // reaction time
	private static final int MSG_REFRESH_SYMBOL = 1; // Refreshing symbol interactive message

	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH_SYMBOL:
				// Stops without reposting when composing is empty, or when it begins with a letter
				// outside a password field, since letters are left for prediction rather than
				// auto-committed.
				if (Dutch.getComposing().length() > 0) {
					int firstWord = Dutch.getComposing().codePointAt(0);
					if (isAlphabet(firstWord) && !Dutch.isPasswordField()) {
						break;
					}
					// A later tap resets the start time, so a message that arrives early simply
					// waits another interval.
					if (Dutch.getm12KEY().onTime()) {
						mHandler.sendEmptyMessageDelayed(
								MSG_REFRESH_SYMBOL, m12KEYDelayTime);
						break;
					}
					Dutch.setPredicting(true);
					IMECommonOperator.sendCompoTextAndClearAll();
					// Drops any other pending refresh, since the symbol has now been committed.
					mHandler.removeMessages(MSG_REFRESH_SYMBOL);
				}
			}
		}
	};

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG, "onKey() code= " + primaryCode);

		if (!super.isListenerEnable())
			return;

		// On the 12-key symbol keyboard, digits and '&' are the multi-tap keys defined by the
		// symbol maps.
		if (Dutch.getKeyboardSwitcher().is12KeySymbolsKBD()
				&& ((primaryCode >= '0' && primaryCode <= '9') || primaryCode == '&')) {
			refreshSymbol_12KEY(primaryCode);
		} else {
			switch (primaryCode) {
			case OnKeyFunctionCode.Func_12KeySymbols:
				// Pending text is committed and the tap state cleared before switching, so no
				// half-cycled character carries over.
				IMECommonOperator.sendCompoTextAndClearAll();
				m12KEY.MultiType_Clear();
				switchTo12KeySymbolsKBD();
				break;
				
			// 94, 96, 126, 168, 180 and 184 are '^', '`', '~', '¨', '´' and '¸', the accent signs
			// that isDutchLetterSign accepts.
			case 94:
			case 96:
			case 126:
			case 168:
			case 180:
			case OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_6:
				wordsOperator(primaryCode, keyCodes);
				break;
				
			default:
				super.onKey(primaryCode, keyCodes);
			}
		}
	}

	@Override
	protected void wordsOperator(int primaryCode, int[] keyCodes) {
		// 12-key layout in a password field: cycle the characters directly
		if (KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1 && Dutch.isPasswordField()) {
			refreshSymbol_12KEY(primaryCode);
		} else if (Dutch.getComposing() != null
				&& Dutch.getComposing().length() >= 15) {
			// The buffer is full, send the original symbol that was input.
			Dutch.commitTyped(mService.getCurrentInputConnection());
			// Composing is capped at 15 characters: at that length the word is committed, the
			// buffer emptied, and the key sent on its own, upper-cased when shifted.
			Dutch.getComposing().setLength(0);
			if (Dutch.getInputView().isShifted())
				mService.sendKeyChar((char) Character.toUpperCase(primaryCode));
			else
				mService.sendKeyChar((char) primaryCode);
		} else {
			// '_' counts as a word separator elsewhere but is kept inside words here.
			if (IMECommonOperator.isWordSeparator(primaryCode) && primaryCode != '_') {
				handleSeparator(primaryCode);
		    } else {
				handleCharacter(primaryCode, keyCodes);
			}
			// Any typed key ends the just-picked-candidate state and forgets a reverted separator.
			Dutch.setSelectedDutchCandi(false);
			Dutch.setJustRevertedSeparator(null);
		}
	}

	public void refreshSymbol_12KEY(int primaryCode) {

		iqlog.i(TAG, "refreshSymbol_12KEY()" + primaryCode);

		String CompoText = m12KEY.MultiType_Input(primaryCode, Dutch
				.getComposing().toString());

		// If the native result is longer than one character, the current composing is committed
		// and the raw key starts a new composing; otherwise the single returned character replaces
		// the buffer.
		if (CompoText.length() > 1) {
			Dutch.setPredicting(true);
			IMECommonOperator.sendCompoTextAndClearAll();
			Dutch.getComposing().append((char) primaryCode);
		} else {
			Dutch.getComposing().setLength(0);
			Dutch.getComposing().append(CompoText);
		}
		InputConnection ic = mService.getCurrentInputConnection();
		if (ic != null) {
			ic.setComposingText(Dutch.getComposing(), 1);
		}
		// Each tap restarts the timer and posts a fresh refresh, so the symbol commits only after
		// a full interval without taps.
		m12KEY.setStartTime(System.currentTimeMillis());
		mHandler.sendEmptyMessageDelayed(MSG_REFRESH_SYMBOL, m12KEYDelayTime);
	}

	protected void handleCharacter(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG, "handleCharacter()");

		// A non-empty buffer means a word is in progress, so prediction is forced on even if it
		// was off.
		if (Dutch.getComposing().length() > 0) {
			Dutch.setPredicting(true);
		}

		if (isAlphabet(primaryCode) && Dutch.isPredictionOn()
				&& !Dutch.isPredicting()) {
			Dutch.setPredicting(true);
			Dutch.getComposing().setLength(0);
			Dutch.getWord().reset();
		}
		Boolean eszetIsShifted = false;
		if (Dutch.getInputView().isShifted()) {
			// 223 is 'ß'. Shifted, it becomes 'S', and the flag makes the non-12-key path append
			// it twice, giving "SS".
			if (primaryCode == 223) { // shifted ß becomes "SS"
				primaryCode = 'S';
				eszetIsShifted = true;
			} else {
				// Upper-casing happens only when this flag is false.
				if (!Dutch.getmShiftKeyPressed()) {
					primaryCode = Character.toUpperCase(primaryCode);
				}
			}
		}

		if (Dutch.isPredicting()) {
			// Capitalize the word if it starts while shifted

			if (Dutch.getInputView().isShifted()
					&& Dutch.getComposing().length() == 0) {
				Dutch.getWord().setCapitalized(true);
			}

			// Two accent signs in a row do not combine: after appending, the word is committed as
			// typed and suggestions are skipped.
			boolean IsSign_InCode = isDutchLetterSign(primaryCode);
			boolean IsSign_LastChar = false;
			int length = Dutch.getComposing().length();
			if(length>0){ 
				char LastChar = Dutch.getComposing().charAt(length - 1);
				IsSign_LastChar = isDutchLetterSign(LastChar);
			}

			if (1 == KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout()) {

				Dutch.setAutoSendSymbol_12KEY(false);
				// A composing that starts with a non-letter is a leftover multi-tap symbol, so it
				// is committed before the letter and the auto-send flag records this.
				if (Dutch.getComposing().length() > 0) {
					int firstWord = Dutch.getComposing().codePointAt(0);
					if (isAlphabet(firstWord) == false) {
						mService.getCurrentInputConnection().commitText(
								Dutch.getComposing(), 1);
						Dutch.getComposing().delete(0, Dutch.getComposing().length());
						Dutch.setAutoSendSymbol_12KEY(true);
					}
				}
				// The key code is lowered before the multi-tap lookup, so case comes from
				// whichever key map setShifted loaded.
				int keycode = Character.toLowerCase(primaryCode);
				String CompoText = m12KEY.MultiType_Input(keycode, Dutch
						.getComposing().toString());
				Dutch.getComposing().delete(0, Dutch.getComposing().length());
				Dutch.getComposing().append(CompoText);
			} else {
				Dutch.getComposing().append((char) primaryCode);
				if (eszetIsShifted) {
					Dutch.getComposing().append((char) primaryCode);
				}
			}

			if (IsSign_InCode == true && IsSign_LastChar == true) {
				Dutch.commitTyped(mService.getCurrentInputConnection());
				return;
			}

			// The native engine may rewrite the whole buffer, so its result replaces the composing
			// and the word composer is rebuilt one character at a time to match.
			String IQ_CompoText = iqqijni.IQ_GetComposingText_SC(
					33, Dutch.getComposing().toString(), 0);

			iqlog.i(TAG, "IQ_CompoText:" + IQ_CompoText);
			// Either of these error results commits the buffer as typed and skips suggestions.
			if (IQ_CompoText.equals("_ERROR_KEYCODE")
					|| IQ_CompoText.equals("_ERROR_INITIAL")) {
				Dutch.commitTyped(mService.getCurrentInputConnection());
				return;
			} else {
				Dutch.getComposing().delete(0, Dutch.getComposing().length());
				Dutch.getComposing().append(IQ_CompoText);
				Dutch.getWord().reset();
				for (int i = 0; i < IQ_CompoText.length(); i++) {
					Dutch.getWord().add(IQ_CompoText.charAt(i), keyCodes);
				}
			}
			Dutch.updateSuggestions();
			IMECommonOperator.setComposingText(Dutch.getComposing().toString(), false);
		} else {
			iqlog.i(TAG, "Send Directly:" + (char) primaryCode);
			// Without prediction, the character goes straight to the editor.
			Dutch.getService().sendKeyChar((char) primaryCode);
		}

		Dutch.updateShiftKeyState(mService.getCurrentInputEditorInfo());
		TextEntryState.typedCharacter((char) primaryCode,
				IMECommonOperator.isWordSeparator(primaryCode));

		// Shift acts once: after a character, an active shift is cleared and its icon reset.
		if (((KeyboardFramwork) Dutch.getInputView().getKeyboard()).isShiftOn()) {
			Dutch.getInputView().setShifted(false);
			setShiftIconState(0);
			Dutch.getInputView().invalidateAllKeys();
		}
	}

	protected void changeKeyboardMode() {

		iqlog.i(TAG, "changeKeyboardMode()");
		Dutch.getKeyboardSwitcher().toggleDutchSymbols();
		Dutch.updateShiftKeyState(mService.getCurrentInputEditorInfo());
	}

	@Override
	protected void switchTo12KeySymbolsKBD() {

		iqlog.i(TAG, "switchTo12KeySymbolsKBD()");

		super.switchTo12KeySymbolsKBD();

		// The base call toggles the keyboard; symbol maps load only when the result is the symbol
		// keyboard.
		if (Dutch.getKeyboardSwitcher().is12KeySymbolsKBD()) {

			m12KEY.MultiType_Clear();
			m12KEY.MultiType_KeyDefine(m12KEY.mSymbols);
		}
	}

	/**
	 * Accent signs count as letters on the letter keyboard, so a word may start with one.
	 */
	protected static boolean isAlphabet(int code) {
		iqlog.i(TAG, "isAlphabet()");
		if (isDutchLetterSign(code)) {
			return true;
		} else {
			return Character.isLetter(code);
		}
	}

	private static boolean isDutchLetterSign(int code) {

		// On a symbol keyboard these characters are plain symbols.
		if ((code == '^' || code == '`' || code == '´' || code == '~'
				|| code == '¨' || code == '¸')
				&& !BaseKeyboardSwitcher.isSymbolKeyboard())
			return true;
		else
			return false;
	}

	@Override
	protected void updateShiftKeyState(EditorInfo attr) {

		Dutch.updateShiftKeyState(Dutch.getService()
				.getCurrentInputEditorInfo());
	}

	@Override
	protected void switchInputMethod() {
		Dutch.getService()
				.switchInputMethod("IQ://circularswitch/Dutch");
	}

	@Override
	protected int getCurrentIMENumber() {
		return Dutch.getIMENumber();
	}
	
	@Override
	protected void pickSuggestion(CharSequence suggestion) {
		Dutch.pickSuggestion(suggestion);
	}

	@Override
	protected BaseKeyboardSwitcher getKeyboardSwitcher() {
		return Dutch.getKeyboardSwitcher();
	}
}
