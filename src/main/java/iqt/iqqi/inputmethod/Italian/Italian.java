/*
 * Runs the Italian input method as a set of static hooks that a host InputMethodService calls for
 * its lifecycle, key and candidate events. onCreate must run first, since it stores the service
 * and builds the candidate helper, keyboard switcher, user dictionary and key listener. Later
 * onCreateInputView and onCreateCandidatesView store the views that most key handlers use.
 * Hardware keys go through onKeyDown and onKeyUp: navigation keys move a highlight over the
 * on-screen keys or the candidate row, and other keys are translated through parallel lookup
 * tables and passed to the keyboard listener. Composing text, prediction flags and the
 * candidate-focus flag live in IMECommonOperator and are read and written through the thin
 * wrappers at the end.
 */
package iqt.iqqi.inputmethod.Italian;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.Italian.config.ItalianConfig;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewFramework;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.IMEServiceInfo;
import iqt.iqqi.inputmethod.Resource.Suggest;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;

import java.util.List;

/**
 * All members are static, so one set of views, modifier flags and candidate index is shared by
 * every caller and survives across input sessions until it is overwritten.
 */
public class Italian {

    private static final String TAG = "===Italian";

    /**
     * Set in onCreate and used by nearly every handler; calls made before onCreate would find it
     * null.
     */
    private static InputMethodService service;

    private static boolean mSelectedItalianCandi = false;
    private static boolean mShiftKeyPressed = false;
    private static boolean mCtrlKeyPressed = false;
    /**
     * True when keyTransfer_QWERTY mapped the last key through its tables. onKeyDown then feeds
     * the mapped code to the listener, and onKeyUp uses it so that releasing shift after typing a
     * shifted character does not page the candidates.
     */
    private static boolean mHaveTrans;
    /**
     * Set when a shift+digit press picks a candidate, so that the shift release that follows is
     * not taken as a page-turn request; cleared on that release.
     */
    private static boolean mShiftWithNumSendCandidateDone = false;
    /**
     * Position of the highlighted candidate while candidate focus is on. The left and right
     * handlers keep it between 0 and the candidate count minus one.
     */
    private static int mKeyDpadIndex = 0;

    private static ItalianKeyboardActionListener mKeyboardListener;
    /**
     * Editor-supplied completions; pickSuggestionManually commits from here only while completion
     * mode is on and the index is inside the array.
     */
    private static CompletionInfo[] mCompletions;
    private static KeyboardViewFramework mInputView;
    private static KeyboardViewContainerFramework mInputViewContainer;
    private static CandidateViewFramework mCandidateView;
    private static CandidateViewContainerFramework mCandidateViewContainer;

    private static ItalianCandidate mItalianCandidate;
    private static KeyboardSwitcher mKeyboardSwitcher;
    private static ItalianDictionary mUserDictionary;
    private static Handler handler;
    /**
     * Equal to the char values of newline and space; onKeyUp compares highlighted on-screen key
     * codes with them, and the space value is also sent as a character.
     */
    public static final int KEYCODE_ENTER = 10;
    public static final int KEYCODE_SPACE = 32;
    /**
     * Threshold in seconds for isHKLongPress, e.g. a key held 600 ms gives 0.6, which is above 0.5
     * and so counts as a long press.
     */
    private static final double mHK_longPress_Sec = 0.5;
    /**
     * Start time in milliseconds of the current press; 0 means no press is being timed.
     */
    private static long mHK_LongPress_Begin = 0;
    private static boolean mHKLongPress = false;
    public static String getIMEID() {
        return "Italian";
    }

    /**
     * Fixed number reported for this input method; callers outside this class decide what it
     * indexes.
     */
    public static int getIMENumber() {
        return 13;
    }

    public static String getKeyboardLanguage() {
        return "Italian";
    }

    /**
     * The service is stored before the candidate helper and switcher are built, because both take
     * it. The suggester is then given the current correction mode and this language's user
     * dictionary.
     */
    public static void onCreate(InputMethodService service, String PackagePath, Handler handler) {

        Italian.service = service;
        ItalianConfig.PackagePath = PackagePath;
        Italian.handler = handler;
        mItalianCandidate = new ItalianCandidate(service);

        mKeyboardSwitcher = new KeyboardSwitcher(service);
        mUserDictionary = new ItalianDictionary();
        getSuggest().setCorrectionMode(getCorrectionMode());
        getSuggest().setUserDictionary(mUserDictionary);
        mKeyboardListener = new ItalianKeyboardActionListener();
    }

    /**
     * Finishing any composing text in the editor commits it. The local buffer and candidates are
     * then cleared.
     */
    public static void onFinishInputView(boolean finishingInput) {

        iqlog.i(TAG, "onFinishInputView()");
        InputConnection ic = service.getCurrentInputConnection();
        if (ic != null) {
            ic.finishComposingText();
        }
        // The editor side was finished just above, so only the local buffer is emptied here;
        // clearCandidateView assumes the candidate view was already created.
        getComposing().setLength(0);
        mCandidateView.clearCandidateView();
    }

