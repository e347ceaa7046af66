package iqt.iqqi.inputmethod.Hungarian;

import android.inputmethodservice.InputMethodService;

import iqt.iqqi.inputmethod.Hungarian.config.HungarianConfig;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

/**
 * KeyboardSwitcher controls the soft keyboard related base and icons.
 */

public class KeyboardSwitcher extends BaseKeyboardSwitcher{
	
	/**
	 * KeyboardSwitcher builds the Hungarian layouts and keyboards and keeps the base class's
	 * layout ids matching the current layout style.
	 */
	private static final String TAG = "===KeyboardSwitcher";
	
	/* MODE repository*/
	public final static int KEYBOARDMODE_NORMAL = R.id.hungarian_mode_normal;
	public final static int KEYBOARDMODE_URL    = R.id.hungarian_mode_url;
	public final static int KEYBOARDMODE_EMAIL  = R.id.hungarian_mode_email;
	public final static int KEYBOARDMODE_IM     = R.id.hungarian_mode_im;
	
	
	
	/**
	 * Construction
	 * @param context		The current context
	 */
	public KeyboardSwitcher(InputMethodService context) {
		super(context);
	}
	
	@Override
	protected void setKeyboardLayoutXML() {
		
		iqlog.i(TAG, "setKeyboardLayoutXML()");
		// The QWERTY, IM and URL ids start on the plain QWERTY layout and the 12-key id on the 12-key
		// layout. getXmlLayout later overwrites the QWERTY, IM and URL ids, but never the 12-key id.
		mQwertyKeyboard_ResID = R.xml.hungarian_kbd_qwerty;		
		mIMKeyboard_ResID = R.xml.hungarian_kbd_qwerty;				
		mUrlKeyboard_ResID = R.xml.hungarian_kbd_qwerty;
		m12KeyKeyboard_ResId = R.xml.hungarian_kbd_12key;		
	}
	
	/**
	 * Sets the keyboard mode.
	 * @param mode				The keyboard mode
	 * @param _mImeOptions		related a set of bit constants for specifying the behavior of the IME input  
	 */
	public void setKeyboardMode (int mode, int _mImeOptions) {
		iqlog.i(TAG, "setKeyboardMode()");
		// mMode and mImeOptions must be stored before the super call, because getXmlLayout and
		// toggle12KeySymbolsKBD read them.
		mMode = mode;
		
		this.mImeOptions = _mImeOptions;
		
		super.setKeyboardMode(mode);
	}
	
	/**
	 * Sets the current keyboard layout: 
	 * mCurrentKeyboard_ResID, assigned by getXmlLayout()
	 */
	@Override
	public void setCurrentKeyboardLayout () {
		iqlog.i(TAG, "setCurrentKeyboardLayout()");
		mCurrentKeyboard_ResID = getXmlLayout();
	}
	
