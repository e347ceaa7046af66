/*
 * Picks and builds the Italian keyboards for the base switcher. getXmlLayout maps the current
 * layout style plus CommonConfig flags to one XML resource and stores it as the QWERTY, IM and URL
 * resource alike, so those three modes share a layout. setCurrentKeyboardLayout and
 * toggleItalianIME run it before the base toggle. initCurrentKeyboard then creates the keyboard
 * for the requested mode, building the two symbol pages only once and reusing them. getXmlLayout
 * passes the stored mode to the separate-style lookup, which is why setKeyboardMode records the
 * mode.
 */
package iqt.iqqi.inputmethod.Italian;

import android.inputmethodservice.InputMethodService;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

/**
 * KeyboardSwitcher class for Intelligent Keyboard (IQQi)
 * 
 *
 */
public class KeyboardSwitcher extends BaseKeyboardSwitcher {

	private static final String TAG = "===KeyboardSwitcher";
	
	public KeyboardSwitcher(InputMethodService context) {
		super(context);
	}
	public static final int KEYBOARDMODE_NORMAL = R.id.italian_mode_normal;
	public static final int KEYBOARDMODE_URL = R.id.italian_mode_url;
	public static final int KEYBOARDMODE_EMAIL = R.id.italian_mode_email;
	public static final int KEYBOARDMODE_IM = R.id.italian_mode_im;
	@Override
	protected void setKeyboardLayoutXML() {
		iqlog.i(TAG, "setKeyboardLayoutXML()");
		// Starting values only; getXmlLayout overwrites all three with the style-based resource.
		mQwertyKeyboard_ResID = R.xml.italian_kbd_qwerty;
		mIMKeyboard_ResID = R.xml.italian_kbd_qwerty;
		mUrlKeyboard_ResID = R.xml.italian_kbd_qwerty;
	}
	
	/**
	 * Set the keyboard mode.
	 * 
	 * @param mode
	 *            one of the mode constants of BaseKeyboardSwitcher.
	 * @param imeOptions
	 *            the IME options of the current editor.
	 */
	public void setKeyboardMode(int mode, int imeOptions) {
		iqlog.i(TAG, "setKeyboardMode()");
		
		// Stored before the base call; mMode is the value getXmlLayout hands to getSeparateResID.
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
	protected KeyboardFramwork initCurrentKeyboard(int mode, int layout){
		iqlog.i(TAG, "initCurrentKeyboard():");
		// Text, URL and IM modes get a new keyboard on each call, while the symbol pages are built
		// once and page 1 is shown. An unlisted mode returns whatever mCurrentKeyboard already
		// held.
		switch (mode) {
		case BaseKeyboardSwitcher.MODE_TEXT:
			mCurrentKeyboard = new ItalianKeyboard(mContext,
					layout, KEYBOARDMODE_NORMAL);
			break;
		case BaseKeyboardSwitcher.MODE_SYMBOLS:
			if (mSymbolsKeyboardPage1 == null) {
				mSymbolsKeyboardPage1 = new ItalianKeyboard(mContext,
						mSymbolsKeyboardPage1_ResID);
			}
			if (mSymbolsKeyboardPage2 == null) {
				mSymbolsKeyboardPage2 = new ItalianKeyboard(mContext,
						mSymbolsKeyboardPage2_ResID);
			}
			mCurrentKeyboard = mSymbolsKeyboardPage1;
			break;
		case BaseKeyboardSwitcher.MODE_URL:
			mCurrentKeyboard = new ItalianKeyboard(mContext,
					layout, KEYBOARDMODE_URL);
			break;
		case BaseKeyboardSwitcher.MODE_IM:
			mCurrentKeyboard = new ItalianKeyboard(mContext,
					layout, KEYBOARDMODE_IM);
			break;
		}
		return mCurrentKeyboard;
	}
	
	public  int getXmlLayout(){
		final int Layout = KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout();
		int ResId = R.xml.italian_kbd_qwerty;
		// For example, plain QWERTY on a smart-TV build picks one of the pure-number variants. The
		// pure-number style keeps the default italian_kbd_qwerty unless one of its config flags is
		// set.
		switch (Layout) {
		case KeyboardFramwork.BaseKbdLayoutStyle.KEYBOARD_LAYOUT_STYLE_QWERTY:
			if(CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT){
				if(CommonConfig.SUPPORT_QUANTA_REQUIREMENT)
					ResId = R.xml.italian_kbd_qwerty_pure_num_switch;
				else
					ResId = R.xml.italian_kbd_qwerty_pure_num;
			} else {
				ResId = R.xml.italian_kbd_qwerty;
			}
			break;
		case KeyboardFramwork.BaseKbdLayoutStyle.KEYBOARD_LAYOUT_STYLE_QWERTY_PURE_NUM:
			if(CommonConfig.SUPPORT_LENOVO)
				ResId = R.xml.italian_lenovo_kbd_qwerty_pure_num;
			else if(CommonConfig.SUPPORT_HISENSE)
				ResId = R.xml.italian_hisense_kbd_qwerty_pure_num;
			break;
		case KeyboardFramwork.BaseKbdLayoutStyle.KEYBOARD_LAYOUT_STYLE_QWERTY_PURE_NUM_ABC:
			if(CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT){
				if(CommonConfig.SUPPORT_QUANTA_REQUIREMENT)
					ResId = R.xml.italian_kbd_qwerty_pure_num_switch_abc;
				else
					ResId = R.xml.italian_kbd_qwerty_pure_num_abc;
			} else {
				ResId = R.xml.italian_kbd_qwerty_pure_num_abc;
			}
			break;
		case KeyboardFramwork.BaseKbdLayoutStyle.KEYBOARD_LAYOUT_STYLE_SEPARATE:
			if(CommonConfig.SUPPORT_LENOVO){
				mQwertyKeyboard_ResID = R.xml.italian_lenovo_separation_kbd_qwerty_pure_num;
			}
			ResId = getSeparateResID(mMode);
			break;
		default:
			ResId = R.xml.italian_kbd_qwerty;
		}

		mQwertyKeyboard_ResID = ResId;
		mIMKeyboard_ResID = ResId;
		mUrlKeyboard_ResID = ResId;
		return ResId;
	}
	
	public void toggleItalianSymbols(){
		iqlog.i(TAG, "toggleItalianSymbols()");
		// Uses fixed symbol resources rather than the page ResID fields, so whichever creates a
		// page first, initCurrentKeyboard or this method, decides that page's layout.
		if (mSymbolsKeyboardPage1 == null){
			mSymbolsKeyboardPage1 = new ItalianKeyboard(mContext,
					R.xml.iqqi_kbd_symbols);
		}
		if (mSymbolsKeyboardPage2 == null){
			mSymbolsKeyboardPage2 = new ItalianKeyboard(mContext,
					R.xml.iqqi_kbd_symbols_shift);
		}
		super.toggleSymbols();
	}
	
	@Override
	public void toggle12Keyboard() {
		//Italian has no 12-key keyboard
	}

	@Override
	public void toggleTextToolbox() {
		// The toolbox keyboard is rebuilt on each toggle before the base toggle runs.
		mCurrentKeyboard = new ItalianKeyboard(mContext,
				mTextToolboxKeyboard_ResID);
		super.toggleTextToolbox();
	}
	
	public void toggleItalianIME(){
		iqlog.i(TAG, "toggleItalianIME()");
		// Refreshes the layout resource from the current style so the base toggle builds from it.
		setCurrentKeyboardLayout();
		super.toggleIME();
	}

}