    public static void onConfigurationChanged(Configuration newConfig) {

        iqlog.i(TAG, "onConfigurationChanged()");
        // Commits pending composing text before the layout changes, so the word is not left
        // half-composed in the editor.
        if (getComposing().length() > 0) {
            commitTyped(service.getCurrentInputConnection());
        }
    }

    /**
     * Stores the views for the other handlers, wires the key listener into the keyboard view, and
     * starts the switcher in keyboard mode 1 with no IME options.
     */
    public static View onCreateInputView(KeyboardViewContainerFramework keyboardViewContainer, KeyboardViewFramework keyboardView) {

        iqlog.i(TAG, "onCreateInputView()");
        mInputViewContainer = keyboardViewContainer;
        mInputView = keyboardView;

        mKeyboardSwitcher.setInputView(mInputView);
        mKeyboardSwitcher.clearKeyboards();
        mInputView.setOnKeyboardActionListener(mKeyboardListener);
        mKeyboardSwitcher.setKeyboardMode(1, 0);

        mInputViewContainer.setVisibility(View.VISIBLE);
        return mInputViewContainer;
    }

    /**
     * Replaces the stored candidate views and resets the candidate helper. init_before_switch also
     * calls it to rebuild the candidate row when switching.
     */
    public static View onCreateCandidatesView(CandidateViewContainerFramework candidateViewContainer, CandidateViewFramework candidateView) {

        iqlog.i(TAG, "onCreateCandidatesView()");
        mCandidateViewContainer = candidateViewContainer;
        mCandidateView = candidateView;
        mKeyboardSwitcher.clearKeyboards();
        mCandidateViewContainer.initViews();
        service.setCandidatesViewShown(true);
        mItalianCandidate.initial();
        return mCandidateViewContainer;
    }

    public static void onStartInput(EditorInfo attribute, boolean restarting) {

        iqlog.i(TAG, "onStartInput()");
        getSuggest().setUserDictionary(mUserDictionary);
        // Prediction is re-read from the editor attributes only when the Hisense build flag is
        // set; otherwise the state from the previous session remains until onStartInputView.
        if (CommonConfig.SUPPORT_HISENSE) {
            IMECommonOperator.initPredicting(attribute);
            setPredictionOn(isPredicting());

        }
    }

