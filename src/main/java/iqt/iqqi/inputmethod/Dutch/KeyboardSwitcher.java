/*
 * Picks and builds the Dutch keyboards on top of BaseKeyboardSwitcher, which owns the shared
 * fields such as mCurrentKeyboard, the resource IDs and the symbol pages. getXmlLayout turns the
 * layout style from KeyboardFramwork.BaseKbdLayoutStyle, the smart TV flag and
 * DutchConfig.mHardKeyboardType into one XML resource, which it both returns and writes into the
 * qwerty, IM and URL fields. initCurrentKeyboard and the toggle methods wrap resources in
 * DutchKeyboard instances before handing control to the base class or instead of doing so.
 * setKeyboardMode has to run before toggle12KeySymbolsKBD so the stored mode and IME options are
 * current.
 */
package iqt.iqqi.inputmethod.Dutch;

import android.inputmethodservice.InputMethodService;

import iqt.iqqi.inputmethod.Dutch.config.DutchConfig;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class KeyboardSwitcher extends BaseKeyboardSwitcher {
	private static final String TAG = "===KeyboardSwitcher";
	public static final int KEYBOARDMODE_NORMAL = R.id.dutch_mode_normal;
	public static final int KEYBOARDMODE_URL = R.id.dutch_mode_url;
	public static final int KEYBOARDMODE_EMAIL = R.id.dutch_mode_email;
	public static final int KEYBOARDMODE_IM = R.id.dutch_mode_im;
	
	public KeyboardSwitcher(InputMethodService context) {
		super(context);
	}
	
	@Override
	protected void setKeyboardLayoutXML() {
		iqlog.i(TAG, "setKeyboardLayoutXML()");
		// These Belgian qwerty defaults hold only until getXmlLayout runs, because it overwrites
		// all three fields.
		mQwertyKeyboard_ResID = R.xml.dutch_belgium_kbd_qwerty;
		
		mIMKeyboard_ResID = R.xml.dutch_belgium_kbd_qwerty;
		
		mUrlKeyboard_ResID = R.xml.dutch_belgium_kbd_qwerty;

		m12KeyKeyboard_ResId = R.xml.dutch_kbd_12key;
	}


	public void setKeyboardMode(int mode, int imeOptions) 
	{
		iqlog.i(TAG, "setKeyboardMode()");
		// toggle12KeySymbolsKBD later passes mMode and mImeOptions to setImeOptions on the
		// keyboard it builds, which is why they are kept here.
		mMode = mode;
		mImeOptions = imeOptions;
		super.setKeyboardMode(mode);
	}
	
	@Override
	public void setCurrentKeyboardLayout() {
		iqlog.i(TAG, "setCurrentKeyboardLayout()");
		// getXmlLayout also rewrites the qwerty, IM and URL fields, so this call refreshes them as
		// well.
		mCurrentKeyboard_ResID = getXmlLayout();
	}
	
	@Override
	protected KeyboardFramwork initCurrentKeyboard(int mode, int LayoutResID) {
		iqlog.i(TAG, "initCurrentKeyboard():");
		// mode: 1 normal, 2 symbols, 4 URL, 6 IM
		switch (mode) {
		// Each call for a letter mode builds a new DutchKeyboard. The two symbol pages are made
		// once and then reused. An unlisted mode leaves mCurrentKeyboard as it was and returns it
		// unchanged.
		case 1 :
			mCurrentKeyboard = new DutchKeyboard(mContext, LayoutResID, KEYBOARDMODE_NORMAL);
			break;
		case 2 :
			if (mSymbolsKeyboardPage1 == null) {
				 mSymbolsKeyboardPage1 = new DutchKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
			} 
			if (mSymbolsKeyboardPage2 == null) {
				 mSymbolsKeyboardPage2 = new DutchKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
			} 
			mCurrentKeyboard = mSymbolsKeyboardPage1;
			break;
		case 4 :
			mCurrentKeyboard = new DutchKeyboard(mContext, LayoutResID, KEYBOARDMODE_URL);
			break;
		case 6 :
			mCurrentKeyboard = new DutchKeyboard(mContext, LayoutResID, KEYBOARDMODE_IM);
			break;
		default :
			break;
		}
		return mCurrentKeyboard;
	}
	
	public int getXmlLayout() {
		// mHardKeyboardType 1 picks a Belgian layout and any other value picks a Netherlands one.
		// The smart TV flag swaps in the pure_num variants. For example, style 2 with the TV flag
		// off and type 0 gives dutch_netherlands_kbd_mic.
		int Layout = KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout();
        // For a style other than 0, 1, 2, 4 or 5 this stays -1, and the method stores that -1 in
        // all three fields and returns it.
        int ResId = -1;
        
        switch (Layout) 
        {
        case 0:
        	if(CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT)
        	{
        		if(DutchConfig.mHardKeyboardType == 1)
        			ResId = R.xml.dutch_belgium_kbd_qwerty_pure_num;
                else
                	ResId = R.xml.dutch_netherlands_kbd_qwerty_pure_num;
        	}
        	else
        	{
        		if(DutchConfig.mHardKeyboardType == 1)
        			ResId = R.xml.dutch_belgium_kbd_qwerty;
                else
                	ResId = R.xml.dutch_netherlands_kbd_qwerty;
        	}
            break;
        case 1:
            ResId = R.xml.dutch_kbd_12key;
            break;
        case 2:
        	if(CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT)
        	{
        		if(DutchConfig.mHardKeyboardType == 1)
        			ResId = R.xml.dutch_belgium_kbd_mic_pure_num;
                else
                	ResId = R.xml.dutch_netherlands_kbd_mic_pure_num;
        	}
        	else
        	{
        		if(DutchConfig.mHardKeyboardType == 1)
        			ResId = R.xml.dutch_belgium_kbd_mic;
                else
                	ResId = R.xml.dutch_netherlands_kbd_mic;
        	}
            break;
        // Styles 4 and 5 act like style 0, except that for Netherlands a second CommonConfig flag
        // selects a dedicated qwerty resource in place of the pure_num one, in the TV branch as
        // well. Style 5 uses the separation variant of that resource.
        case 4:
        	if(CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT)
        	{
        		if(DutchConfig.mHardKeyboardType == 1)
        			ResId = R.xml.dutch_belgium_kbd_qwerty_pure_num;
                else
                	if(CommonConfig.SUPPORT_LENOVO)
                		ResId = R.xml.dutch_lenovo_netherlands_kbd_qwerty;
                	else
                		ResId = R.xml.dutch_netherlands_kbd_qwerty_pure_num;
        	}
        	else
        	{
        		if(DutchConfig.mHardKeyboardType == 1)
        			ResId = R.xml.dutch_belgium_kbd_qwerty;
                else
                	if(CommonConfig.SUPPORT_LENOVO)
                		ResId = R.xml.dutch_lenovo_netherlands_kbd_qwerty;
                	else
                		ResId = R.xml.dutch_netherlands_kbd_qwerty;
        	}
            break;
        case 5:
        	if(CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT)
        	{
        		if(DutchConfig.mHardKeyboardType == 1)
        			ResId = R.xml.dutch_belgium_kbd_qwerty_pure_num;
                else
                	if(CommonConfig.SUPPORT_LENOVO)
                		ResId = R.xml.dutch_lenovo_separation_netherlands_kbd_qwerty;
                	else
                		ResId = R.xml.dutch_netherlands_kbd_qwerty_pure_num;
        	}
        	else
        	{
        		if(DutchConfig.mHardKeyboardType == 1)
        			ResId = R.xml.dutch_belgium_kbd_qwerty;
                else
                	if(CommonConfig.SUPPORT_LENOVO)
                		ResId = R.xml.dutch_lenovo_separation_netherlands_kbd_qwerty;
                	else
                		ResId = R.xml.dutch_netherlands_kbd_qwerty;
        	}
            break;
        }
        
		mQwertyKeyboard_ResID = ResId;
		
		mIMKeyboard_ResID = ResId;
		
		mUrlKeyboard_ResID = ResId;
     
        return ResId;
    }
	
	@Override
	public void toggle12KeySymbolsKBD() {
		iqlog.i(TAG, "toggle12KeySymbolsKBD()");
		// When the 12-key symbols keyboard is not showing, this builds a fresh DutchKeyboard from
		// its resource, applies the stored mode and IME options, and only then attaches it to the
		// input view. When it is already showing, the base toggle handles the press.
		if(!super.is12KeySymbolsKBD()){
			mCurrentKeyboard_ResID = m12KeySymbolsKeyboard_ResID;
			mCurrentKeyboard = new DutchKeyboard(mContext, m12KeySymbolsKeyboard_ResID);
			mCurrentKeyboard.setImeOptions(mContext.getResources(), mMode, mImeOptions);
			getInputView().setKeyboard(mCurrentKeyboard);
		}
		else {
			super.toggle12KeySymbolsKBD();
		}
	}
	
	public void toggleDutchSymbols() {
		 iqlog.i(TAG, "toggleDutchSymbols()");
		 // As in mode 2 of initCurrentKeyboard, both symbol pages are created lazily, so both are
		 // non-null when the base toggleSymbols runs.
		 if(mSymbolsKeyboardPage1 == null){
			 mSymbolsKeyboardPage1 = new DutchKeyboard(mContext,
					 mSymbolsKeyboardPage1_ResID);
		 } 
		 if(mSymbolsKeyboardPage2 == null){
			 mSymbolsKeyboardPage2 = new DutchKeyboard(mContext,
					 mSymbolsKeyboardPage2_ResID);
		 } 
		 super.toggleSymbols();
	}
	
	public void toggleDutchIME() {
		iqlog.i(TAG, "toggleDutchIME()");
		// Refreshes the layout resource IDs from the current style before the base toggleIME runs.
		setCurrentKeyboardLayout();
		super.toggleIME();
	}
	
	@Override
	public void toggleTextToolbox() {
		// mCurrentKeyboard is replaced with a DutchKeyboard before delegating, so the base toggle
		// works on this Dutch instance.
		mCurrentKeyboard = new DutchKeyboard(mContext, mTextToolboxKeyboard_ResID);
		super.toggleTextToolbox();
	}
	
	@Override
	public void toggle12Keyboard() {
		mCurrentKeyboard = new DutchKeyboard(mContext, m12KeyKeyboard_ResId);
		super.toggle12Keyboard();
	}
	
}
