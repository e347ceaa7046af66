package iqt.iqqi.inputmethod.Greek;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.iqlog;

/**
 * Greek key layouts; only layout style 1 needs extra work when shift changes.
 */
public class GreekKeyboard extends KeyboardFramwork {
    private static final String TAG = "===GreekKeyboard";

    public GreekKeyboard(final Context context, final int xmlLayoutResId) {
        super(context, xmlLayoutResId);
        iqlog.i(TAG, "GreekKeyboard()1");
    }

    public GreekKeyboard(final Context context, final int xmlLayoutResId, final int modeId) {
        super(context, xmlLayoutResId, modeId);
        iqlog.i(TAG, "GreekKeyboard()2");

    }

    public GreekKeyboard(final Context context, final int layoutTemplateResId,
                         final CharSequence characters, final int columns, final int horizontalPadding) {
        super(context, layoutTemplateResId, characters, columns, horizontalPadding);
        iqlog.i(TAG, "GreekKeyboard()3");
    }

    @Override
    protected Key createKeyFromXml(final Resources res, final Keyboard.Row parent, final int x, final int y,
                                   final XmlResourceParser parser) {
        return super.createKeyFromXml(res, parent, x, y, parser);
    }

    /* Override setShifted function for 12 Key Keyboard
    * For 12 key language's keyboard
    *   Tap shift key for only once to set upper case or lower case of whole keyboard layout
    *
    * Parameters:
    *   boolean "shiftState"
    *       true  if keyboard set to upper case
    *       false if keyboard set to lower case
    */
    @Override
    public boolean setShifted(boolean shiftState) {
        iqlog.i(TAG, "setShifted()=" + shiftState);
        // Only layout style 1 remaps the multi-tap tables; other layouts use the base shift
        // handling alone.
        if (BaseKbdLayoutStyle.getKbdLayout() == 1) {
            if (shiftState) {
                BaseKbdLayoutStyle._12KEY_ToUpperCase();
                // The multi-tap table switches to the caps set along with the labels, so repeated
                // taps cycle through the matching case.
                Greek.get12KEY().MultiType_KeyDefine(Greek.get12KEY().mGreek_Caps);
            } else {
                BaseKbdLayoutStyle._12KEY_ToLowerCase();
                Greek.get12KEY().MultiType_KeyDefine(Greek.get12KEY().mGreek);
            }
        }
        // The base shift handling runs for every layout, after any 12-key remap.
        return super.setShifted(shiftState);
    }

    /* To set default icon for space key
    * This function will set the space key icon as default
    */
    @Override
    public void setDefaultIcononSpaceKey() {
        // Does nothing when the layout has no space key. The label is cleared so that the icon is
        // what gets drawn.
        if (mSpaceKey != null) {
            mSpaceKey.icon = mContext.getResources().getDrawable(R.drawable.greek_space);
            mSpaceKey.label = null;
        }
    }
}
