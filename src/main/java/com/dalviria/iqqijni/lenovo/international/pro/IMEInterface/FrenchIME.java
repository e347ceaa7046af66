/*
 * Adapts the IMEFramework callbacks to the static French engine. Each override either forwards to
 * the French method of the same name, or returns a fixed answer where nothing is forwarded. Most
 * forwarding calls are wrapped in try/catch blocks that log the method name under TAG and print
 * the stack trace, so engine failures give a null view or a false handled flag instead of an
 * exception. Both input-start paths, onStartInput and onStartInputView, first copy the hardware
 * keyboard style from IMEController into FrenchConfig and only then start the engine.
 * deleteLearnedWord answers 0 without reaching the engine. onCreate must come first: it sets up
 * the base class and then the engine.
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

import com.dalviria.iqqijni.lenovo.international.pro.IMEController;

import iqt.iqqi.inputmethod.French.French;
import iqt.iqqi.inputmethod.French.config.FrenchConfig;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewFramework;
import iqt.iqqi.inputmethod.Resource.iqlog;

import java.util.List;

public class FrenchIME extends IMEFramework
{
	/**
	 * Prefix passed to iqlog.i in every catch block, so logged failures from this adapter can be
	 * told apart from those of FinnishIME.
	 */
	private String TAG = "[FrenchIME]IMEFramework";

	@Override
	public void onCreate(InputMethodService service, Handler handler)
	{
		// If super.onCreate throws, French.onCreate is skipped and the failure is only logged,
		// because both calls share this try block.
		try
		{
			super.onCreate(service, handler);
			French.onCreate(service, "/data/data/com.dalviria.iqqijni.lenovo.international.pro", handler);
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
			French.onFinishInputView(finishingInput);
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
			French.onConfigurationChanged(conf);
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
		// Remains null if the engine throws, so the caller gets a null input view.
		View View = null;
		try
		{
			View = French.onCreateInputView(kbVCntnr, kbV);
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
			View = French.onCreateCandidatesView(VCntnr, V);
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
		// The engine's KeyboardViewFramework is handed back as the framework's KeyboardView; it is
		// null when the engine call fails.
		KeyboardViewFramework mInputView = null;
		try
		{
			mInputView = French.getInputView();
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
			// The style is stored before French.onStartInputView runs, so the engine call sees the
			// current value. If getExtraKeyboardStyle throws, the engine call is skipped and only
			// a log line remains.
			FrenchConfig.mHardKeyboardType = IMEController.getExtraKeyboardStyle();
			French.onStartInputView(attribute, restarting);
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
			French.onFinishInput();
		}
		catch (Exception e)
		{
			iqlog.i(TAG, "onFinishInput Excption");
			e.printStackTrace();
		}
	}

	/**
	 * Left empty, so show and hide requests for the candidates view do not reach the engine.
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
			French.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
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
		// Fullscreen mode is declined on every call.
		return false;
	}

	@Override
	public void onComputeInsets(InputMethodService.Insets outInsets)
	{
		try
		{
			French.onComputeInsets(outInsets);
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
		// Defaults to false, so an engine exception reports the key as not handled and leaves the
		// event to the service.
		boolean handled = false;
		try
		{
			handled = French.onKeyDown(keyCode, event);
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
		// An exception during key-up likewise yields false, meaning not handled.
		boolean handled = false;
		try
		{
			handled = French.onKeyUp(keyCode, event);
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
			French.hideWindow();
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
	 * These getters have no try block, so engine exceptions propagate to the caller.
	 */
	@Override
	public String getIMEID()
	{
		return French.getIMEID();
	}

	@Override
	public int getIMENumber()
	{
		return French.getIMENumber();
	}

	@Override
	public String getKeyboardLanguage()
	{
		return French.getKeyboardLanguage();
	}

	@Override
	public void init_before_switch(CandidateViewContainerFramework VCntnr, CandidateViewFramework V)
	{
		try
		{
			French.init_before_switch(VCntnr, V);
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
		return French.getDBPath();
	}

	@Override
	public boolean FirstCandidateIsUserTyping()
	{
		// The boolean answers from here on are fixed and do not consult the engine.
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
		// Forwarded without exception handling, so an engine failure during this touch-up reaches
		// the caller.
		French.MotionEvent_ACTION_UP(SelectedString, SelectedIndex, Scrolled, ShowingCompletions, Suggestions);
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
		// Forwarded without a try block, unlike most hooks in this class.
		French.resetKeyboard(imeOptions);
	}

	@Override
	public void toggleTextToolbox()
	{
		// Assumes getKeyboardSwitcher returns a switcher; a null would throw here, and nothing in
		// this method catches it.
		French.getKeyboardSwitcher().toggleTextToolbox();
	}

	@Override
	public void onStartInput(EditorInfo attribute, boolean restarting)
	{
		try
		{
			// The same copy made in onStartInputView is repeated here, so whichever start path
			// runs first, FrenchConfig.mHardKeyboardType already holds the current style when the
			// engine is called. Unlike FinnishIME, this start path catches and logs exceptions.
			FrenchConfig.mHardKeyboardType = IMEController.getExtraKeyboardStyle();
			French.onStartInput(attribute, restarting);
		}
		catch (Exception e)
		{
			iqlog.i(TAG, "onStartInput Excption");
			e.printStackTrace();
		}
	}

	@Override
	public int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex)
	{
		// Answers 0 without calling French, so the selected string and index are not forwarded.
		return 0;
	}

	@Override
	public void updateShiftKeyState(EditorInfo attr)
	{
	}

}
