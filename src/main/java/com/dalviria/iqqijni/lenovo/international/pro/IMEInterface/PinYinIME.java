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

import iqt.iqqi.inputmethod.PinYin.PinYin;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewFramework;
import iqt.iqqi.inputmethod.Resource.iqlog;

import java.util.List;

/**
 * Adapter that forwards the IMEFramework callbacks to the static PinYin engine. Most calls are
 * wrapped so that an engine exception is logged and swallowed, and the method then returns its
 * default. Calls without a wrapper let exceptions reach the caller.
 */
public class PinYinIME extends IMEFramework{
	private String TAG = "[PinYinIME]IMEFramework";
	@Override
	public void onCreate(InputMethodService service , Handler h) {
		// super.onCreate runs first in the same try, so if it throws, PinYin.onCreate is skipped
		// and the engine stays uninitialized.
		try{
			super.onCreate(service , h);
			// The engine is given this package's fixed data directory as its base path.
			PinYin.onCreate(service , "/data/data/com.dalviria.iqqijni.lenovo.international.pro" , h);
		}
		catch(Exception e){
			iqlog.i(TAG,"onCreate Excption");
			e.printStackTrace();
		}
	}

	@Override
	public void onInitializeInterface() {
	}

	@Override
	public void onFinishInputView(boolean finishingInput) {
		try{
			PinYin.onFinishInputView(finishingInput);
		}
		catch(Exception e){
			iqlog.i(TAG,"onFinishInputView Excption");
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration conf) {
		try{
			PinYin.onConfigurationChanged(conf);
		}
		catch(Exception e){
			iqlog.i(TAG,"onConfigurationChanged Excption");
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateInputView(KeyboardViewContainerFramework kbVCntnr,
			KeyboardViewFramework kbV) {
		// Returns null if the engine throws while building the view.
		View r = null;
		try{
			r = PinYin.onCreateInputView(kbVCntnr , kbV);
		}
		catch(Exception e){
			iqlog.i(TAG,"onCreateInputView Excption");
			e.printStackTrace();
		}
		return r;
	}
	
	@Override
	public View onCreateCandidatesView(CandidateViewContainerFramework VCntnr, CandidateViewFramework V)
	{
		View r = null;
		try{
			r = PinYin.onCreateCandidatesView(VCntnr , V);
		}
		catch(Exception e){
			iqlog.i(TAG,"onCreateCandidatesView Excption");
			e.printStackTrace();
		}
		return r;
	}

	@Override
	public KeyboardView getKeyboardView() {
		// Returns null if the engine throws.
		KeyboardViewFramework r = null;
		try{
			r = PinYin.getInputView();
		}
		catch(Exception e){
			iqlog.i(TAG,"getmInputView Excption");
			e.printStackTrace();
		}
		return r;
	}

	@Override
	public void onStartInputView(EditorInfo attribute, boolean restarting) {
		try{
			PinYin.onStartInputView(attribute , restarting);
		}
		catch(Exception e){
			iqlog.i(TAG,"onStartInputView Excption");
			e.printStackTrace();
		}
	}

	/**
	 * Not wrapped, so an engine exception here reaches the framework instead of being logged.
	 */
	@Override
	public void onStartInput(EditorInfo attribute, boolean restarting) {
		PinYin.onStartInput(attribute , restarting);
	}

	@Override
	public void onFinishInput() {
		try{
			PinYin.onFinishInput();
		}
		catch(Exception e){
			iqlog.i(TAG,"onFinishInput Excption");
			e.printStackTrace();
		}
	}

	@Override
	public void pickSuggestion(CharSequence suggestion) {
	}

	@Override
	public void onUpdateSelection(int oldSelStart, int oldSelEnd,int newSelStart, int newSelEnd,int candidatesStart, int candidatesEnd) {
		try{
			PinYin.onUpdateSelection(oldSelStart , oldSelEnd , newSelStart , newSelEnd , candidatesStart , candidatesEnd);
		}
		catch(Exception e){
			iqlog.i(TAG,"onUpdateSelection Excption");
			e.printStackTrace();
		}
	}

	@Override
	public void setCandidatesViewShown(boolean shown) {
	}

	@Override
	public void onDisplayCompletions(CompletionInfo[] completions) {
	}

	/**
	 * Always false, so this input method never goes full-screen.
	 */
	@Override
	public boolean onEvaluateFullscreenMode() {
		return false;
	}

	@Override
	public void onComputeInsets(InputMethodService.Insets outInsets) {
		try{
			PinYin.onComputeInsets(outInsets);
		}
		catch(Exception e){
			iqlog.i(TAG,"onComputeInsets Excption");
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On an engine exception this stays false, so the key counts as unhandled and passes on.
		boolean r = false;
		try{
			r = PinYin.onKeyDown(keyCode , event);
		}
		catch(Exception e){
			iqlog.i(TAG,"onKeyDown Excption");
			e.printStackTrace();
		}
		return r;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean r = false;
		try{
			r = PinYin.onKeyUp(keyCode , event);
		}
		catch(Exception e){
			iqlog.i(TAG,"onKeyUp Excption");
			e.printStackTrace();
		}
		return r;
	}

	@Override
	public void hideWindow() {
		try{
			PinYin.hideWindow();
		}
		catch(Exception e){
			iqlog.i(TAG,"hideWindow Excption");
			e.printStackTrace();
		}
	}

	/**
	 * These getters are not wrapped, so an engine exception reaches the caller.
	 */
	@Override
	public String getIMEID() {
		return PinYin.getIMEID();
	}

	@Override
	public int getIMENumber() {
		return PinYin.getIMENumber();
	}

	@Override
	public String getKeyboardLanguage() {
		return PinYin.getKeyboardLanguage();
	}

	@Override
	public void setShiftIconState(int state) {
	}

	@Override
	public void changeKeyboardMode() {
	}

	@Override
	public void switchInputMethod() {
	}

	@Override
	public void init_before_switch(CandidateViewContainerFramework VCntnr, CandidateViewFramework V) {
		try{
			PinYin.init_before_switch(VCntnr , V);
		}
		catch(Exception e){
			iqlog.i(TAG,"init_before_switch Excption");
			e.printStackTrace();
		}
	}

	@Override
	public String getDBPath() {
		return PinYin.getDBPath();
	}

	/**
	 * Always false, so the first candidate is never treated as the user's typing.
	 */
	@Override
	public boolean FirstCandidateIsUserTyping() {
		return false;
	}

	/**
	 * Not wrapped, so exceptions from the engine reach the caller.
	 */
	@Override
	public void MotionEvent_ACTION_UP(CharSequence SelectedString, int SelectedIndex, boolean Scrolled,
		boolean ShowingCompletions, List<CharSequence> Suggestions) {
		PinYin.MotionEvent_ACTION_UP(SelectedString, SelectedIndex ,
		Scrolled,  ShowingCompletions,  Suggestions);
	}
	
	@Override
	public boolean isExeAppendSuggestions() {
		return PinYin.isExeAppendSuggestions();
	}
	@Override
	public boolean ButtonTransViewState(View ButtonTransLayout, ImageButton ButtonTrans) {
		return PinYin.ButtonTransViewState(ButtonTransLayout, ButtonTrans);
	}
	@Override
	public void ButtonTransEvent(View ButtonTransLayout, ImageButton ButtonTrans) {
		PinYin.ButtonTransEvent(ButtonTransLayout, ButtonTrans);
	}
	/**
	 * Always false, so long presses are never consumed here.
	 */
	@Override
	public boolean onLongPress(Keyboard.Key popupKey) {
		return false;
	}
	@Override
	public void updateShiftKeyState(EditorInfo attr) {
	}
	@Override
	public void onWindowShown() {
	}

	@Override
	public int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex) {
		return PinYin.deleteLearnedWord(SelectedString,SelectedIndex);
	}

	@Override
	public void resetKeyboard(int imeOptions) {
		PinYin.resetKeyboard(imeOptions);
	}

	@Override
	public void toggleTextToolbox(){
		PinYin.getKeyboardSwitcher().toggleTextToolbox();
	}
	
	/**
	 * Always false, so no code point is treated as a pure symbol.
	 */
	@Override
	public boolean isPureSymbolChar(int primaryCode){
		return false;
	}
}
