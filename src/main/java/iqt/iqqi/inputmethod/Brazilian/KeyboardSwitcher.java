/*
 * Selects and builds Brazilian keyboards for the shared switcher. It maps mode numbers to keyboard
 * objects, chooses a layout XML from the framework's layout style and device config flags, and
 * creates the two symbol pages on first need, then reuses them. getXmlLayout writes the chosen id
 * into the qwerty, IM and URL fields. toggleBrazilianIME therefore refreshes those fields through
 * setCurrentKeyboardLayout before calling toggleIME.
 */
package iqt.iqqi.inputmethod.Brazilian;

import android.inputmethodservice.InputMethodService;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class KeyboardSwitcher extends BaseKeyboardSwitcher {
	private static final String TAG = "===KeyboardSwitcher";

	/**
	 * These mode ids are passed into each BrazilianKeyboard built in initCurrentKeyboard.
	 */
	public static final int KEYBOARDMODE_NORMAL = R.id.brazilian_mode_normal;
	public static final int KEYBOARDMODE_URL = R.id.brazilian_mode_url;
	public static final int KEYBOARDMODE_EMAIL = R.id.brazilian_mode_email;
	public static final int KEYBOARDMODE_IM = R.id.brazilian_mode_im;

	public KeyboardSwitcher(InputMethodService context) {
		super(context);
	}

	protected void setKeyboardLayoutXML() {
		iqlog.i(TAG, "setKeyboardLayoutXML()");

		// All three fields start on the plain qwerty layout until getXmlLayout overwrites them.
		mQwertyKeyboard_ResID = R.xml.brazilian_kbd_qwerty;
		mIMKeyboard_ResID =  R.xml.brazilian_kbd_qwerty;
		mUrlKeyboard_ResID =  R.xml.brazilian_kbd_qwerty;
	}

	public void setKeyboardMode(int mode, int imeOptions) {
		iqlog.i(TAG, "setKeyboardMode()");
		// Stored before delegating; getXmlLayout later reads mMode for layout style 5.
		mMode = mode;
		mImeOptions = imeOptions;
		super.setKeyboardMode(mode);
	}

	public void setCurrentKeyboardLayout() {
		iqlog.i(TAG, "setCurrentKeyboardLayout()");
		mCurrentKeyboard_ResID = getXmlLayout();
	}

	protected KeyboardFramwork initCurrentKeyboard(int mode, int mKeyboard_ResID) {
		iqlog.i(TAG, "initCurrentKeyboard():");
		// Modes other than 1, 2, 4 and 6 leave mCurrentKeyboard as it was and return it. Mode 2
		// builds each symbol page only once and always returns page 1.
		switch (mode) {
		case 1:
			mCurrentKeyboard = new BrazilianKeyboard(mContext,
					mKeyboard_ResID, KEYBOARDMODE_NORMAL);
			break;
		case 6:
			mCurrentKeyboard = new BrazilianKeyboard(mContext, mKeyboard_ResID,
					KEYBOARDMODE_IM);
			break;
		case 4:
			mCurrentKeyboard = new BrazilianKeyboard(mContext, mKeyboard_ResID,
					KEYBOARDMODE_URL);
			break;
		case 2:
			if (mSymbolsKeyboardPage1 == null) {
				mSymbolsKeyboardPage1 = new BrazilianKeyboard(mContext,
						mSymbolsKeyboardPage1_ResID);
			}
			if (mSymbolsKeyboardPage2 == null) {
				mSymbolsKeyboardPage2 = new BrazilianKeyboard(mContext,
						mSymbolsKeyboardPage2_ResID);
			}
			mCurrentKeyboard = mSymbolsKeyboardPage1;
			break;
		}
		return mCurrentKeyboard;
	}

	public int getXmlLayout() {
		int Layout = KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout();
		// Styles with no case keep -1, and that value is still written into all three fields
		// below.
		int ResId = -1;
		switch (Layout) {
		case 0:
			if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
				ResId = R.xml.brazilian_kbd_qwerty_pure_num;
			} else {
				ResId = R.xml.brazilian_kbd_qwerty;
			}
			break;
		case 2:
			if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
				if (CommonConfig.SUPPORT_HISENSE) {
					ResId = R.xml.brazilian_hisense_kbd_mic_pure_num;
				} else {
					ResId = R.xml.brazilian_kbd_qwerty;
				}
			} else {
				ResId = R.xml.brazilian_kbd_qwerty_pure_num;
			}
			break;
		case 4:
			if (CommonConfig.SUPPORT_LENOVO) {
				ResId = R.xml.brazilian_lenovo_kbd_qwerty_pure_num;
			} else {
				if (CommonConfig.SUPPORT_HISENSE) {
					ResId = R.xml.brazilian_hisense_kbd_pure_num;
				} else {
					ResId = R.xml.brazilian_kbd_qwerty;
				}
			}
			break;
		case 5:
			if (CommonConfig.SUPPORT_LENOVO) {
				// This is set before getSeparateResID(mMode) picks the id for the separated
				// layout.
				mQwertyKeyboard_ResID = R.xml.brazilian_lenovo_sparation_kbd_qwerty_pure_num;
			} else {
				mQwertyKeyboard_ResID = R.xml.brazilian_kbd_qwerty;
			}
			ResId = getSeparateResID(mMode);
			break;
		default:
			break;
		}

		// Every style ends with the qwerty, IM and URL fields sharing one id.
		mQwertyKeyboard_ResID = ResId;
		mIMKeyboard_ResID = ResId;
		mUrlKeyboard_ResID = ResId;
		return ResId;
	}

	public void toggle12KeySymbolsKBD() {
		iqlog.i(TAG, "toggle12KeySymbolsKBD()");
	}

	public void toggleBrazilianSymbols() {
		iqlog.i(TAG, "toggleBrazilianSymbols()");
		// The pages are created here as well, in case symbols are toggled before
		// initCurrentKeyboard has handled mode 2.
		if (mSymbolsKeyboardPage1 == null) {
			mSymbolsKeyboardPage1 = new BrazilianKeyboard(mContext,
					mSymbolsKeyboardPage1_ResID);
		}
		if (mSymbolsKeyboardPage2 == null) {
			mSymbolsKeyboardPage2 = new BrazilianKeyboard(mContext,
					mSymbolsKeyboardPage2_ResID);
		}
		super.toggleSymbols();
	}
	public void toggleBrazilianIME() {
		iqlog.i(TAG, "toggleBrazilianIME()");
		setCurrentKeyboardLayout();
		super.toggleIME();
	}
	public void toggleTextToolbox() {
		// A new keyboard is built on every call, not cached, before the base toggle runs.
		mCurrentKeyboard = new BrazilianKeyboard(mContext,
				mTextToolboxKeyboard_ResID);
		super.toggleTextToolbox();
	}

	public void toggle12Keyboard() {
		mCurrentKeyboard = new BrazilianKeyboard(mContext, m12KeyKeyboard_ResId);
		super.toggle12Keyboard();
	}
}
