package com.dalviria.iqqijni.lenovo.international.pro.feature;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dalviria.iqqijni.lenovo.international.pro.IMEView.BaseCandidateViewContainer;

import iqt.iqqi.inputmethod.Resource.iqlog;

/**
 * The programs ("apps") popup of the candidate bar: one button for each function button of the
 * bar that is not gone. A tap dismisses the popup and clicks that function button.
 */
public class ProgramsController {

	private static final String TAG = "===ProgramsController";

	private Context mContext;
	private PopupWindow mPopup;

	public ProgramsController(Context context) {
		mContext = context;
	}

	public boolean isShowing() {
		return mPopup != null && mPopup.isShowing();
	}

	public void dismiss() {
		iqlog.i(TAG, "dismiss()");
		if (mPopup != null) {
			mPopup.dismiss();
			mPopup = null;
		}
	}

	/**
	 * anchor is the programs button; the function buttons come from the candidate bar holding it.
	 */
	public void show(View anchor) {
		iqlog.i(TAG, "show()");
		View bar = anchor;
		while (!(bar instanceof BaseCandidateViewContainer)) {
			bar = (View) bar.getParent();
		}
		LinearLayout layout = new LinearLayout(mContext);
		for (final ImageButton function : ((BaseCandidateViewContainer) bar).getAppsButton()) {
			if (function == null || function.getVisibility() == View.GONE) {
				continue;
			}
			ImageButton item = new ImageButton(mContext);
			if (function.getDrawable() != null) {
				item.setImageDrawable(function.getDrawable().getConstantState().newDrawable());
			}
			item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
					function.performClick();
				}
			});
			layout.addView(item);
		}
		mPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopup.showAsDropDown(anchor);
	}
}
