package iqt.iqqi.inputmethod.Resource.BaseClass;

import android.content.Context;

import com.dalviria.iqqijni.lenovo.international.pro.R;

import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.iqlog;

/**
 * Chooses and shows the keyboards of one language. Each language supplies its layout ids
 * (setKeyboardLayoutXML, setCurrentKeyboardLayout) and builds its own keyboard class
 * (initCurrentKeyboard); the symbol pages, the 12-key symbols and the text toolbox layouts are
 * shared by all languages.
 */
public abstract class BaseKeyboardSwitcher {
	private static final String TAG = "===BaseKeyboardSwitcher";

	public static final int MODE_TEXT = 1;
	public static final int MODE_SYMBOLS = 2;
	public static final int MODE_URL = 4;
	public static final int MODE_IM = 6;

	/**
	 * The switcher whose keyboards are shown. isSymbolKeyboard and isAlphabetMode read its
	 * current layout id.
	 */
	private static BaseKeyboardSwitcher sCurrentSwitcher;

	protected Context mContext;
	protected KeyboardFramwork mCurrentKeyboard;
	protected KeyboardFramwork mSymbolsKeyboardPage1;
	protected KeyboardFramwork mSymbolsKeyboardPage2;

	protected int mQwertyKeyboard_ResID;
	protected int mQwertyKeyboard_Page2_ResID;
	protected int mIMKeyboard_ResID;
	protected int mUrlKeyboard_ResID;
	protected int mCurrentKeyboard_ResID;
	protected int mSymbolsKeyboardPage1_ResID;
	protected int mSymbolsKeyboardPage2_ResID;
	protected int m12KeySymbolsKeyboard_ResID;
	protected int mTextToolboxKeyboard_ResID;
	protected int m12KeyKeyboard_ResId;

	protected int mMode;
	protected int mImeOptions;

	private KeyboardViewFramework mInputView;
	private int mKBDPage;
	/**
	 * The layouts setKeyboardLayoutXML gives first. They are shown when the current layout style
	 * has no layout in this language (the language returns -1 for it).
	 */
	private int mDefaultKeyboard_ResID;
	private int mDefaultKeyboardPage2_ResID;
	/**
	 * The text toolbox keyboard last shown. While the view still shows it, toggleTextToolbox
	 * goes back to the letters.
	 */
	private KeyboardFramwork mTextToolboxKeyboard;

	public BaseKeyboardSwitcher(Context context) {
		iqlog.i(TAG, "BaseKeyboardSwitcher()");
		mContext = context;
		mSymbolsKeyboardPage1_ResID = R.xml.iqqi_kbd_symbols;
		mSymbolsKeyboardPage2_ResID = R.xml.iqqi_kbd_symbols_shift;
		m12KeySymbolsKeyboard_ResID = R.xml.iqqi_kbd_12key_symbols;
		mTextToolboxKeyboard_ResID = R.xml.iqqi_kbd_text_toolbox;
		m12KeyKeyboard_ResId = -1;
		setKeyboardLayoutXML();
		mDefaultKeyboard_ResID = mQwertyKeyboard_ResID;
		mDefaultKeyboardPage2_ResID = mQwertyKeyboard_Page2_ResID;
	}

	/**
	 * Sets the first qwerty, IM, URL (and 12-key) layout ids.
	 */
	protected abstract void setKeyboardLayoutXML();

	/**
	 * Sets mCurrentKeyboard_ResID for the current layout style (and page).
	 */
	protected abstract void setCurrentKeyboardLayout();

	/**
	 * Builds the keyboard for the mode from resId, keeps it in mCurrentKeyboard and returns it.
	 */
	protected abstract KeyboardFramwork initCurrentKeyboard(int mode, int resId);

	public void setInputView(KeyboardViewFramework inputView) {
		iqlog.i(TAG, "setInputView()");
		mInputView = inputView;
		sCurrentSwitcher = this;
	}

	protected KeyboardViewFramework getInputView() {
		iqlog.i(TAG, "getInputView()");
		return mInputView;
	}

