/*
 * Routes ChangJie key presses. onKey first leaves idiom mode, switches between variants 7 and 3 on
 * key -300, and uses space to take a candidate while text is being composed. Other keys go to the
 * base listener, which leads to wordsOperator. wordsOperator drops keys that would leave the
 * engine with no candidates and commits the text at 15 characters. handleCharacter then replaces
 * the composition with the engine's converted text and refreshes suggestions. Composing text,
 * prediction flags and the best word all live on ChangJie and are shared with ChangJieCandidate.
 */
package iqt.iqqi.inputmethod.ChangJie;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.ChangJie.config.ChangJieConfig;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardActionListener;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.IMEServiceInfo;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class ChangJieKeyboardActionListener extends BaseKeyboardActionListener
{

    private class OnKeyFunctionCode
    {
        public static final int Func_FastCJ = -300;
        public static final int Func_Space = 32;
    }

    private final static String TAG = "===ChangJieKeyboardActionListener";

    @Override
    public void onKey(int primaryCode, int[] keyCodes)
    {

        iqlog.i(TAG, "onKey() code= " + primaryCode);

        if (isListenerEnable())
        {
            // Any key ends idiom mode and clears its candidates before the key itself is handled.
            if (ChangJie.ismIdiomMode())
            {
                ChangJie.setmIdiomMode(false);
                ChangJie.getCandidateView().clearCandidateView();
            }

            switch (primaryCode)
            {
                case OnKeyFunctionCode.Func_FastCJ:
                    // Pending text is committed before the variant changes, and the switch key's
                    // label is updated to match.
                    IMECommonOperator.sendCompoTextAndClearAll();
                    if (ChangJieConfig.mCurrentCJ == 7)
                    {
                        ChangJieConfig.mCurrentCJ = 3;
                    }
                    else
                    {
                        ChangJieConfig.mCurrentCJ = 7;
                    }
                    ((ChangJieKeyboard) ChangJie.getInputView().getKeyboard()).changeCJKeyIcon();
                    break;

                case OnKeyFunctionCode.Func_Space:
                    if (ChangJie.getComposing().length() > 0)
                    {
                        // While composing, space takes the candidate at index 1 instead of typing
                        // a space.
                        ChangJie.getCandidateView().takeCandiFromIndex(1);
                    }
                    else
                    {
                        super.onKey(primaryCode, keyCodes);
                    }
                    break;

                default:
                    super.onKey(primaryCode, keyCodes);
                    break;
            }

            // Once nothing is being composed, the candidate bar is cleared whatever key was
            // pressed.
            if (ChangJie.getComposing().length() == 0)
            {
                IMEServiceInfo.getCandidateView().clearCandidateView();
            }
        }
    }

    @Override
    protected void wordsOperator(int primaryCode, int[] keyCodes)
    {
        if (ChangJie.getComposing() != null)
        {
            // At 15 characters the composition is committed and cleared, and this key is sent on
            // its own.
            if (ChangJie.getComposing().length() >= 15)
            {
                ChangJie.commitTyped(mService.getCurrentInputConnection());
                ChangJie.getComposing().setLength(0);
                // The key is uppercased here when shift is on, because this path bypasses
                // handleCharacter.
                if (ChangJie.getInputView().isShifted())
                {
                    mService.sendKeyChar((char) Character.toUpperCase(primaryCode));
                }
                else
                {
                    mService.sendKeyChar((char) primaryCode);
                }
                return;
            }

            // The key is accepted only if the composition with it appended still has candidates.
            // For example, with "ab" composed and key c, "abc" is checked, and a count of 0 drops
            // the key silently.
            String compo = ChangJie.getComposing().toString() + (char) primaryCode;
            if (!haveCandidate(compo))
            {
                return;
            }
        }

        // The underscore is kept as an ordinary character even when it counts as a word separator.
        if (IMECommonOperator.isWordSeparator(primaryCode) && primaryCode != '_')
        {
            // Handle separator
            handleSeparator(primaryCode);
        }
        else
        {
            handleCharacter(primaryCode, keyCodes);
        }

        // Clears the flag that a candidate pick sets to true.
        ChangJie.setSelectedChangJieCandi(false);
        // Cancel the just reverted state
        ChangJie.setJustRevertedSeparator(null);
    }

    /**
     * Only a count of exactly 0 means no candidates; a negative count from the engine is treated
     * as having some.
     */
    private boolean haveCandidate(String compoText)
    {
        int GetCount = iqqijni.IQ_GetCandidateCount_SC(ChangJieConfig.mCurrentCJ, compoText, false, 0);
        iqlog.i(TAG, "GetCount= " + GetCount);
        if (GetCount == 0)
        {
            return false;
        }

        return true;
    }

    @Override
    protected void handleSeparator(int primaryCode)
    {

        iqlog.i(TAG, "handleSeparator");

        boolean pickedDefault = false;
        // Handle separator
        InputConnection ic = mService.getCurrentInputConnection();
        // Edits are batched so the commit, the separator and any swap reach the editor together.
        if (ic != null)
        {
            ic.beginBatchEdit();
        }

        if (ChangJie.isPredicting())
        {
            // Auto-correction picks the best suggestion unless the key is an apostrophe or the
            // same separator that was just reverted; otherwise the typed text is committed as is.
            if (ChangJie.isAutoCorrectOn() && primaryCode != '\'' && (ChangJie.getJustRevertedSeparator() == null || ChangJie.getJustRevertedSeparator().length() == 0 || ChangJie.getJustRevertedSeparator().charAt(0) != primaryCode))
            {
                pickDefaultSuggestion();
                pickedDefault = true;
            }
            else
            {
                ChangJie.commitTyped(ic);
            }
        }
        if (!pickedDefault)
        {
            mService.sendKeyChar((char) primaryCode);
            TextEntryState.typedCharacter((char) primaryCode, true);
        }
        // Newline is excluded from the punctuation swap that follows an accepted suggestion.
        if (TextEntryState.getState() == TextEntryState.STATE_PUNCTUATION_AFTER_ACCEPTED && primaryCode != '\n')
        {
            swapPunctuationAndSpace();
        }
        if (pickedDefault && ChangJie.getBestWord() != null)
        {
            // An empty composition resets the best word to an empty string before it is recorded
            // as accepted.
            if (ChangJie.getComposing().length() == 0)
            {
                ChangJie.setBestWord("");
            }
            TextEntryState.acceptedDefault(ChangJie.getWord().getTypedWord(), ChangJie.getBestWord());
        }
        ChangJie.updateShiftKeyState(mService.getCurrentInputEditorInfo());
        if (ic != null)
        {
            ic.endBatchEdit();
        }
    }

    @Override
    protected void handleCharacter(int primaryCode, int[] keyCodes)
    {
        iqlog.i(TAG, "handleCharacter");
        // Any existing composition forces prediction on, so the key is appended rather than sent
        // straight to the editor.
        if (ChangJie.getComposing().length() > 0)
        {
            ChangJie.setPredicting(true);
        }
        if (isAlphabet(primaryCode) && ChangJie.isPredictionOn() && !ChangJie.isPredicting())
        {
            // Not a separator, not a punctuation
            ChangJie.setPredicting(true);
            ChangJie.getComposing().setLength(0);
            ChangJie.getWord().reset();
        }

        if (ChangJie.getInputView().isShifted())
        {
            // The code is uppercased before it is appended or sent, so the engine sees the shifted
            // character.
            primaryCode = Character.toUpperCase(primaryCode);
        }

        if (ChangJie.isPredicting())
        {
            if (ChangJie.getInputView().isShifted() && ChangJie.getComposing().length() == 0)
            {
                ChangJie.getWord().setCapitalized(true);
            }
            // Append character into compoText
            ChangJie.getComposing().append((char) primaryCode);
            // Get InProcessedString
            String IQ_CompoText = iqqijni.IQ_GetComposingText_SC(ChangJieConfig.mCurrentCJ, ChangJie.getComposing().toString(), 0);
            iqlog.i(TAG, "IQ_CompoText:" + IQ_CompoText);

            // On either engine error string the typed text is committed and the method returns
            // early, skipping the word, suggestion, shift and entry-state updates below.
            if (IQ_CompoText.equals("_ERROR_KEYCODE") || IQ_CompoText.equals("_ERROR_INITIAL"))
            {
                ChangJie.commitTyped(mService.getCurrentInputConnection());
                return;
            }
            else
            {
                // The raw key sequence is replaced by the engine's converted composition. The next
                // key is appended to this output and sent back to the engine, and the same text
                // drives the suggestions and the text shown in the editor.
                ChangJie.getComposing().delete(0, ChangJie.getComposing().length());
                ChangJie.getComposing().append(IQ_CompoText);
                ChangJie.getWord().add(primaryCode, keyCodes);

                ChangJie.updateSuggestions();

                IMECommonOperator.setComposingText(ChangJie.getComposing().toString(), false);
            }
        }
        else
        {
            // Without prediction the character goes straight to the editor.
            mService.sendKeyChar((char) primaryCode);
        }

        ChangJie.updateShiftKeyState(mService.getCurrentInputEditorInfo());
        TextEntryState.typedCharacter((char) primaryCode, IMECommonOperator.isWordSeparator(primaryCode));
    }

    @Override
    protected void changeKeyboardMode()
    {
        iqlog.i(TAG, "changeKeyboardMode");

        // Toggles the symbol pages, building them first if needed; back in alphabet mode the shift
        // lock is kept as it was.
        ChangJie.getKeyboardSwitcher().toggleChangJieSymbols();
        if (BaseKeyboardSwitcher.isAlphabetMode())
        {
            if (((ChangJieKeyboard) ChangJie.getInputView().getKeyboard()).isShiftLocked())
            {
                ((ChangJieKeyboard) ChangJie.getInputView().getKeyboard()).setShiftLocked(true);
            }
            else
            {
                ((ChangJieKeyboard) ChangJie.getInputView().getKeyboard()).setShiftLocked(false);
            }
        }
        ChangJie.updateShiftKeyState(mService.getCurrentInputEditorInfo());
    }

    @Override
    protected void pickDefaultSuggestion()
    {
        iqlog.i(TAG, "pickDefaultSuggestion");

        // Suggestions are refreshed first so the best word matches the current composition; with
        // no best word nothing is picked.
        ChangJie.updateSuggestions();
        if (ChangJie.getBestWord() != null)
        {
            TextEntryState.acceptedDefault(ChangJie.getWord().getTypedWord(), ChangJie.getBestWord());
            ChangJie.setJustAccepted(true);
            ChangJie.pickSuggestion(ChangJie.getBestWord());
            // Add the space that would have been inserted below if not
            // auto-correcting
            TextEntryState.typedCharacter(' ', true);
        }
    }

    @Override
    protected void updateShiftKeyState(EditorInfo attr)
    {
        ChangJie.updateShiftKeyState(mService.getCurrentInputEditorInfo());
    }

    @Override
    protected void switchInputMethod()
    {
        ChangJie.getService().switchInputMethod("IQ://circularswitch/ChangJie");
    }

    /**
     * Left empty, so a style switch request has no effect here.
     */
    @Override
    protected void keyboardStyleSwitch()
    {
    }

    @Override
    protected int getCurrentIMENumber()
    {
        return ChangJie.getIMENumber();
    }

    @Override
    protected BaseKeyboardSwitcher getKeyboardSwitcher()
    {
        return ChangJie.getKeyboardSwitcher();
    }

    @Override
    protected void pickSuggestion(CharSequence suggestion)
    {
        ChangJie.pickSuggestion(suggestion);
    }

    /**
     * Each swipe handler only logs the gesture.
     */
    @Override
    public void swipeDown()
    {
        iqlog.i(TAG, "swipeDown");
    }

    @Override
    public void swipeLeft()
    {
        iqlog.i(TAG, "swipeLeft");
    }

    @Override
    public void swipeRight()
    {
        iqlog.i(TAG, "swipeRight");
    }

    @Override
    public void swipeUp()
    {
        iqlog.i(TAG, "swipeUp");
    }

}
