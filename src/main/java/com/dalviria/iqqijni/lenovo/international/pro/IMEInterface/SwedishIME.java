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

import iqt.iqqi.inputmethod.Swedish.Swedish;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewFramework;
import iqt.iqqi.inputmethod.Resource.iqlog;

import java.util.List;

/**
 * Adapter that forwards each IMEFramework callback to the static Swedish engine. Most forwards
 * catch any Exception, log it under TAG and fall back to a default: a null view, a false key
 * result, or nothing for void calls. The forwards without a try block let engine exceptions reach
 * the caller.
 */
public class SwedishIME extends IMEFramework {
	
	private String TAG = "[SwedishIME]IMEFramework";
	
	@Override
	public void onCreate(InputMethodService mContext, Handler mHandler) {	    
		try
		{
		    // super.onCreate runs first and inside the same try, so if it throws,
		    // Swedish.onCreate is skipped and the engine is not initialised.
		    super.onCreate(mContext, mHandler);
			// The engine gets the package's data directory as a fixed path string, not one taken
			// from the context.
			Swedish.onCreate(mContext, "/data/data/com.dalviria.iqqijni.lenovo.international.pro", mHandler);
		}
		catch(Exception e)
        {
            iqlog.i(TAG, "onCreate Excption");
            e.printStackTrace();
        }
	}

	@Override
	public void onFinishInputView(boolean finishingInput) { 	    
		try
		{
		    Swedish.onFinishInputView(finishingInput);
		}
		catch(Exception e)
        {
            iqlog.i(TAG, "onFinishInputView Excption");
            e.printStackTrace();
        }
	}

	@Override
	public void onConfigurationChanged(Configuration conf) {
	    try
        {
		    Swedish.onConfigurationChanged(conf);
        }
        catch(Exception e)
        {
            iqlog.i(TAG, "onConfigurationChanged Excption");
            e.printStackTrace();
        }
	}

	@Override
	public View onCreateInputView(KeyboardViewContainerFramework kv_container, KeyboardViewFramework kv) {
		// Stays null if the engine throws, so the caller then receives no input view.
		View v = null;
	    try
		{
		    v = Swedish.onCreateInputView(kv_container, kv);	   
		}
		catch(Exception e)
        {
            iqlog.i(TAG, "onCreateInputView Excption");
            e.printStackTrace();
        }
	    return v;
	}
	@Override
	public View onCreateCandidatesView(CandidateViewContainerFramework candidate_container, CandidateViewFramework cv) {
	    // Same null fallback as the input view when the engine throws.
	    View v = null;
	    try
		{
		    v = Swedish.onCreateCandidatesView(candidate_container, cv);
		}
		catch(Exception e)
        {
            iqlog.i(TAG, "onCreateCandidatesView Excption");
            e.printStackTrace();
        }
	    return v;
	}
	
	@Override
	public KeyboardView getKeyboardView() {		
		KeyboardViewFramework mInputView = null;
		try
		{
			// The engine's KeyboardViewFramework is handed out as a KeyboardView; null means the
			// engine threw.
			mInputView = Swedish.getInputView();
		}
		catch(Exception e)
        {
            iqlog.i(TAG, "getmInputView Excption");
            e.printStackTrace();
        }
	    return mInputView;
	}	

	@Override
	public void onStartInputView(EditorInfo attribute, boolean restarting) { 	    
		try
		{
		    Swedish.onStartInputView(attribute, restarting);
		}
		catch(Exception e)
        {
            iqlog.i(TAG, "onStartInputView Excption");
            e.printStackTrace();
        }
	}

