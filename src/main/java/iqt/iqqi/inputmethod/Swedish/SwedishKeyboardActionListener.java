/*
 * Routes Swedish key presses and builds the composing word from them. onKey sends digits and '&'
 * on the 12-key symbol keyboard to the multi-tap path in refreshSymbol_12KEY, the five accent
 * codes to wordsOperator, and every other key to the base listener. wordsOperator either commits a
 * full buffer or splits separators from characters, and handleCharacter appends to the composing
 * text, converts it through IQ_GetComposingText_SC and refreshes suggestions. Both multi-tap paths
 * share m12KEY and the composing buffer held by Swedish. A static Handler message, posted 1100 ms
 * after each tap, commits a pending non-letter once m12KEY.onTime() turns false.
 */
package iqt.iqqi.inputmethod.Swedish;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardActionListener;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;
import iqt.iqqi.inputmethod.Swedish.config.SwedishConfig;

public class SwedishKeyboardActionListener extends BaseKeyboardActionListener{
	private static final String TAG = "===SwedishKeyboardActionListener";
	/**
	 * Message id that refreshSymbol_12KEY posts after each tap; the handler re-posts it while the
	 * tap window is still open.
	 */
	private static final int MSG_REFRESH_SYMBOL = 1;

	/**
	 * Multi-tap state read and cleared here and also read by the static handler through
	 * Swedish.getm12KEY(); it is fetched once, when the listener is built.
	 */
	private MultiType m12KEY = Swedish.getm12KEY();
	// Delay before a pending multi-tap character is committed.
	private static final long m12KEYDelayTime = 1100L;

	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH_SYMBOL: {
				// An empty buffer means nothing is pending. A buffer that starts with a letter,
				// outside a password field, is left for prediction and is never auto-committed
				// here.
				if(Swedish.getComposing().length()>0){
					int firstWord = Swedish.getComposing().codePointAt(0);
					if(isAlphabet(firstWord) && !Swedish.isPasswordField()){
						break;
					}else{
						// While onTime() is still true, the check is put off by another delay.
						// Otherwise the text is committed, and any queued copies are removed so
						// the commit does not repeat.
						if(!Swedish.getm12KEY().onTime()){
							Swedish.setPredicting(true);
							IMECommonOperator.sendCompoTextAndClearAll();
							mHandler.removeMessages(MSG_REFRESH_SYMBOL);
						} else {
							mHandler.sendEmptyMessageDelayed(MSG_REFRESH_SYMBOL, m12KEYDelayTime);
						}
					}
				}
			}
			break;
			}
		}
	};
	
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG, "onKey() code= " + primaryCode);
		if(super.isListenerEnable()){
			// Codes 48 to 57 are '0' to '9' and 38 is '&'. On the 12-key symbol keyboard these go
			// to multi-tap instead of the normal key handling.
			if(Swedish.getKeyboardSwitcher().is12KeySymbolsKBD() && ((primaryCode >= 48 && primaryCode <= 57) || primaryCode==38)){
				refreshSymbol_12KEY(primaryCode);
			} else {
				switch (primaryCode) {
					case -121:
						// The composing text is committed and m12KEY cleared first, so a
						// half-finished multi-tap character does not carry over into the symbol
						// keyboard.
						IMECommonOperator.sendCompoTextAndClearAll();
						m12KEY.MultiType_Clear();
						switchTo12KeySymbolsKBD();
						break;
					case 180: // Acute Accent (´)
					case 96: // Grave Accent (`)
					case 126: // Tilde (~)
					case 168: // Diaeresis (¨)
					case 94: // Circumflex Accent (^)
						wordsOperator(primaryCode, keyCodes);
						break;
					default:
						super.onKey(primaryCode, keyCodes);
						break;
				}
			}
		}
	}
	
	@Override
	protected void wordsOperator(int primaryCode, int[] keyCodes){
		// On layout 1 in a password field, accent keys go through multi-tap instead of the
		// composing and prediction path.
		if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout()==1 && Swedish.isPasswordField()){
			refreshSymbol_12KEY(primaryCode);
		}else{
			// Once the buffer holds 15 or more characters it is committed and emptied. The new key
			// is then sent as a raw character, uppercased if shift is on, so it never starts a new
			// composing word.
			if(Swedish.getComposing()!=null && Swedish.getComposing().length() >= 15){
				Swedish.commitTyped(Swedish.getService().getCurrentInputConnection());
				Swedish.getComposing().setLength(0);

				if(Swedish.getInputView().isShifted()){
					Swedish.getService().sendKeyChar((char) (Character.toUpperCase(primaryCode)));
				}else{
					Swedish.getService().sendKeyChar((char)primaryCode);
				}
			}else{
				// Code 95 ('_') is kept as a character even when isWordSeparator accepts it.
				if(IMECommonOperator.isWordSeparator(primaryCode) && primaryCode != 95){
					handleSeparator(primaryCode);
				}else{
					handleCharacter(primaryCode, keyCodes);
				}
				Swedish.setSelectedSwedishCandi(false);
				Swedish.setJustRevertedSeparator(null);
			}
		}
	}

	@Override
	public void refreshSymbol_12KEY(int primaryCode) {
		iqlog.i(TAG, "refreshSymbol_12KEY()"+primaryCode);
		// If the returned text is longer than one character, the old composing is committed and
		// the new key alone starts a fresh buffer. Otherwise the returned text replaces the
		// buffer.
		String CompoText = m12KEY.MultiType_Input(primaryCode, Swedish.getComposing().toString());
		if(CompoText.length() > 1){
			Swedish.setPredicting(true);
			IMECommonOperator.sendCompoTextAndClearAll();
			Swedish.getComposing().append((char)primaryCode);
		} else {
			Swedish.getComposing().setLength(0);
			Swedish.getComposing().append(CompoText);
		}
		InputConnection ic = mService.getCurrentInputConnection();
		if(ic != null){
			ic.setComposingText(Swedish.getComposing(), 1);
		}
		// The start time is what m12KEY.onTime() is measured against when the handler fires 1100
		// ms later.
		m12KEY.setStartTime(System.currentTimeMillis());
		mHandler.sendEmptyMessageDelayed(MSG_REFRESH_SYMBOL, m12KEYDelayTime);
	}

	@Override
	protected void handleCharacter(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG, "handleCharacter()");
		// A non-empty buffer forces predicting on, so this key extends the current word and does
		// not go out raw.
		if(Swedish.getComposing().length()>0){
			Swedish.setPredicting(true);
		}
		// The first letter typed while prediction is enabled starts a new word, so the buffer and
		// the word composer are both reset.
		if(isAlphabet(primaryCode) && Swedish.isPredictionOn() && !Swedish.isPredicting()){
			Swedish.setPredicting(true);
			Swedish.getComposing().setLength(0);
			Swedish.getWord().reset();
		}
		Boolean eszetIsShifted = false;
		if (Swedish.getInputView().isShifted()) {
			// 'ß' (223) under shift becomes 'S' (83) and is flagged so it is appended twice,
			// giving "SS". Any other key is uppercased only while getmShiftKeyPressed() is false.
			if (primaryCode == 223) {
				primaryCode = 83;
				eszetIsShifted = true;
			}else if(!Swedish.getmShiftKeyPressed()){
				primaryCode = Character.toUpperCase(primaryCode);
			}
		}
		if (Swedish.isPredicting()){
			if (Swedish.getInputView().isShifted() && Swedish.getComposing().length() == 0) {
				Swedish.getWord().setCapitalized(true);
			}
			// An accent sign that directly follows another accent sign commits the typed text and
			// returns early, before the native conversion.
			boolean IsSign_InCode = isSwedishLetterSign(primaryCode);
			boolean IsSign_LastChar = false;
			int length = Swedish.getComposing().length();
			if (length > 0) {
				char LastChar = Swedish.getComposing().charAt(length - 1);
				IsSign_LastChar = isSwedishLetterSign(LastChar);
			}

			// On layout 1, a buffer that starts with a non-letter, such as a pending symbol, is
			// committed before the letter is added, and setAutoSendSymbol_12KEY(true) records
			// that. The key is lowercased before the multi-tap lookup.
			if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout()==1){
				Swedish.setAutoSendSymbol_12KEY(false);
				if(Swedish.getComposing().length()>0){
					int firstWord = Swedish.getComposing().codePointAt(0);
					if(!isAlphabet(firstWord)){
						mService.getCurrentInputConnection().commitText(Swedish.getComposing(), 1);
						Swedish.getComposing().delete(0, Swedish.getComposing().length());
						Swedish.setAutoSendSymbol_12KEY(true);
					}
				}
				int keycode = Character.toLowerCase(primaryCode);
				String CompoText = m12KEY.MultiType_Input(keycode, Swedish.getComposing().toString());
				Swedish.getComposing().delete(0, Swedish.getComposing().length());
				Swedish.getComposing().append(CompoText);
			}else{
				Swedish.getComposing().append((char) primaryCode);
				if (eszetIsShifted) {
					Swedish.getComposing().append((char) primaryCode);
				}
			}

			if(IsSign_InCode && IsSign_LastChar){
				Swedish.commitTyped(mService.getCurrentInputConnection());
				return ;
			}
			// The native call converts the whole buffer. The two error strings commit the typed
			// text and return, which skips the shift release and the TextEntryState update below.
			String IQ_CompoText = iqqijni.IQ_GetComposingText_SC(SwedishConfig.mImeNumber, Swedish.getComposing().toString(),0);
			iqlog.i(TAG, "IQ_CompoText:" + IQ_CompoText);
			if (IQ_CompoText.equals("_ERROR_KEYCODE") || IQ_CompoText.equals("_ERROR_INITIAL")) {
				Swedish.commitTyped(mService.getCurrentInputConnection());
				return ;
			} else {
				Swedish.getComposing().delete(0, Swedish.getComposing().length());
				Swedish.getComposing().append(IQ_CompoText);
				Swedish.getWord().reset();
				// The word composer is rebuilt one character at a time from the converted text,
				// and every character gets the same keyCodes array.
				for(int i = 0; i < IQ_CompoText.length(); i++){
					Swedish.getWord().add(IQ_CompoText.charAt(i), keyCodes);
				}
				Swedish.updateSuggestions();
				IMECommonOperator.setComposingText(Swedish.getComposing().toString(), false);
			}
		} else {
			// With no prediction the key is sent straight to the editor and nothing is composed.
			Swedish.getService().sendKeyChar((char)primaryCode);
		}
		Swedish.updateShiftKeyState(mService.getCurrentInputEditorInfo());
		TextEntryState.typedCharacter((char) primaryCode, IMECommonOperator.isWordSeparator(primaryCode));
		// Release shift once a character has been typed.
		KeyboardFramwork currentKeyboard = (KeyboardFramwork) Swedish.getInputView().getKeyboard();
		if (currentKeyboard.isShiftOn()) {
			Swedish.getInputView().setShifted(false);
			setShiftIconState(0);
			Swedish.getInputView().invalidateAllKeys();
		}
	}
	
	@Override
	protected void changeKeyboardMode(){
		iqlog.i(TAG, "changeKeyboardMode()");
		Swedish.getKeyboardSwitcher().toggleSwedishSymbols();
		Swedish.updateShiftKeyState(mService.getCurrentInputEditorInfo());
	}
	
	@Override
	protected void switchTo12KeySymbolsKBD() {
		iqlog.i(TAG, "switchTo12KeySymbolsKBD()");
		super.switchTo12KeySymbolsKBD();
		// Once the switch has reached the 12-key symbol keyboard, m12KEY is reset and loaded with
		// mSymbols. Later digit taps are then matched against that table.
		if(Swedish.getKeyboardSwitcher().is12KeySymbolsKBD()){
			m12KEY.MultiType_Clear();
			m12KEY.MultiType_KeyDefine(m12KEY.mSymbols);
		}
	}

	/**
	 * Accent signs count as letters here unless a symbol keyboard is showing, so a buffer that
	 * starts with one is treated like a word and is not auto-committed.
	 */
	protected static boolean isAlphabet(int code) {
		iqlog.i(TAG, "isAlphabet()");
		if (isSwedishLetterSign(code)) {
			return true;
		} else {
			return Character.isLetter(code);
		}
	}

	/**
	 * The five accent codes count as letter signs only while
	 * BaseKeyboardSwitcher.isSymbolKeyboard() is false.
	 */
	private static boolean isSwedishLetterSign(int code) {
		return (code == 180 // Acute Accent (´)
		|| code == 126 // Tilde (~)
		|| code == 94 // Circumflex Accent (^)
		|| code == 168 // Diaeresis (¨)
		|| code == 96) // Grave Accent (`)
		&& !BaseKeyboardSwitcher.isSymbolKeyboard();
	}

	@Override
	protected void updateShiftKeyState(EditorInfo attr){
		Swedish.updateShiftKeyState(attr);
	}
	
	@Override
	protected void switchInputMethod() {
		Swedish.getService().switchInputMethod("IQ://circularswitch/Swedish");
	}

	@Override
	protected int getCurrentIMENumber() {
		return Swedish.getIMENumber();
	}

	@Override
	protected BaseKeyboardSwitcher getKeyboardSwitcher() {
		return Swedish.getKeyboardSwitcher();
	}

	@Override
	protected void pickSuggestion(CharSequence text) {
		Swedish.pickSuggestion(text);
	}
}
