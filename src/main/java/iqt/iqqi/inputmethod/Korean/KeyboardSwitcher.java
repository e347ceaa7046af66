/*
 * Chooses and builds the Korean keyboards on top of BaseKeyboardSwitcher. getXmlLayout maps the
 * global layout style and the current keyboard page to an XML resource ID and caches it in the
 * page-1 or page-2 qwerty field. setCurrentKeyboardLayout stores that ID as the current resource,
 * and initCurrentKeyboard turns a mode and layout into a KoreanKeyboard. A page change and
 * toggleIME both re-run the layout choice before the base class switches keyboards.
 */
package iqt.iqqi.inputmethod.Korean;

import android.inputmethodservice.InputMethodService;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class KeyboardSwitcher extends BaseKeyboardSwitcher {

    private static final String TAG = "===KeyboardSwitcher";

    // Korean Keyboard mode
    public static final int KEYBOARDMODE_NORMAL = R.id.korean_mode_normal;
    public static final int KEYBOARDMODE_URL = R.id.korean_mode_url;
    public static final int KEYBOARDMODE_EMAIL = R.id.korean_mode_email;
    public static final int KEYBOARDMODE_IM = R.id.korean_mode_im;

    public KeyboardSwitcher(InputMethodService context) {
        super(context);
    }
    
    @Override
    protected void setKeyboardLayoutXML(){
    	iqlog.i(TAG, "setKeyboardLayoutXML()");
        // Every field starts at the page-1 qwerty resource, including the page-2 field.
        // getXmlLayout replaces the page fields once a layout is computed.
        mQwertyKeyboard_ResID = R.xml.korean_kbd_qwerty_p1;
        mQwertyKeyboard_Page2_ResID = R.xml.korean_kbd_qwerty_p1;
        mIMKeyboard_ResID = R.xml.korean_kbd_qwerty_p1;
        mUrlKeyboard_ResID = R.xml.korean_kbd_qwerty_p1;
    }
    
    /**
     * Stores the mode and IME options before the base call. toggle12KeySymbolsKBD and
     * resetKeyboardMode later reuse these values.
     */
    public void setKeyboardMode(int Mode, int ImeOptions) {
        iqlog.i(TAG, "setKeyboardMode()");
        mMode = Mode;
        mImeOptions = ImeOptions;
        super.setKeyboardMode(Mode);
    }
    
    @Override
    public void setCurrentKeyboardLayout(){
        iqlog.i(TAG, "setCurrentKeyboardLayout()");
        mCurrentKeyboard_ResID = getXmlLayout();
    }
    
    @Override
    protected KeyboardFramwork initCurrentKeyboard(int mode, int layout) {
    	iqlog.i(TAG, "initCurrentKeyboard():");
    	// Modes 1, 4 and 6 build a new KoreanKeyboard on each call, and mode 2 reuses the cached
    	// symbol pages. Any other mode leaves mCurrentKeyboard unchanged and returns it as it is.
    	switch(mode) {
    		case 1:
    		    mCurrentKeyboard = new KoreanKeyboard(mContext, layout, KEYBOARDMODE_NORMAL);
    			break;
    		case 2:
    			if (mSymbolsKeyboardPage1 == null) {
    				mSymbolsKeyboardPage1 = new KoreanKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
    			}
    			if (mSymbolsKeyboardPage2 == null) {
    				mSymbolsKeyboardPage2 = new KoreanKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
    			}
    			mCurrentKeyboard = mSymbolsKeyboardPage1;
    			break;
    		case 6:
                mCurrentKeyboard = new KoreanKeyboard(mContext, layout, KEYBOARDMODE_IM);
            break;
    		case 4:
                mCurrentKeyboard = new KoreanKeyboard(mContext, layout, KEYBOARDMODE_URL);
                break;
    	}
    	return mCurrentKeyboard;
    }
    
    public int getXmlLayout() {
    	int Layout = KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout();
        int ResId = -1;
        // Styles 0 and 2 share one mapping, and style 1 returns the 12-key resource without
        // touching the page fields. Styles 4 and 5 switch files under SUPPORT_LENOVO, and any
        // other style returns -1.
        switch (Layout){
        case 0:
            // Page 0 selects the p1 file and caches it in mQwertyKeyboard_ResID. Any other page
            // selects p2 and caches it in mQwertyKeyboard_Page2_ResID.
            if(getKBDPage() == 0){
                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                    ResId = R.xml.korean_kbd_qwerty_p1_pure_num;
                } else {
                    ResId = R.xml.korean_kbd_qwerty_p1;
                }
                mQwertyKeyboard_ResID = ResId;
            }else{
                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                    ResId = R.xml.korean_kbd_qwerty_p2_pure_num;
                } else {
                    ResId = R.xml.korean_kbd_qwerty_p2;
                }
                mQwertyKeyboard_Page2_ResID = ResId;
            }
            break;
            
        case 1:
            ResId = R.xml.korean_kbd_12key;
            break;
        case 2:
            if(getKBDPage() == 0){
                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                    ResId = R.xml.korean_kbd_qwerty_p1_pure_num;
                } else {
                    ResId = R.xml.korean_kbd_qwerty_p1;
                }
                mQwertyKeyboard_ResID = ResId;
            }else{
                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                    ResId = R.xml.korean_kbd_qwerty_p2_pure_num;
                } else {
                    ResId = R.xml.korean_kbd_qwerty_p2;
                }
                mQwertyKeyboard_Page2_ResID = ResId;
            }
            break;
        // Style 4 always uses a pure_num file, whatever the smart-TV flag says. Example: page 1
        // with Lenovo off gives korean_kbd_qwerty_p2_pure_num, which is stored in the page-2
        // field.
        case 4:
            if(getKBDPage() == 0){
                if (CommonConfig.SUPPORT_LENOVO) {
                    ResId = R.xml.korean_lenovo_kbd_qwerty_p1_pure_num;
                } else {
                    ResId = R.xml.korean_kbd_qwerty_p1_pure_num;
                }
                mQwertyKeyboard_ResID = ResId;
            }else{
                if (CommonConfig.SUPPORT_LENOVO) {
                    ResId = R.xml.korean_lenovo_kbd_qwerty_p2_pure_num;
                } else {
                    ResId = R.xml.korean_kbd_qwerty_p2_pure_num;
                }
                mQwertyKeyboard_Page2_ResID = ResId;
            }
            break;
        // Style 5 ignores the smart-TV flag. Without Lenovo it falls back to the plain p1 or p2
        // file.
        case 5:
            if(getKBDPage() == 0){
                if (CommonConfig.SUPPORT_LENOVO) {
                    ResId = R.xml.korean_lenovo_separation_kbd_qwerty_p1_pure_num;
                } else {
                    ResId = R.xml.korean_kbd_qwerty_p1;
                }
                mQwertyKeyboard_ResID = ResId;
            }else{
                if (CommonConfig.SUPPORT_LENOVO) {
                    ResId = R.xml.korean_lenovo_separation_kbd_qwerty_p2_pure_num;
                } else {
                    ResId = R.xml.korean_kbd_qwerty_p2;
                }
                mQwertyKeyboard_Page2_ResID = ResId;
            }
            break;
        default:
            break;
        }
        return ResId;
    }
    
    @Override
    public void toggle12KeySymbolsKBD() {
        iqlog.i(TAG, "toggle12KeySymbolsKBD()");
        // When the 12-key symbols keyboard is not showing, it is shown here directly, without the
        // base toggle. The base method handles the opposite case.
        if (!super.is12KeySymbolsKBD()){
            // A keyboard is rebuilt only if none exists or the current resource differs, so
            // repeated calls keep the same instance. The resource ID is updated after this check,
            // so the comparison sees the previous value.
            if (mCurrentKeyboard == null || mCurrentKeyboard_ResID != m12KeySymbolsKeyboard_ResID) {
                mCurrentKeyboard = new KoreanKeyboard(mContext,m12KeySymbolsKeyboard_ResID);
            }
            mCurrentKeyboard_ResID = m12KeySymbolsKeyboard_ResID;
            // IME options are applied before the keyboard reaches the input view, using the mode
            // and options last passed to setKeyboardMode.
            mCurrentKeyboard.setImeOptions(mContext.getResources(), mMode, mImeOptions);
            getInputView().setKeyboard(mCurrentKeyboard);
        } else {
            super.toggle12KeySymbolsKBD();
        }
    }
    
    @Override
    public void toggleSymbols(){
    	 iqlog.i(TAG, "toggleKoreanSymbols()");
    	 // Symbol pages are created from fixed iqqi resources, not from the symbol resource
    	 // fields, and only while they are null.
    	 if (mSymbolsKeyboardPage1 == null) {
             mSymbolsKeyboardPage1 = new KoreanKeyboard(mContext, R.xml.iqqi_kbd_symbols);
         }

         if (mSymbolsKeyboardPage2 == null) {
             mSymbolsKeyboardPage2 = new KoreanKeyboard(mContext, R.xml.iqqi_kbd_symbols_shift);
         }
         super.toggleSymbols();
    }
    
    @Override
    public void toggleIME(){
        iqlog.i(TAG, "toggleKoreanIME()");
        // Recomputing first refreshes the current resource and the cached page fields before the
        // base toggle uses them.
        setCurrentKeyboardLayout();
        super.toggleIME();
    }
    
    @Override
    public void toggleTextToolbox(){
    	mCurrentKeyboard = new KoreanKeyboard(mContext, mTextToolboxKeyboard_ResID);
    	super.toggleTextToolbox();
    }
    
    public void resetKeyboardMode(InputMethodService imeservice) {
    	iqlog.i(TAG, "resetKeyboardMode()");
        // Keeps the stored mode and takes fresh imeOptions from the editor the service is
        // currently attached to.
        setKeyboardMode(mMode,imeservice.getCurrentInputEditorInfo().imeOptions);
    }
    
    @Override
    public void setKBDPage(int Page) {
        // toggleIME runs after the base call, so getXmlLayout's getKBDPage check happens after the
        // page change.
        super.setKBDPage(Page);
        toggleIME();
    }

}
