package iqt.iqqi.inputmethod.Resource.BaseClass;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.CustomKeyboardHeight;
import iqt.iqqi.inputmethod.Resource.IMEServiceInfo;
import iqt.iqqi.inputmethod.Resource.iqlog;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Base of every language keyboard. Android parses the layout inside the Keyboard constructor and
 * calls createKeyFromXml from there, before this class's constructor body and before any field
 * initialiser of a subclass runs. Fields written during key creation therefore have no
 * initialisers, and the layout being parsed is passed in through sParsingLayoutResId.
 */
public abstract class KeyboardFramwork extends Keyboard {
	private static final String TAG = "===KeyboardFramwork";

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	private static final int KEYCODE_ENTER = 10;
	private static final int KEYCODE_SPACE = 32;
	/**
	 * Code of the layout-style switch key (q/a icon) that the key listener routes to
	 * keyboardStyleSwitch().
	 */
	private static final int KEYCODE_LAYOUT_SWITCH = -130;
	private static final int SHIFT_LOCKED_COLOR = Color.rgb(0x33, 0x99, 0xff);

	/**
	 * Layout and row mode of the keyboard whose constructor is running. Set in the argument list
	 * of the super call, so they are known while the keys are created.
	 */
	private static int sParsingLayoutResId;
	private static int sParsingModeId;

	private static OnKeyReleaseLisenter mOnKeyReleaseLisenter;

	protected Context mContext;
	protected Key mSpaceKey;
	protected Key mLayoutSwitchKey;
	protected int[] _12KEY_Codes;

	/* Written during key creation: no initialisers (see the class comment). */
	private Key mEnterKey;
	private CharSequence mEnterKeyLabel;
	private Drawable mEnterKeyIcon;
	private boolean mKeyHeightRead;
	private int mFirstRowY;
	private CustomKeyboardHeight mCustomKeyboardHeight;
	private boolean mZoomRead;
	private float mZoomScale;
	private Keyboard.Row mGapScaledRow;

	/**
	 * 0 shift off, 1 shifted for one character, 2 shift locked.
	 */
	private int mShiftState;

	public KeyboardFramwork(Context context, int xmlLayoutResId) {
		super(context, setParsingLayout(xmlLayoutResId, 0));
		iqlog.i(TAG, "KeyboardFramwork()1");
		mContext = context;
		initKeyboard();
	}

	public KeyboardFramwork(Context context, int xmlLayoutResId, int modeId) {
		super(context, setParsingLayout(xmlLayoutResId, modeId), modeId);
		iqlog.i(TAG, "KeyboardFramwork()2");
		mContext = context;
		initKeyboard();
	}

	public KeyboardFramwork(Context context, int layoutTemplateResId, CharSequence characters, int columns, int horizontalPadding) {
		super(context, setParsingLayout(layoutTemplateResId, 0), characters, columns, horizontalPadding);
		iqlog.i(TAG, "KeyboardFramwork()3");
		mContext = context;
		initKeyboard();
	}

	private static int setParsingLayout(int xmlLayoutResId, int modeId) {
		sParsingLayoutResId = xmlLayoutResId;
		sParsingModeId = modeId;
		return xmlLayoutResId;
	}

	private void initKeyboard() {
		iqlog.i(TAG, "initKeyboard()");
		set12KEYCodes();
		init12KeyKeys();
	}

	/**
	 * The 12-key letter keys are the keys whose first code is in _12KEY_Codes and whose label
	 * holds several letters ("abc"). A keyboard without such keys leaves the list of the last
	 * 12-key keyboard in place.
	 */
	private void init12KeyKeys() {
		iqlog.i(TAG, "init12KeyKeys()");
		if (_12KEY_Codes == null) {
			return;
		}
		List<Keyboard.Key> keys = new ArrayList<Keyboard.Key>();
		for (Keyboard.Key key : getKeys()) {
			if (key.codes == null || key.codes.length == 0 || key.label == null || key.label.length() < 2) {
				continue;
			}
			for (int code : _12KEY_Codes) {
				if (key.codes[0] == code) {
					keys.add(key);
					break;
				}
			}
		}
		if (keys.size() > 0) {
			BaseKbdLayoutStyle.m12KeyKeys = keys;
		}
	}

