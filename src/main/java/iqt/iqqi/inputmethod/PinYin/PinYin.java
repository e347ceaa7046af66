/*
 * Runs a Pinyin input method through static methods that an InputMethodService forwards its
 * lifecycle and key events to; every field is static, so one shared state serves the whole
 * service. onCreate must run first to build the helpers, and onCreateInputView and
 * onCreateCandidatesView then store the views that onStartInputView, the key handlers and the
 * candidate helpers use. Hardware keys enter through onKeyDown and onKeyUp, are mapped by
 * keyTransfer_12KEY or keyTransfer_QWERTY into on-screen keyboard codes, and are handed to the
 * keyboard action listener, while direction keys move a focus across keys or candidates. Composing
 * text and the prediction and suggestion flags live in IMECommonOperator, which many getters and
 * setters here simply forward to.
 */
package iqt.iqqi.inputmethod.PinYin;

import android.annotation.SuppressLint;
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

import iqt.iqqi.inputmethod.PinYin.config.PinYinConfig;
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

public class PinYin {
	private static final String TAG = "===PinYin";
	public static final int KEYCODE_SPACE = 32;

	public static final int KEYCODE_ENTER = 10;
	/**
	 * Long-press threshold in seconds that isHKLongPress compares against; 0.5 means a hold longer
	 * than 500 ms counts.
	 */
	private static final double mHK_longPress_Sec = 0.5;

	private static MultiType m12KEY;

	/**
	 * Set on shift key down and cleared on shift key up or on Shift+Space; while set and the
	 * candidate bar shows, digit keys 1 to 9 pick candidates instead of typing.
	 */
	private static boolean mShiftKeyPressed = false;
	private static boolean mCtrlKeyPressed = false;

	/**
	 * Marks that a Shift+digit press already picked a candidate, so the following shift release
	 * does not also page the candidates; that release clears it.
	 */
	private static boolean mShiftWithNumSendCandidateDone = false;
	private static boolean mIdiomMode = false;
	/**
	 * Index of the candidate focused by the direction keys; LEFT and RIGHT keep it between 0 and
	 * the candidate count minus one, and it goes back to 0 whenever focus re-enters the list.
	 */
	private static int mKeyDpadIndex = 0;
	/**
	 * Character code that the handler types once the auto-send loop has emptied the composing
	 * text; 0 means nothing is pending.
	 */
	private static int mRecordCode = 0;

	/**
	 * Start time in ms of the current long-press measurement; 0 means none is running, so the next
	 * isHKLongPress call starts one.
	 */
	private static long mHK_LongPress_Begin = 0;
	private static boolean mHKLongPress = false;

	private static InputMethodService service;
	private static InsertCodeMode mICM;
	private static CandidateViewContainerFramework mCandidateViewContainer;
	private static CandidateViewFramework mCandidateView;
	private static KeyboardViewContainerFramework mInputViewContainer;
	private static KeyboardViewFramework mInputView;
	private static KeyboardSwitcher mKeyboardSwitcher;
	private static PinYinCandidate mPinYinCandidate;
	private static PinYinKeyboardActionListener mKeyboardListener;
	private static CompletionInfo[] mCompletions;
	/**
	 * True when the latest key down passed through a keyTransfer table; shift key down clears it,
	 * and shift key up skips candidate paging when it is set, since the shift then served as a
	 * modifier.
	 */
	private static boolean mHaveTrans;
	/**
	 * Set through setSymbolPressed_12KEY and cleared at every key down in the 12-key layout;
	 * onUpdateSelection reads it to decide whether a cursor move drops the composing text.
	 */
	private static boolean m12KEY_SymbolPressed;
	private static PinYinDictionary mUserDictionary;
	private static Handler h;

	public static boolean setSymbolPressed_12KEY(boolean b) {
		m12KEY_SymbolPressed = b;
		return b;
	}

	public static String getIMEID() {
		return "PinYin";
	}

	public static int getIMENumber() {
		return 1;
	}

	public static String getKeyboardLanguage() {
		return "Chinese Pinyin(\u62fc\u97f3)";
	}

	/**
	 * Must run before any other method here, because every other entry point dereferences the
	 * helpers built in it. getSuggest() is dereferenced without a null check, so IMECommonOperator
	 * must already hold a Suggest at this point.
	 */
	public static void onCreate(InputMethodService ims, String IQPackagePath,
			Handler h) {
		PinYin.service = ims;
		PinYinConfig.PackagePath = IQPackagePath;
		PinYin.h = h;
		mICM = new InsertCodeMode(ims);
		m12KEY = new MultiType();
		mPinYinCandidate = new PinYinCandidate(ims);
		mKeyboardSwitcher = new KeyboardSwitcher(ims);
		mUserDictionary = new PinYinDictionary();
		getSuggest().setCorrectionMode(getCorrectionMode());
		getSuggest().setUserDictionary(mUserDictionary);
		mKeyboardListener = new PinYinKeyboardActionListener();

	}

	public static void onFinishInputView(boolean finishingInput) {
		iqlog.i(TAG, "onFinishInputView");
		// Insert-code mode is only cancelled while an editor connection still exists.
		if (service.getCurrentInputConnection() != null
				&& mICM.IsInsertCodeMode()) {
			mICM.CancelInsertCodeMode();
		}
	}

