/*
 * Sets up the native multi-tap engine and tracks the timing of key presses. The constructor sends
 * the 1100 ms interval and loads the mPinyin table; MultiType_KeyDefine clears the engine and
 * defines entries in array order, so switching to mSymbols replaces the PinYin entries.
 * MultiType_Input passes a key code and the composing text to the engine and returns its text.
 * onTime compares the time since setStartTime with the same interval.
 */
package iqt.iqqi.inputmethod.PinYin;

import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class MultiType {
	/**
	 * Interval in milliseconds sent to the engine at construction; onTime compares against a
	 * literal 1100, equal to this value.
	 */
	public final int mMilliSec = 1100;
	class KEYMAP
	{
		String mKeyDefine;
		boolean mTimeCtrl;
		
		public KEYMAP(String KeyDefine, boolean TimeCtrl)
		{
			mKeyDefine = KeyDefine;
			mTimeCtrl = TimeCtrl;
		}
	}
	
	private long mStartTime = 0;
	/**
	 * Each string goes to the native key definition unchanged, together with its time-control
	 * flag.
	 */
	public KEYMAP[] mPinyin = new KEYMAP[]{
			new KEYMAP("65292:\uff0c\u3002", true),
			new KEYMAP("97:abc", true),
			new KEYMAP("100:def", true),
			new KEYMAP("103:ghi", true),
			new KEYMAP("106:jkl", true),
			new KEYMAP("109:mno", true),
			new KEYMAP("112:pqrs", true),
			new KEYMAP("116:tuv", true),
			new KEYMAP("119:wxyz", true),
			new KEYMAP("65311:\uff1f\uff01", true),
		};
	public KEYMAP[] mSymbols = new KEYMAP[]{
			new KEYMAP("49:1?!", true),
			new KEYMAP("50:2;:", true),
			new KEYMAP("51:3<>", true),
			new KEYMAP("52:4\"*", true),
			new KEYMAP("53:5/\\", true),
			new KEYMAP("54:6#|", true),
			new KEYMAP("55:7()", true),
			new KEYMAP("56:8-_", true),
			new KEYMAP("57:9=$", true),
			new KEYMAP("48:0+%", true),
			new KEYMAP("38:&^~", true),
			new KEYMAP("64:@'", true),
		};
	
	private static final String TAG = "===MultiType";
	
	public MultiType() {
		MultiType_Interval(mMilliSec);
		MultiType_KeyDefine(mPinyin);
	}
	
	public int MultiType_KeyDefine(KEYMAP[] KeyMap) {
		MultiType_Clear();
		int rValue = 0;
		// Stops at the first negative result and returns it, leaving later entries undefined; an
		// empty array returns 0.
		for(KEYMAP _KEYMAP : KeyMap) {
			rValue = iqqijni.IQ_MultiType_KeyDefine_SC(_KEYMAP.mKeyDefine,_KEYMAP.mTimeCtrl);
			if(rValue < 0)
				break;
		}
		iqlog.i(TAG, "MultiType_KeyDefine:" + rValue);
		return rValue;
	}
	
	public void MultiType_Clear() {
		iqqijni.IQ_MultiType_Clear_SC();
	}
	
	public String MultiType_Input(int KeyCode, String CompoText) {
		return iqqijni.IQ_MultiType_Input_SC(KeyCode, CompoText);
	}
	
	public int MultiType_Interval(int MilliSec) {
		return iqqijni.IQ_MultiType_Interval_SC(MilliSec);
	}
	
	public void setStartTime(long time) {
		mStartTime = time;
	}
	
	/**
	 * True when no start time was recorded (0) or at most 1100 ms have passed, e.g. 900 ms gives
	 * true and 1200 ms gives false.
	 */
	public boolean onTime() {
		iqlog.i(TAG, "onTime()");
		boolean ReactionTime = true;
		if (mStartTime != 0) {
			Long spend_time = System.currentTimeMillis() - mStartTime;
			iqlog.i(TAG, spend_time + "MilliSec");
			ReactionTime = (spend_time > 1100)?false:true;
		}
		return ReactionTime;
	}
	
}
