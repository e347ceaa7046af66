/*
 * Adapts the IMEFramework callbacks to the static Finnish engine: the hosting service calls these
 * overrides, and each one either forwards to the Finnish method of the same name or returns a
 * fixed answer. Most forwarding calls sit inside try/catch blocks that log the method name under
 * TAG and print the stack trace. Because of this, an engine failure leaves a default result (a
 * null view, or a false handled flag) instead of propagating to the service. onCreate has to run
 * before the other hooks: it sets up the base class and then gives the engine the service, a data
 * directory path and the handler. The class keeps no state of its own apart from TAG.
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

import iqt.iqqi.inputmethod.Finnish.Finnish;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewFramework;
import iqt.iqqi.inputmethod.Resource.iqlog;

import java.util.List;

public class FinnishIME extends IMEFramework
{
	/**
	 * Prefix passed to iqlog.i in every catch block, so logged failures from this adapter can be
	 * told apart from those of FrenchIME, which uses its own tag.
	 */
	private String TAG = "[FinnishIME]IMEFramework";

	@Override
	public void onCreate(InputMethodService service, Handler handler)
	{
		// super.onCreate and Finnish.onCreate share one try block, so if the base setup throws,
		// the engine is never created and the failure is only logged.
		try
		{
			super.onCreate(service, handler);
			Finnish.onCreate(service, "/data/data/com.dalviria.iqqijni.lenovo.international.pro", handler);
		}
		catch (Exception e)
		{
			iqlog.i(TAG, "onCreate Excption");
			e.printStackTrace();
		}
	}

	@Override
	public void onFinishInputView(boolean finishingInput)
	{
		try
		{
			Finnish.onFinishInputView(finishingInput);
		}
		catch (Exception e)
		{
			iqlog.i(TAG, "onFinishInputView Excption");
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration conf)
	{
		try
		{
			Finnish.onConfigurationChanged(conf);
		}
		catch (Exception e)
		{
			iqlog.i(TAG, "onConfigurationChanged Excption");
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateInputView(KeyboardViewContainerFramework kbVCntnr, KeyboardViewFramework kbV)
	{
		// Stays null when the engine throws, so the caller receives a null input view instead of
		// an exception.
		View View = null;
		try
		{
			View = Finnish.onCreateInputView(kbVCntnr, kbV);
		}
		catch (Exception e)
		{
			iqlog.i(TAG, "onCreateInputView Excption");
			e.printStackTrace();
		}
		return View;
	}

	@Override
	public View onCreateCandidatesView(CandidateViewContainerFramework VCntnr, CandidateViewFramework V)
	{
		View View = null;
		try
		{
			View = Finnish.onCreateCandidatesView(VCntnr, V);
		}
		catch (Exception e)
		{
			iqlog.i(TAG, "onCreateCandidatesView Excption");
			e.printStackTrace();
		}
		return View;
	}

	@Override
	public KeyboardView getKeyboardView()
	{
		// The engine's KeyboardViewFramework is returned as the KeyboardView the framework asks
		// for; it is null if the engine call throws.
		KeyboardViewFramework mInputView = null;
		try
		{
			mInputView = Finnish.getInputView();
		}
		catch (Exception e)
		{
			iqlog.i(TAG, "getmInputView Excption");
			e.printStackTrace();
		}
		return mInputView;
	}

	@Override
	public void onStartInputView(EditorInfo attribute, boolean restarting)
	{
		try
		{
			Finnish.onStartInputView(attribute, restarting);
		}
		catch (Exception e)
		{
			iqlog.i(TAG, "onStartInputView Excption");
			e.printStackTrace();
		}
	}

	@Override
	public void onFinishInput()
	{
		try
		{
			Finnish.onFinishInput();
		}
		catch (Exception e)
		{
			iqlog.i(TAG, "onFinishInput Excption");
			e.printStackTrace();
		}
	}

	/**
	 * Left empty, so requests to show or hide the candidates view are not passed on to the engine.
	 */
	@Override
	public void setCandidatesViewShown(boolean shown)
	{
	}

	@Override
	public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd)
	{
		try
		{
			Finnish.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
		}
		catch (Exception e)
		{
			iqlog.i(TAG, "onUpdateSelection Excption");
			e.printStackTrace();
		}
	}

	@Override
	public boolean onEvaluateFullscreenMode()
	{
		// Fullscreen mode is declined every time, whatever the orientation or engine state.
		return false;
	}

	@Override
	public void onComputeInsets(InputMethodService.Insets outInsets)
	{
		try
		{
			Finnish.onComputeInsets(outInsets);
		}
		catch (Exception e)
		{
			iqlog.i(TAG, "onComputeInsets Excption");
			e.printStackTrace();
		}
	}

	@Override
	public void onInitializeInterface()
	{
	}

	@Override
	public void onDisplayCompletions(CompletionInfo[] completions)
	{
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Starts as false, so if the engine throws, the key is reported as not handled and the
		// event is left for the service's own handling.
		boolean handled = false;
		try
		{
			handled = Finnish.onKeyDown(keyCode, event);
		}
		catch (Exception e)
		{
			iqlog.i(TAG, "onKeyDown Excption");
			e.printStackTrace();
		}
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Same default as onKeyDown: an exception means the key-up is reported as unhandled.
		boolean handled = false;
		try
		{
			handled = Finnish.onKeyUp(keyCode, event);
		}
		catch (Exception e)
		{
			iqlog.i(TAG, "onKeyUp Excption");
			e.printStackTrace();
		}
		return handled;
	}

	@Override
	public void hideWindow()
	{
		try
		{
			Finnish.hideWindow();
		}
		catch (Exception e)
		{
			iqlog.i(TAG, "hideWindow Excption");
			e.printStackTrace();
		}
	}

	@Override
	public void onWindowShown()
	{
	}

	/**
	 * The getters below call the engine without a try block, unlike the lifecycle hooks above, so
	 * any exception reaches the caller.
	 */
	@Override
	public String getIMEID()
	{
		return Finnish.getIMEID();
	}

	@Override
	public int getIMENumber()
	{
		return Finnish.getIMENumber();
	}

	@Override
	public String getKeyboardLanguage()
	{
		return Finnish.getKeyboardLanguage();
	}

	@Override
	public void init_before_switch(CandidateViewContainerFramework VCntnr, CandidateViewFramework V)
	{
		try
		{
			Finnish.init_before_switch(VCntnr, V);
		}
		catch (Exception e)
		{
			iqlog.i(TAG, "init_before_switch Excption");
			e.printStackTrace();
		}
	}

	@Override
	public String getDBPath()
	{
		return Finnish.getDBPath();
	}

	@Override
	public boolean FirstCandidateIsUserTyping()
	{
		// These boolean answers are fixed here and do not ask the engine.
		return true;
	}

	@Override
	public void changeKeyboardMode()
	{
	}

	@Override
	public void pickSuggestion(CharSequence suggestion)
	{
	}

	@Override
	public boolean isPureSymbolChar(int character)
	{
		return false;
	}

	@Override
	public void switchInputMethod()
	{
	}

	@Override
	public void setShiftIconState(int shiftState)
	{
	}

	@Override
	public boolean onLongPress(Keyboard.Key popupKey)
	{
		return false;
	}

	@Override
	public void MotionEvent_ACTION_UP(CharSequence SelectedString, int SelectedIndex, boolean Scrolled, boolean ShowingCompletions, List<CharSequence> Suggestions)
	{
		// No try block here, so an exception raised by the engine while handling this touch-up
		// propagates to the caller.
		Finnish.MotionEvent_ACTION_UP(SelectedString, SelectedIndex, Scrolled, ShowingCompletions, Suggestions);
	}

	@Override
	public boolean isExeAppendSuggestions()
	{
		return true;
	}

	@Override
	public boolean ButtonTransViewState(View ButtonTransLayout, ImageButton ButtonTrans)
	{
		return false;
	}

	@Override
	public void ButtonTransEvent(View ButtonTransLayout, ImageButton ButtonTrans)
	{
	}

	@Override
	public void resetKeyboard(int imeOptions)
	{
		// resetKeyboard, toggleTextToolbox, onStartInput and deleteLearnedWord forward without
		// exception handling, whereas onStartInputView catches and logs.
		Finnish.resetKeyboard(imeOptions);
	}

	@Override
	public void toggleTextToolbox()
	{
		// This assumes getKeyboardSwitcher returns a switcher; a null result would throw here, and
		// nothing in this method catches it.
		Finnish.getKeyboardSwitcher().toggleTextToolbox();
	}

	@Override
	public void onStartInput(EditorInfo attribute, boolean restarting)
	{
		Finnish.onStartInput(attribute, restarting);
	}

	@Override
	public int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex)
	{
		// The engine's int result is passed through unchanged.
		return Finnish.deleteLearnedWord(SelectedString, SelectedIndex);
	}

	@Override
	public void updateShiftKeyState(EditorInfo attr)
	{
	}

}
