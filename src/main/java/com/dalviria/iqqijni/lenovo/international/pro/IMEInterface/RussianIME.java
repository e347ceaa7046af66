/*
 * Adapts the Russian input engine to the IMEFramework contract by forwarding each lifecycle, view,
 * key and candidate callback to static methods of Russian, which holds the engine state rather
 * than this object. Most forwarding calls sit in a try/catch that logs the method name under TAG,
 * prints the stack trace and then returns null or false, so the host keeps running. The identity,
 * path, tap, learned-word, reset and toolbox calls have no guard and let exceptions reach the
 * caller. onCreate must run first because it hands the engine the service, data directory and
 * handler, and several hooks are empty or return fixed answers.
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
import iqt.iqqi.inputmethod.Russian.Russian;

import java.util.List;

public class RussianIME extends IMEFramework{

	/**
	 * Tag for the failure log lines below; every guarded wrapper writes its exception note under
	 * this prefix.
	 */
	private String TAG = "[RussianIME]IMEFramework";
	
	@Override
	public void onCreate(InputMethodService service, Handler mHandler) {
		try{
			// The base class is set up first; if it throws, Russian.onCreate is skipped, only the
			// log entry remains, and the engine stays uninitialised for the later calls.
			super.onCreate(service, mHandler);
			// The engine receives the app's private data directory as a literal path, together
			// with the service and handler it will use.
			Russian.onCreate(service, "/data/data/com.dalviria.iqqijni.lenovo.international.pro", mHandler);
		}catch (Exception e){
			iqlog.i(TAG, "onCreate Excption");
			e.printStackTrace();
		}
	}

	@Override
	public void onFinishInputView(boolean finishingInput) {
		try{
			Russian.onFinishInputView(finishingInput);
		}catch (Exception e){
			iqlog.i(TAG, "onFinishInputView Excption");
			e.printStackTrace();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration conf)
	{
		try{
			Russian.onConfigurationChanged(conf);
		}catch (Exception e){
			iqlog.i(TAG, "onConfigurationChanged Excption");
			e.printStackTrace();
		}
	}
	

	@Override
	public View onCreateInputView(KeyboardViewContainerFramework mInputViewContainer, KeyboardViewFramework mInputView) {
		// Stays null when the engine throws, so the caller gets no input view for that failure.
		View v = null;
		try{
			v = Russian.onCreateInputView(mInputViewContainer, mInputView);
		}catch (Exception e){
			iqlog.i(TAG, "onCreateInputView Excption");
			e.printStackTrace();
		}
		return v;
	}

	@Override
	public View onCreateCandidatesView(CandidateViewContainerFramework mCandidateViewContainer, CandidateViewFramework mCandidateView) {
		View v = null;
		try{
			v = Russian.onCreateCandidatesView(mCandidateViewContainer, mCandidateView);
		}catch (Exception e){
			iqlog.i(TAG, "onCreateCandidatesView Excption");
			e.printStackTrace();
		}
		return v;
	}

	@Override
	public KeyboardView getKeyboardView() {
		// KeyboardViewFramework is returned as a KeyboardView, so the engine's view passes
		// straight through; the result is null if the lookup throws.
		KeyboardViewFramework v = null;
		try{
			v = Russian.getInputView();
		}catch (Exception e){
			iqlog.i(TAG, "getmInputView Excption");
			e.printStackTrace();
		}
		return v;
	}

	@Override
	public void onStartInputView(EditorInfo attribute, boolean restarting) {
		try{
			Russian.onStartInputView(attribute, restarting);
		}catch (Exception e){
			iqlog.i(TAG, "onStartInputView Excption");
			e.printStackTrace();
		}
	}

	@Override
	public void onFinishInput() {
		try{
			Russian.onFinishInput();
		}catch (Exception e){
			iqlog.i(TAG, "onFinishInput Excption");
			e.printStackTrace();
		}
	}

	@Override
	public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
			int candidatesStart, int candidatesEnd) {
		try{
			Russian.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
		}catch (Exception e){
			iqlog.i(TAG, "onUpdateSelection Excption");
			e.printStackTrace();
		}
	}

	/**
	 * Empty, so requests to show or hide the candidate strip have no effect on this engine.
	 */
	@Override
	public void setCandidatesViewShown(boolean shown) {

	}

	@Override
	public void onComputeInsets(InputMethodService.Insets outInsets) {
		try{
			Russian.onComputeInsets(outInsets);
		}catch (Exception e){
			iqlog.i(TAG, "onComputeInsets Excption");
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If the engine throws, the key is reported as not handled (false).
		boolean b = false;
		try{
			b = Russian.onKeyDown(keyCode, event);
		}catch (Exception e){
			iqlog.i(TAG, "onKeyDown Excption");
			e.printStackTrace();
		}
		return b;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Same fallback as onKeyDown: a failing engine call reports the key release as not
		// handled.
		boolean b = false;
		try{
			b = Russian.onKeyUp(keyCode, event);
		}catch (Exception e){
			iqlog.i(TAG, "onKeyUp Excption");
			e.printStackTrace();
		}
		return b;
	}

	@Override
	public void hideWindow() {
		try{
			Russian.hideWindow();
		}catch (Exception e){
			iqlog.i(TAG, "hideWindow Excption");
			e.printStackTrace();
		}
	}

	@Override
	public String getIMEID() {
		// Unguarded, like the other identity and path getters below, so an exception here goes
		// straight to the caller.
		return Russian.getIMEID();
	}


	@Override
	public int getIMENumber() {
		return Russian.getIMENumber();
	}

	@Override
	public String getKeyboardLanguage() {
		return Russian.getKeyboardLanguage();
	}

	@Override
	public void onInitializeInterface() {
		
	}

	@Override
	public void init_before_switch(CandidateViewContainerFramework mCandidateViewContainer, CandidateViewFramework mCandidateView) {
		try{
			Russian.init_before_switch(mCandidateViewContainer, mCandidateView);
		}catch (Exception e){
			iqlog.i(TAG, "init_before_switch Excption");
			e.printStackTrace();
		}
	}
	
	@Override
	public String getDBPath() {
		return Russian.getDBPath();
	}	
	
	@Override
	public void MotionEvent_ACTION_UP(CharSequence SelectString, int Selectindex, boolean scrolled, boolean mCompletionOn, List<CharSequence> mSuggestions)
	{
		// Forwards a candidate tap with the chosen text, its index, the scroll flag, the
		// completion flag and the current suggestion list, with no try/catch.
		Russian.MotionEvent_ACTION_UP(SelectString, Selectindex, scrolled, mCompletionOn, mSuggestions);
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
		// event handler returns at once.
		return false;
	}
	
	@Override
	public void ButtonTransEvent(View ButtonTransLayout, ImageButton ButtonTrans)
	{
		return;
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
	public void onStartInput(EditorInfo attribute, boolean restarting) {
		// Unlike onStartInputView, this call is not guarded, so an engine failure at input start
		// propagates.
		Russian.onStartInput(attribute, restarting);
		
		return;
	}	
	
	@Override
	public int deleteLearnedWord(CharSequence SelectString, int selectindex)
	{
		// Returns whatever the engine reports for removing the selected learned word; no guard.
		return Russian.deleteLearnedWord(SelectString, selectindex);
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
		Russian.resetKeyboard(imeOptions);
	}

	@Override
	public void toggleTextToolbox() {
		// Reaches through the engine's keyboard switcher to toggle the toolbox; no try/catch.
		Russian.getKeyboardSwitcher().toggleTextToolbox();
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
