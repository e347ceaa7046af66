/*
 * Wraps the native multi-tap engine for a 12-key pad. The constructor sets the tap interval and
 * loads the lowercase Danish key maps, and callers can swap in the capital or symbol tables
 * through MultiType_KeyDefine. MultiType_Input passes each key press and the current composing
 * text to the native engine and returns its new composing text. setStartTime and onTime keep a
 * separate Java-side timer that tells whether the last tap is still within the interval.
 */
package iqt.iqqi.inputmethod.Danish;

import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class MultiType {

	private static final String TAG = "===MultiType";
	/**
	 * The same 1100 ms value goes to the native engine and is used by onTime, so both agree on
	 * when a tap sequence ends.
	 */
	public final int mMilliSec = 1100;
	private long mStartTime = 0;

	public MultiType() {
		MultiType_Interval(mMilliSec);
		// Field initializers such as mDanish run before this constructor body, so the table is
		// already built here.
		MultiType_KeyDefine(mDanish);
	}

	public int MultiType_KeyDefine(KEYMAP[] KeyMap) {

		int rValue = 0;
		
		// The loop stops at the first negative result, leaving later entries undefined, and
		// returns that negative value; an empty array returns 0.
		for (KEYMAP keyMap : KeyMap) {
			rValue = iqqijni.IQ_MultiType_KeyDefine_SC(keyMap.mKeyDefine,
					keyMap.mTimeCtrl);
			if (rValue < 0)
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

	public boolean onTime() {

		iqlog.i(TAG, "onTime()");

		boolean ReactionTime = true;

		// A start time of 0 means no tap was recorded yet, which counts as on time. Example: start
		// 1000, now 2200, elapsed 1200 > 1100, so the result is false.
		if (mStartTime != 0) {
			Long spend_time = System.currentTimeMillis() - mStartTime;
			iqlog.i(TAG, spend_time + "MilliSec");
			if (spend_time > mMilliSec)
				ReactionTime = false;
		}

		return ReactionTime;
	}

	class KEYMAP {
		String mKeyDefine;
		boolean mTimeCtrl;

		public KEYMAP(String KeyDefine, boolean TimeCtrl) {
			mKeyDefine = KeyDefine;
			mTimeCtrl = TimeCtrl;
		}
	}

	/**
	 * Each string begins with a key code and a colon, followed by the characters that key offers;
	 * every entry has time control enabled.
	 */
	public KEYMAP[] mDanish = {
	
			new KEYMAP("32: ,.?!@/-'", true), new KEYMAP("97:abc", true),
			new KEYMAP("100:def", true), new KEYMAP("103:ghi", true),
			new KEYMAP("106:jkl", true), new KEYMAP("109:mno", true),
			new KEYMAP("112:pqrs", true), new KEYMAP("116:tuv", true),
			new KEYMAP("119:wxyz", true) };

	public KEYMAP[] mDanish_Caps = {
	
			new KEYMAP("32: ,.?!@/-'", true), new KEYMAP("97:ABC", true),
			new KEYMAP("100:DEF", true), new KEYMAP("103:GHI", true),
			new KEYMAP("106:JKL", true), new KEYMAP("109:MNO", true),
			new KEYMAP("112:PQRS", true), new KEYMAP("116:TUV", true),
			new KEYMAP("119:WXYZ", true) };

	public KEYMAP[] mSymbols = {
			new KEYMAP("49:1?!'", true), new KEYMAP("50:2;:", true),
			new KEYMAP("51:3<>", true), new KEYMAP("52:4\"*", true),
			new KEYMAP("53:5@/\\", true), new KEYMAP("54:6#|", true),
			new KEYMAP("55:7()", true), new KEYMAP("56:8-_", true),
			new KEYMAP("57:9=$", true), new KEYMAP("48:0+%", true),
			new KEYMAP("38:&^~", true) }; // special symbol
}
