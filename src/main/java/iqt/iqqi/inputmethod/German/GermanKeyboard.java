/*
 * Builds German keyboards by deferring every constructor and key creation to KeyboardFramwork,
 * logging which constructor ran. It adds one behaviour of its own: it puts a space icon on the
 * space key.
 */
package iqt.iqqi.inputmethod.German;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class GermanKeyboard extends KeyboardFramwork{

	private static final String TAG = "===GermanKeyboard";
	
	public GermanKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
		super(context, layoutTemplateResId, characters, columns, horizontalPadding);
		iqlog.i(TAG, "GermanKeyboard()3");
	}

	/**
	 * Two-argument form; KeyboardSwitcher uses it for the symbol pages, the text toolbox and the
	 * 12-key layout.
	 */
	public GermanKeyboard(Context context, int layoutTemplateResId) {
		super(context, layoutTemplateResId);
		iqlog.i(TAG, "GermanKeyboard()1");
	}

	/**
	 * modeId is one of the KeyboardSwitcher mode ids such as KEYBOARDMODE_NORMAL.
	 */
	public GermanKeyboard(Context context, int xmlLayoutResId, int modeId ) {
		super(context, xmlLayoutResId, modeId);
		iqlog.i(TAG, "GermanKeyboard()2");
	}

	@Override
	protected KeyboardFramwork.Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {

		return super.createKeyFromXml(res, parent, x, y, parser);
	}

	@Override
	public boolean setShifted(boolean shiftState) {
		iqlog.i(TAG, "setShifted()="+shiftState);
		return super.setShifted(shiftState);
	}
	
    @Override
    public void setDefaultIcononSpaceKey(){
    	// If the layout has no space key, nothing changes; otherwise the label is cleared and the
    	// icon set.
    	if (mSpaceKey != null)
    	{
    		mSpaceKey.icon = mContext.getResources().getDrawable(R.drawable.iqqi_sym_space);
    		mSpaceKey.label = null;
    	}
    }
    
}
