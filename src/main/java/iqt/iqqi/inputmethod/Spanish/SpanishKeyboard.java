/*
 * Spanish keyboard built on KeyboardFramwork. The constructors pass their arguments through and
 * keep the context for later drawable lookups. setShifted also switches the letter case of the
 * 12-key layout, and the icon methods draw the space key and the layout-switch key. The switch
 * key's icon follows the current layout style, and the whole input view is redrawn after it
 * changes.
 */
package iqt.iqqi.inputmethod.Spanish;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class SpanishKeyboard extends KeyboardFramwork{
	
	private static final String TAG = "===SpanishKeyboard";
	public SpanishKeyboard(Context context, int xmlLayoutResId) {		
		super(context, xmlLayoutResId);
		// The icon methods below load drawables through this context.
		mContext = context;
		iqlog.i(TAG, "SpanishKeyboard()1");
	}
	
	public SpanishKeyboard(Context context, int xmlLayoutResId, int modeId) {
		super(context, xmlLayoutResId, modeId);
		mContext = context;
		iqlog.i(TAG, "SpanishKeyboard()2");
	}

	public SpanishKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
		super(context, layoutTemplateResId, characters, columns, horizontalPadding);
		mContext = context;
		iqlog.i(TAG, "SpanishKeyboard()3");
	}
	
	@Override
	protected KeyboardFramwork.Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {				
		return super.createKeyFromXml(res, parent, x, y, parser);		
	}
	
	@Override
	public boolean setShifted(boolean shiftState) {
		iqlog.i(TAG, "setShifted()");
		// Only layout style 1 changes case through the _12KEY_ helpers; every style still goes
		// through the base setShifted.
		if (BaseKbdLayoutStyle.getKbdLayout() == 1) {
			if (shiftState) {
				BaseKbdLayoutStyle._12KEY_ToUpperCase();
			} else {
				BaseKbdLayoutStyle._12KEY_ToLowerCase();
			} 
		}
		
		return super.setShifted(shiftState);
	}
	
	@Override
	public void setDefaultIcononSpaceKey() {
		// Does nothing when the layout has no space key; otherwise the label is cleared so that
		// only the icon shows.
		if (mSpaceKey != null) {
			mSpaceKey.icon = mContext.getResources().getDrawable(R.drawable.iqqi_sym_space);
			mSpaceKey.label = null;
		}
	}
	
	public void updateLayoutSwitchKeyIcon() {
		if (mLayoutSwitchKey != null) {
			// Style 3 gets the q icon and any other style the a icon; keyboardStyleSwitch calls
			// this after moving between styles 0 and 3.
			if (BaseKbdLayoutStyle.KbdLayout == 3) {
				mLayoutSwitchKey.icon = mContext.getResources().getDrawable(R.drawable.iqqi_keyboard_layout_q);
			} else {
				mLayoutSwitchKey.icon = mContext.getResources().getDrawable(R.drawable.iqqi_keyboard_layout_a);
			}		
			Spanish.getInputView().invalidateAllKeys();
		}
	}
}
