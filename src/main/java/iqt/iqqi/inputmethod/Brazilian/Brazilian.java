/*
 * Runs a Portuguese input method (Brazil or Portugal hardware layout) as a set of static handlers
 * that an InputMethodService forwards its lifecycle and key events to. onCreate must run before
 * anything else: it stores the service and handler and builds the candidate helper, keyboard
 * switcher, user dictionary and key listener that later methods read. onCreateInputView and
 * onCreateCandidatesView then supply the views that the key handlers touch. Hardware keys pass
 * through onKeyDown and onKeyUp, which either turn a physical key into a character with
 * keyTransfer_QWERTY and feed it to the shared key listener, or move a D-pad focus across the
 * candidate list. The composing text, prediction flags and D-pad focus flag live in
 * IMECommonOperator and are reached through thin wrappers here.
 */
package iqt.iqqi.inputmethod.Brazilian;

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

import iqt.iqqi.inputmethod.Brazilian.config.BrazilianConfig;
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
 * All state is static, so there is one copy per process, and every handler below reads and writes
 * the same fields.
 */
public class Brazilian {

	private final static String TAG = "===Brazilian";
	public final static int KEYCODE_SPACE = 0x20;
	public final static int KEYCODE_ENTER = 10;

	/**
	 * Changed only through its accessor pair; nothing in this class branches on it.
	 */
	private static boolean mSelectedBrazilianCandi = false;
	/**
	 * Set on Shift down and cleared on Shift release or on Shift+Space; while set, a digit key
	 * with the candidate strip visible picks a candidate instead of typing.
	 */
	private static boolean mShiftKeyPressed = false;
	private static boolean mCtrlKeyPressed = false;
	/**
	 * Set by keyTransfer_QWERTY when a key code was found in its table. Shift down clears it, so a
	 * Shift release with no translated key in between pages the candidate list instead of being
	 * ignored.
	 */
	private static boolean mHaveTrans;
	/**
	 * Marks that a Shift+digit already picked a candidate, so the following Shift release clears
	 * the flag instead of also paging the candidate list.
	 */
	private static boolean mShiftWithNumSendCandidateDone = false;
	/**
	 * Candidate under D-pad focus. The left and right handlers keep it within 0 to contentSize-1,
	 * and it returns to 0 whenever focus enters the candidate strip or a candidate is sent.
	 */
	private static int mKeyDpadIndex = 0;
	// long press with hard keyboard
	private final static double mHK_longPress_Sec = 0.5;
	/**
	 * Zero means no timing is running; isHKLongPress stores the start time on its first call and
	 * measures from it until clearHKLongPressBegin sets it back to zero.
	 */
	private static long mHK_LongPress_Begin = 0;
	private static boolean mHKLongPress = false;

	private static boolean m12KEY_AutoSendSymbol = false;

	public static boolean isAutoSendSymbol_12KEY() {
		return m12KEY_AutoSendSymbol;
	}

	/**
	 * Returns the value just stored, so callers can chain on the new setting.
	 */
	public static boolean setAutoSendSymbol_12KEY(boolean enable) {
		m12KEY_AutoSendSymbol = enable;
		return m12KEY_AutoSendSymbol;
	}

	private static InputMethodService service;
	private static KeyboardViewContainerFramework mInputViewContainer;
	private static KeyboardViewFramework mInputView;
	private static CandidateViewContainerFramework mCandidateViewContainer;
	private static CandidateViewFramework mCandidateView;
	private static Handler handler;
	private static KeyboardSwitcher mKeyboardSwitcher;
	private static BrazilianDictionary mUserDictionary;
	private static BrazilianKeyboardActionListener mKeyboardListener;
	private static CompletionInfo[] mCompletions;

	private static BrazilianCandidate mBrazilianCandidate;

	public static String getIMEID() {
		return "Brazilian";
	}

	public static int getIMENumber() {
		return 19;
	}

	/**
	 * Type 0 gives the Brazil label and type 1 the Portugal label; any other value falls back to
	 * the Brazil label.
	 */
	public static String getKeyboardLanguage() {
		String language = null;
		if (BrazilianConfig.mHardKeyboardType == 0) {
			language = "Portuguese(Brazil)";
		} else if (BrazilianConfig.mHardKeyboardType == 1) {
			language = "Portuguese(Portugal)";
		} else {
			language = "Portuguese(Brazil)";
		}
		return language;
	}

	/**
	 * The order matters. The shared Suggest is dereferenced with no null check, so it must already
	 * exist in IMECommonOperator. The user dictionary is built before it is attached, and the
	 * listener is built last because onCreateInputView and onStartInputView attach it to the view.
	 */
	public static void onCreate(InputMethodService service, String PackagePath, Handler handler) {
		Brazilian.service = service;
		BrazilianConfig.PackagePath = PackagePath;
		Brazilian.handler = handler;

		mBrazilianCandidate = new BrazilianCandidate(service);

		mKeyboardSwitcher = new KeyboardSwitcher(service);

		mUserDictionary = new BrazilianDictionary();
		getSuggest().setCorrectionMode(getCorrectionMode());
		getSuggest().setUserDictionary(mUserDictionary);

		mKeyboardListener = new BrazilianKeyboardActionListener();
	}

