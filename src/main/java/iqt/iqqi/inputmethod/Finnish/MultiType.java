/*
 * Wraps the native multi-tap engine in iqqijni: key maps, the tap interval, input and clearing are
 * all passed to native calls. The only state kept in Java is the time of the last tap, which
 * onTime checks. The constructor sets a 1100 ms interval and loads the lowercase map. Each map
 * string is a key code, a colon, then the characters that key cycles through.
 */
package iqt.iqqi.inputmethod.Finnish;

import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class MultiType {

	private static final String TAG = "===MultiType";

	class KEYMAP {
		String mKeyDefine;
		boolean mTimeCtrl;

		/**
		 * Both values are passed unchanged to IQ_MultiType_KeyDefine_SC.
		 */
		public KEYMAP(String KeyDefine, boolean TimeCtrl) {
			mKeyDefine = KeyDefine;
			mTimeCtrl = TimeCtrl;
		}
	}

	/**
	 * One value serves as both the native tap interval and the threshold that onTime uses.
	 */
	public final int mMilliSec = 1100;
	private long mStartTime = 0;
	public MultiType() {
		MultiType_Interval(mMilliSec);
		// mFinnish is already filled here, because field initializers run before the constructor
		// body.
		MultiType_KeyDefine(mFinnish);
	}

	public KEYMAP mFinnish[] = new KEYMAP[] {
					new KEYMAP("32: ,.?!@/-'", true),
					new KEYMAP("97:abc", true),
					new KEYMAP("100:def", true),
					new KEYMAP("103:ghi", true),
					new KEYMAP("106:jkl", true),
					new KEYMAP("109:mno", true),
					new KEYMAP("112:pqrs", true),
					new KEYMAP("116:tuv", true),
					new KEYMAP("119:wxyz", true) };

	public KEYMAP mFinnish_Caps[] = new KEYMAP[] {
					new KEYMAP("32: ,.?!@/-'", true),
					new KEYMAP("97:ABC", true),
					new KEYMAP("100:DEF", true),
					new KEYMAP("103:GHI", true),
					new KEYMAP("106:JKL", true),
					new KEYMAP("109:MNO", true),
					new KEYMAP("112:PQRS", true),
					new KEYMAP("116:TUV", true),
					new KEYMAP("119:WXYZ", true) };

	public KEYMAP mSymbols[] = new KEYMAP[] {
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
					new KEYMAP("38:&^~", true) };

	public int MultiType_KeyDefine(KEYMAP KeyMap[]) {
		int rValue = 0;
		for (KEYMAP value : KeyMap) {
			rValue = iqqijni.IQ_MultiType_KeyDefine_SC(value.mKeyDefine,value.mTimeCtrl);
			// Stops at the first negative native result and returns it. Otherwise it returns the
			// last entry's result, or 0 for an empty array.
			if(rValue < 0 ) {
				break;
			}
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

	public void setStartTime(long time ){
		mStartTime = time;
	}
	public boolean onTime(){
		iqlog.i(TAG, "onTime()");
		Long spend_time = 0L;
		boolean ReactionTime = true;

		// Stays true until setStartTime is called. After that it is true while elapsed time is at
		// most 1100 ms: 1100 still returns true, 1200 returns false.
		if( mStartTime != 0 ){
			spend_time = System.currentTimeMillis() - mStartTime;
			iqlog.i(TAG,spend_time + "MilliSec");
			if( spend_time > mMilliSec )
				ReactionTime = false;
		}
		return ReactionTime;
	}
}
