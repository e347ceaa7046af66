/*
 * Adds ChangJie behaviour to the shared keyboard. It remembers the key with code -300, the same
 * code the action listener uses to switch variants, and labels that key according to
 * ChangJieConfig.mCurrentCJ. It also gives the space key an icon in place of text.
 */
package iqt.iqqi.inputmethod.ChangJie;

import android.content.Context;

import iqt.iqqi.inputmethod.ChangJie.config.ChangJieConfig;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;

public class ChangJieKeyboard extends KeyboardFramwork {

	private Context context;
	private Key mCJSwitchKey;

	public ChangJieKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
		this.context = context;
	}

	public ChangJieKeyboard(Context context, int xmlLayoutResId, int mode) {
		super(context, xmlLayoutResId, mode);
		this.context = context;
	}

	public ChangJieKeyboard(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
		super(context, layoutTemplateResId, characters, columns, horizontalPadding);
		this.context = context;
	}

	@Override
	protected void initSpacialKey(Key key) {
		super.initSpacialKey(key);
		switch (key.codes[0]) {

			case -300:
				mCJSwitchKey = key;
				changeCJKeyIcon();
				break;

			default:
				break;
		}
	}

	public void changeCJKeyIcon() {
		if (mCJSwitchKey != null) {

			// Variant 7 gets one label and any other value gets the second; the input view is then
			// redrawn so the new label appears, so the view must already exist.
			if (ChangJieConfig.mCurrentCJ == 7) {
				mCJSwitchKey.label = "\u901f";
			} else {
				mCJSwitchKey.label = "\u5009";
			}

			ChangJie.getInputView().invalidateAllKeys();
		}
	}
	
    @Override
    public void setDefaultIcononSpaceKey() {
        if (mSpaceKey != null)
        {
		    // The label is cleared so only the icon is drawn.
		    mSpaceKey.icon = context.getResources().getDrawable(R.drawable.changjie_space);
		    mSpaceKey.label = null;
        }
    }

	public static class mKbdLayoutStyle extends BaseKbdLayoutStyle {
		public static void setIcon_Earth_Tone(int Icon) {}
	}

    @Override
    protected void set12KEYCodes() {
    }		
}
