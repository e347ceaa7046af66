package iqt.iqqi.inputmethod.Resource;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Width of the IME's dialogs: a share of the screen width, smaller in landscape.
 */
public class DialogWidth {
	private static final String TAG = "===DialogWidth";
	private static final float PORTRAIT_SHARE = 0.9f;
	private static final float LANDSCAPE_SHARE = 0.6f;

	private final int mWidth;

	public DialogWidth(Context context) {
		iqlog.i(TAG, "DialogWidth()");
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mWidth = (int) (metrics.widthPixels * LANDSCAPE_SHARE);
		} else {
			mWidth = (int) (metrics.widthPixels * PORTRAIT_SHARE);
		}
	}

	/** Width in pixels; for example 1080 px portrait gives 972. */
	public int getWidth_RL() {
		return mWidth;
	}
}
