/*
 * Runs a Spanish input method as a set of static hooks that an InputMethodService forwards its
 * lifecycle and key calls to, while the composing text, prediction flags and suggestion engine
 * live in IMECommonOperator. onCreate must run first: it stores the service and builds the
 * candidate helper, keyboard switcher, dictionary and key listener. The view hooks then store the
 * keyboard and candidate views, and onStartInputView picks a keyboard mode from the editor's input
 * type. Physical keys go through onKeyDown and onKeyUp, where keyTransfer maps a hardware key to a
 * Spain or Latin-American character and feeds it to the same listener the soft keyboard uses.
 * Arrow keys move either a pressed mark on the soft keyboard or a focus over the candidates, and
 * Enter commits whichever one is active.
 */
package iqt.iqqi.inputmethod.Spanish;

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
import iqt.iqqi.inputmethod.Spanish.config.SpanishConfig;

import java.util.List;

/**
 * @brief   IQ Spanish
 */

public class Spanish {

    /**
     * Compared against the soft keyboard's pressed code in onKeyUp, so that Space and Enter on a
     * symbol keyboard are not committed as label text.
     */
    public final static int KEYCODE_ENTER = 10;
    private static final String TAG = "===Spanish";
    public final static int KEYCODE_SPACE = 32; // key space (for auto-complete)

    /**
     * One listener instance serves the soft keyboard view and the physical-key paths, which call
     * its onKey and onText directly.
     */
    private static SpanishKeyboardActionListener mkeyboardListener;
    private static CandidateViewContainerFramework mCandidateViewContainer;
    private static KeyboardViewContainerFramework mInputViewContainer;

    /**
     * All state is static, so every hook reads the service that onCreate stored here.
     */
    private static InputMethodService service;
    private static CandidateViewFramework mCandidateView;
    private static KeyboardViewFramework mInputView;

    private static KeyboardSwitcher mKeyboardSwitcher;
    /**
     * Editor-supplied completions; onStartInputView resets this to null, and
     * pickSuggestionManually reads it only when completion mode is on and the index is in range.
     */
    private static CompletionInfo[] mCompletions;

    //软件自带词库
    private static SpanishDictionary mUserDictionary;
    private static SpanishCandidate mSpanishCandidate;

    // For unique hardware keyboard selection rule - Spanish
    private static boolean mSelectedSpanishCandi=false;

    /** 物理键盘 */
    private static boolean mShiftKeyPressed = false; // Shift key is pressed
    /**
     * Set by keyTransfer when the last physical key matched its mapping table, and cleared on each
     * Shift press. While true, onKeyDown feeds the mapped character to the listener, and a Shift
     * release does not page the candidates.
     */
    private static boolean mHaveTrans = false;
    private static boolean mCtrlKeyPressed = false; // Ctrl key is pressed
    /**
     * Set when Shift plus a digit picked a candidate, so the following Shift release does not also
     * turn the candidate page.
     */
    private static boolean mShiftWithNumSendCandidateDone = false;
    /** 使用方向键时存放当前的index */
    private static int mKeyDpadIndex = 0;

    private static Handler h;

    /**
     * Time in milliseconds of the first isHKLongPress call since the last clearHKLongPressBegin; 0
     * means no measurement is running.
     */
    private static long mHK_LongPress_Begin=0;
    private static boolean mHKLongPress=false;
    /**
     * Threshold in seconds. isHKLongPress divides the elapsed milliseconds by 1000.0 and compares
     * the result to this, so 600 ms gives 0.6 and counts as long.
     */
    private static final double mHK_longPress_Sec=0.5;

    public static String getIMEID(){
        return "Spanish";
    }

    public static int getIMENumber() {
        return 15;
    }

    public static String getKeyboardLanguage(){
        // Type 1 selects the Latin-American name; 0 and any other value fall back to the Spain
        // name.
        if(SpanishConfig.mHardKeyboardType == 0){
            return "Spanish(Spain)";
        }else if(SpanishConfig.mHardKeyboardType == 1){
            return "Spanish(Latin-America)";
        }
        return "Spanish(Spain)";
    }

    public static void onCreate(InputMethodService service, String PackagePath, Handler h) {
        Spanish.service = service;

        // write the path to SpanishConfig, if SpanishConfig.java need to use ResourceManager.PackagePath
        SpanishConfig.PackagePath = PackagePath;

        Spanish.h = h;

        // The candidate helper, switcher and dictionary must exist before any view hook runs. The
        // suggestion engine gets the dictionary and correction mode here, and gets them again on
        // each new input.
        mSpanishCandidate = new SpanishCandidate(service);
        mKeyboardSwitcher = new KeyboardSwitcher(service);
        mUserDictionary = new SpanishDictionary();
        getSuggest().setCorrectionMode(getCorrectionMode());
        getSuggest().setUserDictionary(mUserDictionary);
        mkeyboardListener = new SpanishKeyboardActionListener();
    }

    public static void onFinishInputView(boolean finishingInput) {
        iqlog.i(TAG, "onFinishInputView()");

        // The connection can be null when no editor is bound, so it is checked before use.
        if (service.getCurrentInputConnection() != null) {
            // Finishing the editor's composing region commits the shown composing text.
            service.getCurrentInputConnection().finishComposingText();
        }

        // Empties the shared buffer after the editor has taken the text. This relies on
        // onCreateCandidatesView having stored mCandidateView.
        getComposing().setLength(0);
        // Clear currently composing text and candidates
        // since we are no longer in a position to know
        // where the composing text starts
        mCandidateView.clearCandidateView();

    }

