/*
 * Drives a German and Swiss German keyboard inside a host InputMethodService through static hooks
 * that the service forwards to it. onCreate builds the candidate helper, keyboard switcher and
 * user dictionary; onCreateInputView and onCreateCandidatesView store the views; onStartInputView
 * resets per-field state and picks a keyboard mode from the editor's input type. Hardware keys
 * enter through onKeyDown and onKeyUp, which handle navigation, Enter, Shift paging and Shift plus
 * digit candidate picks, and translate other keys through keyTransfer's layout tables into
 * characters fed to the same action listener the on-screen keyboard uses. Composing text,
 * prediction flags, d-pad candidate focus and the Suggest engine live in IMECommonOperator, and
 * many methods here only forward to it. All fields are static, and onCreate must run before the
 * other hooks because they use service and the objects it creates.
 */
package iqt.iqqi.inputmethod.German;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.German.config.GermanConfig;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewFramework;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.IMEServiceInfo;
import iqt.iqqi.inputmethod.Resource.Suggest;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;

import java.util.List;

public class German {
	/**
	 * These are the character values of '\n' and ' ', passed to the action listener as key codes;
	 * they are not Android KeyEvent codes.
	 */
	public static final int KEYCODE_ENTER = 10;
	public static final int KEYCODE_SPACE = 32;
	private static final String TAG = "===German";
	
	//hard key long press threshold in seconds
	private final static double mHK_longPress_Sec = 500 / 1000.0;
	private static CandidateViewFramework mCandidateView;
	private static CandidateViewContainerFramework mCandidateViewContainer;
	
	private static boolean mSelectedGermanCandi = false;
	/**
	 * Set when a Shift key goes down and cleared on its release or by Shift/Ctrl plus Space; while
	 * it is set and the candidate strip is shown, digit keys 1 to 9 pick candidates instead of
	 * typing.
	 */
	private static boolean mShiftKeyPressed = false;
	private static boolean mCtrlKeyPressed = false;
	/**
	 * Set after Shift plus a digit has picked a candidate, so that releasing Shift only resets
	 * this flag instead of paging the candidate list.
	 */
	private static boolean mShiftWithNumSendCandidateDone = false;
	/**
	 * Index of the candidate holding d-pad focus; left and right keep it between 0 and the
	 * candidate count minus one, and every change of focus resets it to 0.
	 */
	private static int mKeyDpadIndex = 0;
	/**
	 * Start time in milliseconds of the current long-press measurement; 0 means no measurement is
	 * running.
	 */
	private static long mHK_LongPress_Begin = 0L;
	private static boolean mHKLongPress = false;
	/**
	 * True when the last key passed to keyTransfer matched one of its layout tables; Shift down
	 * clears it, so on Shift release it tells whether a character was typed while Shift was held.
	 */
	private static boolean mHaveTrans;
	private static boolean m12KEY_AutoSendSymbol = false;
	
	public static boolean isAutoSendSymbol_12KEY() {
		return m12KEY_AutoSendSymbol;
	}
	
	public static boolean setAutoSendSymbol_12KEY(boolean AutoSendSymbol) {
		return m12KEY_AutoSendSymbol = AutoSendSymbol;
	}
	
	private static KeyboardViewContainerFramework mInputViewContainer;
	private static KeyboardViewFramework mInputView;
	private static CompletionInfo[] mCompletions;
	private static GermanKeyboardActionListener mKeyboardListener;
	private static KeyboardSwitcher mKeyboardSwitcher;
	private static GermanDictionary mUserDictionary;
	 
	/**
	 * Host service stored by onCreate; nearly every other hook dereferences it.
	 */
	static private InputMethodService service;
	private static Handler h;
	
	private static GermanCandidate mGermanCandidate;
	
	public static String getIMEID(){
		return "German";
	}
	
	public static int getIMENumber(){
		return 11;
	}

	/**
	 * Layout type 0 gives the German name and 1 the Swiss one; any other value falls back to
	 * German.
	 */
	public static String getKeyboardLanguage() {
		if(GermanConfig.mHardKeyboardType == 0){
			return "German";
		}else if(GermanConfig.mHardKeyboardType == 1){
			return "German(Swiss)";
		}
		return "German";
	}

	/**
	 * Order matters: the candidate helper, switcher and dictionary must exist before the shared
	 * Suggest is configured and before any view hook runs.
	 */
	public static void onCreate(InputMethodService service, String PackagePath, Handler h) {
		
		German.service = service;
		GermanConfig.PackagePath = PackagePath;
		German.h = h;
		mGermanCandidate= new GermanCandidate(service);
		mKeyboardSwitcher = new KeyboardSwitcher(service);
		mUserDictionary = new GermanDictionary();
	
		// The Suggest comes from IMECommonOperator, so its correction mode and this dictionary are
		// set here, and the dictionary is set again in onStartInput.
		getSuggest().setCorrectionMode(getCorrectionMode());
		getSuggest().setUserDictionary(mUserDictionary);
        
		mKeyboardListener = new GermanKeyboardActionListener();
	}
	
	/**
	 * Finishing the editor's composing text commits unfinished text rather than leaving it
	 * underlined.
	 */
	public static void onFinishInputView(boolean finishingInput) {
		iqlog.i(TAG, "onFinishInputView()");
		if(service.getCurrentInputConnection() != null){
			service.getCurrentInputConnection().finishComposingText();
		}
		// Besides committing, the composing buffer and candidate strip are emptied so the next
		// field starts with nothing pending.
		getComposing().setLength(0);
		mCandidateView.clearCandidateView();
	}
	
	public static void onConfigurationChanged(Configuration conf) {
		iqlog.i(TAG, "onConfigurationChanged()");
		// Pending composition is committed on a configuration change rather than carried across
		// it.
		if (getComposing().length() > 0 ) {
			commitTyped(service.getCurrentInputConnection());
		}
	}
	
