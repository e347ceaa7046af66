/*
 * Chooses and builds the Norwegian keyboards on top of the shared switcher base class. The
 * keyboard mode and IME options are stored first, a layout resource is picked from the global
 * layout style, and keyboard objects are created for that resource. Every keyboard this class
 * creates is a NorwegianKeyboard. Each toggle method sets the current keyboard or its resource
 * here, then hands control to the base class.
 */
package iqt.iqqi.inputmethod.Norwegian;

import android.inputmethodservice.InputMethodService;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class KeyboardSwitcher extends BaseKeyboardSwitcher {
	
	private static final String TAG = "===KeyboardSwitcher";

	public static final int   KEYBOARDMODE_NORMAL   = R.id.norwegian_mode_normal;
	public static final int   KEYBOARDMODE_URL      = R.id.norwegian_mode_url;
	public static final int   KEYBOARDMODE_EMAIL    = R.id.norwegian_mode_email;
	public static final int   KEYBOARDMODE_IM       = R.id.norwegian_mode_im;

	public KeyboardSwitcher(InputMethodService context) {
		super(context);
	}

	@Override
	protected void setKeyboardLayoutXML() {
		iqlog.i(TAG, "setKeyboardLayoutXML()");

		// Default resources until getXmlLayout runs. From then on, the QWERTY, IM and URL IDs all
		// get whatever resource that method picks.
		mQwertyKeyboard_ResID = R.xml.norwegian_kbd_qwerty;
		mIMKeyboard_ResID     = R.xml.norwegian_kbd_qwerty;
		mUrlKeyboard_ResID    = R.xml.norwegian_kbd_qwerty;
		m12KeyKeyboard_ResId  = R.xml.norwegian_kbd_12key;
	}
	
	public void setKeyboardMode(int mode, int Options) {
		iqlog.i(TAG, "setKeyboardMode()");
		// Stored before calling the base class, so later steps such as getSeparateResID(mMode) and
		// setImeOptions see the new mode and options.
		mMode = mode;
		mImeOptions = Options;

		super.setKeyboardMode(mode);
	}
	
	@Override
	public void setCurrentKeyboardLayout() {
		iqlog.i(TAG, "setCurrentKeyboardLayout()");
		mCurrentKeyboard_ResID = getXmlLayout();
	}
	
	@Override
	protected KeyboardFramwork initCurrentKeyboard(int Mode, int ResID) {
		iqlog.i(TAG, "initCurrentKeyboard():");
		
		// Only modes 1, 2, 4 and 6 are handled. Any other mode leaves the previous current
		// keyboard in place and returns it.
		switch(Mode) {
			case 1:
				mCurrentKeyboard = new NorwegianKeyboard(mContext,ResID, KEYBOARDMODE_NORMAL);
				break;
			case 2:
				// The two symbol pages are built once and then reused. If toggleNorwegianSymbols
				// built them first, its resources stay.
				if (mSymbolsKeyboardPage1 == null)
					mSymbolsKeyboardPage1 = new NorwegianKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
				if (mSymbolsKeyboardPage2 == null)
					mSymbolsKeyboardPage2 = new NorwegianKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
				mCurrentKeyboard = mSymbolsKeyboardPage1;
				break;
					
			case 6:
				mCurrentKeyboard = new NorwegianKeyboard(mContext,ResID, KEYBOARDMODE_IM);
				break;
					
			case 4:
				mCurrentKeyboard = new NorwegianKeyboard(mContext,ResID, KEYBOARDMODE_URL);
				break;
		}
		
		return mCurrentKeyboard;
	}

	/**
	 * Maps the layout style to a resource. Some styles have a variant chosen by a CommonConfig
	 * flag; style 5 defers to getSeparateResID with the stored mode. A style not listed here
	 * leaves -1.
	 */
	public int getXmlLayout() {
		int ResId = -1;

		switch (KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout())
		{
			case 0:
				if(CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
					ResId = R.xml.norwegian_kbd_qwerty_pure_num;
				}
				else {
					ResId = R.xml.norwegian_kbd_qwerty;
				}
				break;
			case 1:
				ResId = R.xml.norwegian_kbd_12key;
				break;
			case 4:
				if(CommonConfig.SUPPORT_LENOVO) {
					ResId = R.xml.norwegian_lenovo_kbd_qwerty_pure_num;
				}
				else {
					ResId = R.xml.norwegian_kbd_qwerty;
				}
				break;
			case 2:
				if(CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
					ResId = R.xml.norwegian_kbd_mic_pure_num;
				}
				else {
					ResId = R.xml.norwegian_kbd_mic;
				}
				break;
			case 5:
				if(CommonConfig.SUPPORT_LENOVO) {
					mQwertyKeyboard_ResID = R.xml.norwegian_lenovo_separation_kbd_qwerty_pure_num;
				}
				else {
					mQwertyKeyboard_ResID = R.xml.norwegian_kbd_qwerty;
				}
				ResId = getSeparateResID(mMode);
				break;
		}
		// The chosen ID is copied into the QWERTY, IM and URL slots, so those keyboard types share
		// one layout.
		mQwertyKeyboard_ResID = ResId;
		mIMKeyboard_ResID = ResId;
		mUrlKeyboard_ResID = ResId;

		return ResId;
	}
	
	@Override
    public void toggle12KeySymbolsKBD() {
		iqlog.i(TAG, "toggle12KeySymbolsKBD()");
		
		// If the 12-key symbols keyboard is not showing, it is built, given the stored IME options
		// and shown. Otherwise the base class switches away from it.
		if (super.is12KeySymbolsKBD() == false) {
			mCurrentKeyboard = new NorwegianKeyboard(mContext, m12KeySymbolsKeyboard_ResID);
			mCurrentKeyboard_ResID   = m12KeySymbolsKeyboard_ResID ;
			mCurrentKeyboard.setImeOptions(mContext.getResources(), mMode, mImeOptions);
			getInputView().setKeyboard(mCurrentKeyboard);
		} else {
			super.toggle12KeySymbolsKBD();
		}
    }
	
	public void toggleNorwegianSymbols() {
		iqlog.i(TAG, "toggleNorwegianSymbols()");
		// Symbol pages that do not exist yet are filled with the shared symbol layouts before the
		// base class switches to them.
		if (mSymbolsKeyboardPage1 == null) {
			mSymbolsKeyboardPage1 = new NorwegianKeyboard(mContext, R.xml.iqqi_kbd_symbols);
		}
		if (mSymbolsKeyboardPage2 == null) {
			mSymbolsKeyboardPage2 = new NorwegianKeyboard(mContext, R.xml.iqqi_kbd_symbols_shift);
		}
		super.toggleSymbols();
	}

	@Override
	public void toggleTextToolbox() {
		// The Norwegian keyboard is set before calling the base class, which then uses it instead
		// of building its own.
		mCurrentKeyboard = new NorwegianKeyboard(mContext,  mTextToolboxKeyboard_ResID);
		super.toggleTextToolbox();
	}

	@Override
	public void toggle12Keyboard() {
		mCurrentKeyboard = new NorwegianKeyboard(mContext, m12KeyKeyboard_ResId);
		super.toggle12Keyboard();
    }

	public void toggleNorwegianIME() {
		iqlog.i(TAG, "toggleNorwegianIME()");
		// The layout resource is refreshed first, so the base class switches to the layout for the
		// current style.
		setCurrentKeyboardLayout();
		super.toggleIME();	
	}
}
