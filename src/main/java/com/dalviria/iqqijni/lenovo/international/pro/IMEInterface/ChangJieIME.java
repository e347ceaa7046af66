/*
 * Connects the shared IMEFramework callbacks to the static ChangJie engine by forwarding each call
 * to the same-named static method and returning its result directly. Unlike the Brazilian and
 * Danish adapters, no call here is wrapped in a try/catch, so any exception thrown by the engine
 * reaches whoever invoked the callback. onCreate passes the service, data directory and Handler to
 * the engine. The engine also decides long-press handling and whether suggestions are appended,
 * which the other two adapters fix as constants.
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

import iqt.iqqi.inputmethod.ChangJie.ChangJie;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewFramework;

import java.util.List;

public class ChangJieIME extends IMEFramework {

	@Override
	public void onCreate(InputMethodService mContext, Handler mHandler) {	    
		super.onCreate(mContext, mHandler);		
		// The data directory is a literal path, so it must match the app package name.
		ChangJie.onCreate(mContext, "/data/data/com.dalviria.iqqijni.lenovo.international.pro", mHandler);
	}

	@Override
	public void onFinishInputView(boolean finishingInput) { 
	    ChangJie.onFinishInputView(finishingInput);
	}

	@Override
	public void onConfigurationChanged(Configuration conf) {
	    ChangJie.onConfigurationChanged(conf);
	}

	@Override
	public View onCreateInputView(KeyboardViewContainerFramework kv_container, KeyboardViewFramework kv) {
	   // The view comes straight from the engine. No null fallback is produced here, because an
	   // exception simply propagates.
	   return ChangJie.onCreateInputView(kv_container, kv);
	}
	@Override
	public View onCreateCandidatesView(CandidateViewContainerFramework candidate_container, CandidateViewFramework cv) {
	   return ChangJie.onCreateCandidatesView(candidate_container, cv);
	}

	@Override
	public KeyboardView getKeyboardView() {
	    // Returns the engine's input view directly as a KeyboardView.
	    return ChangJie.getInputView();
	}

	@Override
	public void onStartInputView(EditorInfo attribute, boolean restarting) { 
	    ChangJie.onStartInputView(attribute, restarting);
	}

	@Override
	public void onFinishInput() { 
	    ChangJie.onFinishInput();
	}

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) { 
        ChangJie.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
	}
	
    @Override
    public boolean onEvaluateFullscreenMode() { 
        // Full-screen mode is never requested.
        return false;
    }

    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        
    }

    @Override
    public void onInitializeInterface() { 

    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) { 
        // Starts the engine for the new editor. The restarting flag tells it whether this is the
        // same editor being restarted.
        ChangJie.onStartInput(attribute, restarting);
	}

    @Override
	public void setCandidatesViewShown(boolean shown) { 
	    
	}

    @Override
	public void onComputeInsets(InputMethodService.Insets outInsets) {
	    ChangJie.onComputeInsets(outInsets);
	}

    @Override
    public void onWindowShown() { 

    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The engine's answer decides whether the key is consumed. An exception propagates rather
	    // than defaulting to false.
	    return ChangJie.onKeyDown(keyCode, event);	    
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    return ChangJie.onKeyUp(keyCode, event);
	};

	@Override
	public void hideWindow() {		
	    ChangJie.hideWindow();
	}
	
	@Override
	public boolean ButtonTransViewState(View mButtonTransLayout, ImageButton mButtonTrans){
		return false;
	}
	
	@Override
	public void ButtonTransEvent(View mButtonTransLayout, ImageButton mButtonTrans) {
	    
	}
	
	@Override
	public int deleteLearnedWord(CharSequence words, int index) { 
	    return ChangJie.deleteLearnedWord(words, index);
	}

	@Override
	public boolean isPureSymbolChar(int primaryCode) {
		
		return false;
	}

	@Override
	public String getIMEID() {
	    return ChangJie.getIMEID();
	}

	@Override
	public int getIMENumber() {
	    return ChangJie.getIMENumber();
	}

	@Override
	public void init_before_switch(CandidateViewContainerFramework candidate_container, CandidateViewFramework cv) { 
	    ChangJie.init_before_switch(candidate_container, cv);
	}

	@Override
	public void resetKeyboard(int imeOptions) {
		// The reset is done by the engine's keyboard switcher, whereas the Brazilian and Danish
		// adapters call the engine's own resetKeyboard.
		ChangJie.getKeyboardSwitcher().resetKeyboard(imeOptions);
	}

	@Override
	public void switchInputMethod() {	
	}

	@Override
	public void changeKeyboardMode() {
	}
	
	@Override
	public String getDBPath() {
	    return ChangJie.getDBPath();
	}
	
	@Override
	public String getKeyboardLanguage() {
	    return ChangJie.getKeyboardLanguage();
	}

	@Override
    public void pickSuggestion(CharSequence selectString) {
	    
	}
	
	@Override
	public boolean isExeAppendSuggestions() {
		// The engine decides, whereas the other adapters always return true.
		return ChangJie.isExeAppendSuggestions();
	}
	
	@Override
	public boolean FirstCandidateIsUserTyping() {
	    // Fixed to false, so the first candidate is not treated as the user's typed text. The
	    // Brazilian and Danish adapters return true here.
	    return false;
	}

	@Override
	public void updateShiftKeyState(EditorInfo attr) { 
		
	}
	
	@Override
	public void setShiftIconState(int shiftState) {

	}
	
	@Override
	public boolean onLongPress(Keyboard.Key popupKey){
		// Long presses go to the engine, whose return value tells the caller whether the press was
		// handled.
		return ChangJie.onLongPress(popupKey);
	}

    @Override
    public void MotionEvent_ACTION_UP(CharSequence word, int index, boolean mGestureStates, boolean mCompletionOn, List<CharSequence> mSuggestions){
    	// Forwards the touch-release details and the current suggestion list unchanged.
    	ChangJie.MotionEvent_ACTION_UP(word, index, mGestureStates, mCompletionOn, mSuggestions);
    }
    
    @Override
    public void toggleTextToolbox() {
        // Toggles the text toolbox through the engine's keyboard switcher.
        ChangJie.getKeyboardSwitcher().toggleTextToolbox();
    }
}
