package com.dalviria.iqqijni.lenovo.international.pro.IMEView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.dalviria.iqqijni.lenovo.international.pro.DialogController;
import com.dalviria.iqqijni.lenovo.international.pro.IMEController;
import com.dalviria.iqqijni.lenovo.international.pro.globalconfig.GlobalConfig;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.iqlog;

import java.util.List;

/**
 * The candidate strip of the candidate bar. A picked candidate goes to the current language, a
 * held one opens the menu that deletes a learned word.
 */
public class BaseCandidateView extends CandidateViewFramework {

	private static final String TAG = "===BaseCandidateView";

	private OnAppendFinishListener mOnAppendFinishListener;

	/**
	 * Set on the 2-D candidate grid: when the grid is scrolled to its end while the strip holds
	 * more candidates than the grid shows, the grid is told to take them.
	 */
	public AbsListView.OnScrollListener mGridCandadateTextOnScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (mOnAppendFinishListener != null && totalItemCount > 0
					&& firstVisibleItem + visibleItemCount >= totalItemCount && getContentSize() > totalItemCount
					&& GlobalConfig.imeList[IMEController.getCurrentIMEIndex()].isExeAppendSuggestions()) {
				iqlog.i(TAG, "onScroll() append " + (getContentSize() - totalItemCount));
				mOnAppendFinishListener.refresh();
			}
		}
	};

	public BaseCandidateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		iqlog.i(TAG, "BaseCandidateView()");
	}

	@Override
	protected void onCandidatePicked(CharSequence word, int index, boolean completions, List<CharSequence> suggestions) {
		iqlog.i(TAG, "onCandidatePicked() " + index);
		IMEController.MotionEvent_ACTION_UP(word, index, false, completions, suggestions);
	}

	@Override
	protected void onCandidateLongPressed(CharSequence word, int index) {
		iqlog.i(TAG, "onCandidateLongPressed() " + index);
		DialogController.showDBExtendServiceMenu(word, index);
	}

	public void scrollPrev() {
		iqlog.i(TAG, "scrollPrev()");
		toPrePage();
	}

	public void scrollNext() {
		iqlog.i(TAG, "scrollNext()");
		toNextPage();
	}

	public int getmScrollX() {
		return getScrollX();
	}

	/** Paging goes by candidates, so a single candidate has no next page however wide it is. */
	public boolean FirstCandidateIsLastSegguest() {
		return getContentSize() == 1;
	}

	public int getCurrentImeNumber() {
		return GlobalConfig.imeList[IMEController.getCurrentIMEIndex()].getIMENumber();
	}

	public void setOnAppendFinishListener(OnAppendFinishListener listener) {
		mOnAppendFinishListener = listener;
	}

	public interface OnAppendFinishListener {
		public void refresh();
	}
}
