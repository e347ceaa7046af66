package iqt.iqqi.inputmethod.Greek;

import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

/**
 * <PRE>
 * KeyDefine     uses a format "Keycode:chars".
 *               TimeCtrl lets the same key keep cycling through its chars.
 *               The interval is 1100 MilliSec by default.
 *               
 * MultiType_Input()  Input KeyCode, it returns the composing string.
 *
 * MultiType_Clear()  Clear char input, back to initial state.
 *
 * KeyDefine  {example}: { "97:abc", true }, //key 1
 * </PRE>
 */
public class MultiType
{
	private static final String TAG = "===MultiType";
	// MultiType will lose key sequence, if more then this time!
	public final int mMilliSec = 1100;
		 
	/**
	 * Zero means no key has been timed yet; onTime() then reports true.
	 */
	private long mStartTime = 0;
	
	public void setStartTime(long time)
	{
		mStartTime = time;
	}
	
	/**
	 * True when no start time is set or at most mMilliSec ms have passed since the last
	 * setStartTime(). Exactly 1100 ms still counts as in time; only more than that returns false.
	 */
	public boolean onTime()
	{
		iqlog.i(TAG, "onTime()");
		boolean ReactionTime = true;
		
		if (0 != mStartTime)
		{
			Long spend_time = System.currentTimeMillis() - mStartTime;
			iqlog.i(TAG, spend_time+"MilliSec");
			
			if (spend_time > mMilliSec)
			{
				ReactionTime = false;
			}
		}
		return ReactionTime;
	}
	
	/**
	 * 
	 * <PRE>
	 * This keys define is setting KeyCode in UNICODE.
	 * </PRE>
	 *
	 */
	class KEYMAP
	{
		public KEYMAP(String KeyDefine, boolean TimeCtrl)
		{
			mKeyDefine = KeyDefine;
			mTimeCtrl = TimeCtrl;
		}
		
		String mKeyDefine;
		boolean mTimeCtrl;
	}

	/**
	 * Each entry is "keycode:chars": the code before the colon names the key, and the chars after
	 * it are cycled on repeated presses within the interval, e.g. "97:abc" gives a, b, c.
	 */
	public  KEYMAP mGreek[] = 
			{
				new KEYMAP(/* key 0 */ "32: ,.?!@/-\'", true),
				new KEYMAP(/* key 1 */ "97:abc", true),
				new KEYMAP(/* key 2 */ "100:def", true),
				new KEYMAP(/* key 3 */ "103:ghi", true),
				new KEYMAP(/* key 4 */ "106:jkl", true),
				new KEYMAP(/* key 5 */ "109:mno", true),
				new KEYMAP(/* key 6 */ "112:pqrs", true),
				new KEYMAP(/* key 7 */ "116:tuv", true),
				new KEYMAP(/* key 8 */ "119:wxyz", true),
			};
	
	/**
	 * Same keycodes as mGreek, only the chars differ, so swapping the two tables keeps every key
	 * mapped.
	 */
	public  KEYMAP mGreek_Caps[] =
		{
			new KEYMAP(/* key 0 */ "32: ,.?!@/-\'", true),
			new KEYMAP(/* key 1 */ "97:ABC", true),
			new KEYMAP(/* key 2 */ "100:DEF", true),
			new KEYMAP(/* key 3 */ "103:GHI", true),
			new KEYMAP(/* key 4 */ "106:JKL", true),
			new KEYMAP(/* key 5 */ "109:MNO", true),
			new KEYMAP(/* key 6 */ "112:PQRS", true),
			new KEYMAP(/* key 7 */ "116:TUV", true),
			new KEYMAP(/* key 8 */ "119:WXYZ", true),
		};
	
	/**
	 * Here the keycode is the digit itself and the first char to cycle is that digit.
	 */
	public  KEYMAP mSymbols[] =
		{
					new KEYMAP(/* key 1 */ "49:1?!\'", true),
					new KEYMAP(/* key 2 */ "50:2;:", true),
					new KEYMAP(/* key 3 */ "51:3<>", true),
					new KEYMAP(/* key 4 */ "52:4\"*", true),
					new KEYMAP(/* key 5 */ "53:5@/\\", true),
					new KEYMAP(/* key 6 */ "54:6#|", true),
					new KEYMAP(/* key 7 */ "55:7()", true),
					new KEYMAP(/* key 8 */ "56:8-_", true),
					new KEYMAP(/* key 9 */ "57:9=$", true),
					new KEYMAP(/* key 0 */ "48:0+%", true),
					new KEYMAP(/* key & */ "38:&^~", true),
		};
	
	/**
	 * A fresh instance uses the default interval and cycles the lowercase table.
	 */
	public MultiType()
	{
		MultiType_Interval(mMilliSec);
		MultiType_KeyDefine(mGreek);
	}
	
	/**
	 * <PRE>
	 * Define a multi key, format key define like that:
	 * {"49:1?!":, ... , "57:9=$"}.
	 * 
	 * Note the keycode first!, then string which 
	 * want to input,
	 *   
	 * format: [keycode]:[char string]
	 * 
	 * eg: "42:ABC"
	 * </PRE>
	 * @param KeyMap
	 */
	public int MultiType_KeyDefine(KEYMAP[] KeyMap)
	{
		// Stops at the first negative result, so later entries stay undefined. Returns the last
		// result, or 0 for an empty array.
		int rValue = 0;
		
		for (KEYMAP value : KeyMap)
		{
			rValue = iqqijni.IQ_MultiType_KeyDefine_SC(value.mKeyDefine, value.mTimeCtrl);
			
			if (rValue < 0 )
				break;
		}
		
		iqlog.i(TAG, "MultiType_KeyDefine:" + rValue);
		return rValue;
	}
	
	/**
	 * <PRE>
	 * this will clear any multi key setting.
	 * </PRE>
	 */
	public void MultiType_Clear()
	{
		iqqijni.IQ_MultiType_Clear_SC();
	}
	
	
	/**
	 * <PRE>
	 * add sequence like as "aaaabb" in time.
	 * </PRE>
	 * @param KeyCode
	 * @param CompoText 
	 * @return String: input string.
	 */
	public String MultiType_Input(int KeyCode, String CompoText) 
	{
		return iqqijni.IQ_MultiType_Input_SC(KeyCode, CompoText);
	}
	
	/**
	 * <PRE>
	 * setting time gap between prev key and next key
	 * if exceed this time then reset sequence input.
	 * </PRE>
	 * @param MilliSec
	 */
	public int MultiType_Interval(int MilliSec)
	{
		return iqqijni.IQ_MultiType_Interval_SC(MilliSec);
	}
}
