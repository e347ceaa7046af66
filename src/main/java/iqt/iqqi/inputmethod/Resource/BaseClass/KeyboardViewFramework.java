package iqt.iqqi.inputmethod.Resource.BaseClass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.dalviria.iqqijni.lenovo.international.pro.IMEController;
import com.dalviria.iqqijni.lenovo.international.pro.globalconfig.GlobalConfig;

import iqt.iqqi.inputmethod.Resource.iqlog;

import java.util.List;

/**
 * The on-screen keyboard. Besides touch it keeps a "pressed key" that the direction keys of a
 * remote move over the keys. The switcher tells it the two symbol pages; the second one is
 * shown with its shift key on, the first one with it off.
 */
public class KeyboardViewFramework extends KeyboardView {
	private static final String TAG = "===KeyboardViewFramework";
	private static final int PRESSED_KEY_COLOR = Color.rgb(0x33, 0x99, 0xff);

	private int mPressedKeyIndex = -1;
	private Paint mPressedKeyPaint;
	private KeyboardFramwork mSymbolsKeyboard;
	private KeyboardFramwork mSymbolsShiftedKeyboard;

	public KeyboardViewFramework(Context context, AttributeSet attrs) {
		super(context, attrs);
		iqlog.i(TAG, "KeyboardViewFramework()1");
		initPressedKeyPaint();
	}

	public KeyboardViewFramework(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		iqlog.i(TAG, "KeyboardViewFramework()2");
		initPressedKeyPaint();
	}

	private void initPressedKeyPaint() {
		mPressedKeyPaint = new Paint();
		mPressedKeyPaint.setColor(PRESSED_KEY_COLOR);
		mPressedKeyPaint.setStyle(Paint.Style.STROKE);
		mPressedKeyPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
	}

	@Override
	public void setKeyboard(Keyboard keyboard) {
		iqlog.i(TAG, "setKeyboard()");
		// the pressed key belongs to the keyboard that is replaced
		mPressedKeyIndex = -1;
		if (keyboard instanceof KeyboardFramwork) {
			((KeyboardFramwork) keyboard).setDefaultIcononSpaceKey();
		}
		// the shifted symbol page shows its shift key on, the first page off
		if (keyboard != null && keyboard == mSymbolsShiftedKeyboard) {
			mSymbolsShiftedKeyboard.setShiftLocked(true);
		} else if (keyboard != null && keyboard == mSymbolsKeyboard) {
			mSymbolsKeyboard.setShifted(false);
		}
		super.setKeyboard(keyboard);
	}

	public void setSymbolsKeyboard(KeyboardFramwork keyboard) {
		iqlog.i(TAG, "setSymbolsKeyboard()");
		mSymbolsKeyboard = keyboard;
	}

	public void setSymbolsShiftedKeyboard(KeyboardFramwork keyboard) {
		iqlog.i(TAG, "setSymbolsShiftedKeyboard()");
		mSymbolsShiftedKeyboard = keyboard;
	}

