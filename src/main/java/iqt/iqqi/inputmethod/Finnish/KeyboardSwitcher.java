/*
 * Maps the Finnish IME's keyboard modes and layout styles to layout XML resources and builds
 * FinnishKeyboard objects for them, handing most of the switching to BaseKeyboardSwitcher.
 * getXmlLayout picks a resource from the global layout style and config flags, and also writes it
 * into the qwerty, IM and URL resource fields. setCurrentKeyboardLayout stores that result as the
 * current resource, and toggleFinnishIME calls it before the base toggleIME. The toggle overrides
 * create the Finnish keyboard object first and only then call the base method. Symbol pages are
 * created the first time they are needed and reused after that.
 */
package iqt.iqqi.inputmethod.Finnish;

import android.inputmethodservice.InputMethodService;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class KeyboardSwitcher extends BaseKeyboardSwitcher {
    private static final String TAG = "===KeyboardSwitcher";

    public static final int KEYBOARDMODE_NORMAL = R.id.finnish_mode_normal;
    public static final int KEYBOARDMODE_URL = R.id.finnish_mode_url;
    public static final int KEYBOARDMODE_EMAIL = R.id.finnish_mode_email;
    public static final int KEYBOARDMODE_IM = R.id.finnish_mode_im;

    public KeyboardSwitcher(InputMethodService context) {
        super(context);
    }

    @Override
    protected void setKeyboardLayoutXML(){
        iqlog.i(TAG, "setKeyboardLayoutXML()");
        // The text, IM and URL modes all start on the same qwerty XML; getXmlLayout later replaces
        // these three with a layout-style-specific resource.
        mQwertyKeyboard_ResID = R.xml.finnish_kbd_qwerty;
        mIMKeyboard_ResID = R.xml.finnish_kbd_qwerty;
        mUrlKeyboard_ResID = R.xml.finnish_kbd_qwerty;
        m12KeyKeyboard_ResId = R.xml.finnish_kbd_12key;
    }

    /**
     * mode and imeOptions are kept in fields before the base call because toggle12KeySymbolsKBD
     * reads them later to apply IME options to a keyboard it builds itself.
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
    protected KeyboardFramwork initCurrentKeyboard(int mode, int layout){
        // init keyboard
        iqlog.i(TAG, "initCurrentKeyboard():");
        // Mode 1 is text, 2 symbols, 4 URL and 6 IM; any other mode leaves mCurrentKeyboard as it
        // was and returns it unchanged.
        switch (mode) {
            case 1: // text
                mCurrentKeyboard = new FinnishKeyboard(mContext, layout, KEYBOARDMODE_NORMAL);
                break;
            case 2: // symbols
                // The symbol case ignores layout, creates each page only once and always starts on
                // page 1.
                if ( null == mSymbolsKeyboardPage1 )
                    mSymbolsKeyboardPage1 = new FinnishKeyboard(
                            mContext, mSymbolsKeyboardPage1_ResID);
                if ( null == mSymbolsKeyboardPage2 )
                    mSymbolsKeyboardPage2 = new FinnishKeyboard(
                            mContext, mSymbolsKeyboardPage2_ResID);
                mCurrentKeyboard = mSymbolsKeyboardPage1;
                break;
            case 4: // url
                mCurrentKeyboard = new FinnishKeyboard(
                        mContext, layout, KEYBOARDMODE_URL);
                break;
            case 6: // im
                mCurrentKeyboard = new FinnishKeyboard(
                        mContext, layout, KEYBOARDMODE_IM);
                break;
            default:
                break;
        }
        return mCurrentKeyboard;
    }

    /**
     * brief Layout switch for keyboard & IME to support customizable layout
     */
    public int getXmlLayout() {
        final int Layout = KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout();
        int ResId = -1;

        // Layout style 3 and any value outside 0 to 5 fall through to default, so ResId stays -1
        // and -1 is written into all three mode resources. For example, style 1 always yields the
        // 12-key XML whatever the flags are.
        switch (Layout) {
            case 0:
                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT)
                    ResId = R.xml.finnish_kbd_qwerty_pure_num; // Disable symbol layer;
                else
                    ResId = R.xml.finnish_kbd_qwerty;
                break;
            case 1:
                ResId = R.xml.finnish_kbd_12key;
                break;

            case 2:
                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT)
                    ResId = R.xml.finnish_kbd_mic_pure_num; // Disable symbol layer;
                else
                    ResId = R.xml.finnish_kbd_mic;

                break;
            // With the first vendor flag set, the pure-number variant is used; both other branches
            // use the plain qwerty XML.
            case 4:
                if (CommonConfig.SUPPORT_LENOVO) {
                    ResId = R.xml.finnish_lenovo_kbd_qwerty_pure_num; // Disable symbol layer;
                } else if (CommonConfig.SUPPORT_HISENSE) {
                    ResId = R.xml.finnish_kbd_qwerty;
                } else {
                    ResId = R.xml.finnish_kbd_qwerty;
                }
                break;
            case 5: // separate layout
                if(CommonConfig.SUPPORT_LENOVO) {
                    mQwertyKeyboard_ResID = R.xml.finnish_lenovo_separation_kbd_qwerty_pure_num;
                } else {
                    mQwertyKeyboard_ResID = R.xml.finnish_kbd_qwerty;
                }
                // The result depends on mMode, so setKeyboardMode must have run first for the
                // right mode to be chosen.
                ResId = getSeparateResID(mMode);
                break;

            default:
                break;
        }

        // Runs for every style, so it also replaces the qwerty resource set inside case 5.
        mQwertyKeyboard_ResID = ResId;
        mIMKeyboard_ResID = ResId;
        mUrlKeyboard_ResID = ResId;

        return ResId;
    }

    @Override
    public void toggle12KeySymbolsKBD() {
        iqlog.i(TAG, "toggle12KeySymbolsKBD()");
        // When the 12-key symbols board is not showing, it is built, recorded as current, given
        // the stored mode and IME options, and shown; otherwise the base class switches away from
        // it.
        if (!super.is12KeySymbolsKBD()) {
            mCurrentKeyboard = new FinnishKeyboard(mContext, m12KeySymbolsKeyboard_ResID);
            mCurrentKeyboard_ResID = m12KeySymbolsKeyboard_ResID;
            mCurrentKeyboard.setImeOptions(mContext.getResources(), mMode, mImeOptions);
            getInputView().setKeyboard(mCurrentKeyboard);
        } else {
            super.toggle12KeySymbolsKBD();
        }
    }

    public void toggleFinnishSymbols(){
        iqlog.i(TAG, "toggleFinnishSymbols()");
        // Both pages must exist as Finnish keyboards before super.toggleSymbols uses them.
        if ( null == mSymbolsKeyboardPage1 )
            mSymbolsKeyboardPage1 = new FinnishKeyboard(
                    mContext, mSymbolsKeyboardPage1_ResID);
        if ( null == mSymbolsKeyboardPage2 )
            mSymbolsKeyboardPage2 = new FinnishKeyboard(
                    mContext, mSymbolsKeyboardPage2_ResID);

        super.toggleSymbols();
    }

    @Override
    public void toggleTextToolbox() {
        // A new keyboard is built on every call and assigned before the base method runs.
        mCurrentKeyboard = new FinnishKeyboard(mContext, mTextToolboxKeyboard_ResID);

        super.toggleTextToolbox();
    }

    @Override
    public void toggle12Keyboard() {
        mCurrentKeyboard = new FinnishKeyboard(mContext, m12KeyKeyboard_ResId);
        super.toggle12Keyboard();
    }

    public void toggleFinnishIME(){
        iqlog.i(TAG, "toggleFinnishIME()");
        // Refreshes the current resource from the layout style so toggleIME works with the style
        // that is active now.
        setCurrentKeyboardLayout();
        super.toggleIME();
    }
}