	/**
	 * Relies on onCreateCandidatesView having set mCandidateView; before that, clearCandidateView
	 * would be called on null.
	 */
	public static void onFinishInputView(boolean finishingInput) {

		iqlog.i(TAG, "onFinishInputView()");

		// Clear the composing word.
		if (service.getCurrentInputConnection() != null)
			service.getCurrentInputConnection().finishComposingText();

		// Finishing the composing region above keeps the unfinished word in the editor; the local
		// buffer is cleared to match.
		getComposing().setLength(0);
		mCandidateView.clearCandidateView();
	}

	/**
	 * The composing word is committed, not dropped, so a rotation or other configuration change
	 * does not lose what the user typed.
	 */
	public static void onConfigurationChanged(Configuration conf) {

		iqlog.i(TAG, "onConfigurationChanged()");
		// Transform the composing word to the
		// committed word instead of deleting it.
		if (getComposing().length() > 0)
			commitTyped(service.getCurrentInputConnection());
	}

	/**
	 * Attaches the same listener that onKeyDown feeds, so on-screen taps and translated hardware
	 * keys share one path. The view starts in keyboard mode 1 with no editor options.
	 */
	public static View onCreateInputView(	KeyboardViewContainerFramework inputViewContainer,
											KeyboardViewFramework inputView) {

		iqlog.i(TAG, "onCreateInputView()");

		mInputViewContainer = inputViewContainer;
		mInputView = inputView;

		mKeyboardSwitcher.setInputView(mInputView);
		mKeyboardSwitcher.clearKeyboards();
		mInputView.setOnKeyboardActionListener(mKeyboardListener);

		mKeyboardSwitcher.setKeyboardMode(1, 0);
		mInputViewContainer.setVisibility(View.VISIBLE);

		return mInputViewContainer;
	}

	/**
	 * Also called by init_before_switch when this input method is switched in. It drops cached
	 * keyboards so they are rebuilt for the new views, then shows the candidate strip.
	 */
	public static View onCreateCandidatesView(	CandidateViewContainerFramework candidateViewContainer,
												CandidateViewFramework candidateView) {

		iqlog.i(TAG, "onCreateCandidatesView()");

		mCandidateViewContainer = candidateViewContainer;
		mCandidateView = candidateView;

		mKeyboardSwitcher.clearKeyboards();
		mCandidateViewContainer.initViews();
		service.setCandidatesViewShown(true);
		mBrazilianCandidate.initial();

		return mCandidateViewContainer;
	}

	/**
	 * The user dictionary is attached again on every input start, so the shared Suggest uses this
	 * language's dictionary even if another mode replaced it.
	 */
	public static void onStartInput(EditorInfo attribute, boolean restarting) {

		iqlog.i(TAG, "onStartInput()");

		// When the config flag on this branch is set, the prediction state is derived from the
		// editor attributes, then written back through setPredictionOn.
		getSuggest().setUserDictionary(mUserDictionary);

		if (CommonConfig.SUPPORT_HISENSE) {
			IMECommonOperator.initPredicting(attribute);
			setPredictionOn(isPredicting());
		}
	}

	/**
	 * Called once per field focus. It rebuilds the view from the user settings, resets all
	 * per-session state (composing text, completions, predicting), then picks a keyboard mode from
	 * the field's input class.
	 */
	public static void onStartInputView(EditorInfo attribute, boolean restarting) {
		iqlog.i(TAG, "onStartInputView()");

		service.setCandidatesView(mCandidateViewContainer);

		// Without an input view there is nothing to configure; only the candidates view was
		// attached above.
		if (mInputView == null)
			return;

		if (getComposing().length() > 0) {
			// Invalidate any previous composing.
			// It's possible that a previous commitCompletion
			// fails to clearComposingText via enterComposingText. In
			// this case, we need to clear the previous composingText
			// from text view. The following line does the trick.
			getComposing().setLength(0);
			mCandidateView.clearCandidateView();
		}

		// The container may return a different view for the current user settings, so the switcher
		// and the listener are bound to it again before any mode is set.
		mInputView = mInputViewContainer.getInputView(CommonConfig.USER_SETTINGS);
		mKeyboardSwitcher.setInputView(mInputView);
		mKeyboardSwitcher.clearKeyboards();
		mInputView.setOnKeyboardActionListener(mKeyboardListener);

		TextEntryState.newSession(service);

		setPredictionOn(true);
		setCompletionOn(false);
		mCompletions = null;
		mInputView.closing();
		getComposing().setLength(0);
		setPredicting(false);

		service.setCandidatesViewShown(true);

		if (mCandidateView != null)
			mCandidateView.setSuggestions(null, false, false, false);

		IMECommonOperator.setAutoCorrectOn(getSuggest() != null);
		mInputView.setProximityCorrectionEnabled(true);

		if (getSuggest() != null)
			getSuggest().setCorrectionMode(getCorrectionMode());

		// Prediction survives only if it was already on and the correction mode is above zero; for
		// example, correction mode 0 turns it off whatever was set above.
		setPredictionOn(isPredictionOn() && getCorrectionMode() > 0);

		service.setInputView(mInputViewContainer);

		switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
		case InputType.TYPE_CLASS_NUMBER:
		case InputType.TYPE_CLASS_DATETIME:
			// Number and date fields start in mode 1 and are then toggled to the symbol layout.
			mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
			mKeyboardSwitcher.toggleBrazilianSymbols();
			break;

		case InputType.TYPE_CLASS_PHONE:
			mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
			break;

		case InputType.TYPE_CLASS_TEXT: {
			// This is general text editing. We will default to the
			// normal alphabetic keyboard.
			mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
			((KeyboardFramwork) mInputView.getKeyboard()).setShiftIconState(0);

			// We now look for a few special variations of text that will
			// modify our behavior.
			int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
			// The three password variations turn prediction off and clear Shift, so nothing typed
			// there is offered as a suggestion.
			if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
					|| variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					|| variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
				// Make sure that passwords are not predicted
				setPredictionOn(false);
				mInputView.setShifted(false);
			} else if (variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
				mKeyboardSwitcher.setKeyboardMode(6, attribute.imeOptions);
			} else if (variation == InputType.TYPE_TEXT_VARIATION_URI) {
				mKeyboardSwitcher.setKeyboardMode(4, attribute.imeOptions);
				mInputView.setShifted(false);
			} else if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
					|| variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
				mInputView.setShifted(false);
			} else {
				// For plain text, Shift starts on only when auto-caps on the first letter is
				// configured.
				mInputView.setShifted(isAutoCapsOnFirstLetter());
			}