	/**
	 * Moves the pressed key one step in the direction of a KEYCODE_DPAD_* key; with no pressed key
	 * the first key becomes pressed.
	 *
	 * @return the code of the pressed key, or 0 when moving up from the top row
	 */
	public int setPressedCode(int keyEventCode) {
		iqlog.i(TAG, "setPressedCode()=" + keyEventCode);
		List<Keyboard.Key> keys = getKeys();
		if (keys == null || keys.isEmpty()) {
			return 0;
		}
		if (mPressedKeyIndex < 0 || mPressedKeyIndex >= keys.size()) {
			pressKey(0);
			return getPressedCode();
		}
		Keyboard.Key current = keys.get(mPressedKeyIndex);
		int next = -1;
		switch (keyEventCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				next = findKeyInRow(keys, current, false);
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				next = findKeyInRow(keys, current, true);
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				next = findKeyInNextRow(keys, current, false);
				if (next < 0) {
					return 0;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				next = findKeyInNextRow(keys, current, true);
				break;
			default:
				break;
		}
		if (next >= 0) {
			pressKey(next);
		}
		return getPressedCode();
	}

	/**
	 * Nearest key on the same row to the right (or left) of the current one.
	 */
	private int findKeyInRow(List<Keyboard.Key> keys, Keyboard.Key current, boolean right) {
		int found = -1;
		for (int i = 0; i < keys.size(); i++) {
			Keyboard.Key key = keys.get(i);
			if (key.y != current.y || key == current) {
				continue;
			}
			if (right ? key.x > current.x : key.x < current.x) {
				if (found < 0 || (right ? key.x < keys.get(found).x : key.x > keys.get(found).x)) {
					found = i;
				}
			}
		}
		return found;
	}

	/**
	 * On the nearest row below (or above), the key whose centre is closest to the current key's.
	 */
	private int findKeyInNextRow(List<Keyboard.Key> keys, Keyboard.Key current, boolean down) {
		int rowY = -1;
		for (Keyboard.Key key : keys) {
			if (down ? key.y > current.y : key.y < current.y) {
				if (rowY < 0 || (down ? key.y < rowY : key.y > rowY)) {
					rowY = key.y;
				}
			}
		}
		if (rowY < 0) {
			return -1;
		}
		int centre = current.x + current.width / 2;
		int found = -1;
		int distance = 0;
		for (int i = 0; i < keys.size(); i++) {
			Keyboard.Key key = keys.get(i);
			if (key.y != rowY) {
				continue;
			}
			int d = Math.abs(key.x + key.width / 2 - centre);
			if (found < 0 || d < distance) {
				found = i;
				distance = d;
			}
		}
		return found;
	}

	/**
	 * @return the code of the pressed key, 0 if no key is pressed
	 */
	public int getPressedCode() {
		iqlog.i(TAG, "getPressedCode()");
		Keyboard.Key key = getPressedKey();
		if (key == null || key.codes == null || key.codes.length == 0) {
			return 0;
		}
		return key.codes[0];
	}

	public String getPressedKeyLabel() {
		iqlog.i(TAG, "getPressedKeyLabel()");
		Keyboard.Key key = getPressedKey();
		if (key == null || key.label == null) {
			return "";
		}
		return key.label.toString();
	}

	public void cleanPressedKeyState() {
		iqlog.i(TAG, "cleanPressedKeyState()");
		int old = mPressedKeyIndex;
		mPressedKeyIndex = -1;
		if (old >= 0) {
			invalidateKey(old);
		}
	}

	public void setPressedKey(int code) {
		iqlog.i(TAG, "setPressedKey()=" + code);
		List<Keyboard.Key> keys = getKeys();
		if (keys == null) {
			return;
		}
		for (int i = 0; i < keys.size(); i++) {
			Keyboard.Key key = keys.get(i);
			if (key.codes != null && key.codes.length > 0 && key.codes[0] == code) {
				pressKey(i);
				return;
			}
		}
	}

	/**
	 * Acts as a long press on the key with this code (opens its popup keyboard).
	 */
	public void triggerLongPress(int code) {
		iqlog.i(TAG, "triggerLongPress()=" + code);
		List<Keyboard.Key> keys = getKeys();
		if (keys == null) {
			return;
		}
		for (Keyboard.Key key : keys) {
			if (key.codes != null && key.codes.length > 0 && key.codes[0] == code) {
				onLongPress(key);
				return;
			}
		}
	}

	/** The current language takes a long press first; when it does not, the key's popup opens as before. */
	@Override
	protected boolean onLongPress(Keyboard.Key popupKey) {
		iqlog.i(TAG, "onLongPress()");
		return GlobalConfig.imeList[IMEController.getCurrentIMEIndex()].onLongPress(popupKey) || super.onLongPress(popupKey);
	}

	private List<Keyboard.Key> getKeys() {
		Keyboard keyboard = getKeyboard();
		return (keyboard == null) ? null : keyboard.getKeys();
	}

	private Keyboard.Key getPressedKey() {
		List<Keyboard.Key> keys = getKeys();
		if (keys == null || mPressedKeyIndex < 0 || mPressedKeyIndex >= keys.size()) {
			return null;
		}
		return keys.get(mPressedKeyIndex);
	}

	private void pressKey(int index) {
		int old = mPressedKeyIndex;
		mPressedKeyIndex = index;
		if (old >= 0) {
			invalidateKey(old);
		}
		invalidateKey(index);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Keyboard.Key key = getPressedKey();
		if (key != null) {
			float inset = mPressedKeyPaint.getStrokeWidth() / 2;
			canvas.drawRect(key.x + getPaddingLeft() + inset, key.y + getPaddingTop() + inset,
					key.x + getPaddingLeft() + key.width - inset, key.y + getPaddingTop() + key.height - inset,
					mPressedKeyPaint);
		}
	}
}
