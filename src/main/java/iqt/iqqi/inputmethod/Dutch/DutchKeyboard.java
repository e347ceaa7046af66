/*
 * Dutch keyboard built on the shared keyboard framework. Its constructors and key creation only
 * add logging to the base behaviour. setShifted keeps the 12-key layout's key labels and the
 * native multi-tap key maps in step with the shift state before the base class applies it.
 * setDefaultIcononSpaceKey gives the space key a Dutch icon.
 */
package iqt.iqqi.inputmethod.Dutch;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class DutchKeyboard extends KeyboardFramwork {
	private static final String TAG = "===DutchKeyboard";

	public DutchKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);

		iqlog.i(TAG, "DutchKeyboard()1");

	}

	public DutchKeyboard(Context context, int xmlLayoutResId, int modeId) {
		super(context, xmlLayoutResId, modeId);

		iqlog.i(TAG, "DutchKeyboard()2");
	}

	public DutchKeyboard(Context context, int layoutTemplateResId,
			CharSequence characters, int columns, int horizontalPadding) {
		super(context, layoutTemplateResId, characters, columns,
				horizontalPadding);

		iqlog.i(TAG, "DutchKeyboard()3");
	}

	@Override
	protected KeyboardFramwork.Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y,
			XmlResourceParser parser) {

		return super.createKeyFromXml(res, parent, x, y, parser);
	}

	@Override
	public boolean setShifted(boolean shiftState) {

		iqlog.i(TAG, "setShifted()=" + shiftState);
		int mLayoutStyle = BaseKbdLayoutStyle.getKbdLayout();
		// 12-key layout: switch the multi-tap key maps with the shift state
		if (mLayoutStyle == 1) {
			if (shiftState) {
				BaseKbdLayoutStyle._12KEY_ToUpperCase();
				// Reloading the maps changes which letters later taps produce, so case comes from
				// the native engine as well as from the labels.
				Dutch.getm12KEY().MultiType_KeyDefine(
						Dutch.getm12KEY().mDutch_Caps);
			} else {
				BaseKbdLayoutStyle._12KEY_ToLowerCase();
				Dutch.getm12KEY().MultiType_KeyDefine(
						Dutch.getm12KEY().mDutch);
			}
		}
		// The base call runs in every layout, after the maps have been switched.
		return super.setShifted(shiftState);
	}

	@Override
	public void setDefaultIcononSpaceKey() {

		if (mSpaceKey != null) {
			mSpaceKey.icon = mContext.getResources().getDrawable(
					R.drawable.dutch_space);
			// The label is cleared so the icon is shown alone.
			mSpaceKey.label = null;
		}
	}
}
