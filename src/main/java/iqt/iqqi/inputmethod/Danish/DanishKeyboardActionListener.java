/*
 * Turns Danish key presses into composing text, candidate updates and commits. onKey sends digits
 * and '&' on the 12-key symbol page to refreshSymbol_12KEY, key -121 to a commit followed by a
 * switch to the 12-key symbol page, the five accent dead keys to wordsOperator, and every other
 * code to the base listener. The composing buffer, word and predicting flags live in Danish
 * statics, shared with a static handler. That handler polls the multi-tap timer and commits a
 * pending symbol once tapping stops.
 */
package iqt.iqqi.inputmethod.Danish;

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

public class DanishKeyboardActionListener extends BaseKeyboardActionListener {
	private static final String TAG = "===DanishKeyboardActionListener";
	/**
	 * Captured once when the listener is created, while the handler reads Danish.getm12KEY()
	 * afresh on each message.
	 */
	private MultiType m12KEY = Danish.getm12KEY();
	/**
	 * Interval in milliseconds between checks of the multi-tap timer.
	 */
	private static final long m12KEYDelayTime = 1100L;

	private static final int MSG_REFRESH_SYMBOL = 1;
	/**
	 * Static, so every listener instance shares one message queue and one polling loop.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH_SYMBOL:
				// With empty composing text nothing is posted again, which ends the polling chain.
				if (Danish.getComposing().length() > 0) {

					int firstWord = Danish.getComposing().codePointAt(0);
					// Composing text that starts with a letter stops polling unless this is a
					// password field, so only symbol runs are auto-committed.
					if (isAlphabet(firstWord) && !Danish.isPasswordField()) {
						break;
					}
					// Once onTime() is false the symbol is committed and pending refreshes are
					// dropped; while still on time the handler re-posts itself for another check
					// 1100 ms later.
					if (!Danish.getm12KEY().onTime()) {
						Danish.setPredicting(true);
						IMECommonOperator.sendCompoTextAndClearAll();
						mHandler.removeMessages(MSG_REFRESH_SYMBOL);
						break;
					}
					mHandler.sendEmptyMessageDelayed(MSG_REFRESH_SYMBOL, m12KEYDelayTime);

				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG, "onKey() code= " + primaryCode);

		if (super.isListenerEnable()) {
			// 48–57 are '0'–'9' and 38 is '&'; on the 12-key symbol page these cycle symbols
			// through multi-tap instead of reaching the switch.
			if (Danish.getKeyboardSwitcher().is12KeySymbolsKBD()
					&& (primaryCode >= 48 && primaryCode <= 57
							|| primaryCode == 38)) {

				refreshSymbol_12KEY(primaryCode);
			} else {
				switch (primaryCode) {
				case -121:
					IMECommonOperator.sendCompoTextAndClearAll();
					m12KEY.MultiType_Clear();
					switchTo12KeySymbolsKBD();
					break;

				// dead keys: ^ ` ~ ¨ ´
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

	}

	@Override
	protected void wordsOperator(int primaryCode, int[] keyCodes) {
		if (KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1 && Danish.isPasswordField()) {// 在12key軟鍵盤上，當為password_field時要執行的程式方法
			refreshSymbol_12KEY(primaryCode);
		} else if ((Danish.getComposing() != null) && (Danish.getComposing().length() >= 15)) {
			Danish.commitTyped(mService.getCurrentInputConnection());
			Danish.getComposing().setLength(0);
			if (Danish.getInputView().isShifted()) {
				mService.sendKeyChar((char) Character.toUpperCase(primaryCode));
			} else {
				mService.sendKeyChar((char) primaryCode);
			}
		} else {
			// Underscore is kept inside the word even if isWordSeparator counts it as a separator.
			if (IMECommonOperator.isWordSeparator(primaryCode) && primaryCode != '_') {
				handleSeparator(primaryCode);
			} else {
				handleCharacter(primaryCode, keyCodes);
			}
			// Cancel the just reverted state
			Danish.setSelectedDanishCandi(false);
			Danish.setJustRevertedSeparator(null);
		}

	}

	@Override
	public void refreshSymbol_12KEY(int primaryCode) {
		iqlog.i(TAG, "refreshSymbol_12KEY()" + primaryCode);

		String CompoText = m12KEY.MultiType_Input(primaryCode, Danish.getComposing().toString());

		// A result longer than one character commits the current composing text and restarts
		// composing with only this key's character; otherwise the returned text replaces composing
		// outright.
		if (CompoText.length() > 1) {
			Danish.setPredicting(true);
			IMECommonOperator.sendCompoTextAndClearAll();
			Danish.getComposing().append((char) primaryCode);
		} else {
			Danish.getComposing().setLength(0);
			Danish.getComposing().append(CompoText);
		}
		InputConnection ic = mService.getCurrentInputConnection();
		if (ic != null) {
			ic.setComposingText(Danish.getComposing(), 1);
		}

		// Stamping the start time and posting a refresh lets the handler commit the symbol once
		// onTime() turns false.
		m12KEY.setStartTime(System.currentTimeMillis());
		mHandler.sendEmptyMessageDelayed(MSG_REFRESH_SYMBOL, m12KEYDelayTime);
	}

	@Override
	protected void handleCharacter(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG, "handleCharacter()");

		// Any existing composing text forces predicting on before the checks below.
		if (Danish.getComposing().length() > 0) {
			Danish.setPredicting(true);
		}

		// A letter starts a fresh word only when prediction is enabled and no word is in progress.
		if (isAlphabet(primaryCode) && Danish.isPredictionOn() && !Danish.isPredicting()) {
			Danish.setPredicting(true);
			Danish.getComposing().setLength(0);
			Danish.getWord().reset();
		}

		Boolean eszetIsShifted = false; // 專門處理ß(無大寫ß，須打S來取而代之)時用的
		if (Danish.getInputView().isShifted()) {
			if (primaryCode == 223) {
				// 處理當ß時，要大寫時，變SS
				primaryCode = 'S';
				eszetIsShifted = true;
			} else if (!Danish.getmShiftKeyPressed()) {
				primaryCode = Character.toUpperCase(primaryCode);
			}
		}

		if (Danish.isPredicting()) {
			if (Danish.getInputView().isShifted() && Danish.getComposing().length() == 0) {
				Danish.getWord().setCapitalized(true);
			}

			// Both flags are read before the new code is appended, so IsSign_LastChar describes
			// the previous character.
			boolean IsSign_InCode = isDanishLetterSign(primaryCode);
			boolean IsSign_LastChar = false;
			int length = Danish.getComposing().length();
			if (length > 0) {
				char LastChar = Danish.getComposing().charAt(length - 1);
				IsSign_LastChar = isDanishLetterSign(LastChar);
			}
			// On the 12-key layout a leading non-letter is committed first, then the key is
			// lowercased and run through multi-tap; e.g. composing "?" followed by 'A' commits "?"
			// and composes MultiType_Input('a', "").
			if (KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1) {
				Danish.setAutoSendSymbol_12KEY(false);
				if (Danish.getComposing().length() > 0) {// 若不是字母,送出并更新畫面
					int firstWord = Danish.getComposing().codePointAt(0);
					if (!isAlphabet(firstWord)) {
						mService.getCurrentInputConnection().commitText(Danish.getComposing(), 1);
						Danish.getComposing().delete(0, Danish.getComposing().length());
						Danish.setAutoSendSymbol_12KEY(true);
					}
				}
				int keycode = Character.toLowerCase(primaryCode);
				String CompoText = m12KEY.MultiType_Input(keycode, Danish.getComposing().toString());
				Danish.getComposing().delete(0, Danish.getComposing().length());
				Danish.getComposing().append(CompoText);
			} else {
				Danish.getComposing().append((char) primaryCode);

				// A shifted ß arrives here as 'S' and is appended twice, giving "SS".
				if (eszetIsShifted)
					Danish.getComposing().append((char) primaryCode);
			}

			// Two accent signs in a row commit the word and return early, skipping the engine call
			// and suggestion update.
			if (IsSign_InCode && IsSign_LastChar) {
				Danish.commitTyped(mService.getCurrentInputConnection());
				return;
			}
			// The engine rewrites the composing text; either error result commits what was typed
			// instead of replacing it.
			String IQ_CompoText = iqqijni.IQ_GetComposingText_SC(30, Danish.getComposing().toString(), 0);
			iqlog.i(TAG, "IQ_CompoText:" + IQ_CompoText);
			if (IQ_CompoText.equals("_ERROR_KEYCODE") || IQ_CompoText.equals("_ERROR_INITIAL")) {
				Danish.commitTyped(mService.getCurrentInputConnection());
				return;
			}
			Danish.getComposing().delete(0, Danish.getComposing().length());
			Danish.getComposing().append(IQ_CompoText);

			// The word is rebuilt from the engine's text so suggestions match what is shown; the
			// same keyCodes are attached to every character.
			Danish.getWord().reset();
			for (int i = 0; i < IQ_CompoText.length(); i++) {
				Danish.getWord().add(IQ_CompoText.charAt(i), keyCodes);
			}
			Danish.updateSuggestions();

			IMECommonOperator.setComposingText(Danish.getComposing().toString(), false);
		} else {
			// Without prediction the key goes straight to the editor.
			Danish.getService().sendKeyChar((char) primaryCode);
		}
		Danish.updateShiftKeyState(mService.getCurrentInputEditorInfo());
		TextEntryState.typedCharacter((char) primaryCode, IMECommonOperator.isWordSeparator(primaryCode));
		// Turn off caps lock after a character is pressed
		if (((KeyboardFramwork) Danish.getInputView().getKeyboard()).isShiftOn()) {
			Danish.getInputView().setShifted(false);
			setShiftIconState(0);

			Danish.getInputView().invalidateAllKeys();
		}
	}

	@Override
	protected void changeKeyboardMode() {
		iqlog.i(TAG, "changeKeyboardMode()");
		Danish.getKeyboardSwitcher().toggleDanishSymbols();
		Danish.updateShiftKeyState(mService.getCurrentInputEditorInfo());
	}

	@Override
	protected void switchTo12KeySymbolsKBD() {
		iqlog.i(TAG, "switchTo12KeySymbolsKBD()");
		super.switchTo12KeySymbolsKBD();
		// The multi-tap table switches to symbols only if the base call actually landed on the
		// 12-key symbol page.
		if (Danish.getKeyboardSwitcher().is12KeySymbolsKBD()) {
			m12KEY.MultiType_Clear();
			m12KEY.MultiType_KeyDefine(m12KEY.mSymbols);
		}
	}

	/**
	 * Accent dead keys count as letters, so they can start or continue a word.
	 */
	protected static boolean isAlphabet(int code) {
		iqlog.i(TAG, "isAlphabet()");
		if (isDanishLetterSign(code)) {
			return true;
		} else {
			return Character.isLetter(code);
		}
	}

	/**
	 * These five codes count as accent signs only while the symbol keyboard is not shown.
	 */
	private static boolean isDanishLetterSign(int code) {
		return (code == 180 || code == 126
				|| code == 94 || code == 168
				|| code == 96) && !BaseKeyboardSwitcher.isSymbolKeyboard();
	}

	@Override
	protected void updateShiftKeyState(EditorInfo attr) {
		Danish.updateShiftKeyState(attr);
	}

	@Override
	protected void switchInputMethod() {
		Danish.getService().switchInputMethod("IQ://circularswitch/Danish");
	}

	@Override
	protected int getCurrentIMENumber() {
		return Danish.getIMENumber();
	}

	@Override
	protected BaseKeyboardSwitcher getKeyboardSwitcher() {
		return Danish.getKeyboardSwitcher();
	}

	@Override
	protected void pickSuggestion(CharSequence suggestion) {
		Danish.pickSuggestion(suggestion);
	}
}
