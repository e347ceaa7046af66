/*
 * Provides the Danish keyboard on top of KeyboardFramwork, and KeyboardSwitcher builds one for
 * every Danish layout and symbol page. Its constructors pass straight to the base class. On the
 * 12-key layout it swaps the multi-tap letter table whenever shift changes, and it replaces the
 * space key's text with a Danish icon.
 */
package iqt.iqqi.inputmethod.Danish;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class DanishKeyboard extends KeyboardFramwork {
	private static final String TAG = "===DanishKeyboard";

	public DanishKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
		iqlog.i(TAG, "DanishKeyboard()1");
	}

	public DanishKeyboard(Context context, int xmlLayoutResId, int modeId) {
		super(context, xmlLayoutResId, modeId);
		iqlog.i(TAG, "DanishKeyboard()2");
	}

	public DanishKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns,
			int horizontalPadding) {
		super(context, layoutTemplateResId, characters, columns, horizontalPadding);
		iqlog.i(TAG, "DanishKeyboard()3");
	}

	@Override
	protected Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
		// Adds nothing to the base key parsing.
		return super.createKeyFromXml(res, parent, x, y, parser);
	}

	@Override
	public boolean setShifted(boolean shiftState) {
		iqlog.i(TAG, "setShifted()=" + shiftState);
		// layout 1 is the 12-key keyboard
		if (BaseKbdLayoutStyle.getKbdLayout() == 1) {
			// The multi-tap table is switched together with the key labels, so taps produce
			// letters in the case that is shown; on other layouts only the base shift state
			// changes.
			if (shiftState) {
				BaseKbdLayoutStyle._12KEY_ToUpperCase();
				Danish.getm12KEY().MultiType_KeyDefine(Danish.getm12KEY().mDanish_Caps);
			}
			else {
				BaseKbdLayoutStyle._12KEY_ToLowerCase();
				Danish.getm12KEY().MultiType_KeyDefine(Danish.getm12KEY().mDanish);
			}
		}
		// The base setShifted runs after the table swap on every layout, and its result is what is
		// returned.
		return super.setShifted(shiftState);
	}

	@Override
	public void setDefaultIcononSpaceKey() {
		// A layout without a space key is left alone; otherwise the label is cleared so only the
		// icon shows.
		if (mSpaceKey != null) {
			mSpaceKey.icon = mContext.getResources().getDrawable(R.drawable.danish_space);
			mSpaceKey.label = null;
		}
	}

}
