/*
 * Builds a French keyboard on the shared keyboard framework: the three constructors only delegate
 * and log, and the overrides set the 12-key group codes, switch the 12-key letter case when shift
 * changes and put a plain icon on the space key.
 */
package iqt.iqqi.inputmethod.French;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class FrenchKeyboard extends KeyboardFramwork {

    private static final String TAG = "===FrenchKeyboard";

    public FrenchKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
        iqlog.i(TAG, "FrenchKeyboard()1");
    }

    public FrenchKeyboard(Context context, int xmlLayoutResId, int modeId) {
        super(context, xmlLayoutResId, modeId);
        iqlog.i(TAG, "FrenchKeyboard()2");
    }

    public FrenchKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
        super(context, layoutTemplateResId, characters, columns, horizontalPadding);
        iqlog.i(TAG, "FrenchKeyboard()3");
    }

    @Override
    protected void set12KEYCodes() {
        // First letter of each 12-key group: a, d, g, j, m, p, t, w
        _12KEY_Codes = new int[]{97, 100, 103, 106, 109, 112, 116, 119};
    }

    @Override
    protected KeyboardFramwork.Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
        return super.createKeyFromXml(res, parent, x, y, parser);
    }

    @Override
    public boolean setShifted(boolean shiftState) {
        // Only layout style 1 switches the 12-key labels to upper or lower case; the base shift
        // state is updated for every style.
        if (KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1) {
            if (shiftState) {
                KeyboardFramwork.BaseKbdLayoutStyle._12KEY_ToUpperCase();
            } else {
                KeyboardFramwork.BaseKbdLayoutStyle._12KEY_ToLowerCase();
            }
        }
        return super.setShifted(shiftState);
    }

    @Override
    public void setDefaultIcononSpaceKey() {
        // Without a space key nothing changes; the label is cleared so the key shows the icon
        // alone.
        if (mSpaceKey != null) {
            mSpaceKey.icon = mContext.getResources().getDrawable(R.drawable.iqqi_sym_space);
            mSpaceKey.label = null;
        }
    }
}
