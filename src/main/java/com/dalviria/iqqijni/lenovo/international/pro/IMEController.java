/*
 * Runs several language engines inside one Android input method and lets the user switch between
 * them while the service keeps running. onCreate stores the instance in sInstance and
 * IMEServiceInfo, restores the saved language index, calls onCreate on every engine and registers
 * each engine's learned-word database. The view callbacks inflate the shared keyboard and
 * candidate layouts into static fields before the current engine fills them. A language change,
 * from the circular form of switchInputMethod or from switchTargetIme, saves the new index in the
 * default preferences and then calls init_before_switch, which does its view work only once both
 * views exist. Many static helpers read sInstance or the static views, so they only work after
 * onCreate and the view callbacks have run.
 */
package com.dalviria.iqqijni.lenovo.international.pro;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageButton;
import android.widget.Toast;

import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.IMEFramework;
import com.dalviria.iqqijni.lenovo.international.pro.IMEView.BaseCandidateView;
import com.dalviria.iqqijni.lenovo.international.pro.IMEView.BaseCandidateViewContainer;
import com.dalviria.iqqijni.lenovo.international.pro.feature.CustomGesture;
import com.dalviria.iqqijni.lenovo.international.pro.feature.ProgramsController;
import com.dalviria.iqqijni.lenovo.international.pro.globalconfig.GlobalConfig;
import com.dalviria.iqqijni.lenovo.international.pro.globalconfig.IMEServiceCommonConfig;
import com.dalviria.iqqijni.lenovo.international.pro.preference.ContactNameImport;
import com.dalviria.iqqijni.lenovo.international.pro.preference.SettingProvider;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewFramework;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.IMEServiceInfo;
import iqt.iqqi.inputmethod.Resource.IQQIDb;
import iqt.iqqi.inputmethod.Resource.iqlog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The input method service. It owns the one keyboard view and the one candidate bar that all
 * languages share, and forwards every service callback to the current entry of
 * GlobalConfig.imeList. The statics give the dialogs and the candidate bar the running service.
 */
public class IMEController extends InputMethodService {

	private static final String TAG = "===IMEController";

	/** What the engines post on the handler they are given. */
	private static final int MSG_SHOW_SYMBOL_TABLE = -999;
	private static final int MSG_SHOW_SETTINGS = 5;

	/**
	 * Both prefixes are matched with startsWith in switchInputMethod, and any id that starts with
	 * neither is passed to the platform's switchInputMethod.
	 */
	private static final String CIRCULAR_SWITCH = "IQ://circularswitch/";
	private static final String SWITCH_TO_HANDWRITING = "IQ://switchtoHandwriting/";

	/**
	 * Set in onCreate. Helpers such as setSeparate and resetKeyboard call methods on it directly,
	 * so they may only be called after the service has been created.
	 */
	private static IMEController sInstance;
	/**
	 * Index into GlobalConfig.imeList of the engine that receives every forwarded callback.
	 * onCreate clamps the saved value, and the switch paths here only produce indexes inside the
	 * list. setCurrentIMEIndex itself does not check its argument.
	 */
	private static int sCurrentIMEIndex = 0;
	private static boolean sSelectedState = false;

	/**
	 * Filled by onCreateInputView and onCreateCandidatesView. init_before_switch returns early
	 * while either container is still null.
	 */
	private static KeyboardViewContainerFramework sInputViewContainer;
	private static KeyboardViewFramework sInputView;
	private static BaseCandidateViewContainer sCandidateViewContainer;
	private static BaseCandidateView sCandidateView;
	private static ProgramsController sProgramsController;

