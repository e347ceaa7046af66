package com.dalviria.iqqijni.lenovo.international.pro.preference;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.dalviria.iqqijni.lenovo.international.pro.IMEController;
import com.dalviria.iqqijni.lenovo.international.pro.R;

import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.IMEServiceInfo;
import iqt.iqqi.inputmethod.Resource.iqlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pick an image and makes it the keyboard background for one orientation. The extra
 * "REQUESR_CODE" is "10" for portrait and "11" for landscape. The image is copied into the app's
 * files, its path stored under that orientation's key, and the skin set to USER_IMAGE.
 */
@SuppressWarnings("deprecation")
public class OpenAlbumActivity extends Activity {

	private static final String TAG = "===OpenAlbumActivity";

	private static final int REQUESR_CODE_IMAGE_MODE_POTRAIT = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		iqlog.i(TAG, "onCreate()");
		super.onCreate(savedInstanceState);
		// A picker already open when the activity is recreated (e.g. turned) still answers it.
		if (savedInstanceState == null) {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			startActivityForResult(pick, Integer.parseInt(getIntent().getStringExtra("REQUESR_CODE")));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		iqlog.i(TAG, "onActivityResult()");
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			boolean portrait = requestCode == REQUESR_CODE_IMAGE_MODE_POTRAIT;
			File image = new File(getFilesDir(), portrait ? "background_portrait" : "background_landscape");
			File temp = new File(getFilesDir(), image.getName() + ".tmp");
			try (InputStream in = getContentResolver().openInputStream(data.getData());
					OutputStream out = new FileOutputStream(temp)) {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				out.close();
				if (!temp.renameTo(image)) {
					throw new IOException("Cannot replace " + image.getPath());
				}
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
				preferences.edit()
						.putString(getString(portrait ? R.string.com_dalviria_iqqijni_key_background_image_portrait
								: R.string.com_dalviria_iqqijni_key_background_image_landscape), image.getPath())
						.putString(getString(R.string.com_dalviria_iqqijni_key_key_skin_effect),
								String.valueOf(CommonConfig.SkinStyle.USER_IMAGE.value()))
						.commit();
				// This also makes the skin USER_IMAGE and puts the image path into USER_SETTINGS.
				IMEController.updateSettings(SettingProvider.getInstance(this, preferences).getHashMap());
				IMEServiceInfo.updateKeyboard();
			} catch (IOException e) {
				temp.delete();
				iqlog.i(TAG, "onActivityResult() " + e);
			}
		}
		finish();
	}
}
