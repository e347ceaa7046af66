/*
 * Chooses and builds the English keyboards for the input method service on top of the shared
 * switcher base class. getXmlLayout picks a layout resource id from the layout style in
 * KeyboardFramwork.BaseKbdLayoutStyle plus CommonConfig flags, and writes it into the shared
 * resource-id fields. initCurrentKeyboard or a toggle method then turns an id into an EnKeyboard
 * and assigns it to mCurrentKeyboard before the matching base method runs. The two symbol pages
 * are created once and reused, while the normal, URL, IM, 12-key and toolbox keyboards are rebuilt
 * on each call.
 */
package iqt.iqqi.inputmethod.En;

import android.inputmethodservice.InputMethodService;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class KeyboardSwitcher extends BaseKeyboardSwitcher {

    private static final String TAG = "===KeyboardSwitcher";

    /**
     * These mode ids are resource ids, passed as the third EnKeyboard argument in
     * initCurrentKeyboard and toggle12Keyboard.
     */
    public static final int KEYBOARDMODE_NORMAL = R.id.en_mode_normal;
    public static final int KEYBOARDMODE_URL = R.id.en_mode_url;
    public static final int KEYBOARDMODE_EMAIL = R.id.en_mode_email;
    public static final int KEYBOARDMODE_IM = R.id.en_mode_im;

    public KeyboardSwitcher(InputMethodService ims) {
        super(ims);
    }

    /**
     * Set keyboard XML Layout.
    */
    @Override
    protected void setKeyboardLayoutXML() {
        iqlog.i(TAG, "setKeyboardLayoutXML()");
        // These are defaults set before any layout style is applied: QWERTY, IM and URL share one
        // resource, and getXmlLayout later overwrites all three with the style's choice.
        mQwertyKeyboard_ResID = R.xml.en_kbd_qwerty;
        mIMKeyboard_ResID = R.xml.en_kbd_qwerty;
        mUrlKeyboard_ResID = R.xml.en_kbd_qwerty;
        m12KeyKeyboard_ResId = R.xml.en_kbd_12key;
    }    
      
 
    /**
     * Sets the keyboard mode and editor options.
     */
    public void setKeyboardMode(int mode, int imeOptions) {
        iqlog.i(TAG, "setKeyboardMode()");
        // Both values are stored before the base call because getXmlLayout reads mMode again when
        // layout style 5 asks getSeparateResID for its id.
        mMode = mode;
        mImeOptions = imeOptions;
        super.setKeyboardMode(mode);
    }

    /*
     * set current layout from the XML Layout ID
     */
    @Override
    public void setCurrentKeyboardLayout() {
        iqlog.i(TAG, "setCurrentKeyboardLayout()");
        // The id is recomputed from the current layout style on every call, so a style change
        // shows up the next time this runs.
        mCurrentKeyboard_ResID = getXmlLayout();
    }          
    
    /*
     * create the keyboard for the given mode
     * */
    @Override
    protected KeyboardFramwork initCurrentKeyboard (int mode, int KbdXMLRes ) {

        iqlog.i(TAG, "initCurrentKeyboard():");
  
        // Modes 1, 4 and 6 build a fresh keyboard from KbdXMLRes tagged with the normal, URL or IM
        // mode id. Mode 2 ignores KbdXMLRes and uses the cached symbol pages. Any other mode
        // leaves mCurrentKeyboard as it was and returns it.
        switch (mode) {
            case 1:
                mCurrentKeyboard = new EnKeyboard(mContext, KbdXMLRes, KEYBOARDMODE_NORMAL);
                break;
            case 2:

                // Both symbol pages are built once and kept, so paging reuses the same objects,
                // and page 1 is shown first.
                if (mSymbolsKeyboardPage1 == null) {
                    mSymbolsKeyboardPage1 = new EnKeyboard(
                        mContext, mSymbolsKeyboardPage1_ResID);
                    }

                if (mSymbolsKeyboardPage2 == null) {
                    mSymbolsKeyboardPage2 = new EnKeyboard(
                        mContext, mSymbolsKeyboardPage2_ResID);
                    }

                mCurrentKeyboard = mSymbolsKeyboardPage1;

                break;            	
            case 4:
                mCurrentKeyboard = new EnKeyboard(mContext, KbdXMLRes, KEYBOARDMODE_URL);
                break;
            case 6:
                mCurrentKeyboard = new EnKeyboard(mContext, KbdXMLRes, KEYBOARDMODE_IM);
                break;            
            default:
                break;
        }

        return mCurrentKeyboard;
    }

    /*
    * get XML Layout 
    */
    protected int getXmlLayout() {


        // The style is read through a static accessor, so it reflects the style last set anywhere
        // in the keyboard framework.
        int Layout = KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout();
        // An unrecognized style falls to the default branch and keeps -1, which is then stored in
        // the three ids and returned.
        int ResId = -1;
  
        switch (Layout) {
            case 0:

                // For example, style 0 with the TV flag off gives en_kbd_qwerty. With the flag on,
                // a second CommonConfig flag chooses between en_kbd_qwerty_pure_num_switch and
                // en_kbd_qwerty_pure_num.
                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                    if (CommonConfig.SUPPORT_QUANTA_REQUIREMENT)
                        ResId = R.xml.en_kbd_qwerty_pure_num_switch;
                    else
                        ResId =  R.xml.en_kbd_qwerty_pure_num;                
                } else
                    ResId = R.xml.en_kbd_qwerty;

                break;
                
            case 1:

                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT)
                    ResId = R.xml.en_tv_12key_kbd;
                else
                    ResId = R.xml.en_kbd_12key;

                // The 12-key choice is also kept here so that toggle12Keyboard opens
                // en_tv_12key_kbd when the TV flag is on.
                m12KeyKeyboard_ResId = ResId;
                break;     
                
            case 2:

                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {                
                    if (CommonConfig.SUPPORT_HISENSE)
                        ResId = R.xml.en_hisense_kbd_mic_pure_num;                
                    else
                        ResId = R.xml.en_kbd_mic_pure_num;
                } else 
                    ResId = R.xml.en_kbd_mic;

                break;
            case 3:

                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                    if (CommonConfig.SUPPORT_QUANTA_REQUIREMENT)
                        ResId = R.xml.en_kbd_qwerty_pure_num_switch_abc;
                    else
                        ResId = R.xml.en_kbd_qwerty_pure_num_abc;     
                } else 
                    ResId = R.xml.en_kbd_qwerty_pure_num_abc;     
                
                break;

            case 4:
    	   	
                // Style 4 ignores the TV flag and is decided by two CommonConfig flags checked in
                // order. With neither set, it falls back to en_kbd_qwerty.
                if (CommonConfig.SUPPORT_LENOVO) {
                    ResId = R.xml.en_lenovo_kbd_qwerty_pure_num;
                } else if (CommonConfig.SUPPORT_HISENSE) {
                    ResId = R.xml.en_hisense_kbd_pure_num;                    	
                } else {
                    ResId = R.xml.en_kbd_qwerty;
                }                

                break;    

            case 5:

                if (CommonConfig.SUPPORT_LENOVO) {
                    mQwertyKeyboard_ResID = R.xml.en_lenovo_separation_kbd_qwerty_pure_num;
                } else {
                    mQwertyKeyboard_ResID = R.xml.en_kbd_qwerty;
                }    
                
                ResId = getSeparateResID(mMode);
                break;
               
            default:
                break;            
        }

        // keep all layout ids in sync with the selected layout
        mQwertyKeyboard_ResID = ResId;
        mIMKeyboard_ResID = ResId;
        mUrlKeyboard_ResID = ResId;
    
        return ResId;
    }
    
	public void toggleEnSymbols () {
		
		iqlog.i(TAG, "toggleEnSymbols()");
		
	    // This is the same lazy creation as mode 2 in initCurrentKeyboard, so the base toggle
	    // finds both pages built even if that mode never ran.
	    if (mSymbolsKeyboardPage1 == null) {
	        mSymbolsKeyboardPage1 = new EnKeyboard(
	            mContext, mSymbolsKeyboardPage1_ResID);
	    }
	    
	    if (mSymbolsKeyboardPage2 == null) {
	        mSymbolsKeyboardPage2 = new EnKeyboard(
	            mContext, mSymbolsKeyboardPage2_ResID);
	    }
	    
		super.toggleSymbols();
	}    

    @Override
    public void toggleTextToolbox () {
        mCurrentKeyboard = new EnKeyboard(mContext, mTextToolboxKeyboard_ResID);

        super.toggleTextToolbox();
    }

    @Override
    public void toggle12Keyboard () {
        // The 12-key keyboard is rebuilt from m12KeyKeyboard_ResId, which getXmlLayout updates for
        // style 1, and tagged with the normal mode id.
        mCurrentKeyboard = new EnKeyboard(mContext, m12KeyKeyboard_ResId, KEYBOARDMODE_NORMAL);
        super.toggle12Keyboard();
    }

    @Override
    public void toggle12KeySymbolsKBD() {
        iqlog.i(TAG, "toggle12KeySymbolsKBD()");
        // This works as a two-way switch: from the 12-key keyboard it shows the 12-key symbols
        // board, and from that board it returns through toggle12Keyboard.
        if (!super.is12KeySymbolsKBD()) {
            mCurrentKeyboard = new EnKeyboard(mContext, m12KeySymbolsKeyboard_ResID);
            super.toggle12KeySymbolsKBD();
        } else {
            // change to 12key.
            toggle12Keyboard();
        }
    }

	/*
     * change EN kbd
     */
    public void toggleEnIME() {
        iqlog.i(TAG, "toggleEnIME()");
        // The layout id is refreshed first so the base toggleIME sees the id for the current
        // layout style.
        setCurrentKeyboardLayout();
        super.toggleIME();
    }
}
