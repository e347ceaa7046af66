package com.dalviria.iqqijni.lenovo.international.pro.feature;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.dalviria.iqqijni.lenovo.international.pro.DialogController;
import com.dalviria.iqqijni.lenovo.international.pro.IMEController;
import com.dalviria.iqqijni.lenovo.international.pro.R;
import com.dalviria.iqqijni.lenovo.international.pro.preference.SettingProvider;

import iqt.iqqi.inputmethod.Resource.IMEServiceInfo;
import iqt.iqqi.inputmethod.Resource.iqlog;

/**
 * The full-screen mask of the keyboard zoom. A line follows the finger; where it is released
 * becomes the top of keyboard and candidate bar. The height is stored as percent of the screen
 * height (int, for the current orientation) and applied, and the mask closes.
 */
public class KeyboardZoomController {

	private static final String TAG = "===KeyboardZoomController";

	private static final int MIN_PERCENT = 20;
	private static final int MAX_PERCENT = 80;

	private Context mContext;
	private View mLayout;
	private View mLine;
	private int mHeight;
	private int mWidth;

	public KeyboardZoomController(Context context, View layout) {
		mContext = context;
		mLayout = layout;
	}

	/** Height of the display in pixels. */
	public void setmHeight(int height) {
		mHeight = height;
	}

	/** Width of the display in pixels. */
	public void setmWidth(int width) {
		mWidth = width;
	}

	public void setup() {
		iqlog.i(TAG, "setup()");
		mLine = mLayout.findViewById(R.id.com_dalviria_iqqijni_mask_touch_line);
		mLine.getLayoutParams().width = mWidth;
		mLine.setVisibility(View.INVISIBLE);
		mLayout.setOnTouchListener(mOnTouchListener);
	}

	private boolean isPortrait() {
		return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			mLine.setVisibility(View.VISIBLE);
			mLine.setY(event.getY());
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// The keyboard sits at the bottom of the screen, so the finger marks its new top.
				storeHeight(Math.max(MIN_PERCENT, Math.min(MAX_PERCENT, (int) ((mHeight - event.getRawY()) * 100 / mHeight))));
				DialogController.closeKeyboardZoom();
			}
			return true;
		}
	};

	@SuppressWarnings("deprecation")
	private void storeHeight(int percent) {
		iqlog.i(TAG, "storeHeight()");
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		preferences.edit().putInt(mContext.getString(isPortrait() ? R.string.com_dalviria_iqqijni_para_keyboard_height_portrait
				: R.string.com_dalviria_iqqijni_para_keyboard_height_landscape), percent).commit();
		IMEController.updateSettings(SettingProvider.getInstance(mContext, preferences).getHashMap());
		// The keyboard takes the new height when the input view starts again.
		IMEServiceInfo.getService().onFinishInputView(true);
		IMEServiceInfo.getService().onStartInputView(IMEServiceInfo.getService().getCurrentInputEditorInfo(), false);
	}
}