	public static void onConfigurationChanged(Configuration conf) {
		iqlog.i(TAG, "onConfigurationChanged");
		// Pending composing text is committed as it stands before the configuration change is
		// applied.
		if (getComposing().length() > 0) {
			commitTyped(service.getCurrentInputConnection());
		}
	}

	public static View onCreateInputView(
			KeyboardViewContainerFramework kbVCntnr, KeyboardViewFramework kbV) {
		iqlog.i(TAG, "onCreateInputView");
		mInputViewContainer = kbVCntnr;
		mInputView = kbV;
		mKeyboardSwitcher.setInputView(mInputView);
		mKeyboardSwitcher.clearKeyboards();
		mInputView.setOnKeyboardActionListener(mKeyboardListener);
		// Mode 1 with no IME options is the starting keyboard; onStartInputView picks the mode
		// again from the editor's attributes.
		mKeyboardSwitcher.setKeyboardMode(1, 0);
		mInputViewContainer.setVisibility(View.VISIBLE);
		return mInputViewContainer;
	}

	public static View onCreateCandidatesView(
			CandidateViewContainerFramework VCntnr, CandidateViewFramework V) {
		iqlog.i(TAG, "onCreateCandidatesView");
		mCandidateViewContainer = VCntnr;
		mCandidateView = V;
		// The candidate view is rebuilt from scratch: keyboards are cleared, the container sets up
		// its views, the bar is shown and the candidate helper is initialized against it.
		mKeyboardSwitcher.clearKeyboards();
		mCandidateViewContainer.initViews();
		service.setCandidatesViewShown(true);
		mPinYinCandidate.initial();
		return mCandidateViewContainer;
	}

	public static void onStartInput(EditorInfo attribute, boolean restarting) {
		iqlog.i(TAG, "onStartInput");
		// The user dictionary is re-attached on every input start; when the config flag is set,
		// prediction is also initialized from the editor attributes.
		getSuggest().setUserDictionary(mUserDictionary);
		if (CommonConfig.SUPPORT_HISENSE) {
			IMECommonOperator.initPredicting(attribute);
			setPredictionOn(isPredicting());
		}
	}

	public static void hideWindow() {

	}

	// ============================================
	// init IME
	// ============================================
	@SuppressLint("InlinedApi")
	public static void onStartInputView(EditorInfo attribute, boolean restarting) {
		// Apply the selected keyboard to the input view.

		iqlog.i(TAG, "onStartInputView");
		service.setCandidatesView(mCandidateViewContainer);

		// The whole setup is skipped until onCreateInputView has stored a view; the view is then
		// fetched again from the container for the current user settings, so switcher and listener
		// must be attached to that new object.
		if (mInputView != null) {

			mInputView = mInputViewContainer
					.getInputView(CommonConfig.USER_SETTINGS);

			mKeyboardSwitcher.setInputView(mInputView);
			mKeyboardSwitcher.clearKeyboards();

			mInputView.setOnKeyboardActionListener(mKeyboardListener);

			TextEntryState.newSession(service);

			KeyboardFramwork.setOnKeyReleaseLisenter(null);

			// Reset the composing state
			setPredictionOn(true);
			// Completion mode, completions and the composing buffer are cleared so a new field
			// never shows text or candidates left from the previous one.
			setCompletionOn(false);
			mCompletions = null;
			mInputView.closing();
			getComposing().setLength(0);
			setPredicting(false);
			service.setCandidatesViewShown(true);
			mCandidateView.clearCandidateView();
			IMECommonOperator.setAutoCorrectOn(getSuggest() != null);
			mInputView.setProximityCorrectionEnabled(true);
			// Correction mode is pushed into Suggest before prediction is narrowed, so prediction
			// stays on only when correction mode is above 0.
			if (getSuggest() != null) {
				getSuggest().setCorrectionMode(getCorrectionMode());
			}
			// Override auto correct mode
			setPredictionOn(isPredictionOn() && getCorrectionMode() > 0);

			service.setInputView(mInputViewContainer);
			// Every input class currently selects keyboard mode 1; only text and unknown classes
			// refresh the shift key state, and only text fields can turn prediction off or change
			// the mode further.
			switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
			case InputType.TYPE_CLASS_TEXT:

				mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);

				// Make sure that passwords are not displayed in candidate view
				final int variation = attribute.inputType
						& InputType.TYPE_MASK_VARIATION;
				// This runs after prediction was derived from correction mode, so the three
				// password variations always end with prediction off.
				if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
						|| variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
						|| variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
					setPredictionOn(false);
				}

				// Short-message fields replace mode 1 with mode 6 right after it was set.
				if (variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
					mKeyboardSwitcher.setKeyboardMode(6, attribute.imeOptions);
				}

