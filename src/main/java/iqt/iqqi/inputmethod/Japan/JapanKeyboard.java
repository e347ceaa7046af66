/*
 * Builds Japanese keyboard layouts whose row heights come from the user's keyboard height setting
 * instead of the XML. The first key created fixes the height settings and records the y position
 * of the first row; every later key reuses them, so only the first row also takes the leftover
 * pixels. The space key shows a Japanese space icon in place of a label.
 */
package iqt.iqqi.inputmethod.Japan;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.CustomKeyboardHeight;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class JapanKeyboard extends KeyboardFramwork {
    private static final String TAG = "===JapanKeyboard";
    private CustomKeyboardHeight mCustomKeyboardHeight;
    private boolean KeyboardHeightGettingSkip = false;
    private int mKeyY = 0;

    public JapanKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
        iqlog.i(TAG, "JapanKeyboard()1");
    }

    public JapanKeyboard(Context context, int xmlLayoutResId, int modeId) {
        super(context, xmlLayoutResId, modeId);
        iqlog.i(TAG, "JapanKeyboard()2");
    }

    public JapanKeyboard(Context context, int layoutTemplateResId,
                         CharSequence characters, int columns, int horizontalPadding) {
        super(context, layoutTemplateResId, characters, columns, horizontalPadding);
        iqlog.i(TAG, "JapanKeyboard()3");
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        // Runs once per keyboard instance, on its first key, and must run before
        // mCustomKeyboardHeight is read below.
        if (!KeyboardHeightGettingSkip) {
            boolean isSymbolBoard = false;
            if (BaseKeyboardSwitcher.isSymbolKeyboard() || Japan.getKeyboardSwitcher().isTextToolBox())
                isSymbolBoard = true;
            mKeyY = y;
            KeyboardHeightGettingSkip = true;
            int panelStyle = 5;
            // Style 6 applies only to the letter layout of panel style 0; symbol boards, the text
            // tool box and the other panel styles use 5.
            if (Japan.getPanelStyle() == 0 && isSymbolBoard == false) {
                panelStyle = 6;
            }
            mCustomKeyboardHeight = new CustomKeyboardHeight(Japan.getService(), CommonConfig.USER_SETTINGS, panelStyle);
        }
        // A key height of 0 or less leaves the XML row height in place. With key height 40 and
        // remainder 3, the first row becomes 43 and every other row 40.
        if (mCustomKeyboardHeight.getKeyHeight() > 0) {
            if (mKeyY == y)
                parent.defaultHeight = mCustomKeyboardHeight.getKeyHeight() + mCustomKeyboardHeight.getRemainder();
            else
                parent.defaultHeight = mCustomKeyboardHeight.getKeyHeight();
        }

        // initSpacialKey runs before width scaling, so it sees the width from the XML.
        Key key = new Key(res, parent, x, y, parser);
        initSpacialKey(key);
        if (CommonConfig.SUPPORT_KEYBOARD_ZOOM || CommonConfig.SUPPORT_KEYBOARD_SIMPLE_ZOOM)
            key.width = getKeyWidth(key.width);
        return key;
    }

    @Override
    public void setDefaultIcononSpaceKey() {
        if (mSpaceKey != null) {
            mSpaceKey.icon = mContext.getResources().getDrawable(R.drawable.japanese_space);
            // Clearing the label leaves only the icon to be drawn.
            mSpaceKey.label = null;
        }
    }
}
