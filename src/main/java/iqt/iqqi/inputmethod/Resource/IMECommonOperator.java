package iqt.iqqi.inputmethod.Resource;

import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewFramework;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;

import java.util.List;

/**
 * The editing state shared by all IMEs (only one is active at a time) and the operations on it.
 * The editor, candidate strip and keyboard are the ones registered in IMEServiceInfo; every
 * operation does nothing on a part that is not registered.
 */
public class IMECommonOperator {
	private static final String TAG = "===IMECommonOperator";

	/** Characters that end a word. '_' is one, though some listeners keep it in the word. */
	private static final String WORD_SEPARATORS = " \t\n.,;:!?()[]{}<>*&@/_+=|\"";

	private static StringBuilder mComposing = new StringBuilder();
	private static final WordComposer mWord = new WordComposer();
	private static final Suggest mSuggest = new Suggest();
	private static final ComposingBuffer mComposingBuffer = new ComposingBuffer();
	private static final int mCorrectionMode = Suggest.CORRECTION_BASIC;

	private static boolean mPredicting;
	private static boolean mPredictionOn;
	private static boolean mCompletionOn;
	private static boolean mAutoCorrectOn;
	private static boolean mJustAccepted;
	private static CharSequence mJustRevertedSeparator;
	private static CharSequence mBestWord;
	private static boolean mKeyDpadMotion;
	private static int mCommittedLength;
	private static boolean mPasswordField;
	private static boolean mAutoSpace;
	private static boolean mCapsLock;

	/**
	 * The text last shown as the editor's composing region. It may differ from the composing
	 * buffer (ZhuYin shows the predicted sentence while composing Bopomofo).
	 */
	public static class ComposingBuffer {
		private CharSequence mShowedText = "";

		/** Never null; "" when nothing is shown. */
		public CharSequence getShowedText() {
			return mShowedText;
		}

		private void setShowedText(CharSequence text) {
			mShowedText = text == null ? "" : text;
		}
	}

	public static StringBuilder getComposing() {
		return mComposing;
	}

	public static void setComposing(StringBuilder composing) {
		mComposing = composing;
	}

	public static WordComposer getWord() {
		return mWord;
	}

	public static Suggest getSuggest() {
		return mSuggest;
	}

	public static ComposingBuffer getComposingBuffer() {
		return mComposingBuffer;
	}

	public static int getCorrectionMode() {
		return mCorrectionMode;
	}

	public static boolean isPredicting() {
		return mPredicting;
	}

	public static void setPredicting(boolean predicting) {
		mPredicting = predicting;
	}

	public static boolean isPredictionOn() {
		return mPredictionOn;
	}

	public static void setPredictionOn(boolean predictionOn) {
		mPredictionOn = predictionOn;
	}

	public static boolean isCompletionOn() {
		return mCompletionOn;
	}

	public static void setCompletionOn(boolean completionOn) {
		mCompletionOn = completionOn;
	}

	public static boolean isAutoCorrectOn() {
		return mAutoCorrectOn;
	}

	public static void setAutoCorrectOn(boolean autoCorrectOn) {
		mAutoCorrectOn = autoCorrectOn;
	}

	public static boolean isJustAccepted() {
		return mJustAccepted;
	}

	public static void setJustAccepted(boolean justAccepted) {
		mJustAccepted = justAccepted;
	}

	public static CharSequence getJustRevertedSeparator() {
		return mJustRevertedSeparator;
	}

	public static void setJustRevertedSeparator(CharSequence justRevertedSeparator) {
		mJustRevertedSeparator = justRevertedSeparator;
	}

	public static CharSequence getBestWord() {
		return mBestWord;
	}

	public static void setBestWord(CharSequence bestWord) {
		mBestWord = bestWord;
	}

	public static boolean getKeyDpadMotion() {
		return mKeyDpadMotion;
	}

	public static void setKeyDpadMotion(boolean keyDpadMotion) {
		mKeyDpadMotion = keyDpadMotion;
	}

	public static int getCommittedLength() {
		return mCommittedLength;
	}

	public static void setCommittedLength(int committedLength) {
		mCommittedLength = committedLength;
	}

	public static boolean isPasswordField() {
		return mPasswordField;
	}

	public static void setPasswordField(boolean passwordField) {
		mPasswordField = passwordField;
	}

	public static boolean isAutoSpace() {
		return mAutoSpace;
	}

	public static void setAutoSpace(boolean autoSpace) {
		mAutoSpace = autoSpace;
	}

