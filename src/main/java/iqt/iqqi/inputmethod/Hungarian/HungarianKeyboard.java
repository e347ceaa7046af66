/*
 * Hungarian keyboard built on the shared keyboard framework; the constructors and key creation
 * pass straight through to it. On the 12-key layout, shifting switches the layout letters to upper
 * or lower case and reloads the multi-type key table to match, before the shared shift handling
 * runs. The Hungarian space icon is put on the space key.
 */
package iqt.iqqi.inputmethod.Hungarian;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class HungarianKeyboard extends KeyboardFramwork
{
	private static final String TAG = "===HungarianKeyboard";
	
    public HungarianKeyboard(Context context, int xmlLayoutResId)
    {
        super(context, xmlLayoutResId);
        iqlog.i(TAG, "HungarianKeyboard()1");
    }

    public HungarianKeyboard(Context context, int xmlLayoutResId, int modeId)
    {
        super(context, xmlLayoutResId, modeId);
        iqlog.i(TAG, "HungarianKeyboard()2");
    }

    public HungarianKeyboard(Context context, int xmlLayoutTemplateResId, CharSequence characters, int columns, int horizontalPadding)
    {
        super(context, xmlLayoutTemplateResId,  characters, columns, horizontalPadding);
        iqlog.i(TAG, "HungarianKeyboard()3");
    }
	    
    @Override
    protected KeyboardFramwork.Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser)
    {
        return super.createKeyFromXml(res, parent, x, y, parser);
    }
    
    /*
     * on the 12-key layout, switch the multi-type key definitions between upper and lower case
     */
    @Override
    public boolean setShifted(boolean shiftState)
    {
    	iqlog.i(TAG, "setShifted()=" + shiftState);
    	
    	// Layout style 1 is the 12-key layout; other layouts get only the shared shift handling.
    	if( BaseKbdLayoutStyle.getKbdLayout() == 1)
    	{
    		if (shiftState) 
        	{
        		BaseKbdLayoutStyle._12KEY_ToUpperCase();  
        		// Passes the capital table to the multi-type engine so that later presses are
        		// looked up in it.
        		Hungarian.get12KEY().MultiType_KeyDefine(Hungarian.get12KEY().mHungarian_Caps);
        	} 
        	else 
        	{
        		BaseKbdLayoutStyle._12KEY_ToLowerCase();  
        		Hungarian.get12KEY().MultiType_KeyDefine(Hungarian.get12KEY().mHungarian);
        	}
    	}
    	
        return super.setShifted(shiftState);
    }
    
    @Override
    public void setDefaultIcononSpaceKey()
    {
        if(mSpaceKey!=null)
        {
        	mSpaceKey.icon = mContext.getResources().getDrawable(R.drawable.hungarian_space);
        	// Clearing the label leaves the icon alone on the key; nothing happens if the layout
        	// has no space key.
        	mSpaceKey.label = null;
        }
    }

}