    /**
     * Does nothing until onCreateInputView has stored a view. After that it rebuilds per-session
     * state and picks a keyboard from the editor's input class.
     */
    public static void onStartInputView(EditorInfo attribute, boolean restarting) {

        iqlog.i(TAG, "onStartInputView()");

        service.setCandidatesView(mCandidateViewContainer);

        if (mInputView != null) {
            // Any word left over from the previous field is dropped, not committed, so it cannot
            // leak into the new field.
            if (getComposing().length() > 0) {
                getComposing().setLength(0);
                mCandidateView.clearCandidateView();
            }

            // The keyboard view is fetched again from the container using the user settings, so
            // the switcher and listener must be re-attached to this possibly new view.
            mInputView = mInputViewContainer.getInputView(CommonConfig.USER_SETTINGS);
            mKeyboardSwitcher.setInputView(mInputView);
            mKeyboardSwitcher.clearKeyboards();
            mInputView.setOnKeyboardActionListener(mKeyboardListener);
            TextEntryState.newSession(service);
            // Prediction is turned on first and then limited in order: by the correction mode (a
            // mode of 0 turns it off), and for text fields by the password variations further
            // down.
            setPredictionOn(true);
            setCompletionOn(false);
            mCompletions = null;
            mInputView.closing();
            getComposing().setLength(0);
            setPredicting(false);
            service.setCandidatesViewShown(true);
            if (mCandidateView != null) {
                mCandidateView.setSuggestions(null, false, false, false);
            }
            // Auto-correct follows whether a suggester exists at all; the suggester's correction
            // mode is refreshed just below.
            IMECommonOperator.setAutoCorrectOn(getSuggest() != null);
            mInputView.setProximityCorrectionEnabled(true);
            if (getSuggest() != null) {
                getSuggest().setCorrectionMode(getCorrectionMode());
            }
            setPredictionOn(isPredictionOn() && getCorrectionMode() > 0);
            service.setInputView(mInputViewContainer);

            //we will set the default Keyboard for Italian
            switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
                // Number and date fields share the text mode and then toggle the switcher to its
                // symbol layout, so digits are shown first.
                case InputType.TYPE_CLASS_NUMBER:
                case InputType.TYPE_CLASS_DATETIME:
                    mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
                    mKeyboardSwitcher.toggleItalianSymbols();
                    break;
                case InputType.TYPE_CLASS_PHONE:

                    mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
                    break;
                // Text fields start with the shift icon cleared; updateShiftKeyState at the end of
                // this case may turn it back on for auto-capitalisation.
                case InputType.TYPE_CLASS_TEXT:
                    mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);

                    ((KeyboardFramwork) mInputView.getKeyboard()).setShiftIconState(0);
                    int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
                    // The three password variations disable prediction, so typed text is not
                    // offered as suggestions.
                    if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
                        setPredictionOn(false);
                    }
                    // Short-message fields switch to keyboard mode 6, which replaces the mode-1
                    // layout set just above.
                    if (variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
                        mKeyboardSwitcher.setKeyboardMode(6,
                                attribute.imeOptions);
                    }
                    // Completions are enabled only when the editor asks for auto-complete and the
                    // service is in fullscreen mode.
                    if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                        setCompletionOn(service.isFullscreenMode());
                    }
                    updateShiftKeyState(attribute);
                    break;
                default:
                    // any other input class gets the text keyboard
                    mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
                    ((KeyboardFramwork) mInputView.getKeyboard()).setShiftIconState(0);
                    updateShiftKeyState(attribute);
                    break;

            }
        }
    }

    public static void onFinishInput() {

    }

    public static void hideWindow() {

    }

    /**
     * Drops the word being composed when the cursor leaves the end of the composing region. For
     * example, with the region at 10..14 and a new selection of 12..12, 12 differs from 14, so the
     * buffer and candidates are reset and the editor keeps the text already shown.
     */
    public static void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {

        iqlog.i(TAG, "onUpdateSelection()");
        if (getComposing().length() > 0 && isPredicting() && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
            getComposing().setLength(0);
            setPredicting(false);
            updateSuggestions();
            TextEntryState.reset();
            InputConnection ic = service.getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
        } else if (!isPredicting() && TextEntryState.getState() == 3) {
            TextEntryState.reset();
        }
    }

    /**
     * Outside fullscreen, the content inset follows the visible top inset, so the application lays
     * out its content above the candidate row.
     */
    public static void onComputeInsets(InputMethodService.Insets outInsets) {
        iqlog.i(TAG, "onComputeInsets");

        if (!service.isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

    /**
     * Special keys are handled first and most return at once. Any other key may pick a candidate
     * with shift+digit, and otherwise it is translated through the Italian tables, given caps-lock
     * case, and fed to the listener. A return of false lets the service pass the key on to the
     * editor.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        iqlog.i(TAG, "onKeyDown keyCode= " + keyCode + " event.getScanCode()= " + event.getScanCode());
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_BACK) " + keyCode);

                // Only the first, non-repeated Back press is offered to the keyboard view. If the
                // view does not use it, candidate focus ends and false lets the system close or
                // navigate.
                if (event.getRepeatCount() == 0 && mInputView != null) {
                    if (mInputView.handleBack()) {
                        return true;
                    }

                    setKeyDpadMotion(false);
                }
                iqlog.i(TAG, "IQQI:onKeyDown return: false");
                return false;
            // With candidate focus on, left moves the highlight, stopping at index 0. Otherwise,
            // in direction-key mode, it moves the on-screen key highlight. Without either, an
            // empty buffer returns false so the editor moves its cursor.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
                    if (getKeyDpadMotion()) {
                        if (mKeyDpadIndex > 0) {
                            mKeyDpadIndex--;
                        }
                        iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
                        mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
                        return true;
                    } else {
                        mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_LEFT);
                        return true;
                    }
                } else if (getKeyDpadMotion()) {
                    if (mKeyDpadIndex > 0) {
                        mKeyDpadIndex--;
                    }
                    iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
                    mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
                    return true;
                } else if (getComposing().length() == 0) {
                    iqlog.i(TAG, "IQQI:onKeyDown return: false");
                    return false;
                }
                return true;
            // Down leaves the candidate row. If nothing is being composed the row is cleared and
            // re-laid out, because it held no useful entries. Focus then moves to the on-screen
            // keys.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
                    if (getKeyDpadMotion()) {
                        setKeyDpadMotion(false);
                        if (getComposing().length() == 0) {
                            mCandidateView.clear();
                            mCandidateViewContainer.requestLayout();
                        }
                    }
                    mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_DOWN);
                    return true;
                } else if (getComposing().length() == 0) {
                    iqlog.i(TAG, "IQQI:onKeyDown return: false");
                    return false;
                }
                return true;
            // Up from the candidate row with nothing composed only leaves the row. Otherwise the
            // key highlight is moved, and a result of 0 from the keyboard view with candidates
            // present moves focus into the candidate row at index 0.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
                    if (getKeyDpadMotion()) {
                        iqlog.i(TAG, "KEYCODE_DPAD_UP - getKeyDpadMotion()");
                        setKeyDpadMotion(false);
                        if (getComposing().length() == 0) {
                            mCandidateView.clear();
                            mCandidateViewContainer.requestLayout();
                            return true;
                        }
                    }

                    int result = mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_UP);

                    if (result == 0) {
                        if (mCandidateView.getContentSize() > 0) {
                            mInputView.cleanPressedKeyState();
                            mKeyDpadIndex = 0;
                            setKeyDpadMotion(true);
                            mCandidateView.keyDpadMotion(0, 0);
                        }
                    }

                    return true;
                } else if (getComposing().length() == 0) {
                    iqlog.i(TAG, "IQQI:onKeyDown return: false");
                    return false;
                }
                return true;
            // Right moves the candidate highlight up to the last entry, e.g. with 5 candidates an
            // index of 4 stays at 4. Without candidate focus, in direction-key mode, it moves the
            // key highlight instead.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
                    if (getKeyDpadMotion()) {
                        if (mKeyDpadIndex < mCandidateView.getContentSize() - 1) {
                            mKeyDpadIndex++;
                        }
                        iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
                        mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
                        return true;
                    } else {
                        mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_RIGHT);
                    }
                    return true;
                } else if (getKeyDpadMotion()) {
                    if (mKeyDpadIndex < mCandidateView.getContentSize() - 1) {
                        mKeyDpadIndex++;
                    }
                    mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
                    return true;
                } else if (getComposing().length() == 0) {
                    iqlog.i(TAG, "IQQI:onKeyDown return: false");
                    return false;
                }
                return true;
            // The down event commits the composing text only when neither a candidate nor an
            // on-screen key is highlighted. With nothing to commit and nothing highlighted, Enter
            // goes to the editor. In all other cases the press is used here and acted on in
            // onKeyUp.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.CENTER or ENTER) " + keyCode);
                if (getComposing().length() > 0 && !getKeyDpadMotion() && mInputView.getPressedCode() == 0) {
                    IMECommonOperator.sendCompoTextAndClearAll();
                    return true;
                } else if (getComposing().length() == 0 && !getKeyDpadMotion() && mInputView.getPressedCode() == 0) {
                    iqlog.i(TAG, "IQQI:onKeyDown return: false");
                    return false;
                } else {
                    return true;
                }
            case KeyEvent.KEYCODE_ALT_LEFT:
            case KeyEvent.KEYCODE_ALT_RIGHT:
                iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_ALT) " + keyCode);
                return true;
            case KeyEvent.KEYCODE_CTRL_LEFT:
            case KeyEvent.KEYCODE_CTRL_RIGHT:
                iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_CTRL) " + keyCode);
                // Remembered until release so that ctrl+space can switch input methods.
                mCtrlKeyPressed = true;
                return true;
            case KeyEvent.KEYCODE_SHIFT_LEFT:
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SHIFT) " + keyCode);
                mShiftKeyPressed = true;
                // Cleared on each shift press, so that onKeyUp can tell whether a translated
                // character was typed while shift was held.
                mHaveTrans = false;
                return true;
            // Ctrl+space or shift+space commits the pending text and asks the service to switch
            // input method, passing this IME's id in the switch string. A plain space goes
            // straight to the editor only when nothing is composed. Otherwise it is used here and
            // fed to the listener on key up.
            case KeyEvent.KEYCODE_SPACE:
                if (mCtrlKeyPressed || mShiftKeyPressed) {
                    mShiftKeyPressed = false;
                    mCtrlKeyPressed = false;
                    IMECommonOperator.sendCompoTextAndClearAll();
                    service.switchInputMethod("IQ://circularswitch/" + getIMEID());
                } else {
                    if (getComposing().length() == 0) {
                        service.sendDownUpKeyEvents(keyCode);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_DEL:
                iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_DEL) " + keyCode);
                // With no composing text the editor deletes directly; otherwise the listener
                // removes a character from the composing word.
                if (getComposing().length() == 0) {
                    service.sendDownUpKeyEvents(keyCode);
                } else {
                    int[] code = new int[1];
                    mKeyboardListener.onKey(Keyboard.KEYCODE_DELETE, code);
                }
                return true;
            // Caps lock refreshes the shared caps state but returns false, so the system still
            // toggles its own meta state.
            case KeyEvent.KEYCODE_CAPS_LOCK:
                updateCapsLockState();
                iqlog.i(TAG, "IQQI:onKeyDown return: false");
                return false;
            case KeyEvent.KEYCODE_SLASH:
                iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SLASH) " + keyCode);
                break;
        }
        // Shift held with a visible candidate row turns digits 1-9 into picks by position, e.g.
        // KEYCODE_3 gives index 3. With no candidates, the switch falls through and the digit is
        // handled as an ordinary key below.
        if (mShiftKeyPressed && mCandidateViewContainer.isShown()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_7:
                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_9:

                    if (mCandidateView.getContentSize() > 0) {
                        if (mCandidateView.takeCandiFromIndex(keyCode - KeyEvent.KEYCODE_0)) {
                            setCandidateFocusOnFirst();
                        }
                        mShiftWithNumSendCandidateDone = true;
                        return true;
                    }
            }
        }
        // The key is about to be typed, so any on-screen key highlight is dropped first.
        updateCapsLockState();

        mInputView.cleanPressedKeyState();

        keyCode = keyTransfer_QWERTY(keyCode, event);

        // Four of the translated codes are not given caps-lock case. For all others, caps lock
        // without shift upper-cases the mapped character, and caps lock with shift lower-cases the
        // shifted one, so shift reverses caps lock.
        if (!((keyCode == 224) || (keyCode == 232) || (keyCode == 242) || (keyCode == 249))) {
            if (((event.getMetaState() & KeyEvent.META_CAPS_LOCK_ON) > 0) && !(event.isShiftPressed())) {
                keyCode = Character.toUpperCase(keyCode);
            } else if (((event.getMetaState() & KeyEvent.META_CAPS_LOCK_ON) > 0) && event.isShiftPressed()) {
                keyCode = Character.toLowerCase(keyCode);
            }
        }

        // A key found in the tables is typed through the listener, and focus then moves to the
        // first candidate if the row is shown.
        if (mHaveTrans) {
            service.setCandidatesViewShown(true);
            int[] code = new int[1];
            mKeyboardListener.onKey(keyCode, code);
            if (mCandidateViewContainer.isShown()) {
                setCandidateFocusOnFirst();
            }
            return true;
        }

        // Code 0 comes from an alt combination with no mapping and is consumed, so it produces
        // nothing.
        if (keyCode == 0) {
            return true;
        }

        iqlog.i(TAG, "IQQI:onKeyDown return: false");
        return false;
    }

    /**
     * Mostly completes actions whose down events were consumed: shift releases page the
     * candidates, Enter picks a candidate or activates the highlighted key, and space is typed
     * into a composing word.
     */
    public static boolean onKeyUp(int keyCode, KeyEvent event) {
        iqlog.i(TAG, "onKeyUp keyCode= " + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_ALT_LEFT:
            case KeyEvent.KEYCODE_ALT_RIGHT:
                iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_ALT) " + keyCode);
                return true;

            case KeyEvent.KEYCODE_SHIFT_LEFT:
                // A bare left-shift tap, with no candidate picked and no character typed, shows
                // the previous candidate page; right shift below shows the next page. In every
                // case the shift flags are reset.
                if (!mShiftWithNumSendCandidateDone && !mHaveTrans) {
                    if (mCandidateView.getContentSize() > 0) {
                        mCandidateView.toPrePage();
                        mShiftKeyPressed = false;
                        return true;
                    }
                    iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
                }
                mShiftWithNumSendCandidateDone = false;
                mShiftKeyPressed = false;
                return true;

            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                if (!mShiftWithNumSendCandidateDone && !mHaveTrans) {
                    if (mCandidateView.getContentSize() > 0) {
                        mCandidateView.toNextPage();
                        mShiftKeyPressed = false;
                        return true;
                    }
                    iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
                }
                mShiftWithNumSendCandidateDone = false;
                mShiftKeyPressed = false;
                return true;

            case KeyEvent.KEYCODE_CTRL_LEFT:
            case KeyEvent.KEYCODE_CTRL_RIGHT:
                iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_CTRL) " + keyCode);
                mCtrlKeyPressed = false;
                return true;

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                iqlog.i(TAG, "onKeyUp(KeyEvent.KEYCODE_CENTER or ENTER) " + keyCode);
                // With candidate focus on, the highlighted candidate is committed. Otherwise the
                // highlighted on-screen key acts: on a symbol keyboard, positive codes other than
                // space and Enter, and code -110 on any keyboard, send the key label as text, and
                // other codes go to the listener as key presses.
                if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
                    if (getKeyDpadMotion()) {
                        autoSendFirstCandidate();
                    } else {
                        int pressedCode = mInputView.getPressedCode();
                        iqlog.i(TAG, "pressedCode= " + pressedCode);
                        if (pressedCode != 0) {
                            if (BaseKeyboardSwitcher.isSymbolKeyboard() && ((pressedCode > 0) && (pressedCode != KEYCODE_SPACE) && (pressedCode != KEYCODE_ENTER))) {
                                String keylabel = mInputView.getPressedKeyLabel();
                                mKeyboardListener.onText(keylabel);
                            } else {
                                if (pressedCode == -110) {
                                    String keylabel = mInputView.getPressedKeyLabel();
                                    mKeyboardListener.onText(keylabel);
                                } else {
                                    // For these codes the highlight is cleared before the key acts
                                    // and, together with -130, restored just after, so focus stays
                                    // on the same key once the keyboard changes.
                                    if ((pressedCode == Keyboard.KEYCODE_SHIFT) || (pressedCode == Keyboard.KEYCODE_MODE_CHANGE) || (pressedCode == -111) || (pressedCode == -555) || (pressedCode == -207)) {
                                        mInputView.cleanPressedKeyState();
                                    }

                                    int[] code = new int[1];
                                    if (pressedCode != 0) {
                                        mKeyboardListener.onKey(pressedCode, code);
                                    }

                                    if ((pressedCode == Keyboard.KEYCODE_SHIFT) || (pressedCode == Keyboard.KEYCODE_MODE_CHANGE) || (pressedCode == -111) || (pressedCode == -555) || (pressedCode == -130) || (pressedCode == -207)) {
                                        mInputView.setPressedKey(pressedCode);
                                    }
                                }
                            }
                        } else {
                            iqlog.i(TAG, "IQQI:onKeyUp return: false");
                            return false;
                        }
                    }
                } else if (getComposing().length() == 0) {
                    iqlog.i(TAG, "IQQI:onKeyUp return: false");
                    return false;
                } else if (getKeyDpadMotion()) {
                    autoSendFirstCandidate();
                }
                return true;
            case KeyEvent.KEYCODE_SPACE:
                // Completes the space whose down event was used in onKeyDown because a word was
                // being composed.
                if (getComposing().length() > 0) {
                    int[] code = new int[1];
                    mKeyboardListener.onKey(KEYCODE_SPACE, code);
                }
                return true;
            default:
                break;
        }
        iqlog.i(TAG, "IQQI:onKeyUp return: false");
        return false;
    }

    /**
     * Puts candidate focus on index 0 when the row has entries, and otherwise turns candidate
     * focus off, so focus never points into an empty row.
     */
    private static void setCandidateFocusOnFirst() {
        iqlog.i(TAG, "setCandidateFocusOnFirst");
        if (mCandidateView.getContentSize() > 0) {
            mKeyDpadIndex = 0;
            setKeyDpadMotion(true);
            mCandidateView.keyDpadMotion(0, 0);
        } else {
            setKeyDpadMotion(false);
        }
    }

    /**
     * Commits the candidate at the current index by passing 1 to the candidate view. Afterwards
     * the highlight returns to index 0 if entries remain, or candidate focus ends when the row is
     * empty.
     */
    private static void autoSendFirstCandidate() {
        iqlog.i(TAG, "autoSendFirstCandidate");
        mCandidateView.keyDpadMotion(1, mKeyDpadIndex);
        mKeyDpadIndex = 0;
        if (mCandidateView.getContentSize() == 0) {
            setKeyDpadMotion(false);
        } else if (mCandidateView.getContentSize() > 0) {
            mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
        } else {
            setKeyDpadMotion(false);
        }
    }

    /**
     * Maps an Android key code through four parallel tables that share one index: the plain table,
     * the shift table when only shift is held, and the alt table when only alt is held. Shift and
     * alt together use the plain table. A match sets mHaveTrans; a code not in the tables is
     * returned unchanged with mHaveTrans false.
     */
    private static int keyTransfer_QWERTY(int keyCode, KeyEvent event) {
        iqlog.i(TAG, "keyTransfer()");

        // the backslash key is told apart by its scan code
        if (keyCode == KeyEvent.KEYCODE_BACKSLASH) {
            // The backslash key code is shared by two physical keys, so the scan code picks one of
            // two private codes that appear in the table below; any other scan code takes the
            // first.
            if (event.getScanCode() == 43) {
                keyCode = 7343;
            } else if (event.getScanCode() == 86) {
                keyCode = 7386;
            } else {
                keyCode = 7343;
            }
        }

        // The four arrays must stay the same length and in the same order; adding a key means
        // adding one entry at the same position in every array.
        int[] oriCode = {8, 9, 10, 11, 12, 13, 14, 15, 16, 7,
                29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56,
                74, 76, 68, 69, 70, 7343, 7386, 71, 72, 75};
        int[] newItalianCode = {49, 50, 51, 52, 53, 54, 55, 56, 57, 48,
                97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 44, 46,
                242, 45, 92, 39, 236, 249, 60, 232, 43, 224};
        int[] newItalianShiftCode = {33, 34, 163, 36, 37, 38, 47, 40, 41, 61,
                65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 59, 58,
                231, 95, 124, 63, 94, 167, 62, 233, 42, 176};
        int[] newItalianAltCode = {0, 0, 0, 0, 8364, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 8364, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                64, 0, 0, 0, 0, 0, 0, 91, 93, 35};

        // Reset before the search so a key not in the table leaves it false for onKeyDown.
        mHaveTrans = false;
        for (int i = 0; i < oriCode.length; i++) {
            if (keyCode == oriCode[i]) {
                if (event.isShiftPressed() && !event.isAltPressed()) {
                    keyCode = newItalianShiftCode[i];
                } else if (!event.isShiftPressed() && event.isAltPressed()) {
                    keyCode = newItalianAltCode[i];
                    // Alt entries of 0 have no alternate character. The 0 is returned at once
                    // without setting mHaveTrans, and onKeyDown then consumes it.
                    if (keyCode == 0) {
                        return keyCode;
                    }
                } else {
                    keyCode = newItalianCode[i];
                }
                mHaveTrans = true;
                break;
            }
        }
        return keyCode;
    }

    /**
     * Commits pending text and toggles the keyboard, then rebuilds the candidate row and restarts
     * input on the service with the current editor. This runs the start-up hooks again so the
     * keyboard state is rebuilt.
     */
    public static void init_before_switch(CandidateViewContainerFramework candidateViewContainer, CandidateViewFramework candidateView) {
        iqlog.i(TAG, "init_before_switch()");
        changeItalianKeyboardMode();
        service.setCandidatesView(onCreateCandidatesView(candidateViewContainer, candidateView));
        service.onStartInput(null, true);
        service.onStartInputView(service.getCurrentInputEditorInfo(), true);
    }

    public static void pickSuggestionManually(int index, CharSequence suggestion) {

        iqlog.i(TAG, "pickSuggestionManually()");
        // Editor completions are used only when completion mode is on and the index is inside the
        // array; any other pick commits the suggestion as a word and records it as accepted, with
        // an optional trailing space.
        if (isCompletionOn() && mCompletions != null && index >= 0 && index < mCompletions.length) {
            CompletionInfo ci = mCompletions[index];
            InputConnection ic = service.getCurrentInputConnection();
            if (ic != null) {
                ic.commitCompletion(ci);
            }
            IMECommonOperator.setCommittedLength(suggestion.length());
            if (mCandidateView != null) {
                mCandidateView.clear();
            }
            updateShiftKeyState(service.getCurrentInputEditorInfo());
        } else {
            pickSuggestion(suggestion);
            TextEntryState.acceptedSuggestion(getComposing().toString(), suggestion);
            if (CommonConfig.AUTO_SPACE) {
                sendSpace();
            }
            TextEntryState.typedCharacter((char) KEYCODE_SPACE, true);
        }
    }

    public static void pickSuggestion(CharSequence suggestion) {
        iqlog.i(TAG, "pickSuggestion()");
        InputConnection ic = service.getCurrentInputConnection();
        if (ic != null) {
            // Each run of two spaces is removed entirely, not collapsed, e.g. "ciao  " (6 chars)
            // is committed as "ciao" (4 chars).
            suggestion = suggestion.toString().replace("  ", "");// remove unknown spaces
            ic.commitText(suggestion, 1);
        }
        // The committed length is taken after the space removal only when a connection existed;
        // with no connection the original length is recorded.
        IMECommonOperator.setCommittedLength(suggestion.length());

        updateShiftKeyState(service.getCurrentInputEditorInfo());

        setPredicting(false);

    }

    private static void sendSpace() {
        iqlog.i(TAG, "sendSpace()");
        service.sendKeyChar((char) KEYCODE_SPACE);
        updateShiftKeyState(service.getCurrentInputEditorInfo());
    }

    /**
     * Updates shift only on an alphabet keyboard with a live connection. A locked shift shows icon
     * state 2. Otherwise the editor's cursor caps mode sets shift on with icon 1 or off with icon
     * 0, and the caps mode is read only when auto-capitalisation is enabled and the editor has an
     * input type.
     */
    public static void updateShiftKeyState(EditorInfo attr) {
        iqlog.i(TAG, "updateShiftKeyState()");
        InputConnection ic = service.getCurrentInputConnection();

        if (attr != null && mInputView != null && KeyboardSwitcher.isAlphabetMode() && ic != null) {

            if (((ItalianKeyboard) mInputView.getKeyboard()).isShiftLocked()) {
                mInputView.setShifted(true);
                ((ItalianKeyboard) mInputView.getKeyboard()).setShiftIconState(2);

            } else {
                int caps = 0;
                EditorInfo ei = service.getCurrentInputEditorInfo();
                if (isAutoCapsOnFirstLetter()) {
                    if (ei != null && ei.inputType != InputType.TYPE_NULL) {
                        if (!isAutoCapsOnFirstLetter()) {
                            caps = 0;
                        } else {
                            caps = ic.getCursorCapsMode(attr.inputType);
                        }
                    }
                }
                mInputView.setShifted(caps != 0);
                ((ItalianKeyboard) mInputView.getKeyboard()).setShiftIconState(caps != 0 ? 1 : 0);
            }
        }
    }

    public static boolean preferCapitalization() {
        iqlog.i(TAG, "preferCapitalization()");
        return getWord().isCapitalized();
    }

    public static void commitTyped(InputConnection inputConnection) {
        iqlog.i(TAG, "commitTyped()");
        IMECommonOperator.commitTyped(inputConnection);
    }

    public static void updateSuggestions() {
        iqlog.i(TAG, "updateSuggestions()");
        IMECommonOperator.updateSuggestions();
    }

    public static boolean isPredictionOn() {
        iqlog.i(TAG, "isPredictionOn()");
        return IMECommonOperator.isPredictionOn();
    }

    /**
     * Pending text is committed before the keyboard is toggled, so no half-composed word is left
     * in the editor.
     */
    private static void changeItalianKeyboardMode() {
        iqlog.i(TAG, "changeItalianKeyboardMode()");
        IMECommonOperator.sendCompoTextAndClearAll();
        if (mKeyboardSwitcher != null) {
            mKeyboardSwitcher.toggleItalianIME();
        }

    }

    public static boolean isAutoCapsOnFirstLetter() {
        iqlog.i(TAG, "isAutoCapsOnFirstLetter()");
        return CommonConfig.AUTO_CAPS_ON_FIRST_LETTER;
    }

    public static void setPredictionOn(boolean predictionOn) {
        IMECommonOperator.setPredictionOn(predictionOn);
    }

    public static boolean isPredicting() {
        return IMECommonOperator.isPredicting();
    }

    public static void setPredicting(boolean predicting) {
        IMECommonOperator.setPredicting(predicting);
    }

    public static CharSequence getJustRevertedSeparator() {
        return IMECommonOperator.getJustRevertedSeparator();
    }

    public static void setJustRevertedSeparator(CharSequence justRevertedSeparator) {
        IMECommonOperator.setJustRevertedSeparator(justRevertedSeparator);
    }

    public static void setCompletionOn(boolean completionOn) {
        IMECommonOperator.setCompletionOn(completionOn);
    }

    public static boolean isCompletionOn() {
        return IMECommonOperator.isCompletionOn();
    }

    public static Suggest getSuggest() {
        return IMECommonOperator.getSuggest();
    }

    public static InputMethodService getService() {
        return service;
    }

    public static CandidateViewFramework getCandidateView() {
        return mCandidateView;
    }

    public static CandidateViewContainerFramework getCandidateViewContainer() {
        return mCandidateViewContainer;
    }

    public static boolean isSelectedItalianCandi() {
        return mSelectedItalianCandi;
    }

    public static void setSelectedItalianCandi(boolean selectedItalianCandi) {
        Italian.mSelectedItalianCandi = selectedItalianCandi;
    }

    /**
     * The buffer is shared with IMECommonOperator, so setLength(0) here also clears the state
     * other components read.
     */
    public static StringBuilder getComposing() {
        return IMECommonOperator.getComposing();
    }

    public static void setComposing(StringBuilder composing) {
        IMECommonOperator.setComposing(composing);
    }

    public static WordComposer getWord() {
        return IMECommonOperator.getWord();
    }

    private static boolean getKeyDpadMotion() {
        return IMECommonOperator.getKeyDpadMotion();
    }

    private static void setKeyDpadMotion(boolean keyDpadMotion) {
        IMECommonOperator.setKeyDpadMotion(keyDpadMotion);
    }

    public static KeyboardViewFramework getInputView() {
        return mInputView;
    }

    public static KeyboardSwitcher getKeyboardSwitcher() {
        return mKeyboardSwitcher;
    }

    public static ItalianDictionary getUserDictionary() {
        return mUserDictionary;
    }

    public static boolean isAutoCorrectOn() {
        return IMECommonOperator.isAutoCorrectOn();
    }

    public static CharSequence getBestWord() {
        return IMECommonOperator.getBestWord();
    }

    public static void setBestWord(CharSequence bestWord) {
        IMECommonOperator.setBestWord(bestWord);
    }

    public static boolean isJustAccepted() {
        return IMECommonOperator.isJustAccepted();
    }

    public static void setJustAccepted(boolean justAccepted) {
        IMECommonOperator.setJustAccepted(justAccepted);
    }

    public static int getCorrectionMode() {
        return IMECommonOperator.getCorrectionMode();
    }

    public static Handler handle() {
        return handler;
    }

    /**
     * Yields "/UserDB/Italian", a per-language path built from the IME id.
     */
    public static String getDBPath() {
        return "/UserDB/" + getIMEID();
    }

    /**
     * Candidate touch-release handling is passed through to the Italian candidate helper created
     * in onCreate.
     */
    public static void MotionEvent_ACTION_UP(CharSequence SelectedString, int SelectedIndex, boolean Scrolled, boolean ShowingCompletions, List<CharSequence> Suggestions) {
        mItalianCandidate.MotionEvent_ACTION_UP(SelectedString, SelectedIndex, Scrolled, ShowingCompletions, Suggestions);
    }

    public static int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex) {
        return mItalianCandidate.deleteLearnedWord(SelectedString, SelectedIndex);
    }

    /**
     * The first call starts the timer and returns false; later calls return true once more than
     * 0.5 s has passed. clearHKLongPressBegin must be called when the key is released, or the next
     * press is timed from the old start.
     */
    public static boolean isHKLongPress() {
        if (mHK_LongPress_Begin == 0) {
            mHK_LongPress_Begin = System.currentTimeMillis();
            return false;
        } else {
            Long spend_time = System.currentTimeMillis() - mHK_LongPress_Begin;
            double sec = (double) spend_time / 1000;
            iqlog.i(TAG, "   " + spend_time + "   " + sec);
            if (sec > mHK_longPress_Sec) {
                return true;
            }
            return false;
        }
    }

    public static void clearHKLongPressBegin() {
        mHK_LongPress_Begin = 0;
    }

    public static boolean getHKLongPress() {
        return mHKLongPress;
    }

    public static boolean getmShiftKeyPressed() {
        return mShiftKeyPressed;
    }

    private static void updateCapsLockState() {
        IMECommonOperator.updateCapsLockState();
    }

    /**
     * The shift state is refreshed after the reset because the new keyboard starts with its own
     * shift setting.
     */
    public static void resetKeyboard(int inputtext) {
        getKeyboardSwitcher().resetKeyboard(inputtext);
        updateShiftKeyState(IMEServiceInfo.getService().getCurrentInputEditorInfo());
    }
}
