/*
 * Recognises three touch gestures from raw MotionEvents that a caller passes in: a one-finger
 * stroke that goes out sideways and comes back, a two-finger spread, and a two-finger pinch.
 * onTouchEvent routes each event to the down, move and up handlers. Those handlers share the start
 * point, the turning point and the two-finger edge coordinates as fields, while a Handler timer
 * measures how long the press has lasted. After each event the caller reads isLeft, isRight,
 * isBothSide and isChangeKeyboardLayout. initLimitDISTANCE should run first so the static distance
 * thresholds match the keyboard's size.
 */
package com.dalviria.iqqijni.lenovo.international.pro.feature;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.MotionEvent;

import com.dalviria.iqqijni.lenovo.international.pro.R;

import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.CustomKeyboardHeight;

public class CustomGesture {
	/**
	 * Pixel thresholds. They are static, so initLimitDISTANCE on any instance rescales them for
	 * every instance; the 40 and 100 here hold until it is called.
	 */
	private static float LIMIT_DISTANCE_X = 40;
	
	private static float LIMIT_DISTANCE_Y = 40;
	
	private static float LIMIT_DISTANCE_BOTH_SIDE = 100;
	
	private static final double DISTANCE_PARA = 0.15; //15%
	
	private static final double DISTANCE_PARA_BOTH_SIDE = 0.10; //10%
	
	/**
	 * Upper bound in milliseconds on press time for a one-finger stroke to be classified on
	 * release.
	 */
	private final int LIMIT_SPENT_TIME = 500;
	
	private float mStartX; 
	
	private float mStartY;
	
	private float mEndX;
	
	private float mMiddleX;
	
	private float mMiddleY;
	
	private float mX1;
	
	private float mX2;
	
	private Long mStartTime;
	
	private Long mSpentTime;
	
	private final int NONE = -1;
	private final int LEFT = 1;
	private final int RIGHT = 2;
	
	/**
	 * Which way the stroke first went beyond LIMIT_DISTANCE_X from the start: NONE, LEFT or RIGHT.
	 * Once it is set, only points further in that direction move the turning point.
	 */
	private int mFrist;	
	
	private boolean mLeft;
	
	private boolean mRight;
	
	/**
	 * Static, so the spread or pinch state is shared by all instances; a spread sets it and a
	 * pinch clears it.
	 */
	private static boolean mBothSides = false;
	
	private boolean mChangeKeyboard = false;
	
	private Handler mHandler = new Handler();
	
	public CustomGesture(Context context){
	}
	
	public boolean onTouchEvent(MotionEvent me){
		// Cleared on every event, so isChangeKeyboardLayout reports true only right after the move
		// event that completed a spread or pinch.
		mChangeKeyboard = false;
		
		switch(me.getAction()){
		case MotionEvent.ACTION_DOWN:
			touchDown(me);
			break;
		case MotionEvent.ACTION_UP:
			touchUp(me);
			break;
		case MotionEvent.ACTION_MOVE:
			touchMove(me);
			break;
		case MotionEvent.ACTION_POINTER_2_DOWN:
			touchDown_2(me);
			break;
		case MotionEvent.ACTION_POINTER_2_UP:
			// The -1 baselines stop further spread or pinch detection until a second finger goes
			// down again, because for non-negative coordinates neither pair of differences in
			// touchMove can reach the threshold.
			mX1 = -1;
			mX2 = -1;
			break;
		}
		// Never consumes the event, so it is left to the view's own handling.
		return false;
	}
	
	private void touchDown(MotionEvent me){
		mFrist = NONE;		
		mLeft = false;
		mRight = false;
		mStartX = me.getX();
		mStartY = me.getY();
		mMiddleX = me.getX();
		mMiddleY = me.getY();
		mStartTime = System.currentTimeMillis();
		// Restarting the timer means mSpentTime is first refreshed 100 ms after this press, then
		// every 100 ms while the finger stays down.
		mHandler.removeCallbacks(setTimer);
		mHandler.postDelayed(setTimer, 100);
	}
	
