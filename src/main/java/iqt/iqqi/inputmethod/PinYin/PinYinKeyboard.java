/*
 * Builds the Pinyin keyboard on top of KeyboardFramwork, wrapping each XML-defined key in the
 * nested Key type and giving the space key a Pinyin icon. While the layout is parsed,
 * createKeyFromXml creates each key, adjusting the row first, then doing special-key setup, then
 * applying the optional zoom width before it returns the key.
 */
package iqt.iqqi.inputmethod.PinYin;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class PinYinKeyboard  extends KeyboardFramwork {
	private static final String TAG = "===PinYinKeyboard";

	public boolean mDropInsertCodeEnable = false; 
	
    public static class mKbdLayoutStyle extends BaseKbdLayoutStyle {
    	//Earth Tone
    	public static void setIcon_Earth_Tone(int Icon) {
    	}
	}
    
    @Override
    protected void  set12KEYCodes() {
       } 
    
    public PinYinKeyboard(Context context, int xmlLayoutResId) {
    	super(context, xmlLayoutResId);
    }
    
    public PinYinKeyboard(Context context, int xmlLayoutResId, int modeId) {
    	super(context, xmlLayoutResId, modeId);	
    }
     
    public PinYinKeyboard(Context context, int layoutTemplateResId, 
            CharSequence characters, int columns, int horizontalPadding) {
    	super(context, layoutTemplateResId, characters, columns, horizontalPadding);
    }
    
	/**
	 * Keeps a reference to its owning keyboard; the press, release and hit-test overrides only log
	 * and then defer to the framework key.
	 */
	class Key extends KeyboardFramwork.Key {
		PinYinKeyboard mContext;
		private int mPosY;
		private int mPressedPosY; 
		
		public Key(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser, PinYinKeyboard context) {
			super(res, parent, x, y, parser);
			mContext = context;
		}
		
		@Override
	    public void onReleased(boolean inside) {
			iqlog.i(TAG, "onReleased");
			super.onReleased(inside);
		}		
		
		@Override
        public void onPressed() {
			iqlog.i(TAG, "onPressed()");
	
            super.onPressed();
        }

		@Override
        public boolean isInside(int x, int y) {		
			return super.isInside(x, y);
		}		
	}

	@Override
	protected PinYinKeyboard.Key createKeyFromXml(Resources res, 
    		Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
        
		// Applied to the parent row before the Key is constructed from it.
		setCustomRowSize(parent, y);
		PinYinKeyboard.Key key = new PinYinKeyboard.Key(res, parent, x, y, parser, this);
		initSpacialKey(key);
		// Width is rescaled only when either zoom option is on; otherwise the XML width stands.
		if (CommonConfig.SUPPORT_KEYBOARD_ZOOM || CommonConfig.SUPPORT_KEYBOARD_SIMPLE_ZOOM) {
			key.width = getKeyWidth(key.width);
		}	
        return key;
    }
	
	@Override
	public void setDefaultIcononSpaceKey() {
		// Does nothing when mSpaceKey is null; clearing the label leaves the drawable as the key's
		// only face.
		if(mSpaceKey!=null) {
			mSpaceKey.icon = mContext.getResources().getDrawable(R.drawable.pinyin_space);
			mSpaceKey.label = null;
		}
	}
}
