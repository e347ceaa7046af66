package com.dalviria.iqqijni.lenovo.international.pro;

import android.preference.PreferenceManager;

import iqt.iqqi.inputmethod.Resource.IMEServiceInfo;
import iqt.iqqi.inputmethod.Resource.iqlog;

import java.util.Locale;

/**
 * Which languages the user has enabled, from the check boxes of IMEEnableActivity.
 */
public class CircularSwitch {

	private static final String TAG = "===CircularSwitch";

	/**
	 * The check box of a language has the key com_dalviria_iqqijni_key_[IMEID in lower case]_input.
	 * A language is enabled until the user unchecks it.
	 */
	@SuppressWarnings("deprecation")
	public static boolean CheckIMEEnabled(String imeId) {
		iqlog.i(TAG, "CheckIMEEnabled()");
		String key = "com_dalviria_iqqijni_key_" + imeId.toLowerCase(Locale.ROOT) + "_input";
		return PreferenceManager.getDefaultSharedPreferences(IMEServiceInfo.getService()).getBoolean(key, true);
	}
}
