/*
 * Supplies the PinYin keyboard resources and PinYinKeyboard instances to BaseKeyboardSwitcher.
 * getXmlLayout chooses one resource id from the layout style in PinYinKeyboard.mKbdLayoutStyle and
 * the CommonConfig flags, then writes it into the qwerty, IM and URL resource fields.
 * setCurrentKeyboardLayout stores that id as the current layout, and initCurrentKeyboard builds
 * the keyboard object for a numeric mode. Each toggle method first sets mCurrentKeyboard (or makes
 * sure the symbol pages exist), then calls the base toggle, which relies on that prepared state.
 */
package iqt.iqqi.inputmethod.PinYin;

import android.inputmethodservice.InputMethodService;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class KeyboardSwitcher extends BaseKeyboardSwitcher {
	
	  /**
     * The default keyboard, which is also the main keyboard layout of this IME.
     */
	public static final int KEYBOARDMODE_NORMAL = R.id.pinyin_mode_normal;
	/**
	 * Mode ids passed to PinYinKeyboard together with the layout resource.
	 */
	public static final int KEYBOARDMODE_URL = R.id.pinyin_mode_url;
	public static final int KEYBOARDMODE_EMAIL = R.id.pinyin_mode_email;
	public static final int KEYBOARDMODE_IM = R.id.pinyin_mode_im;
	
	private static final String TAG = "===KeyboardSwitcher";
    
    public KeyboardSwitcher(InputMethodService context) {
        super(context);
    }
    
    @Override
	protected void setKeyboardLayoutXML() {
    	iqlog.i(TAG, "setKeyboardLayoutXML()");

    	// Initial resource ids; getXmlLayout later replaces the qwerty, IM and URL ids, and the
    	// 12-key id only for style 1.
    	mQwertyKeyboard_ResID = R.xml.pinyin_kbd_qwerty;
    	mIMKeyboard_ResID = R.xml.pinyin_kbd_qwerty;
    	mUrlKeyboard_ResID = R.xml.pinyin_kbd_qwerty;
    	m12KeyKeyboard_ResId = R.xml.pinyin_kbd_12key;
	}
    
    /**
     * mMode is stored before delegating because getXmlLayout's style 5 branch reads it through
     * getSeparateResID.
     */
    public void setKeyboardMode(int mode, int imeOptions) {
    	iqlog.i(TAG, "setKeyboardMode()");
    	this.mMode = mode;
    	this.mImeOptions = imeOptions;
    	super.setKeyboardMode(mode);
    }
    
    @Override
	protected void setCurrentKeyboardLayout() {
    	iqlog.i(TAG, "setCurrentKeyboardLayout()");
    	mCurrentKeyboard_ResID = getXmlLayout();
	}
	
    @Override
    protected KeyboardFramwork initCurrentKeyboard(
			int kb_mode, int kb_layout) {
    	// Only modes 1, 2, 4 and 6 build a keyboard; any other mode returns mCurrentKeyboard
    	// unchanged.
    	switch(kb_mode){
        
         	case 1:
        		this.mCurrentKeyboard = new PinYinKeyboard(mContext, kb_layout, KEYBOARDMODE_NORMAL);
        		break;
            case 2:
            	// Both symbol pages are created once and reused; page 1 becomes current.
            	if (mSymbolsKeyboardPage1 == null)
            		mSymbolsKeyboardPage1 = new PinYinKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
            	
            	if (mSymbolsKeyboardPage2 == null)
            		mSymbolsKeyboardPage2 = new PinYinKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
            	
            	this.mCurrentKeyboard = mSymbolsKeyboardPage1;
                break;
            case 4:
            	this.mCurrentKeyboard = new PinYinKeyboard(mContext, kb_layout, KEYBOARDMODE_URL);
                break;
            case 6:
            	this.mCurrentKeyboard = new PinYinKeyboard(mContext, kb_layout, KEYBOARDMODE_IM);
                break;
            default:
                break;
        }
    	return mCurrentKeyboard;
	}
    
    protected int getXmlLayout() {
    	int kbdLayout = PinYinKeyboard.mKbdLayoutStyle.getKbdLayout();
    	int Qwerty_Kbd_ResId = R.xml.pinyin_kbd_qwerty;
    	
    	// Any style without a case keeps the default qwerty resource.
    	switch(kbdLayout) {
    	case 0:
    		if(CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT)
    			Qwerty_Kbd_ResId = R.xml.pinyin_kbd_qwerty_pure_num;
    		else
    			Qwerty_Kbd_ResId = R.xml.pinyin_kbd_qwerty;
    		break;
    	case 1:
    		if(CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT)
    			Qwerty_Kbd_ResId = R.xml.pinyin_tv_12key_kbd;
    		else
    			Qwerty_Kbd_ResId = R.xml.pinyin_kbd_12key;
    		// Only style 1 updates the 12-key id, so toggle12Keyboard uses the TV or plain 12-key
    		// layout to match.
    		m12KeyKeyboard_ResId = Qwerty_Kbd_ResId;
    		break;
    	case 2:
    		if(CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
    			if (CommonConfig.SUPPORT_HISENSE)
    				Qwerty_Kbd_ResId = R.xml.pinyin_hisense_kbd_qwerty_mic_pure_num;
    			else
    				Qwerty_Kbd_ResId = R.xml.pinyin_kbd_qwerty_mic_pure_num;
    		}
    		else
    			Qwerty_Kbd_ResId = R.xml.pinyin_kbd_qwerty_mic_pure_num;
    		break;
    	// With neither config flag set, style 4 keeps the default qwerty resource.
    	case 4:
    		if (CommonConfig.SUPPORT_HISENSE)
				Qwerty_Kbd_ResId = R.xml.pinyin_hisense_kbd_qwerty_pure_num;
    		else if(CommonConfig.SUPPORT_LENOVO)
    			Qwerty_Kbd_ResId = R.xml.pinyin_lenovo_kbd_qwerty_pure_num;
    		break;
    	case 5:
    		if(CommonConfig.SUPPORT_LENOVO)
    			mQwertyKeyboard_ResID = R.xml.pinyin_lenovo_separation_kbd_qwerty_pure_num;
        	else
        		mQwertyKeyboard_ResID = R.xml.pinyin_kbd_qwerty;
    		
    		// For style 5 the returned id comes from getSeparateResID using the mode stored by
    		// setKeyboardMode.
    		Qwerty_Kbd_ResId = getSeparateResID(mMode);
    		
    		break;
    	default:
    		break;
    	}
    	
    	// All three fields get the same id, so qwerty, IM and URL keyboards share one layout.
    	mQwertyKeyboard_ResID = Qwerty_Kbd_ResId;
    	mIMKeyboard_ResID = Qwerty_Kbd_ResId;
    	mUrlKeyboard_ResID = Qwerty_Kbd_ResId;
    	
    	return Qwerty_Kbd_ResId;
    }
    
    /**
     * The symbol pages must exist before the base toggle switches to them.
     */
    public void togglePinYinSymbols() {
    	iqlog.i(TAG, "togglePinYinSymbols()");
    	
    	if (mSymbolsKeyboardPage1 == null)
    		mSymbolsKeyboardPage1 = new PinYinKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
    	
    	if (mSymbolsKeyboardPage2 == null)
    		mSymbolsKeyboardPage2 = new PinYinKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
    	
    	super.toggleSymbols();
    }
    
    /**
     * The layout is recomputed first so the base toggle uses the current style.
     */
    public void togglePinYinIME() {
    	iqlog.i(TAG, "togglePinYinIME()");
    	setCurrentKeyboardLayout();
    	super.toggleIME();
    }
    
    @Override
    public void toggleTextToolbox()
    {
    	// A new keyboard object is built on every call.
    	this.mCurrentKeyboard = new PinYinKeyboard(mContext, mTextToolboxKeyboard_ResID);    	
    	super.toggleTextToolbox();
    }
    
    @Override
    public void toggle12Keyboard() {
    	this.mCurrentKeyboard = new PinYinKeyboard(mContext, m12KeyKeyboard_ResId, KEYBOARDMODE_NORMAL);
    	super.toggle12Keyboard();
    }
    
    @Override
	public void toggle12KeySymbolsKBD()
    {
    	iqlog.i(TAG, "toggle12KeySymbolsKBD()");
    	// When already on 12-key symbols, this switches back to the 12-key keyboard instead.
    	if (super.is12KeySymbolsKBD())
    		toggle12Keyboard();
    	else
    	{
    		this.mCurrentKeyboard = new PinYinKeyboard(mContext, m12KeySymbolsKeyboard_ResID);
    		super.toggle12KeySymbolsKBD();
    	}
    }
    
}