    public static void onConfigurationChanged(Configuration conf) {
        iqlog.i(TAG, "onConfigurationChanged()");

        // Commits a pending word before the configuration change so it is not left half-composed
        // in the editor.
        if (getComposing().length() > 0) {
            commitTyped(service.getCurrentInputConnection());
        }
    }

    public static View onCreateInputView(KeyboardViewContainerFramework kbVCntnr, KeyboardViewFramework kbV) {
        iqlog.i(TAG, "onCreateInputView()");

        // Stores both views, binds the switcher to the keyboard view, clears its keyboards and
        // selects mode 1 with no IME options.
        mInputViewContainer = kbVCntnr;
        mInputView = kbV;
        mKeyboardSwitcher.setInputView(mInputView);
        mKeyboardSwitcher.clearKeyboards();
        mInputView.setOnKeyboardActionListener(mkeyboardListener);
        mKeyboardSwitcher.setKeyboardMode(1, 0);

        mInputViewContainer.setVisibility(View.VISIBLE);
        return mInputViewContainer;
    }

    public static View onCreateCandidatesView(CandidateViewContainerFramework VCntnr, CandidateViewFramework V) {
        iqlog.i(TAG, "onCreateCandidatesView()");

        // Keeps the candidate views for the key handlers and shows the candidate area; the
        // candidate helper is initialised only after the views are stored.
        mCandidateViewContainer = VCntnr;
        mCandidateView = V;

        mKeyboardSwitcher.clearKeyboards();
        mCandidateViewContainer.initViews();
        service.setCandidatesViewShown(true);
        mSpanishCandidate.initial();
        return mCandidateViewContainer;
    }

    public static void onStartInput(EditorInfo attribute, boolean restarting) {
        iqlog.i(TAG, "onStartInput");
        // Reattaches the dictionary on each new input. When the CommonConfig flag checked below is
        // set, the shared operator decides from the editor info whether prediction is on, and the
        // result is written back to the prediction flag.
        getSuggest().setUserDictionary(mUserDictionary);

        if (CommonConfig.SUPPORT_HISENSE) {
            IMECommonOperator.initPredicting(attribute);
            setPredictionOn(isPredicting());
        }
    }

