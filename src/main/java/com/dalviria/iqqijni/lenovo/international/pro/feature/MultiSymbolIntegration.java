package com.dalviria.iqqijni.lenovo.international.pro.feature;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.dalviria.iqqijni.lenovo.international.pro.R;

import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.IMEServiceInfo;
import iqt.iqqi.inputmethod.Resource.iqlog;

/**
 * The symbol table: a grid of symbols in the given layout. A tap commits the symbol to the editor
 * and then asks the listener to close the table.
 */
public class MultiSymbolIntegration {

	private static final String TAG = "===MultiSymbolIntegration";

	public interface OnFinishListener {
		public void close();
	}

	private OnFinishListener mFinishListener;

	public MultiSymbolIntegration(Context context, View layout) {
		GridView grid = (GridView) layout.findViewById(R.id.com_dalviria_iqqijni_symbol_table_grid);
		grid.setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1,
				context.getResources().getTextArray(R.array.com_dalviria_iqqijni_symbol_table_items)));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				iqlog.i(TAG, "onItemClick()");
				// The composing text is sent first, so the symbol does not replace it.
				IMECommonOperator.sendCompoTextAndClearAll();
				IMEServiceInfo.getCurrentInputConnection().commitText((CharSequence) parent.getItemAtPosition(position), 1);
				if (mFinishListener != null) {
					mFinishListener.close();
				}
			}
		});
	}

	public void setOnFinishListener(OnFinishListener listener) {
		iqlog.i(TAG, "setOnFinishListener()");
		mFinishListener = listener;
	}
}