	/** The hardware Caps Lock state the keyboard's shift lock is synced to. */
	public static boolean isCapsLock() {
		return mCapsLock;
	}

	public static void setCapsLock(boolean capsLock) {
		mCapsLock = capsLock;
	}

	/**
	 * Commits the composing text, if predicting, and empties it. With COMPOSING_BUFFER_MODE 0 the
	 * composing buffer is committed as typed, otherwise the text last shown for it.
	 */
	public static void commitTyped(InputConnection ic) {
		iqlog.i(TAG, "commitTyped()");
		if (mPredicting) {
			if (mComposing.length() > 0) {
				if (ic != null) {
					if (CommonConfig.COMPOSING_BUFFER_MODE == 0) {
						ic.commitText(mComposing.toString(), 1);
					} else {
						ic.commitText(mComposingBuffer.getShowedText(), 1);
					}
				}
				mCommittedLength = mComposing.length();
				TextEntryState.acceptedTyped(mComposing.toString());
				clearComposing();
			}
			mPredicting = false;
			updateSuggestions();
		}
	}

	/**
	 * Commits whatever is composing, then clears the composing state and the candidate strip. A
	 * word is committed while predicting; otherwise (a 12-key symbol waiting for its time-out) the
	 * text the editor shows is kept.
	 */
	public static void sendCompoTextAndClearAll() {
		iqlog.i(TAG, "sendCompoTextAndClearAll()");
		InputConnection ic = IMEServiceInfo.getCurrentInputConnection();
		if (mComposing.length() > 0) {
			commitTyped(ic);
			if (ic != null) {
				ic.finishComposingText();
			}
		}
		clearComposing();
		mPredicting = false;
		mKeyDpadMotion = false;
		CandidateViewFramework candidateView = IMEServiceInfo.getCandidateView();
		if (candidateView != null) {
			candidateView.clearCandidateView();
		}
	}

	/** Empties the composing buffer and word; the editor is not touched. */
	public static void clearComposing() {
		iqlog.i(TAG, "clearComposing()");
		mComposing.setLength(0);
		mWord.reset();
		mComposingBuffer.setShowedText("");
	}

	/**
	 * Shows text as the editor's composing region ("" removes it). With commit set the text is
	 * committed instead.
	 */
	public static void setComposingText(String text, boolean commit) {
		iqlog.i(TAG, "setComposingText()");
		InputConnection ic = IMEServiceInfo.getCurrentInputConnection();
		if (commit) {
			mComposingBuffer.setShowedText("");
			if (ic != null) {
				ic.commitText(text, 1);
			}
		} else {
			mComposingBuffer.setShowedText(text);
			if (ic != null) {
				ic.setComposingText(text, 1);
			}
		}
	}

	/**
	 * Shows the candidates for the typed word and sets the best word: the typed word when the
	 * list starts with it (CommonConfig.SUPPORT_FIRST_CANDIDATE_IS_TYPING), else the first
	 * candidate. Not predicting clears the strip.
	 */
	public static void updateSuggestions() {
		iqlog.i(TAG, "updateSuggestions()");
		CandidateViewFramework candidateView = IMEServiceInfo.getCandidateView();
		if (!mPredicting) {
			if (candidateView != null) {
				candidateView.setSuggestions(null, false, false, false);
			}
			mBestWord = null;
			return;
		}

		List<CharSequence> suggestions = mSuggest.getSuggestions(mWord);
		if (candidateView != null) {
			candidateView.setSuggestions(suggestions, false, mSuggest.isTypedWordValid(),
					mSuggest.hasMinimalCorrection());
		}
		if (suggestions.size() > 0) {
			mBestWord = suggestions.get(0);
		} else {
			mBestWord = mWord.getTypedWord().toString();
		}
	}

	public static boolean isWordSeparator(int code) {
		return WORD_SEPARATORS.indexOf(code) >= 0;
	}