	@Override
	protected KeyboardFramwork.Key createKeyFromXml(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
		iqlog.i(TAG, "createKeyFromXml()");
		setCustomRowSize(parent, y);
		Key key = new Key(res, parent, x, y, parser);
		initSpacialKey(key);
		if (CommonConfig.SUPPORT_KEYBOARD_ZOOM || CommonConfig.SUPPORT_KEYBOARD_SIMPLE_ZOOM) {
			key.width = getKeyWidth(key.width);
		}
		return key;
	}

	/**
	 * A custom keyboard height replaces the height of the row at y, and the zoom scales the row's
	 * gap once, at its first key.
	 */
	protected void setCustomRowSize(Keyboard.Row parent, int y) {
		iqlog.i(TAG, "setCustomRowSize()");
		int height = getCustomKeyHeight(y);
		if (mCustomKeyboardHeight.getKeyHeight() > 0) {
			parent.defaultHeight = height;
		}
		if (parent != mGapScaledRow) {
			mGapScaledRow = parent;
			parent.defaultHorizontalGap = getCustomKeyGap(parent.defaultHorizontalGap);
		}
	}

	protected void initSpacialKey(Key key) {
		iqlog.i(TAG, "initSpacialKey()");
		if (key.codes == null || key.codes.length == 0) {
			return;
		}
		switch (key.codes[0]) {
			case KEYCODE_SPACE:
				mSpaceKey = key;
				break;
			case KEYCODE_LAYOUT_SWITCH:
				mLayoutSwitchKey = key;
				break;
			case KEYCODE_ENTER:
				mEnterKey = key;
				mEnterKeyLabel = key.label;
				mEnterKeyIcon = key.icon;
				break;
			default:
				break;
		}
	}

	/**
	 * Height of the row at y. With a custom keyboard height the first row asked gets the height
	 * plus the remainder and every other row the height; otherwise the layout's key height is kept.
	 */
	protected int getCustomKeyHeight(int y) {
		iqlog.i(TAG, "getCustomKeyHeight()");
		if (!mKeyHeightRead) {
			mKeyHeightRead = true;
			mFirstRowY = y;
			Context context = IMEServiceInfo.getService();
			int rows = (context != null) ? countRows(context, sParsingLayoutResId, sParsingModeId) : 0;
			mCustomKeyboardHeight = new CustomKeyboardHeight(context, CommonConfig.USER_SETTINGS, rows);
		}
		if (mCustomKeyboardHeight.getKeyHeight() > 0) {
			if (y == mFirstRowY) {
				return mCustomKeyboardHeight.getKeyHeight() + mCustomKeyboardHeight.getRemainder();
			}
			return mCustomKeyboardHeight.getKeyHeight();
		}
		return getKeyHeight();
	}

