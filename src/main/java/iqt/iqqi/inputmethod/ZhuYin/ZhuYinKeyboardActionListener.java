/*
 * Turns key events from the ZhuYin keyboards into Bopomofo composing text, committed symbols and
 * keyboard switches, working on state held statically by ZhuYin: the composing buffer, the typed
 * word, the candidate view and the service. onKey handles this class's function codes itself and
 * passes other codes to the base listener. The remaining methods override base-class hooks that do
 * the per-key work. Each accepted Bopomofo key is run through the native engine, which rewrites
 * the composing text; on physical keyboards the open syllable after the last tone mark is then
 * reordered into initial, medial and final order. Layout 1 is the 12-key multi-tap layout, and its
 * pending symbols are committed by a timer message after each tap.
 */
package iqt.iqqi.inputmethod.ZhuYin;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardActionListener;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.UserLog;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class ZhuYinKeyboardActionListener extends BaseKeyboardActionListener {
	private static final String TAG = "===ZhuYinKeyboardActionListener";
	
	/**
	 * Insert-code mode object taken from ZhuYin, so a toggle made here is seen by every other
	 * holder of that object; while it is active, typed characters go to it instead of the Bopomofo
	 * composing path.
	 */
	private InsertCodeMode		mICM = ZhuYin.getmICM();

	/**
	 * keyCodes of the last key that went through the default branch of onKey. symbolsOperator has
	 * no keyCodes parameter and reuses this array when space appends '_'; it stays null until such
	 * a key has been pressed.
	 */
	private int[]	mKeyCodes;
	
    /** 12Key **/
	private MultiType			m12KEY = ZhuYin.getm12KEY();
    /**
     * Timer interval in milliseconds: after a 12-key symbol tap, the pending character is
     * rechecked at this interval until m12KEY no longer reports it on time.
     */
    private static final long	m12KEYDelayTime = 1100L;
    /**
     * Position groups used by reCombine: initial consonants here, medials in ZHUYIN_POSITION_2 and
     * finals in ZHUYIN_POSITION_3.
     */
    private static final String ZHUYIN_POSITION_1 = "ㄅㄆㄇㄈㄉㄊㄋㄌㄍㄎㄏㄐㄑㄒㄓㄔㄕㄖㄗㄘㄙ";
    private static final String ZHUYIN_POSITION_2 = "ㄧㄨㄩ";
    private static final String ZHUYIN_POSITION_3 = "ㄚㄛㄜㄝㄞㄟㄠㄡㄢㄣㄤㄥㄦ";
    
	private static final int MSG_REFRESH_SYMBOL = 1;
    /**
     * Runs after each 12-key symbol tap and acts only when the composing text starts with a
     * non-alphabet character, which is the state a pending multi-tap symbol leaves. When
     * m12KEY.onTime() is false, the symbol is committed and queued checks are dropped; while it
     * stays true, the check is posted again for another 1100 ms. Keys handled in between may
     * already have committed or replaced the composing text, and the check then does nothing.
     */
    private static Handler m12KeyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_REFRESH_SYMBOL:
                if (ZhuYin.getComposing().length() > 0) {
                    int firstWord = ZhuYin.getComposing().codePointAt(0);
                    if (!isAlphabet(firstWord)) {
                        if (!ZhuYin.getm12KEY().onTime()) {
                            ZhuYin.setPredicting(true);
                            ZhuYin.sendCompoTextAndClearAll();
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
	 * Function codes added on top of the inherited ones. All of them are negative, so they cannot
	 * collide with the positive character codes that reach wordsOperator and symbolsOperator.
	 */
	private class OnKeyFunctionCode extends BaseKeyboardActionListener.OnKeyFunctionCode{
		public static final int Func_SymbolTable			= -999;				// 符號快選窗
		public static final int Func_Chinese_Punctuation 	= -998;				// 中英符號切換
		public static final int Func_Face_Symbol 			= -997;
		public static final int Func_InsertCode 			= -777;				// 換碼輸入
		public static final int Func_OpenSettingActivity 	= -888;				// 開啟設定視窗
		public static final int Func_WordRepeat             =-666;              // 重複上一個字

	}

	/**
	 * Code points of the four Bopomofo tone marks. Together with '_', which space appends to close
	 * a syllable, they are the syllable terminators that compoEndWithZhuyinTone and
	 * getLastToneIndexInComposing look for.
	 */
	private class ZhuyinToneCode{
		public static final int 	ZeroSound 	= 0x02D9; // ˙
		public static final int 	TwoSound 	= 0x02CA; // ˊ
		public static final int 	ThreeSound 	= 0x02C7; // ˇ
		public static final int 	FourSound 	= 0x02CB; // ˋ

	}
	
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		iqlog.i(TAG,"onKey() code= "+primaryCode);
		boolean isWord=false;
		
        if (super.isListenerEnable()) {
        	
            // A pending drop-insert request turns this key into two passes: Func_InsertCode first,
            // then the key itself. The flag is cleared before recursing, so the inner onKey calls
            // take the normal branch instead of looping back here.
            if(ZhuYin.IsDropInsertEnable()){
                iqlog.i(TAG,"mDropInsertCodeEnable");
                ZhuYin.SetDropInsertDisable();

                this.EnableInsertModeFirst(primaryCode , keyCodes);
            }
            else{
                // Any key ends idiom mode and clears its candidates before the key is handled.
                if(ZhuYin.ismIdiomMode()) {
                    ZhuYin.setmIdiomMode(false);
                    ZhuYin.getmCandidateView().clearCandidateView();
                }

                switch(primaryCode){
                    case(OnKeyFunctionCode.Func_SymbolTable):
                    {
                        // Composing text is committed before the symbol table opens, so no
                        // half-typed syllable is left in the editor underneath it.
                        ZhuYinCandidate.clearPreCommittedWord();
                        if(ZhuYin.getComposing().length() > 0){
                            ZhuYin.setPredicting(true);
                            sendCompoTextAndClearAll();
                        }
                        mHandler.sendMessage(Message.obtain(mHandler, OnKeyFunctionCode.Func_SymbolTable));
                    }
                        break;
                    // These two codes are consumed with no action, which keeps them from reaching
                    // super.onKey.
                    case(OnKeyFunctionCode.Func_Chinese_Punctuation):
                    case(OnKeyFunctionCode.Func_Face_Symbol):
                        break;
                    case(OnKeyFunctionCode.Func_OpenSettingActivity):
                    {
                        ZhuYinCandidate.clearPreCommittedWord();
                        sendCompoTextAndClearAll();
                        mHandler.sendMessage(Message.obtain(mHandler, 5));
                    }
                        break;
                    // Both codes share one branch. If nothing is composing and one character can
                    // be read before the cursor, that character is typed again. Otherwise
                    // insert-code mode is toggled; it is only started when the composing text has
                    // at least two characters, but the usage counter is raised either way. As a
                    // result, Func_InsertCode on empty composing repeats the last character.
                    case(OnKeyFunctionCode.Func_InsertCode):
                    case(OnKeyFunctionCode.Func_WordRepeat):
                    if (ZhuYin.getComposing().length() == 0 && ZhuYin.getService().getCurrentInputConnection() != null
                            && ZhuYin.getService().getCurrentInputConnection().getTextBeforeCursor(1, 0) != null)
                    {
                        String TextBeforeCursor_last_order = ZhuYin.getService().getCurrentInputConnection().getTextBeforeCursor(1, 0).toString();
                        if (TextBeforeCursor_last_order != null && TextBeforeCursor_last_order.length() == 1) {
                            ZhuYin.getService().sendKeyChar(TextBeforeCursor_last_order.charAt(0));
                        }
                    }
                    else {
                        if(!mICM.IsInsertCodeMode()){
                            if(ZhuYin.getComposing().length() >1)
                                mICM.StartInsertCodeMode();
                            if(CommonConfig.SUPPORT_LOG_RECORD)
                                UserLog.increasesInfoTableField("InsertCode");
                        }
                        else{
                            mICM.CancelInsertCodeMode();
                        }
                    }
                        break;
                    // Commits the composing text, moves to the next layout style and rebuilds the
                    // keyboards. Layout 1 is the 12-key layout and needs the Bopomofo multi-tap
                    // table loaded; any other layout shows the standard keyboard.
                    case(OnKeyFunctionCode.Func_NextKbdLayout):
                    {
                        sendCompoTextAndClearAll();
                        int next = ZhuYinKeyboard.mKbdLayoutStyle.getNextKbdLayout();
                        ZhuYinKeyboard.mKbdLayoutStyle.setKbdLayout(next);
                        ZhuYin.getKeyboardSwitcher().clearKeyboards();
                        ZhuYin.getKeyboardSwitcher().resetKeyboard(ZhuYin.getKeyboardSwitcher().getImeOptions());
                        if(ZhuYinKeyboard.mKbdLayoutStyle.getKbdLayout() == 1 ) {
                            ZhuYin.getKeyboardSwitcher().toggle12Keyboard();
                            m12KEY.MultiType_KeyDefine(m12KEY.mBoPoMoFo);
                        } else {
                            ZhuYin.getKeyboardSwitcher().toggleIME();
                        }
                    }
                        break;
                    // With composing text, this code appends '_' to close the syllable; with none,
                    // it re-enters onKey as an input-method switch.
                    case (-122):
                        if( ZhuYin.getComposing().length() > 0){
                            this.handleCharacter('_', keyCodes);
                        }
                        else{
                            this.onKey(OnKeyFunctionCode.Func_SwitchInputMethod, keyCodes);
                        }
                        break;
                    case(OnKeyFunctionCode.Func_12KeySymbols):
                        ZhuYinCandidate.clearPreCommittedWord();
                        if(ZhuYin.getComposing().length() > 0){
                            ZhuYin.setPredicting(true);
                            sendCompoTextAndClearAll();
                        }
                        switchTo12KeySymbolsKBD();
                        break;
                    case(OnKeyFunctionCode.Func_12Key_Punctuation):
                    {
                        // The full-width comma goes through the multi-tap path, so it becomes a
                        // pending symbol that the timer later commits. The pressed flag lasts
                        // until onPress clears it on the next key in the 12-key layout.
                        ZhuYinCandidate.clearPreCommittedWord();
                        if(ZhuYin.getComposing().length() > 0){
                            sendCompoTextAndClearAll();
                        }
                        // Full-width comma
                        refreshSymbol_12KEY(0xFF0C);
                        ZhuYin.setSymbolPressed_12KEY(true);
                    }
                        break;
                    // Ordinary keys go to the base listener, and their keyCodes are kept for the
                    // space path in symbolsOperator. Setting isWord keeps the click sound below
                    // from playing for them.
                    default:
                        isWord = true;
                        mKeyCodes = keyCodes;
                        super.onKey(primaryCode, keyCodes);
                        break;
                }
                // Click sound for function keys in the 12-key layout only.
                if (!isWord && ZhuYinKeyboard.mKbdLayoutStyle.getKbdLayout() == 1) {
                    iqlog.i(TAG,"onKey() playSound");
                    IMECommonOperator.playSound(primaryCode);
                }
                // Insert-code mode may have changed above, so the key icon is refreshed after
                // every key.
                if (ZhuYin.getInputView().getKeyboard() instanceof ZhuYinKeyboard)
                    ((ZhuYinKeyboard) ZhuYin.getInputView().getKeyboard()).toggleInsertCodeKeyIcon();
            }
        }
		
	}
	
    /**
     * Toggles insert-code mode and then replays the original key through onKey, so the key lands
     * in whatever mode the toggle left. Its only caller clears the drop-insert flag first.
     */
    private void EnableInsertModeFirst(int resendCode, int[] keyCodes){
        this.onKey(OnKeyFunctionCode.Func_InsertCode, keyCodes);
        this.onKey(resendCode, keyCodes);
    }
	
	@Override
	protected void symbolsOperator(int primaryCode) {
		ZhuYinCandidate.clearPreCommittedWord();
		// 特殊選取狀態中，直接將選取內容取代為輸入內容
		if ( ZhuYin.getKeyboardSwitcher().isTextToolBox() ){
			IMECommonOperator.closeSelection();
		}
		// On the 12-key symbols keyboard, digits (codes 48 to 57, '0' to '9'), '&' and '@' become
		// pending multi-tap symbols instead of being sent at once.
		if (ZhuYin.getKeyboardSwitcher().is12KeySymbolsKBD() && ((primaryCode >= 48 && primaryCode <= 57) || (primaryCode == '&') || (primaryCode == '@'))) {
            refreshSymbol_12KEY(primaryCode);
            ZhuYin.setSymbolPressed_12KEY(true);
        } else if (ZhuYin.getComposing().length() > 0) {
            // Outside the 12-key layout, space closes a syllable. If the composing text already
            // ends with a tone mark or '_', it is committed. Otherwise '_' is appended only when
            // the engine still finds candidates for the result, so a space that would produce an
            // impossible syllable is ignored.
            if (primaryCode == (int)' ' && ZhuYinKeyboard.mKbdLayoutStyle.getKbdLayout() != 1){
                if(this.compoEndWithZhuyinTone()){
                    sendCompoTextAndClearAll();
                }
                else{
                    String str = ZhuYin.getComposing().toString()+'_';
                    if(ZhuYinKeyboard.mKbdLayoutStyle.getKbdLayout() == 1 || haveCandidateOnFullSpell(str)){
                        this.handleCharacter('_', mKeyCodes);
                    }
                }
            }
            else {
                // Any other symbol first commits the composing text and then follows it. Enter
                // only commits, so it does not also insert a line break.
                sendCompoTextAndClearAll();
                if(primaryCode != (int)'\n')    ZhuYin.getService().sendKeyChar((char)primaryCode);
                if(ZhuYin.getInputView().isShifted())   ZhuYin.getInputView().setShifted(false);
            }
        } else {
            // With nothing composing, the symbol goes straight to the editor and stale candidates
            // are cleared.
            ZhuYin.getService().sendKeyChar((char)primaryCode);
            ZhuYin.getmCandidateView().clearCandidateView();
            if(ZhuYin.getInputView().isShifted())   ZhuYin.getInputView().setShifted(false);
        }
	}

	@Override
	protected void wordsOperator(int primaryCode, int[] keyCodes) {
		
		if(ZhuYin.getComposing() != null) {
			// Once the composing text reaches 25 characters outside insert-code mode, the
			// candidate at index 1 is taken from the candidate view before the new key is
			// processed.
			if(!mICM.IsInsertCodeMode() && ZhuYin.getComposing().length()>=25)
				ZhuYin.getmCandidateView().takeCandiFromIndex(1);
			// Bopomofo letters range from U+3105 to U+3129
			if ((primaryCode < 0x3105 || primaryCode > 0x3129) && primaryCode != ZhuyinToneCode.ZeroSound && primaryCode != ZhuyinToneCode.TwoSound && primaryCode != ZhuyinToneCode.ThreeSound && primaryCode != ZhuyinToneCode.FourSound ) {
				// Codes outside the Bopomofo block that are not tone marks skip composing and go
				// straight to the editor.
				ZhuYin.getService().sendKeyChar((char)primaryCode);
				return;
			} else if (primaryCode == ZhuyinToneCode.ZeroSound || primaryCode == ZhuyinToneCode.TwoSound || primaryCode == ZhuyinToneCode.ThreeSound || primaryCode == ZhuyinToneCode.FourSound) {
                if (ZhuYin.getComposing().length() == 0) {
                    ZhuYin.getService().sendKeyChar((char)primaryCode);
                    return;
                }
				if(!mICM.IsInsertCodeMode() && compoEndWithZhuyinTone()){
					return;
				}
			}
            // Outside the 12-key layout, a key is rejected when adding it leaves the engine with
            // no candidates, so the composing text only grows along valid spellings. Example: with
            // 'ㄅㄚˇ' composing and 'ㄇ' typed, only 'ㄇ' is checked.
            String str = ZhuYin.getComposing().toString()+(char)primaryCode;
            if (ZhuYinKeyboard.mKbdLayoutStyle.getKbdLayout() != 1 && !haveCandidateOnFullSpell(str)) return;
		}

        // '_' is kept out of separator handling so it stays in the composing text as a syllable
        // terminator.
        if (IMECommonOperator.isWordSeparator(primaryCode) && primaryCode != (int)'_') {
            handleSeparator(primaryCode);
        } else {
            handleCharacter(primaryCode, keyCodes);
        }
		// Cancel the just reverted state
        ZhuYin.setJustRevertedSeparator(null);
	}

    @Override
    public void refreshSymbol_12KEY(int primaryCode) {
        // Predicting is off while the multi-tap table is consulted and is turned back on only to
        // commit. When MultiType_Input returns more than one character, the old composing text is
        // committed and the pressed code starts a fresh composing text; otherwise the
        // single-character result replaces it. Each call restarts the tap clock and queues a timer
        // check.
        ZhuYin.setPredicting(false);
        String CompoText = m12KEY.MultiType_Input(primaryCode, ZhuYin.getComposing().toString());
        if (CompoText.length() > 1) {
            ZhuYin.setPredicting(true);
            sendCompoTextAndClearAll();
            (ZhuYin.getComposing()).append((char) primaryCode);
        } else {
            (ZhuYin.getComposing()).setLength(0);
            (ZhuYin.getComposing()).append(CompoText);
        }
        if (mService.getCurrentInputConnection() != null) {
            mService.getCurrentInputConnection().setComposingText(ZhuYin.getComposing(), 1);
        }
        m12KEY.setStartTime(System.currentTimeMillis());
        m12KeyHandler.sendEmptyMessageDelayed(MSG_REFRESH_SYMBOL, m12KEYDelayTime);
    }
	
	/**
	 * Returns true when compoText has no terminator, or when the engine reports candidates for the
	 * text after the relevant terminator. If compoText ends with a terminator, the search moves
	 * back to the one before it. Example: for 'ㄅㄚˇ' the tone is at index 2, the search over 'ㄅ'
	 * gives -1, and so all of 'ㄅㄚˇ' is counted; for 'ㄅㄚˇㄇ' only 'ㄇ' is counted.
	 */
	private boolean haveCandidateOnFullSpell(String compoText) {
		boolean result = false;
        int index = getLastToneIndexInComposing(compoText);
        String fullCode = null;
        if(index != -1){
        	iqlog.i(TAG, "Zhuyin Full Spell Mode");
            if(index+1==compoText.length()){
                index = getLastToneIndexInComposing(compoText.substring(0, index-1));
            }
            fullCode = compoText.substring(index+1);
            iqlog.i(TAG, "Full Code= "+fullCode);

            // Mode 2 is the same engine mode that handleCharacter passes to
            // IQ_GetComposingText_SC.
            int GetCount = iqqijni.IQ_GetCandidateCount_SC(2, fullCode, false, 0);
            iqlog.i(TAG, "GetCount= " + GetCount);
            if (GetCount == 0)
            	return result;
        }
        return true;
    }

	/**
	 * True when the composing text ends with '_' or one of the four tone marks, meaning its last
	 * syllable is closed; false when the composing text is empty.
	 */
	public boolean compoEndWithZhuyinTone () {
		boolean result = false;
        if ( ZhuYin.getComposing().length() > 0 ) {
            String strTemp = ZhuYin.getComposing().toString();
            if( strTemp.endsWith("_") ||
                strTemp.endsWith(((char)ZhuyinToneCode.TwoSound) + "") ||
                strTemp.endsWith(((char)ZhuyinToneCode.ThreeSound) + "") ||
                strTemp.endsWith(((char)ZhuyinToneCode.FourSound) + "") ||
                strTemp.endsWith(((char)ZhuyinToneCode.ZeroSound) + "")) {
                	result = true;
            }
        }
		
		return result;
	}
	
	/**
	 * Takes the largest of the last positions of '_' and each tone mark, or -1 when none occurs.
	 * Example: in 'ㄋㄧˇㄏㄠ_' the tone is at 2 and '_' is at 5, so 5 is returned.
	 */
	private int getLastToneIndexInComposing(String compo) {
    	int index = compo.lastIndexOf("_");
		int idx2 = compo.lastIndexOf((char)ZhuyinToneCode.TwoSound+"");
		if(index<idx2)index = idx2;
		int idx3 = compo.lastIndexOf((char)ZhuyinToneCode.ThreeSound+"");
		if(index<idx3)index = idx3;
		int idx4 = compo.lastIndexOf((char)ZhuyinToneCode.FourSound+"");
		if(index<idx4)index = idx4;
		int idx5 = compo.lastIndexOf((char)ZhuyinToneCode.ZeroSound+"");
		if(index<idx5)index = idx5;
    	return index;
    }
	
	@Override
	public void onText(CharSequence text) {
		iqlog.i(TAG, "onText");
        // The base class handles the text, and the insert-code key icon is then refreshed as in
        // onKey.
        super.onText(text);
        if (ZhuYin.getInputView().getKeyboard()instanceof ZhuYinKeyboard)
            ((ZhuYinKeyboard)ZhuYin.getInputView().getKeyboard()).toggleInsertCodeKeyIcon();
	}
	@Override
	public void onPress(int primaryCode) {
		iqlog.i(TAG, "onPress");
		super.onPress(primaryCode);
		// For code -2 in insert-code mode, the composing text is committed before the key takes
		// effect.
		if(primaryCode == -2) {
			if(mICM.IsInsertCodeMode())
				sendCompoTextAndClearAll();
		}
        // Any press leaves trans-to-one-word mode. In the 12-key layout it also clears the flag
        // set by the previous symbol tap, so that flag only describes the latest key.
        if(ZhuYin.getUserDictionary().isTransToOneWordMode())
            ZhuYin.getUserDictionary().setTransToOneWordMode(false);
		if (ZhuYinKeyboard.mKbdLayoutStyle.getKbdLayout() == 1)
			ZhuYin.setSymbolPressed_12KEY(false);
		
	}
	@Override
	public void onRelease(int primaryCode) {
		iqlog.i(TAG, "onRelease");
		super.onRelease(primaryCode);
		// In the 12-key Bopomofo layout, the shared icon key shows the tone icon while a syllable
		// is being composed and the earth icon otherwise. Releasing the 12-key punctuation key
		// always picks the earth icon.
		if (ZhuYinKeyboard.mKbdLayoutStyle.getKbdLayout() == 1 && !getKeyboardSwitcher().is12KeySymbolsKBD()) {
            if ((ZhuYin.getComposing().length() > 0) && (primaryCode != OnKeyFunctionCode.Func_12Key_Punctuation)) {
                ZhuYinKeyboard.mKbdLayoutStyle.setIcon_Earth_Tone(ZhuYinKeyboard.mKbdLayoutStyle._12Key_IconTone);
            } else {
                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                    ZhuYinKeyboard.mKbdLayoutStyle.setIcon_Earth_Tone(ZhuYinKeyboard.mKbdLayoutStyle._12Key_IconEarth_1);
                } else {
                    ZhuYinKeyboard.mKbdLayoutStyle.setIcon_Earth_Tone(ZhuYinKeyboard.mKbdLayoutStyle._12Key_IconEarth);
                }
            }
        }
	}
	/**
	 * Swipes in all four directions are only logged; no gesture changes the input.
	 */
	@Override
	public void swipeDown() {
		iqlog.i(TAG, "swipeDown()");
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
	public void swipeUp() {
		iqlog.i(TAG, "swipeUp()");
	}

	@Override
	protected void handleBackspace() {
		iqlog.i(TAG, "handleBackspace()");
		boolean deleteChar = false;
		boolean haveCompos = false;
		
		// Without an input connection, backspace is ignored entirely.
		if(mService.getCurrentInputConnection() != null)
		{
			int ComposingLength = ZhuYin.getComposing().length();
			if (ComposingLength > 0) {
				haveCompos = true;
				if(!mICM.IsInsertCodeMode()) {

					// On a physical keyboard, backspace after a closed syllable removes the whole
					// syllable. The loop keeps deleting until the composing text again ends with a
					// terminator or the word is empty. Example: 'ㄋㄧˇㄏㄠˇ' loses 'ˇ', 'ㄠ' and 'ㄏ'
					// and stops at 'ㄋㄧˇ'. A virtual-keyboard press deletes one character per
					// press.
					boolean deleteMoreUntilNextIS = false;
					if (compoEndWithZhuyinTone() && !mVirtualKeyboardPress)
						deleteMoreUntilNextIS = true;

					do{
						if (ZhuYin.getWord().size() > 0){
							// Word and composing text are trimmed together, so they stay in step.
							ZhuYin.getWord().deleteLast();
							ZhuYin.getComposing().deleteCharAt(ZhuYin.getComposing().length()-1);

							if (compoEndWithZhuyinTone())
								break;
							if (ZhuYin.getWord().size() == 0)
								break;
						}
					} while (deleteMoreUntilNextIS);
					
					// Emptied composing text ends prediction and clears the composing span in the
					// editor.
					if(ZhuYin.getComposing().length() == 0){
						ZhuYin.setPredicting(false);
                        IMECommonOperator.setComposingText("", false);
					}
					ZhuYin.updateSuggestions();
				}
				else{
					// In insert-code mode, the insert-code buffer handles backspace instead.
					mICM.BackspaceInsertCode();
				}
			} else if(ComposingLength == 0) {
				ZhuYin.setPredicting(false);
                IMECommonOperator.setComposingText("", false);
			}
			ZhuYin.updateShiftKeyState(ZhuYin.getService().getCurrentInputEditorInfo());
			TextEntryState.backspace();
			if((ComposingLength == 0)&&(!haveCompos)) {
				
				ZhuYin.getService().sendDownUpKeyEvents(android.view.KeyEvent.KEYCODE_DEL);
			} else {
				// In the undo-commit state, the last committed word is reverted and the method
				// returns before clearing the just-reverted separator.
				if (TextEntryState.getState() == TextEntryState.STATE_UNDO_COMMIT) {
					revertLastWord(deleteChar);
					return;
				} else if (deleteChar) {
					ZhuYin.getService().sendDownUpKeyEvents(android.view.KeyEvent.KEYCODE_DEL);
					if (mDeleteCount > 20) {
						
						ZhuYin.getService().sendDownUpKeyEvents(android.view.KeyEvent.KEYCODE_DEL);
					}
				}
			}
			ZhuYin.setJustRevertedSeparator(null);
		}
	}

	@Override
	protected void handleCharacter(int primaryCode, int [] keyCodes) {
		iqlog.i(TAG, "handleCharacter()");
        // Existing composing text means a syllable is in progress, so prediction is forced on. A
        // fresh alphabet key with prediction on starts a new word with empty composing text and a
        // reset word.
        if (ZhuYin.getComposing().length() > 0) ZhuYin.setPredicting(true);
        if (ZhuYin.isAlphabet(primaryCode) && ZhuYin.isPredictionOn() && !ZhuYin.isPredicting()) {
            ZhuYin.setPredicting(true);
            ZhuYin.getComposing().setLength(0);
            ZhuYin.getWord().reset();
        }

		if (ZhuYin.isPredicting()) {
			if (ZhuYin.getInputView().isShifted() &&
					ZhuYin.getComposing().length() == 0) {
				ZhuYin.getWord().setCapitalized(true);
			}
			// In the 12-key layout, a leading non-alphabet character is a pending multi-tap symbol
			// and is committed before the new letter starts.
			if ( ZhuYinKeyboard.mKbdLayoutStyle.getKbdLayout() == 1 && ZhuYin.getComposing().length() > 0) {
				int firstWord = ZhuYin.getComposing().codePointAt(0);
				if (!isAlphabet(firstWord)){
					mService.getCurrentInputConnection().commitText(ZhuYin.getComposing(), 1);					// 將與輸入法無關的手打符號一起上屏
					ZhuYin.getComposing().delete(0, ZhuYin.getComposing().length());
				}
			}
			// In insert-code mode, the single character goes to the insert-code buffer and the
			// composing text is left as it is.
			if(mICM.IsInsertCodeMode()){
				String InsertKeyCode_ICM = new String();
				InsertKeyCode_ICM += (char) primaryCode;
				mICM.InsertCode(InsertKeyCode_ICM);
			}
			else{

				// The 12-key layout rewrites the whole composing text from the multi-tap table;
				// other layouts append the key.
				if ( ZhuYinKeyboard.mKbdLayoutStyle.getKbdLayout() == 1) {
					String CompoText = m12KEY.MultiType_Input(primaryCode, ZhuYin.getComposing().toString());
					ZhuYin.getComposing().delete(0, ZhuYin.getComposing().length());
					(ZhuYin.getComposing()).append(CompoText);
				}
				else { ZhuYin.getComposing().append((char) primaryCode); }

				
				// The native engine turns the raw key sequence into display text. On either error
				// string, the typed text is committed and the method returns without recording the
				// key in TextEntryState.
				String IQ_CompoText = iqqijni.IQ_GetComposingText_SC(2, ZhuYin.getComposing().toString(), 0);
				iqlog.i(TAG,"IQ_CompoText:"+IQ_CompoText);
                if( IQ_CompoText.equals("_ERROR_KEYCODE") || IQ_CompoText.equals("_ERROR_INITIAL") ){
                    ZhuYin.commitTyped(mService.getCurrentInputConnection());
                    return;
                }
				// Replace Bopomofo code in Composing.
				ZhuYin.getComposing().delete(0, ZhuYin.getComposing().length());
				ZhuYin.getComposing().append(IQ_CompoText);

				// The word is rebuilt with one element per character of the engine text, so it
				// matches the composing text that backspace trims.
				if ( ZhuYinKeyboard.mKbdLayoutStyle.getKbdLayout() == 1) {
					ZhuYin.getWord().reset();
					for (int i = 0; i < IQ_CompoText.length(); i++) {
	                	ZhuYin.getWord().add(IQ_CompoText.charAt(i), keyCodes);
	                }
				} else {
					// add keyCode
	                ZhuYin.getWord().add(primaryCode, keyCodes);

	                // full spell mode: reorder the syllable typed after the last tone
	                if(!mVirtualKeyboardPress){
						// Only the letters after the last terminator are reordered, and only while
						// that syllable is still open; composing text with no terminator yet keeps
						// its typed order. Example: 'ㄅㄚˇㄚㄅ' becomes 'ㄅㄚˇㄅㄚ', and the word is then
						// rebuilt from every composing character.
						int index = getLastToneIndexInComposing(ZhuYin.getComposing().toString());
	                    if(index!=-1 && !compoEndWithZhuyinTone()){
	                        String incomplete = ZhuYin.getComposing().substring(index+1);

							String finish = reCombine(incomplete);

	                        ZhuYin.getComposing().replace(index+1, ZhuYin.getComposing().length(), finish);
	                        ZhuYin.getWord().reset();
	                        for (int i = 0; i < ZhuYin.getComposing().length(); i++) {
	                            ZhuYin.getWord().add(ZhuYin.getComposing().charAt(i), keyCodes);
	                        }
	                    }
	                }
				}
				// Candidates are refreshed after every accepted key, so the candidate view follows
				// the composing text.
				ZhuYin.updateSuggestions();
			}
		} else {
			// Outside prediction, the character goes straight to the editor.
			ZhuYin.getService().sendKeyChar((char)primaryCode);
		}
        TextEntryState.typedCharacter((char) primaryCode, IMECommonOperator.isWordSeparator(primaryCode));

	}

	/**
	 * Reorders the letters of one open syllable into initial, medial and final order, and in
	 * several cases lets a newly typed letter replace an earlier one. One letter, five or more
	 * letters, or an empty string is returned unchanged.
	 */
	private String reCombine(String incomplete){
		String finish = incomplete;
		switch (incomplete.length()) {
			case 1: {
				return finish;
			}
			// Two letters from the same group keep only the second ('ㄅㄆ' gives 'ㄆ'). A medial
			// before an initial, or a final before any non-final, is swapped ('ㄧㄅ' gives 'ㄅㄧ',
			// 'ㄚㄧ' gives 'ㄧㄚ'). An initial first, or a medial followed by a final, stays as typed.
			case 2: {
				if (ZHUYIN_POSITION_1.contains(incomplete.substring(0, 1))) {
					if (ZHUYIN_POSITION_1.contains(incomplete.substring(1))) {
						finish = finish.substring(1);
					}
				} else if (ZHUYIN_POSITION_2.contains(incomplete.substring(0, 1))) {
					if (ZHUYIN_POSITION_2.contains(incomplete.substring(1))) {
						finish = finish.substring(1);
					} else if (ZHUYIN_POSITION_1.contains(incomplete.substring(1))) {
						finish = new StringBuffer(finish).reverse().toString();
					}
				} else if (ZHUYIN_POSITION_3.contains(incomplete.substring(0, 1))) {
					if (ZHUYIN_POSITION_3.contains(incomplete.substring(1))) {
						finish = finish.substring(1);
					} else {
						finish = new StringBuffer(finish).reverse().toString();
					}
				}
				return finish;
			}
			// Three letters: a trailing initial moves to the front. It keeps both earlier letters
			// when the first is a medial ('ㄧㄚㄅ' gives 'ㄅㄧㄚ') and otherwise only the middle one
			// ('ㄅㄧㄉ' gives 'ㄉㄧ'). A trailing medial replaces the middle letter ('ㄅㄨㄧ' gives 'ㄅㄧ').
			// Any other trailing letter leaves the order as typed.
			case 3: {
				if (ZHUYIN_POSITION_1.contains(incomplete.substring(2))) {
					if (ZHUYIN_POSITION_2.contains(incomplete.substring(0, 1))) {
						finish = new StringBuilder(finish.substring(2)).append(finish.substring(0, 2)).toString();
					} else {
						finish = new StringBuilder(finish.substring(2)).append(finish.substring(1, 2)).toString();
					}
				} else if (ZHUYIN_POSITION_2.contains(incomplete.substring(2))) {
					finish = new StringBuilder(finish.substring(0, 1)).append(finish.substring(2)).toString();
				}
				return finish;
			}
			// Four letters: the first three are treated as initial, medial and final, and the
			// fourth replaces the letter of its own group. So 'ㄅㄧㄚㄉ' gives 'ㄉㄧㄚ', 'ㄅㄧㄚㄨ' gives
			// 'ㄅㄨㄚ' and 'ㄅㄧㄚㄤ' gives 'ㄅㄧㄤ'.
			case 4: {
				String fourth = incomplete.substring(3);
				if (ZHUYIN_POSITION_1.contains(fourth)) {
					finish = new StringBuilder(fourth).append(finish.substring(1, 3)).toString();
				} else if (ZHUYIN_POSITION_2.contains(fourth)) {
					finish = new StringBuilder(finish.substring(0, 1)).append(fourth).append(finish.substring(2, 3)).toString();
				} else if (ZHUYIN_POSITION_3.contains(fourth)) {
					finish = new StringBuilder(finish.substring(0, 2)).append(fourth).toString();
				}
				return finish;
			}
			default: {
				return finish;
			}
		}
	}

	@Override
	protected void handleSeparator(int primaryCode) {
		boolean pickedDefault = false;
		InputConnection ic = mService.getCurrentInputConnection();
		if (ic != null) {
			// The commit and the separator are wrapped in one batch edit, so the editor applies
			// them together.
			ic.beginBatchEdit();
		}
		if (ZhuYin.isPredicting()) {
			// With auto-correct on, the best suggestion is picked instead of the raw text. That is
			// skipped when the separator is an apostrophe or repeats the separator that was just
			// reverted; typing the same separator again after an undo therefore commits the typed
			// text.
			if (ZhuYin.isAutoCorrectOn() && primaryCode != '\'' 
					&& (ZhuYin.getJustRevertedSeparator() == null 
					|| ZhuYin.getJustRevertedSeparator().length() == 0 
					|| ZhuYin.getJustRevertedSeparator().charAt(0) != primaryCode)) {
				pickDefaultSuggestion();
				pickedDefault = true;
			} else {
				ZhuYin.commitTyped(ic);
			}
		}
		// The separator is typed here only when no suggestion was picked.
		if (!pickedDefault) {
			ZhuYin.getService().sendKeyChar((char)primaryCode);
			TextEntryState.typedCharacter((char) primaryCode, true);
		}
		if (TextEntryState.getState() == TextEntryState.STATE_PUNCTUATION_AFTER_ACCEPTED &&
				primaryCode != '\n') {
			swapPunctuationAndSpace();
		}
		// If the composing text is now empty, the best word is cleared before TextEntryState
		// records the accepted default.
		if (pickedDefault && ZhuYin.getBestWord() != null) {
            if (ZhuYin.getComposing().length() == 0) ZhuYin.setBestWord("");
			TextEntryState.acceptedDefault(ZhuYin.getWord().getTypedWord(), ZhuYin.getBestWord());
		}
		ZhuYin.updateShiftKeyState(ZhuYin.getService().getCurrentInputEditorInfo());
		if (ic != null) {
			ic.endBatchEdit();
		}
	}

	@Override
	protected void changeKeyboardMode() {

		iqlog.i(TAG, "changeKeyboardMode()");
        ZhuYin.getKeyboardSwitcher().toggleZhuYinSymbols();
        ZhuYin.updateShiftKeyState(ZhuYin.getService().getCurrentInputEditorInfo());
	}

	@Override
	protected void switchTo12KeySymbolsKBD() {
        iqlog.i(TAG, "switchTo12KeySymbolsKBD()");
        // The multi-tap table is chosen after the toggle, so it matches the keyboard now shown:
        // symbols on the 12-key symbols keyboard, Bopomofo otherwise.
        ZhuYin.getKeyboardSwitcher().toggle12KeySymbolsKBD();
        if (ZhuYin.getKeyboardSwitcher().is12KeySymbolsKBD()) {
            m12KEY.MultiType_KeyDefine(m12KEY.mSymbols);
        } else {
            m12KEY.MultiType_KeyDefine(m12KEY.mBoPoMoFo);
        }
        ZhuYin.updateShiftKeyState(mService.getCurrentInputEditorInfo());
    }

	@Override
	protected void pickDefaultSuggestion() {
        iqlog.i(TAG, "pickDefaultSuggestion()");

        // Suggestions are refreshed first, so the best word reflects the current composing text.
        // With no best word, nothing is picked or recorded.
        ZhuYin.updateSuggestions();

        if (ZhuYin.getBestWord() != null) {
            TextEntryState.acceptedDefault(ZhuYin.getWord().getTypedWord(), ZhuYin.getBestWord());
            ZhuYin.setJustAccepted(true);
            ZhuYin.pickSuggestion(ZhuYin.getBestWord());
            TextEntryState.typedCharacter(' ', true);
        }
	}

	@Override
	protected void updateShiftKeyState(EditorInfo attr) {
		// The EditorInfo argument is not used; shift state follows the service's current editor
		// info.
		ZhuYin.updateShiftKeyState(mService.getCurrentInputEditorInfo());
	}

	@Override
	protected void switchInputMethod() {
		ZhuYin.getService().switchInputMethod("IQ://circularswitch/ZhuYin");
	}

	@Override
	protected int getCurrentIMENumber() {
		return ZhuYin.getIMENumber();
	}

	@Override
	protected BaseKeyboardSwitcher getKeyboardSwitcher() {
		return ZhuYin.getKeyboardSwitcher();
	}

	@Override
	protected void pickSuggestion(CharSequence suggestion) {
		ZhuYin.pickSuggestion(suggestion);
		
	}

	@Override
	protected void sendCompoTextAndClearAll() {
		// The timer message calls the same ZhuYin method, so both commit paths clear the same
		// shared state.
		ZhuYin.sendCompoTextAndClearAll();
		
	}

	@Override
	protected void commitTyped(InputConnection ic) {
		ZhuYin.commitTyped(ic);
	}

}
