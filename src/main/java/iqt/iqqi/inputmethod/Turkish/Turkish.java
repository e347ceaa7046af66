/*
 * Runs a Turkish input method on top of a shared framework, with every field and method static so
 * one set of state serves the whole service. The service forwards its lifecycle calls here:
 * onCreate stores the service and handler and builds the candidate helper, keyboard switcher and
 * user dictionary, then onCreateInputView and onCreateCandidatesView store the view objects that
 * onStartInputView and the key handlers later dereference, so that order is required. Hardware
 * keys arrive in onKeyDown and onKeyUp, which move focus through the candidate strip with the
 * D-pad, pick candidates with Shift plus a digit or page them with Shift, and map QWERTY keys to
 * characters through keyTransfer_QWERTY before handing them to the action listener. Composing
 * text, prediction, completion and D-pad-motion flags live in IMECommonOperator and are reached
 * through thin accessors.
 */
package iqt.iqqi.inputmethod.Turkish;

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
import iqt.iqqi.inputmethod.Turkish.config.TurkishConfig;

import java.util.List;

public class Turkish {
	public final static int KEYCODE_SPACE = 0x0020; // ' '
	public final static int KEYCODE_ENTER = 0x000A; // '\n'

	private final static String TAG = "===Turkish";
	/**
	 * All fields are static and shared by every call; service, the views and the switcher stay
	 * null until onCreate and the two onCreate...View methods have run, and the handlers below
	 * dereference them without checks.
	 */
	private static Handler h;
	private static InputMethodService service;
	private static KeyboardViewFramework mInputView;
	private static KeyboardViewContainerFramework mInputViewContainer;
	private static CandidateViewFramework mCandidateView;
	private static CandidateViewContainerFramework mCandidateViewContainer;
	private static KeyboardSwitcher mKeyboardSwitcher;
	private static TurkishKeyboardActionListener mKeyboardListener;
	private static TurkishDictionary mUserDictionary;
	private static TurkishCandidate mTurkishCandidate;
	private static CompletionInfo[] mCompletions;
	/**
	 * Set by keyTransfer_QWERTY when a key was found in its tables and mapped to a non-zero
	 * character, and cleared at the start of each mapping and on Shift down. onKeyDown then sends
	 * the mapped character itself, and the Shift key-up handlers treat a set flag as a character
	 * typed during that press and skip paging.
	 */
	private static boolean mHaveTrans = false;
	private static boolean mSelectedTurkishCandi = false;
	/**
	 * True between Shift key-down and key-up; while set, digit keys pick candidates and Space
	 * switches input method instead of typing.
	 */
	private static boolean mShiftKeyPressed = false;
	/**
	 * Likewise true between Ctrl down and up; only the Space handler reads it.
	 */
	private static boolean mCtrlKeyPressed = false;
	private static boolean mShiftWithNumSendCandidateDone = false;// 是否藉由Shift+number取得候選字
	/**
	 * Index of the focused candidate while D-pad motion is active; the left and right handlers
	 * keep it between 0 and getContentSize() - 1, and it returns to 0 whenever focus enters the
	 * candidate strip.
	 */
	private static int mKeyDpadIndex = 0;

	/**
	 * Registered globally in onStartInputView; after each soft-key release it recomputes the shift
	 * and page state for the current editor through updateShiftKeyState.
	 */
	private static KeyboardFramwork.OnKeyReleaseLisenter mOnKeyReleaseLisenter = new KeyboardFramwork.OnKeyReleaseLisenter() {
		@Override
		public void onRelease(final int code) {
			updateShiftKeyState(service.getCurrentInputEditorInfo());
		}
	};

	public static String getIMEID() {
		return "Turkish";
	}

	public static String getKeyboardLanguage() {
		return "Turkish";
	}

	public static int getIMENumber() {
		return 27;
	}

	/**
	 * Must run first: it stores the service and handler that every other method uses and sets
	 * TurkishConfig.PackagePath before the candidate helper and keyboard switcher are built from
	 * the service. The suggestion engine from getSuggest() then gets the current correction mode
	 * and this user dictionary, so that engine must already exist when this is called.
	 */
	public static void onCreate(InputMethodService service,
			final String PackagePath, Handler h) {

		Turkish.service = service;
		TurkishConfig.PackagePath = PackagePath;
		Turkish.h = h;
		mTurkishCandidate = new TurkishCandidate(Turkish.service);
		mKeyboardSwitcher = new KeyboardSwitcher(Turkish.service);
		mUserDictionary = new TurkishDictionary();

		getSuggest().setCorrectionMode(getCorrectionMode());
		getSuggest().setUserDictionary(mUserDictionary);
		mKeyboardListener = new TurkishKeyboardActionListener(service, h);
	}

	/**
	 * Once the editor has kept the composing text, the shared buffer and the candidate strip are
	 * emptied so no stale word carries into the next input view.
	 */
	public static void onFinishInputView(boolean finishingInput) {
		iqlog.i(TAG, "onFinishInputView()");
		if (null != service.getCurrentInputConnection()) {
			// Finish the composing span, in order to change composing status to
			// committed status
			service.getCurrentInputConnection().finishComposingText();
		}
		getComposing().setLength(0);
		mCandidateView.clearCandidateView();
	}

