/*
 * Finnish keyboard built on KeyboardFramwork whose constructors and key creation pass straight to
 * the base class. It adds two behaviours. On the 12-key layout, shifting swaps the multi-tap key
 * definitions between upper and lower case. The space key also shows a Finnish icon instead of a
 * text label.
 */
package iqt.iqqi.inputmethod.Finnish;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class FinnishKeyboard extends KeyboardFramwork {

    private static final String TAG = "===FinnishKeyboard";

    public FinnishKeyboard(Context c, int xmlLayoutResId){
        super(c, xmlLayoutResId); 
        iqlog.i(TAG, "FinnishKeyboard()1");
    }    
    
    public FinnishKeyboard(Context context, int xmlLayoutResId, int modeId) {
        super(context, xmlLayoutResId, modeId);
        iqlog.i(TAG, "FinnishKeyboard()2");
    }

    public FinnishKeyboard(Context context, int layoutTemplateResId, 
            CharSequence characters, int columns, int horizontalPadding) {
        super(context, layoutTemplateResId, characters, columns, horizontalPadding);
        iqlog.i(TAG, "FinnishKeyboard()3");
    }    

    @Override
    protected KeyboardFramwork.Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y, 
            XmlResourceParser parser) {
        return super.createKeyFromXml(res, parent, x, y, parser);
    }

    @Override public boolean setShifted(boolean shiftState) {
        iqlog.i(TAG, "setShifted()="+shiftState);

        // 12-key layout
        if (BaseKbdLayoutStyle.getKbdLayout() == 1) {
            
            // Case state and key definitions change before the base setShifted runs, so the layout
            // style and the 12-key helper agree on case. Other layouts skip this and use the base
            // shift alone.
            if(shiftState) {
                BaseKbdLayoutStyle._12KEY_ToUpperCase();
                Finnish.getm12KEY().MultiType_KeyDefine(Finnish.getm12KEY().mFinnish_Caps);                    
            } else {
                BaseKbdLayoutStyle._12KEY_ToLowerCase();
                Finnish.getm12KEY().MultiType_KeyDefine(Finnish.getm12KEY().mFinnish);
            }    
        }    

        return super.setShifted(shiftState);
    }

    @Override
    public void setDefaultIcononSpaceKey(){

        // Layouts without a space key leave mSpaceKey null and are skipped. Otherwise the label is
        // cleared so the icon takes its place.
        if (mSpaceKey != null) {

            mSpaceKey.icon = mContext.getResources().getDrawable(R.drawable.finnish_space);
            mSpaceKey.label = null;    
        }
    }    
}
