/*
 * Builds a single list view, handed out by getEditEssayListView, whose rows come from the essay
 * string array. Taps commit a row and then call the optional finish listener. Long presses keep at
 * most one preview popup in mPreview, which closePreview dismisses.
 */
package com.dalviria.iqqijni.lenovo.international.pro.feature;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalviria.iqqijni.lenovo.international.pro.R;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseEditEssayListView;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.IMEServiceInfo;
import iqt.iqqi.inputmethod.Resource.iqlog;

/**
 * The list of ready phrases ("essays"). A tap commits the phrase to the editor and finishes; a
 * long press previews the whole phrase above its row until closePreview().
 */
public class EditEssayDialog {

	private static final String TAG = "===EditEssayDialog";

	private Context mContext;
	private ListView mListView;
	private PopupWindow mPreview;
	/**
	 * May stay null; a tap then commits the phrase but nothing is told to finish.
	 */
	private BaseEditEssayListView.OnFinishListener mFinishListener;

	public EditEssayDialog(Context context) {
		mContext = context;
		mListView = new ListView(context);
		mListView.setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1,
				context.getResources().getTextArray(R.array.com_dalviria_iqqijni_essay_items)));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				iqlog.i(TAG, "onItemClick()");
				// The composing text is sent first, so the phrase does not replace it.
				IMECommonOperator.sendCompoTextAndClearAll();
				// A newCursorPosition of 1 leaves the cursor right after the committed phrase.
				IMEServiceInfo.getCurrentInputConnection().commitText((CharSequence) parent.getItemAtPosition(position), 1);
				if (mFinishListener != null) {
					mFinishListener.onClick();
				}
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				iqlog.i(TAG, "onItemLongClick()");
				// Any earlier preview is dismissed first, so a new long press never leaves an
				// older popup open.
				closePreview();
				TextView text = new TextView(mContext);
				text.setText((CharSequence) parent.getItemAtPosition(position));
				mPreview = new PopupWindow(text, view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
				// A drop-down sits just below the row; a y-offset of twice the row height moves
				// its top one row height above the row's top, for example 48 pixels above a
				// 48-pixel row.
				mPreview.showAsDropDown(view, 0, -2 * view.getHeight());
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
	}

	public View getEditEssayListView() {
		iqlog.i(TAG, "getEditEssayListView()");
		return mListView;
	}

	public void setFinishListener(BaseEditEssayListView.OnFinishListener listener) {
		iqlog.i(TAG, "setFinishListener()");
		mFinishListener = listener;
	}

	public void closePreview() {
		iqlog.i(TAG, "closePreview()");
		if (mPreview != null) {
			mPreview.dismiss();
			// Clearing the field makes a repeated call do nothing.
			mPreview = null;
		}
	}
}