				if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
					// Show the editor's own completions in fullscreen mode
					setCompletionOn(service.isFullscreenMode());

				}
				updateShiftKeyState(attribute);
				break;

			case InputType.TYPE_CLASS_NUMBER:

				mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);

				break;

			case InputType.TYPE_CLASS_DATETIME:

				mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);

				break;

			case InputType.TYPE_CLASS_PHONE:

				mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);

				break;
			default:

				mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);

				updateShiftKeyState(attribute);
			}

			// 1: 12-key layout
			if (PinYinKeyboard.mKbdLayoutStyle.getKbdLayout() == 1) {
				// In the 12-key layout the multi-tap key set follows the shown keyboard: the
				// symbol set when the 12-key symbols keyboard is already up, otherwise the Pinyin
				// set followed by a toggle of the 12-key keyboard.
				if (mKeyboardSwitcher.is12KeySymbolsKBD()) {
					m12KEY.MultiType_KeyDefine(m12KEY.mSymbols);
				} else {
					m12KEY.MultiType_KeyDefine(m12KEY.mPinyin);

					if (mKeyboardSwitcher != null)
						mKeyboardSwitcher.toggle12Keyboard();
				}
			}
		}
	}

	public static void onFinishInput() {
	}

	public static void onUpdateSelection(int oldSelStart, int oldSelEnd,
			int newSelStart, int newSelEnd, int candidatesStart,
			int candidatesEnd) {
		iqlog.i(TAG, "onUpdateSelection");

		InputConnection ic = service.getCurrentInputConnection();
		// Without a candidate span or an editor connection the selection step is skipped entirely.
		if ((candidatesStart == -1) || (candidatesEnd == -1) || ic == null)
			;
		else {
			// Reads up to candidatesEnd characters before the cursor; if the first candidate
			// appears there starting at candidatesStart, that span is selected. Example:
			// candidatesStart 3 and a two-character first candidate select 3 to 5.
			CharSequence textBefore = ic.getTextBeforeCursor(candidatesEnd, 0);
			String icGetText = textBefore != null ? textBefore.toString() : "";
			String firstCandidate = mCandidateView.getFirstCandidate();
			if (firstCandidate != "") {
				if (icGetText.startsWith(firstCandidate, candidatesStart)) {
					iqlog.i(TAG, "setSelection");
					ic.setSelection(candidatesStart,
							mCandidateView.getFirstCandidate().length()
									+ candidatesStart);
				}
			}
		}

		// Three outcomes: while predicting with composing text nothing happens; with composing
		// text and a cursor that left the end of the candidate span, the composing is dropped
		// unless a 12-key symbol was just pressed; otherwise a non-predicting session in
		// TextEntryState state 3 is reset.
		if (getComposing().length() > 0 && isPredicting()) {
		} else if (getComposing().length() > 0
				&& ((newSelStart != candidatesEnd) || newSelEnd != candidatesEnd)) {
			if (PinYinKeyboard.mKbdLayoutStyle.getKbdLayout() == 1
					&& m12KEY_SymbolPressed) {
				IMECommonOperator.setJustAccepted(false);
			} else {
				if (mICM.IsInsertCodeMode()) {
					mICM.CancelInsertCodeMode();
				}
				// Composing, prediction and suggestions are cleared before finishComposingText, so
				// the editor keeps the text as shown and the candidate list empties.
				getComposing().setLength(0);
				setPredicting(false);
				updateSuggestions();
				TextEntryState.reset();
				if (ic != null) {
					ic.finishComposingText();
				}
			}
		} else if (!isPredicting()
				&& TextEntryState.getState() == 3) {
			TextEntryState.reset();
		}

	}

	public static void onComputeInsets(InputMethodService.Insets outInsets) {
		iqlog.i(TAG, "onComputeInsets");
		// Outside fullscreen the content top inset is set to the visible top inset, so application
		// content is laid out down to the top of the visible input area.
		if (!service.isFullscreenMode()) {
			outInsets.contentTopInsets = outInsets.visibleTopInsets;
		}
	}

	/***************************************************************************
	 * KeyBoard Event
	 * 
	 * @param keyCode
	 * @param event
	 * @return whether the key was handled
	 **************************************************************************/
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		iqlog.i(TAG, "onKeyDown keyCode= " + keyCode);
		// Every key down makes the candidate container visible, whatever the key.
		mCandidateViewContainer.setVisibility(View.VISIBLE);
		if (PinYinKeyboard.mKbdLayoutStyle.getKbdLayout() == 1) {
			// The 12-key symbol flag is reset on each key down, so it only describes the latest
			// key.
			setSymbolPressed_12KEY(false);
		}

		switch (keyCode) {
		case KeyEvent.KEYCODE_DEL:
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_DEL) " + keyCode);
			// With nothing composed, delete goes straight to the editor; otherwise it is handed to
			// the keyboard listener as code -5 instead of reaching the editor.
			if (getComposing().length() == 0) {
				service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
				return true;
			}
			int[] keyCodes = new int[1];
			mKeyboardListener.onKey(-5, keyCodes);
			return true;

		case KeyEvent.KEYCODE_SHIFT_LEFT:
		case KeyEvent.KEYCODE_SHIFT_RIGHT:
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SHIFT) " + keyCode);
			// Clearing mHaveTrans here lets onKeyUp tell a bare shift press from one that modified
			// a translated key.
			mShiftKeyPressed = true;
			mHaveTrans = false;
			return true;

		case KeyEvent.KEYCODE_ALT_LEFT:
		case KeyEvent.KEYCODE_ALT_RIGHT:
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_ALT) " + keyCode);

			return true;

		case KeyEvent.KEYCODE_CTRL_LEFT:
		case KeyEvent.KEYCODE_CTRL_RIGHT:
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_CTRL) " + keyCode);
			mCtrlKeyPressed = true;
			return true;

		case KeyEvent.KEYCODE_BACK:
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_BACK) " + keyCode);
			// Only the first, non-repeated back press is examined; when the input view does not
			// consume it, candidate focus ends and the key falls through to return false for the
			// service.
			if (event.getRepeatCount() == 0 && mInputView != null) {
				if (mInputView.handleBack()) {
					return true;
				}
				setKeyDpadMotion(false);
			}
			break;

		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			iqlog.i(TAG,
					"IQQI:onKeyDown(KeyEvent.CENTER or ENTER) " + keyCode);
			// Enter with composing text and neither candidate focus nor a focused key commits the
			// composing text at once; with nothing composed and nothing focused it returns false
			// for the editor; every other case is consumed here and finished in onKeyUp.
			if (getComposing().length() > 0 && !getKeyDpadMotion()
					&& mInputView.getPressedCode() == 0) {
				IMECommonOperator.sendCompoTextAndClearAll();
				return true;
			}
			if (getComposing().length() == 0 && !getKeyDpadMotion()
					&& mInputView.getPressedCode() == 0) {
				break;
			}
			return true;

		case KeyEvent.KEYCODE_DPAD_UP:
			if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
				// From candidate focus, up first returns focus to the keyboard; with empty
				// composing it also clears the candidates and moves the key focus up at once.
				if (getKeyDpadMotion()) {
					iqlog.i(TAG, "KEYCODE_DPAD_UP - mKeyDpadMotion");
					setKeyDpadMotion(false);
					if (getComposing().length() == 0) {
						mCandidateView.clear();
						mCandidateViewContainer.requestLayout();
						mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_UP);
						return true;
					}
				}
				// A 0 result from setPressedCode while candidates exist moves focus off the keys
				// onto the first candidate.
				int result = mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_UP);
				if (result == 0 && mCandidateView.getContentSize() > 0) {
					mInputView.cleanPressedKeyState();
					mKeyDpadIndex = 0;
					setKeyDpadMotion(true);
					mCandidateView.keyDpadMotion(0, 0);
				}
				return true;
			}
			// Without direction-key support, up is left to the editor only when nothing is
			// composed; otherwise it is swallowed.
			if (getComposing().length() == 0)
				break;
			return true;

		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
				if (getKeyDpadMotion()) {
					setKeyDpadMotion(false);
					if (getComposing().length() == 0) {
						mCandidateView.clear();
						mCandidateViewContainer.requestLayout();
					}
				}
				// Down always moves the key focus after leaving candidate focus, and is always
				// consumed.
				mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_DOWN);
				return true;
			}
			if (getComposing().length() == 0)
				break;
			return true;

		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
				if (getKeyDpadMotion()) {
					// The index never goes below 0, so left on the first candidate keeps it
					// focused.
					if (mKeyDpadIndex > 0) {
						mKeyDpadIndex--;
					}
					iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
					mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
					return true;
				}
				mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_LEFT);
				return true;
			}
			// The same candidate movement applies without direction-key support whenever candidate
			// focus mode is on.
			if (getKeyDpadMotion()) {
				if (mKeyDpadIndex > 0) {
					mKeyDpadIndex--;
				}
				iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
				mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
				return true;
			}
			if (getComposing().length() == 0)
				break;
			return true;

		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
				if (getKeyDpadMotion()) {
					// Right stops at the last candidate: with 5 candidates and index 4 it stays 4.
					if (mKeyDpadIndex < mCandidateView.getContentSize() - 1) {
						mKeyDpadIndex++;
					}
					iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
					mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
					return true;
				}
				mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_RIGHT);
				return true;
			}
			if (getKeyDpadMotion()) {
				if (mKeyDpadIndex < mCandidateView.getContentSize() - 1) {
					mKeyDpadIndex++;
				}
				mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
				return true;
			}
			if (getComposing().length() == 0)
				break;
			return true;
			
		case KeyEvent.KEYCODE_SPACE:
			// Plain space is sent to the editor only when nothing is composed; with composing text
			// it is consumed here and converted on key up.
			if (!mCtrlKeyPressed && !mShiftKeyPressed) {
				if(!(getComposing().length()>0)){
					service.sendDownUpKeyEvents(keyCode);
				}
				return true;
			}
			// Ctrl or Shift + Space switches to the next input method
			mShiftKeyPressed = false;
			mCtrlKeyPressed = false;
			// Composing text is committed before the switch, so nothing stays pending; both
			// modifier flags were cleared just before.
			IMECommonOperator.sendCompoTextAndClearAll();
			service.switchInputMethod("IQ://circularswitch/PinYin");
			return true;

		// Slash only logs here and then falls through into the default handling.
		case KeyEvent.KEYCODE_SLASH:
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SLASH) " + keyCode);
		default:
			// Shift + 1 ~ 9 picks the candidate with that number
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
						// takeCandiFromIndex gets keyCode - 7 because KEYCODE_1 is 8: KEYCODE_1
						// gives 1 and KEYCODE_9 gives 9. A successful pick refocuses the first
						// candidate. With no candidates the case falls to default and the digit is
						// handled as ordinary input.
						if (mCandidateView.takeCandiFromIndex(keyCode - 7)) {
							setCandidateFocusOnFirst();
						}
						mShiftWithNumSendCandidateDone = true;
						return true;
					}
				default:
					break;
				}
			}

			// Any focused on-screen key is released before the hardware key is mapped.
			mInputView.cleanPressedKeyState();

			// Get the key code
			int code;
			if (PinYinKeyboard.mKbdLayoutStyle.getKbdLayout() == 1) {
				// 12key keyboard...
				code = keyTransfer_12KEY(keyCode);

			} else {
				// QWERTY keyboard
				code = keyTransfer_QWERTY(keyCode, event);

			}

			// A translated key is sent to the keyboard listener as if tapped on screen, and focus
			// moves to the first candidate when the bar is shown.
			if (mHaveTrans) {
				service.setCandidatesViewShown(true);
				int[] codes = new int[1];
				mKeyboardListener.onKey(code, codes);
				if (mCandidateViewContainer.isShown()) {
					setCandidateFocusOnFirst();
				}
				return true;
			}

			// An untranslated nonzero code returns false so the editor receives the original key;
			// a 0 code is swallowed here.
			if (code != 0)
				break;

			return true;
		}
		iqlog.i(TAG, "IQQI:onKeyDown return: false");
		return false;
	}

	public static boolean onKeyUp(int keyCode, KeyEvent event) {

		iqlog.i(TAG, "onKeyUp keyCode= " + keyCode);

		switch (keyCode) {

		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// Direction key ups are always consumed, since all their work happens on key down.
			return true;

		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			iqlog.i(TAG, "onKeyUp(KeyEvent.CENTER or ENTER) " + keyCode);
			if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
				if (getKeyDpadMotion()) {
					// In candidate focus, enter commits the focused candidate and refocuses the
					// first one.
					autoSendFirstCandidate();
					return true;
				}
				int pressedCode = mInputView.getPressedCode();
				iqlog.i(TAG, "pressedCode= " + pressedCode);
				if (pressedCode != 0) {
					// On a symbol keyboard any positive code other than space or enter is typed as
					// its key label; code -110 is typed by label on any keyboard.
					if (BaseKeyboardSwitcher.isSymbolKeyboard()
							&& pressedCode > 0
							&& pressedCode != KEYCODE_SPACE
							&& pressedCode != PinYin.KEYCODE_ENTER) {
						String keylabel = mInputView.getPressedKeyLabel();
						mKeyboardListener.onText(keylabel);
						return true;
					}
					if (pressedCode == -110) {
						String keylabel = mInputView.getPressedKeyLabel();
						mKeyboardListener.onText(keylabel);
						return true;
					}
					if (pressedCode == -1 || pressedCode == -2
							|| pressedCode == -111
							|| pressedCode == -555
							|| pressedCode == -207) {
						// For these five codes the pressed-key state is cleared before onKey and
						// set back to the same code after it.
						mInputView.cleanPressedKeyState();
					}
					int[] codes = new int[1];
					if (pressedCode != 0)
						mKeyboardListener.onKey(pressedCode, codes);
					if (pressedCode == -1 || pressedCode == -2
							|| pressedCode == -111
							|| pressedCode == -555
							|| pressedCode == -207) {
						mInputView.setPressedKey(pressedCode);
					}
					return true;
				}
				iqlog.i(TAG, "IQQI:onKeyUp return: false");
				return false;
			}
			// Without direction-key support, enter up is left to the editor only when nothing is
			// composed and no candidate is focused.
			if (getComposing().length() == 0 && !getKeyDpadMotion()) {
				iqlog.i(TAG, "IQQI:onKeyUp return: false");
				return false;
			}
			if (getKeyDpadMotion()) {
				autoSendFirstCandidate();
			}
			return true;

		case KeyEvent.KEYCODE_SHIFT_LEFT:
			// A left shift used for a Shift+digit pick or a translated key only clears flags;
			// otherwise it pages the candidates back.
			if (mShiftWithNumSendCandidateDone || mHaveTrans) {
				mShiftWithNumSendCandidateDone = false;
				mShiftKeyPressed = false;
				return true;
			}
			if (mCandidateView.getContentSize() > 0) {
				mCandidateView.toPrePage();
				mShiftKeyPressed = false;
				return true;
			}
			// No candidates: handled like the right shift key
		case KeyEvent.KEYCODE_SHIFT_RIGHT:
			// Right shift pages forward; a left shift with no candidates falls into this case,
			// finds none again and only clears the flag.
			if (mShiftWithNumSendCandidateDone || mHaveTrans) {
				mShiftWithNumSendCandidateDone = false;
				mShiftKeyPressed = false;
				return true;
			}
			if (mCandidateView.getContentSize() > 0) {
				mCandidateView.toNextPage();
				mShiftKeyPressed = false;
				return true;
			}
			iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
			mShiftKeyPressed = false;
			return true;

		case KeyEvent.KEYCODE_SPACE:
			// Space with composing text is sent to the listener as code 32 on key up, pairing with
			// the key down that consumed it.
			if (getComposing().length() > 0) {
				int[] codes = new int[1];
				mKeyboardListener.onKey(KEYCODE_SPACE, codes);
			}
			return true;
			
		case KeyEvent.KEYCODE_ALT_LEFT:
		case KeyEvent.KEYCODE_ALT_RIGHT:
			iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_ALT) " + keyCode);
			return true;

		case KeyEvent.KEYCODE_ESCAPE:
			// Escape with nothing composed only clears a candidate list that is still shown;
			// otherwise it returns false.
			if (getComposing().length() == 0
					&& mCandidateView.getContentSize() > 0) {
				mCandidateView.clearCandidateView();
				return true;
			}
			break;

		case KeyEvent.KEYCODE_CTRL_LEFT:
		case KeyEvent.KEYCODE_CTRL_RIGHT:
			iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_CTRL) " + keyCode);
			mCtrlKeyPressed = false;
			return true;

		default:
			break;
		}
		iqlog.i(TAG, "IQQI:onKeyUp return: false");
		return false;
	}

	/** Commits the focused candidate and moves the focus back to the first one. */
	private static void autoSendFirstCandidate() {
		iqlog.i(TAG, "autoSendFirstCandidate");
		// Called with 1 to commit, whereas focus moves elsewhere pass 0. The index is then reset
		// and focus goes back to the first remaining candidate, or candidate focus ends when the
		// list emptied.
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
	 * Puts focus on the first candidate when any exist, otherwise ends candidate focus; used after
	 * a pick or a translated key so direction keys and enter act on the fresh list.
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
	 * Built without a Looper argument, so it binds to the looper of the thread that initializes
	 * the class. Each MSG_AUTO_SEND_FIRST_CANDIDATE commits the focused candidate and reposts
	 * itself every 100 ms until composing is empty, then types a pending mRecordCode once.
	 */
	public static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MSG_AUTO_SEND_FIRST_CANDIDATE:
				autoSendFirstCandidate();
				if (getComposing().length() > 0) {
					mHandler.sendEmptyMessageDelayed(
							MSG_AUTO_SEND_FIRST_CANDIDATE, 100);
				} else if (mRecordCode != 0) {
					mKeyboardListener.onText(String.valueOf((char) mRecordCode));
					mRecordCode = 0;
				}
				break;
			}
		}
	};
	private static final int MSG_AUTO_SEND_FIRST_CANDIDATE = 1;

	/**
	 * Maps a hardware digit, star or pound key to an on-screen 12-key code by position in parallel
	 * arrays, using the symbols table when the 12-key symbols keyboard is shown. Example:
	 * KEYCODE_2 is index 1, giving 'a', or '2' on the symbols keyboard. Unlisted keys come back
	 * unchanged with mHaveTrans false.
	 */
	private static int keyTransfer_12KEY(int keyCode) {
		iqlog.i(TAG, "keyTransfer_12KEY");

		// 1 ~ 9 / 0 / * / #
		int[] oriCode = { KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2,
				KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5,
				KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8,
				KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0,
				KeyEvent.KEYCODE_STAR, KeyEvent.KEYCODE_POUND };
		// first letter of each 12-key group, space and special key codes
		int[] _12KeyCode = { -120, 'a', 'd', 'g', 'j', 'm', 'p', 't', 'w',
				' ', -119, -122 };
		// 1 ~ 9 / 0 / & / @
		int[] _12KeyCode_Symbols = { '1', '2', '3', '4', '5', '6', '7', '8',
				'9', '0', '&', '@' };

		// Reset before the lookup so a previous key's result never carries over.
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

	/**
	 * The lookup tables are parallel to oriCode, 48 entries each, so index i must name the same
	 * key in all of them. Example: KEYCODE_A sits at index 10 and gives 97 ('a'), or 65 ('A') with
	 * Shift alone.
	 */
	private static int keyTransfer_QWERTY(int keyCode, KeyEvent event) {
		iqlog.i(TAG, "keyTransfer()");
		// The backslash key can sit at two positions; tell them apart by scan code
		if (keyCode == KeyEvent.KEYCODE_BACKSLASH) {
			// Both scan-code variants are entries in oriCode and yield the same codes, 92 plain
			// and 124 with Shift; any other scan code is treated like 43.
			if (event.getScanCode() == 43) {
				keyCode = 7343;
			} else if (event.getScanCode() == 86) {
				keyCode = 7386;
			} else {
				keyCode = 7343;
			}
		}

		// 1 ~ 9 / 0 / A ~ Z / punctuation
		int[] oriCode = { KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2,
				KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5,
				KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8,
				KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0,

				KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_C,
				KeyEvent.KEYCODE_D, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_F,
				KeyEvent.KEYCODE_G, KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_I,
				KeyEvent.KEYCODE_J, KeyEvent.KEYCODE_K, KeyEvent.KEYCODE_L,
				KeyEvent.KEYCODE_M, KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_O,
				KeyEvent.KEYCODE_P, KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_R,
				KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_T, KeyEvent.KEYCODE_U,
				KeyEvent.KEYCODE_V, KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_X,
				KeyEvent.KEYCODE_Y, KeyEvent.KEYCODE_Z,

				KeyEvent.KEYCODE_COMMA, KeyEvent.KEYCODE_PERIOD,
				KeyEvent.KEYCODE_SEMICOLON, KeyEvent.KEYCODE_SLASH,
				KeyEvent.KEYCODE_GRAVE, KeyEvent.KEYCODE_MINUS,
				KeyEvent.KEYCODE_EQUALS, 7343, 7386,
				KeyEvent.KEYCODE_LEFT_BRACKET, KeyEvent.KEYCODE_RIGHT_BRACKET,
				KeyEvent.KEYCODE_APOSTROPHE, };

		int[] PinyinCode = { 49, 50, 51, 52, 53, 54, 55, 56, 57, 48, 97, 98,
				99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111,
				112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 44, 46,
				59, 47, 96, 45, 61, 92, 92, 91, 93, 39

		};
		// ! @ # $ % ^ & * ( )
		// A B C D E F G H I J K L M N O P Q R S T U V W X Y Z
		// < > : ? ~ _ + | | { } "
		int PinyinShiftCode[] = { 33, 64, 35, 36, 37, 94, 38, 42, 40, 41, 65,
				66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81,
				82, 83, 84, 85, 86, 87, 88, 89, 90, 60, 62, 58, 63, 126, 95, 43,
				124, 124, 123, 125, 34

		};
		int PinyinAltCode[] = new int[48];

		mHaveTrans = false;
		for (int i = 0; i < oriCode.length; i++) {
			if (keyCode == oriCode[i]) {

				// Shift and Alt held together, or neither, use the plain table; a 0 from the Shift
				// or Alt table returns early with mHaveTrans still false.
				if (event.isShiftPressed() && !event.isAltPressed()) {
					keyCode = PinyinShiftCode[i];
					if (keyCode == 0) {
						return keyCode;
					}
				} else if (!event.isShiftPressed() && event.isAltPressed()) {
					keyCode = PinyinAltCode[i];
					if (keyCode == 0) {
						return keyCode;
					}
				} else {
					keyCode = PinyinCode[i];
				}
				mHaveTrans = true;
				break;
			}
		}

		return keyCode;
	}

	/**
	 * True only when composing text is non-empty and contains an underscore or one of the four
	 * listed tone marks.
	 */
	public static boolean compoContainsPinyinTone() {
		boolean canFirst = false;
		if (getComposing().length() > 0) {
			String compoStr = getComposing().toString();
			if (compoStr.contains("_") || compoStr.contains("ˊ")
					|| compoStr.contains("ˇ") || compoStr.contains("ˋ")
					|| compoStr.contains("˙")) {
				canFirst = true;
			}
		}
		return canFirst;
	}

	public static void init_before_switch(
			CandidateViewContainerFramework VCntnr, CandidateViewFramework V) {
		iqlog.i(TAG, "init_before_switch()");

		// The keyboard mode is toggled first, then the candidate view is rebuilt and installed,
		// and input is restarted through the service so the input view is set up again against the
		// new keyboard.
		changeZIKeyboardMode();

		service.setCandidatesView(onCreateCandidatesView(VCntnr, V));

		service.onStartInput(null, true);

		service.onStartInputView(service.getCurrentInputEditorInfo(), true);
	}

	public static void pickSuggestionManually(int index,
			CharSequence suggestion) {
		iqlog.i(TAG, "pickSuggestionManually");
		// Editor completions are committed as CompletionInfo only when completion mode is on and
		// index lies inside mCompletions; every other pick goes through pickSuggestion.
		if (isCompletionOn() && mCompletions != null && index >= 0
				&& index < mCompletions.length) {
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

			// Acceptance is recorded with the composing text as it stands after the commit; a
			// space is sent only with auto space on, yet TextEntryState is told a space was typed
			// either way.
			TextEntryState.acceptedSuggestion(getComposing().toString(),
					suggestion);

			if (IMECommonOperator.isAutoSpace()) {
				sendSpace();
			}

			TextEntryState.typedCharacter((char) KEYCODE_SPACE, true);
		}
	}

	public static void pickSuggestion(CharSequence suggestion) {
		iqlog.i(TAG, "pickSuggestion");
		InputConnection ic = service.getCurrentInputConnection();

		if (ic != null) {
			// Remove double spaces before committing
			suggestion = suggestion.toString().replace("  ", "");
			ic.commitText(suggestion, 1);
		}

		// With a connection, the recorded length is that of the text after removal; without one
		// the suggestion is untouched and its full length is recorded.
		IMECommonOperator.setCommittedLength(suggestion.length());
		updateShiftKeyState(service.getCurrentInputEditorInfo());
	}

	public static void updateShiftKeyState(EditorInfo attr) {
		iqlog.i(TAG, "updateShiftKeyState");
		((KeyboardFramwork) mInputView.getKeyboard()).setShiftIconState(0);
		mInputView.getKeyboard().setShifted(false);

	}

	private static void sendSpace() {
		iqlog.i(TAG, "sendSpace()");
		service.sendKeyChar((char) PinYin.KEYCODE_SPACE);
		updateShiftKeyState(service.getCurrentInputEditorInfo());
	}

	public static void sendCompoTextAndClearAll() {
		iqlog.i(TAG, "sendCompoTextAndClearAll");
		if (getComposing().length() > 0) {
			commitTyped(service.getCurrentInputConnection());
		}
	}

	public static void commitTyped(InputConnection inputConnection) {
		iqlog.i(TAG, "commitTyped");
		// Insert-code mode is cancelled before committing and the connection fetched again from
		// the service; the commit itself is done by IMECommonOperator.
		if (mICM.IsInsertCodeMode()) {
			mICM.CancelInsertCodeMode();
			inputConnection = service.getCurrentInputConnection();
		}
		IMECommonOperator.commitTyped(inputConnection);
	}

	public static void updateSuggestions() {
		iqlog.i(TAG, "updateSuggestions()");
		IMECommonOperator.updateSuggestions();
	}

	public static boolean isPredictionOn() {
		return IMECommonOperator.isPredictionOn();
	}

	public static void changeZIKeyboardMode() {

		iqlog.i(TAG, "changeZIKeyboardMode");

		if (mKeyboardSwitcher != null) {
			mKeyboardSwitcher.togglePinYinIME();
		}

		// Auto space is turned off every time the Pinyin keyboard mode is selected.
		IMECommonOperator.setAutoSpace(false);
	}

	public static boolean isAlphabet(int code) {
		// Character.isLetter on a code point is also true for Han ideographs and other non-Latin
		// letters.
		if (Character.isLetter(code)) {
			return true;
		} else {
			return false;
		}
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

	public static void setPredictionOn(boolean predictionOn) {
		IMECommonOperator.setPredictionOn(predictionOn);
	}

	public static boolean isPredicting() {
		return IMECommonOperator.isPredicting();
	}

	public static void setPredicting(boolean predicting) {
		IMECommonOperator.setPredicting(predicting);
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

	private static void setKeyDpadMotion(boolean keyDpadMotion) {
		IMECommonOperator.setKeyDpadMotion(keyDpadMotion);
	}

	public static CharSequence getJustRevertedSeparator() {
		return IMECommonOperator.getJustRevertedSeparator();
	}

	public static void setJustRevertedSeparator(CharSequence justRevertedSeparator) {
		IMECommonOperator.setJustRevertedSeparator(justRevertedSeparator);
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

	public static PinYinDictionary getUserDictionary() {
		return mUserDictionary;
	}

	public static Suggest getSuggest() {
		return IMECommonOperator.getSuggest();
	}

	public static void setCompletionOn(boolean completionOn) {
		IMECommonOperator.setCompletionOn(completionOn);
	}

	public static boolean isCompletionOn() {
		return IMECommonOperator.isCompletionOn();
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

	public static boolean ismIdiomMode() {
		return mIdiomMode;
	}

	public static void setmIdiomMode(boolean mIdiomMode) {
		PinYin.mIdiomMode = mIdiomMode;
	}

	public static Handler handle() {
		return h;
	}

	public static boolean isCapsLock() {
		return IMECommonOperator.isCapsLock();
	}

	public static boolean isPasswordField() {
		return IMECommonOperator.isPasswordField();
	}

	public static String getDBPath() {
		return "/UserDB/Pinyin";
	}

	public static boolean IsDropInsertEnable() {
		return false;
	}

	public static void SetDropInsertDisable() {
		// The cast requires the current keyboard to be a PinYinKeyboard, otherwise it throws
		// ClassCastException.
		PinYinKeyboard keyboard = (PinYinKeyboard) mInputView.getKeyboard();
		keyboard.mDropInsertCodeEnable = false;
	}

	public static void MotionEvent_ACTION_UP(CharSequence SelectedString,
			int SelectedIndex, boolean Scrolled, boolean ShowingCompletions,
			List<CharSequence> Suggestions) {
		// Candidate touches, learned-word deletion and the trans button are all delegated to the
		// PinYinCandidate built in onCreate.
		mPinYinCandidate.MotionEvent_ACTION_UP(SelectedString, SelectedIndex,
				Scrolled, ShowingCompletions, Suggestions);
	}

	public static boolean isExeAppendSuggestions() {
		return mPinYinCandidate.isExeAppendSuggestions();
	}

	public static boolean ButtonTransViewState(View ButtonTransLayout,
			ImageButton ButtonTrans) {
		return mPinYinCandidate.ButtonTransViewState(ButtonTransLayout,
				ButtonTrans);
	}

	public static void ButtonTransEvent(View ButtonTransLayout,
			ImageButton ButtonTrans) {
		mPinYinCandidate.ButtonTransEvent(ButtonTransLayout, ButtonTrans);

	}

	public static int deleteLearnedWord(CharSequence SelectedString,
			int SelectedIndex) {
		return mPinYinCandidate.deleteLearnedWord(SelectedString,
				SelectedIndex);
	}

	public static boolean isHKLongPress() {

		// The first call only starts timing and returns false; later calls return true once more
		// than mHK_longPress_Sec has passed, until clearHKLongPressBegin resets. Example: a call
		// 700 ms after the first gives 0.7, above 0.5, so true; at 400 ms it is false.
		boolean ReactionTime = false;
		if (mHK_LongPress_Begin == 0) {
			mHK_LongPress_Begin = System.currentTimeMillis();
		} else {
			Long spend_time = System.currentTimeMillis() - mHK_LongPress_Begin;
			double sec = (double) spend_time / 1000;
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
	
	public static void resetKeyboard(int inputType) {
		// After the keyboard is reset for the input type, shift is turned off using the editor
		// info from IMEServiceInfo's service rather than the stored one.
		getKeyboardSwitcher().resetKeyboard(inputType);
		updateShiftKeyState(IMEServiceInfo.getService().getCurrentInputEditorInfo());
	}
}