	/**
	 * Bound to the main looper, so the dialogs the engines request are opened on the UI thread.
	 * The same handler is given to every engine in onCreate and to IMEServiceInfo.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			iqlog.i(TAG, "handleMessage() " + msg.what);
			switch (msg.what) {
			case MSG_SHOW_SYMBOL_TABLE:
				DialogController.showMultiSymbol();
				break;
			case MSG_SHOW_SETTINGS:
				DialogController.showSettingsActivity();
				break;
			// Any other code an engine posts is ignored.
			default:
				break;
			}
		}
	};

	public static IMEController getInstance() {
		return sInstance;
	}

	/**
	 * Does no bounds check and relies on sCurrentIMEIndex staying inside GlobalConfig.imeList. Any
	 * other value throws ArrayIndexOutOfBoundsException.
	 */
	private static IMEFramework currentIME() {
		return GlobalConfig.imeList[sCurrentIMEIndex];
	}

	@Override
	public void onCreate() {
		iqlog.i(TAG, "onCreate()");
		super.onCreate();
		sInstance = this;
		// Shared settings, the dialog controller and the service and handler in IMEServiceInfo are
		// all set up before the engines' onCreate loop below. CircularSwitch also reads the
		// service back from IMEServiceInfo.
		IMEServiceCommonConfig.shareConfig();
		IMEServiceCommonConfig.updateSettings(this, getSettings(this));
		DialogController.Initial(this);
		IMEServiceInfo.setService(this);
		IMEServiceInfo.setHandler(mHandler);

		int index = PreferenceManager.getDefaultSharedPreferences(this)
				.getInt(getString(R.string.com_dalviria_iqqijni_key_current_ime_index), 0);
		// A saved index outside the list falls back to 0, the first language. For example, 5 with
		// two engines, or -1, both become 0.
		sCurrentIMEIndex = (index >= 0 && index < GlobalConfig.imeList.length) ? index : 0;

		// Every engine is created here, not only the current one, so the switch paths never call
		// onCreate again.
		for (IMEFramework ime : GlobalConfig.imeList) {
			ime.onCreate(this, mHandler);
		}
		updateUserDictionaries(this);
		// CommonConfig holds one flag for all languages. It is re-read from the current engine
		// here, in onStartInputView and in init_before_switch.
		CommonConfig.SUPPORT_FIRST_CANDIDATE_IS_TYPING = currentIME().FirstCandidateIsUserTyping();
	}

	/** Tells the engine where each language keeps its learned words; it reads a file that is already there. */
	public static void updateUserDictionaries(Context context) {
		iqlog.i(TAG, "updateUserDictionaries()");
		for (IMEFramework ime : GlobalConfig.imeList) {
			// The path is the app's data directory under /data/data with the engine's own path
			// appended as is, and it is registered under the engine's number. For example, a DB
			// path of "/a.db" gives "/data/data/" + package + "/a.db".
			IQQIDb.UpdateDBInfo("/data/data/" + context.getPackageName() + ime.getDBPath(), ime.getIMENumber());
		}
	}

	/**
	 * The map comes from SettingProvider over the default shared preferences. onCreate and
	 * onConfigurationChanged both pass it to IMEServiceCommonConfig.
	 */
	private static HashMap<String, String> getSettings(Context context) {
		return SettingProvider.getInstance(context, PreferenceManager.getDefaultSharedPreferences(context)).getHashMap();
	}

	@Override
	public void onInitializeInterface() {
		iqlog.i(TAG, "onInitializeInterface()");
		super.onInitializeInterface();
		currentIME().onInitializeInterface();
	}

	@Override
	public void onConfigurationChanged(Configuration conf) {
		iqlog.i(TAG, "onConfigurationChanged()");
		super.onConfigurationChanged(conf);
		// The keyboard height is only taken for the orientation in force, so it is read again.
		IMEServiceCommonConfig.updateSettings(this, getSettings(this));
		currentIME().onConfigurationChanged(conf);
	}

