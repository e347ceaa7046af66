/*
 * Chooses and builds Greek keyboard layouts on top of the shared switcher base class.
 * setKeyboardLayoutXML seeds the resource IDs, getXmlLayout picks the XML for the current layout
 * style and writes it into the QWERTY, IM and URL slots, and initCurrentKeyboard builds a
 * GreekKeyboard for the requested mode. The toggle methods create the needed Greek keyboard before
 * delegating to the base class. setKeyboardMode stores the mode and IME options that getXmlLayout
 * and toggle12KeySymbolsKBD read later.
 */
package iqt.iqqi.inputmethod.Greek;

import android.inputmethodservice.InputMethodService;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class KeyboardSwitcher extends BaseKeyboardSwitcher {
    /* Declare TAG for log */
    private static final String TAG = "===KeyboardSwitcher";

    /**
     * Mode IDs passed to GreekKeyboard by initCurrentKeyboard; they come from generated resources.
     */
    public static final int KEYBOARDMODE_NORMAL              = R.id.greek_mode_normal;
    public static final int KEYBOARDMODE_URL                 = R.id.greek_mode_url;
    public static final int KEYBOARDMODE_EMAIL               = R.id.greek_mode_email;
    public static final int KEYBOARDMODE_IM                  = R.id.greek_mode_im;

    public KeyboardSwitcher(InputMethodService context) {
        super(context);
    }

    @Override
    protected void setKeyboardLayoutXML() {
        iqlog.i(TAG, "setKeyboardLayoutXML()");

        // The QWERTY, IM and URL slots start on the QWERTY XML and the 12-key slot on the 12-key
        // XML; getXmlLayout later overwrites the QWERTY, IM and URL slots for the chosen style.
        mQwertyKeyboard_ResID = R.xml.greek_kbd_qwerty;
        mIMKeyboard_ResID = R.xml.greek_kbd_qwerty;
        mUrlKeyboard_ResID = R.xml.greek_kbd_qwerty;
        m12KeyKeyboard_ResId = R.xml.greek_kbd_12key;

    }

    /**
     * Mode and options are stored before the base call so that later reads of mMode and
     * mImeOptions see this call's values.
     */
    public void setKeyboardMode(int mode, int imeOptions) {
        iqlog.i(TAG, "setKeyboardMode()");
        mMode = mode;
        mImeOptions = imeOptions;
        super.setKeyboardMode(mode);
    }

    /* Set current xml keyboard layout */
    @Override
    public void setCurrentKeyboardLayout() {
        iqlog.i(TAG, "setCurrentKeyboardLayout()");
        // getXmlLayout also overwrites the QWERTY, IM and URL slots, so calling this refreshes
        // those slots as well.
        mCurrentKeyboard_ResID = getXmlLayout();
    }

    /* Define xml keyboard ID and other configuration */
    @Override
    protected KeyboardFramwork initCurrentKeyboard(int mode, int resID) {
        iqlog.i(TAG, "initCurrentKeyboard():");

        // Modes 1, 4 and 6 build a new keyboard on each call. Mode 2 ignores resID and builds the
        // two symbol pages only when absent, then reuses them. Any other mode leaves
        // mCurrentKeyboard as it was and returns it.
        switch (mode) {
        case 1:
            mCurrentKeyboard = new GreekKeyboard(mContext, resID, KEYBOARDMODE_NORMAL);
            break;
        case 2:
            if (mSymbolsKeyboardPage1 == null) {
                mSymbolsKeyboardPage1 = new GreekKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
            }
            if (mSymbolsKeyboardPage2 == null) {
                mSymbolsKeyboardPage2 = new GreekKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
            }
            mCurrentKeyboard = mSymbolsKeyboardPage1;
            break;
        case 4:
            mCurrentKeyboard = new GreekKeyboard(mContext, resID, KEYBOARDMODE_URL);
            break;
        case 6:
            mCurrentKeyboard = new GreekKeyboard(mContext, resID, KEYBOARDMODE_IM);
            break;
        default:
            break;
        }
        return mCurrentKeyboard;
    }

    public int getXmlLayout() {
        int Layout = KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout();
        // For a layout style not listed, -1 is returned and also written into all three slots.
        int ResId = -1;

        switch (Layout) {
        case 0:
            if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                ResId = R.xml.greek_kbd_qwerty_pure_num;
            } else {
                ResId = R.xml.greek_kbd_qwerty;
            }
            break;
        case 4:
            if (CommonConfig.SUPPORT_LENOVO) {
                ResId = R.xml.greek_lenovo_kbd_qwerty_pure_num;
            } else {
                ResId = R.xml.greek_kbd_qwerty;
            }
            break;
        // Style 5 sets mQwertyKeyboard_ResID before calling getSeparateResID with the stored mode;
        // the assignments after the switch then replace that slot with the returned ID.
        case 5:
            if (CommonConfig.SUPPORT_LENOVO) {
                mQwertyKeyboard_ResID = R.xml.greek_lenovo_separation_kbd_qwerty_pure_num;
            } else {
                mQwertyKeyboard_ResID = R.xml.greek_kbd_qwerty;
            }
            ResId = getSeparateResID(mMode);
            break;
        case 1:
            ResId = R.xml.greek_kbd_12key;
            break;
        case 2:
            if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                ResId = R.xml.greek_kbd_mic_pure_num;
            } else {
                ResId = R.xml.greek_kbd_mic;
            }
            break;
        default:
            break;
        }
        // All three slots get the same ID, so QWERTY, IM and URL modes share one layout for each
        // style.
        mQwertyKeyboard_ResID = ResId;
        mIMKeyboard_ResID = ResId;
        mUrlKeyboard_ResID = ResId;

        return ResId;
    }

    @Override
    public void toggle12KeySymbolsKBD() {
        iqlog.i(TAG, "toggle12KeySymbolsKBD()");
        // Entering the 12-key symbols layout is done here: a new keyboard gets the stored mode and
        // options and is set on the input view. Leaving it is handled by the base class.
        if (!super.is12KeySymbolsKBD()) {
            mCurrentKeyboard = new GreekKeyboard(mContext, m12KeySymbolsKeyboard_ResID);
            mCurrentKeyboard_ResID = m12KeySymbolsKeyboard_ResID;
            mCurrentKeyboard.setImeOptions(mContext.getResources(), mMode, mImeOptions);
            getInputView().setKeyboard(mCurrentKeyboard);
        } else {
            super.toggle12KeySymbolsKBD();
        }
    }

    /* Create the symbols keyboards if needed
    * and toggle between letters and symbols
    */
    public void toggleGreekSymbols() {
        iqlog.i(TAG, "toggleGreekSymbols()");
        // Pages are created once and reused; pages already built by initCurrentKeyboard from other
        // resource IDs are kept as they are.
        if (mSymbolsKeyboardPage1 == null) {
            mSymbolsKeyboardPage1 = new GreekKeyboard(mContext, R.xml.iqqi_kbd_symbols);
        }
        if (mSymbolsKeyboardPage2 == null) {
            mSymbolsKeyboardPage2 = new GreekKeyboard(mContext, R.xml.iqqi_kbd_symbols_shift);
        }
        super.toggleSymbols();
    }

    @Override
    public void toggleTextToolbox() {
        // A new keyboard is built on every call and placed in mCurrentKeyboard before the base
        // class runs.
        mCurrentKeyboard = new GreekKeyboard(mContext, mTextToolboxKeyboard_ResID);
        super.toggleTextToolbox();
    }

    @Override
    public void toggle12Keyboard() {
        mCurrentKeyboard = new GreekKeyboard(mContext, m12KeyKeyboard_ResId);
        super.toggle12Keyboard();
    }

    /* Update the current keyboard layout and toggle to the Greek IME */
    public void toggleGreekIME() {
        iqlog.i(TAG, "toggleGreekIME()");
        // The layout is refreshed first so that mCurrentKeyboard_ResID matches the current style
        // when toggleIME runs.
        setCurrentKeyboardLayout();
        super.toggleIME();
    }
}