	public static View onCreateInputView(KeyboardViewContainerFramework kbVCntnr, KeyboardViewFramework kbV){
		iqlog.i(TAG, "onCreateInputView()");
		
		mInputViewContainer = kbVCntnr;
		mInputView = kbV;
		// The switcher must know the view before it clears cached keyboards and selects mode 1;
		// the listener is attached so soft-key presses reach the same handler that translated
		// hardware keys use.
		mKeyboardSwitcher.setInputView(mInputView);
		mKeyboardSwitcher.clearKeyboards();
		mInputView.setOnKeyboardActionListener(mKeyboardListener);
		mKeyboardSwitcher.setKeyboardMode(1, 0);
		
		mInputViewContainer.setVisibility(View.VISIBLE);
		
		return mInputViewContainer;
	}
	
	public static View onCreateCandidatesView(CandidateViewContainerFramework candidateViewContainer, CandidateViewFramework candidateView) {
		iqlog.i(TAG, "onCreateCandidatesView()");
		
		mCandidateViewContainer = candidateViewContainer;
		mCandidateView = candidateView;
		// onCreate must already have run, since the switcher and candidate helper are used here;
		// the helper is initialised only after the container has built its views.
		mKeyboardSwitcher.clearKeyboards();
		mCandidateViewContainer.initViews();
		
		service.setCandidatesViewShown(true);
		mGermanCandidate.initial();
		 
		return mCandidateViewContainer;
	}

	public static void onStartInput(EditorInfo attribute, boolean restarting) {
		iqlog.i(TAG, "onStartInput()");
		
		// Set again on every start because the Suggest is obtained from IMECommonOperator rather
		// than owned here.
		getSuggest().setUserDictionary(mUserDictionary);
		
		if(CommonConfig.SUPPORT_HISENSE){
			// Under this configuration flag, prediction follows whatever IMECommonOperator derives
			// from the editor attributes.
			IMECommonOperator.initPredicting(attribute);
			setPredictionOn(isPredicting());
		}
	}
	
