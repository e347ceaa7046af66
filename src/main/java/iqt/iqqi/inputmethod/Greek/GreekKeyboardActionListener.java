package iqt.iqqi.inputmethod.Greek;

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

/**
 * Greek key handling: routes 12-key symbol taps to multi-tap input, Greek sign codes to word
 * handling, and everything else to the base listener.
 */
public class GreekKeyboardActionListener extends BaseKeyboardActionListener {

    /* Declear TAG for debug */
    private static final String TAG = "===GreekKeyboardActionListener";

    /**
     * Fetched once when the listener is built, while the handler below reads Greek.get12KEY() on
     * every message.
     */
    private MultiType m12KEY = Greek.get12KEY();

    /**
     * Multi-tap window in milliseconds: a composing symbol is committed only after 1100 ms pass
     * without another tap.
     */
    private static final long m12KEYDelayTime = 1100L;

    private static final int MSG_REFRESH_SYMBOL = 1;
    
    /**
     * This handler is shared by all listeners and reads only Greek's static state. The no-argument
     * Handler binds to the looper of the thread that loads this class, so that thread needs a
     * Looper.
     */
    private static Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_REFRESH_SYMBOL:
                // Empty composing text means the symbol was already committed, so a late message
                // does nothing.
                if (Greek.getComposing().length() > 0) {
                    int codePoint = Greek.getComposing().codePointAt(0);
                    // Letters and signs stay composing for prediction, except in password fields;
                    // only these cases leave the switch without rescheduling.
                    if (isAlphabet(codePoint) && (!Greek.isPasswordField())) {
                        break;
                    }
                    // Still inside the tap window: check again after a full delay instead of
                    // committing early.
                    if (!Greek.get12KEY().onTime()) { // if is not in 12 key time
                        Greek.setPredicting(true);
                        IMECommonOperator.sendCompoTextAndClearAll();
                        // Drops other queued refreshes, since the text they would commit has
                        // already been sent.
                        mHandler.removeMessages(MSG_REFRESH_SYMBOL);
                    } else {
                        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_SYMBOL, m12KEYDelayTime);
                    }
                }
                break;
            }
        }
    };


    /* Supported key code used by this IME */
    private static class OnSpecialKey {
        public static final int SPECIAL_KEY_SYMBOL_1 = 166;
        public static final int SPECIAL_KEY_SYMBOL_2 = 177;
        public static final int SPECIAL_KEY_SYMBOL_3 = 174;
        public static final int SPECIAL_KEY_SYMBOL_4 = 165;
        public static final int SPECIAL_KEY_SYMBOL_5 = 169;
        public static final int SPECIAL_COMBINATION_SYMBOLS_1 = 900;
        public static final int SPECIAL_COMBINATION_SYMBOLS_2 = 901;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        iqlog.i(TAG, "onKey() code= " + primaryCode);

        // While the listener is disabled, every key is ignored.
        if (super.isListenerEnable()) {
            /* refresh symbols for 12 key keyboard */
            if ((Greek.getKeyboardSwitcher().is12KeySymbolsKBD())
                    && (((primaryCode >= 48)
                         && (primaryCode <= 57)) || (primaryCode == 38))) {
                // On the 12-key symbols keyboard, digits 0-9 (48-57) and '&' (38) go to multi-tap
                // instead of direct input.
                refreshSymbol_12KEY(primaryCode);
            } else {
                switch (primaryCode) {
                /* Switch to 12 Key symbols layout */
                case -121:
                    // Composing text is committed and multi-tap state reset before switching, so
                    // no half-cycled symbol carries over.
                    IMECommonOperator.sendCompoTextAndClearAll();
                    m12KEY.MultiType_Clear();
                    switchTo12KeySymbolsKBD();
                    break;
                /* Do symbol translate */
                case OnSpecialKey.SPECIAL_KEY_SYMBOL_1:
                case OnSpecialKey.SPECIAL_KEY_SYMBOL_2:
                case OnSpecialKey.SPECIAL_KEY_SYMBOL_3:
                case OnSpecialKey.SPECIAL_KEY_SYMBOL_4:
                case OnSpecialKey.SPECIAL_KEY_SYMBOL_5:
                    super.doSymbolsOperator(primaryCode);
                    break;
                /* Do letter operator */
                case OnSpecialKey.SPECIAL_COMBINATION_SYMBOLS_1:
                case OnSpecialKey.SPECIAL_COMBINATION_SYMBOLS_2:
                // These three codes are the ones isGreekLetterSign treats as signs.
                case 168:
                    wordsOperator(primaryCode, keyCodes);
                    break;
                default:
                    super.onKey(primaryCode, keyCodes);
                    break;

                }
            }
        }
    }

    /* Send word to CandidateView*/
    @Override
    protected void wordsOperator(int primaryCode, int[] keyCodes) {
        /* On the 12 key keyboard in a password field
         * the key goes through multi-tap input directly
         */
        if ((KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1) && Greek.isPasswordField()) {
            refreshSymbol_12KEY(primaryCode);
        } else {
            // At 15 composing characters the word is committed and this key is sent raw. For
            // example, a 16th letter is typed directly instead of starting a new composition.
            if ((Greek.getComposing() != null) &&
                    (Greek.getComposing().length() >= 15)) {
                Greek.commitTyped(mService.getCurrentInputConnection());
                Greek.getComposing().setLength(0);
                if (Greek.getInputView().isShifted()) {
                    // Here case follows only the view's shift state, without the ß handling in
                    // handleCharacter.
                    mService.sendKeyChar((char)Character.toUpperCase(primaryCode));
                } else {
                    mService.sendKeyChar((char)primaryCode);
                }
            } else {
                // Underscore (95) counts as a word separator but is kept inside the word.
                if ((IMECommonOperator.isWordSeparator(primaryCode)) 
                     && (primaryCode != 95)) {
                    handleSeparator(primaryCode);
                } else {
                    handleCharacter(primaryCode, keyCodes);
                }
                /* Clear flags */
                Greek.setSelectedGreekCandi(false); // clear flags
                // These flags are cleared only on this path, not after the 15-character commit
                // above.
                Greek.setJustRevertedSeparator(null);
            }
        }
    }

    /* Update newest string to CompoText */
    @Override
    public void refreshSymbol_12KEY(int primaryCode) {
        iqlog.i(TAG, "refreshSymbol_12KEY()" + primaryCode);

        // A result longer than one character commits the current composing text and starts a new
        // one with the raw key code. A single-character result replaces the composing text.
        String CompoText = m12KEY.MultiType_Input(primaryCode, Greek.getComposing().toString());

        if (CompoText.length() > 1) {
            Greek.setPredicting(true);
            this.sendCompoTextAndClearAll();//send last compoText to target

            Greek.getComposing().append((char)primaryCode);
        } else {
            Greek.getComposing().setLength(0);
            Greek.getComposing().append(CompoText);
        }

        /* Send the word to text view and turn it into text compositing mode */
        InputConnection ic = mService.getCurrentInputConnection();
        if (ic != null) {
            ic.setComposingText(Greek.getComposing(), 1);
        }

        /* Update word to CandidateView and start time to convert*/
        m12KEY.setStartTime(System.currentTimeMillis());
        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_SYMBOL, m12KEYDelayTime);

    }

    /* Translate update new word to CandidateView*/
    @Override
    protected void handleCharacter(int primaryCode, int[] keyCodes) {
        iqlog.i(TAG, "handleCharacter()");

        // Existing composing text forces prediction, so this key extends the word.
        if (Greek.getComposing().length() > 0) {
            Greek.setPredicting(true);
        }

        // The first letter of a new word resets both the composing text and the word tracker.
        if (isAlphabet(primaryCode) && Greek.isPredictionOn() && !Greek.isPredicting()) {
            Greek.setPredicting(true);
            Greek.getComposing().setLength(0);
            Greek.getWord().reset();
        }
        /* Deal with caps mode*/
        Boolean eszetIsShifted = false;
        /* Handle caps mode if shift key is turned on */
        if (Greek.getInputView().isShifted()) {
            // A shifted ß (223) becomes S (83). The non-12-key branch below appends it twice,
            // giving "SS".
            if (primaryCode == 223) {
                primaryCode = 83;
                eszetIsShifted = true;
            } else {
                // Only on-screen presses are upper-cased here, and only while the shift key is not
                // physically held.
                if (!Greek.getmShiftKeyPressed() && mVirtualKeyboardPress) {
                    primaryCode = Character.toUpperCase(primaryCode);
                }
            }
        }

        if (Greek.isPredicting()) {

            // Shift on an empty word marks the whole word as capitalized.
            if (Greek.getInputView().isShifted() && (Greek.getComposing().length() == 0)) {
                Greek.getWord().setCapitalized(true);
            }

            /* Count special letters*/
            boolean IsSign_InCode = isGreekLetterSign(primaryCode);

            // Read before the composing text changes. If both this key and the previous last
            // character are signs, the typed text is committed and handling stops.
            boolean IsSign_LastChar = false;
            int pos = Greek.getComposing().length();
            if (pos > 0) {
                char LastChar = Greek.getComposing().charAt(pos - 1);
                IsSign_LastChar = isGreekLetterSign(LastChar);
            }

            if (KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1) {
                Greek.setAutoSendSymbol_12KEY(false);

                // Composing text that starts with a non-letter is committed first and flagged as
                // auto-sent, so multi-tap starts from empty.
                if (Greek.getComposing().length() > 0) {
                    int codePoint = Greek.getComposing().codePointAt (0);
                    if (!isAlphabet (codePoint)) {
                        // Send current symbols
                        mService.getCurrentInputConnection().commitText (Greek.getComposing(), 1);
                        // Reset composing and word value
                        Greek.getComposing().delete (0, Greek.getComposing().length());
                        Greek.setAutoSendSymbol_12KEY(true);
                    }
                }

                // Multi-tap lookups take lower-case codes; case comes from the table that
                // GreekKeyboard.setShifted selects.
                int keycode = Character.toLowerCase(primaryCode);
                String CompoText = m12KEY.MultiType_Input(keycode, Greek.getComposing().toString());
                Greek.getComposing().delete(0, Greek.getComposing().length());
                Greek.getComposing().append(CompoText);
            } else {
                Greek.getComposing().append((char) primaryCode);
                if (eszetIsShifted) {
                    Greek.getComposing().append((char) primaryCode);
                }
            }

            if (IsSign_InCode && IsSign_LastChar) {
                Greek.commitTyped(mService.getCurrentInputConnection());
                return;
            }

            /* Update word to CandidateView */
            String IQ_CompoText = iqqijni.IQ_GetComposingText_SC(36, Greek.getComposing().toString(), 0);
            iqlog.i(TAG, "IQ_CompoText:" + IQ_CompoText);

            // If the engine returns either error marker, the typed text is committed as it is and
            // no suggestions are made.
            if (IQ_CompoText.equals("_ERROR_KEYCODE") || IQ_CompoText.equals("_ERROR_INITIAL")) {
                /* Send out the CompoText */
                Greek.commitTyped(mService.getCurrentInputConnection());
                return;
            }

            /* Clear previous typing word */
            Greek.getComposing().delete(0, Greek.getComposing().length());
            /* Update word to get matching suggestions */
            Greek.getComposing().append(IQ_CompoText);
            // The word tracker is rebuilt from the engine's text so that suggestions match what is
            // shown; each character gets the same keyCodes.
            Greek.getWord().reset();
            for (int i = 0; i < IQ_CompoText.length(); i++) {
                Greek.getWord().add(IQ_CompoText.charAt(i), keyCodes);
            }


            Greek.updateSuggestions();

            /* Send the word to text view and turn it into text compositing mode */
            IMECommonOperator.setComposingText(Greek.getComposing().toString(), false);
        } else {
            // Without prediction the key goes straight to the editor.
            Greek.getService().sendKeyChar((char)primaryCode);
        }
        Greek.updateShiftKeyState(mService.getCurrentInputEditorInfo());
        TextEntryState.typedCharacter((char)primaryCode, IMECommonOperator.isWordSeparator(primaryCode));

        /* If the shift key is turned on, turn it off and back to lower case */
        if (((KeyboardFramwork)Greek.getInputView().getKeyboard()).isShiftOn()) {
            // When shift is on, it is turned off after this character and all keys are redrawn.
            Greek.getInputView().setShifted(false);//restore to lower
            setShiftIconState(0);
            Greek.getInputView().invalidateAllKeys();
        }
    }

    /* Function to change keyboard mode: A<->+=*/
    @Override
    protected void changeKeyboardMode() {
        iqlog.i(TAG, "changeKeyboardMode()");
        Greek.getKeyboardSwitcher().toggleGreekSymbols();
        Greek.updateShiftKeyState(mService.getCurrentInputEditorInfo());
    }

    /* Do 12 Key Keyboard switching when 12Key keyboard is on.
     * Update symbols set in the key map.
     */
    @Override
    protected void switchTo12KeySymbolsKBD() {
        iqlog.i(TAG, "switchTo12KeySymbolsKBD()");

        super.switchTo12KeySymbolsKBD();

        if (Greek.getKeyboardSwitcher().is12KeySymbolsKBD()) {
            m12KEY.MultiType_Clear();
            m12KEY.MultiType_KeyDefine(m12KEY.mSymbols);
        }
    }

    /* Check if key is in Greek's Alphabet
     * Parameters:
     *   int code : the key code point in UNICODE.
     * Returns:
     *   true  if key is in Greek's Alphabet
     *   false if key is not in Greek's Alphabet
     */
    protected static boolean isAlphabet(int code) {
        iqlog.i(TAG, "isAlphabet()");

        // Sign codes count as letters only while no symbols keyboard is showing.
        if (isGreekLetterSign(code)) {
            return true;
        } else {
            return Character.isLetter(code);
        }
        
    }

    /* Check if key is in Greek's Signs
     * Parameters:
     *   int code : the key code point in UNICODE.
     * Returns:
     *   true if key is in Greek's Signs
     */
    private static boolean isGreekLetterSign(int code) {
        // The same three codes are plain symbols while a symbols keyboard is up.
        if (((code == 900) || (code == 901) || (code == 168)) && !BaseKeyboardSwitcher.isSymbolKeyboard()) {
            return true;
        } else {
            return false;
        }
    }

    /* Updates shift key state for perticular keyboard
    * Parameters:
    *   EditorInfo attr: EditorInfo include information of the target being
    *   edited(from framework). It contains initial attributes of the text
    *   being edited.
    */
    @Override
    protected void updateShiftKeyState(EditorInfo attr) {
        Greek.updateShiftKeyState(attr);
    }

    @Override
    protected void switchInputMethod() {
        Greek.getService().switchInputMethod("IQ://circularswitch/Greek");
    }

    @Override
    protected int getCurrentIMENumber() {
        return Greek.getIMENumber();
    }

    @Override
    protected BaseKeyboardSwitcher getKeyboardSwitcher() {
        return Greek.getKeyboardSwitcher();
    }

    @Override
    protected void pickSuggestion(CharSequence suggestion) {
        Greek.pickSuggestion(suggestion);
    }
}
