package iqt.iqqi.inputmethod.Finnish;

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

public class FinnishKeyboardActionListener extends BaseKeyboardActionListener {

    private static final String TAG = "===FinnishKeyboardActionListener";

    // keycodes for the different Finnish languages symbols
    private static final class OnSpecialKey {
        public final static int SPECIAL_KEY_m = 181;
        public final static int SPECIAL_KEY_c = 269;
        public final static int SPECIAL_KEY_d = 273;
        public final static int SPECIAL_KEY_n = 331;
        public final static int SPECIAL_KEY_t = 359;
        public final static int SPECIAL_KEY_b = 658;
        public final static int SPECIAL_KEY_e = 8364;
    }

    private MultiType m12KEY = Finnish.getm12KEY();
    private final static long m12KEYDelayTime = Finnish.getm12KEY().mMilliSec;

    private final static int MSG_REFRESH_SYMBOL = 1;

    /**
     * Drives the multi-tap timeout. Each 12-key tap posts MSG_REFRESH_SYMBOL. The handler commits
     * the composing text once no tap has come within m12KEYDelayTime; otherwise it checks again
     * one interval later.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_REFRESH_SYMBOL:
                if (Finnish.getComposing().length() > 0) {
                    int firstWord = Finnish.getComposing().codePointAt(0);
                    // Only a composing text that starts with a non-letter, or any text in a
                    // password field, is committed here. Alphabetic composing text stays open for
                    // word prediction.
                    if (!FinnishKeyboardActionListener.isAlphabet(firstWord) || Finnish.isPasswordField()) {
                        // onTime() turns false once more than 1100 ms have passed since
                        // setStartTime. For example, a tap at 10000 ms and a check at 11200 ms
                        // commits.
                        if (!Finnish.getm12KEY().onTime()) {
                            Finnish.setPredicting(true);
                            IMECommonOperator.sendCompoTextAndClearAll();
                            FinnishKeyboardActionListener.mHandler.removeMessages(MSG_REFRESH_SYMBOL);
                        } else {
                            FinnishKeyboardActionListener.mHandler.sendEmptyMessageDelayed(MSG_REFRESH_SYMBOL, m12KEYDelayTime);
                        }
                    }
                }
                break;
            }
        }
    };


	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
        iqlog.i(TAG, "onKey() code= " + primaryCode);
        // ignore keys while the listener is disabled
		if(!isListenerEnable()) {
			return;
		}

		// Digits and '&' (38) on the 12-key symbols keyboard are exactly the keys defined in
		// MultiType.mSymbols, so they cycle through multi-tap instead of being typed directly.
		if(((primaryCode >= '0') && (primaryCode <= '9') || primaryCode == 38)
				&& Finnish.getKeyboardSwitcher().is12KeySymbolsKBD()) {
			refreshSymbol_12KEY(primaryCode);
		}
        else {
            switch (primaryCode) {
            case -121:
                // If IME candidate view showed and the editing mode = SPEEDUP,
                // we should set the finishing string first, otherwise we will always get
                // the composing selection start position as 0 until we set finishing string directly
                IMECommonOperator.sendCompoTextAndClearAll();
                // Multi-tap state is cleared so a half-cycled key does not carry into the symbols
                // layer.
                m12KEY.MultiType_Clear();
                switchTo12KeySymbolsKBD();
                break;
            case 94: // "^" key
            case 168: // diaeresis "¨" key
            case 126: // "~" key
            case 96: // ` key
            case 180: // acute "´" key
                wordsOperator(primaryCode, keyCodes);
                break;
            case OnSpecialKey.SPECIAL_KEY_m:
            case OnSpecialKey.SPECIAL_KEY_c:
            case OnSpecialKey.SPECIAL_KEY_d:
            case OnSpecialKey.SPECIAL_KEY_n:
            case OnSpecialKey.SPECIAL_KEY_t:
            case OnSpecialKey.SPECIAL_KEY_b:
            case OnSpecialKey.SPECIAL_KEY_e:
                doSymbolsOperator(primaryCode);
                break;
            default:
                super.onKey(primaryCode,keyCodes);
                break;
            }
        }
	}

	@Override
    protected void wordsOperator(int primaryCode, int[] keyCodes) {

        // some smart TVs use a 12-key layout with only alphabet but symbol layer
        if ((KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1)
                && Finnish.isPasswordField()) {
            refreshSymbol_12KEY(primaryCode);
        } else if (Finnish.getComposing() != null
                && Finnish.getComposing().length() >= 15) {
            // Limiting composing length

            Finnish.commitTyped(mService.getCurrentInputConnection());
            Finnish.getComposing().setLength(0);
            if (Finnish.getInputView().isShifted()) {
                mService.sendKeyChar((char) Character.toUpperCase(primaryCode));
            } else {
                mService.sendKeyChar((char) primaryCode);
            }
        } else {
            // '_' is always handled as a character, never as a separator.
            if (IMECommonOperator.isWordSeparator(primaryCode) && (primaryCode != '_')) {
                handleSeparator(primaryCode);
            } else {
                handleCharacter(primaryCode, keyCodes);
            }
            // After any typed character, a previously selected candidate and a reverted separator
            // no longer apply.
            Finnish.setSelectedFinnishCandi(false);
            Finnish.setJustRevertedSeparator(null);
        }
    }

	@Override
	public void refreshSymbol_12KEY(int primaryCode) {
        iqlog.i(TAG, "refreshSymbol_12KEY()" + primaryCode);
        // IQ_MultiType_Input()
        // input: key code
        // input: string that will be overlapped by this key code
        String CompoText = m12KEY.MultiType_Input(primaryCode, Finnish.getComposing().toString());

        // If SPEEDUP editing mode, the first keycode output set will have 2
        // strings, so keep the first string, and create a finishing by input
        // the second string first.
        if (CompoText.length() > 1) {
            Finnish.setPredicting(true);
            IMECommonOperator.sendCompoTextAndClearAll();

            Finnish.getComposing().append((char) primaryCode);

        } else {
            Finnish.getComposing().setLength(0);
            Finnish.getComposing().append(CompoText);
        }

        InputConnection ic = mService.getCurrentInputConnection();
        if (ic != null) {
            ic.setComposingText(Finnish.getComposing(), 1);
        }

        // Each tap restarts the timeout; the handler measures elapsed time from this moment.
        m12KEY.setStartTime(System.currentTimeMillis());
        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_SYMBOL, m12KEYDelayTime);
    }

	@Override
    protected void handleCharacter(int primaryCode, int[] keyCodes) {
        iqlog.i(TAG, "handleCharacter()");

		// If we have approved all words in the previous compose, then we should
		// speedup commit and change predicting status
        if (Finnish.getComposing().length() > 0) {
            Finnish.setPredicting(true);
        }

		// For 12key emulator
        if (isAlphabet(primaryCode) && Finnish.isPredictionOn() && !Finnish.isPredicting()) {
            // If we has already finished this round of predicting by
            // directly input word when rotate screen, then we should clear up
            // all info for this word and restart once again.
            Finnish.setPredicting(true);
            Finnish.getComposing().setLength(0);
            Finnish.getWord().reset();
        }

		// If you are on symbols mode, it means
		// isShifted()=true. Refine for input 'ß'
        Boolean eszetIsShifted = false;
        if (Finnish.getInputView().isShifted()) {
            // 223 is 'ß'. When shifted it becomes 'S' (0x53), and the flag makes the append below
            // add it twice, giving "SS".
            if ((primaryCode == 223)) { // Uppercase 'ß' becomes "SS"
                primaryCode = 0x53;
                eszetIsShifted = true;
            } else if (!Finnish.getmShiftKeyPressed()) {
                primaryCode = Character.toUpperCase(primaryCode);

            }
        }

		// if you have a composing word or you are at least set predicting...
        if (Finnish.isPredicting()) {

			// Make sure Qwerty uppercase letter will influence IME spell dictionary
            if (Finnish.getInputView().isShifted() && 0 == Finnish.getComposing().length()) {
                Finnish.getWord().setCapitalized(true);
            }
            boolean IsSign_InCode = isFinnishLetterSign(primaryCode);
            int length = Finnish.getComposing().length();
            boolean IsSign_LastChar = false;
            if (length > 0) {
                char LastChar = Finnish.getComposing().charAt(length - 1);
                IsSign_LastChar = isFinnishLetterSign(LastChar);
            }

            // For 12key input
            // We need to do following actions each time a key is touched:
			// 1. cycle this key to retrieve the final string.
			// 2. append this final string to mComposing.
			// 3. invoke IQqiIME.IQ_GetComposingText_SC() to get the word suggestion.
            if (KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1) {
                // auto commit a pending non-alphabet composing text
                Finnish.setAutoSendSymbol_12KEY(false);
                // Before letters are cycled, a pending composing text that starts with a
                // non-letter is committed, and setAutoSendSymbol_12KEY(true) records that this
                // happened.
                if (Finnish.getComposing().length() > 0) {
                    int firstWord = Finnish.getComposing().codePointAt(0);
                    if (!isAlphabet(firstWord)) {
                        mService.getCurrentInputConnection()
                                .commitText(Finnish.getComposing(), 1);
                        Finnish.getComposing().delete(0, Finnish.getComposing().length());
                        Finnish.setAutoSendSymbol_12KEY(true);
                    }
                }
                // IQ_MultiType_Input()
                // input: key code
                // input: string that will be overlapped by this key code
                int keycode = Character.toLowerCase(primaryCode);
                String CompoText = m12KEY.MultiType_Input(keycode, Finnish.getComposing().toString());
                Finnish.getComposing().delete(0, Finnish.getComposing().length());
                Finnish.getComposing().append(CompoText);

            } else {
                Finnish.getComposing().append((char) primaryCode);
                if (eszetIsShifted) {
                    Finnish.getComposing().append((char) primaryCode);
                }

            }

            // Two diacritic marks in a row end the word. The composing text, now holding both, is
            // committed and no suggestions are fetched.
            if (IsSign_InCode && IsSign_LastChar) {
                Finnish.commitTyped(mService.getCurrentInputConnection());
                return;
            }

			// Start to get word suggestions
            String IQ_CompoText = iqqijni.IQ_GetComposingText_SC(
                    37, Finnish.getComposing().toString(), 0);

            iqlog.i(TAG, "IQ_CompoText:" + IQ_CompoText);
            // An error string from the engine ends the word as typed: the composing text is
            // committed without suggestions.
            if (IQ_CompoText.equals("_ERROR_KEYCODE")
                    || IQ_CompoText.equals("_ERROR_INITIAL")) {
                Finnish.commitTyped(mService.getCurrentInputConnection());
                return;
            }
            // Update mComposing for candidates
            Finnish.getComposing().delete(0, Finnish.getComposing().length());
            Finnish.getComposing().append(IQ_CompoText);
            // Prepare word object for punctual typing learning
            Finnish.getWord().reset();
            // The word is rebuilt from the engine's text rather than the typed keys, and each
            // character is paired with the same keyCodes array.
            for (int i = 0; i < IQ_CompoText.length(); i++) {
                Finnish.getWord().add(IQ_CompoText.charAt(i), keyCodes);
            }
            Finnish.updateSuggestions();
            IMECommonOperator.setComposingText(Finnish.getComposing().toString(), false);
        }
        else {
            // Without prediction, the character goes straight to the editor.
            Finnish.getService().sendKeyChar((char) primaryCode);
		}

		// Update the shift state (This is to support the German eszet (ß))
		// (this is also needed to swich from auto-caps to normal
		// by clicking on the textfield and to update the suggestions)
        Finnish.updateShiftKeyState(mService.getCurrentInputEditorInfo());

		// For auto speedup commit mComposing
        TextEntryState.typedCharacter((char) primaryCode, IMECommonOperator.isWordSeparator(primaryCode));
        // Shift applies to one character only. After it is typed, the keyboard returns to
        // unshifted and the keys are redrawn.
        if (((KeyboardFramwork) Finnish.getInputView().getKeyboard()).isShiftOn()) {
            Finnish.getInputView().setShifted(false);
            setShiftIconState(0);
            Finnish.getInputView().invalidateAllKeys();
        }
    }


	@Override
	protected void changeKeyboardMode() {
        iqlog.i(TAG, "changeKeyboardMode()");
        Finnish.getKeyboardSwitcher().toggleFinnishSymbols();

        Finnish.updateShiftKeyState(mService.getCurrentInputEditorInfo());
    }

	@Override
	protected void switchTo12KeySymbolsKBD() {
        iqlog.i(TAG, "switchTo12KeySymbolsKBD()");
        super.switchTo12KeySymbolsKBD();
        if (Finnish.getKeyboardSwitcher().is12KeySymbolsKBD()) {
            // The engine's key table is replaced with the symbol definitions, so digit and '&'
            // keys cycle through MultiType.mSymbols.
            m12KEY.MultiType_Clear();
            m12KEY.MultiType_KeyDefine(m12KEY.mSymbols);
        }
    }

	protected static boolean isAlphabet(int code) {
        iqlog.i(TAG, "isAlphabet()");
        // Outside the symbol keyboard, the five diacritic marks count as letters, so they join
        // words and keep a 12-key composing text open.
        if (isFinnishLetterSign(code)) {
				// Finnish diacritical marks:
				// ¨ (diaeresis, trema)
            // ` (grave accent)
            // ~ (tilde)
				// ^ (circumflex)
            // ´ (acute accent)
				return true;
        } else {
            return Character.isLetter(code);
        }
    }

	/**
	 * Returns false on any symbol keyboard, where these characters are ordinary symbols.
	 */
	private static boolean isFinnishLetterSign(int code)
	{
        return (code == 180 // ´ (acute accent)
                || code == 126 // ~ (tilde)
                || code == 94 // ^ (circumflex)
                || code == 168 // ¨ (diaeresis, trema)
                || code == 96 // ` (grave accent)
        ) && !BaseKeyboardSwitcher.isSymbolKeyboard();
    }

	@Override
	protected void updateShiftKeyState(EditorInfo attr) {
        Finnish.updateShiftKeyState(attr);
    }

	@Override
	protected void switchInputMethod() {
        Finnish.getService().switchInputMethod("IQ://circularswitch/Finnish");
    }

	@Override
	protected int getCurrentIMENumber() {
        return Finnish.getIMENumber();
    }

	@Override
	protected BaseKeyboardSwitcher getKeyboardSwitcher() {
        return Finnish.getKeyboardSwitcher();
    }

	@Override
	protected void pickSuggestion(CharSequence suggestion) {
        Finnish.pickSuggestion(suggestion);
    }
}
