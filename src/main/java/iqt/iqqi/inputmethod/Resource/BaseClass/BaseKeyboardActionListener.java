package iqt.iqqi.inputmethod.Resource.BaseClass;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.IMEServiceInfo;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;

/**
 * Key handling shared by all languages. onKey handles the function keys itself; a digit or a word
 * separator goes to symbolsOperator and any other character to wordsOperator, which each language
 * implements.
 */
public abstract class BaseKeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
	private static final String TAG = "===BaseKeyboardActionListener";

	protected static final int KEYCODE_AGRAVE = 224;
	protected static final int KEYCODE_EGRAVE = 232;
	protected static final int KEYCODE_OGRAVE = 242;
	protected static final int KEYCODE_UGRAVE = 249;
	protected static final int KEYCODE_GERMAN_DOUBLE_S = 223;

	/** Consecutive deletes beyond this also delete a second character per key. */
	private static final int DELETE_ACCELERATE_AT = 20;
	/** Punctuation that swapPunctuationAndSpace moves before the space typed after a word. */
	private static final String SENTENCE_SEPARATORS = ".,!?)";

	protected InputMethodService mService;
	protected Handler mHandler;
	/** True while the key being handled comes from the on-screen keyboard. */
	protected boolean mVirtualKeyboardPress;
	protected int mDeleteCount;
	/**
	 * The key onKey is handling. A separator among them is sent by the base handleSeparator, or
	 * else after a default pick (a listener's own handleSeparator sends none after one).
	 */
	private int mKeyInHand;
	/** The composing text and typed keys that the last default pick replaced, for revertLastWord. */
	private String mReplacedComposing = "";
	private String mReplacedTypedWord = "";

	/**
	 * Function key codes handled by the base listener. Languages add their own.
	 */
	protected static class OnKeyFunctionCode {
		public static final int Func_Shift = Keyboard.KEYCODE_SHIFT;
		public static final int Func_ModeChange = Keyboard.KEYCODE_MODE_CHANGE;
		public static final int Func_Delete = Keyboard.KEYCODE_DELETE;
		public static final int Func_KBDPage = -111;
		public static final int Func_12Key_Punctuation = -120;
		public static final int Func_12KeySymbols = -121;
		public static final int Func_CapsLock = -123;
		public static final int Func_LayoutSwitch = -130;
		public static final int Func_SwitchInputMethod = -555;
		public static final int Func_NextKbdLayout = -557;
		/* text toolbox */
		public static final int Func_TextToolbox_Left = -1001;
		public static final int Func_TextToolbox_Right = -1002;
		public static final int Func_TextToolbox_Select = -1003;
		public static final int Func_TextToolbox_SelectAll = -1004;
		public static final int Func_TextToolbox_Copy = -1005;
		public static final int Func_TextToolbox_Cut = -1006;
		public static final int Func_TextToolbox_Paste = -1007;
		public static final int Func_TextToolbox_Up = -1008;
		public static final int Func_TextToolbox_Down = -1009;
	}

	public BaseKeyboardActionListener() {
		iqlog.i(TAG, "BaseKeyboardActionListener()");
		mService = IMEServiceInfo.getService();
		mHandler = IMEServiceInfo.getHandler();
	}

	protected abstract void wordsOperator(int primaryCode, int[] keyCodes);

	protected abstract void handleCharacter(int primaryCode, int[] keyCodes);

	protected abstract void updateShiftKeyState(EditorInfo attr);

	protected abstract void switchInputMethod();

	protected abstract int getCurrentIMENumber();

	protected abstract BaseKeyboardSwitcher getKeyboardSwitcher();

	protected abstract void pickSuggestion(CharSequence suggestion);

	protected boolean isListenerEnable() {
		iqlog.i(TAG, "isListenerEnable()");
		return CommonConfig.KEYBOARD_LISTENER_ENABLE;
	}

	protected static boolean isAlphabet(int code) {
		iqlog.i(TAG, "isAlphabet()");
		return Character.isLetter(code);
	}

	/**
	 * Function keys are handled here. A digit or a word separator other than '_' goes to
	 * symbolsOperator, every other character to wordsOperator. While text is being selected in
	 * the text toolbox, any key but the moving, select, select-all and copy keys ends the
	 * selection first.
	 */
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG, "onKey() code= " + primaryCode);
		IMECommonOperator.playSound(primaryCode);
		mKeyInHand = primaryCode;
		if (primaryCode != Keyboard.KEYCODE_DELETE) {
			mDeleteCount = 0;
		}
		if (CommonConfig.TOOL_TEXT_BOX_SELECTED && !isSelectionKey(primaryCode)) {
			IMECommonOperator.closeSelection();
		}
		switch (primaryCode) {
			case OnKeyFunctionCode.Func_Delete:
				mDeleteCount++;
				handleBackspace();
				break;
			case OnKeyFunctionCode.Func_Shift:
				handleShift();
				break;
			case OnKeyFunctionCode.Func_CapsLock:
				handleCapsLock();
				break;
			case OnKeyFunctionCode.Func_ModeChange:
				changeKeyboardMode();
				break;
			case OnKeyFunctionCode.Func_KBDPage:
				if (BaseKeyboardSwitcher.isSymbolKeyboard()) {
					getKeyboardSwitcher().toggleShift();
				} else {
					getKeyboardSwitcher().switchKBDPage();
					setShiftIconState(getKeyboardSwitcher().getKBDPage());
				}
				break;
			case OnKeyFunctionCode.Func_12Key_Punctuation:
				// Key 1 of the 12-key pad cycles the punctuation the multi-tap tables give the
				// space code.
				refreshSymbol_12KEY(' ');
				break;
			case OnKeyFunctionCode.Func_12KeySymbols:
				switchTo12KeySymbolsKBD();
				break;
			case OnKeyFunctionCode.Func_SwitchInputMethod:
				switchInputMethod();
				break;
			case OnKeyFunctionCode.Func_LayoutSwitch:
			case OnKeyFunctionCode.Func_NextKbdLayout:
				keyboardStyleSwitch();
				break;
			case OnKeyFunctionCode.Func_TextToolbox_Left:
			case OnKeyFunctionCode.Func_TextToolbox_Right:
			case OnKeyFunctionCode.Func_TextToolbox_Up:
			case OnKeyFunctionCode.Func_TextToolbox_Down:
			case OnKeyFunctionCode.Func_TextToolbox_Select:
			case OnKeyFunctionCode.Func_TextToolbox_SelectAll:
			case OnKeyFunctionCode.Func_TextToolbox_Copy:
			case OnKeyFunctionCode.Func_TextToolbox_Cut:
			case OnKeyFunctionCode.Func_TextToolbox_Paste:
				handleTextToolbox(primaryCode);
				break;
			default:
				// Other negative codes belong to the languages.
				if (primaryCode > 0) {
					if ((IMECommonOperator.isWordSeparator(primaryCode) && primaryCode != '_') || Character.isDigit(primaryCode)) {
						symbolsOperator(primaryCode);
					} else {
						wordsOperator(primaryCode, keyCodes);
					}
				}
				break;
		}
	}

	private static boolean isSelectionKey(int primaryCode) {
		iqlog.i(TAG, "isSelectionKey()");
		switch (primaryCode) {
			case OnKeyFunctionCode.Func_TextToolbox_Left:
			case OnKeyFunctionCode.Func_TextToolbox_Right:
			case OnKeyFunctionCode.Func_TextToolbox_Up:
			case OnKeyFunctionCode.Func_TextToolbox_Down:
			case OnKeyFunctionCode.Func_TextToolbox_Select:
			case OnKeyFunctionCode.Func_TextToolbox_SelectAll:
			case OnKeyFunctionCode.Func_TextToolbox_Copy:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Text toolbox keys. Select holds Shift down so that the arrows extend the selection, until
	 * select is pressed again or another key ends it (IMECommonOperator.closeSelection).
	 */
	private void handleTextToolbox(int primaryCode) {
		iqlog.i(TAG, "handleTextToolbox()");
		InputConnection ic = mService.getCurrentInputConnection();
		if (ic == null) {
			return;
		}
		if (IMECommonOperator.getComposing().length() > 0) {
			IMECommonOperator.setPredicting(true);
			sendCompoTextAndClearAll();
		}
		switch (primaryCode) {
			case OnKeyFunctionCode.Func_TextToolbox_Left:
				mService.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT);
				break;
			case OnKeyFunctionCode.Func_TextToolbox_Right:
				mService.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);
				break;
			case OnKeyFunctionCode.Func_TextToolbox_Up:
				mService.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_UP);
				break;
			case OnKeyFunctionCode.Func_TextToolbox_Down:
				mService.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_DOWN);
				break;
			case OnKeyFunctionCode.Func_TextToolbox_Select:
				if (CommonConfig.TOOL_TEXT_BOX_SELECTED) {
					IMECommonOperator.closeSelection();
				} else {
					CommonConfig.TOOL_TEXT_BOX_SELECTED = true;
					ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
				}
				break;
			case OnKeyFunctionCode.Func_TextToolbox_SelectAll:
				ic.performContextMenuAction(android.R.id.selectAll);
				break;
			case OnKeyFunctionCode.Func_TextToolbox_Copy:
				ic.performContextMenuAction(android.R.id.copy);
				break;
			case OnKeyFunctionCode.Func_TextToolbox_Cut:
				ic.performContextMenuAction(android.R.id.cut);
				break;
			case OnKeyFunctionCode.Func_TextToolbox_Paste:
				ic.performContextMenuAction(android.R.id.paste);
				break;
			default:
				break;
		}
	}

	/**
	 * On a symbol page shift shows the other page. On letters it goes off, one-shot, locked,
	 * then off again.
	 */
	private void handleShift() {
		iqlog.i(TAG, "handleShift()");
		if (BaseKeyboardSwitcher.isSymbolKeyboard() && !getKeyboardSwitcher().is12KeySymbolsKBD()) {
			getKeyboardSwitcher().toggleShift();
			return;
		}
		KeyboardViewFramework view = IMEServiceInfo.getKeyboardView();
		if (view == null || !(view.getKeyboard() instanceof KeyboardFramwork)) {
			return;
		}
		KeyboardFramwork keyboard = (KeyboardFramwork) view.getKeyboard();
		if (keyboard.isShiftLocked()) {
			keyboard.setShiftLocked(false);
			view.setShifted(false);
			setShiftIconState(0);
		} else if (view.isShifted()) {
			keyboard.setShiftLocked(true);
			view.setShifted(true);
			setShiftIconState(2);
		} else {
			view.setShifted(true);
			setShiftIconState(1);
		}
		view.invalidateAllKeys();
	}

	/**
	 * A long press on the hardware star key: caps lock on or off.
	 */
	private void handleCapsLock() {
		iqlog.i(TAG, "handleCapsLock()");
		KeyboardViewFramework view = IMEServiceInfo.getKeyboardView();
		if (!BaseKeyboardSwitcher.isAlphabetMode() || view == null || !(view.getKeyboard() instanceof KeyboardFramwork)) {
			return;
		}
		IMECommonOperator.setCapsLock(!((KeyboardFramwork) view.getKeyboard()).isShiftLocked());
		IMECommonOperator.updateCapsLockState();
	}

	protected void changeKeyboardMode() {
		iqlog.i(TAG, "changeKeyboardMode()");
		getKeyboardSwitcher().toggleSymbols();
		updateShiftKeyState(mService.getCurrentInputEditorInfo());
	}

	/**
	 * A word in progress is ended (by the default suggestion when auto-correct is on), then the
	 * separator is sent.
	 */
	protected void handleSeparator(int primaryCode) {
		iqlog.i(TAG, "handleSeparator()");
		boolean pickedDefault = false;
		InputConnection ic = mService.getCurrentInputConnection();
		if (ic != null) {
			ic.beginBatchEdit();
		}
		if (IMECommonOperator.isPredicting()) {
			// The default suggestion is not taken for an apostrophe, nor for the separator that
			// was just reverted, so retyping it keeps the typed word.
			CharSequence justReverted = IMECommonOperator.getJustRevertedSeparator();
			if (IMECommonOperator.isAutoCorrectOn() && primaryCode != '\''
					&& (justReverted == null || justReverted.length() == 0 || justReverted.charAt(0) != primaryCode)) {
				// the separator is sent below
				mKeyInHand = 0;
				pickDefaultSuggestion();
				pickedDefault = true;
			} else {
				commitTyped(ic);
			}
		}
		mService.sendKeyChar((char) primaryCode);
		TextEntryState.typedCharacter((char) primaryCode, true);
		if (TextEntryState.getState() == TextEntryState.STATE_PUNCTUATION_AFTER_ACCEPTED && primaryCode != '\n') {
			swapPunctuationAndSpace();
		}
		if (pickedDefault && IMECommonOperator.getBestWord() != null) {
			TextEntryState.acceptedDefault(IMECommonOperator.getWord().getTypedWord(), IMECommonOperator.getBestWord());
		}
		updateShiftKeyState(mService.getCurrentInputEditorInfo());
		if (ic != null) {
			ic.endBatchEdit();
		}
	}

	/**
	 * Commits the best word in place of the typed word and ends the word; the separator key in
	 * hand, unless the base handleSeparator sends it, follows the word.
	 */
	protected void pickDefaultSuggestion() {
		iqlog.i(TAG, "pickDefaultSuggestion()");
		IMECommonOperator.updateSuggestions();
		CharSequence bestWord = IMECommonOperator.getBestWord();
		if (bestWord != null) {
			TextEntryState.acceptedDefault(IMECommonOperator.getWord().getTypedWord(), bestWord);
			IMECommonOperator.setJustAccepted(true);
			pickSuggestion(bestWord);
			if (IMECommonOperator.isWordSeparator(mKeyInHand)) {
				mService.sendKeyChar((char) mKeyInHand);
				TextEntryState.typedCharacter((char) mKeyInHand, true);
				mKeyInHand = 0;
			}
			// The word is over: the next letter starts a new one. The best word is kept for the
			// caller, and the typed word for a backspace that takes the pick back.
			mReplacedComposing = IMECommonOperator.getComposing().toString();
			mReplacedTypedWord = IMECommonOperator.getWord().getTypedWord().toString();
			IMECommonOperator.clearComposing();
			IMECommonOperator.setPredicting(false);
			CandidateViewFramework candidateView = IMEServiceInfo.getCandidateView();
			if (candidateView != null) {
				candidateView.clearCandidateView();
			}
		}
	}

	/**
	 * Deletes the last composing character, or the character before the cursor when nothing is
	 * composed. Right after a default suggestion was accepted the word is reverted instead.
	 */
	protected void handleBackspace() {
		iqlog.i(TAG, "handleBackspace()");
		boolean deleteChar = false;
		InputConnection ic = mService.getCurrentInputConnection();
		if (ic == null) {
			return;
		}
		StringBuilder composing = IMECommonOperator.getComposing();
		final int length = composing.length();
		if (length > 0) {
			composing.delete(length - 1, length);
			IMECommonOperator.getWord().deleteLast();
			IMECommonOperator.setComposingText(composing.toString(), false);
			if (composing.length() == 0) {
				IMECommonOperator.setPredicting(false);
			}
			IMECommonOperator.updateSuggestions();
		} else {
			deleteChar = true;
		}
		updateShiftKeyState(mService.getCurrentInputEditorInfo());
		TextEntryState.backspace();
		if (TextEntryState.getState() == TextEntryState.STATE_UNDO_COMMIT) {
			revertLastWord(deleteChar);
			return;
		} else if (deleteChar) {
			mService.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
			if (mDeleteCount > DELETE_ACCELERATE_AT) {
				mService.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
			}
		}
		IMECommonOperator.setJustRevertedSeparator(null);
	}

	/**
	 * Takes the last committed word (and the separator after it) back into composing, or
	 * deletes one character when there is no such word.
	 */
	protected void revertLastWord(boolean deleteChar) {
		iqlog.i(TAG, "revertLastWord()");
		StringBuilder composing = IMECommonOperator.getComposing();
		if (composing.length() == 0) {
			composing.append(mReplacedComposing);
			for (int i = 0; i < mReplacedTypedWord.length(); i++) {
				IMECommonOperator.getWord().add(mReplacedTypedWord.charAt(i), null);
			}
			mReplacedComposing = mReplacedTypedWord = "";
		}
		InputConnection ic = mService.getCurrentInputConnection();
		if (!IMECommonOperator.isPredicting() && composing.length() > 0 && ic != null) {
			IMECommonOperator.setPredicting(true);
			ic.beginBatchEdit();
			IMECommonOperator.setJustRevertedSeparator(ic.getTextBeforeCursor(1, 0));
			if (deleteChar) {
				ic.deleteSurroundingText(1, 0);
			}
			int toDelete = IMECommonOperator.getCommittedLength();
			CharSequence toTheLeft = ic.getTextBeforeCursor(toDelete, 0);
			if (toTheLeft != null && toTheLeft.length() > 0 && IMECommonOperator.isWordSeparator(toTheLeft.charAt(0))) {
				toDelete--;
			}
			ic.deleteSurroundingText(toDelete, 0);
			IMECommonOperator.setComposingText(composing.toString(), false);
			TextEntryState.backspace();
			ic.endBatchEdit();
			IMECommonOperator.updateSuggestions();
		} else {
			mService.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
			IMECommonOperator.setJustRevertedSeparator(null);
		}
	}

	/**
	 * "word ." becomes "word. " when the punctuation follows the space typed after a word.
	 */
	protected void swapPunctuationAndSpace() {
		iqlog.i(TAG, "swapPunctuationAndSpace()");
		InputConnection ic = mService.getCurrentInputConnection();
		if (ic == null) {
			return;
		}
		CharSequence lastTwo = ic.getTextBeforeCursor(2, 0);
		if (lastTwo != null && lastTwo.length() == 2 && lastTwo.charAt(0) == ' '
				&& SENTENCE_SEPARATORS.indexOf(lastTwo.charAt(1)) >= 0) {
			ic.beginBatchEdit();
			ic.deleteSurroundingText(2, 0);
			ic.commitText(lastTwo.charAt(1) + " ", 1);
			ic.endBatchEdit();
			updateShiftKeyState(mService.getCurrentInputEditorInfo());
		}
	}

	/**
	 * A word separator ends the word in progress; a digit is sent outside the word.
	 */
	protected void symbolsOperator(int primaryCode) {
		iqlog.i(TAG, "symbolsOperator()");
		if (IMECommonOperator.isWordSeparator(primaryCode)) {
			handleSeparator(primaryCode);
		} else {
			doSymbolsOperator(primaryCode);
		}
	}

	/**
	 * Sends the character as it is, outside any word: the composing text is committed first.
	 */
	protected void doSymbolsOperator(int primaryCode) {
		iqlog.i(TAG, "doSymbolsOperator()");
		if (IMECommonOperator.getComposing().length() > 0) {
			IMECommonOperator.setPredicting(true);
			sendCompoTextAndClearAll();
		}
		mService.sendKeyChar((char) primaryCode);
		TextEntryState.typedCharacter((char) primaryCode, IMECommonOperator.isWordSeparator(primaryCode));
		KeyboardViewFramework view = IMEServiceInfo.getKeyboardView();
		if (view != null && view.getKeyboard() instanceof KeyboardFramwork && ((KeyboardFramwork) view.getKeyboard()).isShiftOn()) {
			view.setShifted(false);
			setShiftIconState(0);
		}
		updateShiftKeyState(mService.getCurrentInputEditorInfo());
	}

	protected void refreshSymbol_12KEY(int primaryCode) {
		iqlog.i(TAG, "refreshSymbol_12KEY()");
	}

	protected void switchTo12KeySymbolsKBD() {
		iqlog.i(TAG, "switchTo12KeySymbolsKBD()");
		getKeyboardSwitcher().toggle12KeySymbolsKBD();
		updateShiftKeyState(mService.getCurrentInputEditorInfo());
	}

	protected void keyboardStyleSwitch() {
		iqlog.i(TAG, "keyboardStyleSwitch()");
	}

	protected void sendCompoTextAndClearAll() {
		iqlog.i(TAG, "sendCompoTextAndClearAll()");
		IMECommonOperator.sendCompoTextAndClearAll();
	}

	protected void commitTyped(InputConnection ic) {
		iqlog.i(TAG, "commitTyped()");
		IMECommonOperator.commitTyped(ic);
	}

	/**
	 * @param state 0 off, 1 shifted for one character, 2 locked
	 */
	protected void setShiftIconState(int state) {
		iqlog.i(TAG, "setShiftIconState()=" + state);
		KeyboardViewFramework view = IMEServiceInfo.getKeyboardView();
		if (view != null && view.getKeyboard() instanceof KeyboardFramwork) {
			((KeyboardFramwork) view.getKeyboard()).setShiftIconState(state);
			view.invalidateAllKeys();
		}
	}

	/**
	 * Text committed as a whole (a key's output text, a D-pad label, a hardware character):
	 * the composing text is committed first.
	 */
	@Override
	public void onText(CharSequence text) {
		iqlog.i(TAG, "onText()");
		InputConnection ic = mService.getCurrentInputConnection();
		if (ic == null) {
			return;
		}
		ic.beginBatchEdit();
		if (IMECommonOperator.getComposing().length() > 0) {
			IMECommonOperator.setPredicting(true);
			sendCompoTextAndClearAll();
		}
		ic.commitText(text, 1);
		ic.endBatchEdit();
		updateShiftKeyState(mService.getCurrentInputEditorInfo());
		IMECommonOperator.setJustRevertedSeparator(null);
	}

	/**
	 * An on-screen key goes down: key click and vibration as set by the user.
	 */
	@Override
	public void onPress(int primaryCode) {
		iqlog.i(TAG, "onPress()");
		mVirtualKeyboardPress = true;
		if (CommonConfig.KEYBOARD_VIBRATE) {
			KeyboardViewFramework view = IMEServiceInfo.getKeyboardView();
			if (view != null) {
				view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
			}
		}
		if (CommonConfig.KEYBOARD_SOUND_VALUE != 0) {
			AudioManager audioManager = (AudioManager) mService.getSystemService(Context.AUDIO_SERVICE);
			if (audioManager != null) {
				int effect;
				switch (primaryCode) {
					case Keyboard.KEYCODE_DELETE:
						effect = AudioManager.FX_KEYPRESS_DELETE;
						break;
					case '\n':
						effect = AudioManager.FX_KEYPRESS_RETURN;
						break;
					case ' ':
						effect = AudioManager.FX_KEYPRESS_SPACEBAR;
						break;
					default:
						effect = AudioManager.FX_KEYPRESS_STANDARD;
						break;
				}
				audioManager.playSoundEffect(effect, -1.0f);
			}
		}
	}

	@Override
	public void onRelease(int primaryCode) {
		iqlog.i(TAG, "onRelease()");
		mVirtualKeyboardPress = false;
	}

	@Override
	public void swipeLeft() {
		iqlog.i(TAG, "swipeLeft()");
	}

	@Override
	public void swipeRight() {
		iqlog.i(TAG, "swipeRight()");
	}

	@Override
	public void swipeDown() {
		iqlog.i(TAG, "swipeDown()");
	}

	@Override
	public void swipeUp() {
		iqlog.i(TAG, "swipeUp()");
	}
}