	/**
	 * Shows the keyboard of the mode: the letters of the current layout style for MODE_TEXT,
	 * the URL or IM layout, or symbol page 1. mMode and mImeOptions are stored by the caller.
	 */
	protected void setKeyboardMode(int mode) {
		iqlog.i(TAG, "setKeyboardMode() mode=" + mode);
		sCurrentSwitcher = this;
		setCurrentKeyboardLayout();
		int resId;
		switch (mode) {
			case MODE_SYMBOLS:
				resId = mSymbolsKeyboardPage1_ResID;
				break;
			case MODE_URL:
				resId = mUrlKeyboard_ResID;
				break;
			case MODE_IM:
				resId = mIMKeyboard_ResID;
				break;
			default:
				resId = mCurrentKeyboard_ResID;
				break;
		}
		if (resId <= 0) {
			resId = (mKBDPage != 0 && mDefaultKeyboardPage2_ResID > 0) ? mDefaultKeyboardPage2_ResID : mDefaultKeyboard_ResID;
		}
		mCurrentKeyboard_ResID = resId;
		KeyboardFramwork keyboard = initCurrentKeyboard(mode, resId);
		if (keyboard == null) {
			return;
		}
		keyboard.setImeOptions(mContext.getResources(), mode, mImeOptions);
		if (mInputView != null) {
			mInputView.setKeyboard(keyboard);
			if (mode == MODE_SYMBOLS) {
				mInputView.setSymbolsKeyboard(mSymbolsKeyboardPage1);
				mInputView.setSymbolsShiftedKeyboard(mSymbolsKeyboardPage2);
			}
		}
	}

	/**
	 * Drops the built keyboards so that they are built again, e.g. after a layout style change.
	 */
	public void clearKeyboards() {
		iqlog.i(TAG, "clearKeyboards()");
		mCurrentKeyboard = null;
		mSymbolsKeyboardPage1 = null;
		mSymbolsKeyboardPage2 = null;
	}

	/**
	 * Builds the keyboard of the current mode again with new editor options.
	 */
	public void resetKeyboard(int imeOptions) {
		iqlog.i(TAG, "resetKeyboard()");
		mImeOptions = imeOptions;
		setKeyboardMode(mMode);
	}

	/**
	 * From a symbol page or the text toolbox this goes back to the stored mode; otherwise it
	 * shows symbol page 1, with page 2 as its shifted page. The caller builds both pages first.
	 */
	public void toggleSymbols() {
		iqlog.i(TAG, "toggleSymbols()");
		sCurrentSwitcher = this;
		if (mCurrentKeyboard_ResID == mSymbolsKeyboardPage1_ResID || mCurrentKeyboard_ResID == mSymbolsKeyboardPage2_ResID
				|| isTextToolBox()) {
			setKeyboardMode(getLettersMode());
		} else {
			mCurrentKeyboard_ResID = mSymbolsKeyboardPage1_ResID;
			mSymbolsKeyboardPage1.setImeOptions(mContext.getResources(), mMode, mImeOptions);
			mInputView.setKeyboard(mSymbolsKeyboardPage1);
			mInputView.setSymbolsKeyboard(mSymbolsKeyboardPage1);
			mInputView.setSymbolsShiftedKeyboard(mSymbolsKeyboardPage2);
		}
	}

	/**
	 * Shift on a symbol keyboard: page 1 and page 2 take turns.
	 */
	protected void toggleShift() {
		iqlog.i(TAG, "toggleShift()");
		KeyboardFramwork page;
		if (mCurrentKeyboard_ResID == mSymbolsKeyboardPage1_ResID && mSymbolsKeyboardPage2 != null) {
			mCurrentKeyboard_ResID = mSymbolsKeyboardPage2_ResID;
			page = mSymbolsKeyboardPage2;
		} else if (mCurrentKeyboard_ResID == mSymbolsKeyboardPage2_ResID && mSymbolsKeyboardPage1 != null) {
			mCurrentKeyboard_ResID = mSymbolsKeyboardPage1_ResID;
			page = mSymbolsKeyboardPage1;
		} else {
			return;
		}
		page.setImeOptions(mContext.getResources(), mMode, mImeOptions);
		mInputView.setKeyboard(page);
	}

	/**
	 * Shows the letters of the current mode and layout style.
	 */
	public void toggleIME() {
		iqlog.i(TAG, "toggleIME()");
		setKeyboardMode(getLettersMode());
	}

	/**
	 * Shows mCurrentKeyboard, built by the language from mTextToolboxKeyboard_ResID, as the text
	 * toolbox. While the toolbox is shown this goes back to the letters instead.
	 */
	public void toggleTextToolbox() {
		iqlog.i(TAG, "toggleTextToolbox()");
		sCurrentSwitcher = this;
		if (mTextToolboxKeyboard != null && mInputView != null && mInputView.getKeyboard() == mTextToolboxKeyboard) {
			mTextToolboxKeyboard = null;
			IMECommonOperator.closeSelection();
			setKeyboardMode(getLettersMode());
			return;
		}
		mCurrentKeyboard_ResID = mTextToolboxKeyboard_ResID;
		mTextToolboxKeyboard = mCurrentKeyboard;
		showCurrentKeyboard();
	}

