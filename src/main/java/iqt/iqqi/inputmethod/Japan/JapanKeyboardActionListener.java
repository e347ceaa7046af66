/*
 * Routes key presses of the Japanese keyboard: three Japanese function codes are handled here, and
 * every other code goes to the base listener, which calls back into the overridden symbol, word
 * and character handlers. Typed letters are appended to the shared composing buffer held by Japan.
 * The native engine then converts the whole buffer using the current letter panel, and the
 * converted text replaces the buffer, rebuilds the word composer and refreshes the candidates.
 * Panel style 2 adds multi-tap translation timed through TwelveKeyTrans, and a transform key
 * reshapes the last composed character.
 */
package iqt.iqqi.inputmethod.Japan;

import android.view.inputmethod.EditorInfo;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardActionListener;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class JapanKeyboardActionListener extends BaseKeyboardActionListener {
    private static final String TAG = "===JapanKeyboardActionListener";
    /**
     * Letter panel passed to the engine on every conversion; the letter switch toggles it between
     * 1 and 2.
     */
    private int mLetterPanel;
    /**
     * Holds the multi-tap timer: handleCharacter sets its start time after each style 2
     * conversion, and TransTo12KEY reads it.
     */
    private TwelveKeyTrans m12KEYTrans = new TwelveKeyTrans();

    /**
     * Caught in onKey before the base listener is reached, so the base never sees these codes.
     */
    private class OnKeyFunctionCode_Japan {
        public static final int Func_Trans                       = -2100;
        public static final int Func_JapanLetterSwitch           = -2101;
        public static final int Func_JapanKeyboardStyleSwitch    = -2102;
    }

    /********************** Initial **********************/
    public JapanKeyboardActionListener(int LetterPanel) {
        mLetterPanel = LetterPanel;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        iqlog.i(TAG, "onKey() code= " + primaryCode);
        // When the listener is disabled, every key is dropped, including the Japanese function
        // keys.
        if (super.isListenerEnable()) {
            switch (primaryCode) {
                case OnKeyFunctionCode_Japan.Func_JapanKeyboardStyleSwitch:
                    keyboardStyleSwitch();
                    break;
                case OnKeyFunctionCode_Japan.Func_JapanLetterSwitch:
                    IMECommonOperator.sendCompoTextAndClearAll();
                    // Any value other than 1 switches to 1, so an unexpected panel falls back to
                    // the first letter panel.
                    mLetterPanel = (mLetterPanel == 1) ? 2 : 1;
                    Japan.setLetterPanel(mLetterPanel);
                    Japan.getKeyboardSwitcher().clearKeyboards();
                    Japan.getKeyboardSwitcher().toggleJapanIME();
                    break;
                case OnKeyFunctionCode_Japan.Func_Trans:
                    onTrans();
                    break;
                default:
                    super.onKey(primaryCode, keyCodes);
                    break;
            }
        }
    }

    /*****************************  symbolsOperator  ********************************/

    @Override
    protected void symbolsOperator(int primaryCode) {
        if (Japan.getComposing().length() > 0) {
            iqlog.i(TAG, "have composing input symbol");
            Japan.commitTyped(mService.getCurrentInputConnection());
            // Enter and space only commit the composing text; other symbols are sent after the
            // commit.
            if (primaryCode != Japan.KEYCODE_ENTER && primaryCode != Japan.KEYCODE_SPACE)
                Japan.getService().sendKeyChar((char) primaryCode);
        } else {
            iqlog.i(TAG, "have no composing input symbol");
            Japan.getService().sendKeyChar((char) primaryCode);
            Japan.getCandidateView().clearCandidateView();
        }
    }

    /*****************************  WordsOperator  ********************************/

    @Override
    protected void wordsOperator(int primaryCode, int[] keyCodes) {
        // A buffer of 15 or more characters is committed as typed, and the new key is sent as a
        // raw character, uppercased when shifted, without starting a new composition.
        if (Japan.getComposing() != null && Japan.getComposing().length() >= 15) {
            Japan.commitTyped(mService.getCurrentInputConnection());
            Japan.getComposing().setLength(0);
            if (Japan.getInputView().isShifted())
                mService.sendKeyChar((char) Character.toUpperCase(primaryCode));
            else
                mService.sendKeyChar((char) primaryCode);
        } else {
            // Code 95 is kept out of separator handling even when isWordSeparator accepts it, so
            // it goes into the composing text.
            if (IMECommonOperator.isWordSeparator(primaryCode) && primaryCode != 95)
                handleSeparator(primaryCode);
            else
                handleCharacter(primaryCode, keyCodes);
            // Clears the flag set by a candidate pick and the separator revert state, because new
            // input follows.
            Japan.setSelectedJapanCandi(false);
            Japan.setmJustRevertedSeparator(null);
        }
    }

    @Override
    protected void keyboardStyleSwitch() {
        IMECommonOperator.sendCompoTextAndClearAll();
        // Cycles the panel styles 0, 1, 2 and back to 0, after committing pending text.
        int nextPanel = (Japan.getPanelStyle() + 1) % 3;
        Japan.setPanelStyle(nextPanel);
        Japan.getKeyboardSwitcher().clearKeyboards();
        Japan.getKeyboardSwitcher().toggleJapanIME();
    }

    /*************************  onTrans  ************************/
    private void onTrans() {
        if (Japan.getComposing().length() > 0) {
            String sOrig = Japan.getComposing().toString();
            // The engine returns the transformed composing text; if it equals the original, the
            // last character has no transform and nothing changes.
            String sTrans = iqqijni.IQ_ComposingTextExtend_SC(21, sOrig, 0);
            if (sTrans.equals(sOrig) == false) {
                if (Japan.getWord().size() > 0)
                    Japan.getWord().deleteLast();
                Japan.getComposing().delete(sOrig.length() - 1, sOrig.length());
                // Only the last character of the transformed text is used: composing "ab"
                // transformed to "aB" drops "b" and feeds "B" back through handleCharacter.
                // Passing Func_Trans as the key code keeps the multi-tap translation from
                // rewriting it.
                int primaryCode = sTrans.codePointAt(sTrans.length() - 1);
                int[] ITrans = {OnKeyFunctionCode_Japan.Func_Trans};
                handleCharacter(primaryCode, ITrans);
            }
        }
    }

    /*****************************  handle feature  ********************************/

    @Override
    protected void handleCharacter(int primaryCode, int[] keyCodes) {
        iqlog.i(TAG, "handleCharacter()");

        // Existing composing text forces prediction on, so a new key extends it rather than
        // starting fresh.
        if (Japan.getComposing().length() > 0)
            Japan.setPredicting(true);

        if (isAlphabet(primaryCode) && Japan.isPredictionOn() && !Japan.isPredicting()) {
            Japan.setPredicting(true);
            Japan.getComposing().setLength(0);
            Japan.getWord().reset();
        }

        //Set KeyCode
        if (Japan.getInputView().isShifted()) {
            // Shift changes the code before conversion, so the engine receives the uppercase form,
            // with code 223 given a fixed replacement instead.
            if (primaryCode == 223)
                primaryCode = 83;
            else
                primaryCode = Character.toUpperCase(primaryCode);
        }

        if (Japan.isPredicting()) {
            if (Japan.getInputView().isShifted() && Japan.getComposing().length() == 0)
                Japan.getWord().setCapitalized(true);

            // keyCodes[0] is read here, so keyCodes must hold at least one entry while panel style
            // 2 is active.
            if (Japan.getPanelStyle() == 2 && keyCodes[0] != OnKeyFunctionCode_Japan.Func_Trans)
                primaryCode = TransTo12KEY(primaryCode);

            Japan.getComposing().append((char) primaryCode);
            // The whole buffer is converted each time, not only the new key, so earlier characters
            // can change as later ones arrive.
            String IQ_CompoText = iqqijni.IQ_GetComposingText_SC(21, Japan.getComposing().toString(), mLetterPanel);
            iqlog.i(TAG, "IQ_CompoText:" + IQ_CompoText);
            // These two engine errors commit the buffer as typed and return early, skipping the
            // shift update and the TextEntryState record below.
            if (IQ_CompoText.equals("_ERROR_KEYCODE") || IQ_CompoText.equals("_ERROR_INITIAL")) {
                Japan.commitTyped(mService.getCurrentInputConnection());
                return;
            } else {
                Japan.getComposing().delete(0, Japan.getComposing().length());
                Japan.getComposing().append(IQ_CompoText);

                // The word composer is rebuilt from the converted text, so suggestions match what
                // is shown; every character gets the same keyCodes.
                Japan.getWord().reset();
                for (int i = 0; i < IQ_CompoText.length(); i++)
                    Japan.getWord().add((int) IQ_CompoText.charAt(i), keyCodes);
                Japan.updateSuggestions();
                IMECommonOperator.setComposingText(Japan.getComposing().toString(), false);

                // Starts the multi-tap window for the next key press.
                if (Japan.getPanelStyle() == 2)
                    m12KEYTrans.setStartTime(System.currentTimeMillis());
            }
        } else
            Japan.getService().sendKeyChar((char) primaryCode);
        Japan.updateShiftKeyState(mService.getCurrentInputEditorInfo());
        TextEntryState.typedCharacter((char) primaryCode, IMECommonOperator.isWordSeparator(primaryCode));
        // Shift is cleared after one character whenever the keyboard reports isShiftOn, so it does
        // not carry over to the next key.
        if (((KeyboardFramwork) Japan.getInputView().getKeyboard()).isShiftOn()) {
            Japan.getInputView().setShifted(false);
            setShiftIconState(0);
            Japan.getInputView().invalidateAllKeys();
        }
    }

    /**
     * Multi-tap translation. A repeat of the same key within the reaction time deletes the
     * previous character so the next letter in the cycle replaces it. With nothing composed,
     * LastKey stays -1. If no letter results, the original code is returned.
     */
    private int TransTo12KEY(int primaryCode) {
        boolean InTime = m12KEYTrans.isReactionTime();
        int LastKey = -1;
        if (Japan.getComposing().length() > 0) {
            LastKey = Japan.getComposing().codePointAt(Japan.getComposing().length() - 1);
            LastKey = m12KEYTrans.get0To9(LastKey);
        }
        int CurrentCode = m12KEYTrans.get0To9(primaryCode);
        String Letter = m12KEYTrans.getCompoTextFrom12KEY(CurrentCode, LastKey, InTime);
        // The previous character is removed only after getCompoTextFrom12KEY has already compared
        // against it, and the caller then appends the returned letter in its place.
        if (CurrentCode == LastKey && Japan.getComposing().length() > 0 && InTime == true) {
            Japan.getComposing().deleteCharAt(Japan.getComposing().length() - 1);
        }
        return (Letter.length() > 0) ? Letter.codePointAt(0) : primaryCode;
    }

    @Override
    protected void changeKeyboardMode() {
        iqlog.i(TAG, "changeKeyboardMode()");
        Japan.getKeyboardSwitcher().toggleJapanSymbols();
        Japan.updateShiftKeyState(mService.getCurrentInputEditorInfo());
    }

    @Override
    protected void updateShiftKeyState(EditorInfo attr) {
        Japan.updateShiftKeyState(attr);
    }

    @Override
    protected void switchInputMethod() {
        Japan.getService().switchInputMethod("IQ://circularswitch/Japan");
    }

    @Override
    protected int getCurrentIMENumber() {
        return Japan.getIMENumber();
    }

    @Override
    protected BaseKeyboardSwitcher getKeyboardSwitcher() {
        return Japan.getKeyboardSwitcher();
    }

    @Override
    protected void pickSuggestion(CharSequence suggestion) {
        Japan.pickSuggestion(suggestion);
    }
}
