package iqt.iqqi.inputmethod.Korean;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.iqlog;

/**
 * Korean keyboard. Its two jamo pages are separate layouts chosen by the switcher, so it only
 * changes the space key, which shows an icon instead of a text label.
 */
public class KoreanKeyboard extends KeyboardFramwork {
	
	private static final String TAG = "===KoreanKeyboard";
	
	public KoreanKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
		iqlog.i(TAG, "KoreanKeyboard()1");
	}
	
	public KoreanKeyboard(Context context, int xmlLayoutResId, int modeId) {
		super(context, xmlLayoutResId, modeId);
		iqlog.i(TAG, "KoreanKeyboard()2");
	}
	
	@Override
	public void setDefaultIcononSpaceKey() {
		iqlog.i(TAG, "setDefaultIcononSpaceKey()");
		// Does nothing when the layout has no space key. The label is cleared so that the icon is
		// what the key shows.
		if (mSpaceKey != null) {
			mSpaceKey.icon = mContext.getResources().getDrawable(R.drawable.iqqi_sym_space);
			mSpaceKey.label = null;
		}
	}
	
}
