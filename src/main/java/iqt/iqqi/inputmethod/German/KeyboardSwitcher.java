/*
 * Chooses and builds the German keyboard layouts for the base switcher. getXmlLayout picks an XML
 * resource from the layout style, the platform flags in CommonConfig and
 * GermanConfig.mHardKeyboardType, then writes it to the qwerty, IM and URL resource fields.
 * initCurrentKeyboard turns a mode number into a GermanKeyboard. The toggle methods create the
 * German keyboard first and then let the base class do the switching.
 */
package iqt.iqqi.inputmethod.German;

import android.inputmethodservice.InputMethodService;

import iqt.iqqi.inputmethod.German.config.GermanConfig;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class KeyboardSwitcher extends BaseKeyboardSwitcher{
	
	public static final int KEYBOARDMODE_NORMAL = R.id.german_mode_normal;
	public static final int KEYBOARDMODE_URL = R.id.german_mode_url;
	public static final int KEYBOARDMODE_EMAIL = R.id.german_mode_email;
	public static final int KEYBOARDMODE_IM = R.id.german_mode_im;
	
	private static final String TAG = "===KeyboardSwitcher";
	
	public KeyboardSwitcher(InputMethodService context) {
		super(context);
	}
	
	@Override
	protected void setKeyboardLayoutXML(){
		iqlog.i(TAG, "setKeyboardLayoutXML()");
		mQwertyKeyboard_ResID = R.xml.german_kbd_qwerty;
		mIMKeyboard_ResID = R.xml.german_kbd_qwerty;
		mUrlKeyboard_ResID = R.xml.german_kbd_qwerty;
	}
	
	/**
	 * mMode is stored before the base call, so later getXmlLayout calls pass the new mode to
	 * getSeparateResID.
	 */
	public void setKeyboardMode(int mode, int imeOptions) {
		iqlog.i(TAG, "setKeyboardMode()");
		mMode = mode;
		mImeOptions = imeOptions;
		super.setKeyboardMode(mode);
	}
	
	@Override
	public void setCurrentKeyboardLayout() {
		iqlog.i(TAG, "setCurrentKeyboardLayout()");
		mCurrentKeyboard_ResID = getXmlLayout();
	}
	
	@Override
	protected KeyboardFramwork initCurrentKeyboard(int mode, int resId){
		iqlog.i(TAG, "initCurrentKeyboard():");
		// Modes 1, 4 and 6 build a new keyboard on each call, and mode 2 reuses lazily built
		// symbol pages and shows page 1. Any other mode leaves mCurrentKeyboard unchanged and
		// returns it.
		switch (mode) {
		case 1:
			mCurrentKeyboard = new GermanKeyboard(mContext, resId, KEYBOARDMODE_NORMAL);
			break;
		case 2:
			if (mSymbolsKeyboardPage1 == null) {
				mSymbolsKeyboardPage1 = new GermanKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
			}
			if (mSymbolsKeyboardPage2 == null) {
				mSymbolsKeyboardPage2 = new GermanKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
			}
			mCurrentKeyboard = mSymbolsKeyboardPage1;
			break;
		case 4:
			mCurrentKeyboard = new GermanKeyboard(mContext, resId, KEYBOARDMODE_URL);
			break;
		case 6:
			mCurrentKeyboard = new GermanKeyboard(mContext, resId, KEYBOARDMODE_IM);
			break;
		default:
			break;
		}
		return mCurrentKeyboard;
	}
	
	protected int getXmlLayout(){
		int Layout = KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout();
		int ResId = R.xml.german_kbd_qwerty;
		switch (Layout) {
			// Style 0 picks the pure-number variant when the smart TV flag is set, and a Swiss
			// variant when the hard keyboard type is 1.
			case 0:
				if( CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
					if (GermanConfig.mHardKeyboardType == 1) {
						ResId = R.xml.german_swiss_kbd_qwerty_pure_num;
					} else {
						ResId = R.xml.german_kbd_qwerty_pure_num;
					}
				} else {
					if (GermanConfig.mHardKeyboardType == 1) {
						ResId = R.xml.german_swiss_kbd_qwerty;
					} else {
						ResId = R.xml.german_kbd_qwerty;
					}
				}
				break;
			case 5:
				// mQwertyKeyboard_ResID is set before getSeparateResID runs; the result of that
				// call becomes the chosen layout.
				if(CommonConfig.SUPPORT_LENOVO) {
					mQwertyKeyboard_ResID = R.xml.german_lenovo_separation_kbd_qwerty_pure_num;
				} else {
					mQwertyKeyboard_ResID = R.xml.german_kbd_qwerty;
				}
				ResId = getSeparateResID(mMode);
				break;
			case 4:
				if(CommonConfig.SUPPORT_LENOVO){
					ResId = R.xml.german_lenovo_kbd_qwerty_pure_num;
				} else if(CommonConfig.SUPPORT_HISENSE) {
					ResId = R.xml.german_hisnse_kbd_qwerty_pure_num;
				} else {
					ResId = R.xml.german_kbd_qwerty;
				}
				break;
			// Other styles keep the default german_kbd_qwerty.
			default:
				break;
		}
		// All three resource fields end up equal, whatever branch ran.
		mQwertyKeyboard_ResID = ResId;
		mIMKeyboard_ResID = ResId;
		mUrlKeyboard_ResID = ResId;
		return ResId;
	}


	public void toggleGermanSymbols() {
		iqlog.i(TAG, "toggleGermanSymbols()");
		// Both symbol pages are built on first use only, so toggleSymbols always has two German
		// pages to switch between.
		if (mSymbolsKeyboardPage1 == null) {
			mSymbolsKeyboardPage1 = new GermanKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
		}
		if (mSymbolsKeyboardPage2 == null) {
			mSymbolsKeyboardPage2 = new GermanKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
		}
		super.toggleSymbols();
	}
	
	@Override
	public void toggleTextToolbox() {
		mCurrentKeyboard = new GermanKeyboard(mContext,mTextToolboxKeyboard_ResID);
		super.toggleTextToolbox();
	}
	
	@Override
	public void toggle12Keyboard(){
		mCurrentKeyboard = new GermanKeyboard(mContext, m12KeyKeyboard_ResId) ;
		super.toggle12Keyboard();
	}
	
	public void toggleGermanIME() {
		iqlog.i(TAG, "toggleGermanIME()");
		// The layout resource is worked out again before toggling, so a changed layout style or
		// hard keyboard type takes effect.
		setCurrentKeyboardLayout();
		super.toggleIME();
	}
}