	/**
	 * Shows mCurrentKeyboard, built by the language, as the 12-key letters keyboard.
	 */
	public void toggle12Keyboard() {
		iqlog.i(TAG, "toggle12Keyboard()");
		sCurrentSwitcher = this;
		mCurrentKeyboard_ResID = m12KeyKeyboard_ResId;
		showCurrentKeyboard();
	}

	/**
	 * From the 12-key symbols this goes back to the 12-key letters; otherwise it shows
	 * mCurrentKeyboard, built by the language, as the 12-key symbols.
	 */
	public void toggle12KeySymbolsKBD() {
		iqlog.i(TAG, "toggle12KeySymbolsKBD()");
		sCurrentSwitcher = this;
		if (is12KeySymbolsKBD()) {
			toggle12Keyboard();
		} else {
			mCurrentKeyboard_ResID = m12KeySymbolsKeyboard_ResID;
			showCurrentKeyboard();
		}
	}

	private void showCurrentKeyboard() {
		iqlog.i(TAG, "showCurrentKeyboard()");
		if (mCurrentKeyboard == null || mInputView == null) {
			return;
		}
		mCurrentKeyboard.setImeOptions(mContext.getResources(), mMode, mImeOptions);
		mInputView.setKeyboard(mCurrentKeyboard);
	}

	/**
	 * A number field opens on symbols (mode 2 is never stored by the languages), so its letters
	 * are those of MODE_TEXT.
	 */
	private int getLettersMode() {
		iqlog.i(TAG, "getLettersMode()");
		return (mMode == MODE_SYMBOLS) ? MODE_TEXT : mMode;
	}

	public boolean is12KeySymbolsKBD() {
		iqlog.i(TAG, "is12KeySymbolsKBD()");
		return mCurrentKeyboard_ResID == m12KeySymbolsKeyboard_ResID;
	}

	public boolean isTextToolBox() {
		iqlog.i(TAG, "isTextToolBox()");
		return mCurrentKeyboard_ResID == mTextToolboxKeyboard_ResID;
	}

	/**
	 * A symbol page or the 12-key symbols is shown.
	 */
	public static boolean isSymbolKeyboard() {
		iqlog.i(TAG, "isSymbolKeyboard()");
		BaseKeyboardSwitcher switcher = sCurrentSwitcher;
		if (switcher == null) {
			return false;
		}
		int resId = switcher.mCurrentKeyboard_ResID;
		return resId == switcher.mSymbolsKeyboardPage1_ResID || resId == switcher.mSymbolsKeyboardPage2_ResID
				|| resId == switcher.m12KeySymbolsKeyboard_ResID;
	}

	/**
	 * A letters keyboard (qwerty, 12-key or any other style) is shown.
	 */
	public static boolean isAlphabetMode() {
		iqlog.i(TAG, "isAlphabetMode()");
		BaseKeyboardSwitcher switcher = sCurrentSwitcher;
		return switcher != null && !isSymbolKeyboard() && !switcher.isTextToolBox();
	}

	/**
	 * Letter page: 0 lower case, 1 upper case for one letter, 2 caps lock.
	 */
	public int getKBDPage() {
		iqlog.i(TAG, "getKBDPage()");
		return mKBDPage;
	}

	public void setKBDPage(int page) {
		iqlog.i(TAG, "setKBDPage()=" + page);
		mKBDPage = page;
	}

	/**
	 * Next letter page: 0, 1, 2, then 0 again.
	 */
	public void switchKBDPage() {
		iqlog.i(TAG, "switchKBDPage()");
		setKBDPage((getKBDPage() + 1) % 3);
	}

	public int getImeOptions() {
		iqlog.i(TAG, "getImeOptions()");
		return mImeOptions;
	}

	/**
	 * Split layout (style 5) for the mode: the letters the language put in mQwertyKeyboard_ResID,
	 * or symbol page 1.
	 */
	protected int getSeparateResID(int mode) {
		iqlog.i(TAG, "getSeparateResID()");
		if (mode == MODE_SYMBOLS) {
			return mSymbolsKeyboardPage1_ResID;
		}
		return mQwertyKeyboard_ResID;
	}
}
