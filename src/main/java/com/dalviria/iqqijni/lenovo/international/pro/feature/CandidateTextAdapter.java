/*
 * Adapts a list of candidate maps into clickable TextViews for an input-method candidate list. The
 * constructor sets the column width from screen size and orientation, and initial() derives the
 * text size and row height from the custom candidate size. getView reuses views through a tag
 * holder and shrinks each text until it fits the column, caching the chosen size per position.
 * Clicks go to IMEController together with the shared suggestions, then to the static finish
 * listener.
 */
package com.dalviria.iqqijni.lenovo.international.pro.feature;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalviria.iqqijni.lenovo.international.pro.IMEController;
import com.dalviria.iqqijni.lenovo.international.pro.globalconfig.GlobalConfig;

import iqt.iqqi.inputmethod.Resource.CustomCandidateTextSize;
import iqt.iqqi.inputmethod.Resource.iqlog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CandidateTextAdapter extends BaseAdapter {
    private final String TAG = "CandidateTextAdapter";

    private final double PRAP_DOWNSCALING_TEXT = 0.8;

    private final double PRAP_SCALE_TEXT = 0.8;

    private final double PRAP_TEXT_HEIGHT = 2.0;

    private LayoutInflater mInflater;

    private String[] mKeyString;

    private ArrayList<HashMap<String, Object>> mTextList;

    private ItemView mItemView;

    private int mTextSize;

    private int mTextHeight;

    private int mBackground;

    private Paint mPaint;

    private int mColumnWitdh;

    private HashMap<Integer, Float> mTextSizeList;

    /**
     * Static, so the listener and suggestions are shared by every adapter instance until clean()
     * clears them.
     */
    private static OnFinishListener mFinishListener;

    private static List<CharSequence> mSuggestions;

    private int[] mValueID;

    private int mResource;

    private boolean mTowRowState = false;

    public CandidateTextAdapter(Context context, ArrayList<HashMap<String, Object>> textList,
            int resource, String[] from, int[] to) {
        mTextList = textList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mResource = resource;
        mKeyString = from;
        mValueID = to;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape fits four columns at 95%, e.g. 1920 px wide gives 456 px; portrait fits
            // three at 80%, e.g. 1080 px gives 288 px.
            mColumnWitdh = (int) (screenWidth / 4.0 * 0.95);
        } else {
            mColumnWitdh = (int) (screenWidth / 3.0 * PRAP_SCALE_TEXT);
        }
        initial();
    }

    public void setFinishListener(OnFinishListener listener) {
        mFinishListener = listener;
    }

    private void close(boolean iscall) {
        if (mFinishListener != null) {
            mFinishListener.finish(iscall);
        }
    }

    private void initial() {
        mTextSizeList = new HashMap<Integer, Float>();
        // With a 40 px candidate size this gives text size 32 px and row height 64 px.
        mTextSize = (int) (CustomCandidateTextSize.getPixelTextSize() * PRAP_DOWNSCALING_TEXT);
        mTextHeight = (int) (CustomCandidateTextSize.getPixelTextSize() * PRAP_TEXT_HEIGHT * PRAP_DOWNSCALING_TEXT);
        if (GlobalConfig.imeList[IMEController.getCurrentIMEIndex()].getIMEID().equals(
                "ZhuYin")) {
            // ZhuYin columns are twice as wide and enable the single-shrink rule in
            // adjustmentTextSize.
            mColumnWitdh = mColumnWitdh * 2;
            mTowRowState = true;
        }
    }

    public void resetTextList(ArrayList<HashMap<String, Object>> textList) {
        mTextList = textList;
        // Clears the per-position size cache, since positions now refer to different texts.
        mTextSizeList.clear();
    }

    @Override
    public int getCount() {
        return mTextList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTextList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setBackground(int InputViewBackground) {
        mBackground = InputViewBackground;
    }

    public void setSuggestions(List<CharSequence> suggestions) {
        mSuggestions = suggestions;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        iqlog.i(TAG, "getView position: " + position);
        AbsListView.LayoutParams rl = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mTextHeight);
        if (convertView != null) {
            iqlog.i(TAG, "convertView != null ");
            // The tag holds the ItemView set up when the view was first inflated.
            mItemView = (ItemView) convertView.getTag();
        } else {
            iqlog.i(TAG, "convertView == null ");
            convertView = mInflater.inflate(mResource, null);
            mItemView = new ItemView();
            mItemView.ItemName = (TextView) convertView.findViewById(mValueID[0]);
            convertView.setLayoutParams(rl);
            convertView.setTag(mItemView);
        }
        HashMap<String, Object> item = mTextList.get(position);
        if (item != null) {
            String text = (String) item.get(mKeyString[0]);
            // mItemView and mPaint are overwritten on each call and read by adjustmentTextSize, so
            // that method must run within the same getView call.
            mPaint = mItemView.ItemName.getPaint();
            mItemView.ItemName.setText(text);
            mItemView.ItemName.setOnClickListener(new ItemButton_Click(text, position));
            mItemView.ItemName.setBackgroundResource(mBackground);
            mItemView.ItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            mItemView.ItemName.setEms(10);
            adjustmentTextSize(text, position);
        }
        return convertView;
    }

    private class ItemView {
        TextView ItemName;
    }

    private void adjustmentTextSize(String text, int position) {
        // Measured after setTextSize(mTextSize), because the paint object is the TextView's own.
        float textWidth = mPaint.measureText(text);
        float textSize = mTextSize;
        // A cached size is reapplied directly, skipping measurement.
        if (mTextSizeList.containsKey(position)) {
            mItemView.ItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizeList.get(position));
        } else {
            // two row textSize
            if (mTowRowState && textWidth > (mColumnWitdh / 2) && textWidth <= mColumnWitdh) {
                textSize = (float) (PRAP_SCALE_TEXT * mItemView.ItemName.getTextSize());
                mItemView.ItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } else {
                // Otherwise the text shrinks by 0.8 until it is narrower than the column. For a
                // 288 px column, 400 px text at 32 px drops to about 320 px at 25.6 px, then to
                // about 256 px at 20.48 px, and stops.
                while (textWidth >= mColumnWitdh) {
                    textSize = (float) (PRAP_SCALE_TEXT * mItemView.ItemName.getTextSize());
                    mItemView.ItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    textWidth = mItemView.ItemName.getPaint().measureText(text);
                }
            }
            mTextSizeList.put(position, textSize);
        }
    }

    public void clean() {
        mSuggestions = null;
        mFinishListener = null;
    }

    public class ItemButton_Click implements View.OnClickListener {
        private String mSelectedString;

        private int mSelectedIndex;

        ItemButton_Click(String text, int index) {
            mSelectedString = text;
            mSelectedIndex = index;
        }

        @Override
        public void onClick(View v) {
            // Passes the chosen text, its position and the shared suggestions to the controller,
            // then reports finish(true) to the listener.
            IMEController.MotionEvent_ACTION_UP(mSelectedString, mSelectedIndex, false, false,
                    mSuggestions);
            close(true);
        }
    }

    public interface OnFinishListener {
        public void finish(boolean isSet);
    }

    public interface SelectionListener {
        public void setSelection(int pos);
    }

}