	@Override
	public View onCreateInputView() {
		iqlog.i(TAG, "onCreateInputView()");
		// Each call inflates new views and replaces the static references and the ones in
		// IMEServiceInfo before the engine is asked to fill them.
		sInputViewContainer = (KeyboardViewContainerFramework) getLayoutInflater().inflate(R.layout.com_dalviria_iqqijni_service_keyboard, null);
		sInputView = (KeyboardViewFramework) sInputViewContainer.findViewById(R.id.service_keyboard_view);
		IMEServiceInfo.setKeyboardViewContainer(sInputViewContainer);
		IMEServiceInfo.setKeyboardView(sInputView);
		// One gesture detector, with its distance threshold, is created per input view and shared
		// by every touch on it.
		final CustomGesture gesture = new CustomGesture(this);
		gesture.initLimitDISTANCE(this);
		sInputView.setOnTouchListener(new View.OnTouchListener() {
			// True from the moment a second finger appears until the next ACTION_DOWN. onTouch
			// returns it, so those events are consumed and never reach the keyboard view's own
			// handling.
			private boolean mTwoFingers;

			@Override
			public boolean onTouch(View v, MotionEvent me) {
				gesture.onTouchEvent(me);
				// A two-finger spread splits the keyboard, a pinch joins it.
				if (gesture.isChangeKeyboardLayout() && gesture.isBothSide() != CommonConfig.KEYBOARD_SEPARATED) {
					// setSeparate stores the new mode, then resetKeyboard makes the current engine
					// rebuild its layout. Comparing against KEYBOARD_SEPARATED keeps the keyboard
					// from being rebuilt again while the gesture reports the mode already in
					// force.
					setSeparate(gesture.isBothSide());
					resetKeyboard();
				}
				// From the second finger until the next first touch the keys take nothing; the key
				// the first finger pressed is called off.
				if (me.getPointerCount() > 1 && !mTwoFingers) {
					// The synthetic ACTION_CANCEL, at the first pointer's position, is sent only
					// on the event where two fingers first appear, because mTwoFingers is still
					// false at that point.
					v.onTouchEvent(MotionEvent.obtain(me.getDownTime(), me.getEventTime(), MotionEvent.ACTION_CANCEL, me.getX(0), me.getY(0), 0));
				}
				// Trace: ACTION_DOWN with one pointer gives false, and the keyboard handles it.
				// ACTION_POINTER_DOWN with two gives true. Later moves and the final ACTION_UP
				// stay true through the carried-over flag, even with one pointer left. Only the
				// next ACTION_DOWN resets it to false.
				mTwoFingers = me.getPointerCount() > 1 || (mTwoFingers && me.getActionMasked() != MotionEvent.ACTION_DOWN);
				return mTwoFingers;
			}
		});
		// The engine's returned view becomes the input view. The Dutch and German adapters return
		// null when their engine throws.
		return currentIME().onCreateInputView(sInputViewContainer, sInputView);
	}

	@Override
	public View onCreateCandidatesView() {
		iqlog.i(TAG, "onCreateCandidatesView()");
		sCandidateViewContainer = (BaseCandidateViewContainer) getLayoutInflater().inflate(R.layout.com_dalviria_iqqijni_service_candidates, null);
		sCandidateView = (BaseCandidateView) sCandidateViewContainer.findViewById(R.id.service_candidates_view);
		IMEServiceInfo.setCandidateView(sCandidateView);
		// Listeners are attached before the engine sees the container. Each id must exist in the
		// candidates layout, because openOnLongPress calls setOnLongClickListener on the result of
		// findViewById.
		openOnLongPress(R.id.service_clipboard, DialogController::showDirectionKey);
		openOnLongPress(R.id.service_symbol_tab, DialogController::showEditEssayView);
		openOnLongPress(R.id.service_keyboard_size_zoom, DialogController::showSkinSwitch);
		openOnLongPress(R.id.service_ime_settings, DialogController::OpenIQQIInputMethodService);
		return currentIME().onCreateCandidatesView(sCandidateViewContainer, sCandidateView);
	}

