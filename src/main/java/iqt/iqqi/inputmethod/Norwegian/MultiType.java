/*
 * Drives the native multi-tap engine for 12-key typing. The constructor sets the tap interval,
 * then loads the lowercase key map. Shifting can replace it with the capital map, and the symbols
 * map can also be loaded. Each input call asks the native side for the composed text. A caller can
 * record a start time, and onTime checks it against the same interval.
 */
package iqt.iqqi.inputmethod.Norwegian;

import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class MultiType {

	private static final String TAG = "===MultiType";
	public final int  mMilliSec = 1100;	///點按呼叫時間ms
	private long mStartTime = 0;
	/**
	 * Each entry pairs a key definition string with a time-control flag. Both are passed as they
	 * are to the native key definition call.
	 */
	public KEYMAP[]  mNorwegian = { new KEYMAP("32: ,.?!@/-'", true),
                                 	new KEYMAP("97:abc",       true),
                                 	new KEYMAP("100:def",      true),
                                 	new KEYMAP("103:ghi",      true),
                                 	new KEYMAP("106:jkl",      true),
                                 	new KEYMAP("109:mno",      true),
                                 	new KEYMAP("112:pqrs",     true),
                                 	new KEYMAP("116:tuv",      true),
                                 	new KEYMAP("119:wxyz",     true) };

	public KEYMAP[]  mNorwegian_Caps = { new KEYMAP("32: ,.?!@/-'", true),
                                      	new KEYMAP("97:ABC",       true),
                                      	new KEYMAP("100:DEF",      true),
                                      	new KEYMAP("103:GHI",      true),
                                      	new KEYMAP("106:JKL",      true),
                                      	new KEYMAP("109:MNO",      true),
                                      	new KEYMAP("112:PQRS",     true),
                                      	new KEYMAP("116:TUV",      true),
                                      	new KEYMAP("119:WXYZ",     true)};
	
	public KEYMAP[] mSymbols = {new KEYMAP("49:1?!'",  true),
                             	new KEYMAP("50:2;:",   true),
                             	new KEYMAP("51:3<>",   true),
                             	new KEYMAP("52:4\"*",  true),
                             	new KEYMAP("53:5@/\\", true),
                             	new KEYMAP("54:6#|",   true),
                             	new KEYMAP("55:7()",   true),
                             	new KEYMAP("56:8-_",   true),
                             	new KEYMAP("57:9=$",   true),
                             	new KEYMAP("48:0+%",   true),
                             	new KEYMAP("38:&^~",   true)
                             };
	
	public MultiType() {
		MultiType_Interval(mMilliSec);  ///點按呼叫時間ms
		MultiType_KeyDefine(mNorwegian);
	}
	
	/**
	 * Sends the entries in order and stops at the first negative result, which is then returned.
	 * An empty array returns 0.
	 */
	public int MultiType_KeyDefine (KEYMAP[] KeyMap) {

		int rValue = 0;
		for(KEYMAP i: KeyMap) {
			rValue = iqqijni.IQ_MultiType_KeyDefine_SC(i.mKeyDefine, i.mTimeCtrl);
			if (rValue < 0) {
				break;
			}
		}
		iqlog.i(TAG, "MultiType_KeyDefine:" + rValue);
		return rValue;
	}

	public void MultiType_Clear () {
		iqqijni.IQ_MultiType_Clear_SC();
	}

	public String MultiType_Input (int KeyCode, String CompoText) {
		return iqqijni.IQ_MultiType_Input_SC(KeyCode, CompoText);
	}
	
	public int MultiType_Interval(int MilliSec) {
		return iqqijni.IQ_MultiType_Interval_SC(MilliSec);
	}
	
	public void setStartTime(long time) {
		mStartTime = time;
	}
	
	/**
	 * Returns true when no start time is set or when the elapsed time is at most mMilliSec.
	 * Example: start at 1000 ms, now at 2200 ms, elapsed 1200 > 1100, so the result is false.
	 */
	public boolean onTime() {
		iqlog.i(TAG, "onTime()");
		boolean ReactionTime = true;
		if(mStartTime != 0)
		{
			Long spend_time = System.currentTimeMillis() - mStartTime;
	        iqlog.i(TAG, spend_time + "MilliSec");
	        
	        if ( spend_time > mMilliSec)
	        {
	        	ReactionTime = false;
	        }
		}
		
		return ReactionTime;
	}
	
	class KEYMAP
	{
		String mKeyDefine;
		boolean mTimeCtrl;
		public KEYMAP (String KeyDefine, boolean TimeCtrl)
		{
			mKeyDefine = KeyDefine;
			mTimeCtrl = TimeCtrl;
		}
	}
}