			// Editor completions are used only in fullscreen mode, and only when the field asks
			// for auto-complete; otherwise completion stays off as set above.
			if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
				setCompletionOn(service.isFullscreenMode());
			}

			updateShiftKeyState(attribute);
			break;
		}

		default:
			// For all unknown input types, default to the alphabetic
			// keyboard with no special features.
			mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
			((KeyboardFramwork) mInputView.getKeyboard()).setShiftIconState(0);
			updateShiftKeyState(attribute);
			break;
		}
	}

	public static void onFinishInput() {
	}

	public static void hideWindow() {
	}

	/**
	 * Keeps the local composing buffer in step with the editor when the cursor moves on its own.
	 */
	public static void onUpdateSelection(	int oldSelStart,
							int oldSelEnd,
							int newSelStart,
							int newSelEnd,
							int candidatesStart,
							int candidatesEnd) {

		iqlog.i(TAG, "onUpdateSelection()");

		// If either end of the new selection is not at the end of the composing region, the word
		// is abandoned: the buffer is emptied and the editor's composing span is finished so the
		// text stays as plain text. For example, composing "casa" spans 10 to 14; a tap at 5 gives
		// newSelStart 5, not 14, so the word is reset.
		if (getComposing().length() > 0 && isPredicting() && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
			getComposing().setLength(0);
			setPredicting(false);
			updateSuggestions();
			TextEntryState.reset();
			InputConnection ic = service.getCurrentInputConnection();
			if (ic != null)
				ic.finishComposingText();
		} else if (!isPredicting() && TextEntryState.getState() == 3) {
			TextEntryState.reset();
		}
	}

	public static void onComputeInsets(InputMethodService.Insets outInsets) {

		iqlog.i(TAG, "onComputeInsets");

		// Outside fullscreen mode, the content inset is set to the visible inset, so the app lays
		// out above the visible keyboard area.
		if (!service.isFullscreenMode()) {
			outInsets.contentTopInsets = outInsets.visibleTopInsets;
		}
	}

	/**
	 * Returns true when the key is consumed here and false to let the editor handle it. Keys that
	 * need a release action (Space with composing text, Enter with focus) are consumed here and
	 * finished in onKeyUp.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {

		iqlog.i(TAG, "onKeyDown keyCode= " + keyCode + " event.getScanCode()= " + event.getScanCode());

		// Scan code 89 sends "?" with Shift, "°" with Alt, and "/" otherwise. There is no return
		// here, so the same event then also goes through the key-code switch below.
		if (event.getScanCode() == 89) {
			if (event.isShiftPressed()) {
				mKeyboardListener.onText("?");
			} else if (event.isAltPressed()) {
				mKeyboardListener.onText("\u00B0");
			} else {
				mKeyboardListener.onText("/");
			}
		}

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_BACK) " + keyCode);
			// Only the first press of Back counts. If the view handles Back it is consumed; if
			// not, D-pad focus leaves the candidates and the event falls through to return false,
			// so the system closes the window.
			if (event.getRepeatCount() == 0 && mInputView != null) {
				if (mInputView.handleBack()) {
					return true;
				} else {
					setKeyDpadMotion(false);
				}
			}
			break;

		case KeyEvent.KEYCODE_CTRL_RIGHT:
		case KeyEvent.KEYCODE_CTRL_LEFT: {
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_CTRL) " + keyCode);
			mCtrlKeyPressed = true;
			return true;
		}

		case KeyEvent.KEYCODE_SHIFT_LEFT:
		case KeyEvent.KEYCODE_SHIFT_RIGHT: {
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SHIFT) " + keyCode);

			// Clearing mHaveTrans here lets onKeyUp tell a bare Shift tap, which pages candidates,
			// from Shift used as a modifier.
			mShiftKeyPressed = true;
			mHaveTrans = false;

			return true;
		}

		case KeyEvent.KEYCODE_SPACE: {
			// Ctrl+Space or Shift+Space commits the composing text, clears both modifier flags and
			// asks the service to switch to the next input method with a fixed identifier.
			if (mCtrlKeyPressed || mShiftKeyPressed) {
				// Ctrl/Shift + Space switches to the next input method
				mShiftKeyPressed = false;
				mCtrlKeyPressed = false;
				IMECommonOperator.sendCompoTextAndClearAll();
				service.switchInputMethod("IQ://circularswitch/Brazilian");
				return true;
			}
			// With composing text the space is consumed here and sent to the listener on key up;
			// otherwise a plain space goes to the editor at once.
			if (getComposing().length() <= 0) {
				service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SPACE);
			}
			return true;
		}

		case KeyEvent.KEYCODE_DPAD_UP:

			if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
				// Pressing Up while focus is in the candidate strip first takes focus out; with
				// nothing composing, the strip is emptied and relaid out, and the key goes no
				// further.
				if (getKeyDpadMotion()) {

					iqlog.i(TAG, "KEYCODE_DPAD_UP - getKeyDpadMotion()");

					setKeyDpadMotion(false);
					if (getComposing().length() == 0) {
						mCandidateView.clear();
						mCandidateViewContainer.requestLayout();
						return true;
					}
				}

				// Moves the soft-keyboard highlight up. When setPressedCode returns 0 and
				// candidates exist, focus moves into the strip at the first candidate instead.
				int result = mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_UP);
				if (result == 0 && mCandidateView.getContentSize() > 0) {
					mInputView.cleanPressedKeyState();
					mKeyDpadIndex = 0;
					setKeyDpadMotion(true);
					mCandidateView.keyDpadMotion(0, 0);

				}

				return true;

			} else {
				// Without D-pad support, Up goes to the editor when nothing is composing and is
				// swallowed while a word is being typed, so the cursor cannot leave the word.
				if (getComposing().length() == 0) {
					break;
				} else {
					return true;
				}
			}

		case KeyEvent.KEYCODE_DEL:
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_DEL) " + keyCode);
			// With nothing composing, Delete goes straight to the editor; otherwise it goes to the
			// listener as KEYCODE_DELETE, so the composing word shrinks by one character.
			if (getComposing().length() == 0) {
				service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);

				return true;
			} else {
				int code[] = new int[1];
				mKeyboardListener.onKey(Keyboard.KEYCODE_DELETE, code);
				return true;
			}

		case KeyEvent.KEYCODE_ALT_LEFT:
		case KeyEvent.KEYCODE_ALT_RIGHT: {
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_ALT) " + keyCode);
			return true;
		}

		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER: {
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.CENTER or ENTER) " + keyCode);

			// Composing text with no candidate focus and no highlighted soft key commits the text.
			// With nothing composing and nothing focused, the break returns false so the editor
			// gets Enter. In every other case the key is consumed and acted on in onKeyUp.
			if (getComposing().length() > 0 && !getKeyDpadMotion()
					&& mInputView.getPressedCode() == 0) {
				IMECommonOperator.sendCompoTextAndClearAll();
				return true;
			} else if (getComposing().length() == 0 && !getKeyDpadMotion()
					&& mInputView.getPressedCode() == 0) {
				break;
			}

			return true;
		}

		case KeyEvent.KEYCODE_DPAD_RIGHT:

			if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {

				if (getKeyDpadMotion()) {
					// Moves focus right but never past the last candidate: with 5 candidates the
					// index stops at 4.
					if (mKeyDpadIndex < mCandidateView.getContentSize() - 1) {
						mKeyDpadIndex = mKeyDpadIndex + 1;
					}

					iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);

					mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
					return true;
				} else {
					// Without candidate focus, Right moves the soft-keyboard highlight instead.
					mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_RIGHT);
					return true;
				}
			} else {
				if (getKeyDpadMotion()) {
					if (mKeyDpadIndex < mCandidateView.getContentSize() - 1) {
						mKeyDpadIndex = mKeyDpadIndex + 1;
					}

					mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
					return true;
				} else {
					if (getComposing().length() == 0) {
						break;
					} else {
						return true;
					}
				}
			}

		case KeyEvent.KEYCODE_DPAD_LEFT:

			if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
				if (getKeyDpadMotion()) {
					// Moves focus left but never below index 0.
					if (mKeyDpadIndex > 0) {
						mKeyDpadIndex = mKeyDpadIndex - 1;
					}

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
						mKeyDpadIndex = mKeyDpadIndex - 1;
					}
					iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);

					mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
					return true;
				} else {
					if (getComposing().length() == 0) {
						break;
					} else {
						return true;
					}
				}
			}

		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
				// Down always leaves the candidate strip; with nothing composing the strip is also
				// emptied, then the soft-keyboard highlight moves down.
				if (getKeyDpadMotion()) {
					setKeyDpadMotion(false);
					if (getComposing().length() == 0) {
						mCandidateView.clear();
						mCandidateViewContainer.requestLayout();
					}
				}
				mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_DOWN);
				return true;
			} else {
				if (getComposing().length() == 0) {
					break;
				} else {
					return true;
				}
			}

		// There is no break, so after logging, the slash key falls into default and is translated
		// like any other key.
		case KeyEvent.KEYCODE_SLASH:
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SLASH) " + keyCode);

		default: {
			// Shift + 1..9 picks the candidate with that number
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
						if (mCandidateView.takeCandiFromIndex(keyCode
								- KeyEvent.KEYCODE_1 + 1)) {
							// When the pick succeeds, focus goes back to the first candidate of
							// the new list.
							setCandidateFocusOnFirst();
						}
						mShiftWithNumSendCandidateDone = true;
						return true;
					}
				}
			}

			// Caps lock state is refreshed before the key is translated, and the soft-keyboard
			// highlight is cleared so a hardware key does not act on it later.
			updateCapsLockState();

			mInputView.cleanPressedKeyState();

			int letter = keyTransfer_QWERTY(keyCode, event);

			// Caps lock flips the case of the table result: 'a' becomes 'A', and with Shift the
			// shift table's 'A' becomes 'a'. Characters with no case pass through unchanged.
			if ((event.getMetaState() & KeyEvent.META_CAPS_LOCK_ON) > 0
					&& !event.isShiftPressed()) {
				letter = Character.toUpperCase(letter);
			} else if ((event.getMetaState() & KeyEvent.META_CAPS_LOCK_ON) > 0
					&& event.isShiftPressed()) {
				letter = Character.toLowerCase(letter);
			}

			// A translated key goes to the listener as if typed on screen; the strip is shown
			// first so suggestions have somewhere to appear, and focus then lands on the first
			// candidate.
			if (mHaveTrans) {

				service.setCandidatesViewShown(true);

				int code[] = new int[1];
				mKeyboardListener.onKey(letter, code);

				if (mCandidateViewContainer.isShown())
					setCandidateFocusOnFirst();

				return true;
			} else if (letter == 0) {
				return true;
			}
			break;
		}
		}

		iqlog.i(TAG, "IQQI:onKeyDown return: false");

		return false;
	}

	/**
	 * Finishes keys that onKeyDown consumed, and turns a bare Shift release into candidate paging.
	 */
	public static boolean onKeyUp(int keyCode, KeyEvent event) {

		iqlog.i(TAG, "onKeyUp keyCode= " + keyCode);

		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER: {
			iqlog.i(TAG, "onKeyUp(KeyEvent.KEYCODE_CENTER or ENTER) " + keyCode);

			if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
				// With focus in the candidate strip, Enter sends the focused candidate.
				if (getKeyDpadMotion()) {
					autoSendFirstCandidate();
					return true;
				}
				int pressedCode = mInputView.getPressedCode();

				iqlog.i(TAG, "pressedCode= " + pressedCode);

				if (pressedCode != 0) {
					// On the symbol layout, any positive code other than space or enter, and code
					// -110 on any layout, sends the highlighted key's label as text instead of its
					// code.
					if (BaseKeyboardSwitcher.isSymbolKeyboard()
							&& pressedCode > 0
							&& pressedCode != KEYCODE_SPACE
							&& pressedCode != KEYCODE_ENTER) {
						String keylabel = mInputView.getPressedKeyLabel();
						mKeyboardListener.onText(keylabel);
						return true;
					} else if (pressedCode == -110) {
						String keylabel = mInputView.getPressedKeyLabel();
						mKeyboardListener.onText(keylabel);
						return true;
					} else {
						// For these codes the highlight is cleared before dispatch and set back to
						// the same code afterwards, so the highlight is still on that key after
						// the listener has acted.
						boolean isFunctionKey = pressedCode == Keyboard.KEYCODE_SHIFT
								|| pressedCode == Keyboard.KEYCODE_MODE_CHANGE
								|| pressedCode == -111
								|| pressedCode == -555
								|| pressedCode == -207;
						if (isFunctionKey) {
							mInputView.cleanPressedKeyState();
						}
						int code[] = new int[1];
						if (pressedCode != 0) {
							mKeyboardListener.onKey(pressedCode, code);
						}
						if (isFunctionKey) {
							mInputView.setPressedKey(pressedCode);
						}
						return true;
					}
				} else {
					iqlog.i(TAG, "IQQI:onKeyUp return: false");
					return false;
				}
			} else {
				// Without D-pad support, Enter is consumed while composing, sending the focused
				// candidate if focus is in the strip; with nothing composing it goes to the
				// editor.
				if (getComposing().length() != 0) {
					if (getKeyDpadMotion()) {
						autoSendFirstCandidate();
					}
					return true;
				} else {
					iqlog.i(TAG, "IQQI:onKeyUp return: false");
					return false;
				}
			}
		}

		case KeyEvent.KEYCODE_SHIFT_LEFT: {
			// A bare tap of left Shift, with no Shift+digit pick and no translated key since the
			// press, pages the candidates back if any exist; the right Shift case below pages
			// forward.
			if (!mShiftWithNumSendCandidateDone && !mHaveTrans) {
				if (mCandidateView.getContentSize() > 0) {
					mCandidateView.toPrePage();
					mShiftKeyPressed = false;
					return true;
				}
				iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
				mShiftKeyPressed = false;
				return true;
			} else {
				mShiftWithNumSendCandidateDone = false;
				mShiftKeyPressed = false;
				return true;
			}
		}

		case KeyEvent.KEYCODE_SHIFT_RIGHT: {
			if (!mShiftWithNumSendCandidateDone && !mHaveTrans) {
				if (mCandidateView.getContentSize() > 0) {
					mCandidateView.toNextPage();
					mShiftKeyPressed = false;
					return true;
				}
				iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
				mShiftKeyPressed = false;
				return true;
			} else {
				mShiftWithNumSendCandidateDone = false;
				mShiftKeyPressed = false;
				return true;
			}
		}

		case KeyEvent.KEYCODE_ALT_LEFT:
		case KeyEvent.KEYCODE_ALT_RIGHT: {
			iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_ALT) " + keyCode);
			return true;
		}

		case KeyEvent.KEYCODE_SPACE: {
			// Pairs with onKeyDown, which consumed Space while composing; the listener now gets
			// KEYCODE_SPACE (0x20) so it can end the word.
			if (getComposing().length() > 0) {
				int code[] = new int[1];
				mKeyboardListener.onKey(KEYCODE_SPACE, code);
			}
			return true;
		}

		case KeyEvent.KEYCODE_CTRL_LEFT:
		case KeyEvent.KEYCODE_CTRL_RIGHT: {
			iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_CTRL) " + keyCode);
			mCtrlKeyPressed = false;
			return true;
		}

		default:
			iqlog.i(TAG, "IQQI:onKeyUp return: false");
			return false;
		}
	}

	/**
	 * Puts D-pad focus on the first candidate when the list is not empty, and turns focus off
	 * otherwise.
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

		// Action 1 acts on the focused candidate; focus then either moves to the new list's first
		// entry or is turned off if the list is now empty.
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
	 * Maps a hardware key to a character for the configured layout. The six tables run in
	 * parallel: index i is the same physical key in each, and the 48 entries of oriCode pick the
	 * index.
	 */
	private static int keyTransfer_QWERTY(int keyCode, KeyEvent event) {

		iqlog.i(TAG, "keyTransfer()");

		// The backslash key code is shared by two physical keys;
		// tell them apart by scan code.
		if (keyCode == KeyEvent.KEYCODE_BACKSLASH) {

			if (event.getScanCode() == 43) {
				keyCode = 7343;
			} else if (event.getScanCode() == 86) {
				keyCode = 7386;
			} else {
				keyCode = 7343;
			}
		}

		int oriCode[] = {
				KeyEvent.KEYCODE_1,
				KeyEvent.KEYCODE_2,
				KeyEvent.KEYCODE_3,
				KeyEvent.KEYCODE_4,
				KeyEvent.KEYCODE_5,
				KeyEvent.KEYCODE_6,
				KeyEvent.KEYCODE_7,
				KeyEvent.KEYCODE_8,
				KeyEvent.KEYCODE_9,
				KeyEvent.KEYCODE_0,
				KeyEvent.KEYCODE_A,
				KeyEvent.KEYCODE_B,
				KeyEvent.KEYCODE_C,
				KeyEvent.KEYCODE_D,
				KeyEvent.KEYCODE_E,
				KeyEvent.KEYCODE_F,
				KeyEvent.KEYCODE_G,
				KeyEvent.KEYCODE_H,
				KeyEvent.KEYCODE_I,
				KeyEvent.KEYCODE_J,
				KeyEvent.KEYCODE_K,
				KeyEvent.KEYCODE_L,
				KeyEvent.KEYCODE_M,
				KeyEvent.KEYCODE_N,
				KeyEvent.KEYCODE_O,
				KeyEvent.KEYCODE_P,
				KeyEvent.KEYCODE_Q,
				KeyEvent.KEYCODE_R,
				KeyEvent.KEYCODE_S,
				KeyEvent.KEYCODE_T,
				KeyEvent.KEYCODE_U,
				KeyEvent.KEYCODE_V,
				KeyEvent.KEYCODE_W,
				KeyEvent.KEYCODE_X,
				KeyEvent.KEYCODE_Y,
				KeyEvent.KEYCODE_Z,
				KeyEvent.KEYCODE_COMMA,
				KeyEvent.KEYCODE_PERIOD,
				KeyEvent.KEYCODE_SEMICOLON,
				KeyEvent.KEYCODE_SLASH,
				KeyEvent.KEYCODE_GRAVE,
				KeyEvent.KEYCODE_MINUS,
				KeyEvent.KEYCODE_EQUALS,
				7343,
				7386,
				KeyEvent.KEYCODE_LEFT_BRACKET,
				KeyEvent.KEYCODE_RIGHT_BRACKET,
				KeyEvent.KEYCODE_APOSTROPHE
		};

		int newEuroPortugueseCode[] = {
				'1', '2', '3', '4', '5', '6', '7', '8', '9', '0',
				'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
				'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
				',', '.', '\u00e7', '-', '\\', '\'', '\u00ab', '~', '<', '+', '\u00b4', '\u00ba'
		};

		int newEuroPortugueseShiftCode[] = {
				'!', '"', '#', '$', '%', '&', '/', '(', ')', '=',
				'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
				'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
				';', ':', '\u00c7', '_', '|', '?', '\u00bb', '^', '>', '*', '`', '\u00aa'
		};

		// 0 means the key has no Alt character
		int newEuroPortugueseAltCode[] = new int[48];
		newEuroPortugueseAltCode[1] = '@';
		newEuroPortugueseAltCode[2] = '\u00a3';
		newEuroPortugueseAltCode[3] = '\u00a7';
		newEuroPortugueseAltCode[4] = '\u20ac';
		newEuroPortugueseAltCode[6] = '{';
		newEuroPortugueseAltCode[7] = '[';
		newEuroPortugueseAltCode[8] = ']';
		newEuroPortugueseAltCode[9] = '}';
		newEuroPortugueseAltCode[14] = '\u20ac';
		newEuroPortugueseAltCode[44] = '\\';
		newEuroPortugueseAltCode[45] = '\u00a8';
		newEuroPortugueseAltCode[46] = ']';

		int newBrazilianCode[] = {
				'1', '2', '3', '4', '5', '6', '7', '8', '9', '0',
				'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
				'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
				',', '.', '\u00e7', ';', '\'', '-', '=', ']', '\\', '\u00b4', '[', '~'
		};

		int newBrazilianShiftCode[] = {
				'!', '@', '#', '$', '%', '\u00a8', '&', '*', '(', ')',
				'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
				'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
				'<', '>', '\u00c7', ':', '"', '_', '+', '}', '|', '`', '{', '^'
		};

		// 0 means the key has no Alt character
		int newBrazilianAltCode[] = new int[48];
		newBrazilianAltCode[0] = '\u00b9';
		newBrazilianAltCode[1] = '\u00b2';
		newBrazilianAltCode[2] = '\u00b3';
		newBrazilianAltCode[3] = '\u00a3';
		newBrazilianAltCode[4] = '\u00a2';
		newBrazilianAltCode[5] = '\u00ac';
		newBrazilianAltCode[12] = '\u20a2';
		newBrazilianAltCode[14] = '\u00b0';
		newBrazilianAltCode[26] = '/';
		newBrazilianAltCode[32] = '?';
		newBrazilianAltCode[39] = '\u00b0';
		newBrazilianAltCode[42] = '\u00a7';
		newBrazilianAltCode[43] = '\u00ba';
		newBrazilianAltCode[46] = '\u00aa';

		// Reset on every call, so a value from an earlier key never carries over to this one.
		mHaveTrans = false;

		int i = 0;
		// Linear search; a code that is not in oriCode is returned unchanged with mHaveTrans
		// false, and onKeyDown then hands it to the editor.
		for (i = 0; i < oriCode.length; i++) {

			if (keyCode == oriCode[i]) {

				// Shift alone picks the shift table. Shift with Alt falls to the base table below.
				// For example, KEYCODE_2 at index 1 gives '@' on the Brazil layout and '"' on the
				// Portugal layout.
				if (event.isShiftPressed() && (event.isAltPressed() == false)) {

					if (BrazilianConfig.mHardKeyboardType == 0) {
						keyCode = newBrazilianShiftCode[i];
					} else if (BrazilianConfig.mHardKeyboardType == 1) {
						keyCode = newEuroPortugueseShiftCode[i];
					}
				} else if ((event.isShiftPressed() == false) && event.isAltPressed()) {

					if (BrazilianConfig.mHardKeyboardType == 0) {
						keyCode = newBrazilianAltCode[i];
					} else if (BrazilianConfig.mHardKeyboardType == 1) {
						keyCode = newEuroPortugueseAltCode[i];
					}

					// An Alt slot left at 0 returns at once, before mHaveTrans is set, so
					// onKeyDown swallows the key instead of typing it.
					if (keyCode == 0) {
						return keyCode;
					}

				} else {

					if (BrazilianConfig.mHardKeyboardType == 0) {
						keyCode = newBrazilianCode[i];
					} else if (BrazilianConfig.mHardKeyboardType == 1) {
						keyCode = newEuroPortugueseCode[i];
					}
				}

				mHaveTrans = true;
				break;
			}
		}

		return keyCode;
	}

	/**
	 * Used when this input method is switched in. It commits pending text and toggles the keyboard
	 * first, then rebuilds the candidate view and replays the service's start callbacks so the new
	 * views get a full session setup.
	 */
	public static void init_before_switch(	CandidateViewContainerFramework candidateViewContainer,
											CandidateViewFramework candidateView) {

		iqlog.i(TAG, "init_before_switch()");

		changeBrazilianKeyboardMode();

		service.setCandidatesView(onCreateCandidatesView(	candidateViewContainer,
															candidateView));
		service.onStartInput(null, true);
		service.onStartInputView(service.getCurrentInputEditorInfo(), true);
	}

	/**
	 * Editor completions are committed only when completion is on and the index lies inside the
	 * completion array; every other pick goes through pickSuggestion and is logged as an accepted
	 * suggestion followed by a typed space.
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
			TextEntryState.acceptedSuggestion(	getComposing().toString(),
												suggestion);

			// The space is sent only when auto-space is configured, but the entry state records a
			// space in both cases.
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
			// Removes every run of two spaces, so "a  b" becomes "ab". Cleaning happens only when
			// a connection exists, so the recorded committed length comes from the cleaned text
			// then, and from the raw text otherwise.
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
	 * Acts only in alphabet mode, with a view, an attribute and a live connection. Shift lock wins
	 * with icon state 2; otherwise the editor's cursor caps mode sets Shift with icon state 1, or
	 * turns it off with state 0.
	 */
	public static void updateShiftKeyState(EditorInfo attr) {

		iqlog.i(TAG, "updateShiftKeyState()");

		int caps = 0;
		InputConnection ic = service.getCurrentInputConnection();
		if (attr != null && mInputView != null
				&& KeyboardSwitcher.isAlphabetMode() && ic != null) {

			if (((BrazilianKeyboard) mInputView.getKeyboard()).isShiftLocked()) {
				mInputView.setShifted(true);
				((BrazilianKeyboard) mInputView.getKeyboard()).setShiftIconState(2);
				return;
			}

			EditorInfo ei = service.getCurrentInputEditorInfo();

			// Caps mode is asked for only when auto-caps is configured and the field type is not
			// TYPE_NULL; in other cases caps stays 0 and Shift is turned off.
			if (isAutoCapsOnFirstLetter() && ei != null
					&& ei.inputType != InputType.TYPE_NULL) {
				caps = ic.getCursorCapsMode(attr.inputType);
			}

			mInputView.setShifted(caps != 0);
			((BrazilianKeyboard) mInputView.getKeyboard()).setShiftIconState(caps != 0 ? 1 : 0);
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

	private static void changeBrazilianKeyboardMode() {

		iqlog.i(TAG, "changeBrazilianKeyboardMode()");

		// Commits any pending text before the keyboard is toggled, so no composing word is left in
		// a layout that no longer matches it.
		IMECommonOperator.sendCompoTextAndClearAll();

		if (mKeyboardSwitcher != null)
			mKeyboardSwitcher.toggleBrazilianIME();
	}

	public static boolean isAutoCapsOnFirstLetter() {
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

	public static boolean isSelectedBrazilianCandi() {
		return mSelectedBrazilianCandi;
	}

	public static void setSelectedBrazilianCandi(boolean isSelected) {
		mSelectedBrazilianCandi = isSelected;
	}

	public static StringBuilder getComposing() {
		return IMECommonOperator.getComposing();
	}

	public static void setComposing(StringBuilder sb) {
		IMECommonOperator.setComposing(sb);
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

	public static BrazilianDictionary getUserDictionary() {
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

	public static boolean isPasswordField() {
		return IMECommonOperator.isPasswordField();
	}

	// DB ====================================================

	public static String getDBPath() {
		// Relative path; the caller is expected to join it to a base directory.
		return "/UserDB/Brazilian";
	}

	public static void MotionEvent_ACTION_UP(	final CharSequence SelectedString,
							final int SelectedIndex,
							boolean Scrolled,
							boolean ShowingCompletions,
							List<CharSequence> Suggestions) {
		mBrazilianCandidate.MotionEvent_ACTION_UP(	SelectedString,
													SelectedIndex,
													Scrolled,
													ShowingCompletions,
													Suggestions);
	}

	public static int deleteLearnedWord(final CharSequence SelectedString, final int SelectedIndex) {
		return mBrazilianCandidate.deleteLearnedWord(SelectedString, SelectedIndex);
	}

	/**
	 * The first call only starts the timer and returns false. Later calls return true once more
	 * than 0.5 s has passed: 700 ms gives 0.7 s, which is above 0.5, so true. The start time stays
	 * until clearHKLongPressBegin runs.
	 */
	public static boolean isHKLongPress() {

		boolean ReactionTime = false;

		if (mHK_LongPress_Begin == 0) {
			mHK_LongPress_Begin = System.currentTimeMillis();
		} else {
			Long spend_time = System.currentTimeMillis() - mHK_LongPress_Begin;
			double sec = ((double) spend_time.longValue() / 1000);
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

	public static boolean getmShiftKeyPressed() {
		return mShiftKeyPressed;
	}

	private static void updateCapsLockState() {
		IMECommonOperator.updateCapsLockState();
	}

	/**
	 * Shift state is taken from the service held by IMEServiceInfo, not from the service stored in
	 * onCreate.
	 */
	public static void resetKeyboard(int mImeOptions) {
		getKeyboardSwitcher().resetKeyboard(mImeOptions);
		updateShiftKeyState(IMEServiceInfo.getService().getCurrentInputEditorInfo());
	}
}
