package com.dalviria.iqqijni.lenovo.international.pro.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.dalviria.iqqijni.lenovo.international.pro.R;

import iqt.iqqi.inputmethod.Resource.iqlog;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the user settings as the string map that IMEServiceCommonConfig.updateSettings and
 * CommonConfig.USER_SETTINGS expect: every stored value as its String.valueOf, on top of defaults.
 */
public class SettingProvider {

	private static final String TAG = "===SettingProvider";

	/** Share of the screen height that keyboard and candidate bar take when nothing is stored. */
	private static final int DEFAULT_KEYBOARD_HEIGHT_PORTRAIT = 40;
	private static final int DEFAULT_KEYBOARD_HEIGHT_LANDSCAPE = 50;
	private static final int DEFAULT_CANDIDATE_HEIGHT_DP = 48;
	/** Rows the direction keyboard shows (its fourth row is hidden). */
	private static final int DIRECTION_KEYBOARD_ROWS = 4;

	private static final int[] ZOOM_KEYS = {
		R.string.iqqi_preference_input_zoom_portrait_start_x, R.string.iqqi_preference_input_zoom_portrait_start_y,
		R.string.iqqi_preference_input_zoom_portrait_end_x, R.string.iqqi_preference_input_zoom_portrait_end_y,
		R.string.iqqi_preference_input_zoom_landscape_start_x, R.string.iqqi_preference_input_zoom_landscape_start_y,
		R.string.iqqi_preference_input_zoom_landscape_end_x, R.string.iqqi_preference_input_zoom_landscape_end_y };

	private Context mContext;
	private SharedPreferences mPreferences;

	private SettingProvider(Context context, SharedPreferences preferences) {
		mContext = context;
		mPreferences = preferences;
	}

	/**
	 * The values are read again on every call, so a provider is cheap and never stale.
	 */
	public static SettingProvider getInstance(Context context, SharedPreferences preferences) {
		iqlog.i(TAG, "getInstance()");
		return new SettingProvider(context, preferences);
	}

	public HashMap<String, String> getHashMap() {
		iqlog.i(TAG, "getHashMap()");
		// The settings screen's XML holds the defaults of the keys it shows; this writes them once.
		PreferenceManager.setDefaultValues(mContext, R.xml.com_dalviria_iqqijni_setting_preference, false);

		HashMap<String, String> settings = new HashMap<String, String>();
		settings.put(mContext.getString(R.string.com_dalviria_iqqijni_para_candidateview_height),
				String.valueOf(Math.round(DEFAULT_CANDIDATE_HEIGHT_DP * mContext.getResources().getDisplayMetrics().density)));
		settings.put(mContext.getString(R.string.com_dalviria_iqqijni_para_keyboard_height_portrait),
				String.valueOf(DEFAULT_KEYBOARD_HEIGHT_PORTRAIT));
		settings.put(mContext.getString(R.string.com_dalviria_iqqijni_para_keyboard_height_landscape),
				String.valueOf(DEFAULT_KEYBOARD_HEIGHT_LANDSCAPE));
		// -1 means no custom input area.
		for (int key : ZOOM_KEYS) {
			settings.put(mContext.getString(key), "-1");
		}
		// Stored types are mixed (String, int, boolean), so every value goes through String.valueOf.
		for (Map.Entry<String, ?> entry : mPreferences.getAll().entrySet()) {
			settings.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		return settings;
	}

	/** Percent of the screen height for keyboard and candidate bar in portrait. */
	public float getKeyboardHeightPortrait() {
		iqlog.i(TAG, "getKeyboardHeightPortrait()");
		return Float.parseFloat(getHashMap().get(mContext.getString(R.string.com_dalviria_iqqijni_para_keyboard_height_portrait)));
	}

	/** Percent of the screen height for keyboard and candidate bar in landscape. */
	public float getKeyboardHeightLandscape() {
		iqlog.i(TAG, "getKeyboardHeightLandscape()");
		return Float.parseFloat(getHashMap().get(mContext.getString(R.string.com_dalviria_iqqijni_para_keyboard_height_landscape)));
	}

	/**
	 * Height in pixels of one direction-keyboard button: the keyboard's height for the current
	 * orientation shared out over the rows the direction keyboard shows.
	 */
	public int getImageButtonHeight() {
		iqlog.i(TAG, "getImageButtonHeight()");
		DisplayMetrics device = mContext.getResources().getDisplayMetrics();
		HashMap<String, String> settings = getHashMap();
		float percent = Float.parseFloat(settings.get(mContext.getString(device.heightPixels > device.widthPixels
				? R.string.com_dalviria_iqqijni_para_keyboard_height_portrait
				: R.string.com_dalviria_iqqijni_para_keyboard_height_landscape)));
		int candidateHeight = Integer.parseInt(settings.get(mContext.getString(R.string.com_dalviria_iqqijni_para_candidateview_height)));
		return (int) (device.heightPixels * percent / 100 - candidateHeight) / DIRECTION_KEYBOARD_ROWS;
	}
}
