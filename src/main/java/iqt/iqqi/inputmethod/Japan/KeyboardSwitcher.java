/*
 * Chooses and builds the Japanese keyboards on top of BaseKeyboardSwitcher. getXmlLayout maps the
 * global layout style to an XML resource ID, using getPanelNormal or getPanelSeparateLenovo, which
 * read Japan's panel style, its letter panel and the CommonConfig flags. It writes that ID into
 * the base class's qwerty, IM and URL fields. setCurrentKeyboardLayout saves the same ID as the
 * current resource, and initCurrentKeyboard turns a mode and layout into a JapanKeyboard. Each
 * toggle method creates the JapanKeyboard the base toggle should show, or makes sure it exists,
 * before delegating to the matching base method.
 */
package iqt.iqqi.inputmethod.Japan;

import android.inputmethodservice.InputMethodService;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class KeyboardSwitcher extends BaseKeyboardSwitcher {
    
    private static final String TAG = "===KeyboardSwitcher";
    
    /**
     * initCurrentKeyboard passes NORMAL as the third JapanKeyboard argument for mode 1 and any
     * unlisted mode, and IM for mode 6.
     */
    public static final int KEYBOARDMODE_NORMAL = R.id.japan_mode_normal;
    public static final int KEYBOARDMODE_IM = R.id.japan_mode_im;

    public KeyboardSwitcher(InputMethodService context) {
        super(context);
    }
    
    @Override
    protected void setKeyboardLayoutXML(){
        iqlog.i(TAG, "setKeyboardLayoutXML()");
        mQwertyKeyboard_ResID = R.xml.japan_kbd_qwerty_pinj;
        mIMKeyboard_ResID = R.xml.japan_kbd_qwerty_pinj;
        mUrlKeyboard_ResID = R.xml.japan_kbd_qwerty_pinj;
        m12KeyKeyboard_ResId = R.xml.japan_kbd_12key_pianj;
    }
    
    /**
     * Stores the mode and the editor's IME options in the shared fields first, so they are already
     * set when the base setKeyboardMode(Mode) runs.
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
        // As a side effect, getXmlLayout also rewrites the qwerty, IM and URL fields, so
        // afterwards they match the current resource.
        mCurrentKeyboard_ResID = getXmlLayout();
    }
    
    @Override
    protected KeyboardFramwork initCurrentKeyboard(int mode, int layout) {
    	iqlog.i(TAG, "initCurrentKeyboard():");
    	// Mode 2 reuses the cached symbol pages and creates each one only while it is null. Every
    	// other mode builds a new JapanKeyboard on each call. Example: mode 6 with layout X gives
    	// new JapanKeyboard(mContext, X, KEYBOARDMODE_IM), while mode 3 falls to default and uses
    	// KEYBOARDMODE_NORMAL.
    	switch(mode) {
    		case 1:
    		    mCurrentKeyboard = new JapanKeyboard(mContext, layout, KEYBOARDMODE_NORMAL);
    			break;
    		case 2:
    			if (mSymbolsKeyboardPage1 == null) {
    				mSymbolsKeyboardPage1 = new JapanKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
    			}
    			if (mSymbolsKeyboardPage2 == null) {
    				mSymbolsKeyboardPage2 = new JapanKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
    			}
    			mCurrentKeyboard = mSymbolsKeyboardPage1;
    			break;
    		case 6:
                mCurrentKeyboard = new JapanKeyboard(mContext, layout, KEYBOARDMODE_IM);
            break;
    		default:
    		    mCurrentKeyboard = new JapanKeyboard(mContext, layout, KEYBOARDMODE_NORMAL);
    			break;
    	}
    	return mCurrentKeyboard;
    }

    protected int getXmlLayout() {
        int Layout = KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout();
        int ResId = -1;

        // Styles 0 to 4 all resolve through getPanelNormal. Only style 5 takes its own path, and
        // any other value leaves ResId at -1.
        switch (Layout){
        case 0:
            ResId = getPanelNormal();
            break;
            
        case 1:
            ResId = getPanelNormal();
            break;
        case 2:
            ResId = getPanelNormal();
            break;
        case 3:
            ResId = getPanelNormal();
            break;
        case 4:
            ResId = getPanelNormal();
            break;
        case 5:
            // separated layout: pick the qwerty panel first, then resolve the separate resource
            if (CommonConfig.SUPPORT_LENOVO) {
                mQwertyKeyboard_ResID = getPanelSeparateLenovo();
            } else {
                mQwertyKeyboard_ResID = getPanelNormal();
            }
            // The qwerty field is set before getSeparateResID(mMode) is called, but the value
            // returned and stored below is whatever getSeparateResID gives.
            ResId = getSeparateResID(mMode);
            break;
        default:
            break;
        }
        // Whatever was chosen, including -1 for an unknown style, is written into all three
        // fields.
        mQwertyKeyboard_ResID = ResId;
        mIMKeyboard_ResID = ResId;
        mUrlKeyboard_ResID =ResId;
        return ResId;
    }
    
    /**
     * Panel style 0 picks a 50key resource, 1 a qwerty one and 2 a 12key one. A letter panel of 1
     * selects the pinj files and any other value the pianj ones. The smart-TV flag switches to the
     * _tv or pure_num files, and an unknown panel style returns -1.
     */
    public int getPanelNormal() {

        int CurrentPanel = Japan.getPanelStyle();
        int CurrentLetter = Japan.getLetterPanel();
        
        int ResId = -1;
        switch (CurrentPanel) {
        case 0:
            if (CurrentLetter == 1) {
                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                    ResId = R.xml.japan_kbd_50key_pinj_tv;
                } else {
                    ResId = R.xml.japan_kbd_50key_pinj;
                }
            } else {
                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                    ResId = R.xml.japan_kbd_50key_pianj_tv;
                } else {
                    ResId = R.xml.japan_kbd_50key_pianj;
                }
            }
            break;
        // For qwerty, SUPPORT_LENOVO is checked before the smart-TV flag and wins when both are
        // set. Example: panel 1, letter 2, Lenovo off and TV on gives
        // japan_kbd_qwerty_pianj_pure_num.
        case 1:
            if (CurrentLetter == 1) {
                if (CommonConfig.SUPPORT_LENOVO) {
                    ResId = R.xml.japan_lenovo_kbd_qwerty_pinj_pure_num;
                } else if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                    ResId = R.xml.japan_kbd_qwerty_pinj_pure_num;
                } else {
                    ResId = R.xml.japan_kbd_qwerty_pinj;}
            } else {
                if (CommonConfig.SUPPORT_LENOVO) {
                    ResId = R.xml.japan_lenovo_kbd_qwerty_pianj_pure_num;
                } else if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                    ResId = R.xml.japan_kbd_qwerty_pianj_pure_num;
                } else {
                    ResId = R.xml.japan_kbd_qwerty_pianj;}
            }
            break;
        case 2:
            if (CurrentLetter == 1) {
                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                    ResId = R.xml.japan_kbd_12key_pinj_tv;
                } else {
                    ResId = R.xml.japan_kbd_12key_pinj;
                }
            } else {
                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                    ResId = R.xml.japan_kbd_12key_pianj_tv;
                } else {
                    ResId = R.xml.japan_kbd_12key_pianj;
                }
            }
            break;
        default:
            break;
        }
        return ResId;
    }
    /**
     * Follows the same mapping as getPanelNormal except for panel style 1. That style ignores the
     * smart-TV flag and uses the Lenovo separation qwerty files when SUPPORT_LENOVO is set.
     * getXmlLayout calls this method only under that flag.
     */
    public int getPanelSeparateLenovo() {
        iqlog.i(TAG, "getPanelSeparateLenovo");
        int CurrentPanel = Japan.getPanelStyle();
        int CurrentLetter = Japan.getLetterPanel();
        
        int ResId = -1;
        switch (CurrentPanel) {
        case 0:
            if (CurrentLetter == 1) {
                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                    ResId = R.xml.japan_kbd_50key_pinj_tv;
                } else {
                    ResId = R.xml.japan_kbd_50key_pinj;
                }
            } else {
                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                    ResId = R.xml.japan_kbd_50key_pianj_tv;
                } else {
                    ResId = R.xml.japan_kbd_50key_pianj;
                }
            }
            break;
        case 1:
            if (CurrentLetter == 1) {
                if (CommonConfig.SUPPORT_LENOVO) {
                    ResId = R.xml.japan_lenovo_separation_kbd_qwerty_pinj_pure_num;
                } else {
                    ResId = R.xml.japan_kbd_qwerty_pinj;}
            } else {
                if (CommonConfig.SUPPORT_LENOVO) {
                    ResId = R.xml.japan_lenovo_separation_kbd_qwerty_pianj_pure_num;
                } else {
                    ResId = R.xml.japan_kbd_qwerty_pianj;}
            }
            break;
        case 2:
            if (CurrentLetter == 1) {
                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                    ResId = R.xml.japan_kbd_12key_pinj_tv;
                } else {
                    ResId = R.xml.japan_kbd_12key_pinj;
                }
            } else {
                if (CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT) {
                    ResId = R.xml.japan_kbd_12key_pianj_tv;
                } else {
                    ResId = R.xml.japan_kbd_12key_pianj;
                }
            }
            break;
        default:
            break;
        }
        return ResId;
    }

    public void toggleJapanSymbols(){
        iqlog.i(TAG, "toggleJapanSymbols()");
        // Both symbol pages must exist before the base toggle switches between them. Each is built
        // once and kept across toggles.
        if (mSymbolsKeyboardPage1 == null) {
            mSymbolsKeyboardPage1 = new JapanKeyboard(mContext, mSymbolsKeyboardPage1_ResID);
        }

        if (mSymbolsKeyboardPage2 == null) {
            mSymbolsKeyboardPage2 = new JapanKeyboard(mContext, mSymbolsKeyboardPage2_ResID);
        }
        super.toggleSymbols();
    }
    @Override
    public void toggleTextToolbox(){
        // Every call places a fresh toolbox keyboard in mCurrentKeyboard before the base toggle
        // runs.
        mCurrentKeyboard = new JapanKeyboard(mContext,mTextToolboxKeyboard_ResID);
        super.toggleTextToolbox();
    }
    @Override
    public void toggle12Keyboard(){
        // Rebuilt from getPanelNormal rather than m12KeyKeyboard_ResId, so the keyboard follows
        // the current panel style and letter panel.
        mCurrentKeyboard = new JapanKeyboard(mContext,getPanelNormal());
        super.toggle12Keyboard();
    }

    public void toggleJapanIME(){
        iqlog.i(TAG, "toggleJapanIME()");
        // Recomputes the current resource first, so the base toggleIME works from the present
        // style and panel settings.
        setCurrentKeyboardLayout();
        super.toggleIME();
    }

    @Override
    public void toggle12KeySymbolsKBD() {
        iqlog.i(TAG, "toggle12KeySymbolsKBD()");
        // Acts as a switch. If the 12-key symbols keyboard is showing, this returns to the 12-key
        // panel keyboard. Otherwise it builds a new symbols keyboard and lets the base toggle show
        // it.
        if (super.is12KeySymbolsKBD()){
            toggle12Keyboard();
        } else {
            mCurrentKeyboard = new JapanKeyboard(mContext,m12KeySymbolsKeyboard_ResID);
            super.toggle12KeySymbolsKBD();
        }
    }

}
