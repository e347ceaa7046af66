/*
 * Defines the Swedish soft keyboard on top of KeyboardFramwork. Construction and key creation
 * defer to the base class. The class adds two behaviours: in the 12-key style, shifting reloads
 * the native multi-type map with capitals or lowercase, and the space key shows a Swedish icon
 * instead of a label.
 */
package iqt.iqqi.inputmethod.Swedish;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.iqlog;

/**
 * Swedish IME Keyboard
 */
public class SwedishKeyboard extends KeyboardFramwork
{
    private static final String TAG = "===SwedishKeyboard";

    public SwedishKeyboard(Context context, int xmlLayoutResId)
    {
        super(context, xmlLayoutResId);
        iqlog.i(TAG, "SwedishKeyboard()1");
    }

    /**
     * KeyboardSwitcher uses this form, passing one of its KEYBOARDMODE constants as modeId.
     */
    public SwedishKeyboard(Context context, int xmlLayoutResId, int modeId)
    {
        super(context, xmlLayoutResId, modeId);
        iqlog.i(TAG, "SwedishKeyboard()2");
    }

    public SwedishKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding)
    {
        super(context, layoutTemplateResId, characters, columns, horizontalPadding);
        iqlog.i(TAG, "SwedishKeyboard()3");
    }

    @Override
    protected KeyboardFramwork.Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser)
    {
        return super.createKeyFromXml(res, parent, x, y, parser);
    }

    @Override
    public boolean setShifted(boolean shiftState)
    {
        iqlog.i(TAG, "setShifted()=" + shiftState);

        // 12-key layout: swap the multi-tap key map with the shift state
        if (BaseKbdLayoutStyle.getKbdLayout() == 1)
        {
            // Changes the display case and reloads the native key map together, so the shown case
            // and the map agree. Other layout styles only go through the base shift.
            if (shiftState)
            {
                BaseKbdLayoutStyle._12KEY_ToUpperCase();
                Swedish.getm12KEY().MultiType_KeyDefine(Swedish.getm12KEY().mSwedish_Caps);
            }
            else
            {
                BaseKbdLayoutStyle._12KEY_ToLowerCase();
                Swedish.getm12KEY().MultiType_KeyDefine(Swedish.getm12KEY().mSwedish);
            }
        }
        return super.setShifted(shiftState);
    }

    @Override
    public void setDefaultIcononSpaceKey()
    {
        // A keyboard without a space key is left unchanged. Otherwise the label is cleared so that
        // only the icon shows.
        if (mSpaceKey != null)
        {
            mSpaceKey.icon = mContext.getResources().getDrawable(R.drawable.swedish_space);
            mSpaceKey.label = null;
        }
    }
}