	private void touchDown_2(MotionEvent me){
		mFrist = NONE;		
		mLeft = false;
		mRight = false;
		// Edges of the two-finger span, left then right, whichever pointer index each comes from.
		mX1 = Math.min(me.getX(0), me.getX(1));
		mX2 = Math.max(me.getX(0), me.getX(1));
		mStartTime = System.currentTimeMillis();
		mHandler.removeCallbacks(setTimer);
		mHandler.postDelayed(setTimer, 100);
	}
	
	private void touchMove(MotionEvent me){
		if(me.getPointerCount() == 1){
			float nextX = me.getX();
			float nextY = me.getY();
			float distance_x = Math.abs(mStartX - nextX);
			
			 // Follows the farthest point reached in the first direction. Example with limit 40:
			 // start x 200, move to 190 (turning point 190, still NONE), then to 250 (turning
			 // point 250, 50 from start, so RIGHT); later leftward points no longer update it.
			 if((nextX < mMiddleX) && ((mFrist == NONE) || (mFrist == LEFT))){
				mMiddleX = nextX;
				mMiddleY = nextY;
				if(distance_x > LIMIT_DISTANCE_X){
					mFrist = LEFT;
				}
			}else if((nextX > mMiddleX) && ((mFrist == NONE) || (mFrist == RIGHT))){
				mMiddleX = nextX;
				mMiddleY = nextY;
				if(distance_x > LIMIT_DISTANCE_X){
					mFrist = RIGHT;
				}
			}
		}else if(me.getPointerCount() == 2){
			float nextX1 = Math.min(me.getX(0), me.getX(1));
			float nextX2 = Math.max(me.getX(0), me.getX(1));
			
			// A spread means the left edge moved left and the right edge moved right, each by at
			// least LIMIT_DISTANCE_BOTH_SIDE. With limit 100, edges 400 and 600 becoming 290 and
			// 710 count; 350 and 710 do not.
			if(((mX1 - nextX1) >= LIMIT_DISTANCE_BOTH_SIDE) && 
			   ((nextX2 - mX2) >= LIMIT_DISTANCE_BOTH_SIDE)) {
				mBothSides = true;
				mChangeKeyboard = true;
			} else if(((nextX1 - mX1) >= LIMIT_DISTANCE_BOTH_SIDE) && 
					  ((mX2 - nextX2) >= LIMIT_DISTANCE_BOTH_SIDE)) {
				mBothSides = false;
				mChangeKeyboard = true;
			}
			
			// Rebasing the edges and the start time means each further spread or pinch needs
			// another full threshold from here.
			if(mChangeKeyboard) {
				mStartTime = System.currentTimeMillis();
				mX1 = nextX1;
				mX2 = nextX2;
			}
		}
	}
	
	private void touchUp(MotionEvent me){
		mHandler.removeCallbacks(setTimer);
		mEndX = me.getX();
		
		// Classified only for presses shorter than LIMIT_SPENT_TIME; mSpentTime stays null until
		// the timer has run once.
		if((mSpentTime != null) && (mSpentTime < LIMIT_SPENT_TIME)){
			Direction();
		}
	}

	/*
	 * Marks a left or right swipe when the turning point lies far enough from the start
	 */
	private void Direction(){
		// The turning point must lie beyond both start and end on the same side, so the stroke
		// went out and came back. It must also be far from the start both horizontally and
		// vertically. Example with limits 40: start (300,100), turning point (200,200) and end x
		// 280 give dx 100 and dy 100, so mLeft.
		if((mMiddleX < mStartX) && (mMiddleX < mEndX)){
			float distance_x = Math.abs(mStartX - mMiddleX);
			float distance_y = Math.abs(mStartY - mMiddleY);
			if((distance_x > LIMIT_DISTANCE_X) && (distance_y > LIMIT_DISTANCE_Y)){
				mLeft = true;
			}
		}else if((mMiddleX > mStartX) && (mMiddleX > mEndX)){
			float distance_x = Math.abs(mStartX - mMiddleX);
			float distance_y = Math.abs(mStartY - mMiddleY);
			if((distance_x > LIMIT_DISTANCE_X) && (distance_y > LIMIT_DISTANCE_Y)){
				mRight = true;
			}
		}
	}
	
