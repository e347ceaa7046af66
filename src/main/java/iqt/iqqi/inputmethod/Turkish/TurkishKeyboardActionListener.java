/*
 * Turns key presses on the Turkish keyboard into composing text, sending letters and accent signs
 * through the native conversion engine. onKey sorts each code: some go to the base symbol
 * handling, the five accent-sign codes and the default letters reach wordsOperator or the base
 * onKey, and wordsOperator then splits them into separators or characters. handleCharacter builds
 * up the composing buffer held by the Turkish service class, replaces it with the engine's
 * converted text, rebuilds the word and refreshes suggestions. The state it shares (composing
 * buffer, word, prediction flag, input view) is always reached through static Turkish accessors.
 */
package iqt.iqqi.inputmethod.Turkish;

import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.view.inputmethod.EditorInfo;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardActionListener;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;
import iqt.iqqi.inputmethod.Turkish.config.TurkishConfig;

public class TurkishKeyboardActionListener extends BaseKeyboardActionListener {

	private static final String TAG = "===TurkishKeyboardActionListener";
	
	public TurkishKeyboardActionListener(InputMethodService service,
			Handler ServiceHandler) {
		
	}
	
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG, "onKey() code= " + primaryCode);
		
		// Every key is dropped while the listener is disabled.
		if (!isListenerEnable()) return;
		
		switch (primaryCode) { 
			// These four codes skip the word path and go straight to the base symbol handling.
			case 223: // Sharp Mark
				super.doSymbolsOperator(primaryCode);
				break;
			case 230: // Two Vowel
				super.doSymbolsOperator(primaryCode);
				break;
			case 198:
				super.doSymbolsOperator(primaryCode);
				break;
			case 233:
				super.doSymbolsOperator(primaryCode);
				break;
			// The five codes from here to the default case are the same accent signs that
			// isTurkishLetterSign recognises, so they enter composition like letters.
			case 126: // ~
				wordsOperator(primaryCode, keyCodes);
				break;
			case 180: // ´
				wordsOperator(primaryCode, keyCodes);
				break;
			case 96: // `
				wordsOperator(primaryCode, keyCodes);
				break;
			case 94: // ^
				wordsOperator(primaryCode, keyCodes);
				break;
			case 168: // ¨
				wordsOperator(primaryCode, keyCodes);
				break;

			default:
				super.onKey(primaryCode, keyCodes);
				break;
		}
	}
	
	@Override
	protected void wordsOperator(int primaryCode, int[] keyCodes) {
        // With no composing buffer, no character is handled at all, and only the keyboard page
        // state below is refreshed.
        if (Turkish.getComposing() != null) {
            // The composing word is capped at 15 characters. At that point the typed text is
            // committed and the new key is sent straight to the editor, outside composition, so
            // the next word starts fresh.
            if (Turkish.getComposing().length() >= 15) {
            	Turkish.commitTyped(mService.getCurrentInputConnection());
				Turkish.getComposing().setLength(0);
				if (Turkish.getInputView().isShifted()) {
					mService.sendKeyChar((char)Character.toUpperCase(primaryCode));
				} else {			
					mService.sendKeyChar((char)primaryCode);
				}
            } else {
                // The underscore counts as a word separator but is still composed as part of the
                // word.
                if (IMECommonOperator.isWordSeparator(primaryCode) && primaryCode!='_') {
                    handleSeparator(primaryCode);
                } else {
                    handleCharacter(primaryCode, keyCodes);
                }

                // After any composed key, a candidate is no longer counted as selected and no
                // reverted separator is pending.
                Turkish.setSelectedTurkishCandi(false);
                Turkish.setJustRevertedSeparator(null);
            }
        }

        Turkish.updateKBDPageState();
    }
	
	@Override
	protected void handleCharacter(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG, "handleCharacter()");

        // A non-empty buffer means a word is already in progress, so prediction is forced on
        // before the checks below.
        if (Turkish.getComposing().length() > 0) {
            Turkish.setPredicting(true);
        }

        // A letter or accent sign starts a new prediction with an empty buffer and word, but only
        // when prediction is enabled and not already running.
        if (isAlphabet(primaryCode) && Turkish.isPredictionOn() && !Turkish.isPredicting()) {
            Turkish.setPredicting(true);
            Turkish.getComposing().setLength(0); 
            Turkish.getWord().reset();
        }

        if (Turkish.isPredicting()) {
            // Capitalisation is recorded only for the first character of a word typed with shift.
            if (Turkish.getInputView().isShifted() && Turkish.getComposing().length() == 0) {
            	Turkish.getWord().setCapitalized(true);
            }

            boolean IsSign_InCode = false;
            boolean IsSign_LastChar = false;
            char LastChar;
            
            IsSign_InCode = isTurkishLetterSign(primaryCode);
            if (Turkish.getComposing().length() > 0) {
            	LastChar = Turkish.getComposing().charAt(Turkish.getComposing().length() - 1);
            	IsSign_LastChar = isTurkishLetterSign(LastChar);
            }
            // The code is appended before the double-sign test, so the committed text includes
            // both signs. For example, with the buffer holding "a^", typing "~" commits "a^~".
            // That early return also skips the shift and entry-state updates at the end of the
            // method.
            Turkish.getComposing().append((char) primaryCode);
            
            // Two accent signs in a row cannot be combined, so commit what was typed
            if (IsSign_InCode && IsSign_LastChar) {
            	Turkish.commitTyped(mService.getCurrentInputConnection());
            	return;
            }
            
            // The native engine converts the raw buffer, sign characters included, into display
            // text for IME number 27 from TurkishConfig.
            String IQ_CompoText = iqqijni.IQ_GetComposingText_SC(TurkishConfig.mImeNumber, Turkish.getComposing().toString(), 0);
            iqlog.i(TAG, "IQ_CompoText:" + IQ_CompoText);
            // If the engine reports an error code, the raw buffer is committed as typed and no
            // conversion happens.
            if ( (IQ_CompoText.equals("_ERROR_KEYCODE")) 
            		|| (IQ_CompoText.equals("_ERROR_INITIAL")) ){ 
            	
            	Turkish.commitTyped(mService.getCurrentInputConnection());
            	return;
            }
            
            // The engine's output replaces the buffer completely, so the buffer always holds
            // converted text, never raw keystrokes.
            Turkish.getComposing().delete(0, Turkish.getComposing().length());
            Turkish.getComposing().append(IQ_CompoText);
            
            Turkish.getWord().reset();
            // The word is rebuilt one character at a time from the converted text, and every
            // character gets the same keyCodes array from this key press.
            for (int i=0; i<IQ_CompoText.length(); i++){
            	Turkish.getWord().add(IQ_CompoText.charAt(i), keyCodes);
            }
            
            Turkish.updateSuggestions();   
            IMECommonOperator.setComposingText(Turkish.getComposing().toString(), false);

        } else {
        	iqlog.i(TAG, "Send KeyCode directly:" + (char)primaryCode);
        	// When no prediction is running, the character goes straight to the editor without
        	// composition.
        	Turkish.getService().sendKeyChar((char)primaryCode);
        	
        }
        updateShiftKeyState(mService.getCurrentInputEditorInfo());
        TextEntryState.typedCharacter((char) primaryCode, IMECommonOperator.isWordSeparator(primaryCode));

        // If the keyboard reports shift on, shift is released after one character and the shift
        // icon is reset.
        if (((KeyboardFramwork)Turkish.getInputView().getKeyboard()).isShiftOn()) {
            Turkish.getInputView().setShifted(false);
            setShiftIconState(0);
            Turkish.getInputView().invalidateAllKeys();
        }
    }
	
	/**
	 * Accent signs count as alphabet here, so an accent key can start a new prediction just like a
	 * letter.
	 */
	protected static boolean isAlphabet(int code) {
		iqlog.i(TAG, "isAlphabet()");
		if (isTurkishLetterSign(code)){
			return true;
		} else {
			return Character.isLetter(code);
		}
	}
	
	private static boolean isTurkishLetterSign(int code) {
		// The five accent signs count only on a letter keyboard; on the symbol keyboard they are
		// plain characters.
		return ( (code == '^' || code == '\u00A8' || code == '`' || code =='~' || code =='\u00B4') 
            && !BaseKeyboardSwitcher.isSymbolKeyboard() );
	}
	
	@Override
	protected void updateShiftKeyState (EditorInfo attr) {
        Turkish.updateShiftKeyState(attr);
    }
	
	@Override
	protected void switchInputMethod() {
		// Switching goes through the service's switchInputMethod with this fixed string naming
		// Turkish as the circular-switch source.
		Turkish.getService().switchInputMethod("IQ://circularswitch/Turkish");
	}
	
	@Override
	protected int getCurrentIMENumber(){
		return Turkish.getIMENumber();
	}
	
	@Override
	protected BaseKeyboardSwitcher getKeyboardSwitcher() {
		return Turkish.getKeyboardSwitcher();
	}
	
	@Override
    protected void pickSuggestion(CharSequence suggestion) {
		Turkish.pickSuggestion(suggestion);
	}
	
}
