/*
 * Static controller for a Chinese phonetic input method run by an Android InputMethodService,
 * which forwards its lifecycle callbacks and hardware key events here. onKeyDown turns physical
 * keys into phonetic or symbol characters through keyTransfer_12KEY or keyTransfer_QWERTY and
 * passes them to the keyboard action listener. Arrow keys move a highlight across the candidate
 * view, and Enter acts on that highlight or the focused on-screen key when it is released. All
 * state is held in static fields; composing text, prediction flags and the suggest engine live in
 * IMECommonOperator and are reached through thin accessors. onCreate must run first, and
 * onCreateInputView and onCreateCandidatesView must run before the key handlers, which use the
 * views directly.
 */
package iqt.iqqi.inputmethod.ZhuYin;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageButton;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewFramework;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.IMEServiceInfo;
import iqt.iqqi.inputmethod.Resource.IQQIDb;
import iqt.iqqi.inputmethod.Resource.Suggest;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;
import iqt.iqqi.inputmethod.ZhuYin.config.ZhuYinConfig;

import java.util.List;

/**
 * IQQI ZhuYin IME
 * 
 */
public class ZhuYin {

    /**
     * Character codes (newline and space), not KeyEvent codes: KEYCODE_SPACE is passed to the
     * listener's onKey and sent as a character, and both are compared against the focused
     * on-screen key code in onKeyUp.
     */
    public static final int KEYCODE_ENTER = 10;
    public static final int KEYCODE_SPACE = 32;

    private static final String TAG = "===ZhuYin";

    /**
     * Set once in onCreate; every call that reaches the editor, the candidates view or a method
     * switch goes through this service.
     */
    private static InputMethodService service;

    /**
     * Hold-repeat tracking: onKeyDown stores the first translated code and counts further downs of
     * the same code, and onKeyUp clears mKeyDownPressed so the next press starts a fresh count.
     */
    private static boolean mKeyDownPressed = false;
    private static int mKeyDownCode = 0;
    private static int mKeyDownSameKeyCount = 0;
    /**
     * Modifier state from hardware Shift and Ctrl: set on their key-down, cleared on their key-up,
     * and Space clears both when it switches input method.
     */
    private static boolean mShiftKeyPressed = false;
    private static boolean mCtrlKeyPressed = false;
    /**
     * True only when the last keyTransfer_ call found the key in its table; onKeyDown sends a
     * character only then. A Shift key-down also clears it.
     */
    private static boolean mHaveTrans;
    /**
     * Set when Shift plus a digit or letter picked a candidate, so the following Shift key-up only
     * resets flags instead of paging the candidate list.
     */
    private static boolean mShiftWithNumSendCandidateDone = false;

    /**
     * Views and helpers created in onCreate, onCreateInputView and onCreateCandidatesView; the key
     * handlers use them without null checks, so those calls must come first.
     */
    private static CandidateViewContainerFramework mCandidateViewContainer;
    private static CandidateViewFramework mCandidateView;
    private static KeyboardViewContainerFramework mInputViewContainer;
    private static KeyboardViewFramework mInputView;
    private static ZhuYinCandidate mZhuYinCandidate;
    private static ZhuYinKeyboardActionListener mKeyboardListener;
    private static ZhuYinKeySound mZhuYinKeySound;
    private static KeyboardSwitcher mKeyboardSwitcher;
    private static InsertCodeMode mICM;
    private static MultiType m12KEY;

    private static ZhuYinDictionary mUserDictionary;

    /**
     * Editor-supplied completions; onStartInputView resets this to null, and
     * pickSuggestionManually reads it only when completion mode is on and the index is in range.
     */
    private static CompletionInfo[] mCompletions;
    private static boolean mIdiomMode = false;
    /**
     * Position of the D-pad highlight in the candidate row. Left stops it at 0, right stops it at
     * content size minus one, and every return of focus to the first candidate sets it to 0.
     */
    private static int mKeyDpadIndex = 0;

    /**
     * A character typed with Shift while composing, held until mHandler has drained the composing
     * text and then sent as text; 0 means nothing is waiting.
     */
    private static int mRecordCode = 0;

    /**
     * Start time of a long-press measurement in milliseconds, 0 when idle; isHKLongPress compares
     * elapsed time with the 0.5 second threshold below.
     */
    private static long mHK_LongPress_Begin = 0;
    private static final double mHK_longPress_Sec = 0.5;
    private static boolean mHKLongPress = false;

    /**
     * Set on the 12-key layout when a symbol key is active; onKeyDown clears it, and
     * onUpdateSelection keeps the composition while it is true.
     */
    private static boolean m12KEY_SymbolPressed = false;
    /**
     * Starts true, so left and right without a candidate highlight toggle the dictionary button;
     * the down key clears it, after which left and right move the on-screen key focus.
     */
    private static boolean mSwitchDictionaryMode = true;

    private static final int MSG_AUTO_SEND_FIRST_CANDIDATE = 1;

    /**
     * Stores the flag and returns the same value, so a caller can set and test it in one
     * expression.
     */
    public static boolean setSymbolPressed_12KEY(boolean status) {
        m12KEY_SymbolPressed = status;
        return status;
    }

    /**
     * Drains the composing text one candidate at a time: each message commits the highlighted
     * candidate and, while composing text remains, posts itself again 100 ms later. Once composing
     * is empty the character held in mRecordCode is sent and reset to 0. Built with the
     * no-argument Handler constructor, so it runs on the looper of the thread that first loads
     * this class.
     */
    public static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
            case MSG_AUTO_SEND_FIRST_CANDIDATE: {

                autoSendFirstCandidate();

                if (getComposing().length() > 0) {
                    mHandler.sendEmptyMessageDelayed(MSG_AUTO_SEND_FIRST_CANDIDATE, 100);
                } else {
                    if (mRecordCode != 0) {
                        mKeyboardListener.onText(String.valueOf((char) mRecordCode));
                        mRecordCode = 0;
                    }
                }
                break;
            }