	/**
	 * Rows of the layout shown in the given row mode: rows without keyboardMode and rows of that
	 * mode, as Keyboard itself skips the others.
	 */
	private static int countRows(Context context, int xmlLayoutResId, int modeId) {
		iqlog.i(TAG, "countRows()");
		int rows = 0;
		XmlResourceParser parser = context.getResources().getXml(xmlLayoutResId);
		try {
			int event;
			while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG && "Row".equals(parser.getName())) {
					int mode = parser.getAttributeResourceValue(ANDROID_NS, "keyboardMode", 0);
					if (mode == 0 || mode == modeId) {
						rows++;
					}
				}
			}
		} catch (Exception e) {
			iqlog.i(TAG, "countRows() " + e);
		} finally {
			parser.close();
		}
		return rows;
	}

	protected int getCustomKeyGap(int gap) {
		iqlog.i(TAG, "getCustomKeyGap()");
		if (CommonConfig.SUPPORT_KEYBOARD_ZOOM || CommonConfig.SUPPORT_KEYBOARD_SIMPLE_ZOOM) {
			return (int) (gap * getZoomScale());
		}
		return gap;
	}

	protected int getKeyWidth(int width) {
		iqlog.i(TAG, "getKeyWidth()");
		return (int) (width * getZoomScale());
	}

	/**
	 * Width of the user's input area (the zoom settings of the current orientation) over the
	 * screen width; 1 when no area is set (all four values -1) or the settings are not loaded.
	 */
	private float getZoomScale() {
		if (!mZoomRead) {
			mZoomRead = true;
			mZoomScale = 1f;
			Context context = IMEServiceInfo.getService();
			HashMap<String, String> settings = CommonConfig.USER_SETTINGS;
			if (context != null && settings != null) {
				String side = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) ? "portrait" : "landscape";
				String startX = settings.get("iqqi_preference_input_zoom_" + side + "_start_x");
				String endX = settings.get("iqqi_preference_input_zoom_" + side + "_end_x");
				if (startX != null && endX != null) {
					float start = Float.parseFloat(startX);
					float end = Float.parseFloat(endX);
					int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
					if (start != -1 && end != -1 && start != end && screenWidth > 0) {
						mZoomScale = Math.abs(end - start) / screenWidth;
					}
				}
			}
		}
		return mZoomScale;
	}

	/**
	 * Default table of the 12-key letter keys: the first letter of each group a d g j m p t w.
	 */
	protected void set12KEYCodes() {
		iqlog.i(TAG, "set12KEYCodes()");
		_12KEY_Codes = new int[]{97, 100, 103, 106, 109, 112, 116, 119};
	}

	/**
	 * Sets the space key's icon. KeyboardViewFramework calls it when it shows the keyboard, once
	 * the subclass constructor has set the fields its icon needs. The base keeps the look the
	 * layout gives the space key.
	 */
	public void setDefaultIcononSpaceKey() {
	}

	@Override
	public boolean setShifted(boolean shiftState) {
		iqlog.i(TAG, "setShifted()=" + shiftState);
		if (!shiftState) {
			mShiftState = 0;
		} else if (mShiftState == 0) {
			mShiftState = 1;
		}
		boolean changed = super.setShifted(shiftState);
		updateShiftKey();
		return changed;
	}

	/**
	 * @param state 0 off, 1 shifted for one character, 2 locked
	 */
	public void setShiftIconState(int state) {
		iqlog.i(TAG, "setShiftIconState()=" + state);
		mShiftState = state;
		updateShiftKey();
	}

	public boolean isShiftOn() {
		iqlog.i(TAG, "isShiftOn()");
		return mShiftState == 1 && isShifted();
	}

	public boolean isShiftLocked() {
		iqlog.i(TAG, "isShiftLocked()");
		return mShiftState == 2;
	}

	public void setShiftLocked(boolean shiftLocked) {
		iqlog.i(TAG, "setShiftLocked()=" + shiftLocked);
		if (shiftLocked) {
			super.setShifted(true);
			mShiftState = 2;
		} else {
			mShiftState = isShifted() ? 1 : 0;
		}
		updateShiftKey();
	}

	/**
	 * The shift key is lit while shifted or locked; a locked shift also tints its icon.
	 */
	private void updateShiftKey() {
		int index = getShiftKeyIndex();
		if (index < 0 || index >= getKeys().size()) {
			return;
		}
		Keyboard.Key shiftKey = getKeys().get(index);
		shiftKey.on = (mShiftState != 0);
		if (shiftKey.icon != null) {
			shiftKey.icon = shiftKey.icon.mutate();
			if (mShiftState == 2) {
				shiftKey.icon.setColorFilter(SHIFT_LOCKED_COLOR, PorterDuff.Mode.SRC_ATOP);
			} else {
				shiftKey.icon.clearColorFilter();
			}
		}
	}

	/**
	 * Labels the Enter key with the editor's action (Go, Next, Done, Search, Send); other actions
	 * and IME_FLAG_NO_ENTER_ACTION keep the layout's Enter key.
	 */
	public void setImeOptions(Resources res, int mode, int imeOptions) {
		iqlog.i(TAG, "setImeOptions() mode=" + mode + " imeOptions=" + imeOptions);
		if (mEnterKey == null) {
			return;
		}
		CharSequence label = null;
		if ((imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0) {
			switch (imeOptions & EditorInfo.IME_MASK_ACTION) {
				case EditorInfo.IME_ACTION_GO:
					label = "Go";
					break;
				case EditorInfo.IME_ACTION_NEXT:
					label = "Next";
					break;
				case EditorInfo.IME_ACTION_DONE:
					label = "Done";
					break;
				case EditorInfo.IME_ACTION_SEARCH:
					label = "Search";
					break;
				case EditorInfo.IME_ACTION_SEND:
					label = "Send";
					break;
				default:
					break;
			}
		}
		if (label != null) {
			mEnterKey.label = label;
			mEnterKey.icon = null;
		} else {
			mEnterKey.label = mEnterKeyLabel;
			mEnterKey.icon = mEnterKeyIcon;
		}
	}

	public static void setOnKeyReleaseLisenter(OnKeyReleaseLisenter listener) {
		iqlog.i(TAG, "setOnKeyReleaseLisenter()");
		mOnKeyReleaseLisenter = listener;
	}

	public interface OnKeyReleaseLisenter {
		void onRelease(int primaryCode);
	}

	public static class Key extends Keyboard.Key {
		public Key(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
			super(res, parent, x, y, parser);
		}

		@Override
		public void onReleased(boolean inside) {
			iqlog.i(TAG, "onReleased()");
			super.onReleased(inside);
			if (mOnKeyReleaseLisenter != null && codes != null && codes.length > 0) {
				mOnKeyReleaseLisenter.onRelease(codes[0]);
			}
		}
	}

	/**
	 * Keyboard layout style, shared by all languages: 0 QWERTY, 1 12-key, 2 mic, 3 QWERTY with
	 * a number row (ABC), 4 QWERTY with a number row, 5 split.
	 */
	public static class BaseKbdLayoutStyle {
		public static final int KEYBOARD_LAYOUT_STYLE_QWERTY = 0;
		public static final int KEYBOARD_LAYOUT_STYLE_QWERTY_PURE_NUM_ABC = 3;
		public static final int KEYBOARD_LAYOUT_STYLE_QWERTY_PURE_NUM = 4;
		public static final int KEYBOARD_LAYOUT_STYLE_SEPARATE = 5;

		public static int KbdLayout = KEYBOARD_LAYOUT_STYLE_QWERTY;

		/**
		 * Letter keys of the last 12-key keyboard built.
		 */
		private static List<Keyboard.Key> m12KeyKeys = new ArrayList<Keyboard.Key>();

		public static int getKbdLayout() {
			// While the split keyboard is on it takes the place of the chosen style.
			return CommonConfig.KEYBOARD_SEPARATED ? KEYBOARD_LAYOUT_STYLE_SEPARATE : KbdLayout;
		}

		public static int setKbdLayout(int layoutStyle) {
			iqlog.i(TAG, "setKbdLayout()=" + layoutStyle);
			KbdLayout = layoutStyle;
			return KbdLayout;
		}

		/**
		 * QWERTY and 12-key alternate; any other style goes to 12-key.
		 */
		public static int getNextKbdLayout() {
			iqlog.i(TAG, "getNextKbdLayout()");
			return (KbdLayout == 1) ? KEYBOARD_LAYOUT_STYLE_QWERTY : 1;
		}

		public static void _12KEY_ToUpperCase() {
			iqlog.i(TAG, "_12KEY_ToUpperCase()");
			for (Keyboard.Key key : m12KeyKeys) {
				if (key.label != null) {
					key.label = key.label.toString().toUpperCase(Locale.ROOT);
				}
			}
		}

		public static void _12KEY_ToLowerCase() {
			iqlog.i(TAG, "_12KEY_ToLowerCase()");
			for (Keyboard.Key key : m12KeyKeys) {
				if (key.label != null) {
					key.label = key.label.toString().toLowerCase(Locale.ROOT);
				}
			}
		}
	}
}
