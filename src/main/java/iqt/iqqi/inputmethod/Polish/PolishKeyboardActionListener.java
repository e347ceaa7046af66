/*
 * Turns Polish soft-keyboard key presses into composing text, suggestion updates and committed
 * characters. The composing buffer, current word and prediction flags live in the static `Polish`
 * class, and all methods here read and change them. `onKey` sends three kinds of key to different
 * places: digit and '&' keys on the 12-key symbol layout go to multi-tap cycling, the ten sign
 * codes go to `wordsOperator`, and everything else goes to the base listener. `handleCharacter`
 * builds the composing text and passes it through the native core, then refreshes suggestions and
 * clears a one-shot shift. The static handler commits non-letter multi-tap text once the tap
 * window has run out.
 */
package iqt.iqqi.inputmethod.Polish;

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

public class PolishKeyboardActionListener extends BaseKeyboardActionListener {
	private static final String TAG = "===PolishKeyboardActionListener";

	/**
	 * Multi-tap state, taken from `Polish`. The static handler reaches the same object through
	 * `Polish.getm12KEY()`.
	 */
	private MultiType m12KEY = Polish.getm12KEY();
	private final static int MSG_REFRESH_SYMBOL = 1;
	/**
	 * Delay in milliseconds before the handler checks whether the multi-tap window has closed. The
	 * handler posts itself again with this delay for as long as `onTime()` stays true.
	 */
	private static final long m12KEYDelayTime = 1100L;
	/**
	 * Static, so one handler is shared by every listener instance. Its no-argument constructor
	 * binds it to the Looper of the thread that loads this class.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH_SYMBOL:
				if (Polish.getComposing().length() > 0) {
					int firstWord = Polish.getComposing().codePointAt(0);
					// A buffer that starts with a letter outside a password field belongs to word
					// prediction and is not auto-committed. Only symbol, digit or password text
					// gets flushed here.
					if ((isAlphabet(firstWord)) && (!Polish.isPasswordField())) {
						// letters are left composing
					} else {
						// When the window has expired, the cycled text is committed and pending
						// checks are dropped. Otherwise the check runs again after another 1100
						// ms.
						if (!Polish.getm12KEY().onTime()) {
							Polish.setPredicting(true);
							IMECommonOperator.sendCompoTextAndClearAll();
							mHandler.removeMessages(MSG_REFRESH_SYMBOL);
						} else
							mHandler.sendEmptyMessageDelayed(MSG_REFRESH_SYMBOL, m12KEYDelayTime);
					}
				}
				break;
			}
		}
	};

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG, "onKey() code= " + primaryCode);
		// While the listener is disabled, every key is dropped with no effect.
		if (!super.isListenerEnable())
			return;
		
		if (Polish.getKeyboardSwitcher().is12KeySymbolsKBD()) { // KEY_12KeySymbolsKBD : 12KeyLLayout
			// On the 12-key symbol layout these keys cycle through symbols by repeated taps
			// instead of typing themselves.
			if (((primaryCode >= '0')&&(primaryCode <= '9')) || (primaryCode == '&'))
				refreshSymbol_12KEY(primaryCode);
			else {
				switch (primaryCode) {
				case OnKeyFunctionCode.Func_12KeySymbols:
					// Committing and clearing the multi-tap state first stops a half-cycled symbol
					// from being carried into the new layout.
					IMECommonOperator.sendCompoTextAndClearAll();
					m12KEY.MultiType_Clear();
					switchTo12KeySymbolsKBD();
					break;
				case OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_1:
				case OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_2:
				case OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_3:
				case OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_4:
				case OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_5:
				case OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_6:
				case OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_7:
				case OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_8:
				case OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_9:
				case OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_10:
					wordsOperator(primaryCode, keyCodes);
					break;
				default:
					super.onKey(primaryCode, keyCodes);
					break;
				}
			}
		} else {
			switch (primaryCode) {
			case OnKeyFunctionCode.Func_12KeySymbols:
				IMECommonOperator.sendCompoTextAndClearAll();
				m12KEY.MultiType_Clear();
				switchTo12KeySymbolsKBD();
				break;
			case OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_1:
			case OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_2:
			case OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_3:
			case OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_4:
			case OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_5:
			case OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_6:
			case OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_7:
			case OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_8:
			case OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_9:
			case OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_10:
				wordsOperator(primaryCode, keyCodes);
				break;
			default:
				super.onKey(primaryCode, keyCodes);
			}
		}
	}

	/**
	 * In a password field on layout 1, sign codes go through multi-tap. Otherwise the buffer is
	 * capped, or the key is split into separator handling and character handling.
	 */
	protected void wordsOperator(int primaryCode, int[] keyCodes) {		
		if ((KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1) && 
			(Polish.isPasswordField())) {
			refreshSymbol_12KEY(primaryCode);
		} else {
			// A buffer of 15 or more characters is committed, and the new key is then typed
			// directly, bypassing composing. For example, the 16th key commits 15 composed chars
			// and then sends itself raw.
			if ((Polish.getComposing() != null)&&(Polish.getComposing().length() >= 15)) {
				Polish.commitTyped(mService.getCurrentInputConnection());
				Polish.getComposing().setLength(0);
				if (Polish.getInputView().isShifted()) {
					mService.sendKeyChar((char)Character.toUpperCase(primaryCode));
				} else {
					mService.sendKeyChar((char)primaryCode);
				}
			} else {
				// Code 95 is excluded, so it is composed as a character even though
				// `isWordSeparator` accepts it.
				if (IMECommonOperator.isWordSeparator(primaryCode)&&(primaryCode != 95)) {
					handleSeparator(primaryCode);
				} else {
					handleCharacter(primaryCode, keyCodes);
				}
				// Both flags reset after every composed key, so a later revert or candidate pick
				// acts only on fresh input.
				Polish.setSelectedPolishCandi(false);
				Polish.setJustRevertedSeparator(null);
			}
		}
	}
	
