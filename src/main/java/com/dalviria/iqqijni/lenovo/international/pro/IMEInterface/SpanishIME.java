/*
 * Adapts the Spanish input engine to IMEFramework by forwarding each callback to static methods of
 * Spanish, which holds the engine state. Before delegating, both input-start paths copy
 * IMEController.getExtraKeyboardStyle() into the shared static SpanishConfig.mHardKeyboardType, so
 * the engine's configuration follows the current external keyboard style at every start. Guarded
 * calls log the method name under TAG, print the stack trace and fall back to null or false. The
 * identity, path, tap, learned-word, reset and toolbox calls are unguarded. onCreate must precede
 * the rest because it supplies the service, data directory and handler.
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

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewFramework;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Spanish.Spanish;
import iqt.iqqi.inputmethod.Spanish.config.SpanishConfig;

import java.util.List;

public class SpanishIME extends IMEFramework
{

	/**
	 * Tag for the failure log lines below; every guarded wrapper writes its exception note under
	 * this prefix.
	 */
	private String TAG = "[SpanishIME]IMEFramework";

	@Override
	public void onCreate(InputMethodService service, Handler mHandler)
	{
		try{
			// The base class is set up first; if it throws, Spanish.onCreate is skipped and the
			// engine stays uninitialised for the later calls.
			super.onCreate(service, mHandler);
			// The engine receives the app's private data directory as a literal path, together
			// with the service and handler.
			Spanish.onCreate(service, "/data/data/com.dalviria.iqqijni.lenovo.international.pro", mHandler);
		}catch (Exception e){
			iqlog.i(TAG, "onCreate Excption");
			e.printStackTrace();
		}
	}

	@Override
	public void onFinishInputView(boolean finishingInput)
	{
		try{
			Spanish.onFinishInputView(finishingInput);
		}catch (Exception e){
			iqlog.i(TAG, "onFinishInputView Excption");
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration conf)
	{
		try{
			Spanish.onConfigurationChanged(conf);
		}catch (Exception e){
			iqlog.i(TAG, "onConfigurationChanged Excption");
			e.printStackTrace();
		}
	}


	@Override
	public View onCreateInputView(KeyboardViewContainerFramework mInputViewContainer, KeyboardViewFramework mInputView)
	{
		// Stays null when the engine throws, so the caller gets no input view for that failure.
		View v = null;
		try{
			v = Spanish.onCreateInputView(mInputViewContainer, mInputView);
		}catch (Exception e){
			iqlog.i(TAG, "onCreateInputView Excption");
			e.printStackTrace();
		}
		return v;
	}

	@Override
	public View onCreateCandidatesView(CandidateViewContainerFramework mCandidateViewContainer, CandidateViewFramework mCandidateView)
	{
		View v = null;
		try{
			v = Spanish.onCreateCandidatesView(mCandidateViewContainer, mCandidateView);
		}catch (Exception e){
			iqlog.i(TAG, "onCreateCandidatesView Excption");
			e.printStackTrace();
		}
		return v;
	}

	@Override
	public KeyboardView getKeyboardView()
	{
		// KeyboardViewFramework is returned as a KeyboardView; the result is null if the engine
		// lookup throws.
		KeyboardViewFramework v = null;
		try{
			v = Spanish.getInputView();
		}catch (Exception e){
			iqlog.i(TAG, "getmInputView Excption");
			e.printStackTrace();
		}
		return v;
	}

	@Override
	public void onStartInputView(EditorInfo attribute, boolean restarting)
	{
		try{
			// The style is stored in the shared static config before the engine call, so the
			// engine sees the value current at this start. If getExtraKeyboardStyle throws, the
			// engine call is skipped. If the engine call throws, the new style has already been
			// stored.
			SpanishConfig.mHardKeyboardType = IMEController.getExtraKeyboardStyle();
			Spanish.onStartInputView(attribute, restarting);
		}catch (Exception e){
			iqlog.i(TAG, "onStartInputView Excption");
			e.printStackTrace();
		}
	}

	@Override
	public void onFinishInput()
	{
		try{
			Spanish.onFinishInput();
		}catch (Exception e){
			iqlog.i(TAG, "onFinishInput Excption");
			e.printStackTrace();
		}
	}

	@Override
	public void onUpdateSelection(int oldSelStart, int oldSelEnd,
								  int newSelStart, int newSelEnd, int candidatesStart,
								  int candidatesEnd)
	{
		try{
			Spanish.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
		}catch (Exception e){
			iqlog.i(TAG, "onUpdateSelection Excption");
			e.printStackTrace();
		}

	}

	/**
	 * Empty, so requests to show or hide the candidate strip have no effect on this engine.
	 */
	@Override
	public void setCandidatesViewShown(boolean shown)
	{

	}

	@Override
	public void onComputeInsets(InputMethodService.Insets outInsets)
	{
		try{
			Spanish.onComputeInsets(outInsets);
		}catch (Exception e){
			iqlog.i(TAG, "onComputeInsets Excption");
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// If the engine throws, the key is reported as not handled (false).
		boolean b = false;
		try{
			b = Spanish.onKeyDown(keyCode, event);
		}catch (Exception e){
			iqlog.i(TAG, "onKeyDown Excption");
			e.printStackTrace();
		}
		return b;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Same fallback as onKeyDown: a failing engine call reports the key release as not
		// handled.
		boolean b = false;
		try{
			b = Spanish.onKeyUp(keyCode, event);
		}catch (Exception e){
			iqlog.i(TAG, "onKeyUp Excption");
			e.printStackTrace();
		}
		return b;
	}

	@Override
	public void hideWindow()
	{
		try{
			Spanish.hideWindow();
		}catch (Exception e){
			iqlog.i(TAG, "hideWindow Excption");
			e.printStackTrace();
		}
	}

	@Override
	public String getIMEID()
	{
		// Unguarded, like the other identity and path getters below, so an exception here goes
		// straight to the caller.
		return Spanish.getIMEID();
	}

	@Override
	public int getIMENumber()
	{
		return Spanish.getIMENumber();
	}

	@Override
	public String getKeyboardLanguage()
	{
		return Spanish.getKeyboardLanguage();
	}

	@Override
	public void onInitializeInterface()
	{

	}

	@Override
	public void init_before_switch(CandidateViewContainerFramework mCandidateViewContainer,
			CandidateViewFramework mCandidateView) {
		try{
			Spanish.init_before_switch(mCandidateViewContainer, mCandidateView);
		}catch (Exception e){
			iqlog.i(TAG, "init_before_switch Excption");
			e.printStackTrace();
		}
	}

	@Override
	public String getDBPath()
	{
		return Spanish.getDBPath();
	}

	@Override
	public void MotionEvent_ACTION_UP(CharSequence SelectString, int Selectindex, boolean scrolled,
			boolean mCompletionOn, List<CharSequence> mSuggestions)
	{
		// Forwards a candidate tap with the chosen text, its index, the scroll flag, the
		// completion flag and the suggestion list, with no try/catch.
		Spanish.MotionEvent_ACTION_UP(SelectString, Selectindex, scrolled, mCompletionOn, mSuggestions);
	}

	@Override
	public boolean isExeAppendSuggestions()
	{
		// Fixed answer: suggestions are always appended for this engine.
		return true;
	}

	@Override
	public boolean ButtonTransViewState(View ButtonTransLayout, ImageButton ButtonTrans)
	{
		// This engine has no translate-button behaviour: the state query is always false and the
		// event handler is empty.
		return false;
	}

	@Override
	public void ButtonTransEvent(View ButtonTransLayout, ImageButton ButtonTrans)
	{

	}

	@Override
	public boolean isPureSymbolChar(int keyCode) {
		return false;
	}


	@Override
	public void onDisplayCompletions(CompletionInfo[] completions) {

	}

	@Override
	public void onWindowShown() {

	}

	@Override
	public void onStartInput(EditorInfo attribute, boolean restarting)
	{
		try{
			// Same style refresh as in onStartInputView, done again here because input can start
			// without a new input view. Here the engine call is guarded as well, so a failure is
			// logged instead of propagating.
			SpanishConfig.mHardKeyboardType = IMEController.getExtraKeyboardStyle();
			Spanish.onStartInput(attribute, restarting);
		}catch (Exception e){
			iqlog.i(TAG, "onStartInput Excption");
			e.printStackTrace();
		}

		return;
	}

	@Override
	public int deleteLearnedWord(CharSequence SelectString, int selectindex)
	{
		// Returns whatever the engine reports for removing the selected learned word; no guard.
		return Spanish.deleteLearnedWord(SelectString, selectindex);
	}

	@Override
	public void setShiftIconState(int keyboardType)
	{

	}

	@Override
	public boolean FirstCandidateIsUserTyping()
	{
		// Fixed answer: the first candidate is always treated as the user's own typing.
		return true;
	}

	@Override
	public void resetKeyboard(int imeOptions) {
		// Passes the editor's imeOptions straight to the engine; no guard.
		Spanish.resetKeyboard(imeOptions);
	}

	@Override
	public void toggleTextToolbox() {
		// Reaches through the engine's keyboard switcher to toggle the toolbox; no try/catch.
		Spanish.getKeyboardSwitcher().toggleTextToolbox();
	}

	@Override
	public boolean onLongPress(Keyboard.Key popupKey)
	{
		// Long presses are always reported as unhandled here.
		return false;
	}

	@Override
	public boolean onEvaluateFullscreenMode() {
		// Always answers false, so this engine never asks for fullscreen mode.
		return false;
	}

    @Override
    public void changeKeyboardMode()
    {

    }

	/**
	 * Empty: picking a suggestion through this hook has no effect on this engine.
	 */
	@Override
	public void pickSuggestion(CharSequence suggestion) {

	}

	@Override
	public void updateShiftKeyState(EditorInfo attr) {

	}

	@Override
	public void switchInputMethod() {

	}
}
