/*
 * Brazilian keyboard built on the shared keyboard framework. The constructors pass straight to the
 * base class and add a log line. The class adds its own 12-key code table and a Brazilian icon for
 * the space key. Key creation and shift handling are left to the base behaviour.
 */
package iqt.iqqi.inputmethod.Brazilian;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class BrazilianKeyboard extends KeyboardFramwork {

	private static final String TAG = "===BrazilianKeyboard";

	@Override
	protected void set12KEYCodes() {
		// Fills the inherited _12KEY_Codes table with this keyboard's eight codes, replacing
		// whatever the base class set.
		_12KEY_Codes = new int[] { 97, 100, 103, 106, 109, 112, 116, 119 };
	}

	public BrazilianKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
		iqlog.i(TAG, "BrazilianKeyboard()1");
	}

	public BrazilianKeyboard(Context context, int xmlLayoutResId, int modeId) {
		super(context, xmlLayoutResId, modeId);
		iqlog.i(TAG, "BrazilianKeyboard()2");
	}

	public BrazilianKeyboard(Context context, int layoutTemplateResId,
			CharSequence characters, int columns, int horizontalPadding) {
		super(context, layoutTemplateResId, characters, columns,
				horizontalPadding);
		iqlog.i(TAG, "BrazilianKeyboard()3");
	}

	@Override
	protected KeyboardFramwork.Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y,
			XmlResourceParser parser) {
		// Pure delegation; keys are created exactly as the framework builds them.
		return super.createKeyFromXml(res, parent, x, y, parser);
	}

	@Override
	public boolean setShifted(boolean shiftState) {
		iqlog.i(TAG, "setShifted()");
		// Adds only a log line; the base result is returned unchanged.
		return super.setShifted(shiftState);
	}

	@Override
	public void setDefaultIcononSpaceKey() {
		// Layouts without a space key are left alone. Clearing the label after setting the icon
		// leaves the drawable as the key's only content.
		if (mSpaceKey != null) {
			mSpaceKey.icon = mContext.getResources().getDrawable(
					R.drawable.brazilian_space);
			mSpaceKey.label = null;
		}
	}
}
