/*
 * Wraps the native multi-type key engine. The constructor sets the native interval to mMilliSec
 * and then loads the ZhuYin table. After that, MultiType_Input passes each key code and the
 * composing text to native code and returns its string. MultiType_KeyDefine can load a different
 * table at any time. setStartTime and onTime keep their own timer in Java, apart from the native
 * interval.
 */
package iqt.iqqi.inputmethod.ZhuYin;

import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class MultiType {
	private final static String TAG = "===MultiType";

	/**
	 * The native interval set in the constructor and the Java check in onTime both read this
	 * value, so changing it changes both.
	 */
	public final int mMilliSec = 1100; //ms.
	/**
	 * Pairs a definition string with a time-control flag; both go unchanged to
	 * IQ_MultiType_KeyDefine_SC.
	 */
	class KEYMAP{
		String mKeyDefine; 
		boolean mTimeCtrl;
		public KEYMAP(String KeyDefine, boolean TimeCtrl){
			mKeyDefine = KeyDefine;
			mTimeCtrl = TimeCtrl;
		}
	}
	/**
	 * Each string is a number, a colon, then the characters for that key. Only the last entry has
	 * time control set to false.
	 */
	public KEYMAP[] mBoPoMoFo = new KEYMAP[]{ //Ref.MultiType_KeyDefine() & IQ_MultiType_KeyDefine_SC()
		new KEYMAP("12549:\u3105\u3106\u3107\u3108",true), //"ㄅㄆㄇㄈ"
		new KEYMAP("12553:\u3109\u310a\u310b\u310c",true), //"ㄉㄊㄋㄌ"
		new KEYMAP("12557:\u310d\u310e\u310f",true), //"ㄍㄎㄏ"
		new KEYMAP("12560:\u3110\u3111\u3112",true), //"ㄐㄑㄒ"
		new KEYMAP("12563:\u3113\u3114\u3115\u3116",true), //"ㄓㄔㄕㄖ"
		new KEYMAP("12567:\u3117\u3118\u3119",true), //"ㄗㄘㄙ"
		new KEYMAP("12570:\u311a\u311b\u311c\u311d",true), //"ㄚㄛㄜㄝ"
		new KEYMAP("12574:\u311e\u311f\u3120\u3121",true), //"ㄞㄟㄠㄡ"
		new KEYMAP("12578:\u3122\u3123\u3124\u3125\u3126",true), //"ㄢㄣㄤㄥㄦ"
		new KEYMAP("65292:\uff0c\u3002\uff1f\uff01\u3001",true), //"，。？！、"
		new KEYMAP("12583:\u3127\u3128\u3129",true), //"ㄧㄨㄩ"
		new KEYMAP("95:_\u02CA\u02C7\u02CB\u02D9",false) //"_ˊˇˋ˙"
	};
	
	public KEYMAP[] mSymbols = new KEYMAP[]{
		new KEYMAP("49:1?!",true),
		new KEYMAP("50:2;:",true),
		new KEYMAP("51:3<>",true),
		new KEYMAP("52:4\"*",true),
		new KEYMAP("53:5/\\",true),
		new KEYMAP("54:6#|",true),
		new KEYMAP("55:7()",true),
		new KEYMAP("56:8-_",true),
		new KEYMAP("57:9=$",true),
		new KEYMAP("48:0+%",true),
		new KEYMAP("38:&^~",true),
		new KEYMAP("64:@'",true)
	};

	private long mStartTime = 0;
	public MultiType(){
		MultiType_Interval(mMilliSec);
		MultiType_KeyDefine(mBoPoMoFo);
	}
	/**
	 * Clears the native definitions first, so an earlier table is not mixed into this one. The
	 * loop stops at the first negative native result and returns it. Otherwise it returns the last
	 * entry's result, and an empty array returns 0.
	 */
	public int MultiType_KeyDefine(KEYMAP[] KeyMap){
		MultiType_Clear();
		int rValue = 0;
		for(KEYMAP element : KeyMap){	
			rValue = iqqijni.IQ_MultiType_KeyDefine_SC(element.mKeyDefine, element.mTimeCtrl);
			if (rValue<0) break;
		}
		return rValue;
	}
	public void MultiType_Clear(){
		iqqijni.IQ_MultiType_Clear_SC();
	}
	public String MultiType_Input(int KeyCode, String CompoText){
		return iqqijni.IQ_MultiType_Input_SC(KeyCode,CompoText);
	}
	public int MultiType_Interval(int MilliSec){
		return iqqijni.IQ_MultiType_Interval_SC(MilliSec);
	}
	
	public void setStartTime(long time){
		mStartTime = time;
	}
	/**
	 * Returns true when no start time is recorded (0) or at most mMilliSec ms have passed. For
	 * example, a start of 5000 and a current time of 6200 gives 1200, which is more than 1100, so
	 * the result is false.
	 */
	public boolean onTime(){
		iqlog.i(TAG,"onTime()");
		boolean ReactionTime = true;
		if(mStartTime!=0){
			Long spend_time = (System.currentTimeMillis()-mStartTime);
			iqlog.i(TAG,spend_time+"MilliSec");
			if ( spend_time > mMilliSec ) ReactionTime = false;	
		}
		return ReactionTime;
	}
}
