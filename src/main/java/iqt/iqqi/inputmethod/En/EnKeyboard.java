/*
 * Builds an English keyboard from an XML layout, optionally with a mode id, leaving all the work
 * to KeyboardFramwork.
 */
package iqt.iqqi.inputmethod.En;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.iqlog;

/**
 * English layout keyboard. The constructors only delegate and log.
 */
public class EnKeyboard extends KeyboardFramwork {
	private static final String TAG = "===EnKeyboard";

	public EnKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
		// Sets the inherited mContext after the superclass constructor has finished.
		mContext = context;
		iqlog.i(TAG, "EnKeyboard()1");
	}

	public EnKeyboard(Context context, int xmlLayoutResId, int modeId) {
		super(context, xmlLayoutResId, modeId);
		mContext = context;
		iqlog.i(TAG, "EnKeyboard()2");
	}
}
