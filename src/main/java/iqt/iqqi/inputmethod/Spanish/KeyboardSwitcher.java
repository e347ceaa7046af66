/*
 * Picks and builds the Spanish keyboards for the shared switcher base class. getXmlLayout reads
 * the current layout style and the CommonConfig flags to choose one XML resource, then stores it
 * as the qwerty, IM and URL resource IDs, and setCurrentKeyboardLayout copies that choice into
 * mCurrentKeyboard_ResID. initCurrentKeyboard turns a mode number into a SpanishKeyboard. The
 * toggle methods prepare the Spanish keyboard or resource first and then hand control to the
 * matching base-class toggle.
 */
package iqt.iqqi.inputmethod.Spanish;

import android.inputmethodservice.InputMethodService;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class KeyboardSwitcher extends BaseKeyboardSwitcher{
	private static final String TAG = "===KeyboardSwitcher";
	public static final int KEYBOARDMODE_NORMAL     = R.id.spanish_mode_normal;
	public static final int KEYBOARDMODE_URL        = R.id.spanish_mode_url;
	public static final int KEYBOARDMODE_EMAIL      = R.id.spanish_mode_email;
	public static final int KEYBOARDMODE_IM         = R.id.spanish_mode_im;
	
	public KeyboardSwitcher(InputMethodService context) {
		super(context);
    }

	/**
	 * Starts all three resource IDs on the plain qwerty XML; getXmlLayout later replaces them with
	 * the style-specific choice.
	 */
	@Override
	protected void setKeyboardLayoutXML(){
		iqlog.i(TAG, "setKeyboardLayoutXML()");		
		mQwertyKeyboard_ResID = R.xml.spanish_kbd_qwerty;
		mIMKeyboard_ResID =R.xml.spanish_kbd_qwerty;
		mUrlKeyboard_ResID = R.xml.spanish_kbd_qwerty;
	}
	
	/**
	 * Mode and IME options are stored in the base fields before delegating, so
	 * getSeparateResID(mMode) in getXmlLayout sees the new mode.
	 */
	public void setKeyboardMode(int mode, int imeOptions) {
		iqlog.i(TAG, "setKeyboardMode()");
		mMode = mode;
		mImeOptions = imeOptions;
		super.setKeyboardMode(mode);	
	}

	/**
	 * The layout is worked out again on every call, so a style changed through setKbdLayout takes
	 * effect the next time this runs, as toggleSpanishIME does.
	 */
	@Override
	public void setCurrentKeyboardLayout(){
		iqlog.i(TAG, "setCurrentKeyboardLayout()");
		mCurrentKeyboard_ResID = getXmlLayout();
	}
	
	@Override
    protected KeyboardFramwork initCurrentKeyboard(int mode, int layout){		
        iqlog.i(TAG, "initCurrentKeyboard():");
		// Modes 1, 4 and 6 build a new keyboard on every call with the normal, URL or IM mode id.
		// Mode 2 builds the two symbol pages only once and shows page 1. Any other mode leaves
		// mCurrentKeyboard unchanged and returns it.
		switch (mode) {
			case 1:
				mCurrentKeyboard = new SpanishKeyboard(mContext, layout, KEYBOARDMODE_NORMAL);
				break;
		
			case 2:
				if (mSymbolsKeyboardPage1 == null) {
					mSymbolsKeyboardPage1 = new SpanishKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
				}
				if (mSymbolsKeyboardPage2 == null) {
					mSymbolsKeyboardPage2 = new SpanishKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
				}
				mCurrentKeyboard = mSymbolsKeyboardPage1;
				break;
			
			case 4:
				mCurrentKeyboard = new SpanishKeyboard(mContext, layout, KEYBOARDMODE_URL);
				break;
				
			case 6:
				mCurrentKeyboard = new SpanishKeyboard(mContext, layout, KEYBOARDMODE_IM);
				break;
			default:
				break;
		}
		
		return mCurrentKeyboard;
    }		
	
	/**
	 * Get Layout XML			
	 * @return Layout XML Res ID		
	 */
	public int getXmlLayout() {
		int Layout = KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout();
		// This stays the result when nothing below matches, e.g. style 1, which has no case, or
		// style 4 with neither vendor flag set.
		int ResId = R.xml.spanish_kbd_qwerty;
		
		switch(Layout) {
			case 0:
				if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
					if (CommonConfig.SUPPORT_QUANTA_REQUIREMENT) {
						ResId = R.xml.spanish_kbd_qwerty_pure_num_switch;
					}
					else {
						ResId = R.xml.spanish_kbd_qwerty_pure_num;
					}
				}
				break;
			case 2:
				if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
					if (CommonConfig.SUPPORT_HISENSE) {
						ResId = R.xml.spanish_hisense_kbd_mic_pure_num;
					}
					else { 
						ResId = R.xml.spanish_kbd_mic_pure_num;
					 }		
				} else {
					ResId = R.xml.spanish_kbd_mic;
				}
				break;
			case 3:
				if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
					if (CommonConfig.SUPPORT_QUANTA_REQUIREMENT) {
						ResId = R.xml.spanish_kbd_qwerty_pure_num_switch_abc;
					}
					else {
						ResId = R.xml.spanish_kbd_qwerty_pure_num_abc;
					}					
				} else {
					ResId = R.xml.spanish_kbd_qwerty_pure_num_abc;
				}
				break;
			case 4:
				if (CommonConfig.SUPPORT_LENOVO) {
					ResId = R.xml.spanish_lenovo_kbd_qwerty_pure_num;
				} else if (CommonConfig.SUPPORT_HISENSE) {
					ResId = R.xml.spanish_hisense_kbd_pure_num;
				}
				
				break;
			// Style 5 takes its resource from getSeparateResID, using the mode stored by
			// setKeyboardMode.
			case 5:
				if (CommonConfig.SUPPORT_LENOVO) {
					mQwertyKeyboard_ResID = R.xml.spanish_lenovo_separation_kbd_qwerty_pure_num;
				} else {
					mQwertyKeyboard_ResID = R.xml.spanish_kbd_qwerty;
				}
				ResId = getSeparateResID(mMode);			
				break;
			default :
				  break;
		}
		
		// All three IDs get the same XML, so the normal, IM and URL modes share one layout.
		mQwertyKeyboard_ResID = ResId;
		mIMKeyboard_ResID = ResId;
		mUrlKeyboard_ResID = ResId;
		return ResId;
	}			
	
	/**
	 * Each symbol page is created only when missing, so repeated toggles reuse the same objects
	 * before the base toggleSymbols runs.
	 */
	public void toggleSpanishSymbols() {
		iqlog.i(TAG, "toggleSpanishSymbols()");
		
		if (mSymbolsKeyboardPage1 == null) {
			mSymbolsKeyboardPage1 = new SpanishKeyboard(mContext, R.xml.iqqi_kbd_symbols);
		}
		if (mSymbolsKeyboardPage2 == null) {
			mSymbolsKeyboardPage2 = new SpanishKeyboard(mContext, R.xml.iqqi_kbd_symbols_shift);
		}
		super.toggleSymbols();	
	}
	
	
	/**
	 * The layout choice is refreshed first, so mCurrentKeyboard_ResID holds the current style's
	 * XML when the base toggleIME runs.
	 */
	public void toggleSpanishIME() {
		iqlog.i(TAG, "toggleSpanishIME()");
		setCurrentKeyboardLayout();
		super.toggleIME();	
	}
	
	/**
	 * mCurrentKeyboard is replaced by a new Spanish keyboard before the base method runs;
	 * toggle12Keyboard below does the same for the 12-key resource.
	 */
	@Override
	public void toggleTextToolbox() {
		mCurrentKeyboard = new SpanishKeyboard(mContext, mTextToolboxKeyboard_ResID);
		super.toggleTextToolbox();	
	}
	
	@Override
	public void toggle12Keyboard() {
		mCurrentKeyboard = new SpanishKeyboard(mContext, m12KeyKeyboard_ResId);
		super.toggle12Keyboard();	
	}
}
