/*
 * Routes Norwegian key presses. onKey sends digits and '&' on the 12-key symbol keyboard to
 * multi-tap handling, sends five letter-sign codes to wordsOperator, sends -121 to the symbol
 * keyboard switch and passes everything else to the base listener. handleCharacter builds the word
 * in Norwegian's shared composing buffer, runs it through the native iqqijni engine and refreshes
 * suggestions. Multi-tap input stamps a start time on the shared MultiType and posts a delayed
 * message. The static handler commits the composing text once onTime reports false, and otherwise
 * re-posts the message.
 */
package iqt.iqqi.inputmethod.Norwegian;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.Norwegian.config.NorwegianConfig;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardActionListener;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class NorwegianKeyboardActionListener extends BaseKeyboardActionListener {
	private static final String TAG = "===NorwegianKeyboardActionListener";
	/**
	 * This is the same MultiType instance that Norwegian.getm12KEY() returns, and the static
	 * handler reads it too, so the start time set here is the one the handler checks.
	 */
	private MultiType m12KEY;
	private static final int MSG_REFRESH_SYMBOL = 1;
	/**
	 * The delay is copied once, when the class loads, from the MultiType's mMilliSec. Later
	 * changes to mMilliSec do not alter it.
	 */
	private static final long m12KEYDelayTime = Norwegian
			.getm12KEY().mMilliSec;

	public NorwegianKeyboardActionListener() {
		m12KEY = Norwegian.getm12KEY();
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG, "onKey() code= " + primaryCode);
		
		// While the listener is disabled, every key is ignored.
		if(super.isListenerEnable()){
			/* Digits and '&' on the 12-key symbol keyboard */
			if (Norwegian.getKeyboardSwitcher().is12KeySymbolsKBD()
					&& ((primaryCode >= 48
							&& primaryCode <= 57 ) || primaryCode == 38)) {
				refreshSymbol_12KEY(primaryCode);
			} else {			
				switch (primaryCode) {
				// The composing text and multi-tap state are flushed before the switch, so no
				// partial tap carries over into the symbol keyboard.
				case -121:
					IMECommonOperator.sendCompoTextAndClearAll();
					m12KEY.MultiType_Clear();
					switchTo12KeySymbolsKBD();
					break;
				// These are the same five codes that isNorwegianLetterSign recognises, so they
				// skip the base onKey.
				case 126:
				case 94:
				case 168:
				case 180:
				case 96:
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
		/* 12 KBD password type */
		if((KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1) && Norwegian.isPasswordField()){
			refreshSymbol_12KEY(primaryCode);
		}
		/* Commit the composing word once it reaches 15 characters */
		else if (Norwegian.getComposing() != null && Norwegian.getComposing().length() >= 15){				
				Norwegian.commitTyped(mService.getCurrentInputConnection());
				Norwegian.getComposing().setLength(0);
				if (Norwegian.getInputView().isShifted()) {
					mService.sendKeyChar((char) Character
							.toUpperCase(primaryCode));
				} else {
					mService.sendKeyChar((char) primaryCode);
				}
		}
		else {
			// Code 95 always goes to handleCharacter, whatever isWordSeparator returns.
			if (IMECommonOperator.isWordSeparator(primaryCode) && primaryCode != 95) {
				handleSeparator(primaryCode);
			} else {
				handleCharacter(primaryCode, keyCodes);
			}
			// Both flags are cleared only on this path, not after the multi-tap or forced-commit
			// branches.
			Norwegian.setSelectedNorwegianCandi(false);
			Norwegian.setJustRevertedSeparator(null);
		}
	}
	
	@Override
	public void refreshSymbol_12KEY(int primaryCode) {
		iqlog.i(TAG, "refreshSymbol_12KEY()" + primaryCode );
		String CompoText = m12KEY.MultiType_Input(primaryCode, Norwegian
				.getComposing().toString());

		// A result longer than one character commits the existing composition and restarts the
		// buffer with the raw key code. Otherwise the returned text replaces the whole buffer.
		if (CompoText.length() > 1) {
			Norwegian.setPredicting(true);
			IMECommonOperator.sendCompoTextAndClearAll();
			Norwegian.getComposing().append((char) primaryCode);
		} else {
			Norwegian.getComposing().setLength(0);
			Norwegian.getComposing().append(CompoText);
		}
		InputConnection ic = mService.getCurrentInputConnection();
		// The buffer is updated even when no editor connection is available; only the on-screen
		// composing text is skipped.
		if (ic != null) {
			ic.setComposingText(Norwegian.getComposing(), 1);
		}

		// Every tap restamps the start time and posts another message, so several may be queued.
		// The onTime check in the handler decides which one commits.
		m12KEY.setStartTime(System.currentTimeMillis());
		mHandler.sendEmptyMessageDelayed(MSG_REFRESH_SYMBOL,
				m12KEYDelayTime);
	}

	/** Commits the 12-key multi-tap composing text once its timeout expires **/
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH_SYMBOL:
				// An empty buffer means there is nothing to commit, so the message is dropped.
				if (Norwegian.getComposing().length() > 0) {
					int firstWord = Norwegian.getComposing()
							.codePointAt(0);
					/* For 12-Key Symbol Keyboard */
					if (isAlphabet(firstWord) && !(Norwegian.isPasswordField())) {
						return;
					}

					// When the tap window has passed, the text is committed and leftover messages
					// from quick successive taps are removed. Otherwise the check is posted again
					// after the same delay.
					if (!Norwegian.getm12KEY().onTime()) {
						Norwegian.setPredicting(true);
						IMECommonOperator.sendCompoTextAndClearAll();	
						mHandler.removeMessages(MSG_REFRESH_SYMBOL);
					}
					else{
						mHandler.sendEmptyMessageDelayed(MSG_REFRESH_SYMBOL, m12KEYDelayTime);
					}
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void handleCharacter(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG, "handleCharacter()");

		int keyCode_shift = primaryCode;
		
		/* Ensure predicting when committed word before */
		if (Norwegian.getComposing().length() > 0) {
			Norwegian.setPredicting(true);
		}
		
		// A new word is started only for a letter when prediction is on and no word is in
		// progress. This resets both the buffer and the word object.
		if (isAlphabet(keyCode_shift) && Norwegian.isPredictionOn()
				&& !Norwegian.isPredicting()) {
			Norwegian.setPredicting(true);
			Norwegian.getComposing().setLength(0);
			Norwegian.getWord().reset();
		}
		
		Boolean eszetIsShifted = false;
		
		if (Norwegian.getInputView().isShifted()) {
			// Example: with shift on, code 223 becomes 83 and is appended twice further down,
			// giving two characters.
			if(primaryCode == 223){
				// Shifted eszett is typed as "SS"
				keyCode_shift = 83;
				eszetIsShifted = true;
			}
			else if (!Norwegian.getmShiftKeyPressed()) {
				keyCode_shift = Character.toUpperCase(primaryCode);
			}
		}
		

		if (Norwegian.isPredicting()) {
			
			// The word is marked capitalised only when shift is on at its first character.
			if (Norwegian.getInputView().isShifted()
					&& Norwegian.getComposing().length() == 0) {
				Norwegian.getWord().setCapitalized(true);
			}

			// Both checks run before the new code is appended, so IsSign_LastChar refers to the
			// previous last character.
			boolean IsSign_InCode = isNorwegianLetterSign(keyCode_shift);
			boolean IsSign_LastChar = false;
			if (Norwegian.getComposing().length() > 0) {
				char LastChar = Norwegian.getComposing().charAt(
						(Norwegian.getComposing().length() - 1));
				IsSign_LastChar = isNorwegianLetterSign(LastChar);
			}

			// On layout style 1, a composition that starts with a non-letter is committed before
			// the letter is tapped in, and the AutoSendSymbol flag records that this happened.
			if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1){
				Norwegian.setAutoSendSymbol_12KEY(false);
				if(Norwegian.getComposing().length() > 0){
					int firstWord = Norwegian.getComposing()
							.codePointAt(0);
					if(!isAlphabet(firstWord)){
						mService.getCurrentInputConnection().commitText(Norwegian.getComposing(), 1);
						Norwegian.getComposing().delete(0, Norwegian.getComposing().length());
						Norwegian.setAutoSendSymbol_12KEY(true);	
					}
				}
				
				// Multi-tap always receives the lower-case code, so shift does not change what
				// MultiType_Input sees.
				int keycode = Character.toLowerCase(keyCode_shift);
				
				String CompoText = m12KEY.MultiType_Input(keycode, Norwegian
						.getComposing().toString());
				Norwegian.getComposing().delete(0, Norwegian.getComposing().length());
				Norwegian.getComposing().append(CompoText);
			}
			else{
				Norwegian.getComposing().append((char) keyCode_shift);
				if(eszetIsShifted){
					Norwegian.getComposing().append((char) keyCode_shift);
				}
			}
			

			// Example: two letter-signs in a row commit the whole composition, including the
			// second one. The early return skips the engine, suggestions, TextEntryState and the
			// shift reset below.
			if ((IsSign_InCode && IsSign_LastChar)) {
				Norwegian.commitTyped(mService.getCurrentInputConnection());
				return;
			}

			// The engine, selected by IME number 29, returns the normalised composing text. Its
			// two error strings make the word commit as typed.
			String IQ_CompoText = iqqijni.IQ_GetComposingText_SC(NorwegianConfig.mImeNumber,
					Norwegian.getComposing().toString(), 0);
			iqlog.i(TAG, "IQ_CompoText:" + IQ_CompoText);

			if (IQ_CompoText.equals("_ERROR_KEYCODE")
					|| IQ_CompoText.equals("_ERROR_INITIAL")) {
				Norwegian.commitTyped(mService.getCurrentInputConnection());
				return;
			}

			Norwegian.getComposing().delete(0,
					Norwegian.getComposing().length());
			Norwegian.getComposing().append(IQ_CompoText);

			// The word is rebuilt from the engine output, and every character is given the same
			// keyCodes array.
			Norwegian.getWord().reset();
			for (int i = 0; i < IQ_CompoText.length(); i++) {
				Norwegian.getWord().add(IQ_CompoText.charAt(i), keyCodes);
			}
			Norwegian.updateSuggestions();
			IMECommonOperator.setComposingText(Norwegian
					.getComposing().toString(), false);
		} else {
			// Without prediction, the possibly shifted code goes straight to the editor.
			Norwegian.getService().sendKeyChar((char) keyCode_shift);
		}

		TextEntryState.typedCharacter((char) keyCode_shift,
				IMECommonOperator
						.isWordSeparator(keyCode_shift));
		// Shift acts once: after a character it is turned off and the icon redrawn. This does not
		// happen on the early-return paths above.
		if (((KeyboardFramwork) Norwegian.getInputView()
				.getKeyboard()).isShiftOn()) {
			Norwegian.getInputView().setShifted(false);
			setShiftIconState(0);
			Norwegian.getInputView().invalidateAllKeys();
		}
	}
	
	@Override
	protected void changeKeyboardMode() {
		iqlog.i(TAG, "changeKeyboardMode()");

		Norwegian.getKeyboardSwitcher().toggleNorwegianSymbols();
		// Shift state is recomputed after the toggle, because the new layout may need a different
		// shift state.
		Norwegian.updateShiftKeyState(mService.getCurrentInputEditorInfo());	
	}
	
	@Override
	protected void switchTo12KeySymbolsKBD() {
		iqlog.i(TAG, "switchTo12KeySymbolsKBD()");

		super.switchTo12KeySymbolsKBD();
		
		// The MultiType is reloaded with mSymbols only when the base switch actually ended on the
		// 12-key symbol keyboard.
		if(Norwegian.getKeyboardSwitcher().is12KeySymbolsKBD()){
			m12KEY.MultiType_Clear();
			m12KEY.MultiType_KeyDefine(m12KEY.mSymbols);
		}
	}

	protected static boolean isAlphabet(int code) {
		iqlog.i(TAG, "isAlphabet()");

		// The letter-sign codes count as letters, but only while no symbol keyboard is active.
		if (isNorwegianLetterSign(code)) {
			return true;
		} else
			return Character.isLetter(code);
	}
	
	private static boolean isNorwegianLetterSign(int code) {
		// These five codes return false whenever BaseKeyboardSwitcher reports a symbol keyboard.
		if ((code == 180 || code == 126 || code == 94
				|| code == 168 || code == 96)
				&& !(BaseKeyboardSwitcher.isSymbolKeyboard())) {
			return true;
		} else
			return false;
	}

	@Override
	protected void updateShiftKeyState(EditorInfo attr) {
		Norwegian.updateShiftKeyState(attr);
		
	}

	@Override
	protected void switchInputMethod() {
		// Switch on to the next IME (IQ://circularswitch) after Norwegian.
		Norwegian
				.getService()
				.switchInputMethod(
						"IQ://circularswitch/Norwegian");
	}

	@Override
	protected int getCurrentIMENumber() {
		return Norwegian.getIMENumber();
	}

	@Override
	protected BaseKeyboardSwitcher getKeyboardSwitcher() {
		return Norwegian.getKeyboardSwitcher();
	}

	@Override
	protected void pickSuggestion(CharSequence suggestion) {
		Norwegian.pickSuggestion(suggestion);
		
	}
}
