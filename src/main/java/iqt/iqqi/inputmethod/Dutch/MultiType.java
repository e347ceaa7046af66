/*
 * Wraps the native multi-type routines in iqqijni. It holds three key tables, registers one of
 * them together with a time interval, forwards key input, and clears native state. Separately, it
 * tracks a start time in Java for onTime.
 */
package iqt.iqqi.inputmethod.Dutch;

import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class MultiType 
{
	private static final String TAG = "===MultiType";
	
	/**
	 * Each definition string pairs a number before the colon with the characters after it. The
	 * boolean is passed to the native side as the time-control flag.
	 */
	public KEYMAP[] mDutch;
	public KEYMAP[] mDutch_Caps;
	public KEYMAP[] mSymbols;
	public final int mMilliSec = 1100;
	private long mStartTime = 0;

	class KEYMAP{
		String mKeyDefine;
		boolean mTimeCtrl;
		
		public KEYMAP(String KeyDefine, boolean TimeCtrl){
			mKeyDefine = KeyDefine;
			mTimeCtrl = TimeCtrl;
		}

	}
	
	public MultiType() 
	{

		mDutch = new KEYMAP[]{
				new KEYMAP("32: ,.?!@/-'", true),
				new KEYMAP("97:abc", true),
				new KEYMAP("100:def", true),
				new KEYMAP("103:ghi", true),
				new KEYMAP("106:jkl", true),
				new KEYMAP("109:mno", true),
				new KEYMAP("112:pqrs", true),
				new KEYMAP("116:tuv", true),
				new KEYMAP("119:wxyz", true)
			};
		mDutch_Caps = new KEYMAP[]{
				new KEYMAP("32: ,.?!@/-'", true),
				new KEYMAP("97:ABC", true),
				new KEYMAP("100:DEF", true),
				new KEYMAP("103:GHI", true),
				new KEYMAP("106:JKL", true),
				new KEYMAP("109:MNO", true),
				new KEYMAP("112:PQRS", true),
				new KEYMAP("116:TUV", true),
				new KEYMAP("119:WXYZ", true)
			};
		mSymbols = new KEYMAP[]{
				new KEYMAP("49:1?!'", true),
				new KEYMAP("50:2;:", true),
				new KEYMAP("51:3<>", true),
				new KEYMAP("52:4\"*", true),
				new KEYMAP("53:5@/\\", true),
				new KEYMAP("54:6#|", true),
				new KEYMAP("55:7()", true),
				new KEYMAP("56:8-_", true),
				new KEYMAP("57:9=$", true),
				new KEYMAP("48:0+%", true),
				new KEYMAP("38:&^~", true)
			};
		// Sets the 1100 ms interval and then registers only the lowercase table. mDutch_Caps and
		// mSymbols take effect only when passed to MultiType_KeyDefine.
		MultiType_Interval(mMilliSec);
		MultiType_KeyDefine(mDutch);
	}

	public int MultiType_KeyDefine(KEYMAP[] KeyMap){
		
		int rValue = 0;
		// Returns the last native result and stops at the first negative one, so later entries
		// stay unregistered. An empty table returns 0.
		for(KEYMAP value: KeyMap){
			rValue = iqqijni.IQ_MultiType_KeyDefine_SC(value.mKeyDefine, value.mTimeCtrl);
			if(rValue < 0) break;
		}
		iqlog.i(TAG, "MultiType_KeyDefine:" + rValue);
		return rValue;
	}

	public void MultiType_Clear()
	{
		iqqijni.IQ_MultiType_Clear_SC();
	}

	public String MultiType_Input(int KeyCode, String CompoText)
	{
		return iqqijni.IQ_MultiType_Input_SC(KeyCode, CompoText);
	}
	
	public int MultiType_Interval(int MilliSec)
	{
		return iqqijni.IQ_MultiType_Interval_SC(MilliSec);
	}
	public void setStartTime(long time) {
		mStartTime = time;
	}
	public boolean onTime() {
		iqlog.i(TAG, "onTime()");
		// A start time of 0 counts as on time. Otherwise, a start of 1000 with the clock at 2200
		// gives 1200 ms, which is above 1100, so the result is false. Exactly 1100 still returns
		// true.
		if(mStartTime == 0) return true;
		Long spend_time = System.currentTimeMillis() - mStartTime;  
		iqlog.i(TAG, spend_time + "MilliSec");
		if (spend_time > mMilliSec) return false;
		return true;
	}



}