    public static void onStartInputView(EditorInfo attribute, boolean restarting) {
        iqlog.i(TAG, "onStartInputView()");
        service.setCandidatesView(mCandidateViewContainer);
        // The whole setup is skipped until onCreateInputView has stored a keyboard view.
        if (mInputView != null) {
            // A word left over from the last field is dropped, not committed, together with its
            // candidates.
            if (getComposing().length() > 0) {
                getComposing().setLength(0);
                mCandidateView.clearCandidateView();
            }
            // The container can return a different view for the current user settings, so the
            // switcher and listener are reattached to whatever view it returns.
            mInputView = mInputViewContainer.getInputView(CommonConfig.USER_SETTINGS);
            // clean and refresh for keyboard view and container
            mKeyboardSwitcher.setInputView(mInputView);
            mKeyboardSwitcher.clearKeyboards();
            mInputView.setOnKeyboardActionListener(mkeyboardListener);
            // Starts from a clean state: a new text-entry session, prediction on, completions off
            // and forgotten, an empty composing buffer and an empty candidate list.
            TextEntryState.newSession(service);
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
            // Auto-correct is on exactly when a Suggest instance exists.
            IMECommonOperator.setAutoCorrectOn(getSuggest() != null);
            mInputView.setProximityCorrectionEnabled(true);
            if (getSuggest() != null) {
                getSuggest().setCorrectionMode(getCorrectionMode());
            }
            // Prediction stays on only if it was already on and the correction mode is above 0; a
            // mode of 0 turns it off.
            setPredictionOn(isPredictionOn() && getCorrectionMode() > 0);

            service.setInputView(mInputViewContainer);
            // The input class picks the keyboard: numbers and dates get mode 1 and then the symbol
            // layout, phone gets mode 1, text picks by variation, and any other class gets mode 1
            // with the shift state taken from the editor.
            switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
                case InputType.TYPE_CLASS_NUMBER:
                case InputType.TYPE_CLASS_DATETIME:
                    mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
                    mKeyboardSwitcher.toggleSpanishSymbols();
                    break;
                case InputType.TYPE_CLASS_PHONE:
                    mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
                    break;
                case InputType.TYPE_CLASS_TEXT:
                    mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
                    ((KeyboardFramwork) mInputView.getKeyboard()).setShiftIconState(0);

                    // Disable predictions for password fields.
                    int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
                    // Password fields keep the text keyboard. Short messages use mode 6, URIs and
                    // e-mail addresses use mode 4, and every other text variation updates shift
                    // from the editor.
                    if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                            variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                            variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
                        setPredictionOn(false);
                    } else if (variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
                        mKeyboardSwitcher.setKeyboardMode(6, attribute.imeOptions);
                    } else if (variation == InputType.TYPE_TEXT_VARIATION_URI) {
                        mKeyboardSwitcher.setKeyboardMode(4, attribute.imeOptions);
                    } else if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
                            variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
                        mKeyboardSwitcher.setKeyboardMode(4, attribute.imeOptions);
                    } else {
                        updateShiftKeyState(attribute);
                    }
                    // Editor completions are used only when the field asks for auto-complete and
                    // the IME is in fullscreen mode; otherwise completion stays off.
                    if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                        setCompletionOn(service.isFullscreenMode());
                    }
                    break;
                default:
                    mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
                    updateShiftKeyState(attribute);
            }
        }
    }

    @SuppressWarnings("unused")
    public static void onFinishInput() {}

    @SuppressWarnings("unused")
    public static void hideWindow() {}

    /** This is called when the user has moved the cursor from its old position oldSelStart,oldSelEnd to a new position newSelStart,newSelEnd. */
    public static void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        iqlog.i(TAG, "onUpdateSelection()");

        // IF the cursor moved away from the end of the composing word
        // THEN drop the composing text and refresh the suggestions
        if (getComposing().length() > 0 && isPredicting() &&
                (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
            // The word is dropped from the buffer without committing it through commitText.
            // finishComposingText then leaves the shown text in the editor as plain text, and the
            // suggestions are refreshed for the empty buffer.
            getComposing().setLength(0);
            setPredicting(false);
            updateSuggestions();
            TextEntryState.reset();
            InputConnection ic = service.getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
        } else if (!isPredicting() && !isJustAccepted() &&
                TextEntryState.getState() == 3) {
            // When not predicting and no suggestion was just accepted, TextEntryState state 3 is
            // reset.
            TextEntryState.reset();
        }

        // The just-accepted flag lasts for exactly one selection update.
        setJustAccepted(false);
    }

    /**
     * Called when the InputMethodService wants to know how much screen space its window needs.
     * When not in fullscreen mode, the content area starts at the visible top.
     */
    public static void onComputeInsets(InputMethodService.Insets outInsets) {
        iqlog.i(TAG, "onComputeInsets");
        if (!service.isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }
	
	/*
	 * Physical Keyboard Input
	 */

    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        iqlog.i(TAG, "onKeyDown keyCode= " + keyCode + " event.getScanCode()= " + event.getScanCode());
        // Modifier keys only record their state and are always consumed; the second switch handles
        // every other key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_ALT_LEFT:
            case KeyEvent.KEYCODE_ALT_RIGHT: {
                iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_ALT) " + keyCode);
                return true;
            }
            case KeyEvent.KEYCODE_SHIFT_LEFT:
            case KeyEvent.KEYCODE_SHIFT_RIGHT: {
                iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SHIFT) " + keyCode);
                // A new Shift press forgets the last translation. Its release can then page the
                // candidates, unless a key gets mapped while Shift is held.
                mShiftKeyPressed = true;
                mHaveTrans = false;
                return true;
            }
            case KeyEvent.KEYCODE_CTRL_LEFT:
            case KeyEvent.KEYCODE_CTRL_RIGHT: {
                iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_CTRL) " + keyCode);
                mCtrlKeyPressed = true;
                return true;
            }
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_BACK) " + keyCode);
                // Back is consumed only on its first press and only when the keyboard view handles
                // it. Otherwise it breaks out and returns false so the system gets it.
                if (event.getRepeatCount() == 0 && mInputView != null && mInputView.handleBack()) {
                    return true;
                }
                break;
            }
            case KeyEvent.KEYCODE_CAPS_LOCK: {
                updateCapsLockState();
                break;
            }
            case KeyEvent.KEYCODE_DEL: {
                iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_DEL) " + keyCode);
                // With nothing composed, a raw delete goes straight to the editor.
                if (getComposing().length() == 0) {
                    service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
                    return true;
                }
                int[] keyCodes = new int[1];
                // With a word in progress, the delete goes through the listener as the soft
                // keyboard's delete code, so it edits the composing buffer instead of the editor.
                mkeyboardListener.onKey(Keyboard.KEYCODE_DELETE, keyCodes);
                return true;
            }
            case KeyEvent.KEYCODE_SLASH: {
                // Slash only logs here and falls through into the default mapping path.
                iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SLASH) " + keyCode);
            }
            default: {
                // <shift>+<1-9> picks the candidate at that position
                if (mShiftKeyPressed && mCandidateViewContainer.isShown()
                        && keyCode >= KeyEvent.KEYCODE_1 && keyCode <= KeyEvent.KEYCODE_9) {
                    // Applies only when candidates are present. For example, Shift+3 passes 3,
                    // since KEYCODE_3 minus KEYCODE_0 is 3. When the take succeeds, focus moves to
                    // the first of the new candidates.
                    if (mCandidateView.getContentSize() > 0) {
                        if (mCandidateView.takeCandiFromIndex(keyCode - KeyEvent.KEYCODE_0)) {
                            setCandidateFocusOnFirst();
                        }
                        mShiftWithNumSendCandidateDone = true;
                        return true;
                    }
                }

                // Hardkeyboard mapping
                updateCapsLockState();
                // Any pressed mark on the soft keyboard is cleared, since a physical key takes
                // over.
                mInputView.cleanPressedKeyState();
                // Use mapping to get Key, if mapping fails, the keycode is kept.
                int letter = keyTransfer(keyCode, event);
                // handle Caps Lock
                if ((event.getMetaState() & KeyEvent.META_CAPS_LOCK_ON) > 0 && !(event.isShiftPressed())) {
                    // With Caps Lock on, Shift inverts the case. Caps Lock alone upper-cases 'ñ'
                    // to 'Ñ', and Caps Lock with Shift lower-cases the shifted 'Ñ' back to 'ñ'.
                    letter = Character.toUpperCase(letter);
                } else if ((event.getMetaState() & KeyEvent.META_CAPS_LOCK_ON) > 0 && event.isShiftPressed()) {
                    letter = Character.toLowerCase(letter);
                }
                // Only mapped keys enter the IME. The candidate area is shown, and focus goes to
                // the first candidate so that Enter can commit it.
                if (mHaveTrans) {
                    service.setCandidatesViewShown(true);
                    int[] keyCodes = new int[1];
                    mkeyboardListener.onKey(letter, keyCodes);
                    if (mCandidateViewContainer.isShown()) {
                        setCandidateFocusOnFirst();
                    }
                    return true;
                }
                // keys without a mapping for the pressed modifier are swallowed
                if (letter == 0) {
                    // A zero from keyTransfer is an Alt combination with no character in the
                    // table, and it is consumed. Any other unmapped key breaks out and returns
                    // false to the system.
                    return true;
                } else {
                    break;
                }
            }

            // Dpad Left < KEYCODE_DPAD_LEFT >
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                // With direction-key support and the keyboard shown, left moves the candidate
                // focus (stopping at index 0) when candidate focus mode is on; otherwise it moves
                // the soft keyboard's pressed mark.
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
                }

                // Without that support, left still steps through focused candidates. With nothing
                // composed it returns false so the editor moves its cursor; during composing it is
                // swallowed.
                if (getKeyDpadMotion()) {
                    if (mKeyDpadIndex > 0) {
                        mKeyDpadIndex--;
                    }
                    iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
                    mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
                    return true;
                } else if (getComposing().length() == 0) {
                    break;
                }
                // this dpad will do nothing, direct to return
                return true;
            }

            // Dpad Right > KEYCODE_DPAD_RIGHT
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                //use DPAD_KEY(Left/Right) to control pressed keyboard
                if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
                    if (getKeyDpadMotion()) {
                        // The index stops at the last candidate, content size minus one; with 5
                        // candidates it never passes 4.
                        if (mKeyDpadIndex < mCandidateView.getContentSize() - 1) {
                            mKeyDpadIndex++;
                        }
                        iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
                        mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
                        return true;
                    } else {
                        mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_RIGHT);
                        return true;
                    }
                } else if (getKeyDpadMotion()) {
                    if (mKeyDpadIndex < mCandidateView.getContentSize() - 1) {
                        mKeyDpadIndex++;
                    }
                    mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
                    return true;
                } else if (getComposing().length() == 0) {
                    break;
                }
                // this dpad will do nothing than delete composing display
                return true;
            }
            // Dpad Down < KEYCODE_DPAD_DOWN
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                //use DPAD_KEY(Up/Down) to control pressed keyboard
                if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
                    // Down leaves candidate focus mode. If nothing is composed, it also clears the
                    // candidate strip and relayouts it, then moves the soft-keyboard mark down.
                    if (getKeyDpadMotion()) {
                        setKeyDpadMotion(false);
                        if (getComposing().length() == 0) {
                            mCandidateView.clear();
                            mCandidateViewContainer.requestLayout();
                        }
                    }
                    mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_DOWN);
                    return true;
                }
                // this dpad will do nothing than delete composing display
                if (getComposing().length() != 0) {
                    return true;
                }
                break;
            }
            // Dpad Up < KEYCODE_DPAD_UP
            case KeyEvent.KEYCODE_DPAD_UP: {
                if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
                    // Up out of candidate focus with nothing composed only clears the strip. With
                    // a word in progress, it goes on to move the keyboard mark.
                    if (getKeyDpadMotion()) {
                        iqlog.i(TAG, "KEYCODE_DPAD_UP - getKeyDpadMotion()");
                        setKeyDpadMotion(false);
                        if (getComposing().length() == 0) {
                            mCandidateView.clear();
                            mCandidateViewContainer.requestLayout();
                            return true;
                        }
                    }
                    final int pressCode = mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_UP);
                    // When the pressed code is 0 and candidates exist, focus moves from the
                    // keyboard to the first candidate and the index resets to 0.
                    if (pressCode == 0 && mCandidateView.getContentSize() > 0) {
                        mInputView.cleanPressedKeyState();
                        mKeyDpadIndex = 0;
                        setKeyDpadMotion(true);
                        mCandidateView.keyDpadMotion(0, 0);
                        return true;
                    }
                    return true;
                } else if (getComposing().length() != 0) {
                    return true;
                }
                break;
            }
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER: {
                iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.CENTER or ENTER) " + keyCode);
                //if there are still composing chars, send them out.
                if (getComposing().length() > 0 && !getKeyDpadMotion() && mInputView.getPressedCode() == 0) {
                    // With a word in progress and neither candidate focus nor a soft-key mark,
                    // Enter commits the composing text and is consumed.
                    IMECommonOperator.sendCompoTextAndClearAll();
                    return true;
                }
                // When a candidate or soft key has focus, the key is consumed here and acted on in
                // onKeyUp. An idle Enter with nothing composed returns false so the editor
                // receives it.
                if (getComposing().length() == 0 && !getKeyDpadMotion() && mInputView.getPressedCode() == 0) {
                    break;
                } else {
                    return true;// do nothing than delete composing display
                }
            }

            /** Switch input method (CtrlKey or Shift key + Space) */
            case KeyEvent.KEYCODE_SPACE: {
                // Ctrl or Shift with Space first flushes the composing text and clears both flags,
                // then asks the service to switch input method using a fixed id string.
                if (mCtrlKeyPressed || mShiftKeyPressed) {
                    mShiftKeyPressed = false;
                    mCtrlKeyPressed = false;
                    IMECommonOperator.sendCompoTextAndClearAll();
                    service.switchInputMethod("IQ://circularswitch/Spanish");
                } else {
                    // Plain Space sends a space only when nothing is composed. A word in progress
                    // is left to onKeyUp, which passes the space through the listener.
                    if (getComposing().length() <= 0) {
                        service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SPACE);
                    }
                }
                return true;
            }
        }
        iqlog.i(TAG, "IQQI:onKeyDown return: false");
        return false;
    }

    public static boolean onKeyUp(int keyCode, KeyEvent event) {
        iqlog.i(TAG, "onKeyUp keyCode= " + keyCode);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER: {
                iqlog.i(TAG, "onKeyUp(KeyEvent.KEYCODE_CENTER or ENTER) " + keyCode);
                // With direction-key support and the keyboard shown, releasing Enter commits the
                // focused candidate or acts on the soft key that carries the pressed mark.
                if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
                    if (getKeyDpadMotion()) {	//press DPAD_KEY(LEFT/RIGHT/, UP/DOWN) then send focus candidate
                        autoSendFirstCandidate();
                        return true;
                    } else {
                        int pressedCode = mInputView.getPressedCode();
                        iqlog.i(TAG, "pressedCode= " + pressedCode);
                        if (pressedCode != 0) {
                            // On a symbol keyboard, any positive code other than space and enter
                            // commits the key's label as text; code -110 also commits its label.
                            if (BaseKeyboardSwitcher.isSymbolKeyboard() && pressedCode > 0 && pressedCode != KEYCODE_SPACE &&
                                    pressedCode != KEYCODE_ENTER) {
                                String txt = mInputView.getPressedKeyLabel();
                                mkeyboardListener.onText(txt);
                                return true;
                            } else if (pressedCode == -110) {
                                String txt = mInputView.getPressedKeyLabel();
                                mkeyboardListener.onText(txt);
                                return true;
                            } else if (pressedCode == Keyboard.KEYCODE_SHIFT || pressedCode == Keyboard.KEYCODE_MODE_CHANGE ||
                                    pressedCode == -111 ||
                                    pressedCode == -555 ||
                                    pressedCode == -207) {
                                // These codes lose their pressed mark before the listener runs and
                                // get it back afterwards, so the mark stays on them. Code -130 is
                                // only marked afterwards.
                                mInputView.cleanPressedKeyState();
                            }
                            int[] keyCodes = new int[1];
                            if (pressedCode != 0) {
                                mkeyboardListener.onKey(pressedCode, keyCodes);
                            }
                            // state keys keep their pressed mark
                            if (pressedCode == Keyboard.KEYCODE_SHIFT ||
                                    pressedCode == Keyboard.KEYCODE_MODE_CHANGE ||
                                    pressedCode == -111 ||
                                    pressedCode == -555 ||
                                    pressedCode == -130 ||
                                    pressedCode == -207) {
                                mInputView.setPressedKey(pressedCode);
                            }
                            return true;
                        } else {
                            iqlog.i(TAG, "IQQI:onKeyUp return: false");
                        }
                    }
                } else if (getComposing().length() != 0) {
                    // Without direction-key support, a release during composing commits the
                    // focused candidate if there is one and is always consumed.
                    if (getKeyDpadMotion()) {	//press DPAD_KEY(LEFT/RIGHT/, UP/DOWN) then send focus candidate
                        autoSendFirstCandidate();
                    }
                    // this dpad will do nothing than delete composing display
                    return true;
                } else {
                    iqlog.i(TAG, "IQQI:onKeyUp return: false");
                }
                return false;
            }
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                // Releasing right Shift alone, with candidates present, turns to the next page.
                // After a Shift+digit pick or a mapped key, it only clears the flags.
                if (mShiftWithNumSendCandidateDone || mHaveTrans) {
                    mShiftWithNumSendCandidateDone = false;
                    mShiftKeyPressed = false;
                } else {
                    if (mCandidateView.getContentSize() > 0) {
                        mCandidateView.toNextPage();
                        mShiftKeyPressed = false;
                    } else {
                        iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
                        mShiftKeyPressed = false;
                    }
                }
                return true;
            // Same as right Shift, but it pages backwards.
            case KeyEvent.KEYCODE_SHIFT_LEFT:
                if (mShiftWithNumSendCandidateDone || mHaveTrans) {
                    mShiftWithNumSendCandidateDone = false;
                    mShiftKeyPressed = false;
                } else {
                    if (mCandidateView.getContentSize() > 0) {
                        mCandidateView.toPrePage();
                        mShiftKeyPressed = false;
                    } else {
                        iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
                        mShiftKeyPressed = false;
                    }
                }
                return true;
            case KeyEvent.KEYCODE_ALT_LEFT:
            case KeyEvent.KEYCODE_ALT_RIGHT: {
                iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_ALT) " + keyCode);
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            // Arrow and Caps Lock releases are always consumed, since their work is done on key
            // down.
            case KeyEvent.KEYCODE_CAPS_LOCK: {
                return true;
            }

            case KeyEvent.KEYCODE_SPACE: {
                // send current composing text
                if (getComposing().length() > 0) {
                    // The space goes through the listener so the composing word is handled as the
                    // soft keyboard's space key would handle it.
                    int[] keyCodes = new int[1];
                    mkeyboardListener.onKey(KEYCODE_SPACE, keyCodes);
                }
                return true;
            }
            case KeyEvent.KEYCODE_CTRL_LEFT:
            case KeyEvent.KEYCODE_CTRL_RIGHT: {
                iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_CTRL) " + keyCode);
                mCtrlKeyPressed = false;
                return true;
            }
            default: {
                iqlog.i(TAG, "IQQI:onKeyUp return: false");
                return false;
            }
        }
    }

    /**
     * Focuses the first candidate when there are any; otherwise it leaves candidate focus mode so
     * the arrows drive the keyboard again.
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

    private static void autoSendFirstCandidate() {
        iqlog.i(TAG, "autoSendFirstCandidate");
        // 1 sends the focused candidate, 0 only moves the focus
        mCandidateView.keyDpadMotion(1, mKeyDpadIndex);
        // After sending, the focus resets to index 0 and is shown on the new first candidate if
        // the list is not empty; an empty list ends candidate focus mode.
        mKeyDpadIndex = 0;
        if (mCandidateView.getContentSize() == 0) {
            setKeyDpadMotion(false);
        } else if (mCandidateView.getContentSize() > 0) {
            mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
        } else {
            setKeyDpadMotion(false);
        }
    }

    /** 物理按鍵 mapping */
    private static int keyTransfer(int keyCode, KeyEvent event) {
        // Maps a physical key to a character through parallel tables. oriCode lists 48 key codes,
        // and each layout table holds the character at the same index, chosen by
        // SpanishConfig.mHardKeyboardType and the Shift/Alt state. For example, KEYCODE_SEMICOLON
        // sits at index 38, so it yields 'ñ' unshifted and 'Ñ' with Shift on either layout.
        iqlog.i(TAG, "keyTransfer()");

        // The backslash key code is split by scan code, so the extra ISO key
        // (scan code 86) gets its own pseudo code.
        if (keyCode == KeyEvent.KEYCODE_BACKSLASH) {
            // Any scan code other than 43 or 86 is treated like 43.
            if (event.getScanCode() == 43) {
                keyCode = 7343;
            } else if (event.getScanCode() == 86) {
                keyCode = 7386;
            } else {
                keyCode = 7343;
            }
        }


        // Indexes line up with every table below: 0-9 are the digit row, 10-35 the letters A-Z,
        // 36-42 the punctuation keys, 43 and 44 the two backslash pseudo codes, and 45-47 the
        // brackets and apostrophe.
        final int oriCode[] = {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3,
                KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6,
                KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8,
                KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_A,
                KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_D,
                KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_F, KeyEvent.KEYCODE_G,
                KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_J,
                KeyEvent.KEYCODE_K, KeyEvent.KEYCODE_L, KeyEvent.KEYCODE_M,
                KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_P,
                KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_R, KeyEvent.KEYCODE_S,
                KeyEvent.KEYCODE_T, KeyEvent.KEYCODE_U, KeyEvent.KEYCODE_V,
                KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_Y,
                KeyEvent.KEYCODE_Z, KeyEvent.KEYCODE_COMMA,
                KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_SEMICOLON,
                KeyEvent.KEYCODE_SLASH, KeyEvent.KEYCODE_GRAVE,
                KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_EQUALS,
                7343, 7386,
                KeyEvent.KEYCODE_LEFT_BRACKET, KeyEvent.KEYCODE_RIGHT_BRACKET,
                KeyEvent.KEYCODE_APOSTROPHE};

        // Original Spain Spanish keyboard mode and code
        final int newSpanishCode[] = {'1', '2', '3', '4', '5', '6', '7',
                '8', '9', '0', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h',
                'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
                't', 'u', 'v', 'w', 'x', 'y', 'z', ',', '.', 'ñ', '-',
                'º', '\'', '¡', 'ç', '<', '`', '+', (char) 180 // ´
        };
        final int newSpanishShiftCode[] = {'!', '"', '·', '$', '%', '&',
                '/', '(', ')', '=', 'A', 'B', 'C', 'D', 'E', 'F', 'G',
                'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R',
                'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', ';', ':', 'Ñ',
                '_', (char) 170, '?', '¿', 'Ç', '>', '^', '*',
                (char) 168 // ¨
        };
        // Alt tables start all zero and set only some slots; a zero slot means that Alt
        // combination produces no character. For example, Spain Alt+2 is index 1 and gives '@'.
        final int newSpanishAltCode[] = new int[48];
        newSpanishAltCode[0] = '|';
        newSpanishAltCode[1] = '@';
        newSpanishAltCode[2] = '#';
        newSpanishAltCode[3] = '~';
        newSpanishAltCode[4] = '€';
        newSpanishAltCode[5] = '¬';
        newSpanishAltCode[14] = '€';
        newSpanishAltCode[40] = (char) 92;// '\'
        newSpanishAltCode[43] = '}';
        newSpanishAltCode[45] = '[';
        newSpanishAltCode[46] = ']';
        newSpanishAltCode[47] = '{';

        // Latin-American Spanish keyboard mode and code
        final int newLatinAmericaSpanishCode[] = {'1', '2', '3', '4', '5', '6', '7',
                '8', '9', '0', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h',
                'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
                't', 'u', 'v', 'w', 'x', 'y', 'z', ',', '.', 'ñ', '-',
                '|', '\'', '¿', '}', '<', (char) 180, '+', '{'
        };
        final int newLatinAmericaSpanishShiftCode[] = {'!', '"', '#', '$', '%', '&',
                '/', '(', ')', '=', 'A', 'B', 'C', 'D', 'E', 'F', 'G',
                'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R',
                'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', ';', ':', 'Ñ',
                '_', '°', '?', '¡', ']', '>', (char) 168 // ¨
                , '*', '['
        };
        // In this table Alt+Q, index 26, gives '@', while the same slot in the Spain table stays
        // 0.
        final int newLatinAmericaSpanishAltCode[] = new int[48];
        newLatinAmericaSpanishAltCode[14] = '€';
        newLatinAmericaSpanishAltCode[26] = '@';
        newLatinAmericaSpanishAltCode[40] = '¬';
        newLatinAmericaSpanishAltCode[41] = (char) 92; // '\'
        newLatinAmericaSpanishAltCode[43] = (char) 96; // '`'
        newLatinAmericaSpanishAltCode[44] = '|';
        newLatinAmericaSpanishAltCode[46] = '~';
        newLatinAmericaSpanishAltCode[47] = '^';


        // Cleared first so that a key matching no table entry reports no translation.
        mHaveTrans = false;

        // Search if keyCode exist in oriCode array
        for (int i = 0; i < oriCode.length; i++) {
            if (keyCode == oriCode[i]) {
                // Shift without Alt uses the shift table, Alt without Shift uses the Alt table,
                // and no modifier or both Shift and Alt fall to the base table.
                if (event.isShiftPressed() && !event.isAltPressed()) {
                    // Spanish shift code for Spain Spanish
                    if (SpanishConfig.mHardKeyboardType == 0) {
                        keyCode = newSpanishShiftCode[i];
                    }
                    // Spanish Shift code for Latin-America Spanish
                    if (SpanishConfig.mHardKeyboardType == 1) {
                        keyCode = newLatinAmericaSpanishShiftCode[i];
                    }

                } else if (!event.isShiftPressed() && event.isAltPressed()) {
                    // Spanish alt code for Spain Spanish
                    if (SpanishConfig.mHardKeyboardType == 0) {
                        keyCode = newSpanishAltCode[i];
                    // Spanish alt code for Latin-America Spanish
                    } else if (SpanishConfig.mHardKeyboardType == 1) {
                        keyCode = newLatinAmericaSpanishAltCode[i];
                    }
                    // An empty Alt slot returns 0 at once without setting mHaveTrans, and
                    // onKeyDown swallows such a key.
                    if(keyCode == 0){
                        return keyCode;
                    }
                } else {
                    // SpanishKeyboard code for Spain Spanish
                    if (SpanishConfig.mHardKeyboardType == 0) {
                        keyCode = newSpanishCode[i];
                    // SpanishKeyboard code for Latin-America Spanish
                    } else if (SpanishConfig.mHardKeyboardType == 1) {
                        keyCode = newLatinAmericaSpanishCode[i];
                    }
                }
                // Every match other than an empty Alt slot marks the key as translated.
                mHaveTrans = true;
                break;
            }
        }
        // Unmatched keys come back unchanged as their Android key code, apart from the backslash
        // pseudo codes set above.
        return keyCode;
    }

    /*
     * Prepares this IME before switching to it.
     * 轉換鍵盤切換 IME
     */
    public static void init_before_switch(CandidateViewContainerFramework VCntnr, CandidateViewFramework V) {

        // Flushes the composing text and toggles the switcher before rebuilding the candidate
        // views. Then the service re-runs onStartInput with null editor info and onStartInputView
        // with the current editor, both marked as restarting.
        iqlog.i(TAG, "init_before_switch()");
        changeSpanishKeyboardMode();
        service.setCandidatesView(onCreateCandidatesView(VCntnr, V));
        service.onStartInput(null, true);
        service.onStartInputView(service.getCurrentInputEditorInfo(), true);
    }

    public static void pickSuggestionManually(int index, CharSequence suggestion) {
        iqlog.i(TAG, "pickSuggestionManually()");

        // An editor completion is committed only when completion mode is on and the index falls
        // inside mCompletions. The candidate view is then cleared and shift is updated.
        if (isCompletionOn() && mCompletions != null && index >= 0 && index < mCompletions.length) {
            CompletionInfo ci = mCompletions[index];
            final InputConnection ic = service.getCurrentInputConnection();
            if (ic != null)
                ic.commitCompletion(ci);
            IMECommonOperator.setCommittedLength(suggestion.length());
            if (mCandidateView != null) {
                mCandidateView.clear();
            }
            updateShiftKeyState(service.getCurrentInputEditorInfo());
        } else {
            // Otherwise the suggestion is committed and recorded against the composing text as
            // read after pickSuggestion. TextEntryState sees a typed space whether or not
            // AUTO_SPACE sent one.
            pickSuggestion(suggestion);
            TextEntryState.acceptedSuggestion(getComposing().toString(), suggestion);

            // Spanish specific: SPANISH use space as a separator
            if (CommonConfig.AUTO_SPACE)
                sendSpace();
            TextEntryState.typedCharacter(' ', true);
        }
    }

    public static void pickSuggestion(CharSequence suggestion) {
        iqlog.i(TAG, "pickSuggestion()");
        final InputConnection ic = service.getCurrentInputConnection();
        if (ic != null) {
            String tmp_suggestion = suggestion.toString();
            // Every pair of adjacent spaces is removed, not collapsed: "a  b" becomes "ab", and a
            // single space is kept.
            tmp_suggestion = tmp_suggestion.replace("  ", "");
            suggestion = tmp_suggestion;
            ic.commitText(suggestion, 1);
        }
        // Without a connection, the length recorded is that of the suggestion as passed in, since
        // the cleanup runs only when a connection exists.
        IMECommonOperator.setCommittedLength(suggestion.length());

        updateShiftKeyState(service.getCurrentInputEditorInfo());
        setPredicting(false);
    }

    private static void sendSpace() {
        iqlog.i(TAG, "sendSpace()");
        // Sends the space through the service and then re-evaluates shift for the current editor.
        service.sendKeyChar(' ');
        updateShiftKeyState(service.getCurrentInputEditorInfo());
    }

    public static void updateShiftKeyState(EditorInfo attr) {
        iqlog.i(TAG, "updateShiftKeyState()");
        IMECommonOperator.updateShiftKeyState(attr);
    }

    /** given candidate word is capitalized */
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

    private static void changeSpanishKeyboardMode() {
        iqlog.i(TAG, "changeSpanishKeyboardMode()");

        // Send the composing text and clear it before changing.
        IMECommonOperator.sendCompoTextAndClearAll();
        if (mKeyboardSwitcher != null) {
            mKeyboardSwitcher.toggleSpanishIME();

        }
    }

    public static boolean isAutoCapsOnFirstLetter() {
        return CommonConfig.AUTO_CAPS_ON_FIRST_LETTER;
    }

    /**
     * The wrappers from here on forward to IMECommonOperator, so these flags and buffers are held
     * there, not in this class.
     */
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

    /**
     * mSelectedSpanishCandi is only read and written through this pair of accessors in this class.
     */
    public static boolean isSelectedSpanishCandi() {
        return mSelectedSpanishCandi;
    }

    public static void setSelectedSpanishCandi(boolean selectedSpanishCandi) {
        Spanish.mSelectedSpanishCandi = selectedSpanishCandi;
    }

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

    private static void setKeyDpadMotion(boolean mKeyDpadMotion) {
        IMECommonOperator.setKeyDpadMotion(mKeyDpadMotion);
    }

    public static KeyboardViewFramework getInputView() {
        return mInputView;
    }

    public static KeyboardSwitcher getKeyboardSwitcher() {
        return mKeyboardSwitcher;
    }

    public static SpanishDictionary getUserDictionary() {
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
        return h;
    }

    public static void setCapsLock(boolean capsLock) {
        IMECommonOperator.setCapsLock(capsLock);
    }

    /** 输入法相关的路径，用来放置DB等地点 */
    public static String getDBPath() {
        return "/UserDB/Spanish";
    }

    /**
     * Forwards a touch release on the candidate list to the candidate helper created in onCreate.
     */
    public static void MotionEvent_ACTION_UP(CharSequence SelectedString, int SelectedIndex, boolean Scrolled, boolean ShowingCompletions, List<CharSequence> Suggestions) {

        mSpanishCandidate.MotionEvent_ACTION_UP(SelectedString, SelectedIndex, Scrolled, ShowingCompletions, Suggestions);

    }

    public static int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex) {

        return mSpanishCandidate.deleteLearnedWord(SelectedString, SelectedIndex);

    }

    /**
     * The first call after a reset records the start time and returns false. Later calls return
     * true once more than 0.5 s has passed, for example 501 ms gives 0.501.
     */
    public static boolean isHKLongPress() {
        boolean ReactionTime = false;

        if (mHK_LongPress_Begin == 0) {
            mHK_LongPress_Begin = System.currentTimeMillis();
        } else {
            Long spend_time = System.currentTimeMillis() - mHK_LongPress_Begin;

            double sec = spend_time / 1000.0;
            iqlog.i(TAG, "   " + spend_time + "   " + sec);
            if (sec > mHK_longPress_Sec) {
                ReactionTime = true;
            }
        }
        return ReactionTime;
    }

    /**
     * Resetting to 0 makes the next isHKLongPress call start a new measurement.
     */
    public static void clearHKLongPressBegin() {
        mHK_LongPress_Begin = 0;
    }

    public static boolean getHKLongPress() {
        return mHKLongPress;
    }

    public static boolean getShiftKeyPressed() {
        return mShiftKeyPressed;
    }

    private static void updateCapsLockState() {
        IMECommonOperator.updateCapsLockState();
    }

    /**
     * Resets through the switcher, then updates shift from the editor info that IMEServiceInfo's
     * service reports.
     */
    public static void resetKeyboard(int imeOptions) {
        getKeyboardSwitcher().resetKeyboard(imeOptions);
        updateShiftKeyState(IMEServiceInfo.getService().getCurrentInputEditorInfo());
    }
}
