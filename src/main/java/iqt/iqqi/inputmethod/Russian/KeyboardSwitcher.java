/*
 * Chooses the XML layout resource for the Russian keyboard and builds RussianKeyboard instances
 * for each input mode on top of BaseKeyboardSwitcher. setKeyboardMode records the mode and IME
 * options before handing over to the base, and setCurrentKeyboardLayout calls getXmlLayout, which
 * picks a resource from the base layout style and CommonConfig flags and then writes that one id
 * into the qwerty, IM and URL resource fields. initCurrentKeyboard turns a numeric mode into a
 * keyboard for that layout, while the symbol pages are built lazily and then reused. The toggle
 * methods put a new or cached keyboard in place before calling the matching base toggle.
 */
package iqt.iqqi.inputmethod.Russian;

import android.inputmethodservice.InputMethodService;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class KeyboardSwitcher extends BaseKeyboardSwitcher {

    /*
     * Keyboard Mode
     */

	private static final String TAG = "===KeyboardSwitcher";
    /**
     * Resource ids passed as the modeId argument when a RussianKeyboard is built for a mode.
     */
    public static final int KEYBOARDMODE_NORMAL = R.id.russian_mode_normal;
    public static final int KEYBOARDMODE_URL = R.id.russian_mode_url;
    public static final int KEYBOARDMODE_EMAIL = R.id.russian_mode_email;
        
    public static final int KEYBOARDMODE_IM = R.id.russian_mode_im;
    
    public KeyboardSwitcher(InputMethodService context) {
        super(context);
    }
    
    @Override
    protected void setKeyboardLayoutXML() {
    	iqlog.i(TAG, "setKeyboardLayoutXML()");
    	mQwertyKeyboard_ResID = R.xml.russian_kbd_qwerty;
    	mIMKeyboard_ResID = R.xml.russian_kbd_qwerty;
    	mUrlKeyboard_ResID = R.xml.russian_kbd_qwerty;
    }
    
    /**
     * mMode is stored before the base call because getXmlLayout reads it for the split layout
     * (style 5).
     */
    public void setKeyboardMode(int mode, int imeOptions) {
    	iqlog.i(TAG, "setKeyboardMode()");
        mMode = mode;
        mImeOptions = imeOptions;
        super.setKeyboardMode(mode);
    }

    @Override
    public void setCurrentKeyboardLayout() {
    	iqlog.i(TAG, "setCurrentKeyboardLayout()");
    	//get keyboard xml layout
    	mCurrentKeyboard_ResID = getXmlLayout();
    }
    
    @Override
	protected KeyboardFramwork initCurrentKeyboard(int mode, int keyboardxml){
    	iqlog.i(TAG, "initCurrentKeyboard():" );
		// Only modes 1, 2, 4 and 6 are handled; any other mode leaves mCurrentKeyboard as it was,
		// which may be the previous keyboard or null, and returns it.
		switch (mode) {
		case 1:		// text
			mCurrentKeyboard = new RussianKeyboard(mContext, keyboardxml, KEYBOARDMODE_NORMAL);
			break;
			
		case 2:		// symbols
			// Both symbol pages are created once and cached; mode 2 always shows page 1 and
			// returns right away.
			if (mSymbolsKeyboardPage1 == null) {
                mSymbolsKeyboardPage1 = new RussianKeyboard(mContext,
                        mSymbolsKeyboardPage1_ResID);
            }
            if (mSymbolsKeyboardPage2 == null) {
                mSymbolsKeyboardPage2 = new RussianKeyboard(mContext,
                        mSymbolsKeyboardPage2_ResID);
            }
			mCurrentKeyboard = mSymbolsKeyboardPage1;
			return mCurrentKeyboard;
			
		case 4:		// url
			mCurrentKeyboard = new RussianKeyboard(mContext, 
						keyboardxml, KEYBOARDMODE_URL);
			break;
			
		case 6:		// im
			mCurrentKeyboard = new RussianKeyboard(mContext, 
					keyboardxml, KEYBOARDMODE_IM);
			break;
		}
		
		return mCurrentKeyboard;
	}
    
	protected int getXmlLayout(){
		// Styles 0 and 3 behave the same; style 4 switches to a Lenovo or Hisense numeric variant
		// only when one of those flags is set, and any unlisted style keeps the default qwerty
		// resource.
		int Layout = KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout();
		int ResId = R.xml.russian_kbd_qwerty;
		//Based on ResId, get different xml resource
		switch (Layout) {
			case 3:		//qwerty/daviac max layout
				if(CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT)
					ResId = R.xml.russian_kbd_qwerty_pure_num;
				else
					ResId = R.xml.russian_kbd_qwerty;
				break;
			
			case 0:		//qwerty/daviac layout
				if(CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT)
    				ResId = R.xml.russian_kbd_qwerty_pure_num;
    			else
    				ResId = R.xml.russian_kbd_qwerty;
				break;
			
			case 4:
				if(CommonConfig.SUPPORT_LENOVO)
				{
					ResId = R.xml.russian_lenovo_kbd_qwerty_pure_num;
				}
				else if(CommonConfig.SUPPORT_HISENSE)
				{
					ResId = R.xml.russian_hisense_kbd_qwerty_pure_num;
				}
				break;
			
			case 5:
				if(CommonConfig.SUPPORT_LENOVO)
				{
					mQwertyKeyboard_ResID = R.xml.russian_lenovo_separation_kbd_qwerty_pure_num;
				}
				else
				{
					mQwertyKeyboard_ResID = R.xml.russian_kbd_qwerty;
				}
				// getSeparateResID is given the current mode after mQwertyKeyboard_ResID has been
				// set just above.
				ResId = getSeparateResID(mMode);
				break;
			
		}
		// All three mode resources end up as the same id, so text, IM and URL modes share one
		// layout after this call.
		mQwertyKeyboard_ResID = ResId;
		mIMKeyboard_ResID = ResId;
		mUrlKeyboard_ResID = ResId;
		
		return ResId;
	}
	
    /**
     * Makes sure both symbol pages exist before the base toggle switches to them.
     */
    public void toggleRussianSymbols() {
    	iqlog.i(TAG, "toggleRussianSymbols()");
        if (mSymbolsKeyboardPage1 == null) {
            mSymbolsKeyboardPage1 = new RussianKeyboard(mContext,
                    mSymbolsKeyboardPage1_ResID);
        }
        if (mSymbolsKeyboardPage2 == null) {
            mSymbolsKeyboardPage2 = new RussianKeyboard(mContext,
                    mSymbolsKeyboardPage2_ResID);
        }
        super.toggleSymbols();
    }
    
    @Override
    public void toggleTextToolbox()
    {
        // A fresh keyboard is built on every toggle rather than cached, and it must be in place
        // before the base toggle runs.
        mCurrentKeyboard =new RussianKeyboard(mContext, 
        		                                                 mTextToolboxKeyboard_ResID);
        super.toggleTextToolbox();
    }
    
    @Override
    public void toggle12Keyboard()
    {
        mCurrentKeyboard =new RussianKeyboard(mContext, 
        		                                                 m12KeyKeyboard_ResId);
        super.toggle12Keyboard();
    }
    
    public void toggleRussianIME() {   
    	iqlog.i(TAG, "toggleRussianIME()");
    	// Picks the layout again before the base toggle, so flag or style changes made since the
    	// last switch take effect.
    	setCurrentKeyboardLayout();
        super.toggleIME();
    }
}
