/*
 * Turns French key presses into composing text. onKey handles a page-switch key and four accent
 * keys itself and passes every other key to the base listener; wordsOperator commits over-long
 * words or sends separators and characters to their handlers; handleCharacter feeds the composing
 * buffer to the native engine, replaces it with the engine's text, refreshes suggestions and
 * releases shift. The buffer, word, prediction flag and input view are static state of the French
 * class, so this listener reads and updates them there. Accent signs count as letters for starting
 * a word, but two in a row end it.
 */
package iqt.iqqi.inputmethod.French;

import android.view.inputmethod.EditorInfo;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardActionListener;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class FrenchKeyboardActionListener extends BaseKeyboardActionListener {

    private static final String TAG = "===FrenchKeyboardActionListener";

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        iqlog.i(TAG, "onKey() code= " + primaryCode);

        // While the listener is disabled every key is ignored.
        if (super.isListenerEnable()) {
            switch (primaryCode) {
                case -111:
                    French.getKeyboardSwitcher().switchKBDPage();
                    // The shift icon follows the page number, so it is read after the switch.
                    setShiftIconState(French.getKeyboardSwitcher().getKBDPage());
                    break;
                // Accent keys: ^ ` ~ ¨
                case 94:
                case 96:
                case 126:
                case 168:
                    // Accent keys bypass the base handling and go straight into word processing.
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
        // With no composing buffer nothing is typed, but the page state below is still refreshed.
        if (French.getComposing() != null) {
            // With 15 or more characters already composed, the word is committed, the buffer
            // emptied and the new key sent as a plain character outside composing; e.g. the 16th
            // key starts fresh text.
            if (French.getComposing().length() >= 15) {
                French.commitTyped(mService.getCurrentInputConnection());
                French.getComposing().setLength(0);
                if (French.getInputView().isShifted())
                    mService.sendKeyChar((char) Character.toUpperCase(primaryCode));
                else {

                    mService.sendKeyChar((char) primaryCode);
                }
            } else {
                // Underscore (95) stays inside words even when it counts as a separator.
                if (IMECommonOperator.isWordSeparator(primaryCode) && primaryCode != 95) {
                    handleSeparator(primaryCode);
                } else {
                    handleCharacter(primaryCode, keyCodes);
                }
                // Any key handled here clears the selected-candidate flag and the reverted
                // separator.
                French.setSelectedFrenchCandi(false);
                French.setJustRevertedSeparator(null);
            }
        }
        French.updateKBDPageState();
    }

    @Override
    protected void handleCharacter(int primaryCode, int[] keyCodes) {
        iqlog.i(TAG, "handleCharacter()");

        // A non-empty buffer always keeps prediction on.
        if (French.getComposing().length() > 0)
            French.setPredicting(true);

        // A letter or accent sign starts a new word when prediction is enabled but idle, so the
        // buffer and word are cleared first.
        if (isAlphabet(primaryCode) && French.isPredictionOn() && !French.isPredicting()) {
            French.setPredicting(true);
            French.getComposing().setLength(0);
            French.getWord().reset();
        }

        Boolean eszetIsShifted = false;
        // With shift on, 223 (ß) becomes 83 ('S') and is appended twice below, giving "SS"; other
        // codes are upper-cased only on page 0.
        if (French.getInputView().isShifted()) {
            if (primaryCode == 223) {
                eszetIsShifted = true;
                primaryCode = 83;
            } else if (French.getKeyboardSwitcher().getKBDPage() == 0) {
                primaryCode = Character.toUpperCase(primaryCode);
            }
        }

        if (French.isPredicting()) {
            if (French.getInputView().isShifted() && French.getComposing().length() == 0) {
                French.getWord().setCapitalized(true);
            }

            int length;
            boolean IsSign_LastChar = false;
            char LastChar;
            // Both checks are taken before appending, since the last character must be read from
            // the buffer as it was.
            boolean IsSign_InCode = isFrenchLetterSign(primaryCode);
            if ((length = French.getComposing().length()) > 0) {
                LastChar = French.getComposing().charAt(length - 1);
                IsSign_LastChar = isFrenchLetterSign(LastChar);
            }

            French.getComposing().append((char) primaryCode);

            if (eszetIsShifted) {
                French.getComposing().append((char) primaryCode);
            }

            // Two accent signs in a row end the word through commitTyped with the second sign
            // already appended; the engine is not consulted and TextEntryState is not told of this
            // key.
            if (IsSign_InCode && IsSign_LastChar) {
                French.commitTyped(mService.getCurrentInputConnection());
                return;
            }

            String IQ_CompoText = iqqijni.IQ_GetComposingText_SC(12, French.getComposing().toString(), 0);
            iqlog.i(TAG,"IQ_CompoText:"+IQ_CompoText);
            // Either error string means the engine rejected the buffer, which is then committed as
            // typed.
            if (IQ_CompoText.equals("_ERROR_KEYCODE") || IQ_CompoText.equals("_ERROR_INITIAL")) {
                French.commitTyped(mService.getCurrentInputConnection());
                return;
            }

            // The buffer and the word are rebuilt from the engine's text, one character at a time
            // with the same keyCodes, so suggestions and the on-screen composing text both match
            // it.
            French.getComposing().delete(0, French.getComposing().length());
            French.getComposing().append(IQ_CompoText);

            French.getWord().reset();
            for (int i = 0; i < IQ_CompoText.length(); i++)
                French.getWord().add(IQ_CompoText.charAt(i), keyCodes);

            French.updateSuggestions();

            IMECommonOperator.setComposingText(French.getComposing().toString(), false);
        } else {
            // Without prediction the character goes straight to the editor.
            iqlog.i(TAG, "Send KeyCode directly:" + (char) primaryCode);
            French.getService().sendKeyChar((char) primaryCode);
        }

        TextEntryState.typedCharacter((char) primaryCode, IMECommonOperator.isWordSeparator(primaryCode));
        // When the keyboard reports shift on, shift is released after this one character: pressed
        // keys are cleared, the icon is set to state 0 and every key is redrawn.
        if (((KeyboardFramwork) French.getInputView().getKeyboard()).isShiftOn()) {
            French.getInputView().setShifted(false);
            French.getInputView().cleanPressedKeyState();
            setShiftIconState(0);
            French.getInputView().invalidateAllKeys();
        }
    }

    @Override
    protected void changeKeyboardMode() {
        iqlog.i(TAG, "changeKeyboardMode()");
        French.getKeyboardSwitcher().toggleFrenchSymbols();
        French.updateShiftKeyState(mService.getCurrentInputEditorInfo());
    }

    protected static boolean isAlphabet(int code) {
        iqlog.i(TAG, "isAlphabet()");
        // Accent signs count as letters so that they can start prediction.
        return (isFrenchLetterSign(code)) ? true : Character.isLetter(code);
    }

    // Accent signs ^ ¨ ` ~ ´ ¸, only on the letter keyboards
    private static boolean isFrenchLetterSign(int code) {

        // On a symbol keyboard these codes are plain characters, so the check fails there.
        return (code == 94
                || code == 168
                || code == 96
                || code == 126
                || code == 180
                || code == 184)
                && !BaseKeyboardSwitcher.isSymbolKeyboard();
    }

    @Override
    protected void updateShiftKeyState(EditorInfo attr) {
        French.updateShiftKeyState(attr);
    }

    @Override
    public void setShiftIconState(int state) {
        super.setShiftIconState(state);
    }

    @Override
    protected void switchInputMethod() {
        // Asks the service for a circular switch that names French.
        French.getService().switchInputMethod("IQ://circularswitch/French");
    }

    @Override
    protected int getCurrentIMENumber() {
        return French.getIMENumber();
    }

    @Override
    protected BaseKeyboardSwitcher getKeyboardSwitcher() {
        return French.getKeyboardSwitcher();
    }

    @Override
    protected void pickSuggestion(CharSequence suggestion) {
        French.pickSuggestion(suggestion);
    }
}