	/**
	 * Predicting is on for a text field that is not a password, URI or e-mail field and does not
	 * ask for no suggestions.
	 */
	public static void initPredicting(EditorInfo attr) {
		iqlog.i(TAG, "initPredicting()");
		boolean predicting = false;
		if (attr != null && (attr.inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) {
			int variation = attr.inputType & InputType.TYPE_MASK_VARIATION;
			predicting = variation != InputType.TYPE_TEXT_VARIATION_PASSWORD
					&& variation != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					&& variation != InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
					&& variation != InputType.TYPE_TEXT_VARIATION_URI
					&& variation != InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
					&& variation != InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS
					&& (attr.inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) == 0;
		}
		mPredicting = predicting;
	}

	/**
	 * Auto-capitalisation on the letters keyboard: a locked shift stays; otherwise shift follows
	 * the editor's caps mode when AUTO_CAPS_ON_FIRST_LETTER is on.
	 */
	public static void updateShiftKeyState(EditorInfo attr) {
		iqlog.i(TAG, "updateShiftKeyState()");
		InputConnection ic = IMEServiceInfo.getCurrentInputConnection();
		KeyboardViewFramework view = IMEServiceInfo.getKeyboardView();
		KeyboardFramwork keyboard = getCurrentKeyboard();
		if (attr != null && keyboard != null && BaseKeyboardSwitcher.isAlphabetMode() && ic != null) {
			if (keyboard.isShiftLocked()) {
				view.setShifted(true);
				keyboard.setShiftIconState(2);
				return;
			}
			int caps = getCursorCapsMode(attr, ic);
			view.setShifted(caps != 0);
			keyboard.setShiftIconState(caps != 0 ? 1 : 0);
		}
	}

	/**
	 * Auto-capitalisation for keyboards whose shift is a page (0 lower, 1 one-shot upper, 2 caps
	 * lock): page 2 stays; otherwise the page becomes 1 when the editor asks for caps, else 0.
	 */
	public static void updateShiftKeyState2page(EditorInfo attr, BaseKeyboardSwitcher ks) {
		iqlog.i(TAG, "updateShiftKeyState2page()");
		InputConnection ic = IMEServiceInfo.getCurrentInputConnection();
		if (attr != null && ks != null && getCurrentKeyboard() != null && BaseKeyboardSwitcher.isAlphabetMode()
				&& ic != null && ks.getKBDPage() != 2) {
			int page = getCursorCapsMode(attr, ic) != 0 ? 1 : 0;
			if (ks.getKBDPage() != page) {
				ks.setKBDPage(page);
				KeyboardFramwork keyboard = getCurrentKeyboard();
				if (keyboard != null) {
					keyboard.setShiftIconState(page);
				}
			}
		}
	}

	/** Makes the shown keyboard's shift lock equal isCapsLock(). */
	public static void updateCapsLockState() {
		iqlog.i(TAG, "updateCapsLockState()");
		KeyboardViewFramework view = IMEServiceInfo.getKeyboardView();
		KeyboardFramwork keyboard = getCurrentKeyboard();
		if (keyboard == null || keyboard.isShiftLocked() == mCapsLock) {
			return;
		}
		if (mCapsLock) {
			view.setShifted(true);
			keyboard.setShiftLocked(true);
			keyboard.setShiftIconState(2);
		} else {
			keyboard.setShiftLocked(false);
			view.setShifted(false);
			keyboard.setShiftIconState(0);
		}
		view.invalidateAllKeys();
	}

	/** Plays the sound KeySound.ImportSound loaded for code, when key sounds are on. */
	public static void playSound(int code) {
		iqlog.i(TAG, "playSound() " + code);
		if (CommonConfig.KEYBOARD_SOUND_VALUE != 0) {
			KeySound.play(code);
		}
	}

	/**
	 * Ends the text-toolbox selection (releases the shift held while selecting), leaving the
	 * editor's selection so that the next character replaces it.
	 */
	public static void closeSelection() {
		iqlog.i(TAG, "closeSelection()");
		if (CommonConfig.TOOL_TEXT_BOX_SELECTED) {
			CommonConfig.TOOL_TEXT_BOX_SELECTED = false;
			InputConnection ic = IMEServiceInfo.getCurrentInputConnection();
			if (ic != null) {
				ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT));
			}
		}
	}

	private static KeyboardFramwork getCurrentKeyboard() {
		KeyboardViewFramework view = IMEServiceInfo.getKeyboardView();
		if (view == null || !(view.getKeyboard() instanceof KeyboardFramwork)) {
			return null;
		}
		return (KeyboardFramwork) view.getKeyboard();
	}

	private static int getCursorCapsMode(EditorInfo attr, InputConnection ic) {
		EditorInfo editorInfo = IMEServiceInfo.getService().getCurrentInputEditorInfo();
		if (CommonConfig.AUTO_CAPS_ON_FIRST_LETTER && editorInfo != null
				&& editorInfo.inputType != InputType.TYPE_NULL) {
			return ic.getCursorCapsMode(attr.inputType);
		}
		return 0;
	}
}