	public static void onStartInputView(EditorInfo attribute, boolean restarting) {
		iqlog.i(TAG, "onStartInputView()");
		
		// Apart from attaching the candidates view, nothing happens until onCreateInputView has
		// stored a keyboard view.
		service.setCandidatesView(mCandidateViewContainer);
		if(mInputView != null){
			if (getComposing().length() > 0) {
				getComposing().setLength(0);
				mCandidateView.clearCandidateView();
			}
		
			// The keyboard view is fetched again from the container for the current user settings,
			// so the switcher and listener are re-bound to whichever view it returns.
			mInputView = mInputViewContainer.getInputView(CommonConfig.USER_SETTINGS);
			mKeyboardSwitcher.setInputView(mInputView);
			mKeyboardSwitcher.clearKeyboards();
			mInputView.setOnKeyboardActionListener(mKeyboardListener);
			
			// Per-field reset: a new text-entry session, prediction on, completions off and
			// dropped, an empty composing buffer and an empty suggestion strip.
			TextEntryState.newSession(service);
			setPredictionOn(true);
			setCompletionOn(false);
			mCompletions = null;
	
			mInputView.closing();
			
			getComposing().setLength(0);
			IMECommonOperator.setPredicting(false);
			
			service.setCandidatesViewShown(true);
			if (mCandidateView != null) {
				mCandidateView.setSuggestions(null, false, false, false);
			}
			
			IMECommonOperator.setAutoCorrectOn(getSuggest() != null);
	    	mInputView.setProximityCorrectionEnabled(true);
	    	
	    	if (getSuggest() != null) {
				getSuggest().setCorrectionMode(getCorrectionMode());
			}
	    	
	    	// Prediction stays on only if it was already on and the correction mode is positive;
	    	// the input-type cases below may switch it off again. Example: a correction mode of 0
	    	// turns prediction off for every field.
	    	setPredictionOn(isPredictionOn() && (getCorrectionMode() > 0));
	    	
	    	service.setInputView(mInputViewContainer);
			// The input class picks the keyboard mode: numeric and date fields also switch to the
			// symbol layout, and text variations choose among modes 1, 4 and 6 and recompute
			// shift.
			switch (attribute.inputType&InputType.TYPE_MASK_CLASS) {
				case InputType.TYPE_NULL:
					// A field whose input class and variation are both zero gets no prediction.
					if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) == 0) {
						setPredictionOn(false);
					}
					break;
				case InputType.TYPE_CLASS_DATETIME:
				case InputType.TYPE_CLASS_NUMBER:
					mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
					mKeyboardSwitcher.toggleGermanSymbols();
					break;
				case InputType.TYPE_CLASS_PHONE:
					mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
					break;
				case InputType.TYPE_CLASS_TEXT:
					mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
					((KeyboardFramwork)mInputView.getKeyboard()).setShiftIconState(0);
		    		int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
		    		// Password variations turn prediction off and unshift the keyboard.
		    		if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
		    			variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
		    			variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD ){
		    			setPredictionOn(false);
		    			mInputView.setShifted(false); 
			    	 }else if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
			    			 || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
			    	 	mKeyboardSwitcher.setKeyboardMode(4, attribute.imeOptions);
			    	 	updateShiftKeyState(attribute);
			    	 }else if (variation == InputType.TYPE_TEXT_VARIATION_URI) {
						mKeyboardSwitcher.setKeyboardMode(4, attribute.imeOptions);
						updateShiftKeyState(attribute);
		    		}else if (variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
		    			mKeyboardSwitcher.setKeyboardMode(6, attribute.imeOptions);
		    			updateShiftKeyState(attribute);
				    }else {
				    	updateShiftKeyState(attribute);
				    }
		    		// Editor-supplied completions are used only in fullscreen mode.
		    		if ((attribute.inputType&InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0){
						setCompletionOn(service.isFullscreenMode());
					}
				    break;
				default:
					mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
					((GermanKeyboard)mInputView.getKeyboard()).setShiftIconState(0);
					updateShiftKeyState(attribute);
					break;
			}
		}
	}
	
	public static void onFinishInput() { 
	}
	
	public static void hideWindow() {
	
	}
	

	public static void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
		iqlog.i(TAG, "onUpdateSelection()");
		// When text is being composed and the cursor or selection moves anywhere other than the
		// end of the composing region, the composition is abandoned: the buffer is cleared,
		// suggestions refreshed and the editor told to finish composing. Example: with the region
		// ending at 5, a tap placing the cursor at 3 takes this path, while typing that keeps both
		// ends at 5 does not.
		if (getComposing().length() > 0 && isPredicting() && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
			getComposing().setLength(0);
            setPredicting(false);
            updateSuggestions();
    		TextEntryState.reset();
    		
    		InputConnection ic = service.getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
        } else if (!isPredicting() && TextEntryState.getState() == 3) {
            TextEntryState.reset();
        }
	}

	public static void onComputeInsets(InputMethodService.Insets outInsets) {
		iqlog.i(TAG,"onComputeInsets");
		// Outside fullscreen, the app's content area is set to end at the visible top of the input
		// window.
		if(!service.isFullscreenMode()){
			outInsets.contentTopInsets = outInsets.visibleTopInsets;
		}
	}
	
	public static boolean onKeyDown(int keyCode, KeyEvent event){
		iqlog.i(TAG, "onKeyDown keyCode= "+keyCode + " event.getScanCode()= "+event.getScanCode());
		
		// Order matters: dedicated keys are handled first, then Shift plus a digit while
		// candidates are shown, then any other key is translated by keyTransfer. Returning true
		// consumes the event; false lets the host service and editor handle it.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_BACK) " + keyCode);
				// Only the first press, not repeats, is offered to the keyboard view; if the view
				// does not consume Back, d-pad focus on the candidates is dropped and the event is
				// passed on.
				if (event.getRepeatCount() == 0 && mInputView != null) {
					if (mInputView.handleBack()) {
						return true;
					}else{
						setKeyDpadMotion(false); 
					}
	 			}
				iqlog.i(TAG, "IQQI:onKeyDown return: false");
				return false;
			} 
			case KeyEvent.KEYCODE_DPAD_LEFT:{
				// With direction-key support and the keyboard visible, left and right either move
				// candidate focus or move the highlighted soft key; both are consumed.
				if(CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){
					if(getKeyDpadMotion()){
						// Clamped at 0, so repeated presses stay on the first candidate.
						if(mKeyDpadIndex > 0 ){
							mKeyDpadIndex--;
						}
						iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
						mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
						return true;
					}else{
						mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_LEFT);
						return true;
					}
				}
				
				// Without direction-key support, arrows still move candidate focus when it is
				// active, and are swallowed while composing so the editor cursor stays put;
				// otherwise they reach the editor.
				if(getKeyDpadMotion()){
					if(mKeyDpadIndex > 0 ){
						mKeyDpadIndex--;
					}
					iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
					mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
					return true;
				}else if(!(getComposing().length() == 0))
					return true;
					
				iqlog.i(TAG, "IQQI:onKeyDown return: false");
				return false;
			}
			case KeyEvent.KEYCODE_DPAD_RIGHT:{
				if(CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){
					if(getKeyDpadMotion()){
						// Stops at the last candidate: with 5 candidates the index never exceeds
						// 4.
						if(mKeyDpadIndex < mCandidateView.getContentSize()-1 ){
							mKeyDpadIndex++;
						}
						iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
						mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
						return true;
					}else{
						mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_RIGHT);
						return true;
					}
				}
			
				if(getKeyDpadMotion()){
					if(mKeyDpadIndex < mCandidateView.getContentSize()-1 ){
						mKeyDpadIndex++;
					}
					mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
					return true;
				}else if(!(getComposing().length() == 0))
					return true;
					
				iqlog.i(TAG, "IQQI:onKeyDown return: false");
				return false;
			}
			case KeyEvent.KEYCODE_DPAD_UP:{
				if(CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){
					// Up from the candidate strip drops candidate focus; with nothing being
					// composed the strip is also cleared and re-laid out, which ends the key.
					if(getKeyDpadMotion()){
						iqlog.i(TAG, "KEYCODE_DPAD_UP - getKeyDpadMotion()");
						setKeyDpadMotion(false);
						if(getComposing().length() == 0){
							mCandidateView.clear();
							mCandidateViewContainer.requestLayout();
							return true;
						}
					}
					
					// Otherwise the highlight moves up on the keyboard; a result of 0 while
					// candidates exist moves focus into the strip at index 0 and clears the
					// soft-key highlight.
					int result = mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_UP);
					if(result == 0 && mCandidateView.getContentSize() > 0){
						mInputView.cleanPressedKeyState();
						mKeyDpadIndex = 0;
						setKeyDpadMotion(true);
						mCandidateView.keyDpadMotion(0, 0);	
					}
					return true;
				}
				
				if(!(getComposing().length() == 0))
					return true;
				
				iqlog.i(TAG, "IQQI:onKeyDown return: false");
				return false;
			}
			case KeyEvent.KEYCODE_DPAD_DOWN:{
				if(CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){
					// Down leaves candidate focus the same way Up does, clearing the strip when
					// nothing is composed, but always goes on to move the soft-key highlight.
					if(getKeyDpadMotion()){
						setKeyDpadMotion(false);
						if(getComposing().length() == 0){
							mCandidateView.clear();
							mCandidateViewContainer.requestLayout();
						}
					}
					mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_DOWN);
					return true;
				}
				
				
				if(!(getComposing().length() == 0)){
					return true;
				}
				
				iqlog.i(TAG, "IQQI:onKeyDown return: false");
				return false;
			}
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER: {
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.CENTER or ENTER) " + keyCode);	
				// Pending composition is committed on Enter only when no candidate holds focus and
				// no soft key is highlighted; otherwise the key is consumed here and its action
				// happens on release in onKeyUp.
				if(getComposing().length() > 0){
					if(!getKeyDpadMotion() && (mInputView.getPressedCode() == 0)){
						IMECommonOperator.sendCompoTextAndClearAll();
						return true;
					}else{
						return true;
					}
				}
				
				// Enter reaches the editor only when there is no composition, no candidate focus
				// and no highlighted soft key.
				if((getComposing().length() == 0) && !getKeyDpadMotion() && (mInputView.getPressedCode() == 0)){
					iqlog.i(TAG, "IQQI:onKeyDown return: false");
					return false;
				}else{
					return true;
				}
			}
			case KeyEvent.KEYCODE_SHIFT_LEFT:
			case KeyEvent.KEYCODE_SHIFT_RIGHT: {//=59 & 60
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SHIFT) " + keyCode);
				// Clearing mHaveTrans starts tracking whether Shift is used to type a character;
				// onKeyUp uses that to decide whether the release pages candidates.
				mShiftKeyPressed = true;
				mHaveTrans = false;
				return true;
			}
			case KeyEvent.KEYCODE_CTRL_LEFT:
			case KeyEvent.KEYCODE_CTRL_RIGHT: {//=113 & 114
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_CTRL) " + keyCode);
				mCtrlKeyPressed = true;
				return true;
			}
			case KeyEvent.KEYCODE_ALT_LEFT:	
			case KeyEvent.KEYCODE_ALT_RIGHT: {//=57 & 58
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_ALT) " + keyCode);
				return true;
			}
			case KeyEvent.KEYCODE_SLASH: {//=76
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SLASH) " + keyCode);
				break;
			}
					
			case KeyEvent.KEYCODE_DEL: {//=67
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_DEL) " + keyCode);
				// With nothing composed, Backspace goes straight to the editor; otherwise it is
				// routed through the listener's delete so that it shortens the composing text.
				if(getComposing().length() == 0) {
					service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
					return true;
				}else{
					int []keyCodes = new int[1];
					mKeyboardListener.onKey(Keyboard.KEYCODE_DELETE, keyCodes);
					return true;
				}
			}
			case KeyEvent.KEYCODE_SPACE:{//=62
				// Shift or Ctrl with Space commits any composition and asks the service to switch
				// input method; both modifier flags are cleared here.
				if (mCtrlKeyPressed ||mShiftKeyPressed){
					mShiftKeyPressed = false;
					mCtrlKeyPressed = false;
					IMECommonOperator.sendCompoTextAndClearAll();
					service.switchInputMethod("IQ://circularswitch/German");
					return true;
				}
				
				// While composing, Space is consumed on the way down and acted on at key-up, where
				// onKeyUp passes it to the listener; otherwise a space is sent to the editor at
				// once.
				if(getComposing().length() > 0){
					return true;
				}
					
				service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SPACE);
				return true;
			}
			case KeyEvent.KEYCODE_CAPS_LOCK:{
				// Caps lock state is refreshed and the key is passed on.
				updateCapsLockState();
				iqlog.i(TAG, "IQQI:onKeyDown return: false");
				return false;
			}
		}
		
		// Shift plus a digit 1 to 9 picks the candidate at that position and refocuses the first
		// remaining candidate when the pick succeeds. With an empty candidate list each case's
		// test fails and control falls through the later cases, so the digit goes on to normal
		// translation.
		if (mShiftKeyPressed && mCandidateViewContainer.isShown()) {
			switch(keyCode) {
				case KeyEvent.KEYCODE_1:{
					if(mCandidateView.getContentSize() > 0){
						if(mCandidateView.takeCandiFromIndex(1)) setCandidateFocusOnFirst();
						mShiftWithNumSendCandidateDone = true;
						return true;
					}
				}
				case KeyEvent.KEYCODE_2:{
					if(mCandidateView.getContentSize() > 0){
						if(mCandidateView.takeCandiFromIndex(2)) setCandidateFocusOnFirst();
						mShiftWithNumSendCandidateDone = true;
						return true;
					}
				}
				case KeyEvent.KEYCODE_3:{
					if(mCandidateView.getContentSize() > 0){
						if(mCandidateView.takeCandiFromIndex(3)) setCandidateFocusOnFirst();
						mShiftWithNumSendCandidateDone = true;
						return true;
					}
				}
				case KeyEvent.KEYCODE_4:{
					if(mCandidateView.getContentSize() > 0){
						if(mCandidateView.takeCandiFromIndex(4)) setCandidateFocusOnFirst();
						mShiftWithNumSendCandidateDone = true;
						return true;
					}
				}
				case KeyEvent.KEYCODE_5:{
					if(mCandidateView.getContentSize() > 0){
						if(mCandidateView.takeCandiFromIndex(5)) setCandidateFocusOnFirst();
						mShiftWithNumSendCandidateDone = true;
						return true;
					}
				}
				case KeyEvent.KEYCODE_6:{
					if(mCandidateView.getContentSize() > 0){
						if(mCandidateView.takeCandiFromIndex(6)) setCandidateFocusOnFirst();
						mShiftWithNumSendCandidateDone = true;
						return true;
					}
				}
				case KeyEvent.KEYCODE_7:{
					if(mCandidateView.getContentSize() > 0){
						if(mCandidateView.takeCandiFromIndex(7)) setCandidateFocusOnFirst();
						mShiftWithNumSendCandidateDone = true;
						return true;
					}
					
				}
				case KeyEvent.KEYCODE_8:{
					if(mCandidateView.getContentSize() > 0){
						if(mCandidateView.takeCandiFromIndex(8)) setCandidateFocusOnFirst();
						mShiftWithNumSendCandidateDone = true;
						return true;
					}
				}
				case KeyEvent.KEYCODE_9:{
					if(mCandidateView.getContentSize() > 0){
						if(mCandidateView.takeCandiFromIndex(9)) setCandidateFocusOnFirst();
						mShiftWithNumSendCandidateDone = true;
						return true;
					}
				}
			}
		}
		
		// Physical typing refreshes caps lock and clears any soft-key highlight before the key is
		// translated.
		updateCapsLockState();
		mInputView.cleanPressedKeyState();
		int keyChar = keyTransfer(keyCode, event);
		//caps lock inverts the case of the transferred character
		if( ((event.getMetaState()&KeyEvent.META_CAPS_LOCK_ON)>0) && !event.isShiftPressed()){
			keyChar = Character.toUpperCase(keyChar);
		}else if( ((event.getMetaState()&KeyEvent.META_CAPS_LOCK_ON)>0) && event.isShiftPressed()){
			keyChar = Character.toLowerCase(keyChar);
		}
				
		// A translated key is delivered as if typed on the soft keyboard, and when candidates are
		// shown focus moves to the first one so that Enter can accept it.
		if(mHaveTrans){
			service.setCandidatesViewShown(true);
			int []keyCodes = new int[1];
			mKeyboardListener.onKey(keyChar, keyCodes);
			if(mCandidateViewContainer.isShown()) setCandidateFocusOnFirst();
			return true;
		}
		
		// A value of 0 comes from an Alt combination with no table entry and is swallowed so
		// nothing is typed; any other untranslated key is left to the system.
		if(keyChar == 0)
			return true;
		iqlog.i(TAG, "IQQI:onKeyDown return: false");
		return false;
	}
	
	public static boolean onKeyUp(int keyCode, KeyEvent event){
		iqlog.i(TAG, "onKeyUp keyCode= " + keyCode);
		int[] code = new int[1];

		// Completes what onKeyDown defers: Space while composing, Shift paging, Ctrl release, and
		// Enter acting on candidate or soft-key focus. Keys not listed here return false.
		switch(keyCode){
			case KeyEvent.KEYCODE_SPACE:{//=62
				if(getComposing().length() > 0){
					mKeyboardListener.onKey(KEYCODE_SPACE, code);
				}
				return true;
			}
			case KeyEvent.KEYCODE_SHIFT_RIGHT: { //60
				// A lone Shift tap, with no candidate pick and no character typed while it was
				// held, pages the candidate list: right Shift goes forward, left Shift goes back.
				// Every path clears mShiftKeyPressed.
				if(!mShiftWithNumSendCandidateDone && !mHaveTrans){
					if(mCandidateView.getContentSize() > 0){
						mCandidateView.toNextPage();
						mShiftKeyPressed = false;
					}else{
						iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
						mShiftKeyPressed = false;
					}
				}else{
					mShiftWithNumSendCandidateDone = false;
					mShiftKeyPressed = false;
				}
				
				return true;
			}
			case KeyEvent.KEYCODE_SHIFT_LEFT: { //59
				if(!mShiftWithNumSendCandidateDone && !mHaveTrans){
					if(mCandidateView.getContentSize() > 0){
						mCandidateView.toPrePage();
						mShiftKeyPressed = false;
					}else{
						iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
						mShiftKeyPressed = false;
					}
				}else{
					mShiftWithNumSendCandidateDone = false;
					mShiftKeyPressed = false;
				}
				
				return true;
			}
			case KeyEvent.KEYCODE_ALT_LEFT:
			case KeyEvent.KEYCODE_ALT_RIGHT: { //57 & 58
				iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_ALT) " + keyCode);
				return true;
			}
			case KeyEvent.KEYCODE_CTRL_LEFT:
			case KeyEvent.KEYCODE_CTRL_RIGHT: { //113 & 114
				iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_CTRL) " + keyCode);
				mCtrlKeyPressed = false;
				return true;
			}
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER: {
				iqlog.i(TAG,"onKeyUp(KeyEvent.KEYCODE_CENTER or ENTER) " + keyCode);
				if(CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){
					// Enter on a focused candidate hands it to autoSendFirstCandidate.
					if(getKeyDpadMotion()){
						autoSendFirstCandidate();
						return true;
					}
					
					int pressedCode = mInputView.getPressedCode();
					iqlog.i(TAG,"pressedCode= " + pressedCode);
					if(pressedCode != 0){
						// On a symbol keyboard, positive codes other than space and Enter commit
						// the key's label as text rather than its code; code -110 is handled the
						// same way on any keyboard.
						if(KeyboardSwitcher.isSymbolKeyboard() && pressedCode > 0 && pressedCode != KEYCODE_SPACE && pressedCode != KEYCODE_ENTER){
							String keylabel = mInputView.getPressedKeyLabel();
							mKeyboardListener.onText(keylabel);
							return true;
						}else if(pressedCode == -110){
							String keylabel = mInputView.getPressedKeyLabel();
							mKeyboardListener.onText(keylabel);
							return true;
						}else if(pressedCode == Keyboard.KEYCODE_SHIFT ||
								 pressedCode == Keyboard.KEYCODE_MODE_CHANGE ||
								 pressedCode == -111 ||
								 pressedCode == -555 ||
								 pressedCode == -207){
							// For these codes the highlight is cleared before the listener runs
							// and set back on the same code afterwards, so focus stays on that key
							// once the listener has acted on it.
							mInputView.cleanPressedKeyState();
						}
						
						if(pressedCode != 0){
							mKeyboardListener.onKey(pressedCode, code);
						}
							
							
						if(pressedCode == Keyboard.KEYCODE_SHIFT ||
						   pressedCode == Keyboard.KEYCODE_MODE_CHANGE ||
						   pressedCode == -111 ||
						   pressedCode == -555 ||
						   pressedCode == -207){
							mInputView.setPressedKey(pressedCode);
						}
					}else{
						iqlog.i(TAG,"IQQI:onKeyUp return: false");
						return false;
					}
					
					return true;
				}
				
				// Without direction-key support, Enter release is consumed while composing, and a
				// focused candidate is handed on as well.
				if(getComposing().length() != 0){
					if(getKeyDpadMotion()){
						autoSendFirstCandidate();
					}
					return true;
				}
				
				iqlog.i(TAG,"IQQI:onKeyUp return: false");
				return false;
			}		
			default: {
				break;
			}
		}
		
		iqlog.i(TAG,"IQQI:onKeyUp return: false");
		return false;
	}
	
	
	
	/**
	 * Gives the first candidate d-pad focus when any exist; with an empty list focus is turned off
	 * instead, so arrows and Enter act on the keyboard again.
	 */
	private static void setCandidateFocusOnFirst(){
		iqlog.i(TAG, "setCandidateFocusOnFirst");
		if(mCandidateView.getContentSize() > 0){
			mKeyDpadIndex = 0;
			setKeyDpadMotion(true);
			mCandidateView.keyDpadMotion(0, 0);	
		}else
			setKeyDpadMotion(false);
	}
	
	/**
	 * Passes mode 1 and the focused index to the candidate view (mode 0 is used elsewhere only to
	 * move focus), then resets the index to 0 and either drops focus if the list is now empty or
	 * refocuses its first entry.
	 */
	private static void autoSendFirstCandidate(){
		iqlog.i(TAG, "autoSendFirstCandidate");
		mCandidateView.keyDpadMotion(1, mKeyDpadIndex);
		mKeyDpadIndex = 0;
	
		if(mCandidateView.getContentSize() == 0){
			setKeyDpadMotion(false);
		}else if(mCandidateView.getContentSize() > 0 ){
			mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
		}else{
			setKeyDpadMotion(false);
		}
	}
	
	/**
	 * Maps a hardware key code to a character for the configured layout. oriCode and each layout's
	 * three tables are parallel 48-entry arrays, and the position of keyCode in oriCode selects
	 * the entry. Shift alone uses the shift table, Alt alone the Alt table, and no modifier or
	 * both modifiers the base table. Example: the key at position 10 gives 'a', with Shift 'A';
	 * position 14 with Alt gives the euro sign in both layouts.
	 */
	private static int keyTransfer(int keyCode, KeyEvent event){
		iqlog.i(TAG, "keyTransfer()");
		//the backslash key is told apart by its scan code
		if(keyCode == KeyEvent.KEYCODE_BACKSLASH){
			// Scan code 86 selects the entry at position 44 and any other scan code the one at
			// position 43; in the German layout these give '<' and '#' respectively.
			if(event.getScanCode() == 43){
				keyCode = 7343;
			}else if(event.getScanCode() == 86){
				keyCode = 7386;
			}else{
				keyCode = 7343;
			}
		}
		int keyValue = keyCode;
		int[] oriCode = {8, 9, 10, 11, 12, 13, 14, 15, 16, 7,
						29, 30, 31, 32, 33, 34, 35, 36, 37, 38,
						39, 40, 41, 42, 43, 44, 45, 46, 47, 48,
						49, 50, 51, 52, 53, 54, 55, 56, 74, 76,
						68, 69, 70, 7343, 7386, 71, 72, 75};
		int[] SwissGermanCode={'1',		'2',		'3',		'4',		'5',
							   '6',		'7',		'8',		'9',		'0',
							   'a',		'b',		'c',		'd',		'e',
							   'f',		'g',		'h',		'i',		'j',
							   'k',		'l',		'm',		'n',		'o',
							   'p',		'q',		'r',		's',		't',
							   'u',		'v',		'w',		'x',		'z',
							   'y',		',',		'.',		0x00f6,/*ö*/	'-',
							   0x00a7,/*§*/	'\'',		'^',		'$',		'<',
							   0x00fc,/*ü*/	0x00a8,/*¨*/	0x00e4,/*ä*/};
		
		int[] SwissGermanShiftCode={'+',		'"',		'*',		0x00e7,/*ç*/	'%',
									'&',		'/',		'(',		')',		'=',
									'A',		'B',		'C',		'D',		'E',
							   		'F',		'G',		'H',		'I',		'J',
							   		'K',		'L',		'M',		'N',		'O',
							   		'P',		'Q',		'R',		'S',		'T',
							   		'U',		'V',		'W',		'X',		'Z',
							   		'Y',		';',		':',		0x00e9,/*é*/	'_',
							   		0x00b0,/*°*/	'?',		'`',		0x00a3,/*£*/	'>',
							   		0x00e8,/*è*/	'!',		0x00e0,/*à*/};
		
		// Alt tables hold only the positions assigned below; every other entry stays 0, which
		// keyTransfer returns at once without setting mHaveTrans.
		int [] SwissGermanAltCode = new int [48];
		SwissGermanAltCode[0] = 0x00a6;//broken bar
		SwissGermanAltCode[1] = '@';
		SwissGermanAltCode[2] = '#';
		SwissGermanAltCode[3] = 0x00b0;//°
		SwissGermanAltCode[4] = 0x00a7;//§
		SwissGermanAltCode[5] = 0x00ac;//¬
		SwissGermanAltCode[6] = '|';
		SwissGermanAltCode[7] = 0x00a2;//Cent
		SwissGermanAltCode[14] = 0x20ac;//€
		SwissGermanAltCode[41] = 0x00b4;//´
		SwissGermanAltCode[42] = '~';
		SwissGermanAltCode[43] = '}';
		SwissGermanAltCode[44] = '\\';
		SwissGermanAltCode[45] = '[';
		SwissGermanAltCode[46] = ']';
		SwissGermanAltCode[47] = '{';
		
		int[] GermanCode={		'1',		'2',		'3',		'4',		'5',
								'6',		'7',		'8',		'9',		'0',
					 	  		'a',		'b',		'c',		'd',		'e',
					 	  		'f',		'g',		'h',		'i',		'j',
					 	  		'k',		'l',		'm',		'n',		'o',
					 	  		'p',		'q',		'r',		's',		't',
					 	  		'u',		'v',		'w',		'x',		'z',
					 	  		'y',		',',		'.',		0x00f6,/*ö*/	'-', 
					 	  		'^',		0x00df,/*ß*/	0x00b4,/*´*/	'#',		'<',
					 	  		0x00fc,/*ü*/	'+',		0x00e4,/*ä*/};
		
		int[] GermanShiftCode={	'!',		'"',		0x00a7,/*§*/	'$',		'%',
								'&',		'/',		'(',		')',		'=',
								'A',		'B',		'C',		'D',		'E',
								'F',		'G',		'H',		'I',		'J', 
								'K',		'L',		'M',		'N',		'O',
								'P',		'Q',		'R',		'S',		'T',
								'U',		'V',		'W',		'X',		'Z',
								'Y',		';',		':',		0x00d6,/*Ö*/	'_', 
								0x00b0,/*°*/	'?',		'`',		'\'',		'>',
								0x00dc,/*Ü*/	'*',		0x00c4,/*Ä*/};
		
		int[] GermanAltCode = new int [48];
		GermanAltCode[1] = 0x00b2;		//superscript two
		GermanAltCode[2] = 0x00b3;		//superscript three
		GermanAltCode[6] = '{';
		GermanAltCode[7] = '[';
		GermanAltCode[8] = ']';
		GermanAltCode[9] = '}';
		GermanAltCode[14] = 0x20ac;//€
		GermanAltCode[22] = 0x00b5;//µ
		GermanAltCode[26] = '@';
		GermanAltCode[41] = '\\';
		GermanAltCode[44] = '|';
		GermanAltCode[46] = '~';
		
		// Cleared before the search, so it ends up true only when keyCode is found in oriCode; a
		// layout type other than 0 or 1 still sets it while leaving keyValue as the raw key code.
		mHaveTrans = false;
		for(int i = 0; i < oriCode.length; i++){
			if(keyCode == oriCode[i]){
				if(event.isShiftPressed() && !event.isAltPressed()){
					if(GermanConfig.mHardKeyboardType == 0) keyValue = GermanShiftCode[i];
					else if(GermanConfig.mHardKeyboardType == 1) keyValue = SwissGermanShiftCode[i];
				}else if(!event.isShiftPressed() && event.isAltPressed()){
					if(GermanConfig.mHardKeyboardType == 0) keyValue = GermanAltCode[i];
					else if(GermanConfig.mHardKeyboardType == 1) keyValue = SwissGermanAltCode[i];
					if(keyValue == 0) return keyValue;
				}else{
					if(GermanConfig.mHardKeyboardType == 0) keyValue = GermanCode[i];
					else if(GermanConfig.mHardKeyboardType == 1) keyValue = SwissGermanCode[i];
				}
				mHaveTrans = true;
				break;
			}
		}
		
		return keyValue;
	}
	
	/**
	 * Prepares this mode when it is switched to: commits pending text and toggles the keyboard,
	 * rebuilds and attaches the candidate view, then asks the service to restart input and the
	 * input view with its current editor info.
	 */
	public static void init_before_switch(CandidateViewContainerFramework candidateViewContainer, CandidateViewFramework candidateView){
		iqlog.i(TAG, "init_before_switch()");
		
		changeGermanKeyboardMode();
		service.setCandidatesView(onCreateCandidatesView(candidateViewContainer,candidateView));
		service.onStartInput(null, true);
		
		service.onStartInputView(service.getCurrentInputEditorInfo(), true);
	}
	
	

	public static void pickSuggestionManually(int index, CharSequence suggestion) {
		iqlog.i(TAG, "pickSuggestionManually()");
		// When editor completions are in use and the index falls inside them, the matching
		// CompletionInfo is committed and the method returns. Otherwise the suggestion is
		// committed as text, recorded against the composing word in TextEntryState and optionally
		// followed by a space, and a typed space is recorded whether or not one was sent.
		if (isCompletionOn() && mCompletions != null && index >= 0 && index < mCompletions.length) {
			CompletionInfo ci = mCompletions[index];
			
			InputConnection ic = service.getCurrentInputConnection();
			if (ic != null) {
				ic.commitCompletion(ci);
			}
			IMECommonOperator.setCommittedLength(suggestion.length());
			if (mCandidateView != null) {
				mCandidateView.clear();
			}
			updateShiftKeyState(service.getCurrentInputEditorInfo());
			return;
		}
		
		pickSuggestion(suggestion);
        TextEntryState.acceptedSuggestion(getComposing().toString(), suggestion);
        
        // Follow it with a space
        if (CommonConfig.AUTO_SPACE) {
        	sendSpace();
        }
        
        TextEntryState.typedCharacter(' ', true);
		
	}
	
	public static void pickSuggestion(CharSequence suggestion) {
		iqlog.i(TAG, "pickSuggestion()");
		InputConnection ic = service.getCurrentInputConnection();
		if(ic!= null){
			// Double spaces are removed before committing, so "ab  cd" becomes "abcd"; the
			// recorded length is that of the stripped text when a connection exists and of the
			// original text when none does.
			suggestion = suggestion.toString().replace("  ", "");
			ic.commitText(suggestion, 1);
		}
		IMECommonOperator.setCommittedLength(suggestion.length());
		updateShiftKeyState(service.getCurrentInputEditorInfo());
        setPredicting(false);
	}
	
	private static void sendSpace() {
		iqlog.i(TAG, "sendSpace()");
		// The cast turns 32 into ' '; shift state is recomputed afterwards because the text before
		// the cursor has changed.
		service.sendKeyChar((char)KEYCODE_SPACE);
		updateShiftKeyState(service.getCurrentInputEditorInfo());
	}
	
	public static void updateShiftKeyState(EditorInfo attr){
		iqlog.i(TAG, "updateShiftKeyState()");
		IMECommonOperator.updateShiftKeyState(attr);
	}
	public static boolean preferCapitalization() {
		iqlog.i(TAG, "preferCapitalization()");
		return getWord().isCapitalized();
	}
	
	public static void commitTyped(InputConnection inputConnection) {
		iqlog.i(TAG, "commitTyped()");
		IMECommonOperator.commitTyped(inputConnection);
	}
	
	public static void updateSuggestions() {
		iqlog.i(TAG, "updateSuggestions()");
		IMECommonOperator.updateSuggestions();
	}
	
	public static boolean isPredictionOn() {
		iqlog.i(TAG, "isPredictionOn()");
		return IMECommonOperator.isPredictionOn();
	}
	
	private static void changeGermanKeyboardMode(){
		iqlog.i(TAG, "changeGermanKeyboardMode()");
		// Composing text is committed and cleared before the layout toggles; the switcher is
		// skipped if onCreate has not yet created it.
		IMECommonOperator.sendCompoTextAndClearAll();
		if(mKeyboardSwitcher != null) mKeyboardSwitcher.toggleGermanIME();
	}
	
	public static boolean isAutoCapsOnFirstLetter(){
		iqlog.i(TAG, "isAutoCapsOnFirstLetter()");
		return CommonConfig.AUTO_CAPS_ON_FIRST_LETTER;
	}
	
	/**
	 * Prediction, completion, composing, best-word and d-pad focus state are kept in
	 * IMECommonOperator; these wrappers only forward, so this class and the shared operator see
	 * the same values.
	 */
	public static void setPredictionOn(boolean predictionOn) {
		IMECommonOperator.setPredictionOn(predictionOn);
	}
	
	public static boolean isPredicting() {
		return IMECommonOperator.isPredicting();
	}
	
	public static void setPredicting(boolean predicting) {
		IMECommonOperator.setPredicting(predicting);
	}
	
	public static CharSequence getJustRevertedSeparator() {
		return IMECommonOperator.getJustRevertedSeparator();
	}
	
	
	public static void setJustRevertedSeparator(CharSequence justRevertedSeparator) {
		IMECommonOperator.setJustRevertedSeparator(justRevertedSeparator);
	}
	
	public static void setCompletionOn(boolean completionOn) {
		IMECommonOperator.setCompletionOn(completionOn);
	}
	
	public static boolean isCompletionOn() {
		return IMECommonOperator.isCompletionOn();
	}
	
	public static Suggest getSuggest() {
		return IMECommonOperator.getSuggest();
	}

	public static InputMethodService getService() {
		return service;
	}
	
	public static CandidateViewFramework getCandidateView() {
		return mCandidateView;
	}

	public static CandidateViewContainerFramework getCandidateViewContainer() {
		return mCandidateViewContainer;
	}

	public static boolean isSelectedGermanCandi() {
		return mSelectedGermanCandi;
	}

	public static void setSelectedGermanCandi(boolean selectedGermanCandi) {
		German.mSelectedGermanCandi = selectedGermanCandi;
	}
	
	public static StringBuilder getComposing() {
		return IMECommonOperator.getComposing();
	}
	
	public static void setComposing(StringBuilder composing) {
		IMECommonOperator.setComposing(composing);
	}
	
	public static WordComposer getWord() {
		return IMECommonOperator.getWord();
	}
	
	/**
	 * Tells whether a candidate currently holds d-pad focus, the switch between candidate
	 * navigation and soft-key navigation in the key handlers.
	 */
	private static boolean getKeyDpadMotion(){
		return IMECommonOperator.getKeyDpadMotion();
	}
	
	private static void setKeyDpadMotion(boolean state){
		IMECommonOperator.setKeyDpadMotion(state);
	}

	public static KeyboardViewFramework getInputView() {
		return mInputView;
	}
	
	public static KeyboardSwitcher getKeyboardSwitcher() {
		return mKeyboardSwitcher;
	}
	
	public static boolean ismAutoCorrectOn() {
		return IMECommonOperator.isAutoCorrectOn();
	}
	
	public static CharSequence getBestWord() {
		return IMECommonOperator.getBestWord();
	}
	
	public static void setBestWord(CharSequence bestWord) {
		IMECommonOperator.setBestWord(bestWord);
	}
	
	public static boolean isJustAccepted() {
		return IMECommonOperator.isJustAccepted();
	}

	public static void setJustAccepted(boolean justAccepted) {
		IMECommonOperator.setJustAccepted(justAccepted);
	}
	
	public static int getCorrectionMode() {
		return IMECommonOperator.getCorrectionMode();
	}
	
	/**
	 * Returns the Handler passed to onCreate, or null before onCreate has run.
	 */
	public static Handler handle(){
		return h;
	}
	
	public static boolean isCapsLock(){
		return IMECommonOperator.isCapsLock();
	}
	
	public static boolean isPasswordField(){
		return IMECommonOperator.isPasswordField();
	}
	
	public static String getDBPath(){
		return "/UserDB/German";
	}
	
	/**
	 * Touch release and learned-word deletion on the candidate strip are handled by the
	 * GermanCandidate created in onCreate.
	 */
	public static void MotionEvent_ACTION_UP(CharSequence SelectedString, int SelectedIndex, boolean Scrolled, boolean ShowingCompletions, List<CharSequence> Suggestions){
		mGermanCandidate.MotionEvent_ACTION_UP(SelectedString, SelectedIndex, Scrolled, ShowingCompletions, Suggestions);
	}
	
	public static int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex){
		return mGermanCandidate.deleteLearnedWord(SelectedString, SelectedIndex);
	}
	
	/**
	 * Measures a hold by polling: the first call after clearHKLongPressBegin records the time and
	 * returns false, and later calls return true once more than 0.5 seconds have passed. Example:
	 * a call 700 ms after the first gives 0.7 > 0.5 and returns true, while one at 400 ms returns
	 * false. The start time stays set until clearHKLongPressBegin is called.
	 */
	public static boolean isHKLongPress(){
		boolean ReactionTime = false;
		if(mHK_LongPress_Begin == 0L){
			mHK_LongPress_Begin = System.currentTimeMillis();
		}else{
			Long spend_time = System.currentTimeMillis() - mHK_LongPress_Begin;
			double sec = (double) spend_time.longValue() / 1000;
			iqlog.i(TAG, "   "+spend_time + "   " + sec);
			if(sec > mHK_longPress_Sec) ReactionTime = true;
		}
		return ReactionTime;
	}
	
	public static void clearHKLongPressBegin(){
		mHK_LongPress_Begin = 0L;
	}
	
	public static boolean getHKLongPress(){
		return mHKLongPress;
	}
	
	public static boolean getShiftKeyPressed(){
		return mShiftKeyPressed;
	}
	
	private static void updateCapsLockState(){
		IMECommonOperator.updateCapsLockState();
	}

	/**
	 * Shift state is recomputed after the reset, using the editor info from the service held by
	 * IMEServiceInfo.
	 */
	public static void resetKeyboard(int imeOptions) {
		getKeyboardSwitcher().resetKeyboard(imeOptions);
		German.updateShiftKeyState(IMEServiceInfo.getService().getCurrentInputEditorInfo());
	}
	
}
