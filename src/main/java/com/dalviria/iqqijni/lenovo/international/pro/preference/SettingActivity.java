/*
 * Hosts the keyboard settings screen on top of SharedPreferences and SettingProvider. onCreate
 * loads the preference XML, seeds the two keyboard-height lists from the settings map and may open
 * the licence dialog. From onResume to onPause it listens for preference changes. Contact import
 * and cloud restore taps are handled here rather than by the framework, and contact import first
 * asks for READ_CONTACTS.
 */
package com.dalviria.iqqijni.lenovo.international.pro.preference;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.EditText;

import com.dalviria.iqqijni.lenovo.international.pro.DialogController;
import com.dalviria.iqqijni.lenovo.international.pro.IMEController;
import com.dalviria.iqqijni.lenovo.international.pro.IQCloud.IQCloudRestoreStarter;
import com.dalviria.iqqijni.lenovo.international.pro.R;

import iqt.iqqi.inputmethod.Resource.iqlog;

import java.util.HashMap;

/**
 * The settings screen, built from its XML preference resource. Every change is pushed to the
 * running keyboard through IMEController.updateSettings.
 */
@SuppressWarnings("deprecation")
public class SettingActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	private static final String TAG = "===SettingActivity";

	/** Stored as int, as the keyboard zoom and quick-zoom buttons store them. */
	private static final int[] KEYBOARD_HEIGHT_KEYS = {
		R.string.com_dalviria_iqqijni_para_keyboard_height_portrait,
		R.string.com_dalviria_iqqijni_para_keyboard_height_landscape };

	/** Set before the activity starts; the next onCreate opens the licence registry dialog. */
	private static boolean mShowLicenseRegistryDialog = false;

	/**
	 * A dialog row: its text (shown through toString) and its icon.
	 */
	public static class Item {
		public final String text;
		public final int icon;

		public Item(String text, int icon) {
			this.text = text;
			this.icon = icon;
		}

		/**
		 * Returns only the text, so anything that renders a row through toString shows the text
		 * and nothing of the icon.
		 */
		@Override
		public String toString() {
			return text;
		}
	}

	public static void showLicenseRegistryDialog(boolean show) {
		iqlog.i(TAG, "showLicenseRegistryDialog()");
		// Only the next onCreate reads this, and it resets it to false; a value set while the
		// screen is already open waits for the next creation.
		mShowLicenseRegistryDialog = show;
	}

	public static String getVersionTitle(Context context) {
		iqlog.i(TAG, "getVersionTitle()");
		return context.getString(R.string.app_name);
	}

	public static String GetVersionMessages(Context context) {
		iqlog.i(TAG, "GetVersionMessages()");
		try {
			// Flags 0 asks for no extra package data; versionName and versionCode fill the two
			// format arguments of the about string, in that order.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return context.getString(R.string.com_dalviria_iqqijni_about_version, info.versionName, info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			// The own package is always installed.
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		iqlog.i(TAG, "onCreate()");
		super.onCreate(savedInstanceState);
		// Must run before the findPreference calls below, which return null for keys not yet
		// loaded.
		addPreferencesFromResource(R.xml.com_dalviria_iqqijni_setting_preference);

		// The map also holds defaults, so a height never stored still gets a value: 40 for
		// portrait and 50 for landscape.
		HashMap<String, String> settings = SettingProvider.getInstance(this, getPreferenceManager().getSharedPreferences()).getHashMap();
		for (int key : KEYBOARD_HEIGHT_KEYS) {
			ListPreference height = (ListPreference) findPreference(getString(key));
			// The stored height is an int and the map holds its String.valueOf, so 45 is set as
			// "45" to match a string entry value.
			height.setValue(settings.get(getString(key)));
			height.setOnPreferenceChangeListener(mKeyboardHeightListener);
		}

		if (mShowLicenseRegistryDialog) {
			// Cleared first so that a later recreation of the activity does not open the dialog
			// again.
			mShowLicenseRegistryDialog = false;
			showLicenseRegistry();
		}
	}

	@Override
	protected void onResume() {
		iqlog.i(TAG, "onResume()");
		super.onResume();
		// Because the listener is registered only while resumed, a change made while the screen is
		// paused is not pushed from here.
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		iqlog.i(TAG, "onPause()");
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		iqlog.i(TAG, "onSharedPreferenceChanged()");
		// A keyboard that is not running reads the settings when it starts.
		if (IMEController.getInstance() != null) {
			// Any single key change resends the full map, rebuilt from all stored values on top of
			// the defaults.
			IMEController.updateSettings(SettingProvider.getInstance(this, preferences).getHashMap());
		}
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		iqlog.i(TAG, "onPreferenceTreeClick()");
		if (getString(R.string.com_dalviria_iqqijni_key_contact_import).equals(preference.getKey())) {
			// With the permission granted, the import view opens at once; otherwise
			// onRequestPermissionsResult opens it once the user grants it.
			if (checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
				DialogController.showContactImportView(this, getListView().getWindowToken());
			} else {
				requestPermissions(new String[] { Manifest.permission.READ_CONTACTS }, 0);
			}
			return true;
		}
		if (getString(R.string.iqqi_cloud_key_restore).equals(preference.getKey())) {
			IQCloudRestoreStarter.startRestore(this);
			return true;
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		iqlog.i(TAG, "onRequestPermissionsResult()");
		// The result arrays are empty when the request is interrupted, so the length check comes
		// before grantResults[0] is read; requestCode is not checked because this class makes only
		// one request.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			DialogController.showContactImportView(this, getListView().getWindowToken());
		}
	}

	private Preference.OnPreferenceChangeListener mKeyboardHeightListener = new Preference.OnPreferenceChangeListener() {

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			// newValue is the chosen entry value string, e.g. "45", stored as the int 45 under the
			// preference's own key; a non-numeric value throws NumberFormatException.
			getPreferenceManager().getSharedPreferences().edit()
					.putInt(preference.getKey(), Integer.parseInt((String) newValue)).commit();
			return true;
		}
	};

	/**
	 * This build holds no licence key and has no licence server, so every key entered is refused.
	 */
	private void showLicenseRegistry() {
		iqlog.i(TAG, "showLicenseRegistry()");
		// The typed key is never read; the register button only shows the licence error message.
		EditText key = new EditText(this);
		key.setHint(R.string.com_dalviria_iqqijni_hint_license_key);
		new AlertDialog.Builder(this)
				.setTitle(R.string.com_dalviria_iqqijni_title_license_registry)
				.setView(key)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(R.string.com_dalviria_iqqijni_button_register, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						DialogController.ShowIllegalGoogleLicenseErrorMessage();
					}
				})
				.show();
	}
}
