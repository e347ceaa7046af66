package com.dalviria.iqqijni.lenovo.international.pro;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import iqt.iqqi.inputmethod.Resource.iqlog;

/**
 * A web page for marketing news. No address for it is given anywhere, so the page stays empty.
 */
public class MarketingWebViewActivity extends Activity {

	private static final String TAG = "===MarketingWebViewActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		iqlog.i(TAG, "onCreate()");
		super.onCreate(savedInstanceState);
		setContentView(new WebView(this));
	}
}
