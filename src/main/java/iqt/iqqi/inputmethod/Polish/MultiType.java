/*
 * Wraps the native multi-type engine in iqqijni for the Polish 12-key keyboard. The constructor
 * builds three key-definition tables: lower case, upper case and symbols. It sets the native
 * interval and loads the lower-case table. PolishKeyboard later reloads a table when shift
 * changes. setStartTime and onTime keep a separate Java-side timer that uses the same 1100 ms
 * window.
 */
package iqt.iqqi.inputmethod.Polish;

import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class MultiType
{
	private static final String TAG = "===MultiType";

	/**
	 * This window is sent to the native engine in the constructor and is also the limit that
	 * onTime checks.
	 */
	public final int mMilliSec = 1100;
	private long  mStartTime  = 0; //record start time
	public KEYMAP mPolish[] ;
	public KEYMAP mPolish_Caps[] ;
	public KEYMAP mSymbols[] ;
	
	public MultiType()
	{			
		// Each definition string is passed to the native engine unchanged, with its time-control
		// flag. The lower- and upper-case tables share the same first entry.
		mPolish			= new KEYMAP[] { 
						new KEYMAP( "32: ,.?!@/-\'", true ),
						new KEYMAP( "97:abc", true ),
						new KEYMAP( "100:def", true ),  
						new KEYMAP( "103:ghi", true ),
						new KEYMAP( "106:jkl", true ),
						new KEYMAP( "109:mno", true ),
						new KEYMAP( "112:pqrs", true ),
						new KEYMAP( "116:tuv", true ),     
						new KEYMAP( "119:wxyz", true ),
		};					

		mPolish_Caps= new KEYMAP[] { 
						new KEYMAP( "32: ,.?!@/-\'", true ),
						new KEYMAP( "97:ABC", true ),
						new KEYMAP( "100:DEF", true ),  
						new KEYMAP( "103:GHI", true ),
						new KEYMAP( "106:JKL", true ),
						new KEYMAP( "109:MNO", true ),
						new KEYMAP( "112:PQRS", true ),
						new KEYMAP( "116:TUV", true ),     
						new KEYMAP( "119:WXYZ", true ),
		};
		
		mSymbols		= new KEYMAP[] { 
						new KEYMAP( "49:1?!\'", true ),
						new KEYMAP( "50:2;:", true ),
						new KEYMAP( "51:3<>", true ),  
						new KEYMAP( "52:4\"*", true ),
						new KEYMAP( "53:5@/\\", true ),
						new KEYMAP( "54:6#|", true ),
						new KEYMAP( "55:7()", true ),
						new KEYMAP( "56:8-_", true ),     
						new KEYMAP( "57:9=$", true ),
						new KEYMAP( "48:0+%", true ),
						new KEYMAP( "38:&^~", true ),
		};
		
		// The interval is set and the lower-case table is loaded, so a new instance starts in
		// lower case.
		MultiType_Interval(mMilliSec);	
		MultiType_KeyDefine(mPolish);
	}
	
	class KEYMAP	{
		String mKeyDefine;
		boolean mTimeCtrl;
		public KEYMAP( String KeyDefine, boolean TimeCtrl )	{
			mKeyDefine = KeyDefine;
			mTimeCtrl = TimeCtrl;		
		}
	}
	
	/**
	 * Entries are sent in order and the loop stops at the first negative result, which is
	 * returned. Otherwise the last entry's result is returned, and an empty array returns 0.
	 */
	public int  MultiType_KeyDefine(KEYMAP KeyMap[])	{	
		int rValue = 0;
		for( KEYMAP value : KeyMap )
		{
			rValue = iqqijni.IQ_MultiType_KeyDefine_SC(value.mKeyDefine, value.mTimeCtrl);
			if( rValue < 0 )
			{
				break;
			}
		}
		iqlog.i(TAG,"MultiType_KeyDefine:"+rValue);
		return rValue;
	}	

	
	public void MultiType_Clear(){		
		iqqijni.IQ_MultiType_Clear_SC();			
	}
	
	public String MultiType_Input(int KeyCode, String CompoText){		
		return iqqijni.IQ_MultiType_Input_SC(KeyCode, CompoText);			
	}
	
	public int MultiType_Interval(int MilliSec){		
		return iqqijni.IQ_MultiType_Interval_SC(MilliSec);			
	}	
	
	public void setStartTime(long time){
		mStartTime = time;
	}	
	
	public boolean onTime()	{
		iqlog.i(TAG,"onTime()");
		boolean ReactionTime  = true;		
	    // A start time of 0 means none was recorded, so the call counts as on time.
	    if(mStartTime !=0)	{			
			Long spend_time =  System.currentTimeMillis() - mStartTime ;
			iqlog.i(TAG,spend_time+"MilliSec");
			// For example, a start at 1000 and a current time of 2200 gives 1200, which is over
			// 1100, so the result is false; exactly 1100 still counts as on time.
			if(spend_time > mMilliSec)	{				
				ReactionTime = false;	//out of time				
			}
		}
		return ReactionTime;
	}	
}
