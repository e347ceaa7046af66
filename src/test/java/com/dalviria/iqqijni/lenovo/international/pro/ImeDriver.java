package com.dalviria.iqqijni.lenovo.international.pro;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.dalviria.iqqijni.lenovo.international.pro.IMEView.BaseCandidateView;
import com.dalviria.iqqijni.lenovo.international.pro.globalconfig.GlobalConfig;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.IMEServiceInfo;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewFramework;

/**
 * Starts IMEController as Android does and plays the host's and the user's part: an activity with
 * a focused text field, key taps through the keyboard view's listener, candidate taps on the bar,
 * hardware keys through onKeyDown/onKeyUp.
 */
public class ImeDriver {
	public final IMEController service;
	public final EditText editor;
	public final View inputView;
	public final View candidatesView;
	private final EditorInfo editorInfo = new EditorInfo();

	public ImeDriver() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		editor = new EditText(activity);
		editor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
		activity.setContentView(editor);
		editor.requestFocus();
		// the window gains focus, so key events the service sends reach the editor
		ReflectionHelpers.callInstanceMethod(editor.getViewRootImpl(), "windowFocusChanged",
				ClassParameter.from(boolean.class, true));
		service = Robolectric.buildService(IMEController.class).create().get();
		// the system's attachToken: the input window gets its token
		Binder token = new Binder();
		ReflectionHelpers.setField(InputMethodService.class, service, "mToken", token);
		ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(service, "mWindow"), "setToken",
				ClassParameter.from(IBinder.class, token));
		inputView = service.onCreateInputView();
		candidatesView = service.onCreateCandidatesView();
		InputConnection ic = editor.onCreateInputConnection(editorInfo);
		ReflectionHelpers.callInstanceMethod(InputMethodService.class, service, "doStartInput",
				ClassParameter.from(InputConnection.class, ic), ClassParameter.from(EditorInfo.class, editorInfo),
				ClassParameter.from(boolean.class, false));
		service.onStartInputView(editorInfo, false);
		idle();
	}

	/** Chooses a language the way the language-switch dialog does. */
	public ImeDriver switchTo(String imeId) {
		for (int i = 0; i < GlobalConfig.imeList.length; i++) {
			if (GlobalConfig.imeList[i].getIMEID().equals(imeId)) {
				if (i != IMEController.getCurrentIMEIndex()) {
					IMECommonOperator.sendCompoTextAndClearAll();
					IMEController.setCurrentIMEIndex(i);
					IMEController.init_before_switch();
					idle();
				}
				return this;
			}
		}
		throw new IllegalArgumentException("no IME " + imeId);
	}

	public KeyboardViewFramework keyboardView() {
		return IMEServiceInfo.getKeyboardView();
	}

	public Keyboard.Key key(int code) {
		for (Keyboard.Key k : keyboardView().getKeyboard().getKeys()) {
			if (k.codes.length > 0 && k.codes[0] == code) {
				return k;
			}
		}
		return null;
	}

	/** Taps the shown key with this code (a code not on the layout is sent as a bare code). */
	public ImeDriver tap(int code) {
		KeyboardView.OnKeyboardActionListener l = ReflectionHelpers.callInstanceMethod(keyboardView(), "getOnKeyboardActionListener");
		Keyboard.Key k = key(code);
		l.onPress(code);
		if (k != null && k.text != null) {
			l.onText(k.text);
			l.onRelease(-1);
		} else {
			l.onKey(code, k != null ? k.codes : new int[] { code });
			l.onRelease(code);
		}
		idle();
		return this;
	}

	/** Types each character through the key that carries it on the shown layout. */
	public ImeDriver type(String text) {
		for (int i = 0; i < text.length(); i++) {
			if (key(text.charAt(i)) == null) {
				throw new IllegalStateException("no key '" + text.charAt(i) + "' on the shown keyboard " + keyboardCodes());
			}
			tap(text.charAt(i));
		}
		return this;
	}

	/** Taps candidate n (0 = first shown) on the candidate bar with a finger. */
	public ImeDriver pick(int n) {
		BaseCandidateView cv = (BaseCandidateView) IMEServiceInfo.getCandidateView();
		layout(candidatesView);
		int[] wordX = ReflectionHelpers.getField(cv, "mWordX");
		int[] wordWidth = ReflectionHelpers.getField(cv, "mWordWidth");
		float x = cv.getPaddingLeft() + wordX[n] + wordWidth[n] / 2f - cv.getScrollX();
		if (x < 0 || x >= cv.getWidth()) {
			throw new IllegalStateException("candidate " + n + " is not on the shown page");
		}
		float y = cv.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		cv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		cv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
		return this;
	}

	public List<String> candidates() {
		List<String> list = new ArrayList<String>();
		for (CharSequence s : IMEServiceInfo.getCandidateView().getSuggestions()) {
			list.add(s.toString());
		}
		return list;
	}

	public String text() {
		return editor.getText().toString();
	}

	/** A hardware key: the service first, and what it leaves goes to the focused field. */
	public ImeDriver hardKey(int keyCode) {
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
		if (!service.onKeyDown(keyCode, down)) {
			editor.dispatchKeyEvent(down);
		}
		if (!service.onKeyUp(keyCode, up)) {
			editor.dispatchKeyEvent(up);
		}
		idle();
		return this;
	}

	public List<Integer> keyboardCodes() {
		List<Integer> codes = new ArrayList<Integer>();
		for (Keyboard.Key k : keyboardView().getKeyboard().getKeys()) {
			codes.add(k.codes.length > 0 ? k.codes[0] : 0);
		}
		return codes;
	}

	/** Key labels row by row (a key without label shows its code in braces). */
	public List<String> keyboardRows() {
		List<String> rows = new ArrayList<String>();
		StringBuilder row = new StringBuilder();
		int y = Integer.MIN_VALUE;
		for (Keyboard.Key k : keyboardView().getKeyboard().getKeys()) {
			if (k.y != y && row.length() > 0) {
				rows.add(row.toString().trim());
				row.setLength(0);
			}
			y = k.y;
			row.append(k.label != null ? k.label : "{" + (k.codes.length > 0 ? k.codes[0] : 0) + "}").append(' ');
		}
		rows.add(row.toString().trim());
		return rows;
	}

	/** Lays a view out at the screen width, as the input window would. */
	public static void layout(View v) {
		int w = v.getResources().getDisplayMetrics().widthPixels;
		v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
	}

	public static void idle() {
		ShadowLooper.shadowMainLooper().idle();
	}
}
