package iqt.iqqi.inputmethod.Resource.BaseClass;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import iqt.iqqi.inputmethod.Resource.iqlog;

/**
 * The view given to the service as candidates view: the candidate strip and the buttons around
 * it. The app's container finds its child views in initViews().
 */
public class CandidateViewContainerFramework extends LinearLayout {
	private static final String TAG = "===CandidateViewContainerFramework";

	public CandidateViewContainerFramework(Context context, AttributeSet attrs) {
		super(context, attrs);
		iqlog.i(TAG, "CandidateViewContainerFramework()");
	}

	/**
	 * Hook: find the child views once the layout is inflated. The base has none to find.
	 */
	public void initViews() {
		iqlog.i(TAG, "initViews()");
	}

	/**
	 * Hook: switch between the general and the program dictionary button. The base has no such
	 * buttons.
	 */
	public void switchDicButton() {
		iqlog.i(TAG, "switchDicButton()");
	}

	/**
	 * Hook: show the traditional/simplified Chinese button state. The base has no such button.
	 */
	public void switchTradSimpButton() {
		iqlog.i(TAG, "switchTradSimpButton()");
	}
}