	public boolean isLeft(){
		// A stroke counts as left only if its first direction was also left, so a right-first
		// stroke never reports left.
		return (mFrist == LEFT ? mLeft : false);
	}
	
	public boolean isRight(){
		return (mFrist == RIGHT ? mRight : false);
	}
	
	public boolean isBothSide() {
		return mBothSides;
	}
	
	public boolean isChangeKeyboardLayout() {
		return mChangeKeyboard;
	}
	
	private Runnable setTimer = new Runnable() {
	    @Override
	    public void run() {
	    	// Time elapsed since the last press or since the last spread or pinch, since both
	    	// reset mStartTime.
	    	mSpentTime = System.currentTimeMillis() - mStartTime;
	        mHandler.postDelayed(this, 100);
	    }
	};
	
	/**
	 * Query the input zoom preferences,
	 * then set limit distance for changing keyboard layout
	 * @param c context used to read the preferences
	 */
	public void initLimitDISTANCE(Context c) {
		float start_x, start_y, end_x, end_y;
		int orientation = c.getResources().getConfiguration().orientation;
		
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			start_x = Float.parseFloat(CommonConfig.USER_SETTINGS.get(c.getString(R.string.iqqi_preference_input_zoom_portrait_start_x)));
			start_y = Float.parseFloat(CommonConfig.USER_SETTINGS.get(c.getString(R.string.iqqi_preference_input_zoom_portrait_start_y)));
			end_x = Float.parseFloat(CommonConfig.USER_SETTINGS.get(c.getString(R.string.iqqi_preference_input_zoom_portrait_end_x)));
			end_y = Float.parseFloat(CommonConfig.USER_SETTINGS.get(c.getString(R.string.iqqi_preference_input_zoom_portrait_end_y)));
		} else {
			start_x = Float.parseFloat(CommonConfig.USER_SETTINGS.get(c.getString(R.string.iqqi_preference_input_zoom_landscape_start_x)));
			start_y = Float.parseFloat(CommonConfig.USER_SETTINGS.get(c.getString(R.string.iqqi_preference_input_zoom_landscape_start_y)));
			end_x = Float.parseFloat(CommonConfig.USER_SETTINGS.get(c.getString(R.string.iqqi_preference_input_zoom_landscape_end_x)));
			end_y = Float.parseFloat(CommonConfig.USER_SETTINGS.get(c.getString(R.string.iqqi_preference_input_zoom_landscape_end_y)));
		}
		
		float W;
		float H;
		// All four values at -1 mean no zoom area is stored, so the screen width and key height
		// serve as the size; otherwise the stored rectangle's width and height are used.
		// Float.parseFloat throws if a stored value is not a number.
		if ((start_x == -1 && start_y == -1 && end_x == -1 && end_y == -1)) {
			CustomKeyboardHeight mKeyboardHeight = new CustomKeyboardHeight(c,CommonConfig.USER_SETTINGS,false);
			W = c.getResources().getDisplayMetrics().widthPixels;
			H = mKeyboardHeight.getKeyHeight();	
		} else {
			W = Math.abs(start_x - end_x);
			H = Math.abs(start_y - end_y);
		}
		
		// Example: width 1080 and height 200 give X 162, Y 30 and two-finger 108 pixels.
		LIMIT_DISTANCE_X = (float) (W * DISTANCE_PARA);
		LIMIT_DISTANCE_Y = (float) (H * DISTANCE_PARA);
		LIMIT_DISTANCE_BOTH_SIDE = (float) (W * DISTANCE_PARA_BOTH_SIDE);
	}
}
