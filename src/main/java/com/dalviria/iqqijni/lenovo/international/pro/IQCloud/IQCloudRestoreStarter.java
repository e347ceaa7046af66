package com.dalviria.iqqijni.lenovo.international.pro.IQCloud;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.dalviria.iqqijni.lenovo.international.pro.IMEController;
import com.dalviria.iqqijni.lenovo.international.pro.R;

import iqt.iqqi.inputmethod.Resource.iqlog;

/**
 * Starts the restore of the user dictionary from the settings screen. The account (guid, sealed
 * key, password) comes from the sign-in, the service address from the setting
 * iqqi_cloud_service_url (by default the stand-in server on this machine); the result is shown as a Toast.
 */
public class IQCloudRestoreStarter {
	private static final String TAG = "===IQCloudRestoreStarter";

	/** context shows the progress dialog, so it is an Activity. The restore runs on its own thread. */
	@SuppressWarnings("deprecation")
	public static void startRestore(final Context context) {
		iqlog.i(TAG, "startRestore()");
		IQCloudRestore restore = new IQCloudRestore();
		restore.setGuid(IQCloudSignIn.getGuid());
		restore.setEncryptKey(IQCloudSignIn.getEncryptKey());
		restore.setEncryptPassword(IQCloudSignIn.getEncryptPassword());
		restore.setProductName(ProductName.IQQI_LENOVO_INTERNATIONAL_PRO);
		String url = PreferenceManager.getDefaultSharedPreferences(context)
				.getString(context.getString(R.string.iqqi_cloud_service_url), "");
		restore.setServiceUrl(url.length() > 0 ? url : context.getString(R.string.iqqi_cloud_default_service_url));
		restore.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				iqlog.i(TAG, "handleMessage() " + msg.what);
				if (msg.what == ActionResult.RESTORE_SUCCESS.value()) {
					// the running engines read the restored files
					IMEController.updateUserDictionaries(context);
					Toast.makeText(context, R.string.iqqi_cloud_restore_success, Toast.LENGTH_LONG).show();
				} else if (msg.what == ActionResult.SERVICE_FAILURE.value()) {
					Toast.makeText(context, context.getString(R.string.iqqi_cloud_restore_failure, msg.obj),
							Toast.LENGTH_LONG).show();
				}
			}
		});
		restore.setProgressDialog(ProgressDialog.show(context, context.getString(R.string.iqqi_cloud_title_restore),
				context.getString(R.string.iqqi_cloud_restore_waiting), true));
		new Thread(restore).start();
	}
}
