/*
 * Chooses and builds the Turkish keyboard layouts. getXmlLayout maps the base layout style and the
 * current page to an XML resource, setCurrentKeyboardLayout stores that resource, and
 * initCurrentKeyboard builds a TurkishKeyboard for the requested mode. toggleSymbols switches
 * between the symbol pages and the mode's keyboard, creating both symbol pages the first time they
 * are needed. setKBDPage runs toggleIME so that the new page's layout is chosen before the base
 * class rebuilds. The mMode and mImeOptions saved by setKeyboardMode are reused by toggleSymbols
 * and resetKeyboardMode.
 */
package iqt.iqqi.inputmethod.Turkish;

import android.inputmethodservice.InputMethodService;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class KeyboardSwitcher extends BaseKeyboardSwitcher{
	private static final String TAG = "===KeyboardSwitcher";

	/**
	 * These resource ids are passed as the mode argument of TurkishKeyboard for the normal, URL
	 * and IM keyboards.
	 */
	public static final int KEYBOARDMODE_NORMAL = R.id.turkish_mode_normal;
	public static final int KEYBOARDMODE_URL = R.id.turkish_mode_url;
	public static final int KEYBOARDMODE_EMAIL = R.id.turkish_mode_email;
	public static final int KEYBOARDMODE_IM = R.id.turkish_mode_im;
	
	public KeyboardSwitcher(InputMethodService context) {
		super(context);
	}
	
	@Override
	protected void setKeyboardLayoutXML(){
		iqlog.i(TAG, "setKeyboardLayoutXML()");
		// Defaults only; getXmlLayout later overwrites the page-1 and page-2 qwerty ids. The IM
		// and URL keyboards reuse the page-1 qwerty layout.
		mQwertyKeyboard_ResID = R.xml.turkish_kbd_qwerty_p1;
		mQwertyKeyboard_Page2_ResID= R.xml.turkish_kbd_qwerty_p2;
		mIMKeyboard_ResID = R.xml.turkish_kbd_qwerty_p1;
		mUrlKeyboard_ResID = R.xml.turkish_kbd_qwerty_p1;
	}
	
	/**
	 * Mode and options are stored before the base call, so toggleSymbols and resetKeyboardMode can
	 * rebuild with them later.
	 */
	public void setKeyboardMode(int mode, int imeOptions) {
		iqlog.i(TAG, "setKeyboardMode()");
		mMode = mode;
		mImeOptions = imeOptions;
		super.setKeyboardMode(mode);
	}
	
	@Override
	public void setCurrentKeyboardLayout(){
		iqlog.i(TAG, "setCurrentKeyboardLayout()");
		mCurrentKeyboard_ResID = getXmlLayout();
	}
	
	@Override
	protected KeyboardFramwork initCurrentKeyboard(int Mode, int KeyboardResId){
		iqlog.i(TAG, "initCurrentKeyboard():");
		// Modes 1, 2, 4 and 6 are handled. Any other mode leaves mCurrentKeyboard as it was and
		// returns it. Mode 2 creates each symbol page once and then reuses it.
		switch (Mode) {
		case 1:
			mCurrentKeyboard = new TurkishKeyboard(mContext, KeyboardResId, KEYBOARDMODE_NORMAL);
			break;
		case 2:
			if (mSymbolsKeyboardPage1 == null) mSymbolsKeyboardPage1 = new TurkishKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
			if (mSymbolsKeyboardPage2 == null) mSymbolsKeyboardPage2 = new TurkishKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
			mCurrentKeyboard = mSymbolsKeyboardPage1;
			break;
		case 4:
			mCurrentKeyboard = new TurkishKeyboard(mContext, KeyboardResId, KEYBOARDMODE_URL);
			break;
		case 6:
			mCurrentKeyboard = new TurkishKeyboard(mContext, KeyboardResId, KEYBOARDMODE_IM);
			break;
		}
		return mCurrentKeyboard;
	}
	
	
	public int getXmlLayout() {
		// Layouts 0 and 2 choose the same resources. Layout 4 always uses a pure-number layout,
		// and layout 5 uses the separation layout only with SUPPORT_LENOVO. For example, layout 4
		// on page 1 without SUPPORT_LENOVO gives turkish_kbd_qwerty_p2_pure_num. Any other layout
		// leaves ResId at -1, and that value is still stored and returned.
		int Layout = KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout();
		int ResId = -1;
		switch (Layout) {
			case 0:
				if(getKBDPage()==0){
					if(CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT){
						ResId = R.xml.turkish_kbd_qwerty_p1_pure_num;
					}else{
						ResId = R.xml.turkish_kbd_qwerty_p1;
					}
				} else {
					if(CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT){
						ResId = R.xml.turkish_kbd_qwerty_p2_pure_num;
					}else{
						ResId = R.xml.turkish_kbd_qwerty_p2;
					}
				}
				break;
			case 2:
				if(getKBDPage()==0){
					if(CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT){
						ResId = R.xml.turkish_kbd_qwerty_p1_pure_num;
					} else{
						ResId = R.xml.turkish_kbd_qwerty_p1;
					}
				} else {
					if(CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT){
						ResId = R.xml.turkish_kbd_qwerty_p2_pure_num;
					} else{
						ResId = R.xml.turkish_kbd_qwerty_p2;
					}
				}
				break;
			case 4:
				if(getKBDPage()==0){
					if(CommonConfig.SUPPORT_LENOVO){
						ResId = R.xml.turkish_lenovo_kbd_qwerty_p1_pure_num;
					}else{
						ResId = R.xml.turkish_kbd_qwerty_p1_pure_num;
					}
				} else {
					if(CommonConfig.SUPPORT_LENOVO){
						ResId = R.xml.turkish_lenovo_kbd_qwerty_p2_pure_num;
					}else{
						ResId = R.xml.turkish_kbd_qwerty_p2_pure_num;
					}
				}
				break;
			case 5:
				if(getKBDPage()==0){
					if(CommonConfig.SUPPORT_LENOVO){
						ResId = R.xml.turkish_lenovo_separation_kbd_qwerty_p1_pure_num;
					}else{
						ResId = R.xml.turkish_kbd_qwerty_p1;
					}
				}else{
					if(CommonConfig.SUPPORT_LENOVO){
						ResId = R.xml.turkish_lenovo_separation_kbd_qwerty_p2_pure_num;
					}else{
						ResId = R.xml.turkish_kbd_qwerty_p2;
					}
				}
				break;
			default:
				break;
		}
		// The chosen id overwrites the page field matching the current page, replacing the default
		// from setKeyboardLayoutXML.
		if(getKBDPage()==0){
			mQwertyKeyboard_ResID = ResId;
		} else {
			mQwertyKeyboard_Page2_ResID = ResId;
		}
		return ResId;
	}
	
	
	@Override
	public void toggleSymbols() {
		iqlog.i(TAG, "toggleTurkishSymbols()");
		// From either symbol page or the text toolbox, this returns to the keyboard for the saved
		// mode. From any other keyboard it shows symbol page 1.
		if (mCurrentKeyboard_ResID == mSymbolsKeyboardPage1_ResID || mCurrentKeyboard_ResID == mSymbolsKeyboardPage2_ResID || mCurrentKeyboard_ResID==mTextToolboxKeyboard_ResID ) {
			setKeyboardMode(mMode);
		} else {
			mCurrentKeyboard_ResID = mSymbolsKeyboardPage1_ResID;
			if (mSymbolsKeyboardPage1 == null) mSymbolsKeyboardPage1 = new TurkishKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
			if (mSymbolsKeyboardPage2 == null) mSymbolsKeyboardPage2 = new TurkishKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
			// The IME options are applied to page 1 only. Page 2 is registered as the shifted
			// symbols keyboard.
			mSymbolsKeyboardPage1.setImeOptions(mContext.getResources(), mMode, mImeOptions);
			getInputView().setKeyboard(mSymbolsKeyboardPage1);
			getInputView().setSymbolsKeyboard(mSymbolsKeyboardPage1);
			getInputView().setSymbolsShiftedKeyboard(mSymbolsKeyboardPage2);
		}
	}
	
	@Override
	public void toggleIME() {
		iqlog.i(TAG, "toggleTurkishIME()");
		// The layout resource is refreshed before the base toggle so that the rebuild uses the
		// current style and page.
		setCurrentKeyboardLayout();
		super.toggleIME();
	}
	
	@Override
	public void toggleTextToolbox() {
		mCurrentKeyboard_ResID = mTextToolboxKeyboard_ResID;
		// A new toolbox keyboard is built on every call; it is not cached like the symbol pages.
		mCurrentKeyboard=new TurkishKeyboard(mContext,mCurrentKeyboard_ResID);
		super.toggleTextToolbox();
	}
	
	public void resetKeyboardMode(InputMethodService imeservice) {
		iqlog.i(TAG, "resetKeyboardMode()");
		// The saved mode is kept and only imeOptions are taken from the current editor.
		setKeyboardMode(mMode, imeservice.getCurrentInputEditorInfo().imeOptions);
	}
	
	@Override
	public void setKBDPage(int Page){
		// toggleIME runs after the page is stored, so getXmlLayout picks up the new page.
		super.setKBDPage(Page);
		toggleIME();
	}
}
