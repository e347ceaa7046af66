/*
 * Builds the Turkish on-screen keyboard on the shared keyboard framework, logging which of the
 * three constructors ran. Key creation is left to the base class, and the only Turkish-specific
 * behaviour is the space key, which shows the Turkish space drawable instead of a text label.
 */
package iqt.iqqi.inputmethod.Turkish;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class TurkishKeyboard extends KeyboardFramwork {
	
	private static final String TAG = "===TurkishKeyboard";
	
	public TurkishKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
		iqlog.i(TAG, "TurkishKeyboard()1");
	}
	
	public TurkishKeyboard(Context context, int xmlLayoutResId, int modeId) {
        super(context, xmlLayoutResId, modeId);
    	iqlog.i(TAG, "TurkishKeyboard()2");
    }
	
	public TurkishKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns,
            int horizontalPadding) {
        super(context, layoutTemplateResId, characters, columns, horizontalPadding);
    	iqlog.i(TAG, "TurkishKeyboard()3");
    }
	
	@Override
	protected KeyboardFramwork.Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y,
			XmlResourceParser parser) {
		return super.createKeyFromXml(res, parent, x, y, parser);
	}
	
	@Override
    public void setDefaultIcononSpaceKey() {
		// The keyboard may have no space key, so there is nothing to restyle then.
		if (mSpaceKey != null) {
			mSpaceKey.icon = mContext.getResources().getDrawable(R.drawable.turkish_space);
			// The label is cleared so that only the icon is drawn on the space key.
			mSpaceKey.label = null;
		}
    }
	
}
