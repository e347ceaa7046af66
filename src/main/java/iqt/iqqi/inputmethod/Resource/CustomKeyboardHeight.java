package iqt.iqqi.inputmethod.Resource;

import android.content.Context;
import android.content.res.Configuration;

import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;

import java.util.HashMap;

/**
 * Key heights from the keyboard height the user chose. The height is the settings' percent of
 * the screen height for the current orientation minus the candidate bar, or
 * CommonConfig.KEYBOARD_HEIGHT when the settings do not hold it. A key height of 0 or less means
 * no custom height.
 */
public class CustomKeyboardHeight {
	private static final String TAG = "===CustomKeyboardHeight";

	private static final String KEY_HEIGHT_PORTRAIT = "com_dalviria_iqqijni_para_keyboard_height_portrait";
	private static final String KEY_HEIGHT_LANDSCAPE = "com_dalviria_iqqijni_para_keyboard_height_landscape";
	private static final String KEY_CANDIDATE_HEIGHT = "com_dalviria_iqqijni_para_candidateview_height";
	/** Rows of a standard letters keyboard, used for one key-row height. */
	private static final int DEFAULT_ROWS = 4;

	private int mKeyHeight;
	private int mRemainder;

	/**
	 * rows: number of key rows sharing the height. getRemainder() is the pixels left over, for the
	 * top row.
	 */
	public CustomKeyboardHeight(Context context, HashMap<String, String> settings, int rows) {
		iqlog.i(TAG, "CustomKeyboardHeight() rows= " + rows);
		setRows(getKeyboardHeight(context, settings), rows);
	}

	/**
	 * whole: getKeyHeight() is the whole keyboard height; otherwise the height of one row of a
	 * standard keyboard.
	 */
	public CustomKeyboardHeight(Context context, HashMap<String, String> settings, boolean whole) {
		iqlog.i(TAG, "CustomKeyboardHeight() whole= " + whole);
		int height = getKeyboardHeight(context, settings);
		if (whole) {
			mKeyHeight = height;
		} else {
			setRows(height, DEFAULT_ROWS);
		}
	}

	public int getKeyHeight() {
		return mKeyHeight;
	}

	public int getRemainder() {
		return mRemainder;
	}

	private void setRows(int height, int rows) {
		if (height > 0 && rows > 0) {
			mKeyHeight = height / rows;
			mRemainder = height % rows;
		}
	}

	private static int getKeyboardHeight(Context context, HashMap<String, String> settings) {
		if (context == null || settings == null) {
			return CommonConfig.KEYBOARD_HEIGHT;
		}
		String key = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
				? KEY_HEIGHT_PORTRAIT : KEY_HEIGHT_LANDSCAPE;
		if (!settings.containsKey(key)) {
			return CommonConfig.KEYBOARD_HEIGHT;
		}
		int candidateHeight = CommonConfig.CANDIDATE_HEIGHT;
		if (settings.containsKey(KEY_CANDIDATE_HEIGHT)) {
			candidateHeight = Integer.parseInt(settings.get(KEY_CANDIDATE_HEIGHT));
		}
		double percent = Double.parseDouble(settings.get(key));
		return (int) (context.getResources().getDisplayMetrics().heightPixels * (percent / 100) - candidateHeight);
	}
}
