/*
 * Russian KeyboardFramwork variant. Its three constructors forward to the base for an XML layout,
 * an XML layout with a mode id, or a popup keyboard built from a character string. Its overrides
 * supply the 12-key code table and put a Russian icon on the space key.
 */
package iqt.iqqi.inputmethod.Russian;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class RussianKeyboard extends KeyboardFramwork {
	private static final String TAG = "===RussianKeyboard";
	
	@Override
	protected void set12KEYCodes() {
		// Overrides the base hook with a fixed table of eight codes.
		_12KEY_Codes = new int[] { 97, 100, 103, 106, 109, 112, 116, 119 }; 
	}

	public RussianKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
		iqlog.i(TAG, "RussianKeyboard()1");
	}

	public RussianKeyboard(Context context, int xmlLayoutResId, int modeId) {
		super(context, xmlLayoutResId, modeId);
		iqlog.i(TAG, "RussianKeyboard()2");
	}
	
	/**
	 * Popup-style constructor: lays the given characters out in the stated number of columns with
	 * horizontal padding, using the template layout.
	 */
	public RussianKeyboard(Context context, int layoutTemplateResId,
            CharSequence characters, int columns, int horizontalPadding) {
        super(context, layoutTemplateResId, characters, columns, horizontalPadding);
        iqlog.i(TAG, "RussianKeyboard()3");
    }
	
	@Override
	protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser)
	{
		return super.createKeyFromXml(res, parent, x, y, parser);
	}
	
	@Override
	public void setDefaultIcononSpaceKey()
	{		  
		// mSpaceKey is null when the layout has no space key, and then nothing changes; otherwise
		// the label is cleared so only the icon remains on the key.
		if (mSpaceKey != null) {
			mSpaceKey.icon = mContext.getResources().getDrawable(R.drawable.russian_space);
			mSpaceKey.label = null;
		}
	}
}