	public void refreshSymbol_12KEY(int primaryCode) {
		iqlog.i(TAG, "refreshSymbol_12KEY()" + primaryCode);

		// Per the branch comments, a result longer than one char marks the first press of a key.
		// In that case the previous buffer is committed and the buffer restarts with the raw code.
		// A shorter result means a repeat tap, and the cycled char replaces the whole buffer.
		String CompoText = m12KEY.MultiType_Input(primaryCode, Polish.getComposing().toString());
		if (CompoText.length() > 1) {// first key
			Polish.setPredicting(true);
			IMECommonOperator.sendCompoTextAndClearAll();
			Polish.getComposing().append((char)primaryCode);
		} else {// not first key
			Polish.getComposing().setLength(0);
			Polish.getComposing().append(CompoText);
		}
		InputConnection ic = mService.getCurrentInputConnection();
		if (ic != null)   ic.setComposingText(Polish.getComposing(), 1);
		// Stamped on every press, so the handler's `onTime()` check measures from the latest tap.
		m12KEY.setStartTime(System.currentTimeMillis());
		mHandler.sendEmptyMessageDelayed(MSG_REFRESH_SYMBOL, m12KEYDelayTime);
		return;
	}

	protected void handleCharacter(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG, "handleCharacter():"+primaryCode);
		// Any existing composing text forces predicting mode on, so the key extends it.
		if (Polish.getComposing().length() > 0) {
			Polish.setPredicting(true);
		}
		// A letter typed with prediction on but not yet predicting starts a fresh word: the buffer
		// and word are emptied.
		if ((isAlphabet(primaryCode))&&(Polish.isPredictionOn()) &&!Polish.isPredicting()){
			Polish.setPredicting(true);
			Polish.getComposing().setLength(0);
			Polish.getWord().reset();
		}
		
