/*
 * Declares the contract each language adapter fills in: service lifecycle callbacks, view
 * creation, key handling and keyboard and suggestion queries. onCreate is the only method with a
 * body, and it only logs, so this class holds no state for its subclasses. The Greek, Hungarian
 * and Italian adapters call super.onCreate before starting their engine, inside the same try
 * block.
 */
package com.dalviria.iqqijni.lenovo.international.pro.IMEInterface;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewFramework;
import iqt.iqqi.inputmethod.Resource.iqlog;

import java.util.List;

/**
 * One language as IMEController sees it. IMEController forwards every service callback to the
 * entry of GlobalConfig.imeList that is current; each subclass passes it on to its engine.
 */
public abstract class IMEFramework
{
	/**
	 * Static and shared by every subclass, so the onCreate log below carries this tag even though
	 * each adapter also has its own instance TAG.
	 */
	private static final String TAG = "===IMEFramework";

	/**
	 * Neither the service nor the handler is stored here, so an override must pass them to its
	 * engine itself.
	 */
	public void onCreate(InputMethodService service, Handler handler)
	{
		iqlog.i(TAG, "onCreate()");
	}

	public abstract void onInitializeInterface();

	public abstract void onConfigurationChanged(Configuration conf);

	public abstract View onCreateInputView(KeyboardViewContainerFramework mInputViewContainer, KeyboardViewFramework mInputView);

	public abstract View onCreateCandidatesView(CandidateViewContainerFramework mCandidateViewContainer, CandidateViewFramework mCandidateView);

	/**
	 * The adapters above return null here when their engine throws.
	 */
	public abstract KeyboardView getKeyboardView();

	public abstract void onStartInput(EditorInfo attribute, boolean restarting);

	/**
	 * Kept apart from onStartInput; HungarianIME sets its hard keyboard style in both, before
	 * calling the engine.
	 */
	public abstract void onStartInputView(EditorInfo attribute, boolean restarting);

	public abstract void onFinishInput();

	public abstract void onFinishInputView(boolean finishingInput);

	public abstract void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd);

	public abstract boolean onEvaluateFullscreenMode();

	public abstract void onDisplayCompletions(CompletionInfo[] completions);

	public abstract void setCandidatesViewShown(boolean shown);

	public abstract void onComputeInsets(InputMethodService.Insets outInsets);

	public abstract void onWindowShown();

	/**
	 * The adapters above report false, meaning not handled, when the engine throws; onKeyUp is
	 * treated the same way.
	 */
	public abstract boolean onKeyDown(int keyCode, KeyEvent event);

	public abstract boolean onKeyUp(int keyCode, KeyEvent event);

	public abstract void hideWindow();

	public abstract boolean ButtonTransViewState(View ButtonTransLayout, ImageButton ButtonTrans);

	public abstract void ButtonTransEvent(View ButtonTransLayout, ImageButton ButtonTrans);

	public abstract int deleteLearnedWord(CharSequence SelectString, int selectindex);

	public abstract boolean isPureSymbolChar(int keyCode);

	public abstract String getIMEID();

	public abstract int getIMENumber();

	/**
	 * In the adapters above this call is wrapped in a try block and resetKeyboard is not.
	 */
	public abstract void init_before_switch(CandidateViewContainerFramework mCandidateViewContainer, CandidateViewFramework mCandidateView);

	public abstract void resetKeyboard(int imeOptions);

	public abstract void switchInputMethod();

	public abstract void changeKeyboardMode();

	public abstract String getDBPath();

	public abstract String getKeyboardLanguage();

	public abstract void pickSuggestion(CharSequence suggestion);

	/**
	 * The adapters above return a fixed true here and from FirstCandidateIsUserTyping, without
	 * asking the engine.
	 */
	public abstract boolean isExeAppendSuggestions();

	public abstract boolean FirstCandidateIsUserTyping();

	public abstract void updateShiftKeyState(EditorInfo attr);

	public abstract void setShiftIconState(int keyboardType);

	public abstract boolean onLongPress(Keyboard.Key popupKey);

	/**
	 * Overrides may rename the parameters; the adapters above call the third one mGestureStates.
	 */
	public abstract void MotionEvent_ACTION_UP(CharSequence SelectString, int Selectindex, boolean scrolled, boolean mCompletionOn, List<CharSequence> mSuggestions);

	public abstract void toggleTextToolbox();
}
