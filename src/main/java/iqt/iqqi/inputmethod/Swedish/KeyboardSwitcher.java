/*
 * Picks and builds the Swedish soft-keyboard layouts for BaseKeyboardSwitcher. getXmlLayout maps
 * the base layout style and CommonConfig flags to an XML resource, and setCurrentKeyboardLayout
 * copies that resource into mCurrentKeyboard_ResID. toggleSwedishIME does the same copy before the
 * base IME toggle. initCurrentKeyboard and the toggle methods create SwedishKeyboard instances and
 * then defer to the base class. setKeyboardMode should run before toggle12KeySymbolsKBD, which
 * applies the mode and IME options that setKeyboardMode stores.
 */
package iqt.iqqi.inputmethod.Swedish;

import android.inputmethodservice.InputMethodService;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

/**
 * Swedish IME Keyboard switch
 */
public class KeyboardSwitcher extends BaseKeyboardSwitcher
{
    private static final String TAG = "===KeyboardSwitcher";

    /**
     * Passed to SwedishKeyboard as the mode ID when initCurrentKeyboard builds a keyboard.
     */
    public static final int KEYBOARDMODE_NORMAL = R.id.swedish_mode_normal;
    public static final int KEYBOARDMODE_URL = R.id.swedish_mode_url;
    public static final int KEYBOARDMODE_EMAIL = R.id.swedish_mode_email;
    public static final int KEYBOARDMODE_IM = R.id.swedish_mode_im;

    public KeyboardSwitcher(InputMethodService context)
    {
        super(context);
    }

    @Override
    protected void setKeyboardLayoutXML()
    {
        iqlog.i(TAG, "setKeyboardLayoutXML()");

        // These are defaults: the QWERTY, IM and URL keyboards share one QWERTY XML, and
        // getXmlLayout later overwrites those three.
        mQwertyKeyboard_ResID = R.xml.swedish_kbd_qwerty;
        mIMKeyboard_ResID = R.xml.swedish_kbd_qwerty;
        mUrlKeyboard_ResID = R.xml.swedish_kbd_qwerty;
        m12KeyKeyboard_ResId = R.xml.swedish_kbd_12key;
    }

    public void setKeyboardMode(int mode, int imeOptions)
    {
        iqlog.i(TAG, "setKeyboardMode()");

        // Kept because toggle12KeySymbolsKBD applies them to the symbols keyboard it builds.
        mMode = mode;
        mImeOptions = imeOptions;
        super.setKeyboardMode(mode);
    }

    @Override
    public void setCurrentKeyboardLayout()
    {
        iqlog.i(TAG, "setCurrentKeyboardLayout()");

        mCurrentKeyboard_ResID = getXmlLayout();
    }

    @Override
    protected KeyboardFramwork initCurrentKeyboard(int mode, int mKeyboard_ResID)
    {
        iqlog.i(TAG, "initCurrentKeyboard():");

        // Modes 1, 4 and 6 build a fresh keyboard on each call. Mode 2 builds the two symbol pages
        // once, caches them and shows page 1. Any other mode leaves mCurrentKeyboard as it was, so
        // the previous keyboard is returned.
        switch (mode)
        {
            case 1:
                mCurrentKeyboard = new SwedishKeyboard(mContext, mKeyboard_ResID, KEYBOARDMODE_NORMAL);
                break;
            case 2:
                if (mSymbolsKeyboardPage1 == null)
                    mSymbolsKeyboardPage1 = new SwedishKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
                if (mSymbolsKeyboardPage2 == null)
                    mSymbolsKeyboardPage2 = new SwedishKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
                mCurrentKeyboard = mSymbolsKeyboardPage1;
                break;
            case 4:
                mCurrentKeyboard = new SwedishKeyboard(mContext, mKeyboard_ResID, KEYBOARDMODE_URL);
                break;
            case 6:
                mCurrentKeyboard = new SwedishKeyboard(mContext, mKeyboard_ResID, KEYBOARDMODE_IM);
                break;
            default:
                break;
        }
        return mCurrentKeyboard;
    }

    public int getXmlLayout()
    {
        // Stays -1 for a style with no case, such as 3, and that -1 is then stored in all three
        // IDs. Example: style 0 gives the QWERTY XML, or its pure-number form when the smart-TV
        // flag is set. Styles 4 and 5 differ from plain QWERTY only when their CommonConfig flag
        // is set.
        int result = -1;
        int layoutStyle = KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout();

        switch (layoutStyle)
        {
            case 0:
                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT)
                    result = R.xml.swedish_kbd_qwerty_pure_num;
                else
                    result = R.xml.swedish_kbd_qwerty;
                break;
            case 1:
                result = R.xml.swedish_kbd_12key;
                break;
            case 2:
                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT)
                    result = R.xml.swedish_kbd_mic_pure_num;
                else
                    result = R.xml.swedish_kbd_mic;
                break;
            case 4:
                if (CommonConfig.SUPPORT_LENOVO)
                    result = R.xml.swedish_lenovo_kbd_qwerty_pure_num;
                else
                    result = R.xml.swedish_kbd_qwerty;
                break;
            case 5:
                if (CommonConfig.SUPPORT_LENOVO)
                    result = R.xml.swedish_lenovo_separation_kbd_qwerty_pure_num;
                else
                    result = R.xml.swedish_kbd_qwerty;
                break;
            default:
                break;
        }
        mQwertyKeyboard_ResID = result;
        mIMKeyboard_ResID = result;
        mUrlKeyboard_ResID = result;
        return result;
    }

    @Override
    public void toggle12KeySymbolsKBD()
    {
        iqlog.i(TAG, "toggle12KeySymbolsKBD()");

        // When the 12-key symbols keyboard is not showing, this builds it, records its ID and
        // shows it with the stored mode and options. When it is already showing, the base class
        // handles the switch back.
        if (!super.is12KeySymbolsKBD())
        {
            mCurrentKeyboard = new SwedishKeyboard(mContext, m12KeySymbolsKeyboard_ResID);
            mCurrentKeyboard_ResID = m12KeySymbolsKeyboard_ResID;
            mCurrentKeyboard.setImeOptions(mContext.getResources(), mMode, mImeOptions);
            getInputView().setKeyboard(mCurrentKeyboard);
        }
        else
            super.toggle12KeySymbolsKBD();
    }

    public void toggleSwedishSymbols()
    {
        iqlog.i(TAG, "toggleSwedishSymbols()");

        // Uses the same lazy creation as mode 2 of initCurrentKeyboard, so both pages exist before
        // the base toggle even if that mode never ran.
        if (mSymbolsKeyboardPage1 == null)
            mSymbolsKeyboardPage1 = new SwedishKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
        if (mSymbolsKeyboardPage2 == null)
            mSymbolsKeyboardPage2 = new SwedishKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
        super.toggleSymbols();
    }

    @Override
    public void toggleTextToolbox()
    {
        // The new keyboard is assigned before the base toggle runs; toggle12Keyboard uses the same
        // order.
        mCurrentKeyboard = new SwedishKeyboard(mContext, mTextToolboxKeyboard_ResID);
        super.toggleTextToolbox();
    }

    @Override
    public void toggle12Keyboard()
    {
        mCurrentKeyboard = new SwedishKeyboard(mContext, m12KeyKeyboard_ResId);
        super.toggle12Keyboard();
    }

    public void toggleSwedishIME()
    {
        iqlog.i(TAG, "toggleSwedishIME()");
        // Refreshes the resource ID first, so a layout-style change since the last switch is
        // picked up.
        setCurrentKeyboardLayout();
        super.toggleIME();
    }
}
