package iqt.iqqi.inputmethod.Resource.BaseClass;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqlog;

import java.util.HashMap;

/**
 * The view given to the service as input view; it holds the keyboard view as its first
 * KeyboardViewFramework child and paints it with the chosen skin.
 */
public class KeyboardViewContainerFramework extends LinearLayout {
	private static final String TAG = "===KeyboardViewContainerFramework";
	/**
	 * Settings key of the user's background colour (an int in the preferences).
	 */
	private static final String KEY_BACKGROUND_COLOR = "com_dalviria_iqqijni_key_background_color";
	/**
	 * Settings keys of the picked background image file, one per orientation.
	 */
	private static final String KEY_BACKGROUND_IMAGE = "com_dalviria_iqqijni_key_background_image_";

	public KeyboardViewContainerFramework(Context context) {
		super(context);
		iqlog.i(TAG, "KeyboardViewContainerFramework()1");
	}

	public KeyboardViewContainerFramework(Context context, AttributeSet attrs) {
		super(context, attrs);
		iqlog.i(TAG, "KeyboardViewContainerFramework()2");
	}

	/**
	 * Applies the skin and the key preview setting to the keyboard view and returns it.
	 *
	 * @param settings the user settings; may be null
	 */
	public KeyboardViewFramework getInputView(HashMap<String, String> settings) {
		iqlog.i(TAG, "getInputView()");
		KeyboardViewFramework inputView = findKeyboardView();
		if (inputView != null) {
			Drawable image = getSkinImage();
			if (image != null) {
				inputView.setBackground(image);
			} else {
				inputView.setBackgroundColor(getSkinColor());
			}
			inputView.setPreviewEnabled(CommonConfig.KEYBOARD_PREVIEW);
			inputView.invalidateAllKeys();
		}
		return inputView;
	}

	private KeyboardViewFramework findKeyboardView() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof KeyboardViewFramework) {
				return (KeyboardViewFramework) child;
			}
		}
		return null;
	}

	/**
	 * The image the user picked for this orientation, when the image skin is chosen.
	 */
	private Drawable getSkinImage() {
		if (CommonConfig.SkinStyle.valueOf(CommonConfig.KEYBOARD_SKIN_VALUE) != CommonConfig.SkinStyle.USER_IMAGE) {
			return null;
		}
		boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		String path = PreferenceManager.getDefaultSharedPreferences(getContext())
				.getString(KEY_BACKGROUND_IMAGE + (portrait ? "portrait" : "landscape"), null);
		return path == null ? null : Drawable.createFromPath(path);
	}

	/**
	 * One plain colour per skin; the custom colour skin uses the colour the user picked.
	 */
	private int getSkinColor() {
		switch (CommonConfig.SkinStyle.valueOf(CommonConfig.KEYBOARD_SKIN_VALUE)) {
			case USER_COLOR:
				return PreferenceManager.getDefaultSharedPreferences(getContext()).getInt(KEY_BACKGROUND_COLOR, Color.BLACK);
			case GRAY:
			case ANDROID_L:
				return Color.rgb(0x60, 0x60, 0x60);
			case PINK:
			case PRETTY_PINK:
			case HONEY_PINK:
				return Color.rgb(0xd8, 0x6a, 0x9a);
			case BLUE:
			case ROYAL_BLUE:
				return Color.rgb(0x1f, 0x3f, 0x8f);
			case YELLOW:
				return Color.rgb(0xb0, 0x90, 0x20);
			case PURPLE:
			case HALLOWEEN:
				return Color.rgb(0x5a, 0x2a, 0x7a);
			case XIAOMI:
				return Color.rgb(0x50, 0x50, 0x58);
			case COWBOY:
			case TAIPEI_101:
			case SPCEIAL_TOPIC:
				return Color.rgb(0x6a, 0x4a, 0x2a);
			default:
				return Color.BLACK;
		}
	}
}
