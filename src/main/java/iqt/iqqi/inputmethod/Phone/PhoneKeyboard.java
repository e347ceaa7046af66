/*
 * A phone keyboard on KeyboardFramwork that keeps its layout style in static state and overrides
 * key heights from user settings. mKbdLayoutStyle stores the current style in one static field
 * shared by every instance, and its previous and next values wrap around TotalLayout.
 * getCustomKeyHeight creates a CustomKeyboardHeight on its first call and remembers that call's
 * argument.
 */
package iqt.iqqi.inputmethod.Phone;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.CustomKeyboardHeight;
import iqt.iqqi.inputmethod.Resource.IMEServiceInfo;

public class PhoneKeyboard extends KeyboardFramwork {
	public PhoneKeyboard(Context context, int xmlLayoutResId, CharSequence characters, int columns, int horizontalPadding) {
		super(context, xmlLayoutResId, characters, columns, horizontalPadding);
	}

	public PhoneKeyboard(Context context, int xmlLayoutResId) {
		this(context, xmlLayoutResId, 0);
	}

	public PhoneKeyboard(Context context, int xmlLayoutResId, int modeId) {
		super(context, xmlLayoutResId, modeId);
	}

	/* Layout styles available on the phone keyboard */
	public static class mKbdLayoutStyle {
		public static final int NORMAL = 0;
		public static final int PURE_NUM = 1;
		public static final int TotalLayout = PURE_NUM + 1;
		private static int KbdLayout = NORMAL;

		public static int setKbdLayout(int LayoutStyle) {
			// The style is stored without a range check, so values outside 0 to TotalLayout-1 are
			// accepted.
			KbdLayout = LayoutStyle;
			return KbdLayout;
		}
		
		public static int getKbdLayout() {
			return KbdLayout;
		}
		public static int getPrevKbdLayout() {
			// Example: with NORMAL (0) current, previous is (0+2-1)%2=1. Adding TotalLayout before
			// subtracting keeps the result from going negative.
			return (getKbdLayout() + TotalLayout - 1) % (TotalLayout);
		}
		public static int getNextKbdLayout() {
			return (getKbdLayout() + 1) % (TotalLayout);
		}
	}
	
	private boolean mKeyboardHeightGettingSkip = false;
	private int     mKeyY 					   = 0;
	private CustomKeyboardHeight mCustomKeyboardHeight;

	/* The first row queried gets the remainder of the custom height added */
	@Override
	protected int getCustomKeyHeight(int y) {
		// The first call on each instance records its argument and builds the height helper. Only
		// calls with that same argument later get the remainder added.
		if(mKeyboardHeightGettingSkip == false) {
			mKeyY = y;
			mKeyboardHeightGettingSkip = true;
			mCustomKeyboardHeight = new CustomKeyboardHeight(IMEServiceInfo.getService(), CommonConfig.USER_SETTINGS, 4);
		}
		// When the custom key height is not positive, the argument is returned unchanged.
		if(mCustomKeyboardHeight.getKeyHeight() > 0) {
			if(mKeyY == y) {
				y = mCustomKeyboardHeight.getKeyHeight() + mCustomKeyboardHeight.getRemainder();
			} else {
				y = mCustomKeyboardHeight.getKeyHeight();
			}
		}
		return y;
	}
	
	/* PhoneKeyboard does not show the logo on the space key */
	@Override
	public void setDefaultIcononSpaceKey(){}
	
	@Override
	protected KeyboardFramwork.Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
		// Key creation is left entirely to KeyboardFramwork.
		return super.createKeyFromXml(res, parent, x, y, parser);
	}
}
