/*
 * Polish keyboard built on KeyboardFramwork. Its three constructors pass their arguments through
 * to the base class. On the 12-key layout, shift changes both the base layout case and the native
 * multi-type key table through the MultiType object that Polish holds. The space key gets a Polish
 * icon.
 */
package iqt.iqqi.inputmethod.Polish;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class PolishKeyboard extends KeyboardFramwork
{
	private static final String TAG = "===PolishKeyboard";
	
	public PolishKeyboard(Context context, int xmlLayoutResId)
	{
		super(context, xmlLayoutResId);
		iqlog.i(TAG,"PolishKeyboard()1");
	}
	
	public PolishKeyboard(Context context, int xmlLayoutResId, int modeId)
	{
		super(context, xmlLayoutResId, modeId);
		iqlog.i(TAG,"PolishKeyboard()2");
	}
	
	public PolishKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) 
	{
        super(context, layoutTemplateResId, characters, columns, horizontalPadding);
        iqlog.i(TAG,"PolishKeyboard()3");
    }
	
	 @Override
	    protected KeyboardFramwork.Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y,
	            XmlResourceParser parser) 
	 	{
	        // Key creation is passed to the base class unchanged.
	        return super.createKeyFromXml(res, parent, x, y, parser);
	 	}    
	
	@Override
	public boolean setShifted(boolean shiftState) 
	{
		iqlog.i(TAG,"setShifted()="+shiftState);
		// 12-key layout: switch the multi-tap key map between upper and lower case
		if( KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1) 
		{				
			// Shift on loads the upper-case table and shift off loads the lower-case table, and
			// the chosen table is sent to the native engine again on each call.
			if (shiftState) 
			{
				KeyboardFramwork.BaseKbdLayoutStyle._12KEY_ToUpperCase();
				Polish.getm12KEY().MultiType_KeyDefine(Polish.getm12KEY().mPolish_Caps);		
			}
			else
			{
				KeyboardFramwork.BaseKbdLayoutStyle._12KEY_ToLowerCase();
				Polish.getm12KEY().MultiType_KeyDefine(Polish.getm12KEY().mPolish);
			}	
		}
		// The base shift logic runs for every layout, including the 12-key one after the table
		// switch.
		return super.setShifted(shiftState);
	}
	
	@Override
	public void setDefaultIcononSpaceKey(){
		// Nothing changes without a space key. Otherwise the Polish icon replaces the label, which
		// is set to null so only the icon is shown.
		if (mSpaceKey != null){
			mSpaceKey.icon = mContext.getResources().getDrawable(R.drawable.polish_space);
			mSpaceKey.label = null;
		}
	}
}
