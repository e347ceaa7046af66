/*
 * Chooses and builds the ZhuYin keyboards for the shared keyboard-switching framework.
 * getXmlLayout maps the saved layout style and device flags to an XML layout and writes that
 * choice into the qwerty, IM and URL resource IDs, which setCurrentKeyboardLayout then makes
 * current. initCurrentKeyboard and the toggle methods create ZhuYinKeyboard objects before handing
 * control to the base switcher. The mSymbolKeyboardCreating flag is set whenever a symbol or
 * toolbox keyboard is built and cleared only by clearKeyboards.
 */
package iqt.iqqi.inputmethod.ZhuYin;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class KeyboardSwitcher extends BaseKeyboardSwitcher {

	private static final String TAG = "===KeyboardSwitcher";

	/**
	 * These mode IDs are passed to ZhuYinKeyboard so that the normal, URL, email and IM layout
	 * variants can be told apart.
	 */
	public static final int KEYBOARDMODE_NORMAL = R.id.zhuyin_mode_normal;
	public static final int KEYBOARDMODE_URL = R.id.zhuyin_mode_url;
	public static final int KEYBOARDMODE_EMAIL = R.id.zhuyin_mode_email;
	public static final int KEYBOARDMODE_IM = R.id.zhuyin_mode_im;

	private boolean mSymbolKeyboardCreating = false;

	public KeyboardSwitcher(Context context) {
		super(context);
		clearKeyboards();
	}

	@Override
	protected void setKeyboardLayoutXML() {
		iqlog.i(TAG, "setKeyboardLayoutXML()");

		// These defaults point every layout at the qwerty XML until getXmlLayout overwrites them.
		mQwertyKeyboard_ResID = R.xml.zhuyin_kbd_qwerty;
		mIMKeyboard_ResID = R.xml.zhuyin_kbd_qwerty;
		mUrlKeyboard_ResID = R.xml.zhuyin_kbd_qwerty;
		m12KeyKeyboard_ResId = R.xml.zhuyin_kbd_12key;
	}

	public void setKeyboardMode(int keyboardMode, int imeOptions) {
		iqlog.i(TAG, "setKeyboardMode()");
		// Mode and IME options are stored before the base call, so getXmlLayout can use mMode when
		// the base class picks a layout.
		mMode = keyboardMode;
		mImeOptions = imeOptions;
		super.setKeyboardMode(keyboardMode);
	}
	
	@Override
	public void setCurrentKeyboardLayout() {
		iqlog.i(TAG, "setCurrentKeyboardLayout()");
		mCurrentKeyboard_ResID = getXmlLayout();
	}
	
	@Override
	protected KeyboardFramwork initCurrentKeyboard(int mode,
			int currentKeyboard_ResID) {
		iqlog.i(TAG, "initCurrentKeyboard()");
		// Mode codes other than 1, 4, 6 and 2 build nothing and return the keyboard that was
		// current before.
		switch (mode) {
		case 1: // normal
			mCurrentKeyboard = new ZhuYinKeyboard(mContext,currentKeyboard_ResID, KEYBOARDMODE_NORMAL);
			break;

		case 4: // url
			mCurrentKeyboard = new ZhuYinKeyboard(mContext,currentKeyboard_ResID, KEYBOARDMODE_URL);
			break;

		case 6: // im
			mCurrentKeyboard = new ZhuYinKeyboard(mContext, currentKeyboard_ResID, KEYBOARDMODE_IM);
			break;

		case 2: // symbols
			mSymbolKeyboardCreating = true;
			// Both symbol pages are built only once and reused until clearKeyboards runs, and page
			// 1 is always shown first.
			if (mSymbolsKeyboardPage1 == null) {
				mSymbolsKeyboardPage1 = new ZhuYinKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
			}
			if (mSymbolsKeyboardPage2 == null) {
				mSymbolsKeyboardPage2 = new ZhuYinKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
			}
			mCurrentKeyboard = mSymbolsKeyboardPage1;
			break;
			
		default:
			break;
		}
		return mCurrentKeyboard;
	}

	public int getXmlLayout() {
		int kbdLayout = ZhuYinKeyboard.mKbdLayoutStyle.getKbdLayout();
		int defaultLayout = R.xml.zhuyin_kbd_qwerty;
		switch (kbdLayout) {
		case 2:
			defaultLayout = R.xml.zhuyin_tv_mic_kbd;
			break;
		case 1:
			if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT)
				defaultLayout = R.xml.zhuyin_tv_12key_kbd;
			else defaultLayout = R.xml.zhuyin_kbd_12key;
			// The 12-key resource is updated too, so toggle12Keyboard uses the same TV or phone
			// variant.
			m12KeyKeyboard_ResId = defaultLayout;
			break;
		case 5:
			if(CommonConfig.SUPPORT_LENOVO){
				// Whatever is stored here lasts only while getSeparateResID runs, because the end
				// of the method replaces it with the chosen layout.
				mQwertyKeyboard_ResID = R.xml.zhuyin_lenovo_sepatation_kbd_qwerty;
			}else{
				mQwertyKeyboard_ResID = R.xml.zhuyin_kbd_qwerty;
			}
			
			defaultLayout = getSeparateResID(mMode);
			break;
		case 4:
			if(CommonConfig.SUPPORT_HISENSE){
				defaultLayout = R.xml.zhuyin_hisense_tv_kbd;
			}else if(CommonConfig.SUPPORT_LENOVO){
				defaultLayout = R.xml.zhuyin_lenovo_kbd_qwerty;
			}else{
				defaultLayout = R.xml.zhuyin_kbd_qwerty;
			}
			break;
		case 0:
			if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT)
				defaultLayout = R.xml.zhuyin_tv_kbd;
			else defaultLayout = R.xml.zhuyin_kbd_qwerty;
			break;
		default:
			defaultLayout = R.xml.zhuyin_kbd_qwerty;
		}
		// All three text layouts end up on the chosen XML, so URL and IM modes never get a layout
		// of their own.
		mQwertyKeyboard_ResID = defaultLayout;
		mIMKeyboard_ResID = defaultLayout;
		mUrlKeyboard_ResID = defaultLayout;
		return defaultLayout;
	}
	
	public boolean creatingSymbolKeyboard(){
		iqlog.i(TAG, "creatingSymbolKeyboard()");
		return this.mSymbolKeyboardCreating;
	}

	/**
	 * Both symbol pages are created before the base toggle, which switches between existing
	 * keyboard objects.
	 */
	public void toggleZhuYinSymbols() {
		iqlog.i(TAG, "toggleZhuYinSymbols()");
		mSymbolKeyboardCreating = true;
		if (mSymbolsKeyboardPage1 == null) {
			mSymbolsKeyboardPage1 = new ZhuYinKeyboard(mContext,
					mSymbolsKeyboardPage1_ResID);
		}
		if (mSymbolsKeyboardPage2 == null) {
			mSymbolsKeyboardPage2 = new ZhuYinKeyboard(mContext,
					mSymbolsKeyboardPage2_ResID);
		}
		super.toggleSymbols();
	}

	@Override
	public void toggleTextToolbox() {
		// The cache is cleared first, then the toolbox keyboard is built and set as current before
		// the base class shows it.
		clearKeyboards();
		mSymbolKeyboardCreating = true;
		mCurrentKeyboard = new ZhuYinKeyboard(mContext,
					mTextToolboxKeyboard_ResID);
		super.toggleTextToolbox();
	}
	
	public void toggleZhuYinIME() {
		iqlog.i(TAG, "toggleZhuYinIME()");
		// Cached keyboards are dropped and the layout ID is recomputed before the base toggle, so
		// a changed layout style takes effect.
		clearKeyboards();
		setCurrentKeyboardLayout();
		
		super.toggleIME();
	}

	@Override
	public void toggle12Keyboard() {
		mCurrentKeyboard = new ZhuYinKeyboard(mContext, m12KeyKeyboard_ResId, KEYBOARDMODE_NORMAL);
		super.toggle12Keyboard();
	}

	@Override
	public void toggle12KeySymbolsKBD() {
		iqlog.i(TAG, "toggle12KeySymbolsKBD()");
		// The same key acts as a toggle: on the 12-key symbols keyboard it returns to the 12-key
		// letters, otherwise it builds and shows the symbols keyboard.
		if (this.is12KeySymbolsKBD()){
			this.toggle12Keyboard();
		}else{
			mCurrentKeyboard = new ZhuYinKeyboard(mContext, m12KeySymbolsKeyboard_ResID);
			super.toggle12KeySymbolsKBD();
		}
		
	}
	
	@Override
	public void clearKeyboards() {
		super.clearKeyboards();
		// Clearing the flag here keeps it in step with the keyboards the base class has just
		// dropped.
		mSymbolKeyboardCreating = false;
	}
}
