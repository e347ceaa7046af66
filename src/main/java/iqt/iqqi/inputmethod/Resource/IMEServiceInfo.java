package iqt.iqqi.inputmethod.Resource;

import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewFramework;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;

/**
 * The running service and the views it shows. The service registers itself and its handler in
 * onCreate, before any IME is created, and each view when it creates it.
 */
public class IMEServiceInfo {
	private static final String TAG = "===IMEServiceInfo";

	private static InputMethodService mService;
	private static Handler mHandler;
	private static KeyboardViewFramework mKeyboardView;
	private static KeyboardViewContainerFramework mKeyboardViewContainer;
	private static CandidateViewFramework mCandidateView;

	public static void setService(InputMethodService service) {
		iqlog.i(TAG, "setService()");
		mService = service;
	}

	public static InputMethodService getService() {
		return mService;
	}

	public static void setHandler(Handler handler) {
		mHandler = handler;
	}

	public static Handler getHandler() {
		return mHandler;
	}

	/** The editor's connection, null without a service or an editor. */
	public static InputConnection getCurrentInputConnection() {
		if (mService == null) {
			return null;
		}
		return mService.getCurrentInputConnection();
	}

	public static void setKeyboardView(KeyboardViewFramework view) {
		iqlog.i(TAG, "setKeyboardView()");
		mKeyboardView = view;
	}

	public static KeyboardViewFramework getKeyboardView() {
		return mKeyboardView;
	}

	public static void setKeyboardViewContainer(KeyboardViewContainerFramework container) {
		iqlog.i(TAG, "setKeyboardViewContainer()");
		mKeyboardViewContainer = container;
	}

	public static KeyboardViewContainerFramework getKeyboardViewContainer() {
		return mKeyboardViewContainer;
	}

	public static void setCandidateView(CandidateViewFramework view) {
		iqlog.i(TAG, "setCandidateView()");
		mCandidateView = view;
	}

	public static CandidateViewFramework getCandidateView() {
		return mCandidateView;
	}

	/**
	 * Applies the current settings (skin) to the keyboard. With an editor attached the input
	 * view is restarted, which fetches the view from its container again; otherwise only the
	 * container is asked for it.
	 */
	public static void updateKeyboard() {
		iqlog.i(TAG, "updateKeyboard()");
		EditorInfo editorInfo = mService != null ? mService.getCurrentInputEditorInfo() : null;
		if (editorInfo != null) {
			mService.onStartInputView(editorInfo, true);
		} else if (mKeyboardViewContainer != null) {
			mKeyboardView = mKeyboardViewContainer.getInputView(CommonConfig.USER_SETTINGS);
		}
	}
}
