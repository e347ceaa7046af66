/*
 * Picks the ChangJie keyboard layouts and builds the keyboard for each editor mode on top of the
 * shared switcher. getXmlLayout chooses one layout resource from the layout style and the device
 * flags, then stores it as the qwerty, IM and URL layout. setCurrentKeyboardLayout makes that
 * layout current. setKeyboardMode records the mode, which initCurrentKeyboard reads to decide what
 * to build. Symbol pages are created once and reused by both the symbol toggle and symbol mode.
 */
package iqt.iqqi.inputmethod.ChangJie;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class KeyboardSwitcher extends BaseKeyboardSwitcher
{
    private static final String TAG = "ChangJie_KeyboardSwitcher";

    public KeyboardSwitcher(Context context) {
        super(context);
    }
    
    @Override
    protected void setKeyboardLayoutXML()
    {
        iqlog.i(TAG, "setKeyboardLayoutXML()");

        // Starting values only: getXmlLayout replaces the qwerty, IM and URL ids, while the 12-key
        // id stays -1.
        mQwertyKeyboard_ResID = R.xml.changjie_kbd_qwerty;
        mIMKeyboard_ResID = R.xml.changjie_kbd_qwerty;
        mUrlKeyboard_ResID = R.xml.changjie_kbd_qwerty;
        m12KeyKeyboard_ResId = -1;
    }
    
    public final static int KEYBOARDMODE_NORMAL = R.id.changjie_mode_normal;
    public final static int KEYBOARDMODE_URL = R.id.changjie_mode_url;
    public final static int KEYBOARDMODE_EMAIL = R.id.changjie_mode_email;
    public final static int KEYBOARDMODE_IM = R.id.changjie_mode_im;
    
    public void setKeyboardMode(int mode, int imeOptions) {
        // mMode must be set before the base call, because initCurrentKeyboard switches on mMode
        // and not on its mode argument.
        mMode = mode;
        mImeOptions = imeOptions;
        super.setKeyboardMode(mode);
    }
        
    @Override
    public void setCurrentKeyboardLayout()
    {
        mCurrentKeyboard_ResID = getXmlLayout();
    }
    
    @Override
    protected KeyboardFramwork initCurrentKeyboard(int mode, int layout) {
        // Modes 1, 4 and 6 build a new keyboard each time with the matching mode id, and mode 2
        // reuses the two symbol pages. Any other mode leaves mCurrentKeyboard as it was and
        // returns it.
        switch (mMode) {
        case 1:
            mCurrentKeyboard = new ChangJieKeyboard(mContext, layout, KEYBOARDMODE_NORMAL);
            break;

        case 2:
            // Page 1 takes the given layout and page 2 its own resource; each is built only while
            // it is still null.
            if(mSymbolsKeyboardPage1 == null)
                mSymbolsKeyboardPage1 = new ChangJieKeyboard(mContext, layout);
            if(mSymbolsKeyboardPage2 == null)
                mSymbolsKeyboardPage2 = new ChangJieKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
            
            mCurrentKeyboard = mSymbolsKeyboardPage1;
            break;

        case 4:
            mCurrentKeyboard = new ChangJieKeyboard(mContext, layout, KEYBOARDMODE_URL);
            break;
            
        case 6:
            mCurrentKeyboard = new ChangJieKeyboard(mContext, layout, KEYBOARDMODE_IM);
            break;

        default:
            break;
        }

   	return mCurrentKeyboard;

    }
    
    protected int getXmlLayout()
    {
        int Layout = ChangJieKeyboard.mKbdLayoutStyle.getKbdLayout();
        // Layout styles other than 0, 2, 4 and 5 keep this default, as does style 4 on devices
        // that match neither flag.
        int ResId = R.xml.changjie_kbd_qwerty;

        switch (Layout)
        {
            case 0:
                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT)
                {
                    ResId = R.xml.changjie_kbd_qwerty_pure_num;
                }
                else
                {
                    ResId = R.xml.changjie_kbd_qwerty;
                }
                break;
            // Style 2 uses the mic_pure_num resource in every case except the smart TV Hisense
            // one.
            case 2:
                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT)
                {
                    if (CommonConfig.SUPPORT_HISENSE)
                    {
                        ResId = R.xml.changjie_hisense_kbd_qwerty_mic_pure_num;
                    }
                    else
                    {
                        ResId = R.xml.changjie_kbd_qwerty_mic_pure_num;
                    }
                }
                else
                {
                    ResId = R.xml.changjie_kbd_qwerty_mic_pure_num;
                }
                break;
            case 5:
                if (CommonConfig.SUPPORT_LENOVO)
                {
                    mQwertyKeyboard_ResID = R.xml.changjie_lenovo_separation_kbd_qwerty_pure_num;
                }
                else
                {
                    mQwertyKeyboard_ResID = R.xml.changjie_kbd_qwerty;
                }
                // The separated layout comes from getSeparateResID for the current mMode.
                ResId = getSeparateResID(mMode); // Special handle
                break;
            case 4:
                if (CommonConfig.SUPPORT_HISENSE)
                {
                    ResId = R.xml.changjie_hisense_kbd_qwerty_pure_num;
                }
                else if (CommonConfig.SUPPORT_LENOVO)
                {
                    ResId = R.xml.changjie_lenovo_kbd_qwerty_pure_num;
                }
                break;
        }

        // The chosen id becomes the qwerty, IM and URL layout alike, replacing whatever the cases
        // above set.
        mQwertyKeyboard_ResID = ResId;
        mIMKeyboard_ResID = ResId;
        mUrlKeyboard_ResID = ResId;

        return ResId;
    }
    
	/**
     * Creates the symbol keyboards if needed and toggles the symbol mode.
     */
    public void toggleChangJieSymbols()
    {
        if(mSymbolsKeyboardPage1 == null)
            mSymbolsKeyboardPage1 = new ChangJieKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
        if(mSymbolsKeyboardPage2 == null)
            mSymbolsKeyboardPage2 = new ChangJieKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
    	
    	super.toggleSymbols();
    }
    
    public void toggleChangJieIME()
    {
    	super.toggleIME();
    }
    
    @Override
    public void toggleTextToolbox() {
    	// A new keyboard is built from the toolbox layout every time, before the base class
    	// toggles the toolbox.
    	mCurrentKeyboard = new ChangJieKeyboard(mContext, mTextToolboxKeyboard_ResID);
    	super.toggleTextToolbox();
    }
}