		Boolean eszetIsShifted = false;
		// Under shift, code 223 is replaced by 83 and flagged, so the non-12-key path appends it
		// twice. Other codes may be upper-cased.
		if (Polish.getInputView().isShifted()){
			if (primaryCode == 223){
				eszetIsShifted = true;
				primaryCode = 83;
			}
			else {
				if ((!Polish.getmShiftKeyPressed() && primaryCode != 380 || primaryCode != 347 || primaryCode != 243
						|| primaryCode != 261) && mVirtualKeyboardPress)
					primaryCode = Character.toUpperCase(primaryCode);
			}
		}
		
		if (Polish.isPredicting()) {
			if (Polish.getInputView().isShifted()) {
				// The word is marked capitalized only when shift is active for its first
				// character.
				if (Polish.getComposing().length() == 0) {
					Polish.getWord().setCapitalized(true);
				}
			}
			// Layout 1: composing text that begins with a non-letter is committed first and the
			// auto-send flag is raised. Then the lower-cased key goes through multi-tap, and its
			// result replaces the buffer.
			if (KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1) {
				Polish.setAutoSendSymbol_12KEY(false);
				if (Polish.getComposing().length() > 0) {
					int firstWord = Polish.getComposing().codePointAt(0);
					if (!isAlphabet(firstWord)) {
						mService.getCurrentInputConnection().commitText(Polish.getComposing(), 1);
						Polish.getComposing().delete(0, Polish.getComposing().length());
						Polish.setAutoSendSymbol_12KEY(true);
					}
				}
				int keycode = Character.toLowerCase(primaryCode);

				String CompoText = m12KEY.MultiType_Input(keycode, Polish.getComposing().toString());
				Polish.getComposing().delete(0, Polish.getComposing().length());
				Polish.getComposing().append(CompoText);
			} else {//!KEY12
				// Two sign codes in a row are committed at once, and the method returns before the
				// native core and suggestions run. For example, 94 followed by 168 commits both.
				boolean IsSign_InCode = isPolishLetterSign(primaryCode);
				boolean IsSign_LastChar = false;
				int length = Polish.getComposing().length();
				if (length > 0) {
					char LastChar = Polish.getComposing().charAt(length - 1);
					IsSign_LastChar = isPolishLetterSign(LastChar);
				}
				Polish.getComposing().append((char) primaryCode);
				if (eszetIsShifted){
					Polish.getComposing().append((char) primaryCode);
				}
				
				if (IsSign_InCode && IsSign_LastChar) {
					Polish.commitTyped(mService.getCurrentInputConnection());
					return;
				}
			}

			
			/*call IME Core functions start*/
			String IQ_CompoText = iqqijni.IQ_GetComposingText_SC(34, Polish.getComposing().toString(), 0);
			iqlog.i(TAG, "IQ_CompoText:" + IQ_CompoText);
			// These error strings from the core make the method commit the typed text and stop, so
			// the buffer is never replaced by an error marker.
			if (IQ_CompoText.equals("_ERROR_KEYCODE")||IQ_CompoText.equals("_ERROR_INITIAL")) {
				Polish.commitTyped(mService.getCurrentInputConnection());
				return;
			}
			/*call IME Core functions end*/

			/*buffering key codes start*/
			Polish.getComposing().delete(0, Polish.getComposing().length());
			Polish.getComposing().append(IQ_CompoText);
			// Layout 1 rebuilds the word from the whole core result, because multi-tap may have
			// replaced the last char. Other layouts add only this key, adding it twice when
			// flagged so the word matches the doubled append.
			if (KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1) {
				Polish.getWord().reset();
				for (int i = 0; i < IQ_CompoText.length(); i++)
					Polish.getWord().add(IQ_CompoText.charAt(i),keyCodes);
			} else {
				Polish.getWord().add(primaryCode, keyCodes);
				if (eszetIsShifted) Polish.getWord().add(primaryCode, keyCodes);
			}
			/*buffering key codes end*/

			/*generate candidates and send composing text to inputConnection start */
			Polish.updateSuggestions();
			// Suggestions are computed from the new buffer before the buffer is pushed to the
			// editor.
			IMECommonOperator.setComposingText(Polish.getComposing().toString(), false); 
			/*generate candidates and send composing text to inputConnection end*/
		} 		
		else Polish.getService().sendKeyChar((char)primaryCode);
		