	/** A long press on a candidate-bar button opens the dialog next to its own job. */
	private static void openOnLongPress(int id, final Runnable dialog) {
		// Returning true consumes the long press, so no ordinary click is delivered on release.
		sCandidateViewContainer.findViewById(id).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				dialog.run();
				return true;
			}
		});
	}

	@Override
	public void onStartInput(EditorInfo attribute, boolean restarting) {
		iqlog.i(TAG, "onStartInput()");
		super.onStartInput(attribute, restarting);
		currentIME().onStartInput(attribute, restarting);
	}

	@Override
	public void onStartInputView(EditorInfo attribute, boolean restarting) {
		iqlog.i(TAG, "onStartInputView()");
		super.onStartInputView(attribute, restarting);
		CommonConfig.SUPPORT_FIRST_CANDIDATE_IS_TYPING = currentIME().FirstCandidateIsUserTyping();
		currentIME().onStartInputView(attribute, restarting);
		// Once contacts may be read, their names are learned over the keyboard, one time.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		String imported = getString(R.string.com_dalviria_iqqijni_key_contact_auto_imported);
		if (!settings.getBoolean(imported, false) && checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
			// The flag is committed before the import begins, so the automatic import is attempted
			// at most once per stored flag, even if it does not finish.
			settings.edit().putBoolean(imported, true).commit();
			new ContactNameImport(this).importName_Auto();
		}
	}

	@Override
	public void onFinishInput() {
		iqlog.i(TAG, "onFinishInput()");
		super.onFinishInput();
		currentIME().onFinishInput();
	}

	@Override
	public void onFinishInputView(boolean finishingInput) {
		iqlog.i(TAG, "onFinishInputView()");
		super.onFinishInputView(finishingInput);
		// Dialogs are closed before the engine is told, so none stays open over a hidden keyboard.
		DialogController.closeAllDialog();
		currentIME().onFinishInputView(finishingInput);
	}

	@Override
	public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
			int candidatesStart, int candidatesEnd) {
		iqlog.i(TAG, "onUpdateSelection()");
		super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
		currentIME().onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
	}

	@Override
	public boolean onEvaluateFullscreenMode() {
		iqlog.i(TAG, "onEvaluateFullscreenMode()");
		// The decision rests wholly with the engine and super is not asked. The Dutch and German
		// adapters always return false.
		return currentIME().onEvaluateFullscreenMode();
	}

	@Override
	public void onDisplayCompletions(CompletionInfo[] completions) {
		iqlog.i(TAG, "onDisplayCompletions()");
		currentIME().onDisplayCompletions(completions);
	}

	@Override
	public void setCandidatesViewShown(boolean shown) {
		iqlog.i(TAG, "setCandidatesViewShown() " + shown);
		super.setCandidatesViewShown(shown);
		currentIME().setCandidatesViewShown(shown);
	}

	@Override
	public void onComputeInsets(InputMethodService.Insets outInsets) {
		iqlog.i(TAG, "onComputeInsets()");
		super.onComputeInsets(outInsets);
		currentIME().onComputeInsets(outInsets);
	}

	@Override
	public void onWindowShown() {
		iqlog.i(TAG, "onWindowShown()");
		super.onWindowShown();
		currentIME().onWindowShown();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		iqlog.i(TAG, "onKeyDown() " + keyCode);
		// Keys that open the keyboard's dialogs; while no keyboard shows they stay the editor's.
		if (isInputViewShown()) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				DialogController.showShortcutMenu();
				return true;
			case KeyEvent.KEYCODE_LANGUAGE_SWITCH:
				DialogController.showIQQILanguageSwitch();
				return true;
			case KeyEvent.KEYCODE_SWITCH_CHARSET:
				DialogController.OpenInputMethodService();
				return true;
			case KeyEvent.KEYCODE_VOICE_ASSIST:
				startVoiceRecognizer();
				return true;
			case KeyEvent.KEYCODE_HELP:
				DialogController.ShowInstructionOfICM();
				return true;
			default:
				break;
			}
		}
		// While no candidates show, the D-pad first moves over the candidate bar's buttons.
		if (sCandidateViewContainer != null && sCandidateViewContainer.operatorExtraFunctionButton(keyCode, false, sCandidateViewContainer.getAppButtonIndex())
				|| currentIME().onKeyDown(keyCode, event)) {
			return true;
		}
		// Keys that neither the candidate bar nor the engine took, including the dialog keys while
		// no keyboard shows, get InputMethodService's default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		iqlog.i(TAG, "onKeyUp() " + keyCode);
		// Same order as onKeyDown, with the release flag true. Because || stops at the first true,
		// the engine never sees a key-up that the candidate bar consumed.
		if (sCandidateViewContainer != null && sCandidateViewContainer.operatorExtraFunctionButton(keyCode, true, sCandidateViewContainer.getAppButtonIndex())
				|| currentIME().onKeyUp(keyCode, event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void hideWindow() {
		iqlog.i(TAG, "hideWindow()");
		super.hideWindow();
		currentIME().hideWindow();
	}

	/**
	 * The engines ask for "IQ://circularswitch/<IMEID>" to go to the next enabled language after
	 * that one. Handwriting does not exist in this build, so its id is dropped. Any other id is a
	 * real input method.
	 */
	@Override
	public void switchInputMethod(String id) {
		iqlog.i(TAG, "switchInputMethod() " + id);
		// Trace with three languages: starting from index 1 with index 2 disabled, step 1 tries 2
		// and step 2 tries 0, which is chosen. Up to imeList.length steps are taken, so the
		// starting language is checked last and is kept when no other is enabled.
		if (id.startsWith(CIRCULAR_SWITCH)) {
			// An unknown id gives -1, so step 1 lands on index 0 and the search still covers every
			// entry, ending at the last one.
			int from = indexOfIME(id.substring(CIRCULAR_SWITCH.length()));
			for (int step = 1; step <= GlobalConfig.imeList.length; step++) {
				int next = (from + step) % GlobalConfig.imeList.length;
				if (CircularSwitch.CheckIMEEnabled(GlobalConfig.imeList[next].getIMEID())) {
					// If the enabled language found is the one already active, nothing is rebuilt.
					// If no language is enabled, the loop ends and nothing changes.
					if (next != sCurrentIMEIndex) {
						setCurrentIMEIndex(next);
						init_before_switch();
					}
					return;
				}
			}
		} else if (id.startsWith(SWITCH_TO_HANDWRITING)) {
			iqlog.i(TAG, "switchInputMethod() no handwriting input in this build");
		} else {
			super.switchInputMethod(id);
		}
	}

	/**
	 * Exact, case-sensitive match on the engine's IME id. Returns -1 when no engine has it.
	 */
	private static int indexOfIME(String imeId) {
		for (int i = 0; i < GlobalConfig.imeList.length; i++) {
			if (GlobalConfig.imeList[i].getIMEID().equals(imeId)) {
				return i;
			}
		}
		return -1;
	}

	public static View getKeyboardView() {
		return sInputView;
	}

	public static View getInputViewContainer() {
		return sInputViewContainer;
	}

	public static void showToast(Context context, String text, int duration) {
		iqlog.i(TAG, "showToast() " + text);
		Toast.makeText(context, text, duration).show();
	}

	public static int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex) {
		iqlog.i(TAG, "deleteLearnedWord()");
		return currentIME().deleteLearnedWord(SelectedString, SelectedIndex);
	}

	public static void setSelectedState(boolean selected) {
		sSelectedState = selected;
	}

	public static boolean getSelectedState() {
		return sSelectedState;
	}

	public static int getCurrentIMEIndex() {
		return sCurrentIMEIndex;
	}

	/** The choice is kept in the default preferences, so the next start opens the same language. */
	public static void setCurrentIMEIndex(int index) {
		iqlog.i(TAG, "setCurrentIMEIndex() " + index);
		sCurrentIMEIndex = index;
		// Before the service exists, the index changes only in memory and is not saved.
		if (sInstance != null) {
			PreferenceManager.getDefaultSharedPreferences(sInstance).edit()
					.putInt(sInstance.getString(R.string.com_dalviria_iqqijni_key_current_ime_index), index).commit();
		}
	}

	/**
	 * Makes the current entry the active language: its engine takes over the shared keyboard view
	 * first, because its onStartInputView does nothing without one, then rebuilds the candidate
	 * bar and restarts input on the editor.
	 */
	public static void init_before_switch() {
		iqlog.i(TAG, "init_before_switch()");
		IMEFramework ime = currentIME();
		CommonConfig.SUPPORT_FIRST_CANDIDATE_IS_TYPING = ime.FirstCandidateIsUserTyping();
		// The flag above is updated either way. The engine's view work waits until both views have
		// been created.
		if (sInputViewContainer == null || sCandidateViewContainer == null) {
			return;
		}
		ime.onCreateInputView(sInputViewContainer, sInputView);
		ime.init_before_switch(sCandidateViewContainer, sCandidateView);
	}

	public static String getImeLanguageName(String imeId) {
		// An id that is not in the list gives -1 and throws ArrayIndexOutOfBoundsException, so
		// callers must pass an id from GlobalConfig.imeList.
		return GlobalConfig.imeList[indexOfIME(imeId)].getKeyboardLanguage();
	}

	/**
	 * The hardware-keyboard layout variant of the current language (0 = its default), kept per
	 * language under the extra-keyboard-style key followed by "_" and the IME id.
	 */
	public static int getExtraKeyboardStyle() {
		// With no running service, the default variant 0 is returned.
		if (sInstance == null) {
			return 0;
		}
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(sInstance);
		String key = sInstance.getString(R.string.com_dalviria_iqqijni_key_extra_keyboard_style) + "_" + currentIME().getIMEID();
		// The value is stored as a string and parsed here, so "2" gives 2. A value that is not a
		// whole number throws NumberFormatException.
		return Integer.parseInt(settings.getString(key, "0"));
	}

	public static void MotionEvent_ACTION_UP(CharSequence SelectedString, int SelectedIndex, boolean Scrolled,
			boolean ShowingCompletions, List<CharSequence> Suggestions) {
		iqlog.i(TAG, "MotionEvent_ACTION_UP() " + SelectedString);
		currentIME().MotionEvent_ACTION_UP(SelectedString, SelectedIndex, Scrolled, ShowingCompletions, Suggestions);
	}

	public static void CandidateViewTipChangeEvent(DisplayMetrics metrics) {
		// Only logs the new size.
		iqlog.i(TAG, "CandidateViewTipChangeEvent() " + metrics.widthPixels + "x" + metrics.heightPixels);
	}

	/** The paging arrows swap when the candidate bar is laid out right to left. */
	public static boolean needReverseCandidateOnThisIME() {
		// False until the candidate bar has been created.
		return sCandidateView != null && sCandidateView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
	}

	public static void ButtonTransEvent(View ButtonTransLayout, ImageButton ButtonTrans) {
		iqlog.i(TAG, "ButtonTransEvent()");
		currentIME().ButtonTransEvent(ButtonTransLayout, ButtonTrans);
	}

	public static boolean ButtonTransViewState(View ButtonTransLayout, ImageButton ButtonTrans) {
		return currentIME().ButtonTransViewState(ButtonTransLayout, ButtonTrans);
	}

	public static void toggleTextToolbox() {
		iqlog.i(TAG, "toggleTextToolbox()");
		currentIME().toggleTextToolbox();
	}

	public static ProgramsController getProgramsController() {
		// Built lazily on first request with the service instance, then reused for later calls.
		if (sProgramsController == null) {
			sProgramsController = new ProgramsController(sInstance);
		}
		return sProgramsController;
	}

	/** Speech goes through the system recognizer; the best result is committed to the editor. */
	public static void startVoiceRecognizer() {
		iqlog.i(TAG, "startVoiceRecognizer()");
		// With no recognition service on the device, an error dialog is shown and nothing else
		// happens.
		if (!SpeechRecognizer.isRecognitionAvailable(sInstance)) {
			DialogController.showErrorVoiceSearchDialog();
			return;
		}
		// Composing text is committed and cleared first, so no composition is pending when the
		// result arrives.
		IMECommonOperator.sendCompoTextAndClearAll();
		// A new recognizer is created per call and destroyed in onResults or onError, whichever
		// runs.
		final SpeechRecognizer recognizer = SpeechRecognizer.createSpeechRecognizer(sInstance);
		recognizer.setRecognitionListener(new RecognitionListener() {
			@Override
			public void onResults(Bundle results) {
				ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
				InputConnection ic = sInstance.getCurrentInputConnection();
				if (texts != null && !texts.isEmpty() && ic != null) {
					// A newCursorPosition of 1 puts the cursor after the inserted text. Nothing is
					// committed if the list is empty or no editor is connected.
					ic.commitText(texts.get(0), 1);
				}
				recognizer.destroy();
			}

			@Override
			public void onError(int error) {
				iqlog.i(TAG, "startVoiceRecognizer() error " + error);
				recognizer.destroy();
			}

			@Override
			public void onReadyForSpeech(Bundle params) {
			}

			@Override
			public void onBeginningOfSpeech() {
			}

			@Override
			public void onRmsChanged(float rmsdB) {
			}

			@Override
			public void onBufferReceived(byte[] buffer) {
			}

			@Override
			public void onEndOfSpeech() {
			}

			@Override
			public void onPartialResults(Bundle partialResults) {
			}

			@Override
			public void onEvent(int eventType, Bundle params) {
			}
		});
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		// Only the free-form language model is set; no EXTRA_LANGUAGE is given.
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		recognizer.startListening(intent);
	}

	/**
	 * Only logs.
	 */
	public static void startHackathon() {
		iqlog.i(TAG, "startHackathon()");
	}

	/** The split keyboard is kept under the separation key, so the settings map carries it too. */
	public static void setSeparate(boolean separate) {
		iqlog.i(TAG, "setSeparate() " + separate);
		// The in-memory flag is set first, so the next gesture check in the touch listener already
		// compares against the new mode. The change is then committed to preferences.
		CommonConfig.KEYBOARD_SEPARATED = separate;
		PreferenceManager.getDefaultSharedPreferences(sInstance).edit()
				.putBoolean(sInstance.getString(R.string.iqqi_preference_key_separetion), separate).commit();
	}

	public static void resetKeyboard() {
		iqlog.i(TAG, "resetKeyboard()");
		EditorInfo attribute = sInstance.getCurrentInputEditorInfo();
		// With no editor attached, 0 is passed as the imeOptions.
		currentIME().resetKeyboard(attribute != null ? attribute.imeOptions : 0);
	}

	public static void updateSettings(HashMap<String, String> settings) {
		iqlog.i(TAG, "updateSettings()");
		// Uses the same update path as onCreate, but with a map supplied by the caller.
		IMEServiceCommonConfig.updateSettings(sInstance, settings);
	}

	public static void switchTargetIme(String imeId) {
		iqlog.i(TAG, "switchTargetIme() " + imeId);
		int index = indexOfIME(imeId);
		// An unknown id or the language already active leaves everything unchanged. Otherwise the
		// composing text is flushed while the old engine is still current, before the index
		// changes.
		if (index >= 0 && index != sCurrentIMEIndex) {
			IMECommonOperator.sendCompoTextAndClearAll();
			setCurrentIMEIndex(index);
			init_before_switch();
		}
	}
}
