/*
 * The Norwegian keyboard built on the shared keyboard framework. Its constructors and key creation
 * just pass through to the framework. On the 12-key layout, shifting also swaps the letter case
 * and loads the matching multi-tap key map, so taps produce capital or small letters. The space
 * key shows a Norwegian icon instead of a label.
 */
package iqt.iqqi.inputmethod.Norwegian;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class NorwegianKeyboard extends KeyboardFramwork {

	private static final String TAG = "===NorwegianKeyboard";

	public NorwegianKeyboard(Context context, int xmlLayoutResId, int modeId) {
		super(context, xmlLayoutResId, modeId);
		iqlog.i(TAG, "NorwegianKeyboard()2");
	}

	public NorwegianKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
		iqlog.i(TAG, "NorwegianKeyboard()1");
	}

	public NorwegianKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
		super(context, layoutTemplateResId, characters, columns, horizontalPadding);
		iqlog.i(TAG, "NorwegianKeyboard()3");
	}
	
	@Override
	protected KeyboardFramwork.Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
		return super.createKeyFromXml(res, parent, x, y, parser);
	}
	
	@Override
	public boolean setShifted(boolean shiftState) {
		iqlog.i(TAG, "setShifted()=" + shiftState);

		int layoutStyle = BaseKbdLayoutStyle.getKbdLayout();
		
		// 12-key layout: switch the multi-tap key map case
		switch (layoutStyle)
		{
			// Style 1 is the 12-key layout. Other styles only change the framework's shift state.
			case 1:
				if (shiftState) {
					BaseKbdLayoutStyle._12KEY_ToUpperCase();
					// Reloads the native key definitions through the service's shared MultiType
					// instance, so the next taps use the new case.
					Norwegian.getm12KEY().MultiType_KeyDefine(Norwegian.getm12KEY().mNorwegian_Caps);
				} else {
					BaseKbdLayoutStyle._12KEY_ToLowerCase();
					Norwegian.getm12KEY().MultiType_KeyDefine(Norwegian.getm12KEY().mNorwegian);
				}
				break;
		}

		return super.setShifted(shiftState);
	}
	
	@Override
	public void setDefaultIcononSpaceKey(){
		// Nothing happens if the layout has no space key. Setting the label to null makes the key
		// show only the icon.
		if (mSpaceKey != null) {
  		  mSpaceKey.icon = mContext.getResources().getDrawable(R.drawable.norwegian_space);
  		  mSpaceKey.label = null;
		 }
	}

}