	/**
	 * A configuration change commits any pending composing text through commitTyped, so a
	 * half-typed word is kept rather than dropped.
	 */
	public static void onConfigurationChanged(Configuration conf) {
		iqlog.i(TAG, "onConfigurationChanged()");
		if (getComposing().length() > 0)
			commitTyped(service.getCurrentInputConnection());
	}

	/**
	 * Binds the switcher and the shared action listener to the given keyboard view and sets
	 * keyboard mode 1 with no IME options; the container, not the inner view, is returned as the
	 * window's input view.
	 */
	public static View onCreateInputView(KeyboardViewContainerFramework kbVCntnr,
			KeyboardViewFramework kbV) {
		iqlog.i(TAG, "onCreateInputView()");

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
	 * Stores the candidate view pair and prepares it; mTurkishCandidate.initial() runs last, after
	 * the container's views are initialised and the candidates area is shown.
	 */
	public static View onCreateCandidatesView(CandidateViewContainerFramework VCntnr,
			CandidateViewFramework V) {
		iqlog.i(TAG, "onCreateCandidatesView()");
		mCandidateViewContainer = VCntnr;
		mCandidateView = V;
		mKeyboardSwitcher.clearKeyboards();
		mCandidateViewContainer.initViews();
		service.setCandidatesViewShown(true);
		mTurkishCandidate.initial();

		return mCandidateViewContainer;
	}

	/**
	 * The user dictionary is re-attached on every input start; prediction is initialised from the
	 * editor attributes here only when CommonConfig.SUPPORT_HISENSE is set, otherwise
	 * onStartInputView decides it.
	 */
	public static void onStartInput(EditorInfo attribute, boolean restarting) {
		iqlog.i(TAG, "onStartInput");
		getSuggest().setUserDictionary(mUserDictionary);
		if (CommonConfig.SUPPORT_HISENSE) {
			IMECommonOperator.initPredicting(attribute);
			setPredictionOn(isPredicting());
		}
	}

	public static void onFinishInput() {
	}

	/**
	 * This is the main point where we do our initialization of the input method
	 * to begin operating on an application. At this point we have been bound to
	 * the client, and are now receiving all of the detailed information about
	 * the target of our edits.
	 */

	public static void onStartInputView(EditorInfo attribute, boolean restarting) {
		// Runs for each new editor: installs the candidate container, drops leftover composing
		// text and re-fetches the inner keyboard view from the container using the user settings,
		// so the switcher, listener and key-release hook are rebound to that view every time.
		iqlog.i(TAG, "onStartInputView()");

		service.setCandidatesView(mCandidateViewContainer);

		if (getComposing().length() > 0) {
			getComposing().setLength(0);
			mCandidateView.clearCandidateView();
		}
		mInputView = mInputViewContainer.getInputView(CommonConfig.USER_SETTINGS);

		mKeyboardSwitcher.setInputView(mInputView);
		mKeyboardSwitcher.clearKeyboards();
		mInputView.setOnKeyboardActionListener(mKeyboardListener);
		KeyboardFramwork.setOnKeyReleaseLisenter(mOnKeyReleaseLisenter);

		TextEntryState.newSession(service);
		// Reset our state. We want to do this even if restarting, because
		// the underlying state of the text editor could have changed in any
		// way.
		setPredictionOn(true);
		setCompletionOn(false);
		mCompletions = null;

		// We are now going to initialize our state based on the type of
		// text being edited.
		mInputView.closing();
		getComposing().setLength(0);
		setPredicting(false);
		service.setCandidatesViewShown(true);
		// clear suggestion words
		if (mCandidateView != null) {
			mCandidateView.setSuggestions(null, false, false, false);
		}

		// Auto-correct is on only when a suggestion engine exists; the correction mode is then
		// refreshed from it.
		IMECommonOperator.setAutoCorrectOn(getSuggest() != null);
		mInputView.setProximityCorrectionEnabled(true);
		if (getSuggest() != null) {
			getSuggest().setCorrectionMode(getCorrectionMode());
		}
		// Prediction was switched on above, so here it stays on only if the correction mode is
		// positive; for example a mode of 0 turns it off for this editor. Password fields turn it
		// off again below.
		setPredictionOn(isPredictionOn() && (getCorrectionMode() > 0));
		service.setInputView(mInputViewContainer);
		// Every session starts unshifted on page 0 with the shift icon cleared, before the
		// input-type switch may choose another page.
		mInputView.setShifted(false);
		mKeyboardSwitcher.setKBDPage(0);
		((KeyboardFramwork) mInputView.getKeyboard()).setShiftIconState(0);

		// Chooses the keyboard mode from the editor's input class: number and date fields switch
		// to symbols, only text fields look at the variation and auto-complete flag, and only text
		// and unlisted classes refresh the shift state afterwards.
		switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
		case InputType.TYPE_CLASS_NUMBER:
		case InputType.TYPE_CLASS_DATETIME:
			// Numbers and dates default to the symbols keyboard, with
			// no extra features.
			mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
			mKeyboardSwitcher.toggleSymbols();
			break;

		case InputType.TYPE_CLASS_PHONE:
			// Phones use the plain text keyboard.
			mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
			break;

		case InputType.TYPE_CLASS_TEXT:
			mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);

			// This is a chooser for text variations.
			final int variation = attribute.inputType
					& InputType.TYPE_MASK_VARIATION;
			// Password variants disable prediction and force page 0; every other variant keeps
			// prediction as computed above.
			if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
					|| variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					|| variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
				setPredictionOn(false);
				mKeyboardSwitcher.setKBDPage(0);

			} else if (variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
				mKeyboardSwitcher.setKeyboardMode(6, attribute.imeOptions);
			} else if (variation == InputType.TYPE_TEXT_VARIATION_URI) {
				mKeyboardSwitcher.setKeyboardMode(4, attribute.imeOptions);
				mKeyboardSwitcher.setKBDPage(0);
			} else if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
					|| variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
				mKeyboardSwitcher.setKBDPage(0);
			} else {
				// Plain text starts on page 1 when CommonConfig.AUTO_CAPS_ON_FIRST_LETTER is set;
				// updateShiftKeyState below may still change the page.
				if (isAutoCapsOnFirstLetter())
					mKeyboardSwitcher.setKBDPage(1);
			}

			// If AUTO_COMPLETE is set, the editor supplies its own
			// completions in fullscreen mode.
			if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
				// Completion stays off outside fullscreen even when the editor asks for
				// auto-complete; pickSuggestionManually reads this flag to choose between
				// committing a CompletionInfo and committing plain text.
				setCompletionOn(service.isFullscreenMode());
			}

			updateShiftKeyState(attribute);
			break;

		default:
			mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
			updateShiftKeyState(attribute);
		}

	}

	public static void hideWindow() {

	}

	/**
	 * Drops the composing word when the cursor leaves the end of the candidate span: with
	 * candidatesEnd 5, a selection of 5..5 keeps it, while moving the cursor to 2 clears the
	 * buffer, stops predicting, refreshes suggestions and finishes the span in the editor.
	 * Otherwise, when not predicting, a TextEntryState value of 3 is reset.
	 */
	public static void onUpdateSelection(int oldSelStart, int oldSelEnd,
			int newSelStart, int newSelEnd, int candidatesStart,
			int candidatesEnd) {
		iqlog.i(TAG, "onUpdateSelection()");
		if (getComposing().length() > 0 && isPredicting()) {
			if (newSelStart != candidatesEnd || newSelEnd != candidatesEnd) {
				getComposing().setLength(0);
				setPredicting(false);
				updateSuggestions();
				TextEntryState.reset();
				InputConnection ic = service.getCurrentInputConnection();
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
		// Outside fullscreen the content inset is set to the visible top inset, so the application
		// is laid out down to the top of the visible part of the input window.
		if (!service.isFullscreenMode()) {
			outInsets.contentTopInsets = outInsets.visibleTopInsets;
		}
	}

	/**
	 * Returns true when the key is consumed here and false to let the service pass it on; each
	 * case either returns directly or breaks to the shared false at the end. With
	 * CommonConfig.SUPPORT_DIRECTION_KEY and the input view shown, D-pad keys move a pressed-key
	 * highlight on the soft keyboard or the focus in the candidate strip; otherwise they only move
	 * candidate focus and are passed on when nothing is being composed.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		iqlog.i(TAG, "onKeyDown keyCode= " + keyCode + " event.getScanCode()= "
				+ event.getScanCode());
		int primaryCode = keyCode;

		switch (primaryCode) {
		case KeyEvent.KEYCODE_BACK:
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_BACK) " + keyCode);
			// Only a first, non-repeated Back press is acted on; if the keyboard view consumes it
			// nothing else happens, otherwise candidate-focus mode is left and the key is passed
			// on.
			boolean isCanceled = event.getRepeatCount() == 0;

			if (isCanceled && mInputView != null) {
				if (mInputView.handleBack())
					return true;
				setKeyDpadMotion(false);
			}

			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:
			// Down always returns from candidate focus to the soft keyboard; the strip is cleared
			// only when there is no composing text, since otherwise its candidates still apply.
			if ((CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown())) {
				if (getKeyDpadMotion()) {
					// back to the virtual keyboard
					setKeyDpadMotion(false);
					// if no composing, invisible candidate view
					if (getComposing().length() == 0) {
						mCandidateView.clear();
						mCandidateViewContainer.requestLayout();
					}
				}
				mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_DOWN);
				return true;
			}
			// no composing, let system handle
			if (getComposing().length() == 0) {
				break;
			}
			return true;

		case KeyEvent.KEYCODE_DPAD_LEFT:
			if ((CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown())) {
				if (getKeyDpadMotion()) {
					// Moving left stops at index 0, so from the first candidate the focus stays
					// where it is.
					if (mKeyDpadIndex > 0)
						mKeyDpadIndex--;
					iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
					mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
					return true;
				} else {
					mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_LEFT);
					return true;
				}
			} else {
				if (getKeyDpadMotion()) {
					if (mKeyDpadIndex > 0) {
						mKeyDpadIndex--;
					}
					iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
					mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
					return true;
				} else {
					// no composing, let system handle
					if (getComposing().length() == 0) {
						break;
					}
				}
			}
			return true;
		case KeyEvent.KEYCODE_DPAD_UP:
			if ((CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown())) {
				if (getKeyDpadMotion()) {
					iqlog.i(TAG, "KEYCODE_DPAD_UP - getKeyDpadMotion()");
					// to virtual keyboard
					setKeyDpadMotion(false);
					// if no composing, invisible candidate view
					if (getComposing().length() == 0) {
						mCandidateView.clear();
						mCandidateViewContainer.requestLayout();
						return true;
					}
				}
				// key action
				int result = mInputView.setPressedCode(primaryCode);
				// When setPressedCode returns 0 and candidates exist, the key highlight is dropped
				// and focus moves to the first candidate, index 0.
				if (result == 0 && mCandidateView.getContentSize() > 0) {
					mInputView.cleanPressedKeyState();
					mKeyDpadIndex = 0;
					setKeyDpadMotion(true);
					mCandidateView.keyDpadMotion(0, 0);
				}
			} else {
				// no composing, let system handle
				if (getComposing().length() == 0) {
					break;
				}
				return true;
			}
			return true;

		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if ((CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown())) {

				if (getKeyDpadMotion()) {
					// Choose candidate
					if (mKeyDpadIndex < mCandidateView.getContentSize() - 1) {
						mKeyDpadIndex++;
					}
					iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
					mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
					return true;
				} else {
					mInputView.setPressedCode(primaryCode);
					return true;
				}
			} else {
				if (getKeyDpadMotion()) {
					// Choose candidate
					if (mKeyDpadIndex < mCandidateView.getContentSize() - 1) {
						mKeyDpadIndex++;
					}
					mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
					return true;
				} else {
					// no composing, let system handle
					if (getComposing().length() != 0) {
						return true;
					} else
						break;
				}

			}
		case KeyEvent.KEYCODE_SPACE:
			// Plain Space is always consumed; it is sent as a key event only with no composing
			// text, because with composing text onKeyUp passes it to the listener instead.
			if (!mCtrlKeyPressed && !mShiftKeyPressed) {
				if (getComposing().length() <= 0) {
					service.sendDownUpKeyEvents(primaryCode);
				}
				return true;
			}
			// Ctrl+Space or Shift+Space switches to the next input method
			mShiftKeyPressed = false;
			mCtrlKeyPressed = false;
			IMECommonOperator.sendCompoTextAndClearAll();
			service.switchInputMethod("IQ://circularswitch/Turkish");
			return true;

		case KeyEvent.KEYCODE_ENTER:

		case KeyEvent.KEYCODE_DPAD_CENTER:
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.CENTER or ENTER) "
					+ keyCode);
			// Enter or center commits the composing text only while neither a candidate nor a soft
			// key is focused; with either focused the key is consumed here and acted on in
			// onKeyUp, and with nothing at all it is passed on.
			if (getComposing().length() > 0 && !getKeyDpadMotion()
					&& mInputView.getPressedCode() == 0) {
				IMECommonOperator.sendCompoTextAndClearAll();
				return true;
			}

			// no composing, leave it alone for hidden
			if (getComposing().length() == 0 && !getKeyDpadMotion()
					&& mInputView.getPressedCode() == 0) {
				break;
			}
			return true;

		case KeyEvent.KEYCODE_SHIFT_LEFT:
		case KeyEvent.KEYCODE_SHIFT_RIGHT:
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SHIFT) "
					+ keyCode);
			mShiftKeyPressed = true;
			mHaveTrans = false;
			return true;

		case KeyEvent.KEYCODE_CTRL_LEFT:
		case KeyEvent.KEYCODE_CTRL_RIGHT:
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_CTRL) "
					+ keyCode);
			mCtrlKeyPressed = true;
			return true;

		case KeyEvent.KEYCODE_ALT_LEFT:
		case KeyEvent.KEYCODE_ALT_RIGHT:
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_ALT) "
					+ keyCode);
			return true;

		case KeyEvent.KEYCODE_CAPS_LOCK:
			updateCapsLockState();
			break;

		case KeyEvent.KEYCODE_DEL:
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_DEL) "
					+ keyCode);
			// With no composing text the delete is re-sent as a key event and still reported as
			// consumed.
			if (getComposing().length() != 0) {
				// Use onKey to send delete (-5) while composing.
				int[] code = new int[1];
				mKeyboardListener.onKey(-5, code);
				return true;
			}
			// no composing, let system handle
			service.sendDownUpKeyEvents(primaryCode);
			return true;

		case KeyEvent.KEYCODE_SLASH:
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SLASH) "
					+ keyCode);
			// falls through

		default:
			// Shift+1 to Shift+9 pick a candidate while the strip is shown: the index passed is
			// keyCode - KEYCODE_0, so Shift+3 passes 3. The flag set here stops the Shift key-up
			// from paging; with no candidates the digit falls through to normal mapping.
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
						// take the candidate for the pressed number
						if (mCandidateView
								.takeCandiFromIndex(keyCode - KeyEvent.KEYCODE_0)) {
							setCandidateFocusOnFirst();
						}
						mShiftWithNumSendCandidateDone = true;
						return true;
					}
					break;
				}
			}

			// sync the keyboard page with Caps Lock
			updateCapsLockState();

			// Let keyboard draw the correct shifted sysmbol
			mInputView.cleanPressedKeyState();
			// The result is the mapped character, or the raw key code when the key is not in the
			// tables; mHaveTrans is set only for a non-zero mapping.
			keyCode = keyTransfer_QWERTY(primaryCode, event);
			// Apply Caps Lock (META_CAPS_LOCK_ON); Turkish dotted and
			// dotless i need their own case pairs
			if((event.getMetaState() & 0x00100000) > 0 && !event.isShiftPressed()){
				// Caps Lock without Shift upper-cases the mapped character and Caps Lock with
				// Shift lower-cases it, so Shift inverts Caps Lock; one code point in each branch
				// gets an explicit partner instead of the Character case mapping.
				if (keyCode == 0x0069) {
					keyCode = 0x0130;
				} else {
					keyCode = Character.toUpperCase(keyCode);
				}
			}
			else if((event.getMetaState() & 0x00100000) > 0 && event.isShiftPressed()){
				if (keyCode == 0x0049) {
					keyCode = 0x0131;
				} else {
					keyCode = Character.toLowerCase(keyCode);
				}
			}
			
			
			// A mapped key goes through the action listener as if typed on the soft keyboard, and
			// focus moves to the first candidate when the strip is visible; unmapped non-zero keys
			// are passed on to the system, and a zero result is swallowed.
			if (mHaveTrans) {
				service.setCandidatesViewShown(true);
				int[] code = new int[1];
				mKeyboardListener.onKey(keyCode, code);
				if (mCandidateViewContainer.isShown())
					setCandidateFocusOnFirst();
				return true;
			}

			if (keyCode != 0)
				break;
			return true;
		}

		iqlog.i(TAG, "IQQI:onKeyDown return: false");
		return false;

	}

	/**
	 * Completes what onKeyDown started: Enter or center acts on a focused candidate or fires the
	 * highlighted soft key, Space is sent to the listener while composing, and Shift pages
	 * candidates unless that press already typed a character or picked a candidate.
	 */
	public static boolean onKeyUp(int keyCode, KeyEvent event) {
		iqlog.i(TAG, "onKeyUp keyCode= " + keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			iqlog.i(TAG, "onKeyUp(KeyEvent.KEYCODE_CENTER or ENTER) "
					+ keyCode);

			if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
				if (getKeyDpadMotion()) {
					autoSendFirstCandidate();
					return true;
				}
				int pressedCode = mInputView.getPressedCode();
				iqlog.i(TAG, "pressedCode= " + pressedCode);
				
				if (pressedCode != 0) {
					// On the symbol keyboard any positive code other than space or enter, and the
					// -110 key on any keyboard, are sent as the key's label text rather than its
					// code.
					if(BaseKeyboardSwitcher.isSymbolKeyboard() && pressedCode > 0 && pressedCode != KEYCODE_SPACE && pressedCode != KEYCODE_ENTER) {
						String keylabel = mInputView.getPressedKeyLabel();
						mKeyboardListener.onText(keylabel);
						return true;
					} else if (pressedCode == -110){
						String keylabel = mInputView.getPressedKeyLabel();
						mKeyboardListener.onText(keylabel);
						return true;
					} else if (pressedCode == Keyboard.KEYCODE_SHIFT
							|| pressedCode == Keyboard.KEYCODE_MODE_CHANGE
							|| pressedCode == -111
							|| pressedCode == -555) {
						// These keys lose their highlight before onKey runs and have it set again
						// afterwards, so the same key is highlighted once onKey has run.
						mInputView.cleanPressedKeyState();
					}
					int[] code = new int[1];
					if(pressedCode!=0)
					{
						mKeyboardListener.onKey(pressedCode, code);
					}
					if (pressedCode == Keyboard.KEYCODE_SHIFT
							|| pressedCode == Keyboard.KEYCODE_MODE_CHANGE
							|| pressedCode == -111
							|| pressedCode == -555) {
						mInputView.setPressedKey(pressedCode);
					}
				} else {
					iqlog.i(TAG,
							"IQQI:onKeyUp return: false");
					return false;
				}
				return true;
			} else {
				// Without direction-key support, Enter is consumed whenever text is being
				// composed, and acts on the focused candidate only in candidate-focus mode.
				if (getComposing().length() != 0) {
					if (getKeyDpadMotion()) {
						autoSendFirstCandidate();
					}

					return true;
				} else {
					iqlog.i(TAG,
							"IQQI:onKeyUp return: false");
					return false;
				}

			}

		case KeyEvent.KEYCODE_SPACE:
			if (getComposing().length() > 0) {
				int[] code = new int[1];
				mKeyboardListener.onKey(KEYCODE_SPACE, code);

			}
			return true;

		case KeyEvent.KEYCODE_SHIFT_LEFT:
			// A press that typed a character or picked a candidate ends without paging; otherwise
			// left Shift shows the previous page, and with no candidates it reaches the right
			// Shift case, which only clears the flag.
			if (mShiftWithNumSendCandidateDone || mHaveTrans) { // 單選好字後
				mShiftWithNumSendCandidateDone = false;
				mShiftKeyPressed = false;
				return true;
			} else { // 選前頁
				if (mCandidateView.getContentSize() > 0) { // 若有候選字
					mCandidateView.toPrePage();
					mShiftKeyPressed = false;
					return true;
				}
			}
			// no candidates: handled like the right shift key

		case KeyEvent.KEYCODE_SHIFT_RIGHT:

			// Every branch clears mShiftKeyPressed, so digits type normally again after any Shift
			// release.
			if (mShiftWithNumSendCandidateDone || mHaveTrans) { // 單選好字後
				mShiftWithNumSendCandidateDone = false;
				mShiftKeyPressed = false;
				return true;
			} else { // 選後頁
				if (mCandidateView.getContentSize() > 0) { // 若有候選字
					mCandidateView.toNextPage();
					mShiftKeyPressed = false;
					return true;
				} else {
					iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) "
							+ keyCode);
					mShiftKeyPressed = false;
					return true;
				}
			}

		case KeyEvent.KEYCODE_CTRL_LEFT:
		case KeyEvent.KEYCODE_CTRL_RIGHT:
			iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_CTRL) "
					+ keyCode);
			mCtrlKeyPressed = false;
			return true;

		case KeyEvent.KEYCODE_ALT_LEFT:
		case KeyEvent.KEYCODE_ALT_RIGHT:
			iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_ALT) "
					+ keyCode);
			return true;

		default:
			iqlog.i(TAG, "IQQI:onKeyUp return: false");
			return false;
		}

	}

	/**
	 * Focuses candidate 0 when any exist, otherwise leaves candidate-focus mode so the D-pad
	 * returns to the keyboard.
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
	 * Calls keyDpadMotion with action 1 at mKeyDpadIndex (action 0 only moves focus elsewhere),
	 * then resets the index and refocuses the first candidate if the strip still has content, else
	 * leaves candidate-focus mode.
	 */
	private static void autoSendFirstCandidate() {
		iqlog.i(TAG, "autoSendFirstCandidate");
		mCandidateView.keyDpadMotion(1, mKeyDpadIndex);
		mKeyDpadIndex = 0;

		if (mCandidateView.getContentSize() == 0) { // no suggestion => no use
													// trackball to choose
													// candi
			setKeyDpadMotion(false);

		} else if (mCandidateView.getContentSize() > 0) { // initial candi focus
															// on first candi
			// set focus
			mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
		} else {
			setKeyDpadMotion(false);
		}
	}

	/**
	 * Maps a hardware key through three 48-entry tables indexed like oriCode: TurkishCode is used
	 * with no modifier, TurkishShiftCode with Shift only and TurkishAltCode with Alt only, while
	 * Shift and Alt together use the plain table. For example KEYCODE_A, at index 10, gives
	 * TurkishCode[10], or TurkishShiftCode[10] with Shift. Keys not in oriCode come back unchanged
	 * with mHaveTrans false.
	 */
	private static int keyTransfer_QWERTY(int keyCode, KeyEvent event) {
		int returnCode = 0;
		iqlog.i(TAG, "keyTransfer()");

		// split the I key by scan code into two pseudo key codes
		if (keyCode == 73) {
			// Key code 73 is split by scan code into the pseudo codes 7343 and 7386 at indexes 43
			// and 44 of oriCode; scan code 86 gives 7386, and any other, including 43, gives 7343.
			if (event.getScanCode() == 43) {
				keyCode = 7343;
			} else if (event.getScanCode() == 86) {
				keyCode = 7386;
			} else {
				keyCode = 7343;
			}

		}

		// The three character tables below must keep this table's length and order, since a single
		// loop index reads all of them.
		final int[] oriCode = new int[] { KeyEvent.KEYCODE_1,
				KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4,
				KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
				KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0,
				KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_C,
				KeyEvent.KEYCODE_D, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_F,
				KeyEvent.KEYCODE_G, KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_I,
				KeyEvent.KEYCODE_J, KeyEvent.KEYCODE_K, KeyEvent.KEYCODE_L,
				KeyEvent.KEYCODE_M, KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_O,
				KeyEvent.KEYCODE_P, KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_R,
				KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_T, KeyEvent.KEYCODE_U,
				KeyEvent.KEYCODE_V, KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_X,
				KeyEvent.KEYCODE_Y, KeyEvent.KEYCODE_Z, KeyEvent.KEYCODE_COMMA,
				KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_SEMICOLON,
				KeyEvent.KEYCODE_SLASH, KeyEvent.KEYCODE_GRAVE,
				KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_EQUALS, 7343, 7386,
				KeyEvent.KEYCODE_LEFT_BRACKET, KeyEvent.KEYCODE_RIGHT_BRACKET,
				KeyEvent.KEYCODE_APOSTROPHE,

		};

		final int[] TurkishCode = new int[] { 0x0031, 0x0032, 0x0033, 0x0034,
				0x0035, 0x0036, 0x0037, 0x0038, 0x0039, 0x0030, 0x0061, 0x0062,
				0x0063, 0x0064, 0x0065, 0x0066, 0x0067, 0x0068, 0x0131, 0x006A,
				0x006B, 0x006C, 0x006D, 0x006E, 0x006F, 0x0070, 0x0071, 0x0072,
				0x0073, 0x0074, 0x0075, 0x0076, 0x0077, 0x0078, 0x0079, 0x007A,
				0x00F6, 0x00E7, 0x015F, 0x002E, 0x0022, 0x002A, 0x002D, 0x002C,
				0x003C, 0x011F, 0x00FC, 0x0069, };

		final int[] TurkishShiftCode = new int[] { 0x0021, 0x0027, 0x005E,
				0x002B, 0x0025, 0x0026, 0x002F, 0x0028, 0x0029, 0x003D, 0x0041,
				0x0042, 0x0043, 0x0044, 0x0045, 0x0046, 0x0047, 0x0048, 0x0049,
				0x004A, 0x004B, 0x004C, 0x004D, 0x004E, 0x004F, 0x0050, 0x0051,
				0x0052, 0x0053, 0x0054, 0x0055, 0x0056, 0x0057, 0x0058, 0x0059,
				0x005A, 0x00D6, 0x00C7, 0x015E, 0x003A, 0x00E9, 0x003F, 0x005F,
				0x003B, 0x003E, 0x011E, 0x00DC, 0x0130,

		};

		// Only the indexes assigned below are non-zero; a 0 entry marks an Alt combination with no
		// character, for example index 5 for KEYCODE_6.
		final int[] TurkishAltCode = new int[48];

		TurkishAltCode[0] = 0x003e;// 1 >
		TurkishAltCode[1] = 0x00a3;// 2 £
		TurkishAltCode[2] = 0x0023;// 3 #
		TurkishAltCode[3] = 0x0024;// 4 $
		TurkishAltCode[4] = 0x00bd;// 5 ½
		TurkishAltCode[6] = 0x007b;// 7 {
		TurkishAltCode[7] = 0x005b;// 8 [
		TurkishAltCode[8] = 0x005d;// 9 ]
		TurkishAltCode[9] = 0x007d;// 0 }
		TurkishAltCode[10] = 0x00e6;// A æ
		TurkishAltCode[14] = 0x20AC;// E €
		TurkishAltCode[18] = 0x0069;// I i
		TurkishAltCode[26] = 0x0040;// Q @
		TurkishAltCode[28] = 0x00df;// S ß
		TurkishAltCode[38] = 0x00b4;// ; ´
		TurkishAltCode[40] = 0x003c;// ` <
		TurkishAltCode[41] = 0x005c;// - \
		TurkishAltCode[42] = 0x007c;// = |
		TurkishAltCode[43] = 0x0060;// 7343 `
		TurkishAltCode[44] = 0x007c;// 7386 |
		TurkishAltCode[45] = 0x00a8;// [ ¨
		TurkishAltCode[46] = 0x007e;// ] ~

		// Cleared before the search so that a key missing from the tables, or an Alt entry of 0,
		// leaves it false.
		mHaveTrans = false;

		for (int i = 0; i < oriCode.length; i++) {
			if (keyCode == oriCode[i]) {

				if ((event.isShiftPressed()) && (!event.isAltPressed())) {
					/* shift-pressed */

					keyCode = TurkishShiftCode[i];
					// No Shift entry is 0, so only the Alt branch below can actually stop here; a
					// 0 result skips mHaveTrans and onKeyDown then consumes the key without typing
					// anything.
					if (keyCode == 0) {

						returnCode = keyCode;
						break;
					}
				} else if ((!event.isShiftPressed()) && (event.isAltPressed())) {
					/* alt-pressed */
					keyCode = TurkishAltCode[i];
					if (keyCode == 0) {
						returnCode = keyCode;
						break;
					}
				} else {
					/* no pressed */
					keyCode = TurkishCode[i];
				}
				mHaveTrans = true;
				break;

			}
		}

		returnCode = keyCode;
		return returnCode;

	}

	/**
	 * Prepares this input method on a switch: flushes composing text and toggles the keyboard,
	 * rebuilds and installs the candidate view, then restarts input with a null EditorInfo before
	 * restarting the input view with the current one, in that order.
	 */
	public static void init_before_switch(CandidateViewContainerFramework VCntnr,
			CandidateViewFramework V) {
		iqlog.i(TAG, "init_before_switch()");
		changeTurkishKeyboardMode();
		service.setCandidatesView(onCreateCandidatesView(VCntnr, V));
		service.onStartInput(null, true);
		service.onStartInputView(service.getCurrentInputEditorInfo(), true);
	}

	/**
	 * When editor completions are on and the index is in range, the matching CompletionInfo is
	 * committed and the strip cleared; any other pick, including an out-of-range index, commits
	 * the suggestion text itself, records it in TextEntryState and, with CommonConfig.AUTO_SPACE,
	 * follows it with a space.
	 */
	public static void pickSuggestionManually(int index, CharSequence suggestion) {
		iqlog.i(TAG, "pickSuggestionManually()");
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
			TextEntryState.acceptedSuggestion(getComposing().toString(),
					suggestion);
			if (CommonConfig.AUTO_SPACE)
				sendSpace();
			TextEntryState.typedCharacter((char) KEYCODE_SPACE, true);
		}
	}

	public static void pickSuggestion(CharSequence suggestion) {

		iqlog.i(TAG, "pickSuggestion()");
		InputConnection ic = service.getCurrentInputConnection();
		if (ic != null) {
			// Each pair of spaces is removed before committing, so "ab  c" becomes "abc"; the
			// length recorded below is that of the cleaned text, or of the raw suggestion when
			// there is no input connection.
			suggestion = suggestion.toString().replace("  ", "");
			ic.commitText(suggestion, 1);
		}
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
	 * Delegates the shift and page update for the given editor to IMECommonOperator together with
	 * this class's switcher; it runs after commits, spaces and soft-key releases.
	 */
	public static void updateShiftKeyState(EditorInfo attr) {
		iqlog.i(TAG, "updateShiftKeyState()");
		IMECommonOperator.updateShiftKeyState2page(attr, mKeyboardSwitcher);
	}

	/**
	 * Only in alphabet mode is page 1 turned back to page 0; other pages, including the page 2
	 * used for Caps Lock, are left alone.
	 */
	public static void updateKBDPageState() {
		if (mInputView != null
				&& BaseKeyboardSwitcher.isAlphabetMode()
				&& (mKeyboardSwitcher.getKBDPage() == 1))
				{
			mKeyboardSwitcher.setKBDPage(0);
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
	 * Composing text is sent before the keyboard toggles, so pending input is not left in the
	 * buffer across the change.
	 */
	private static void changeTurkishKeyboardMode() {
		iqlog.i(TAG, "changeTurkishKeyboardMode()");
		IMECommonOperator.sendCompoTextAndClearAll();
		if (mKeyboardSwitcher != null) {
			mKeyboardSwitcher.toggleIME();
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

	public static boolean isSelectedTurkishCandi() {
		return mSelectedTurkishCandi;
	}

	public static void setSelectedTurkishCandi(boolean mSelectedTurkishCandi) {
		Turkish.mSelectedTurkishCandi = mSelectedTurkishCandi;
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

	private static void setKeyDpadMotion(boolean state) {
		IMECommonOperator.setKeyDpadMotion(state);
	}

	public static KeyboardViewFramework getInputView() {
		return mInputView;
	}

	public static KeyboardSwitcher getKeyboardSwitcher() {
		return mKeyboardSwitcher;
	}

	public static TurkishDictionary getUserDictionary() {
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

	public static String getDBPath() {
		return "/UserDB/Turkish";
	}

	/**
	 * Candidate touch handling and learned-word deletion are forwarded unchanged to the
	 * TurkishCandidate built in onCreate.
	 */
	public static void MotionEvent_ACTION_UP(CharSequence SelectedString,
			int SelectedIndex, boolean Scrolled, boolean ShowingCompletions,
			List<CharSequence> Suggestions) {
		mTurkishCandidate.MotionEvent_ACTION_UP(SelectedString, SelectedIndex,
				Scrolled, ShowingCompletions, Suggestions);
	}

	public static int deleteLearnedWord(CharSequence SelectedString,
			int SelectedIndex) {
		return mTurkishCandidate.deleteLearnedWord(SelectedString, SelectedIndex);

	}

	public static boolean getShiftKeyPressed() {
		return mShiftKeyPressed;
	}

	// Sync the keyboard page with the hardware Caps Lock state
	private static void updateCapsLockState() {
		iqlog.i(TAG, "updateCapsLockState");
			// Acts only when the keyboard's shift lock and the Caps Lock state disagree, and never
			// on the symbol keyboard: Caps Lock on selects page 2 and off selects page 0, the
			// keyboard is toggled to show it, and IMECommonOperator's Caps Lock state is then
			// refreshed.
			if (((KeyboardFramwork) mInputView.getKeyboard()).isShiftLocked() != IMECommonOperator.isCapsLock()) {
				if (!BaseKeyboardSwitcher.isSymbolKeyboard()) {
					if (IMECommonOperator.isCapsLock())
						getKeyboardSwitcher().setKBDPage(2);
					else
						getKeyboardSwitcher().setKBDPage(0);
					getKeyboardSwitcher().toggleIME();
					IMECommonOperator.updateCapsLockState();
				}
			}
	}

	/**
	 * Resets the switcher's keyboard for the given IME options, then recomputes shift from the
	 * editor reported by IMEServiceInfo rather than from the stored service.
	 */
	public static void resetKeyboard(int imeOptions) {
		getKeyboardSwitcher().resetKeyboard(imeOptions);
		updateShiftKeyState(IMEServiceInfo.getService()
				.getCurrentInputEditorInfo());
	}
}
