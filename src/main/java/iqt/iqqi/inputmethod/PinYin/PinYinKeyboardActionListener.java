/*
 * Routes key events for a PinYin input method. onKey handles this listener's own function codes
 * (fast symbol, insert-code toggle, word repeat, layout switch and 12-key punctuation) and passes
 * every other code to the base listener, which calls back into the symbol, word, character,
 * separator and backspace handlers overridden here. Composing text and prediction flags are read
 * and written through PinYin's static accessors, and the native iqqijni engine normalizes the
 * composing string and counts full-spell candidates. On the 12-key layout, taps go through
 * MultiType, and a static Handler commits a pending symbol once the multi-tap window has closed.
 */
package iqt.iqqi.inputmethod.PinYin;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardActionListener;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class PinYinKeyboardActionListener extends BaseKeyboardActionListener
{

	/**
	 * Both are fetched once, when the listener is constructed, rather than on each key.
	 */
	private InsertCodeMode mICM = PinYin.getmICM(); 
	private MultiType m12KEY = PinYin.getm12KEY();
	/**
	 * When true, typed letters are upper-cased and the one-shot shift is not released after a key.
	 */
	private boolean mCapsLock;
	
	private static final String TAG = "===PinYinKeyboardActionListener";

	private static final int MSG_REFRESH_SYMBOL = 1;
	/**
	 * Length of the multi-tap window in milliseconds; the handler re-checks after each such delay.
	 */
	private static final long m12KEYDelayTime = 1100L;
	// Commits a pending 12-key symbol once the multi-tap window has expired
	private static Handler m12KeyHandler = new Handler()
	{
		@Override
		public void handleMessage( Message msg )
		{
			switch (msg.what) {
				case MSG_REFRESH_SYMBOL:
					// The handler only acts when the composing text starts with a non-letter,
					// meaning a 12-key symbol is pending. If onTime() reports the tap window is
					// still open, the message is re-posted for another 1100 ms; otherwise the
					// symbol is committed and any queued refresh is dropped.
					if (PinYin.getComposing().length() > 0) {
						int firstWord = PinYin.getComposing().codePointAt(0);

						if (!isAlphabet(firstWord)) {
							if (!PinYin.getm12KEY().onTime()) {
								PinYin.setPredicting(true);
								PinYin.sendCompoTextAndClearAll();

								m12KeyHandler.removeMessages(MSG_REFRESH_SYMBOL);
							} else {
								m12KeyHandler.sendEmptyMessageDelayed(MSG_REFRESH_SYMBOL, m12KEYDelayTime);
							}
						}
					}
					break;
			}
		}
	};

	/**
	 * Adds this listener's function codes to the base set; they are negative so they cannot clash
	 * with character codes.
	 */
	private class OnKeyFunctionCode extends BaseKeyboardActionListener.OnKeyFunctionCode
	{
		public static final int Func_FastSymbol = -999;
		public static final int Func_InsertCode = -777;
		public static final int Func_WordRepeat = -666;
		public static final int Func_12Key_FrontSymbol_2 = -119;
	}
	
	/**
	 * These equal the code points 0x2D9, 0x2CA, 0x2C7 and 0x2CB, the same marks
	 * getLastToneIndexInComposing searches for; wordsOperator lets these keys into composing.
	 */
	private class PinyinToneCode
	{
		public static final int ZeroSound = 729;
		public static final int TwoSound = 714;
		public static final int ThreeSound = 711;
		public static final int FourSound = 715;
	}

	/**
	 * First toggles insert-code mode through onKey, then replays the original key so that it is
	 * handled in that mode.
	 */
	private void EnableInsertModeFirst( int resendCode, int[] keyCodes )
	{
		onKey( OnKeyFunctionCode.Func_InsertCode, keyCodes ) ;
		onKey( resendCode, keyCodes );
	}

	@Override
	public void onKey( int primaryCode, int[] keyCodes )
	{
		iqlog.i(TAG,"onKey() code= "+primaryCode);
		if( !super.isListenerEnable() )
			return ;
		if( PinYin.IsDropInsertEnable() )
		{
			iqlog.i(TAG,"mDropInsertCodeEnable");
			// The flag is cleared before the replay, so the nested onKey calls take the normal
			// path instead of re-entering this branch.
			PinYin.SetDropInsertDisable() ;
			EnableInsertModeFirst( primaryCode, keyCodes ) ;
		}else{
			// Any key leaves idiom mode and clears its candidates before being handled.
			if( PinYin.ismIdiomMode() )
			{
				PinYin.setmIdiomMode(false);
				PinYin.getmCandidateView().clearCandidateView();
			}
			switch( primaryCode )
			{
				case OnKeyFunctionCode.Func_FastSymbol:
				{
					PinYin.getInputView().triggerLongPress(primaryCode);
					break;
				}
				case OnKeyFunctionCode.Func_InsertCode:
				{
					// Toggle: entering the mode needs more than one composing character and no
					// tone mark. A tone mark shows a toast and leaves the mode off, and a
					// composing text of 0 or 1 characters does nothing.
					if( !mICM.IsInsertCodeMode() )
					{
						if( PinYin.compoContainsPinyinTone() )
						{
							Toast panel_toast = Toast.makeText(PinYin.getService().getApplicationContext(), "全拼狀態不可進行補音。", Toast.LENGTH_SHORT) ;
							panel_toast.setGravity(Gravity.CENTER, 0, 0);
							panel_toast.show();
						}
						else if( PinYin.getComposing().length() > 1 )
						{
							mICM.StartInsertCodeMode();
						}
					}
					else
					{
						mICM.CancelInsertCodeMode();
					}
					break ;
				}
				case OnKeyFunctionCode.Func_WordRepeat:
				{
					// With nothing composing, the one character before the cursor is typed again;
					// at the start of a field nothing is sent.
					if( PinYin.getComposing().length() <= 0 )
					{
						String LastCode = PinYin.getService().getCurrentInputConnection().getTextBeforeCursor(1, 0).toString() ;
						
						if( LastCode.length() == 1 )
						{
							PinYin.getService().sendKeyChar(LastCode.charAt(0));
						}
					}
					break;
				}
				// switch between the keyboard layouts
				case OnKeyFunctionCode.Func_NextKbdLayout:
				{
					// Composing text is committed first so it is not lost when the keyboards are
					// cleared and rebuilt.
					sendCompoTextAndClearAll();

					int next = PinYinKeyboard.mKbdLayoutStyle.getNextKbdLayout();
					PinYinKeyboard.mKbdLayoutStyle.setKbdLayout(next);

					PinYin.getKeyboardSwitcher().clearKeyboards();
					PinYin.getKeyboardSwitcher().resetKeyboard(PinYin.getKeyboardSwitcher().getImeOptions());

					// Layout 1 is the 12-key layout, so its multi-tap key map is reset to the
					// pinyin set.
					if (PinYinKeyboard.mKbdLayoutStyle.getKbdLayout() == 1) {
						PinYin.getKeyboardSwitcher().toggle12Keyboard();
						m12KEY.MultiType_KeyDefine(m12KEY.mPinyin);
					} else {
						PinYin.getKeyboardSwitcher().toggleIME();
					}
					break;
				}
				case OnKeyFunctionCode.Func_12Key_Punctuation:
				{
					// Feeds a fixed code point into the multi-tap cycle as if a symbol key had
					// been tapped. The flag is set after onPress has already cleared it for this
					// press.
					refreshSymbol_12KEY(0xff0c);
					PinYin.setSymbolPressed_12KEY(true);

					break;
				}
				case OnKeyFunctionCode.Func_12Key_FrontSymbol_2:
				{
					refreshSymbol_12KEY(0xff1f);
					PinYin.setSymbolPressed_12KEY(true);

					break;
				}
				default:
				{
					super.onKey(primaryCode, keyCodes) ;
					break;
				}
			}
		}
	}

	@Override
	protected void symbolsOperator( int primaryCode )
	{
		if( PinYin.getKeyboardSwitcher().is12KeySymbolsKBD() )
		{
			// On the 12-key symbols keyboard, only '0' to '9' (48 to 57), '&' (38) and '@' (64) go
			// through multi-tap; all other codes are sent directly.
			if( ( primaryCode >= 48 && primaryCode <= 57 ) ||
				( primaryCode == 38 || primaryCode == 64 ) )
			{
				refreshSymbol_12KEY( primaryCode );
				PinYin.setSymbolPressed_12KEY(true);
			}
			else
			{
				if( PinYin.getComposing().length() > 0 )
				{
					// Committing composing comes first. Enter is not re-sent here, so with text
					// composing the first Enter only commits it.
					PinYin.sendCompoTextAndClearAll();
					if( primaryCode != '\n' )
						PinYin.getService().sendKeyChar((char)primaryCode);
					// Releases a one-shot shift unless caps lock is on.
					if (PinYin.getInputView().isShifted() && !mCapsLock)
						PinYin.getInputView().setShifted(false);
				}
				else
				{
					PinYin.getService().sendKeyChar((char)primaryCode);
					PinYin.getmCandidateView().clearCandidateView();
					if (PinYin.getInputView().isShifted() && !mCapsLock)
						PinYin.getInputView().setShifted(false);
				}
			}
		}
		else
		{
			if( PinYin.getComposing().length() > 0 )
			{
				PinYin.sendCompoTextAndClearAll();
				if( primaryCode != '\n' )
					PinYin.getService().sendKeyChar((char)primaryCode);
				if (PinYin.getInputView().isShifted() && !mCapsLock)
					PinYin.getInputView().setShifted(false);
			}
			else
			{
				PinYin.getService().sendKeyChar((char)primaryCode);
				PinYin.getmCandidateView().clearCandidateView();
				if (PinYin.getInputView().isShifted() && !mCapsLock)
					PinYin.getInputView().setShifted(false);
			}
		}
	}

	@Override
	protected void wordsOperator( int primaryCode, int[] keyCodes )
	{
		if (PinYin.getComposing() != null) {
			// At 25 or more composing characters, outside insert-code mode, the candidate view
			// takes from index 1 before the new key is processed.
			if( !mICM.IsInsertCodeMode() && PinYin.getComposing().length() >= 25 )
			{
				PinYin.getmCandidateView().takeCandiFromIndex( 1 );
			}
			// Keys outside a-z, other than separators and tone keys, never enter composing.
			if ((primaryCode < 'a' || primaryCode > 'z')
					&& !IMECommonOperator.isWordSeparator(primaryCode)
					&& primaryCode != '_'
					&& primaryCode != PinyinToneCode.ZeroSound
					&& primaryCode != PinyinToneCode.TwoSound
					&& primaryCode != PinyinToneCode.ThreeSound
					&& primaryCode != PinyinToneCode.FourSound) {
				PinYin.getService().sendKeyChar((char) primaryCode);
				return;
			}
			// Trial string used only for the full-spell check; it is not stored. Outside the
			// 12-key layout, the key is dropped when the native engine finds no candidates.
			String compo = PinYin.getComposing().toString() + (char) primaryCode;
			// layout 1 is the 12-key layout
			if (PinYinKeyboard.mKbdLayoutStyle.getKbdLayout() != 1) {
				if (!haveCandidateOnFullSpell(compo)) {
					return;
				}
			}
		}
		// '_' is handled as a character, not as a separator, so it can enter composing. When
		// getComposing() is null, all the checks above are skipped.
		if( IMECommonOperator.isWordSeparator( primaryCode ) && primaryCode != '_')
		{
			handleSeparator( primaryCode ) ;
		}
		else
		{
			handleCharacter( primaryCode, keyCodes ) ;
		}
		// Clears the reverted separator so that a later separator can auto-pick again (see
		// handleSeparator).
		PinYin.setJustRevertedSeparator(null);
	}

	@Override
	protected void refreshSymbol_12KEY(int primaryCode)
	{
		iqlog.i(TAG, "refreshSymbol_12KEY");
		PinYin.setPredicting(false);
		// MultiType_Input returns the new composing text. A length above 1 means the tap starts a
		// new symbol instead of cycling the current one, so the old text is committed and the new
		// code begins composing alone.
		String CompoText = m12KEY.MultiType_Input(primaryCode, PinYin.getComposing().toString());
		if (CompoText.length() > 1) {
			PinYin.setPredicting(true);
			sendCompoTextAndClearAll();

			PinYin.getComposing().append((char) primaryCode);
		} else {
			PinYin.getComposing().setLength(0);
			PinYin.getComposing().append(CompoText);
		}
		if( mService.getCurrentInputConnection() != null ) {
			mService.getCurrentInputConnection().setComposingText(PinYin.getComposing(), 1);
		}

		// Records the tap time and schedules the handler that commits the symbol once the window
		// expires.
		m12KEY.setStartTime(System.currentTimeMillis());
		m12KeyHandler.sendEmptyMessageDelayed(MSG_REFRESH_SYMBOL, m12KEYDelayTime);
	}

	private boolean haveCandidateOnFullSpell(String compoText) {

		boolean result = false;

		// With no tone mark, the result is true and the engine is not consulted.
		int index = getLastToneIndexInComposing(compoText);

		if (index != -1) {
			iqlog.i(TAG, "Pinyin Full Spell Mode");
			// When the tone mark is the last character, the search is repeated before it, so
			// fullCode spans the whole last syllable. Example: "ni_hao_" has its last mark at 6,
			// equal to length minus 1; searching "ni_ha" gives 2, so fullCode is "hao_". For
			// "ni_h" the index is 2 and fullCode is "h".
			if ((index + 1) == compoText.length()) {
				index = getLastToneIndexInComposing(compoText.substring(0, index - 1));
			}
			String fullCode = compoText.substring(index + 1).toString();
			iqlog.i(TAG, "Full Code= " + fullCode);

			int GetCount = iqqijni.IQ_GetCandidateCount_SC(1, fullCode, false, 1);
			iqlog.i(TAG, "GetCount= " + GetCount);

			if (GetCount == 0) {
				return result;
			}
		}
		return true;
	}

	/**
	 * True when composing is non-empty and ends with '_' or one of the four tone marks.
	 */
	public boolean compoEndWithPinyinTone() {
		boolean ends = false;

		if (PinYin.getComposing().length() > 0) {
			String compo = PinYin.getComposing().toString();

			if (compo.endsWith("_") ||
					compo.endsWith("\u02ca") ||
					compo.endsWith("\u02c7") ||
					compo.endsWith("\u02cb") ||
					compo.endsWith("\u02d9")) {
				ends = true;
			}
		}
		return ends;
	}

	/**
	 * Returns the largest lastIndexOf among the five marks, or -1 when none occurs; since -1 is
	 * never below another result, absent marks are skipped.
	 */
	private int getLastToneIndexInComposing(String compo) {
		int index = compo.lastIndexOf("_");
		int lastTone2 = compo.lastIndexOf("\u02ca");
		if (index <= lastTone2) {
			index = lastTone2;
		}
		int lastTone3 = compo.lastIndexOf("\u02c7");
		if (index <= lastTone3) {
			index = lastTone3;
		}
		int lastTone4 = compo.lastIndexOf("\u02cb");
		if (index <= lastTone4) {
			index = lastTone4;
		}
		int lastTone5 = compo.lastIndexOf("\u02d9");
		if (index <= lastTone5) {
			index = lastTone5;
		}
		return index;
	}

	@Override
	public void onPress( int primaryCode )
	{
		iqlog.i(TAG, "onPress");
		super.onPress(primaryCode);
		// A press of key code -2 in insert-code mode commits the composing text.
		if(primaryCode==-2 && mICM.IsInsertCodeMode())
		{
			PinYin.sendCompoTextAndClearAll();
		}
		if( PinYin.getUserDictionary().isTransToOneWordMode() )
		{
			PinYin.getUserDictionary().setTransToOneWordMode( false ) ;
		}
		// Each press on the 12-key layout clears the symbol flag; the symbol branches set it again
		// after this.
		if (PinYinKeyboard.mKbdLayoutStyle.getKbdLayout() == 1)
		{
			PinYin.setSymbolPressed_12KEY(false);
		}
	}
	
	@Override
	protected void handleBackspace()
	{
		iqlog.i(TAG, "handleBackspace()");

		boolean deleteChar = false;
		boolean haveCompos = false;
		InputConnection ic = PinYin.getService().getCurrentInputConnection() ;
		if (ic == null) {
			return;
		}
		// haveCompos records whether text was composing before the deletion, so removing the last
		// composing character does not also delete a character in the editor.
		final int composeLength = PinYin.getComposing().length();
		if( composeLength > 0 ) {
			haveCompos = true;
		}
		if (composeLength > 0) {
			// In insert-code mode the deletion is handed to InsertCodeMode, and the composing
			// buffer is not touched here.
			if (mICM.IsInsertCodeMode()) {
				mICM.BackspaceInsertCode();
			} else {
				if (PinYin.getWord().size() > 0) {
					PinYin.getWord().deleteLast();
				}
				PinYin.getComposing().delete(composeLength - 1, composeLength);
				if (PinYin.getComposing().length() == 0) {
					// Emptying the composing text ends prediction and clears the editor's
					// composing span.
					PinYin.setPredicting(false);
					IMECommonOperator.setComposingText("", false);
				}
				PinYin.updateSuggestions();
			}
		}
		else if( composeLength == 0 )
		{
			PinYin.setPredicting( false ) ;
			IMECommonOperator.setComposingText("", false ) ;
		}
		PinYin.updateShiftKeyState(PinYin.getService().getCurrentInputEditorInfo());
		TextEntryState.backspace();
		
		// Only a backspace made with nothing composing reaches the editor as a KEYCODE_DEL event.
		if( PinYin.getComposing().length() == 0 && !haveCompos )
		{
			PinYin.getService().sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
		}else{
			// After an undoable commit, the last word is reverted and the method returns before
			// clearing the reverted separator.
			if (TextEntryState.getState() == TextEntryState.STATE_UNDO_COMMIT) {
				revertLastWord( deleteChar ) ;
				return ;
			} else if (deleteChar) {
				PinYin.getService().sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
				if (mDeleteCount > 20) {
					PinYin.getService().sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
				}
			}
		}
		PinYin.setJustRevertedSeparator(null);
	}
	
	@Override
	protected void handleCharacter( int primaryCode, int[] keyCodes)
	{
		iqlog.i(TAG, "handleCharacter()");
		// Any existing composing text forces prediction on.
		if( PinYin.getComposing().length() > 0 )
		{
			PinYin.setPredicting(true);
		}
		// A letter that starts a new prediction resets composing and the typed word.
		if (PinYin.isAlphabet(primaryCode) && PinYin.isPredictionOn() && !PinYin.isPredicting() ) 
		{
			PinYin.setPredicting(true);
			PinYin.getComposing().setLength(0);
			PinYin.getWord().reset();
		}

		if (PinYin.getInputView().isShifted() || mCapsLock)
		{
			primaryCode = Character.toUpperCase(primaryCode);
		}
		
		if (PinYin.isPredicting()) 
		{
			if (PinYin.getInputView().isShifted() && PinYin.getComposing().length() == 0) 
			{
				PinYin.getWord().setCapitalized(true);
			}
			
			// On the 12-key layout, a symbol still pending at the start of composing is committed
			// before a letter is added.
			if (PinYinKeyboard.mKbdLayoutStyle.getKbdLayout() == 1 &&
				PinYin.getComposing().length() > 0) {
				int firstWord = PinYin.getComposing().codePointAt(0);

				if (!isAlphabet(firstWord)) {
					mService.getCurrentInputConnection().commitText(PinYin.getComposing(), 1) ;
					PinYin.getComposing().delete(0, PinYin.getComposing().length());
				}
			}
			if( mICM.IsInsertCodeMode())
			{
				String InsertKeyCode_ICM = "";
				InsertKeyCode_ICM += (char)primaryCode;
				mICM.InsertCode(InsertKeyCode_ICM);
			}
			else
			{
				if(PinYinKeyboard.mKbdLayoutStyle.getKbdLayout()==1)
				{
					// Multi-tap may replace earlier characters, so the returned text replaces the
					// whole composing buffer.
					String CompoText = m12KEY.MultiType_Input(primaryCode, PinYin.getComposing().toString());
					PinYin.getComposing().delete(0, PinYin.getComposing().length());
					PinYin.getComposing().append(CompoText);
				}
				else
				{
					PinYin.getComposing().append((char)primaryCode);
				}
				// The native engine normalizes the composing text. On either error string, the
				// buffer with the new key is committed as typed, and the shift and TextEntryState
				// updates below are skipped.
				String IQ_CompoText = iqqijni.IQ_GetComposingText_SC(1, PinYin.getComposing().toString(), 0);
				iqlog.i(TAG,"IQ_CompoText:"+IQ_CompoText);
				if( IQ_CompoText.equals("_ERROR_KEYCODE") || IQ_CompoText.equals("_ERROR_INITIAL") )
				{
					commitTyped( mService.getCurrentInputConnection() ) ;
					return ;
				}
				PinYin.getComposing().delete(0, PinYin.getComposing().length());
				PinYin.getComposing().append(IQ_CompoText);
				// In this layout the word is rebuilt from the engine's text character by
				// character, because earlier characters may have changed; otherwise only the new
				// key is added.
				if( KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1 )
				{
					PinYin.getWord().reset(); 
					for( int i = 0; i < IQ_CompoText.length(); ++i  )
					{
						PinYin.getWord().add(IQ_CompoText.charAt(i),keyCodes);
					}	
				}
				else
				{
					PinYin.getWord().add(primaryCode, keyCodes);
				}
				PinYin.updateSuggestions();
			}
		}else{
			// Without prediction, the character goes straight to the editor.
			PinYin.getService().sendKeyChar((char) primaryCode);
		}
		PinYin.updateShiftKeyState(PinYin.getService().getCurrentInputEditorInfo());
		TextEntryState.typedCharacter((char) primaryCode, IMECommonOperator.isWordSeparator(primaryCode));
		if ( PinYin.getInputView().isShifted() && !mCapsLock )
		{
			PinYin.getInputView().setShifted(false);	
		}
	}
	
	@Override
	protected void handleSeparator(int primaryCode)
	{
		boolean pickedDefault = false;

		InputConnection ic = PinYin.getService().getCurrentInputConnection();
		if (ic != null) 
		{
			// The batch edit groups the commit and the separator, so the editor sees them as one
			// change.
			ic.beginBatchEdit();
		}
		if (PinYin.isPredicting())
		{
			// Auto-correct picks the default suggestion unless the key is an apostrophe or is the
			// separator just reverted; typing that separator again after a revert commits the
			// typed text instead.
			if( PinYin.isAutoCorrectOn() && primaryCode != '\'' && 
				( PinYin.getJustRevertedSeparator() == null 
			|| PinYin.getJustRevertedSeparator().length() == 0 
			|| PinYin.getJustRevertedSeparator().charAt(0) != primaryCode ) )
			{
				pickDefaultSuggestion() ;
				pickedDefault = true ;
			}else{
				PinYin.commitTyped(ic);
			}
		}
		// When the default was picked, the separator itself is not sent; pickDefaultSuggestion
		// already records a space in TextEntryState.
		if( !pickedDefault )
		{
			PinYin.getService().sendKeyChar( (char) primaryCode ) ;
			TextEntryState.typedCharacter( (char) primaryCode, true ) ;
		}
		// In this state the punctuation and space are swapped, except for Enter.
		if (TextEntryState.getState() == TextEntryState.STATE_PUNCTUATION_AFTER_ACCEPTED && 
			primaryCode != '\n' ) 
		{
			swapPunctuationAndSpace();
		}
		if( pickedDefault && PinYin.getBestWord() != null ) 
		{
			// Once the composing text has been fully consumed, the best word is reset to empty.
			if( PinYin.getComposing().length() == 0 )
			{
				PinYin.setBestWord( "" ) ;
			}
			TextEntryState.acceptedDefault( PinYin.getWord().getTypedWord(), PinYin.getBestWord() ) ;	
		}
		PinYin.updateShiftKeyState(PinYin.getService().getCurrentInputEditorInfo());
		if( ic != null )
		{
			ic.endBatchEdit(); 
		}
	}

	@Override
	protected void changeKeyboardMode() 
	{
		iqlog.i(TAG, "changeKeyboardMode()");
		PinYin.getKeyboardSwitcher().togglePinYinSymbols() ;
		PinYin.updateShiftKeyState(PinYin.getService().getCurrentInputEditorInfo());
	}

	@Override
	protected void switchTo12KeySymbolsKBD( )
	{
		iqlog.i(TAG, "switchTo12KeySymbolsKBD()");
		super.switchTo12KeySymbolsKBD() ;
		// After the base toggle, the multi-tap key map follows whichever keyboard is now active.
		if( PinYin.getKeyboardSwitcher().is12KeySymbolsKBD() )
		{
			m12KEY.MultiType_KeyDefine(m12KEY.mSymbols);
		}
		else
		{
			m12KEY.MultiType_KeyDefine(m12KEY.mPinyin);
		}
	}	

	@Override
	protected void pickDefaultSuggestion() 
	{
		iqlog.i(TAG, "pickDefaultSuggestion()");
		// Suggestions are refreshed first so that the best word matches the current composing
		// text; if there is none, nothing is picked.
		PinYin.updateSuggestions();
		if( PinYin.getBestWord() != null )
		{
			TextEntryState.acceptedDefault( PinYin.getWord().getTypedWord(), PinYin.getBestWord() ) ;
			PinYin.setJustAccepted( true );
			pickSuggestion( PinYin.getBestWord() ) ;
			TextEntryState.typedCharacter((char) PinYin.KEYCODE_SPACE, true);
		}
	}		
	
	/**
	 * Left empty, so base-class calls do nothing; this listener calls PinYin.updateShiftKeyState
	 * directly instead.
	 */
	@Override
	protected void updateShiftKeyState( EditorInfo attr )
	{
	}
	
	@Override
	protected void switchInputMethod( )
	{
		PinYin.getService().switchInputMethod("IQ://circularswitch/PinYin") ;
	}
	
	@Override
	protected int getCurrentIMENumber()
	{
		return PinYin.getIMENumber();
	}

	@Override
	protected BaseKeyboardSwitcher getKeyboardSwitcher()
	{
		return PinYin.getKeyboardSwitcher();
	}
	
	/**
	 * These overrides delegate to PinYin's static methods so the base listener's shared logic acts
	 * on PinYin's state.
	 */
	@Override
	protected void pickSuggestion( CharSequence suggesion )
	{
		PinYin.pickSuggestion( suggesion ) ;
	}
	
	@Override
	protected void sendCompoTextAndClearAll( )
	{
		PinYin.sendCompoTextAndClearAll();
	}
	
	@Override
	protected void commitTyped( InputConnection ic )
	{
		PinYin.commitTyped( ic ) ;
	}
}