            default:
                break;
            }
        }
    };

    /**
     * Used to build the method id requested when Shift or Ctrl plus Space switches input method.
     */
    public static String getIMEID() {
        return "ZhuYin";
    }

    /**
     * Passed with the database path to IQQIDb.UpdateDBInfo in onCreate.
     */
    public static int getIMENumber() {
        return 2;
    }

    public static String getKeyboardLanguage() {
        return "Chinese Zhuyin(\u6ce8\u97f3)";
    }

    /**
     * Main initialization of the input method component.
     */
    public static void onCreate(InputMethodService service, String PackagePath, Handler handler) {

        // The service must be stored before anything else, because every helper below and every
        // later callback reach the editor through it.
        ZhuYin.service = service;

        // PackagePath must be set before UpdateDBInfo, since the database path is PackagePath
        // followed by getDBPath().
        ZhuYinConfig.PackagePath = PackagePath;

        IQQIDb.UpdateDBInfo(ZhuYinConfig.PackagePath + getDBPath(), getIMENumber());

        mICM = new InsertCodeMode(service);

        m12KEY = new MultiType();

        mZhuYinCandidate = new ZhuYinCandidate(service);

        mKeyboardSwitcher = new KeyboardSwitcher(service);

        mUserDictionary = new ZhuYinDictionary();

        // The Suggest engine belongs to IMECommonOperator; the user dictionary must be created
        // before it is attached here, and onStartInput attaches it again for each field.
        getSuggest().setCorrectionMode(getCorrectionMode());
        getSuggest().setUserDictionary(mUserDictionary);

        mKeyboardListener = new ZhuYinKeyboardActionListener();

        mZhuYinKeySound = new ZhuYinKeySound();
    }

    /**
     * Commits any pending composing text to the current connection when the device configuration
     * changes.
     */
    public static void onConfigurationChanged(Configuration conf) {
        iqlog.i(TAG, "onConfigurationChanged");

        if (getComposing().length() > 0) {
            commitTyped(service.getCurrentInputConnection());
        }
    }

    /**
     * Stores the views the service passes in, attaches the shared listener and selects keyboard
     * mode 1 with no imeOptions; returns the container for the service to show.
     */
    public static View onCreateInputView(KeyboardViewContainerFramework kbVCntnr,
            KeyboardViewFramework kbV) {
        iqlog.i(TAG, "onCreateInputView");

        mInputViewContainer = kbVCntnr;
        mInputView = kbV;

        mKeyboardSwitcher.setInputView(mInputView);
        mKeyboardSwitcher.clearKeyboards();
        mInputView.setOnKeyboardActionListener(mKeyboardListener);
        mKeyboardSwitcher.setKeyboardMode(1, 0);

        mInputViewContainer.setVisibility(View.VISIBLE);
        return mInputViewContainer;
    }

    /**
     * Stores the candidate views, builds their children and resets the ZhuYinCandidate helper;
     * init_before_switch also calls it when this method becomes active.
     */
    public static View onCreateCandidatesView(CandidateViewContainerFramework VCntnr,
            CandidateViewFramework V) {
        iqlog.i(TAG, "onCreateCandidatesView");

        mCandidateViewContainer = VCntnr;
        mCandidateView = V;

        mKeyboardSwitcher.clearKeyboards();
        mCandidateViewContainer.initViews();

        service.setCandidatesViewShown(true);
        mZhuYinCandidate.initial();

        return mCandidateViewContainer;
    }

    /**
     * Reattaches the user dictionary for each new field; with SUPPORT_HISENSE set, prediction is
     * taken from the field attributes through IMECommonOperator.
     */
    public static void onStartInput(EditorInfo attribute, boolean restarting) {
        iqlog.i(TAG, "onStartInput");

        getSuggest().setUserDictionary(mUserDictionary);

        if (CommonConfig.SUPPORT_HISENSE) {
            IMECommonOperator.initPredicting(attribute);
            ZhuYin.setPredictionOn(isPredicting());
        }
    }

    /**
     * Does the per-field keyboard setup only after onCreateInputView has set mInputView. Pending
     * composition is committed, the view is fetched again, prediction and completion state are
     * reset, and the keyboard mode is then chosen from the field's input class.
     */
    public static void onStartInputView(EditorInfo attribute, boolean restarting) {
        iqlog.i(TAG, "onStartInputView");
        service.setCandidatesView(mCandidateViewContainer);
        mCandidateViewContainer.setVisibility(View.VISIBLE);

        if (mInputView != null) {
            sendCompoTextAndClearAll();
            // The view is fetched again for the current USER_SETTINGS and may differ from the one
            // given to onCreateInputView, so the switcher and listener must be attached to it
            // again.
            mInputView = mInputViewContainer.getInputView(CommonConfig.USER_SETTINGS);
            mKeyboardSwitcher.setInputView(mInputView);
            mKeyboardSwitcher.clearKeyboards();
            mInputView.setOnKeyboardActionListener(mKeyboardListener);

            // Starts a fresh text-entry session with prediction on, completions off and no pending
            // prediction.
            TextEntryState.newSession(service);
            ZhuYin.setPredictionOn(true);

            ZhuYin.setCompletionOn(false);
            mCompletions = null;

            mInputView.closing();
            ZhuYin.setPredicting(false);

            service.setCandidatesViewShown(true);
            mCandidateView.clearCandidateView();
            IMECommonOperator.setAutoCorrectOn(getSuggest() != null);

            mInputView.setProximityCorrectionEnabled(true);
            if (getSuggest() != null) {
                getSuggest().setCorrectionMode(getCorrectionMode());
            }

            // Prediction stays on only when correction mode is positive: with correction mode 0,
            // prediction is turned off here although it was set true above.
            setPredictionOn(isPredictionOn() && getCorrectionMode() > 0);

            service.setInputView(mInputViewContainer);

            // Every input class selects mode 1; within text fields, the short-message variation
            // switches to mode 6 and password variations turn prediction off.
            switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_DATETIME:
                mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
                break;

            case InputType.TYPE_CLASS_PHONE:
                mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
                break;

            case InputType.TYPE_CLASS_TEXT:
                mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);

                // This is a normal text entry field; pick the keyboard mode
                // and prediction state from the field variation.
                final int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
                switch (variation) {
                case InputType.TYPE_TEXT_VARIATION_PASSWORD:
                case InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
                case InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD:
                    // Do not display predictions / what the user is
                    // typing when they are typing a password
                    setPredictionOn(false);
                    break;

                case InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE:
                    mKeyboardSwitcher.setKeyboardMode(6, attribute.imeOptions);
                    break;
                }

                // Editor completions are used only for auto-complete fields, and only when the
                // service is in fullscreen mode.
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    ZhuYin.setCompletionOn(service.isFullscreenMode());
                }

                updateShiftKeyState(attribute);
                break;

            default:
                mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
                updateShiftKeyState(attribute);
            }

            // 12-key layout
            if (ZhuYinKeyboard.mKbdLayoutStyle.getKbdLayout() == 1) {

                // On the 12-key layout the multi-tap table follows the active keyboard: symbols
                // when the symbols keyboard is up, otherwise the phonetic table, followed by
                // toggle12Keyboard.
                if (mKeyboardSwitcher.is12KeySymbolsKBD()) {
                    m12KEY.MultiType_KeyDefine(m12KEY.mSymbols);
                } else {
                    m12KEY.MultiType_KeyDefine(m12KEY.mBoPoMoFo);
                    if (mKeyboardSwitcher != null) {
                        mKeyboardSwitcher.toggle12Keyboard();
                    }
                }

            }
        }
    }

    /**
     * When the cursor leaves the end of the composing region while composing and not predicting,
     * the composition is discarded: the builder is emptied, suggestions refresh and the editor's
     * composing span is finished. For example, with candidatesEnd 5, a new selection at 2 discards
     * it, while a selection at 5,5 keeps it.
     */
    public static void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart,
            int newSelEnd, int candidatesStart, int candidatesEnd) {
        iqlog.i(TAG, "onUpdateSelection");

        InputConnection ic = service.getCurrentInputConnection();
        // If the current selection in the text view changes,
        // we should
        // clear whatever candidate text we have.
        if (getComposing().length() > 0 && !isPredicting()
                && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
            // On the 12-key layout with a symbol key active, the composition is kept and only the
            // just-accepted flag is cleared.
            if (ZhuYinKeyboard.mKbdLayoutStyle.getKbdLayout() == 1
                    && m12KEY_SymbolPressed) {
                IMECommonOperator.setJustAccepted(false);
            } else {
                if (mICM.IsInsertCodeMode()) {
                    mICM.CancelInsertCodeMode();
                }
                getComposing().setLength(0);
                setPredicting(false);
                updateSuggestions();
                TextEntryState.reset();
                if (ic != null) {
                    ic.finishComposingText();
                }
            }
        } else {
            // With no composition in play, TextEntryState is reset only when its state is 3.
            if (!isPredicting() && TextEntryState.getState() == 3)
            {
                TextEntryState.reset();
            }
        }

    }

    /**
     * Outside fullscreen the content top inset equals the visible top inset, so the app's content
     * is laid out as if the whole input area covered it.
     */
    public static void onComputeInsets(InputMethodService.Insets outInsets) {
        iqlog.i(TAG, "onComputeInsets");

        if (!service.isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

    /**
     * Called after keys that can change the candidate list: puts the highlight on candidate 0 when
     * any exist, otherwise leaves D-pad motion mode so arrow keys act on the keyboard again.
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
     * Returns true to consume the event and false to leave it to the service. Arrow keys work on
     * the candidate row or the on-screen keyboard, Enter is only consumed here and acted on in
     * onKeyUp, and character keys go through the default branch's translation.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {

        iqlog.i(TAG, "onKeyDown keyCode= " + keyCode);

        mCandidateViewContainer.setVisibility(View.VISIBLE);

        // Any key press ends the dictionary's one-word mode.
        if (mUserDictionary.isTransToOneWordMode()) {
            mUserDictionary.setTransToOneWordMode(false);
        }

        if (ZhuYinKeyboard.mKbdLayoutStyle.getKbdLayout() == 1) {
            setSymbolPressed_12KEY(false);
        }

        switch (keyCode) {
        // With direction-key support and the keyboard shown, left moves the candidate highlight,
        // or toggles the dictionary button while mSwitchDictionaryMode holds, or moves the
        // on-screen key focus. Without that support it is still consumed while composing, so the
        // editor never receives it then.
        case KeyEvent.KEYCODE_DPAD_LEFT:

            if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {

                if (getKeyDpadMotion()) {
                    // Clamped at 0: left on the first candidate keeps index 0.
                    if (mKeyDpadIndex > 0) {
                        mKeyDpadIndex--;
                    }
                    iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);

                    mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
                    return true;

                } else if (mSwitchDictionaryMode) {
                    mCandidateViewContainer.switchDicButton();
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
            } else {
                if (getComposing().length() > 0) {
                    return true;
                }
            }
            break;

        case KeyEvent.KEYCODE_DPAD_RIGHT:

            if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {

                if (getKeyDpadMotion()) {
                    // Clamped at the last candidate: with 5 candidates the index stops at 4.
                    if (mKeyDpadIndex < (mCandidateView.getContentSize() - 1)) {
                        mKeyDpadIndex++;
                    }
                    iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);

                    mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
                    return true;

                } else if (mSwitchDictionaryMode) {
                    mCandidateViewContainer.switchDicButton();
                    return true;
                } else {
                    mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_RIGHT);
                    return true;
                }

            } else if (getKeyDpadMotion()) {
                if (mKeyDpadIndex < (mCandidateView.getContentSize() - 1)) {
                    mKeyDpadIndex++;
                }

                mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
                return true;
            } else {
                if (getComposing().length() > 0) {
                    return true;
                }
            }

            break;

        // In motion mode, up leaves the candidate row, and with no composing text it clears the
        // candidates and moves focus onto the keyboard. In dictionary-button mode it is consumed
        // with no effect.
        case KeyEvent.KEYCODE_DPAD_UP:

            if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {

                if (getKeyDpadMotion()) {
                    iqlog.i(TAG, "KEYCODE_DPAD_UP - mKeyDpadMotion");

                    setKeyDpadMotion(false);

                    if (getComposing().length() == 0) {

                        mCandidateView.clear();
                        mCandidateViewContainer.requestLayout();
                        mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_UP);
                        return true;
                    }

                } else if (mSwitchDictionaryMode) {

                    iqlog.i(TAG, "KEYCODE_DPAD_UP - mSwitchDictionaryMode");
                    return true;

                }

                // Otherwise up goes to the keyboard; a result of 0 while candidates exist moves
                // focus into the candidate row at index 0.
                int result = mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_UP);

                if (result == 0 && mCandidateView.getContentSize() > 0) {
                    mInputView.cleanPressedKeyState();
                    mKeyDpadIndex = 0;
                    setKeyDpadMotion(true);
                    mCandidateView.keyDpadMotion(0, 0);

                }
                return true;

            } else if (getComposing().length() != 0) {
                return true;
            }
            break;

        // Down always ends motion mode and dictionary-button mode, clears candidates when nothing
        // is being composed, and moves the on-screen key focus.
        case KeyEvent.KEYCODE_DPAD_DOWN:

            if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {

                if (getKeyDpadMotion()) {
                    setKeyDpadMotion(false);
                    mSwitchDictionaryMode = false;

                    if (getComposing().length() == 0) {

                        mCandidateView.clear();
                        mCandidateViewContainer.requestLayout();

                    }
                } else if (mSwitchDictionaryMode) {
                    mSwitchDictionaryMode = false;
                }

                mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_DOWN);

                return true;

            } else if (getComposing().length() != 0) {
                return true;
            }

            break;

        // Key-down only decides whether to consume Enter, and onKeyUp does the work. It is
        // consumed when there is composing text, a highlighted candidate or a focused on-screen
        // key, so the editor does not also get it.
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER: {

            iqlog.i(TAG, "onKeyDown(KeyEvent.CENTER or ENTER) " + keyCode);

            if (service.isInputViewShown() || getKeyDpadMotion()) {
                if (getComposing().length() != 0 || getKeyDpadMotion()
                        || mInputView.getPressedCode() != 0) {
                    return true;
                } else {
                    break;
                }
            } else {
                break;
            }

        }

        // Logs and falls through into default, so slash is translated like any other character
        // key.
        case KeyEvent.KEYCODE_SLASH:

            iqlog.i(TAG, "onKeyDown(KeyEvent.KEYCODE_SLASH) " + keyCode);

        default:

            // Shift + digit or letter picks a candidate by index
            if (mShiftKeyPressed && mCandidateViewContainer.isShown()) {
                // Shift+1..9 pick candidate index keyCode minus KEYCODE_0, so Shift+1 gives 1. A
                // letter gives 10 plus its offset from A, so Shift+C gives 2 + 10 = 12. The key is
                // consumed only when candidates exist; otherwise it goes on to normal translation.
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
                        // When takeCandiFromIndex succeeds, the highlight goes to the first new
                        // candidate; the done flag keeps the coming Shift key-up from paging.
                        if (mCandidateView.takeCandiFromIndex(keyCode - KeyEvent.KEYCODE_0)) {
                            setCandidateFocusOnFirst();
                        }
                        mShiftWithNumSendCandidateDone = true;
                        return true;
                    }

                    break;

                case KeyEvent.KEYCODE_Q:
                case KeyEvent.KEYCODE_W:
                case KeyEvent.KEYCODE_E:
                case KeyEvent.KEYCODE_R:
                case KeyEvent.KEYCODE_T:
                case KeyEvent.KEYCODE_Y:
                case KeyEvent.KEYCODE_U:
                case KeyEvent.KEYCODE_I:
                case KeyEvent.KEYCODE_O:
                case KeyEvent.KEYCODE_P:
                case KeyEvent.KEYCODE_A:
                case KeyEvent.KEYCODE_S:
                case KeyEvent.KEYCODE_D:
                case KeyEvent.KEYCODE_F:
                case KeyEvent.KEYCODE_G:
                case KeyEvent.KEYCODE_H:
                case KeyEvent.KEYCODE_J:
                case KeyEvent.KEYCODE_K:
                case KeyEvent.KEYCODE_L:
                case KeyEvent.KEYCODE_Z:
                case KeyEvent.KEYCODE_X:
                case KeyEvent.KEYCODE_C:
                case KeyEvent.KEYCODE_V:
                case KeyEvent.KEYCODE_B:
                case KeyEvent.KEYCODE_N:
                case KeyEvent.KEYCODE_M:

                    // letters follow the digit candidates, starting at index 10
                    if (mCandidateView.getContentSize() > 0) {
                        if (mCandidateView.takeCandiFromIndex(keyCode - KeyEvent.KEYCODE_A + 10)) {
                            setCandidateFocusOnFirst();
                        }
                        mShiftWithNumSendCandidateDone = true;
                        return true;
                    }

                    break;

                default:
                    break;
                }
            }

            // With this config flag set, character keys are left to the service untranslated.
            if (CommonConfig.SUPPORT_PANASONIC_AIR) {
                break;
            }

            // Clears the on-screen key focus, then translates by layout: layout 1 uses the 12-key
            // table and the others the full-keyboard table, both of which set mHaveTrans.
            mInputView.cleanPressedKeyState();
            if (ZhuYinKeyboard.mKbdLayoutStyle.getKbdLayout() == 1) {
                keyCode = keyTransfer_12KEY(keyCode);
            } else {
                keyCode = keyTransfer_QWERTY(keyCode, event);
            }

            if (mHaveTrans) {

                service.setCandidatesViewShown(true);

                // The first down of a key stores its code. Further downs of the same code before
                // key-up are consumed, and past 30 repeats the character is sent again on each
                // one, so repeats 1 to 30 send nothing and repeat 31 sends one character. A
                // different code restarts the count.
                if (!mKeyDownPressed) {
                    mKeyDownPressed = true;
                    mKeyDownCode = keyCode;
                    mKeyDownSameKeyCount = 0;
                } else {
                    if (mKeyDownCode == keyCode) {
                        mKeyDownSameKeyCount++;
                        if (mKeyDownSameKeyCount > 30) {
                            // on auto-repeat, skip the 12-key tone and earth keys
                            if (ZhuYinKeyboard.mKbdLayoutStyle.getKbdLayout() != 1
                                    || (keyCode != -120 && keyCode != -122 && keyCode != -555)) {
                                mKeyboardListener.onText(String.valueOf((char) keyCode));
                            }
                        }
                        return true;
                    } else {
                        mKeyDownCode = keyCode;
                        mKeyDownSameKeyCount = 0;
                    }
                }

                int code[] = new int[1];

                if (mShiftKeyPressed) { // if press Shift key, then don't need
                                        // translation

                    if (getComposing().length() > 0) {
                        // While composing, the shifted character waits: the handler commits
                        // candidates every 100 ms until composing is empty and then sends
                        // mRecordCode. Without composition it is sent straight away.
                        mHandler.sendEmptyMessageDelayed(MSG_AUTO_SEND_FIRST_CANDIDATE, 100);
                        mRecordCode = keyCode;

                    } else {
                        mKeyboardListener.onText(String.valueOf((char) keyCode));
                    }

                } else {
                    // Unshifted characters go to the listener's onKey with a one-element codes
                    // array, and shifted ones to onText; in both cases the highlight then goes
                    // back to the first candidate.
                    mKeyboardListener.onKey(keyCode, code);
                }

                setCandidateFocusOnFirst();
                return true;

            } else {

                // Untranslated keys: a result of 0 (a zero table entry or an unknown key) is
                // consumed, and any other code goes back to the service.
                if (keyCode == 0) {
                    return true;
                } else {
                    break;
                }
            }

        // While composing, delete goes to the listener as code -5; otherwise a down-up delete is
        // sent to the editor directly, and the event is consumed in both cases.
        case KeyEvent.KEYCODE_DEL:
            iqlog.i(TAG, "onKeyDown(KeyEvent.KEYCODE_DEL) " + keyCode);
            if (getComposing().length() != 0) {
                int code[] = new int[1];
                mKeyboardListener.onKey(-5, code);
                setCandidateFocusOnFirst();
                return true;
            } else {
                service.sendDownUpKeyEvents(keyCode);
                return true;
            }

        // Shift or Ctrl plus Space commits the composition, clears both modifiers and asks the
        // service to switch input method with an id ending in getIMEID(). Otherwise Space goes to
        // onKey while composing, or is sent to the editor.
        case KeyEvent.KEYCODE_SPACE:

            if (mCtrlKeyPressed || mShiftKeyPressed) {
                mShiftKeyPressed = mCtrlKeyPressed = false;

                sendCompoTextAndClearAll();
                service.switchInputMethod("IQ://circularswitch/" + getIMEID());
                return true;

            } else if (getComposing().length() > 0) {

                int code[] = new int[1];
                mKeyboardListener.onKey(KEYCODE_SPACE, code);
                setCandidateFocusOnFirst();
                return true;

            } else {
                service.sendDownUpKeyEvents(keyCode);
                return true;
            }

        // Tab goes to the listener as code -777 only while composing; otherwise the service
        // handles it.
        case KeyEvent.KEYCODE_TAB:

            if (getComposing().length() > 0) {
                int code[] = new int[1];
                mKeyboardListener.onKey(-777, code);
                setCandidateFocusOnFirst();
                return true;
            } else {
                break;
            }

        // Modifier downs only set flags and are consumed; a Shift down also clears mHaveTrans, and
        // Alt is consumed with no state change.
        case KeyEvent.KEYCODE_CTRL_RIGHT:
        case KeyEvent.KEYCODE_CTRL_LEFT:

            iqlog.i(TAG, "onKeyDown(KeyEvent.KEYCODE_CTRL) " + keyCode);

            mCtrlKeyPressed = true;
            return true;

        case KeyEvent.KEYCODE_SHIFT_LEFT:
        case KeyEvent.KEYCODE_SHIFT_RIGHT:

            iqlog.i(TAG, "onKeyDown(KeyEvent.KEYCODE_SHIFT) " + keyCode);

            mShiftKeyPressed = true;
            mHaveTrans = false;

            return true;

        case KeyEvent.KEYCODE_ALT_LEFT:
        case KeyEvent.KEYCODE_ALT_RIGHT:

            iqlog.i(TAG, "onKeyDown(KeyEvent.KEYCODE_ALT) " + keyCode);

            return true;

        // Forward delete is swallowed while composing so it cannot edit text around the
        // composition; otherwise the service handles it.
        case KeyEvent.KEYCODE_FORWARD_DEL:

            if (getComposing().length() > 0) {
                return true;
            } else {
                break;
            }

        case KeyEvent.KEYCODE_BACK:

            iqlog.i(TAG, "onKeyDown(KeyEvent.KEYCODE_BACK) " + keyCode);

            // Acts only on the first press, not on auto-repeat. If the input view handles back,
            // the press is consumed; otherwise motion mode ends and the event returns to the
            // service.
            if (event.getRepeatCount() == 0 && mInputView != null) {
                if (mInputView.handleBack()) {
                    return true;
                } else {
                    setKeyDpadMotion(false);
                }
            }
            break;
        }

        iqlog.i(TAG, "onKeyDown return: false");

        return false;
    }

    /**
     * On the 12-key phonetic keyboard, sets the icon of the shared tone/earth key: the tone icon
     * while composing, unless the key was star or the focused key is -120, and otherwise the earth
     * icon, using the alternate icon when FOR_SMART_TV_KEYBOARD_LAYOUT is set.
     */
    private static void changeEarthKey(int keyCode) {

        if (ZhuYinKeyboard.mKbdLayoutStyle.getKbdLayout() == 1
                && !mKeyboardSwitcher.is12KeySymbolsKBD()) {
            if (getComposing().length() > 0 && keyCode != KeyEvent.KEYCODE_STAR
                    && mInputView.getPressedCode() != -120) {
                ZhuYinKeyboard.mKbdLayoutStyle
                        .setIcon_Earth_Tone(ZhuYinKeyboard.mKbdLayoutStyle._12Key_IconTone);
            } else {

                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                    ZhuYinKeyboard.mKbdLayoutStyle
                            .setIcon_Earth_Tone(ZhuYinKeyboard.mKbdLayoutStyle._12Key_IconEarth_1);
                } else {
                    ZhuYinKeyboard.mKbdLayoutStyle
                            .setIcon_Earth_Tone(ZhuYinKeyboard.mKbdLayoutStyle._12Key_IconEarth);
                }
            }
        }
    }

    /**
     * Clears the held-key flag first so the next key-down starts a new repeat count. Arrow and
     * space key-ups are always consumed.
     */
    public static boolean onKeyUp(int keyCode, KeyEvent event) {
        iqlog.i("===========ZhuYin:", "onKeyUp keyCode= " + keyCode);
        mKeyDownPressed = false;

        switch (keyCode) {

        case KeyEvent.KEYCODE_DPAD_LEFT:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
        case KeyEvent.KEYCODE_DPAD_DOWN:
        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_SPACE:
            return true;

        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER: {

            iqlog.i(TAG, "onKeyUp(KeyEvent.KEYCODE_CENTER or ENTER) " + keyCode);

            // With direction keys and the keyboard shown, Enter in motion mode commits the
            // highlighted candidate; otherwise it acts on the focused on-screen key, and a code of
            // 0 means no focus, so the event goes on to the service.
            if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {

                if (getKeyDpadMotion()) {
                    autoSendFirstCandidate();
                    return true;

                } else {

                    final int pressedCode = mInputView.getPressedCode();
                    iqlog.i(TAG, "pressedCode= " + pressedCode);

                    if (pressedCode == 0) {
                        break;
                    } else if (BaseKeyboardSwitcher.isSymbolKeyboard() && pressedCode > 0
                            && pressedCode != KEYCODE_SPACE && pressedCode != KEYCODE_ENTER) {
                        final String keylabel = mInputView.getPressedKeyLabel();
                        mKeyboardListener.onText(keylabel);
                        return true;
                    } else if (pressedCode == -110) { // 注音符,直接輸出
                        final String keylabel = mInputView.getPressedKeyLabel();
                        mKeyboardListener.onText(keylabel);
                        return true;
                    }

                    // For these codes the pressed state is cleared before onKey and set again to
                    // the same code afterwards, so focus stays on that key after it acts.
                    if (pressedCode == -1 || pressedCode == -2
                            || pressedCode == -111
                            || pressedCode == -555
                            || pressedCode == -557
                            || pressedCode == -121
                            || pressedCode == -122
                            || pressedCode == -207) {
                        mInputView.cleanPressedKeyState();
                    }

                    int code[] = new int[1];

                    if (pressedCode != 0) {

                        mKeyboardListener.onKey(pressedCode, code);

                        // The tone/earth icon is refreshed after every key that went to onKey,
                        // because onKey can change the composing text it depends on.
                        changeEarthKey(keyCode);
                    }

                    if (pressedCode == -1
                            || pressedCode == -2
                            || pressedCode == -111
                            || pressedCode == -555
                            || pressedCode == -557
                            || pressedCode == -121
                            || pressedCode == -122
                            || pressedCode == -207) {

                        mInputView.setPressedKey(pressedCode);
                        return true;
                    }

                    return true;
                }
            } else if (getComposing().length() != 0 || getKeyDpadMotion()) {

                if (getKeyDpadMotion()) {
                    autoSendFirstCandidate();
                }
                return true;

            } else {
                break;
            }
        }

        // With no composing text but candidates still shown, Escape clears the candidate view and
        // is consumed.
        case KeyEvent.KEYCODE_ESCAPE:
            if (getComposing().length() == 0) {
                if (mCandidateView.getContentSize() > 0) {
                    mCandidateView.clearCandidateView();
                    return true;
                }
            }

            break;

        // A composition longer than 20 characters is cut short on the next ordinary key-up by
        // committing the highlighted candidate: length 21 triggers it, 20 does not.
        default:
            if (getComposing().length() > 20) {
                autoSendFirstCandidate();
                return true;
            } else {
                break;
            }

        case KeyEvent.KEYCODE_CTRL_RIGHT:
        case KeyEvent.KEYCODE_CTRL_LEFT:

            iqlog.i(TAG, "onKeyUp(KeyEvent.KEYCODE_CTRL) " + keyCode);

            mCtrlKeyPressed = false;
            return true;

        // A Shift release after a Shift+key candidate pick only resets the flags. Otherwise left
        // Shift pages back and right Shift pages forward. Left Shift with no candidates falls
        // through into the right-Shift case, which clears the flag and consumes the release.
        case KeyEvent.KEYCODE_SHIFT_LEFT:
            if (mShiftWithNumSendCandidateDone) {
                mShiftWithNumSendCandidateDone = false;
                mShiftKeyPressed = false;
                return true;
            } else {
                if (mCandidateView.getContentSize() > 0) {
                    mCandidateView.toPrePage();
                    mShiftKeyPressed = false;
                    return true;
                }
            }

        case KeyEvent.KEYCODE_SHIFT_RIGHT:
            if (mShiftWithNumSendCandidateDone) {
                mShiftWithNumSendCandidateDone = false;
                mShiftKeyPressed = false;
                return true;
            } else {
                if (mCandidateView.getContentSize() > 0) {
                    mCandidateView.toNextPage();
                    mShiftKeyPressed = false;
                    return true;
                }
                iqlog.i(TAG, "onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
                mShiftKeyPressed = false;
                return true;
            }

        case KeyEvent.KEYCODE_ALT_LEFT:
        case KeyEvent.KEYCODE_ALT_RIGHT:

            iqlog.i(TAG, "onKeyUp(KeyEvent.KEYCODE_ALT) " + keyCode);

            return true;
        }

        // Key-ups not consumed above refresh the tone/earth icon before returning false.
        changeEarthKey(keyCode);
        iqlog.i(TAG, "onKeyUp return: false");

        return false;

    }

    /**
     * Stores the highlight index as given, with no range check; left, right and
     * autoSendFirstCandidate work from it.
     */
    public static void setKeyDpadIndex(int Index) {
        mKeyDpadIndex = Index;
        iqlog.i(TAG, "setKeyDpadIndex() mKeyDpadIndex= " + mKeyDpadIndex);
    }

    /**
     * Calls keyDpadMotion with action 1 on the highlighted index, where other callers use action 0
     * to place the highlight. It then resets the index to 0 and highlights the first remaining
     * candidate, or leaves motion mode when none remain.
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
     * Maps the twelve phone-pad keys by position: index i in oriCode selects entry i of
     * _12KeyCode, or of _12KeyCode_Symbols on the symbols keyboard. For example, KEYCODE_0 is
     * index 9 and gives '0' on the symbols keyboard, while star and pound give -120 and -122 on
     * the phonetic keyboard. Unmatched keys come back unchanged with mHaveTrans false.
     */
    private static int keyTransfer_12KEY(int keyCode) {
        iqlog.i(TAG, "keyTransfer_12KEY");

        int oriCode[] = { KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3,
                KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
                KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0,
                KeyEvent.KEYCODE_STAR, KeyEvent.KEYCODE_POUND };

        int _12KeyCode[] = { '\u3105', '\u3109', '\u310D',
                '\u3110', '\u3113', '\u3117', '\u311A',
                '\u311E', '\u3122', '\u3127',
                -120, -122 };
        final int _12KeyCode_Symbols[] = { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0', '&',
                '@' };

        mHaveTrans = false;
        for (int i = 0; i < oriCode.length; i++) {

            if (keyCode == oriCode[i]) {

                if (mKeyboardSwitcher.is12KeySymbolsKBD()) {
                    keyCode = _12KeyCode_Symbols[i];
                } else {
                    keyCode = _12KeyCode[i];
                }

                mHaveTrans = true;
                break;
            }
        }

        return keyCode;
    }

    private static int keyTransfer_QWERTY(int keyCode, KeyEvent event) {
        iqlog.i(TAG, "keyTransfer_QWERTY");

        // ///////////////////////////////////////////////////////
        // special key transition: backslash keys told apart by scan code
        if (keyCode == KeyEvent.KEYCODE_BACKSLASH) {

            // Two keys share KEYCODE_BACKSLASH: scan code 86 becomes 7386 and any other becomes
            // 7343. These internal codes appear only in oriCode, so each key gets its own table
            // slot.
            if (event.getScanCode() == 43) {
                keyCode = 7343;
            } else if (event.getScanCode() == 86) {
                keyCode = 7386;
            } else {
                keyCode = 7343;
            }
        }

        // ///////////////////////////////////////////////////////
        // common key transition
        int i, oriCode[] = { KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3,
                KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
                KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_A,
                KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_D, KeyEvent.KEYCODE_E,
                KeyEvent.KEYCODE_F, KeyEvent.KEYCODE_G, KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_I,
                KeyEvent.KEYCODE_J, KeyEvent.KEYCODE_K, KeyEvent.KEYCODE_L, KeyEvent.KEYCODE_M,
                KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_P, KeyEvent.KEYCODE_Q,
                KeyEvent.KEYCODE_R, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_T, KeyEvent.KEYCODE_U,
                KeyEvent.KEYCODE_V, KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_Y,
                KeyEvent.KEYCODE_Z, KeyEvent.KEYCODE_COMMA, KeyEvent.KEYCODE_PERIOD,
                KeyEvent.KEYCODE_SEMICOLON, KeyEvent.KEYCODE_SLASH, KeyEvent.KEYCODE_GRAVE,
                KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_EQUALS, 7343, 7386,
                KeyEvent.KEYCODE_LEFT_BRACKET, KeyEvent.KEYCODE_RIGHT_BRACKET,
                KeyEvent.KEYCODE_APOSTROPHE };

        int ZhuyinCode[] = { '\u3105', '\u3109', '\u02C7',
                '\u02CB', '\u3113', '\u02CA', '\u02D9',
                '\u311A', '\u311E', '\u3122', '\u3107',
                '\u3116', '\u310F', '\u310E', '\u310D',
                '\u3111', '\u3115', '\u3118', '\u311B',
                '\u3128', '\u311C', '\u3120', '\u3129',
                '\u3119', '\u311F', '\u3123', '\u3106',
                '\u3110', '\u310B', '\u3114', '\u3127',
                '\u3112', '\u310A', '\u310C', '\u3117',
                '\u3108', '\u311D', '\u3121', '\u3124',
                '\u3125', '`', '\u3126', '=', '\\', '\\',
                '\u300C', '\u300D',
                '\u3001' };

        int ZhuyinShiftCode[] = { '!', '@', '#', '$', '%', '^', '&', '*', '(', ')',

        'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R',
                'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',

                '\uFF0C', '\u3002', '\uFF1A', '\uFF1F', '~', '_', '+', '|', '|',
                '\u300E', '\u300F', '\uFF1B' };

        int ZhuyinAltCode[] = new int[48];
        mHaveTrans = false;

        mHaveTrans = false;
        for (i = 0; i < oriCode.length; i++) {

            if (keyCode == oriCode[i]) {
                // Shift alone uses the shift table and Alt alone the alt table, while Shift and
                // Alt together, or neither, use the plain table. A zero entry stops the loop with
                // keyCode 0 and mHaveTrans false, so onKeyDown consumes the key without output.
                if (event.isShiftPressed() && !event.isAltPressed()) {
                    keyCode = ZhuyinShiftCode[i];

                    if (keyCode == 0) {
                        break;
                    }

                } else if (!event.isShiftPressed() && event.isAltPressed()) {
                    keyCode = ZhuyinAltCode[i];

                    if (keyCode == 0) {
                        break;
                    }

                } else {
                    keyCode = ZhuyinCode[i];
                }

                mHaveTrans = true;
                break;
            }
        }

        return keyCode;
    }

    /**
     * True when the composing text holds an underscore or one of the four characters the plain
     * table gives to keys 3, 4, 6 and 7; false for empty composing text.
     */
    public static boolean compoContainsZhuyinTone() {
        boolean containsZhuyinTone = false;
        if (getComposing().length() > 0) {
            String compo = getComposing().toString();
            if (compo.contains("_") || compo.contains("\u02ca") || compo.contains("\u02c7")
                    || compo.contains("\u02cb") || compo.contains("\u02d9")) {
                containsZhuyinTone = true;
            }
        }

        return containsZhuyinTone;
    }

    /**
     * This is called when the user is done editing a field.
     */

    public static void onFinishInput() {

    }

    /**
     * Leaves insert-code mode and finishes the composing span so the typed text stays in the
     * editor; nothing happens without an input connection.
     */
    public static void onFinishInputView(boolean finishingInput) {
        iqlog.i(TAG, "onFinishInputView");

        InputConnection ic;

        if ((ic = service.getCurrentInputConnection()) != null) {
            if (mICM.IsInsertCodeMode()) {
                mICM.CancelInsertCodeMode();
            }
            ic.finishComposingText();
        }
    }

    public static void hideWindow() {

    }

    /**
     * Prepares this method when it becomes active in a switch: it selects its keyboards, rebuilds
     * the candidates view and replays the service's onStartInput and onStartInputView with
     * restarting true.
     */
    public static void init_before_switch(CandidateViewContainerFramework VCntnr,
            CandidateViewFramework V) {
        iqlog.i(TAG, "init_before_switch()");

        /**
         * do initial for the sequence of IME switch
         */
        changeZIKeyboardMode();

        service.setCandidatesView(onCreateCandidatesView(VCntnr, V));
        service.onStartInput(null, true);
        service.onStartInputView(service.getCurrentInputEditorInfo(), true);
    }

    /**
     * When completion mode is on and the index is inside mCompletions, the editor's own completion
     * is committed. Otherwise the text is committed through pickSuggestion, recorded with
     * TextEntryState and followed by a space if auto-space is on, so an index of -1 always takes
     * this second path.
     */
    public static void pickSuggestionManually(int index, CharSequence suggestion) {
        iqlog.i(TAG, "pickSuggestionManually");

        if (isCompletionOn() && mCompletions != null && index >= 0
                && index < mCompletions.length) {
            CompletionInfo ci = mCompletions[index];

            InputConnection ic;
            if ((ic = service.getCurrentInputConnection()) != null) {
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
            if (IMECommonOperator.isAutoSpace()) {
                sendSpace();
            }
            // The space is recorded as typed even when auto-space is off and no space was sent.
            TextEntryState.typedCharacter((char) KEYCODE_SPACE, true);
        }
    }

    /**
     * Commits the chosen word to the text field.
     */
    public static void pickSuggestion(CharSequence suggestion) {
        // Removes every double space before committing, so "a  b" becomes "ab". When isCT2CS() is
        // true the text goes through iqqijni.IQ_GetCT2CSData_SC first. The committed length
        // recorded is that of the text before conversion, and of the raw text when there is no
        // connection.
        iqlog.i(TAG, "pickSuggestion");

        InputConnection ic;
        if ((ic = service.getCurrentInputConnection()) != null) {
            suggestion = suggestion.toString().replace("  ", "");
            if (isCT2CS()) {
                String CS = iqqijni.IQ_GetCT2CSData_SC(suggestion.toString());
                ic.commitText(CS, 1);
            } else {
                ic.commitText(suggestion, 1);
            }
        }
        IMECommonOperator.setCommittedLength(suggestion.length());

        updateShiftKeyState(service.getCurrentInputEditorInfo());

    }

    public static void updateShiftKeyState(EditorInfo attr) {

    }

    /**
     * Sends the space as a key character through the service, not through the composing path.
     */
    private static void sendSpace() {
        iqlog.i(TAG, "sendSpace()");
        service.sendKeyChar((char) KEYCODE_SPACE);

        updateShiftKeyState(service.getCurrentInputEditorInfo());
    }

    /**
     * Commits the composing text to the text field.
     */
    public static void commitTyped(InputConnection inputConnection) {

        // Leaving insert-code mode reads the connection from the service again, replacing the
        // argument. Nothing is committed unless predicting with composing text: the span is
        // finished in place when COMPOSING_BUFFER_MODE is 0, and otherwise the buffer's shown text
        // is committed.
        iqlog.i(TAG, "commitTyped");
        if (mICM.IsInsertCodeMode()) {
            mICM.CancelInsertCodeMode();
            inputConnection = service.getCurrentInputConnection();
        }

        if (isPredicting()) {
            if (getComposing().length() > 0) {

                if (inputConnection != null) {
                    TextEntryState.reset();
                    if (CommonConfig.COMPOSING_BUFFER_MODE == 0) {
                        inputConnection.finishComposingText();
                    } else {
                        inputConnection.commitText(IMECommonOperator.getComposingBuffer()
                                .getShowedText(), 1);
                    }
                }
                // Length and accepted text are read before clearComposing, which runs only with a
                // connection; predicting is turned off either way.
                IMECommonOperator.setCommittedLength(getComposing().length());
                TextEntryState.acceptedTyped(getComposing());
                if (inputConnection != null) {
                    IMECommonOperator.clearComposing();
                }
            }
            setPredicting(false);
            updateSuggestions();
        }
    }

    public static void updateSuggestions() {
        iqlog.i(TAG, "updateSuggestions()");
        IMECommonOperator.updateSuggestions();
    }

    /**
     * Read by pickSuggestion to choose between committing the text directly and converting it
     * first.
     */
    public static boolean isCT2CS() {
        iqlog.i(TAG, "isCT2CS()");

        return CommonConfig.CANDIDATE_TC_TO_SC_OUTPUT;
    }

    public static boolean isPredictionOn() {
        return IMECommonOperator.isPredictionOn();
    }

    /**
     * Selects this method's keyboards and turns auto-space off, so picked suggestions are not
     * followed by a space.
     */
    public static void changeZIKeyboardMode() {
        iqlog.i(TAG, "changeZIKeyboardMode");

        if (mKeyboardSwitcher != null) {
            mKeyboardSwitcher.toggleZhuYinIME();
        }

        IMECommonOperator.setAutoSpace(false);
    }

    /**
     * Any Unicode letter counts, not only ASCII.
     */
    public static boolean isAlphabet(int code) {
        return (Character.isLetter(code)) ? true : false;
    }

    public static InputMethodService getService() {
        return service;
    }

    public static CandidateViewContainerFramework getmCandidateViewContainer() {
        return mCandidateViewContainer;
    }

    public static CandidateViewFramework getmCandidateView() {
        return mCandidateView;
    }

    public static InsertCodeMode getmICM() {
        return mICM;
    }

    public static MultiType getm12KEY() {
        return m12KEY;
    }

    /**
     * These accessors keep no state here: prediction, composing, completion and D-pad motion all
     * live in IMECommonOperator and are shared with the rest of the IME.
     */
    public static void setPredictionOn(boolean on) {
        IMECommonOperator.setPredictionOn(on);
    }

    public static boolean isPredicting() {
        return IMECommonOperator.isPredicting();
    }

    public static void setPredicting(boolean on) {
        IMECommonOperator.setPredicting(on);
    }

    public static StringBuilder getComposing() {
        return IMECommonOperator.getComposing();
    }

    public static void setComposing(StringBuilder strBuilder) {
        IMECommonOperator.setComposing(strBuilder);
    }

    public static WordComposer getWord() {
        return IMECommonOperator.getWord();
    }

    /**
     * True while a candidate is highlighted, so that arrow keys and Enter act on the candidate row
     * instead of the keyboard.
     */
    private static boolean getKeyDpadMotion() {
        return IMECommonOperator.getKeyDpadMotion();
    }

    private static void setKeyDpadMotion(boolean on) {
        IMECommonOperator.setKeyDpadMotion(on);
    }

    public static CharSequence getJustRevertedSeparator() {
        return IMECommonOperator.getJustRevertedSeparator();
    }

    public static void setJustRevertedSeparator(CharSequence jrs) {
        IMECommonOperator.setJustRevertedSeparator(jrs);
    }

    public static int getCommittedLength() {
        return IMECommonOperator.getCommittedLength();
    }

    public static KeyboardViewFramework getInputView() {
        return mInputView;
    }

    public static KeyboardSwitcher getKeyboardSwitcher() {
        return mKeyboardSwitcher;
    }

    public static ZhuYinDictionary getUserDictionary() {
        return mUserDictionary;
    }

    public static Suggest getSuggest() {
        return IMECommonOperator.getSuggest();
    }

    public static CharSequence getBestWord() {
        return IMECommonOperator.getBestWord();
    }

    public static void setBestWord(CharSequence bword) {
        IMECommonOperator.setBestWord(bword);
    }

    public static void setCompletionOn(boolean on) {
        IMECommonOperator.setCompletionOn(on);
    }

    public static boolean isCompletionOn() {
        return IMECommonOperator.isCompletionOn();
    }

    public static boolean isAutoCorrectOn() {
        return IMECommonOperator.isAutoCorrectOn();
    }

    public static void setJustAccepted(boolean on) {
        IMECommonOperator.setJustAccepted(on);
    }

    public static int getCorrectionMode() {
        return IMECommonOperator.getCorrectionMode();
    }

    public static boolean ismIdiomMode() {
        return mIdiomMode;
    }

    public static void setmIdiomMode(boolean mIdiomMode) {
        ZhuYin.mIdiomMode = mIdiomMode;
    }

    public static boolean isPasswordField() {
        return IMECommonOperator.isPasswordField();
    }

    /**
     * Commits pending composing text and does nothing when it is empty; it is used before a field
     * change and before an input method switch.
     */
    public static void sendCompoTextAndClearAll() {
        if (getComposing().length() > 0) {
            commitTyped(service.getCurrentInputConnection());
        }
    }

    public static String getDBPath() {
        return "/UserDB/Zhuyin";
    }

    public static boolean IsDropInsertEnable() {

        return false;
    }

    /**
     * The current keyboard of mInputView must be a ZhuYinKeyboard, or the cast throws
     * ClassCastException.
     */
    public static void SetDropInsertDisable() {

        ((ZhuYinKeyboard) mInputView.getKeyboard()).mDropInsertCodeEnable = false;
    }

    /**
     * These methods forward to the ZhuYinCandidate helper created in onCreate, so they must not be
     * called before it.
     */
    public static void MotionEvent_ACTION_UP(CharSequence selectedString, int selectedIndex, boolean scrolled,
            boolean showingCompletions, List<CharSequence> suggestions) {

        mZhuYinCandidate.MotionEvent_ACTION_UP(selectedString, selectedIndex, scrolled, showingCompletions, suggestions);
    }

    public static boolean isExeAppendSuggestions() {
        return mZhuYinCandidate.isExeAppendSuggestions();
    }

    public static boolean ButtonTransViewState(View buttonTransLayout, ImageButton buttonTrans) {
        return mZhuYinCandidate.ButtonTransViewState(buttonTransLayout, buttonTrans);
    }

    public static void ButtonTransEvent(View buttonTransLayout, ImageButton buttonTrans) {
        mZhuYinCandidate.ButtonTransEvent(buttonTransLayout, buttonTrans);
    }

    public static int deleteLearnedWord(CharSequence selectedString, int selectedIndex) {
        return mZhuYinCandidate.deleteLearnedWord(selectedString, selectedIndex);
    }

    /**
     * A polling stopwatch: the first call records the start and returns false, and later calls
     * return true once more than 0.5 s has passed. For example, 600 ms gives 0.6 and returns true,
     * while 500 ms gives exactly 0.5 and returns false. clearHKLongPressBegin starts a new
     * measurement.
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

    public static void clearHKLongPressBegin() {
        mHK_LongPress_Begin = 0;
    }

    public static boolean getHKLongPress() {
        return mHKLongPress;
    }

    /**
     * Takes the editor info from IMEServiceInfo.getService() rather than the stored service field.
     */
    public static void resetKeyboard(int imeOptions) {
        getKeyboardSwitcher().resetKeyboard(imeOptions);
        updateShiftKeyState(IMEServiceInfo.getService().getCurrentInputEditorInfo());
    }

}