	@Override
	protected KeyboardFramwork initCurrentKeyboard (int kbdMode, int Id) {
				
		iqlog.i(TAG, "initCurrentKeyboard():");		
		// Only modes 1, 4, 6 and 2 build a keyboard. Any other kbdMode returns whatever
		// mCurrentKeyboard already holds.
		switch (kbdMode) {
			case 1:
				mCurrentKeyboard = new HungarianKeyboard(mContext, Id, KEYBOARDMODE_NORMAL);
				break;
			case 4:
				mCurrentKeyboard = new HungarianKeyboard(mContext, Id, KEYBOARDMODE_URL);
				break;
			case 6:
				mCurrentKeyboard = new HungarianKeyboard(mContext, Id, KEYBOARDMODE_IM);
				break;			
			case 2:
				// Symbol pages are built once and reused. Both pages must exist before page 1
				// becomes current so the keyboard can switch to page 2.
				if (mSymbolsKeyboardPage1 == null) {
					mSymbolsKeyboardPage1 = new HungarianKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
				}
				if (mSymbolsKeyboardPage2 == null) {
					mSymbolsKeyboardPage2 = new HungarianKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
				}
				mCurrentKeyboard = mSymbolsKeyboardPage1;
				break;
		}
		
		return mCurrentKeyboard;
	}
	
	
	/**
	 * Which emit which resource id
	 * @return layout ID
	 */
    public int getXmlLayout () {

	// Layout styles: 1 is 12-key, 0 is QWERTY, 2 is QWERTY with a mic key, and 5 is the separated
	// keyboard. An unknown style leaves ResId at -1, and that value is still copied into the three
	// ids below.
	int Layout = KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout();
	int ResId = -1;

	switch (Layout) {
	 /* 12-key typing mode*/
	 case 1:
	     ResId = R.xml.hungarian_kbd_12key;
	     break;

	 /* QWERTY typing mode*/
	 case 0:	 	

	     /*
	      * For Smart TV, the Keyboard Layout is a Little difference with Smart Phone.
	      * It doesn't have numbers on the QWERTY Keyboard top side.
	      */
	     if(CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
		// A hard keyboard type of 1 selects the QWERTZ files; any other value gives QWERTY.
		if (HungarianConfig.mHardKeyboardType == 1)
		    ResId = R.xml.hungarian_kbd_qwertz_pure_num;
		else
		    ResId = R.xml.hungarian_kbd_qwerty_pure_num;
	 } 
		else {
			if (HungarianConfig.mHardKeyboardType == 1)
	     	   ResId = R.xml.hungarian_kbd_qwertz;
      	    else
		       ResId = R.xml.hungarian_kbd_qwerty;		    	
	 }
	 break;
	 /* QWERTY with MIC key typing mode*/
	 case 2:
		 if(CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
			 if (HungarianConfig.mHardKeyboardType == 1)
		    	ResId = R.xml.hungarian_kbd_qwertz_mic_pure_num;	// only pure number keyboard
			 else
	     		ResId = R.xml.hungarian_kbd_mic_pure_num;
		 }
		 else {
			if (HungarianConfig.mHardKeyboardType == 1) {
	    	   ResId = R.xml.hungarian_kbd_qwertz_mic;
			} else {
	    	   ResId = R.xml.hungarian_kbd_mic;
			}
		 }
	     break;

	 // The first support flag that is set wins. With neither set, style 4 falls back to plain
	 // QWERTY.
	 case 4:
	     if (CommonConfig.SUPPORT_LENOVO) {
	        ResId = R.xml.hungarian_lenovo_kbd_qwertz_pure_num;
	     }
	     else if (CommonConfig.SUPPORT_HISENSE) {
	        if (HungarianConfig.mHardKeyboardType == 1)
	           ResId = R.xml.hungarian_hisense_kbd_qwertz_pure_num;		// only pure number keyboard
	        else
		       ResId = R.xml.hungarian_kbd_qwerty_pure_num;  
	     }
	     else ResId = R.xml.hungarian_kbd_qwerty;
	     break;
	 
	 /* separated keyboard typing mode*/
	 case 5:
	     if (CommonConfig.SUPPORT_LENOVO) {
	        // This value lasts only until the assignments below overwrite it with ResId.
	        // getSeparateResID is the only call that runs while it is in place.
	        mQwertyKeyboard_ResID = R.xml.hungarian_lenovo_separation_kbd_qwertz_pure_num;
	     }
	     else mQwertyKeyboard_ResID = R.xml.hungarian_kbd_qwerty;
	     ResId = getSeparateResID(mMode);
	     break;

	 default:
	     break;
	}

	// Every style writes its result into the QWERTY, IM and URL ids, so those three modes always
	// share one layout.
	mQwertyKeyboard_ResID = ResId;
	mIMKeyboard_ResID = ResId;
	mUrlKeyboard_ResID = ResId;

	return ResId;
    }

	/**
	 * Toggles the 12-key symbols keyboard, or back to the 12-key basic mode
	 */
	@Override
	public void toggle12KeySymbolsKBD(){
		
		
		iqlog.i(TAG, "toggle12KeySymbolsKBD()");
		
		//makesure its of type 12-Key
		if (!super.is12KeySymbolsKBD() ) {
			// A new symbols keyboard is built on every toggle and given the current mode and
			// editor options before it is shown.
			mCurrentKeyboard = new HungarianKeyboard(mContext, m12KeySymbolsKeyboard_ResID);
			mCurrentKeyboard_ResID = m12KeySymbolsKeyboard_ResID;
			mCurrentKeyboard.setImeOptions(mContext.getResources(), mMode, mImeOptions);
	        getInputView().setKeyboard(mCurrentKeyboard);
			
		}
		else {//call to toggle to 12-Key basic mode
			super.toggle12KeySymbolsKBD();		
		}			
	}
	
	/**
	 * Toggles Symbols keyboard
	 */
	public void toggleHungarianSymbols (){
		
		iqlog.i(TAG, "toggleHungarianSymbols()");
		// As in initCurrentKeyboard, both pages must exist before the base class toggles between
		// them.
		if (mSymbolsKeyboardPage1 == null) {
			mSymbolsKeyboardPage1 = new HungarianKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
		}
		if (mSymbolsKeyboardPage2 == null) {
			mSymbolsKeyboardPage2 = new HungarianKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
		}				
		super.toggleSymbols();
	}
	
	
	/**
	 * Toggles TextToolbox keyboard
	 */
	 @Override
	 public void toggleTextToolbox () {
		
		// mCurrentKeyboard is replaced before the super call, so the super call sees the Hungarian
		// instance.
		mCurrentKeyboard = new HungarianKeyboard(mContext, mTextToolboxKeyboard_ResID);
		super.toggleTextToolbox();
	}
	
	/**
	 * Toggles 12-Key keyboard
	 */
	@Override
	public void toggle12Keyboard (){
		
		mCurrentKeyboard = new HungarianKeyboard(mContext, m12KeyKeyboard_ResId);
		super.toggle12Keyboard();
	}
	
	/**
	 * Resets the current keyboard layout and toggles the Hungarian IME
	 */ 
	public void toggleHungarianIME() {
		
		iqlog.i(TAG, "toggleHungarianIME()");
		// The layout id is recomputed first, so a change to the layout style or hard keyboard type
		// since the last call is picked up.
		setCurrentKeyboardLayout();
		super.toggleIME();
	}
	
}
