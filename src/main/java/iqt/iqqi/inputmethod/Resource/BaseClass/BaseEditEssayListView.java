package iqt.iqqi.inputmethod.Resource.BaseClass;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.IMEServiceInfo;
import iqt.iqqi.inputmethod.Resource.iqlog;

import java.util.List;

/**
 * A list of the user's phrases (essays). Tapping one commits it to the editor and tells the
 * finish listener.
 */
public class BaseEditEssayListView extends ListView {
	private static final String TAG = "===BaseEditEssayListView";

	public interface OnFinishListener {
		void onClick();
	}

	private ArrayAdapter<CharSequence> mAdapter;
	private OnFinishListener mOnFinishListener;

	public BaseEditEssayListView(Context context) {
		this(context, null);
	}

	public BaseEditEssayListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		iqlog.i(TAG, "BaseEditEssayListView()");
		mAdapter = new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1);
		setAdapter(mAdapter);
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				commitEssay(mAdapter.getItem(position));
			}
		});
	}

	public void setEssays(List<CharSequence> essays) {
		iqlog.i(TAG, "setEssays()");
		mAdapter.clear();
		mAdapter.addAll(essays);
	}

	public void setFinishListener(OnFinishListener listener) {
		iqlog.i(TAG, "setFinishListener()");
		mOnFinishListener = listener;
	}

	private void commitEssay(CharSequence essay) {
		iqlog.i(TAG, "commitEssay()");
		IMECommonOperator.sendCompoTextAndClearAll();
		InputConnection ic = IMEServiceInfo.getCurrentInputConnection();
		if (ic != null) {
			ic.commitText(essay, 1);
		}
		if (mOnFinishListener != null) {
			mOnFinishListener.onClick();
		}
	}
}
