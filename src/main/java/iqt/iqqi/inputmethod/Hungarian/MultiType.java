/*
 * Drives native multi-tap text entry. The constructor builds three key tables, sets the native tap
 * interval to mMilliSec, and loads only the lowercase table. After that, MultiType_Input hands
 * each key code and the composing text to the native side. onTime uses the same mMilliSec against
 * the time stored by setStartTime, so the Java-side timeout matches the native interval.
 */
package iqt.iqqi.inputmethod.Hungarian;

import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class MultiType {
	
	private final static String TAG = "===MultiType";
	
    /**
     * The single 1100 ms value shared by the native interval set in the constructor and the check
     * in onTime.
     */
    public final int mMilliSec = 1100;
	private long mStartTime = 0;
    
    public KEYMAP[] mHungarian;
    public KEYMAP[] mHungarian_Caps;

    public KEYMAP[] mSymbols;
    	
    /**
     * Each mKeyDefine string is a number, a colon, then characters; it is passed unchanged to the
     * native side together with its mTimeCtrl flag.
     */
    class KEYMAP {
        String mKeyDefine;
        boolean mTimeCtrl;
        
        public KEYMAP(String KeyDefine, boolean TimeCtrl){
            mKeyDefine = KeyDefine;
            mTimeCtrl  = TimeCtrl;
        }
    }
    	
	public MultiType() {
		
		mHungarian = new KEYMAP[]
		{
			new KEYMAP("32: ,.?!@/-\'", true),
			new KEYMAP("97:abc", true),
			new KEYMAP("100:def", true),
			new KEYMAP("103:ghi", true),
			new KEYMAP("106:jkl", true),
			new KEYMAP("109:mno", true),
			new KEYMAP("112:pqrs", true),
			new KEYMAP("116:tuv", true),
			new KEYMAP("119:wxyz", true),
		};
		
		// Built here but not loaded; a caller must pass it to MultiType_KeyDefine to make it
		// active, and mSymbols works the same way.
		mHungarian_Caps = new KEYMAP[]
		{
			new KEYMAP("32: ,.?!@/-\'", true),			 
			new KEYMAP("97:ABC", true),			 
			new KEYMAP("100:DEF", true),
			new KEYMAP("103:GHI", true),
			new KEYMAP("106:JKL", true),
			new KEYMAP("109:MNO", true),
			new KEYMAP("112:PQRS", true),
			new KEYMAP("116:TUV", true),
			new KEYMAP("119:WXYZ", true),			
		};
			
		mSymbols = new KEYMAP[]
		{
			new KEYMAP("49:1?!\'", true),
			new KEYMAP("50:2;:", true),
			new KEYMAP("51:3<>", true),
			new KEYMAP("52:4\"*", true),
			new KEYMAP("53:5@/\\", true),
			new KEYMAP("54:6#|", true),
			new KEYMAP("55:7()", true),
			new KEYMAP("56:8-_", true),
			new KEYMAP("57:9=$", true),
			new KEYMAP("48:0+%", true),
			new KEYMAP("38:&^~", true),
		};
		
		MultiType_Interval(mMilliSec);
		MultiType_KeyDefine(mHungarian);
	}
	
	/**
	 * Sends the entries in array order and stops at the first negative result. The return is 0 for
	 * an empty array, the first negative code on failure, or otherwise the last entry's result.
	 */
	public int MultiType_KeyDefine(KEYMAP KeyMap[]) {
		int rValue = 0;
		for(KEYMAP value : KeyMap)
		{
			rValue = iqqijni.IQ_MultiType_KeyDefine_SC(value.mKeyDefine, value.mTimeCtrl);
			if ( rValue < 0 ) {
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
	
	public void setStartTime(long time) {
		mStartTime = time;
	}
	
	/**
	 * Returns true when setStartTime was never called (mStartTime 0) or when no more than
	 * mMilliSec has passed. For example, a start 1200 ms ago gives 1200 > 1100, so the result is
	 * false.
	 */
	public boolean onTime() {
		iqlog.i(TAG, "onTime()");
		Long spend_time;
		boolean ReactionTime = true;
		if ( mStartTime != 0 ) {
			spend_time = System.currentTimeMillis() - mStartTime;
			iqlog.i(TAG, spend_time + "MilliSec");
			if ( spend_time > mMilliSec )
				ReactionTime = false;
		}
		return ReactionTime;
	}

}
