package com.dalviria.iqqijni.lenovo.international.pro.IQCloud;

import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Base64;

import iqt.iqqi.inputmethod.Resource.iqlog;

import java.nio.charset.StandardCharsets;

/**
 * What every cloud action shares: the handler that gets its ActionResult, the progress dialog it
 * closes when done, and the address of the web service.
 */
public class BaseIQCloud {
	private static final String TAG = "===BaseIQCloud";

	protected Handler mHandler;

	protected ProgressDialog mProgressdialog;

	private String mServiceUrl;

	/** The handler gets ActionResult.value() as what and the failure text as obj. */
	public void setHandler(Handler handler) {
		iqlog.i(TAG, "setHandler()");
		mHandler = handler;
	}

	/** Dismissed when the action ends, whatever its result. */
	public void setProgressDialog(ProgressDialog dialog) {
		iqlog.i(TAG, "setProgressDialog()");
		mProgressdialog = dialog;
	}

	/** The service address to use instead of the built-in one; null or empty keeps the built-in one. */
	public void setServiceUrl(String url) {
		iqlog.i(TAG, "setServiceUrl() " + url);
		mServiceUrl = url;
	}

	protected String getServiceUrl(String defaultUrl) {
		iqlog.i(TAG, "getServiceUrl()");
		return (mServiceUrl != null && mServiceUrl.length() > 0) ? mServiceUrl : defaultUrl;
	}

	/** The product as the service names it: the Base64 of the product's name. */
	public String getProductID(ProductName pn) {
		iqlog.i(TAG, "getProductID() " + pn);
		return Base64.encodeToString(pn.name().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