	@Override
	public void onFinishInput() { 
		try
		{
			Swedish.onFinishInput();
		}
		catch(Exception e)
        {
            iqlog.i(TAG, "onFinishInput Excption");
            e.printStackTrace();
        }
	}

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) { 
        try
		{
        	Swedish.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
		}
		catch(Exception e)
        {
            iqlog.i(TAG, "onUpdateSelection Excption");
            e.printStackTrace();
        }
	}
	
    @Override
    public boolean onEvaluateFullscreenMode() { 
        // Fullscreen mode is never requested for this layout.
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
    	// Not wrapped: an engine exception here reaches the caller.
    	Swedish.onStartInput(attribute, restarting);
	}

    @Override
	public void setCandidatesViewShown(boolean shown) { 
		
	}

    @Override
	public void onComputeInsets(InputMethodService.Insets outInsets) {
    	try
		{
		    Swedish.onComputeInsets(outInsets);
		}
		catch(Exception e)
        {
            iqlog.i(TAG, "onComputeInsets Excption");
            e.printStackTrace();
        }
	}

    @Override
    public void onWindowShown() { 

    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Starts false so a key that made the engine throw is reported as not handled.
    	boolean res = false;
        try
		{
    	    res = Swedish.onKeyDown(keyCode, event);
		}
		catch(Exception e)
        {
            iqlog.i(TAG, "onKeyDown Excption");
            e.printStackTrace();
        }
	    return res;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    // Same false fallback as onKeyDown when the engine throws.
	    boolean res = false;
	    try
	    {
		    res = Swedish.onKeyUp(keyCode, event);
	    }
		catch(Exception e)
        {
            iqlog.i(TAG, "onKeyUp Excption");
            e.printStackTrace();
        }
	    return res;
	}

	@Override
	public void hideWindow() {		
	    try
		{
		    Swedish.hideWindow();
		}
		catch(Exception e)
        {
            iqlog.i(TAG, "hideWindow Excption");
            e.printStackTrace();
        }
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
		// Not wrapped; the engine's result is returned as is and its exceptions propagate.
		return Swedish.deleteLearnedWord(words, index);
	}

	@Override
	public boolean isPureSymbolChar(int primaryCode) {
		
		return false;
	}

	@Override
	public String getIMEID() {
		return Swedish.getIMEID();
	}

	@Override
	public int getIMENumber() {
		return Swedish.getIMENumber();
	}

	@Override
	public void init_before_switch(CandidateViewContainerFramework candidate_container, CandidateViewFramework cv) { 
		try
		{
			Swedish.init_before_switch(candidate_container, cv);
		}
		catch(Exception e)
        {
            iqlog.i(TAG, "init_before_switch Excption");
            e.printStackTrace();
        }
	}

	@Override
	public void resetKeyboard(int imeOptions) {
		// Not wrapped, unlike init_before_switch just above.
		Swedish.resetKeyboard(imeOptions);
	}

	@Override
	public void switchInputMethod() {	
	}

	@Override
	public void changeKeyboardMode() {
	}
	
	@Override
	public String getDBPath() {
		return Swedish.getDBPath();
	}
	
	@Override
	public String getKeyboardLanguage() {
		return Swedish.getKeyboardLanguage();
	}

	@Override
	public void pickSuggestion(CharSequence selectString) {	
		
	}
	
	@Override
	public boolean isExeAppendSuggestions() {
		
		// Fixed at true here rather than asked of the engine.
		return true;
	}
	
	@Override
	public boolean FirstCandidateIsUserTyping() {
		
		// Fixed at true; ChangJieIME returns false for the same query.
		return true;
	}

	@Override
	public void updateShiftKeyState(EditorInfo attr) { 
		
	}
	
	@Override
	public void setShiftIconState(int shiftState) { 
		
	}
	
	@Override
	public boolean onLongPress(Keyboard.Key popupKey){
		return false;
	}
	
    @Override
    public void MotionEvent_ACTION_UP(CharSequence word, int index, boolean mGestureStates, boolean mCompletionOn, List<CharSequence> mSuggestions){
    	Swedish.MotionEvent_ACTION_UP(word, index, mGestureStates, mCompletionOn, mSuggestions);
    }
	
    @Override
    public void toggleTextToolbox() {
        // Not wrapped; goes through the engine's keyboard switcher.
        Swedish.getKeyboardSwitcher().toggleTextToolbox();
    }
}
