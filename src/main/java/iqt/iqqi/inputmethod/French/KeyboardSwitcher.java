/*
 * Chooses and builds the French keyboards. setKeyboardLayoutXML sets default resource ids,
 * getXmlLayout picks a layout resource from the layout style, the keyboard page and build flags,
 * and initCurrentKeyboard creates the FrenchKeyboard for a mode. Setting the page calls toggleIME,
 * which reselects the layout resource before the base toggle, so the resource id follows the
 * current page. Symbol pages are built once and reused, while normal, URL, IM and toolbox
 * keyboards are rebuilt on each call.
 */
package iqt.iqqi.inputmethod.French;

import android.inputmethodservice.InputMethodService;

import iqt.iqqi.inputmethod.French.config.FrenchConfig;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class KeyboardSwitcher extends BaseKeyboardSwitcher {

    private static final String TAG = "===KeyboardSwitcher";
    /**
     * These ids are passed as the mode id when a FrenchKeyboard is built for the matching mode.
     */
    public static final int KEYBOARDMODE_NORMAL = R.id.french_mode_normal;
    public static final int KEYBOARDMODE_URL = R.id.french_mode_url;
    public static final int KEYBOARDMODE_EMAIL = R.id.french_mode_email;
    public static final int KEYBOARDMODE_IM = R.id.french_mode_im;

    public KeyboardSwitcher(InputMethodService ime) {
        super(ime);
    }

    @Override
    protected void setKeyboardLayoutXML() {
        iqlog.i(TAG,"setKeyboardLayoutXML()");
        // Both pages default to the standard French qwerty layouts, and the IM and URL keyboards
        // reuse page 1.
        mQwertyKeyboard_ResID = R.xml.french_kbd_qwerty_p1;
        mQwertyKeyboard_Page2_ResID = R.xml.french_kbd_qwerty_p2;
        mIMKeyboard_ResID = R.xml.french_kbd_qwerty_p1;
        mUrlKeyboard_ResID = R.xml.french_kbd_qwerty_p1;
    }

    public void setKeyboardMode(int mode, int imeOptions) {
        iqlog.i(TAG,"setKeyboardMode()");
        // Mode and ime options are stored before the base call so later rebuilds in
        // toggle12KeySymbolsKBD and resetKeyboardMode reuse them.
        mMode = mode;
        mImeOptions = imeOptions;
        super.setKeyboardMode(mode);
    }

    @Override
    public void setCurrentKeyboardLayout() {
        iqlog.i(TAG,"setCurrentKeyboardLayout()");
        // Stores -1 when getXmlLayout finds no match, e.g. for layout style 1.
        mCurrentKeyboard_ResID = getXmlLayout();
    }

    @Override
    protected KeyboardFramwork initCurrentKeyboard(int mode, int mCurrentKeyboard_ResID) {
        iqlog.i(TAG,"initCurrentKeyboard():");

        // Modes 1, 4 and 6 build a new keyboard from the given resource on each call; mode 2
        // reuses the cached symbol pages and shows page 1; any other mode returns the previous
        // keyboard unchanged.
        switch (mode) {
            case 1:
                mCurrentKeyboard = new FrenchKeyboard(mContext, mCurrentKeyboard_ResID, KEYBOARDMODE_NORMAL);
                break;
            case 2:
                if(mSymbolsKeyboardPage1 == null)
                    mSymbolsKeyboardPage1 = new FrenchKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
                if(mSymbolsKeyboardPage2 == null)
                    mSymbolsKeyboardPage2 = new FrenchKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
                mCurrentKeyboard = mSymbolsKeyboardPage1;
                break;
            case 4:
                mCurrentKeyboard = new FrenchKeyboard(mContext, mCurrentKeyboard_ResID, KEYBOARDMODE_URL);
                break;
            case 6:
                mCurrentKeyboard = new FrenchKeyboard(mContext, mCurrentKeyboard_ResID, KEYBOARDMODE_IM);
                break;
        }

        return mCurrentKeyboard;
    }

    public int getXmlLayout() {
        // Each matched branch also stores the chosen id in the page-1 or page-2 field, so later
        // page switching uses the same resource.
        int Layout = KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout();
        int ResId = -1;
        switch (Layout) {
            // Style 1, and any style not listed, returns -1 and leaves the stored ids untouched.
            case 1:
                break;
            case 0:
                if (getKBDPage() == 0) {
                    // For style 0 a hard keyboard type of 1 picks the Swiss variant and the TV
                    // flag picks the pure_num variant; e.g. page 1 with the TV flag on and type 1
                    // gives french_swiss_kbd_qwerty_p1_pure_num.
                    if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                        if(FrenchConfig.mHardKeyboardType == 1)
                            ResId = R.xml.french_swiss_kbd_qwerty_p1_pure_num;
                        else
                            ResId = R.xml.french_kbd_qwerty_p1_pure_num;
                        mQwertyKeyboard_ResID = ResId;
                    } else {
                        if(FrenchConfig.mHardKeyboardType == 1)
                            ResId = R.xml.french_swiss_kbd_qwerty_p1;
                        else
                            ResId = R.xml.french_kbd_qwerty_p1;
                        mQwertyKeyboard_ResID = ResId;
                    }
                } else {
                    if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                        if(FrenchConfig.mHardKeyboardType == 1)
                            ResId = R.xml.french_swiss_kbd_qwerty_p2_pure_num;
                        else
                            ResId = R.xml.french_kbd_qwerty_p2_pure_num;
                        mQwertyKeyboard_Page2_ResID = ResId;
                    } else {
                        if(FrenchConfig.mHardKeyboardType == 1)
                            ResId = R.xml.french_swiss_kbd_qwerty_p2;
                        else
                            ResId = R.xml.french_kbd_qwerty_p2;
                        mQwertyKeyboard_Page2_ResID = ResId;
                    }
                }
                break;
            case 2:
                if (getKBDPage() == 0) {
                    // Page 1 of style 2 ignores the TV flag: the Swiss layout wins first, then the
                    // vendor-flag layout, else the standard mic layout.
                    if (FrenchConfig.mHardKeyboardType == 1)
                        ResId = R.xml.french_swiss_kbd_mic_p1;
                    else if (CommonConfig.SUPPORT_HISENSE) {
                        ResId = R.xml.french_hisense_kbd_mic_p1;
                    } else
                        ResId = R.xml.french_kbd_mic_p1;

                    mQwertyKeyboard_ResID = ResId;
                } else {
                    if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                        if (FrenchConfig.mHardKeyboardType == 1)
                            ResId = R.xml.french_swiss_kbd_mic_p2_pure_num;
                        else if (CommonConfig.SUPPORT_HISENSE) {
                            ResId = R.xml.french_hisense_kbd_mic_p2_pure_num;
                        } else
                            ResId = R.xml.french_kbd_mic_p2_pure_num;
                        mQwertyKeyboard_Page2_ResID = ResId;
                    } else {
                        // Outside TV mode, page 2 of style 2 has no vendor-flag variant.
                        if (FrenchConfig.mHardKeyboardType == 1)
                            ResId = R.xml.french_swiss_kbd_mic_p2;
                        else
                            ResId = R.xml.french_kbd_mic_p2;
                        mQwertyKeyboard_Page2_ResID = ResId;
                    }
                }
                break;
            case 5:
                if (getKBDPage() == 0) {
                    // Style 5 uses the separated layout under its vendor flag and otherwise the
                    // standard qwerty page; the hard keyboard type is not checked.
                    if (CommonConfig.SUPPORT_LENOVO) {
                        ResId = R.xml.french_lenovo_separation_kbd_qwerty_p1;
                    } else
                        ResId = R.xml.french_kbd_qwerty_p1;
                    mQwertyKeyboard_ResID = ResId;
                } else {

                    if (CommonConfig.SUPPORT_LENOVO) {
                        ResId = R.xml.french_lenovo_separation_kbd_qwerty_p2;
                    } else
                        ResId = R.xml.french_kbd_qwerty_p2;
                    mQwertyKeyboard_Page2_ResID = ResId;
                }
                break;
            case 4:
                if (getKBDPage() == 0) {
                    // Style 4 has no default: with neither vendor flag set, -1 is stored in the
                    // page field and returned.
                    if (CommonConfig.SUPPORT_HISENSE) {
                        ResId = R.xml.french_hisense_kbd_p1;
                    } else if (CommonConfig.SUPPORT_LENOVO) {
                        ResId = R.xml.french_lenovo_kbd_qwerty_p1;
                    }
                    mQwertyKeyboard_ResID = ResId;
                } else {
                    if (CommonConfig.SUPPORT_HISENSE) {
                        ResId = R.xml.french_hisense_kbd_p2_pure_num;
                    } else if (CommonConfig.SUPPORT_LENOVO) {
                        ResId = R.xml.french_lenovo_kbd_qwerty_p2;
                    }
                    mQwertyKeyboard_Page2_ResID = ResId;
                }
                break;
        }
        return ResId;
    }

    /**
     * The base toggle is replaced by an empty body, so a request for the 12-key keyboard changes
     * nothing.
     */
    @Override
    public void toggle12Keyboard() {
    }

    @Override
    public void toggle12KeySymbolsKBD() {
        iqlog.i(TAG, "toggle12KeySymbolsKBD()");
        if (!super.is12KeySymbolsKBD()) {
            // A keyboard already built from the symbols resource is reused; otherwise a new one is
            // built. The resource id and ime options are then updated.
            if (mCurrentKeyboard == null || mCurrentKeyboard_ResID != m12KeySymbolsKeyboard_ResID)
                mCurrentKeyboard = new FrenchKeyboard(mContext, m12KeySymbolsKeyboard_ResID);
            mCurrentKeyboard_ResID = m12KeySymbolsKeyboard_ResID;
            // Options are applied after the keyboard is chosen, so a reused keyboard also gets the
            // stored mode and ime options.
            mCurrentKeyboard.setImeOptions(mContext.getResources(), mMode, mImeOptions);
            getInputView().setKeyboard(mCurrentKeyboard);
        } else {
            // When the symbols keyboard is already in use, the base class handles leaving it.
            super.toggle12KeySymbolsKBD();
        }
    }

    public void toggleFrenchSymbols() {
        iqlog.i(TAG, "toggleFrenchSymbols()");
        // Both symbol pages are built once, before the base toggle runs, and reused on later
        // toggles.
        if(mSymbolsKeyboardPage1 == null)
            mSymbolsKeyboardPage1 = new FrenchKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
        if(mSymbolsKeyboardPage2 == null)
            mSymbolsKeyboardPage2 = new FrenchKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
        super.toggleSymbols();
    }

    @Override
    public void toggleIME() {
        iqlog.i(TAG, "toggleFrenchIME()");
        // Reselecting the layout first makes the base toggle use the resource for the current page
        // and layout style.
        setCurrentKeyboardLayout();
        super.toggleIME();
    }

    @Override
    public void toggleTextToolbox() {
        // A new toolbox keyboard is built on each call, before the base toggle.
        mCurrentKeyboard = new FrenchKeyboard(mContext, mTextToolboxKeyboard_ResID);
        super.toggleTextToolbox();
    }

    public void resetKeyboardMode(InputMethodService ime) {
        iqlog.i(TAG, "resetKeyboardMode()");
        // Reapplies the stored mode with the ime options of the editor now in focus.
        setKeyboardMode(mMode, ime.getCurrentInputEditorInfo().imeOptions);
    }


    @Override
    public void setKBDPage(int Page) {
        super.setKBDPage(Page);
        // The page must be stored before toggleIME, because getXmlLayout reads it to pick the
        // matching page resource.
        toggleIME();
    }
}
