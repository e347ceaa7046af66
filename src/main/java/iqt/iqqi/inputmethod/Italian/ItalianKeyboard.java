package iqt.iqqi.inputmethod.Italian;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.iqlog;

public class ItalianKeyboard extends KeyboardFramwork {

  private static final String TAG = "===ItalianKeyboard";

  @Override
  protected void set12KEYCodes () {
    // Codes of the first letter on each 12-key letter key (a, d, g, j, m, p, t, w). They match the
    // key codes that the multi-tap tables begin with.
    _12KEY_Codes = new int[] {97, 100, 103, 106, 109, 112, 116, 119};
  }

  public ItalianKeyboard(Context context, int xmlLayoutResId) {
    super(context, xmlLayoutResId);
    iqlog.i(TAG, "ItalianKeyboard()1");
  }

  /**
   * Construction
   * @param context    The current context
   * @param xmlLayoutResId    layout xml
   * @param modeId    IME mode according to the different type of editor
   */
  public ItalianKeyboard(Context context, int xmlLayoutResId, int modeId) {
    super(context, xmlLayoutResId, modeId);
    iqlog.i(TAG, "ItalianKeyboard()2");
  }

  /**
   * Construction
   * @param context    The current context
   * @param layoutTemplateResId  XML ID according to different layout style
   * @param characters    Member of characters
   * @param columns    Number of columns
   * @param horizontalPadding    Horizontal padding
   */
  public ItalianKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns,
      int horizontalPadding) {
    super(context, layoutTemplateResId, characters, columns, horizontalPadding);
    iqlog.i(TAG, "ItalianKeyboard()3");
  }

  /**
   * Create a key in the given row from the XML parser
   * @param res        The current resources
   * @return the created key
   */
  @Override
  protected KeyboardFramwork.Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
    // Delegates unchanged, so subclasses can still hook key creation here.
    return super.createKeyFromXml(res, parent, x, y, parser);
  }

  @Override
  public void setDefaultIcononSpaceKey() {
    // The layout may have no space key. The label is cleared so that only the icon is drawn.
    if (mSpaceKey != null) {
      mSpaceKey.icon = mContext.getResources().getDrawable(R.drawable.italian_space);
      mSpaceKey.label = null;
    }

  }

  public void updateLayoutSwitchKeyIcon() {

     if (mLayoutSwitchKey != null) {

      /*
       *    3: Q layout style icon
       *    otherwise: A layout style icon
       */
      if (KeyboardFramwork.BaseKbdLayoutStyle.KbdLayout == 3) {
        mLayoutSwitchKey.icon = mContext.getResources().getDrawable(R.drawable.iqqi_keyboard_layout_q);
      } else {
        mLayoutSwitchKey.icon = mContext.getResources().getDrawable(R.drawable.iqqi_keyboard_layout_a);
      }

      // All keys are redrawn so the new icon shows, and only when the switch key exists.
      Italian.getInputView().invalidateAllKeys();
    }

  }

}
