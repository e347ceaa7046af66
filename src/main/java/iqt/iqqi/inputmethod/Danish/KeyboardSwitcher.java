/*
 * Chooses and builds the Danish keyboards for the base switcher. getXmlLayout maps the layout
 * style and the CommonConfig flags to a layout resource and writes it into the qwerty, IM and URL
 * slots, and setCurrentKeyboardLayout stores that as current. The toggle methods create
 * DanishKeyboard instances before handing off to the base class. setKeyboardMode records mode and
 * imeOptions before delegating, and toggle12KeySymbolsKBD reads them back.
 */
package iqt.iqqi.inputmethod.Danish;

import android.inputmethodservice.InputMethodService;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class KeyboardSwitcher extends BaseKeyboardSwitcher {

	private static final String TAG = "===KeyboardSwitcher";
	// main keyboard
	public static final int KEYBOARDMODE_NORMAL = R.id.danish_mode_normal;
	public static final int KEYBOARDMODE_URL = R.id.danish_mode_url;
	public static final int KEYBOARDMODE_EMAIL = R.id.danish_mode_email;
	public static final int KEYBOARDMODE_IM = R.id.danish_mode_im;

	public KeyboardSwitcher(InputMethodService context) {
		super(context);
	}

	@Override
	protected void setKeyboardLayoutXML() {
		iqlog.i(TAG, "setKeyboardLayoutXML()");
		// All defaults are the qwerty layout except the 12-key slot, and getXmlLayout later
		// overwrites the first three.
		mQwertyKeyboard_ResID = R.xml.danish_kbd_qwerty;
		mIMKeyboard_ResID = R.xml.danish_kbd_qwerty;
		mUrlKeyboard_ResID = R.xml.danish_kbd_qwerty;
		m12KeyKeyboard_ResId = R.xml.danish_kbd_12key;
	}

	public void setKeyboardMode(int mode, int imeOptions) {
		iqlog.i(TAG, "setKeyboardMode()");
		// Stored before the base call so later rebuilds, such as toggle12KeySymbolsKBD, apply the
		// same mode and options.
		mMode = mode;
		mImeOptions = imeOptions;
		super.setKeyboardMode(mode);
	}

	// 用來決定目前的keyboard是哪一個
	@Override
	public void setCurrentKeyboardLayout() {
		iqlog.i(TAG, "setCurrentKeyboardLayout()");
		mCurrentKeyboard_ResID = getXmlLayout();
	}

	@Override
	protected KeyboardFramwork initCurrentKeyboard(int mode, int xmlLayoutResId) {
		iqlog.i(TAG, "initCurrentKeyboard():");
		// Mode 1 is normal, 2 symbols, 4 URL and 6 IM; any other mode leaves mCurrentKeyboard as
		// it was and returns it.
		switch (mode) {
		case 1:
			mCurrentKeyboard = new DanishKeyboard(mContext, xmlLayoutResId, KEYBOARDMODE_NORMAL);
			break;
		case 2:
			// if it is null, new the keyboard
			if (mSymbolsKeyboardPage1 == null) {
				mSymbolsKeyboardPage1 = new DanishKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
			}
			if (mSymbolsKeyboardPage2 == null) {
				mSymbolsKeyboardPage2 = new DanishKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
			}
			mCurrentKeyboard = mSymbolsKeyboardPage1;
			break;

		case 4:
			mCurrentKeyboard = new DanishKeyboard(mContext, xmlLayoutResId, KEYBOARDMODE_URL);
			break;

		case 6:
			mCurrentKeyboard = new DanishKeyboard(mContext, xmlLayoutResId, KEYBOARDMODE_IM);
			break;

		default:
			break;
		}
		return mCurrentKeyboard;
	}

	public int getXmlLayout() {
		int Layout = KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout();
		// A layout style with no case, such as 3, leaves ResId at -1, and -1 is then written to
		// all three slots.
		int ResId = -1;
		switch (Layout) {
		case 0:
			if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
				ResId = R.xml.danish_kbd_qwerty_pure_num;
			} else {
				ResId = R.xml.danish_kbd_qwerty;
			}
			break;
		case 1:
			ResId = R.xml.danish_kbd_12key;
			break;
		case 2:
			if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
				ResId = R.xml.danish_kbd_mic_pure_num;
			} else {
				ResId = R.xml.danish_kbd_mic;
			}
			break;
		case 4:
			if (CommonConfig.SUPPORT_LENOVO) {
				ResId = R.xml.danish_lenovo_kbd_qwerty_pure_num;
			} else {
				ResId = R.xml.danish_kbd_qwerty;
			}
			break;
		case 5:
			if (CommonConfig.SUPPORT_LENOVO) {
				ResId = R.xml.danish_lenovo_separation_kbd_qwerty_pure_num;
			} else {
				ResId = R.xml.danish_kbd_qwerty;
			}
			break;
		}

		// Overwrites the qwerty, IM and URL resource ids, so this call also changes what later
		// mode switches build.
		mQwertyKeyboard_ResID = ResId;
		mIMKeyboard_ResID = ResId;
		mUrlKeyboard_ResID = ResId;

		return ResId;
	}

	@Override
	public void toggle12KeySymbolsKBD() {
		iqlog.i(TAG, "toggle12KeySymbolsKBD()");
		// Entering the 12-key symbol page builds a new keyboard each time with the stored mode and
		// options; leaving goes through the base toggle.
		if (!super.is12KeySymbolsKBD()) {
			mCurrentKeyboard_ResID = m12KeySymbolsKeyboard_ResID;
			mCurrentKeyboard = new DanishKeyboard(mContext, m12KeySymbolsKeyboard_ResID);
			mCurrentKeyboard.setImeOptions(mContext.getResources(), mMode, mImeOptions);
			getInputView().setKeyboard(mCurrentKeyboard);
		} else {
			super.toggle12KeySymbolsKBD();
		}
	}

	/**
	 * Toggle IQ original symbol keyboard.
	 */
	public void toggleDanishSymbols() {
		iqlog.i(TAG, "toggleDanishSymbols()");
		// The pages are built on first use so that toggleSymbols in the base class finds both set.
		if (mSymbolsKeyboardPage1 == null) {
			mSymbolsKeyboardPage1 = new DanishKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
		}
		if (mSymbolsKeyboardPage2 == null) {
			mSymbolsKeyboardPage2 = new DanishKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
		}

		super.toggleSymbols();
	}

	/**
	 * 切換IQ Original Keyboard
	 */
	public void toggleDanishIME() {
		iqlog.i(TAG, "toggleDanishIME()");
		// Refreshing the current layout first makes the base toggleIME use the layout chosen from
		// the present style.
		setCurrentKeyboardLayout();// 設定好目前的keyboard
		super.toggleIME();
	}

	@Override
	public void toggleTextToolbox() {
		// A new keyboard is built on every call, before the base toggle runs.
		mCurrentKeyboard = new DanishKeyboard(mContext, mTextToolboxKeyboard_ResID);
		super.toggleTextToolbox();
	}

	@Override
	public void toggle12Keyboard() {
		mCurrentKeyboard = new DanishKeyboard(mContext, m12KeyKeyboard_ResId);
		super.toggle12Keyboard();
	}
}
