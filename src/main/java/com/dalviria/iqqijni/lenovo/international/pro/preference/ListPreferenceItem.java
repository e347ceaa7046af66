package com.dalviria.iqqijni.lenovo.international.pro.preference;

import android.content.Context;

import com.dalviria.iqqijni.lenovo.international.pro.R;

import iqt.iqqi.inputmethod.Resource.iqlog;

/**
 * The keyboard skins offered: labels and their CommonConfig.SkinStyle codes, in parallel. The first
 * two rows are the custom image and the custom colour.
 */
public class ListPreferenceItem {

	private static final String TAG = "===ListPreferenceItem";

	private Context mContext;

	public ListPreferenceItem(Context context) {
		mContext = context;
	}

	public CharSequence[] getSkinItem() {
		iqlog.i(TAG, "getSkinItem()");
		return mContext.getResources().getTextArray(R.array.com_dalviria_iqqijni_skin_entries);
	}

	public CharSequence[] getSkinItemValues() {
		iqlog.i(TAG, "getSkinItemValues()");
		return mContext.getResources().getTextArray(R.array.com_dalviria_iqqijni_skin_values);
	}
}
