/*
 * Picks and builds the Polish keyboards on top of BaseKeyboardSwitcher. setKeyboardMode stores the
 * mode and IME options that later toggles reuse. setCurrentKeyboardLayout asks getXmlLayout for a
 * resource id, chosen from the layout style and config flags. The base class then builds a
 * PolishKeyboard for that mode through initCurrentKeyboard. The toggle methods place a fresh
 * PolishKeyboard in mCurrentKeyboard or fill the symbol pages before handing control to the base
 * class.
 */
package iqt.iqqi.inputmethod.Polish;

import android.inputmethodservice.InputMethodService;

import iqt.iqqi.inputmethod.Polish.config.PolishConfig;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class KeyboardSwitcher extends BaseKeyboardSwitcher
{
	private static final String TAG = "===KeyboardSwitcher";

	/**
	 * These resource ids reach PolishKeyboard as its modeId argument in initCurrentKeyboard.
	 */
	public static final int KEYBOARDMODE_NORMAL			= R.id.polish_mode_normal;
	public static final int KEYBOARDMODE_URL        	= R.id.polish_mode_url;
	public static final int KEYBOARDMODE_EMAIL      	= R.id.polish_mode_email;
	public static final int KEYBOARDMODE_IM         	= R.id.polish_mode_im;

	public KeyboardSwitcher(InputMethodService context)
	{
		super(context);
	}

	@Override
	protected void setKeyboardLayoutXML()
	{
		iqlog.i(TAG,"setKeyboardLayoutXML()");
		//for 26key qwerty
		mQwertyKeyboard_ResID  = R.xml.polish_kbd_qwerty;
		mIMKeyboard_ResID 	   = R.xml.polish_kbd_qwerty;
		mUrlKeyboard_ResID 	   = R.xml.polish_kbd_qwerty;
		
		//for 12key
		m12KeyKeyboard_ResId   = R.xml.polish_kbd_12key;
	}

	public void setKeyboardMode(int mode, int imeOptions)
	{
		iqlog.i(TAG,"setKeyboardMode()");
		// Both values are stored before delegating because toggle12KeySymbolsKBD reads mMode and
		// mImeOptions, and getXmlLayout passes mMode to getSeparateResID.
		mMode = mode;
		mImeOptions = imeOptions;
		super.setKeyboardMode(mode);
	}

	@Override
	public void setCurrentKeyboardLayout()
	{
		iqlog.i(TAG,"setCurrentKeyboardLayout()");
		// getXmlLayout also rewrites the qwerty, IM and URL resource fields as a side effect, so
		// calling this refreshes those too.
		mCurrentKeyboard_ResID = getXmlLayout();
	}

	@Override
	protected KeyboardFramwork initCurrentKeyboard(int mode, int keyboardId){
		iqlog.i(TAG,"initCurrentKeyboard():");


		// Only modes 1, 2, 4 and 6 build a keyboard; any other mode leaves mCurrentKeyboard as it
		// was and returns it, which is null if nothing was built before.
		switch (mode)
		{
			case 1:
				mCurrentKeyboard = new PolishKeyboard(mContext, keyboardId, KEYBOARDMODE_NORMAL);
				break;

			case 2:
				{
					// Each symbol page is built only when still null and then reused, and page 1
					// is always the one returned.
					if( mSymbolsKeyboardPage1 == null )
					{
						mSymbolsKeyboardPage1 = new PolishKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
					}
					if( mSymbolsKeyboardPage2 == null )
					{
						mSymbolsKeyboardPage2 = new PolishKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
					}
					mCurrentKeyboard = mSymbolsKeyboardPage1;
				}
				break;
			case 6:
				mCurrentKeyboard = new PolishKeyboard(mContext, keyboardId, KEYBOARDMODE_IM);
				break;
			case 4:
				mCurrentKeyboard = new PolishKeyboard(mContext, keyboardId, KEYBOARDMODE_URL);
				break;
			default:
				break;
		}
		return mCurrentKeyboard;
	}
	
	public int getXmlLayout(){
		// Styles 0, 1, 2, 4 and 5 choose a layout; any other style keeps -1, and that -1 is also
		// written into the three resource fields below.
		int Layout = KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout();
		int ResId = -1;
		switch (Layout)
		{
			default:
				break;
			case 0:
				// The smart-TV flag selects the pure_num variants, and mHardKeyboardType 1 selects
				// the 214 qwertz files instead of the plain qwerty ones.
				if(CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT){
					if(PolishConfig.mHardKeyboardType == 1){
						ResId  = R.xml.polish_214_kbd_qwertz_pure_num;
					}else {
						ResId = R.xml.polish_kbd_qwerty_pure_num;
					}
				}else{
					if( PolishConfig.mHardKeyboardType == 1 ){
						ResId  = R.xml.polish_214_kbd_qwertz;
					}else {
						ResId = R.xml.polish_kbd_qwerty;
					}
				}
		        break;
			case 2:
				if(CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT){
					if( PolishConfig.mHardKeyboardType == 1 ){
						ResId  = R.xml.polish_214_kbd_qwertz_mic_pure_num;
					}else {
						ResId = R.xml.polish_kbd_mic_pure_num;
					}
				}else {
					if( PolishConfig.mHardKeyboardType == 1 ){
						ResId  = R.xml.polish_214_kbd_qwertz_mic;
					}else {
						ResId = R.xml.polish_kbd_mic;
					}
				}
			   break;
	        case 4:
				// When this vendor flag is set, the break leaves the switch early with its own
				// layout, and the hard keyboard type is not checked.
				if( CommonConfig.SUPPORT_LENOVO  ){
					ResId = R.xml.polish_214_lenovo_kbd_qwertz_pure_num;
					break;
				}
				if( PolishConfig.mHardKeyboardType == 1 ){
					ResId  = R.xml.polish_214_kbd_qwertz;
				}else {
					ResId = R.xml.polish_kbd_qwerty;
				}
				break;
	        case 5:
	        	if( CommonConfig.SUPPORT_LENOVO ){
					// mQwertyKeyboard_ResID is set here before getSeparateResID(mMode) derives
					// ResId.
					mQwertyKeyboard_ResID = R.xml.polish_214_lenovo_separation_kbd_qwertz_pure_num;
	        	}else if(PolishConfig.mHardKeyboardType == 1){
   	        		 mQwertyKeyboard_ResID  = R.xml.polish_214_kbd_qwertz;
	   	         }else {
					 mQwertyKeyboard_ResID = R.xml.polish_kbd_qwerty;
	   	         }
	        	ResId = getSeparateResID(mMode);
	        	break;
	        case 1:
	        	ResId  = R.xml.polish_kbd_12key;
	        	break;
		}
		// All three fields get the same id, so the normal, IM and URL modes share one layout.
		mQwertyKeyboard_ResID  = ResId;
		mIMKeyboard_ResID 	   = ResId;
		mUrlKeyboard_ResID 	   = ResId;
		return ResId;
	}
	
	
	@Override
	public void toggle12KeySymbolsKBD(){
		iqlog.i(TAG,"toggle12KeySymbolsKBD()");
			// The first call builds a new 12-key symbols keyboard, applies IME options from the
			// stored mMode and mImeOptions, and shows it. When the symbols keyboard is already
			// showing, the base class handles the toggle.
			if( super.is12KeySymbolsKBD() == false ){
				mCurrentKeyboard = new PolishKeyboard(mContext, m12KeySymbolsKeyboard_ResID);
				mCurrentKeyboard_ResID = m12KeySymbolsKeyboard_ResID;
				mCurrentKeyboard.setImeOptions(mContext.getResources(), mMode, mImeOptions);
				getInputView().setKeyboard(mCurrentKeyboard);
			}else{
				super.toggle12KeySymbolsKBD();
			}
	}

	//for Polish
	public void togglePolishSymbols()
	{
		iqlog.i(TAG,"togglePolishSymbols()");
		// These pages use fixed iqqi symbol resources, while initCurrentKeyboard uses the page
		// resource fields. Because each page is created only when null, whichever path runs first
		// decides which pages are kept.
		if( mSymbolsKeyboardPage1 == null )
		{
			mSymbolsKeyboardPage1 = new PolishKeyboard(mContext, R.xml.iqqi_kbd_symbols);
		}
		if( mSymbolsKeyboardPage2 == null )
		{
			mSymbolsKeyboardPage2 = new PolishKeyboard(mContext, R.xml.iqqi_kbd_symbols_shift);
		}

		super.toggleSymbols();
	}

	@Override
	public void toggleTextToolbox(){
			// On every call a new PolishKeyboard is placed in mCurrentKeyboard before the base
			// toggle runs.
			mCurrentKeyboard = new PolishKeyboard(mContext, mTextToolboxKeyboard_ResID);
			super.toggleTextToolbox();
	}
	
	@Override
	public void toggle12Keyboard(){
			mCurrentKeyboard = new PolishKeyboard(mContext, m12KeyKeyboard_ResId);
			super.toggle12Keyboard();
	}
	
	public void togglePolishIME(){
		iqlog.i(TAG,"togglePolishIME()");
		// The layout id is refreshed first so the base toggleIME works from the current layout
		// style.
		setCurrentKeyboardLayout();
		super.toggleIME();				
	}				
}