		// Runs for both paths, including keys sent directly when not predicting. A shift that is
		// on is then cleared after one character, and the keys are redrawn.
		TextEntryState.typedCharacter((char) primaryCode, IMECommonOperator.isWordSeparator(primaryCode));
		if (((KeyboardFramwork)Polish.getInputView().getKeyboard()).isShiftOn()) {
			Polish.getInputView().setShifted(false);
			setShiftIconState(0);
			Polish.getInputView().invalidateAllKeys();
		}
	}

	protected void changeKeyboardMode() {
		iqlog.i(TAG, "changeKeyboardMode()");
		// Shift state is recomputed for the current editor after the toggle, because the new
		// keyboard starts with its own shift state.
		Polish.getKeyboardSwitcher().togglePolishSymbols();
		Polish.updateShiftKeyState(mService.getCurrentInputEditorInfo());
	}

	protected void switchTo12KeySymbolsKBD() {
		iqlog.i(TAG, "switchTo12KeySymbolsKBD()");
		// If the base switch left the 12-key symbol layout active, multi-tap is cleared and loaded
		// with the `mSymbols` table.
		super.switchTo12KeySymbolsKBD();
		if (Polish.getKeyboardSwitcher().is12KeySymbolsKBD()) {
			m12KEY.MultiType_Clear();
			m12KEY.MultiType_KeyDefine(m12KEY.mSymbols);
		}
	}	

	protected static boolean isAlphabet(int code) {
		iqlog.i(TAG, "isAlphabet()");
		// Sign codes count as letters (off the symbol keyboard), so `handleCharacter` and the
		// handler treat them like alphabet keys.
		return isPolishLetterSign(code) ? true : Character.isLetter(code);
	}
	
	/*Polish Sign*/
	private static boolean isPolishLetterSign(int code){
		// The ten sign codes count only when the symbol keyboard is not showing.
		return ((code == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_1)||
				(code == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_2)||
				(code == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_3)||
				(code == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_4)||
				(code == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_5)||
				(code == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_6)||
				(code == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_7)||
				(code == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_8)||
				(code == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_9)||
				(code == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_10))
				&&(!BaseKeyboardSwitcher.isSymbolKeyboard());
	}
	
	/**
	 * The ten codes that `onKey` routes to `wordsOperator` and that `isPolishLetterSign` tests.
	 */
	private class OnKeyFunctionCode extends BaseKeyboardActionListener.OnKeyFunctionCode{
		public final static int SPECIAL_COMBINATION_SYMBOLS_1 = 94;
		public final static int SPECIAL_COMBINATION_SYMBOLS_2 = 168;
		public final static int SPECIAL_COMBINATION_SYMBOLS_3 = 176;
		public final static int SPECIAL_COMBINATION_SYMBOLS_4 = 180;
		public final static int SPECIAL_COMBINATION_SYMBOLS_5 = 183;
		public final static int SPECIAL_COMBINATION_SYMBOLS_6 = 184;
		public final static int SPECIAL_COMBINATION_SYMBOLS_7 = 711;
		public final static int SPECIAL_COMBINATION_SYMBOLS_8 = 728;
		public final static int SPECIAL_COMBINATION_SYMBOLS_9 = 731;
		public final static int SPECIAL_COMBINATION_SYMBOLS_10 = 733;
	}
	
	@Override
	protected void updateShiftKeyState(EditorInfo attr) {
		Polish.updateShiftKeyState(attr);
	}
	@Override
	protected void switchInputMethod() {
		// Passes the circular-switch target string for this IME to the service.
		Polish.getService().switchInputMethod("IQ://circularswitch/Polish");
	}
	@Override
	protected int getCurrentIMENumber() {
		return Polish.getIMENumber();
	}
	@Override
	protected BaseKeyboardSwitcher getKeyboardSwitcher() {
		return Polish.getKeyboardSwitcher();
	}
	@Override
	protected void pickSuggestion(CharSequence suggestion){
		Polish.pickSuggestion(suggestion);
	}
}
