/*
 * Routes an Android input method's lifecycle callbacks and hardware key presses for a Swedish
 * keyboard through one set of static fields. onCreate builds the keyboard switcher, user
 * dictionary, candidate helper and action listener. onCreateInputView and onCreateCandidatesView
 * bind the views, and onStartInputView resets per-session state and picks a keyboard mode from the
 * editor's input type. onKeyDown turns physical keys into codes for the action listener, through
 * either a 12-key table or a QWERTY table with Shift and Alt layers, while D-pad keys move a focus
 * index over the candidate strip; onKeyUp commits the focused candidate or the highlighted soft
 * key. Composing text, prediction and suggestion state live in IMECommonOperator and are reached
 * through thin wrappers, so onCreate must run before the other callbacks.
 */
package iqt.iqqi.inputmethod.Swedish;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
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
import iqt.iqqi.inputmethod.Swedish.config.SwedishConfig;

import java.util.List;

public class Swedish {
	private static final String TAG = "===" + "Swedish";
	
	/**
	 * Character values used as key codes, both when handing Space to the listener and when a
	 * highlighted soft key's code is compared on Enter release.
	 */
	public static final int KEYCODE_SPACE = ' ';
	public static final int KEYCODE_ENTER = '\n';
	
	
	/**
	 * Every member is static, so one copy of this state is shared by the whole process; it is set
	 * in onCreate and read by nearly every other method.
	 */
	private static InputMethodService service;
	
	private static KeyboardViewContainerFramework mInputViewContainer;
	private static KeyboardViewFramework mInputView;
	private static KeyboardSwitcher mKeyboardSwitcher;
	private static CandidateViewFramework mCandidateView;
	private static CandidateViewContainerFramework mCandidateViewContainer;
	private static SwedishKeyboardActionListener mKeyboardListener;
	/**
	 * Read only by pickSuggestionManually, which checks the index against its length before use;
	 * it is reset to null at each onStartInputView.
	 */
	private static CompletionInfo[] mCompletions;
	private static Handler h;
	
	private static boolean mSelectedSwedishCandi = false ;
	
	private static SwedishDictionary mUserDictionary;

	/**
	 * Set true by the key-transfer methods when the pressed key is found in a mapping table;
	 * onKeyDown then forwards the mapped code to the listener, and Shift release only pages
	 * candidates while it is false.
	 */
	private static boolean mHaveTrans;
	private static boolean mShiftKeyPressed = false;
	private static boolean mCtrlKeyPressed = false;
	/**
	 * Set when Shift plus a digit picks a candidate, so the following Shift release skips its
	 * paging step; that release then clears it.
	 */
	private static boolean mShiftWithNumSendCandidateDone = false;
	/**
	 * Multi-tap helper for the 12-key layout; cleared at each input session and reloaded with its
	 * symbol definitions when the 12-key symbols keyboard is active.
	 */
	private static MultiType m12KEY;
	/**
	 * When true on the 12-key layout, onUpdateSelection keeps the composing text after a cursor
	 * move instead of dropping it.
	 */
	private static boolean m12KEY_AutoSendSymbol = false;
	public static boolean isAutoSendSymbol_12KEY(){return m12KEY_AutoSendSymbol;}
	public static boolean setAutoSendSymbol_12KEY(boolean flag){return m12KEY_AutoSendSymbol = flag;}
	
	private static SwedishCandidate mSwedishCandidate;
	
	/**
	 * Candidate position focused by the D-pad. Left and right keep it within 0 to candidate count
	 * minus 1, and it returns to 0 when focus enters the strip or after a commit.
	 */
	private static int mKeyDpadIndex = 0;
	
	/**
	 * Start time of the current hold in milliseconds; 0 means no hold is being timed.
	 */
	private static long mHK_LongPress_Begin = 0;
	/**
	 * Latched true by onKeyDown once a hold passes the threshold; onKeyUp clears it, except on the
	 * star key, whose release reads it first.
	 */
	private static boolean mHKLongPress = false;
	private static final double mHK_longPress_Sec = 0.5;
	
	/**
	 * Called on each key-down while the 12-key layout is active. The first call only records the
	 * start time and returns false, and a later call (an auto-repeat) returns true once more than
	 * mHK_longPress_Sec has passed.
	 */
	public static boolean isHKLongPress(){
		boolean ReactionTime = false;
		
		if(mHK_LongPress_Begin == 0){
			mHK_LongPress_Begin = System.currentTimeMillis();
		}else{
			// Example: a start time of 1000 ms and a repeat at 1600 ms give 600 ms, so sec is 0.6,
			// which exceeds 0.5 and counts as a long press.
			Long spend_time = System.currentTimeMillis() - mHK_LongPress_Begin; 
			double sec = spend_time.longValue() / (double) 1000;
			iqlog.i(TAG, "   " +spend_time + "   " + sec);
			if(sec > mHK_longPress_Sec)
				ReactionTime = true;
		}
		
		return ReactionTime;
	}
	
	/**
	 * Called at the start of every onKeyUp so that the next press starts a fresh timing.
	 */
	public static void clearHKLongPressBegin(){
		mHK_LongPress_Begin = 0;
	}
	
	public static boolean getHKLongPress(){
		return mHKLongPress;
	}
	
	public static boolean getmShiftKeyPressed(){
		return mShiftKeyPressed;
	}
	
	private static void updateCapsLockState(){
		IMECommonOperator.updateCapsLockState();
	}
	
	public static String getIMEID() {
		return "Swedish";
	}
	public static String getKeyboardLanguage() {
		return "Swedish";
	}
	public static int getIMENumber() {
		return 31;
	}
	
	///////////////////////////////////////////////////////////////////////////// Framework
	public static void onCreate(InputMethodService service, String PackagePath, Handler h) {
		iqlog.i(TAG, "onCreate()");
		
		Swedish.service = service;
		SwedishConfig.PackagePath = PackagePath;
		Swedish.h = h;
		m12KEY = new MultiType();
		mSwedishCandidate = new SwedishCandidate(service);
		
		mKeyboardSwitcher = new KeyboardSwitcher(service);
		mUserDictionary = new  SwedishDictionary();
		getSuggest().setCorrectionMode(getCorrectionMode());
		getSuggest().setUserDictionary(mUserDictionary);
		mKeyboardListener = new SwedishKeyboardActionListener();
	}
	
	public static void onFinishInputView(boolean finishingInput) {
		iqlog.i(TAG, "onFinishInputView()");
		// Finishing the active composing region commits unfinished text. The local buffer is
		// then cleared to match.
		if(service.getCurrentInputConnection() != null){
			service.getCurrentInputConnection().finishComposingText();
		}
	    getComposing().setLength(0);
		// mCandidateView is only set by onCreateCandidatesView, so this callback depends on that
		// having run.
		mCandidateView.clearCandidateView();
	}
	
	/**
	 * Composing text is committed into the editor before the configuration change, so it is not
	 * left half-entered while the views are rebuilt.
	 */
	public static void onConfigurationChanged(Configuration conf) {
		iqlog.i(TAG, "onConfigurationChanged()");
		if (getComposing().length() > 0) {commitTyped(service.getCurrentInputConnection());}
	}
	
	/**
	 * The listener is attached here so that soft-key presses on this view reach
	 * SwedishKeyboardActionListener; the view starts in keyboard mode 1 with no IME options.
	 */
	public static View onCreateInputView(KeyboardViewContainerFramework kbVCntnr, KeyboardViewFramework kbV) {
		iqlog.i(TAG, "onCreateInputView()");
		mInputViewContainer = kbVCntnr;
		mInputView = kbV;

		mKeyboardSwitcher.setInputView(mInputView);
		mKeyboardSwitcher.clearKeyboards();
		
	    mInputView.setOnKeyboardActionListener(mKeyboardListener);
		mKeyboardSwitcher.setKeyboardMode(1, 0);
		
		mInputViewContainer.setVisibility(View.VISIBLE);
		return mInputViewContainer;
	}
	
	/**
	 * Stores the candidate views, rebuilds their children, shows the strip and resets the Swedish
	 * candidate helper; the same container is returned for the service to host.
	 */
	public static View onCreateCandidatesView(CandidateViewContainerFramework VCntnr, CandidateViewFramework V) {
		iqlog.i(TAG, "onCreateCandidatesView()");

		mCandidateViewContainer = VCntnr;
		mCandidateView = V;

		mKeyboardSwitcher.clearKeyboards();
		
		mCandidateViewContainer.initViews();
		service.setCandidatesViewShown(true);
		
		mSwedishCandidate.initial();
		
		return mCandidateViewContainer;
	}
	
	/**
	 * The prediction setting is taken from the editor's attributes only under that configuration
	 * flag; otherwise the later onStartInputView decides it.
	 */
	public static void onStartInput(EditorInfo attribute, boolean restarting) {
		iqlog.i(TAG, "onStartInput()");
		getSuggest().setUserDictionary(mUserDictionary);
		if(CommonConfig.SUPPORT_HISENSE){
			IMECommonOperator.initPredicting(attribute);
			setPredictionOn(isPredicting());
		}
	}
	
    /**
     * Runs for each editor focus. It clears leftover composing text, re-fetches the input view for
     * the current user settings, resets completion, password and prediction flags, and then
     * chooses a keyboard mode from the input-type class and variation.
     */
    public static void onStartInputView(EditorInfo attribute, boolean restarting) {
		iqlog.i(TAG, "onStartInputView()");
		
		service.setCandidatesView(mCandidateViewContainer);
		if (mInputView == null) {
			return;
		}
		
		if (getComposing().length() > 0) {
			getComposing().setLength(0);
			mCandidateView.clearCandidateView();
		}
		
		if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1)
			m12KEY.MultiType_Clear();
		
		// The container may return a different view for the current settings, so the switcher and
		// the listener are re-bound to the view it returns.
		mInputView = mInputViewContainer.getInputView(CommonConfig.USER_SETTINGS);
		mKeyboardSwitcher.setInputView(mInputView);
		mKeyboardSwitcher.clearKeyboards();
		
	    mInputView.setOnKeyboardActionListener(mKeyboardListener);
		
		TextEntryState.newSession(service);
		setPredictionOn(true);
		setCompletionOn(false);
		mCompletions = null;
		setPasswordField(false);
		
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
		// Prediction survives only if it was on and the correction mode is positive; a correction
		// mode of 0 turns it off whatever was set above.
		setPredictionOn(isPredictionOn() && getCorrectionMode() > 0);
		service.setInputView(mInputViewContainer);
		// Only the class bits of inputType pick the branch; the variation bits are examined inside
		// the text branch.
		switch (attribute.inputType&InputType.TYPE_MASK_CLASS) {
			case InputType.TYPE_CLASS_TEXT:
				mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
				((KeyboardFramwork)mInputView.getKeyboard()).setShiftIconState(0);
				int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
		     	// All three password variations turn prediction off and mark the field as a
		     	// password, so nothing typed there feeds the suggester.
		     	if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
		     	    variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
		     	   variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
		     		//密码或密码可见
		     		setPredictionOn(false);
		     		setPasswordField(true);
		     		mInputView.setShifted(false);
		     	} else if (variation == InputType.TYPE_TEXT_VARIATION_URI) {
		    			//网址
		     		mKeyboardSwitcher.setKeyboardMode(4, attribute.imeOptions);
		     		mInputView.setShifted(false);
		     		updateShiftKeyState(attribute);
		     	} else if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
		     	   variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
		    			//电子邮箱
		     		mInputView.setShifted(false);
		     		updateShiftKeyState(attribute);
		     	} else if (variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
		    		//訊息
		     		mKeyboardSwitcher.setKeyboardMode(6, attribute.imeOptions);
		     		updateShiftKeyState(attribute);
		    	} else {
		     		updateShiftKeyState(attribute);
		     	}
			
				// Editor-supplied completions are enabled only when the editor asks for
				// auto-complete and the service is in fullscreen mode.
				if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
					setCompletionOn(service.isFullscreenMode());
				}
			break;

			// Number and date-time fields open keyboard mode 1 and then switch straight to its
			// symbols layer.
			case InputType.TYPE_CLASS_NUMBER:
			case InputType.TYPE_CLASS_DATETIME:
	    		mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
				mKeyboardSwitcher.toggleSwedishSymbols();
			break;
			case InputType.TYPE_CLASS_PHONE:
				mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
		        break;
		    // TYPE_NULL is 0; with no variation bits either, prediction is turned off and the
		    // keyboard mode is left unchanged.
		    case InputType.TYPE_NULL:
		    	if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) == 0) {
		    		setPredictionOn(false);
		    	}
		    	break;
			default:
				mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
				((KeyboardFramwork)mInputView.getKeyboard()).setShiftIconState(0);
				updateShiftKeyState(attribute);
		}

		// Runs after the mode switch, because only then does is12KeySymbolsKBD reflect the
		// keyboard that was just chosen.
		if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1){
			if(mKeyboardSwitcher.is12KeySymbolsKBD()){
				m12KEY.MultiType_Clear();
				m12KEY.MultiType_KeyDefine(m12KEY.mSymbols);
			}
		}
	}
    
    public static void onFinishInput() {
    }
    public static void hideWindow() {
    }
	/**
	 * When composing is active and the cursor moves off the end of the candidate span, the
	 * composing text is abandoned: the buffer is emptied, suggestions are refreshed and the
	 * editor's composing region is finished.
	 */
	public static void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
		iqlog.i(TAG, "onUpdateSelection()");
		if ((getComposing().length() > 0) && isPredicting() && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
			
        	// On the 12-key layout with auto-send symbol on, a moved cursor only clears the
        	// just-accepted flag and the composing text is kept.
        	if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1 && isAutoSendSymbol_12KEY()){
        		setJustAccepted(false);
        		return;
        	}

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
		iqlog.i(TAG, "onComputeInsets");
		if (!service.isFullscreenMode())
			outInsets.contentTopInsets = outInsets.visibleTopInsets;// 不设置设置准确高度，默认是窗体全部。
	}
	
	/**
	 * Order matters: long-press timing is updated first, then the dedicated keys in the switch,
	 * then Shift plus a digit for picking candidates, and last the translation of ordinary keys.
	 * Returning true consumes the key; returning false lets the system or the editor handle it.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		iqlog.i(TAG, "onKeyDown keyCode= "+keyCode);
		
		//HK long press
		if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1){
			// Once set, mHKLongPress stays true until the next key up clears it.
			if(isHKLongPress()){
				mHKLongPress = true;
			}
		}
		
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_BACK) " + keyCode);
				// Acts only on the first, non-repeated Back press. If the view does not consume
				// it, candidate focus is dropped and false lets the system handle Back.
				if (event.getRepeatCount() == 0 && mInputView != null) {
					if (mInputView.handleBack()) {
						return true;
					}
					setKeyDpadMotion(false);
				}
				iqlog.i(TAG, "IQQI:onKeyDown return: false");
				return false;
			case KeyEvent.KEYCODE_SLASH:
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SLASH) " + keyCode);
				break;
			case KeyEvent.KEYCODE_ALT_LEFT:
			case KeyEvent.KEYCODE_ALT_RIGHT:
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_ALT) " + keyCode);
				return true;
			case KeyEvent.KEYCODE_CTRL_LEFT:
			case KeyEvent.KEYCODE_CTRL_RIGHT:
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_CTRL) " + keyCode);
				mCtrlKeyPressed = true;
				return true;
			// With direction keys supported and the view shown, Up first leaves candidate focus
			// and, if nothing is being composed, clears the strip. Otherwise it moves the soft-key
			// highlight, and a result of 0 while candidates exist moves focus onto candidate 0.
			case KeyEvent.KEYCODE_DPAD_UP:
				if(CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){
					if(getKeyDpadMotion()){
						iqlog.i(TAG, "KEYCODE_DPAD_UP - getKeyDpadMotion()");
						setKeyDpadMotion(false);
						if(getComposing().length() == 0){
							mCandidateView.clear();
							mCandidateViewContainer.requestLayout();
							return true;
						}
					}
					int result = mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_UP);
					if(result == 0 && mCandidateView.getContentSize() > 0){
						mInputView.cleanPressedKeyState();
						mKeyDpadIndex = 0;
						setKeyDpadMotion(true);
						mCandidateView.keyDpadMotion(0, 0);
					}
					return true;
				}
				else{
					// Without direction-key support, Up is consumed only while composing, so the
					// editor can still move its cursor when the buffer is empty.
					if(getComposing().length() == 0){
						iqlog.i(TAG, "IQQI:onKeyDown return: false");
						return false;
					}
					return true;
				}
				
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if(CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){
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
				else{
					if(getComposing().length() == 0){
						iqlog.i(TAG, "IQQI:onKeyDown return: false");
						return false;
					}
					return true;
				}
				
			// Left while focus is on the candidates steps back one position and stops at 0; for
			// example, index 2 becomes 1 and index 0 stays 0.
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if(CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){
					if(getKeyDpadMotion()){
						if(mKeyDpadIndex > 0)
							mKeyDpadIndex--;
						iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
						mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
						return true;
					}
					mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_LEFT);
					return true;
				}
				else{
					if(getKeyDpadMotion()){
						if(mKeyDpadIndex > 0)
						mKeyDpadIndex--;
						iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
						mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
						return true;
					}
					if(getComposing().length() == 0){
						iqlog.i(TAG, "IQQI:onKeyDown return: false");
						return false;
					}
					return true;
				}
				
			// Right stops at the last candidate; with 5 candidates the index can rise to 4 at
			// most.
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if(CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){
					if(getKeyDpadMotion()){
						if(mKeyDpadIndex < mCandidateView.getContentSize() - 1)
							mKeyDpadIndex++;
						iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
						mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
						return true;
					}
					mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_RIGHT);
					return true;
				}
				else{
					if(getKeyDpadMotion()){
						if(mKeyDpadIndex < mCandidateView.getContentSize() - 1)
							mKeyDpadIndex++ ;
						mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
						return true;
					}
					if(getComposing().length() == 0){
						iqlog.i(TAG, "IQQI:onKeyDown return: false");
						return false;
					}
					return true;
				}
				
			case KeyEvent.KEYCODE_CAPS_LOCK:
				// Caps Lock state is refreshed, but false is returned so the system also sees the
				// key.
				updateCapsLockState();
				iqlog.i(TAG, "IQQI:onKeyDown return: false");
				return false;
			case KeyEvent.KEYCODE_SHIFT_LEFT:
			case KeyEvent.KEYCODE_SHIFT_RIGHT:
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SHIFT) " + keyCode);
				mShiftKeyPressed = true;
				// Clearing mHaveTrans here lets a bare Shift release page the candidates, unless a
				// translated key is typed while Shift is held.
				mHaveTrans = false;
				return true;

			// With an empty buffer, a real delete is sent to the editor; otherwise code -5 goes to
			// the listener, which works on the composing text.
			case KeyEvent.KEYCODE_DEL: {
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_DEL) " + keyCode);
				if (getComposing().length() == 0) {
					service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
					return true;
				}
				int[] code = new int[1];
				mKeyboardListener.onKey(-5, code);
				return true;
			}
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.CENTER or ENTER) " + keyCode);
				
				// With composing text, no candidate focus and no soft key highlighted, Enter sends
				// the composing text and clears it. With an empty buffer it returns false so the
				// editor receives Enter; every other case is consumed here and handled on release.
				if(getComposing().length() > 0 && !getKeyDpadMotion() && mInputView.getPressedCode() == 0){
					IMECommonOperator.sendCompoTextAndClearAll();
					return true;
				}
				
				if(getComposing().length() == 0 && !getKeyDpadMotion() && mInputView.getPressedCode() == 0){
					iqlog.i(TAG, "IQQI:onKeyDown return: false");
					return false;
				}
				
				return true;

			// A plain Space with an empty buffer is sent straight to the editor. With composing
			// text it is consumed here, and onKeyUp passes it to the listener.
			case KeyEvent.KEYCODE_SPACE:
				if (!mCtrlKeyPressed && !mShiftKeyPressed) {
					if (getComposing().length() <= 0) {
						service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SPACE);
					}
					return true;
				}
				// Ctrl or Shift with Space switches to the next input method
				mShiftKeyPressed = false;
				mCtrlKeyPressed = false;
				IMECommonOperator.sendCompoTextAndClearAll();
				service.switchInputMethod("IQ://circularswitch/Swedish");
				return true;
		}
		
		// While Shift is held and the candidate strip is shown, digit keys 1 to 9 pick a
		// candidate. KEYCODE_1 is 8 in Android, so keyCode - 7 gives 1 for the 1 key and 9 for the
		// 9 key.
		if(mShiftKeyPressed && mCandidateViewContainer.isShown()){//滾多頁候選時會直接接受候選字。
			switch(keyCode) {
				case KeyEvent.KEYCODE_1:
				case KeyEvent.KEYCODE_2:
				case KeyEvent.KEYCODE_3:
				case KeyEvent.KEYCODE_4:
				case KeyEvent.KEYCODE_5:
				case KeyEvent.KEYCODE_6:
				case KeyEvent.KEYCODE_7:
				case KeyEvent.KEYCODE_8:
				case KeyEvent.KEYCODE_9:
					if(mCandidateView.getContentSize() > 0){
						if(mCandidateView.takeCandiFromIndex(keyCode - 7))
							setCandidateFocusOnFirst();
						
						mShiftWithNumSendCandidateDone = true;
						return true;
					}
					// With no candidates, the digit falls through to the ordinary key translation
					// below.
					break;
			}
		}
		int qwertyChar;
		
		// Caps state and the soft-key highlight are cleared before translation, so a hardware key
		// never commits a stale highlighted soft key.
		updateCapsLockState();
		mInputView.cleanPressedKeyState();
		if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1){
			qwertyChar = keyTransfer_12KEY(keyCode);
		}else{
			qwertyChar = keyTransfer_QWERTY(keyCode, event);
		}
		// Caps Lock inverts Shift: Caps Lock alone upper-cases the mapped character, and Caps Lock
		// with Shift lower-cases it, undoing the shifted table entry.
		if((event.getMetaState() & KeyEvent.META_CAPS_LOCK_ON ) > 0 && !event.isShiftPressed()){
			qwertyChar = Character.toUpperCase(qwertyChar);
		}else if((event.getMetaState() & KeyEvent.META_CAPS_LOCK_ON ) > 0 && event.isShiftPressed()){
			qwertyChar = Character.toLowerCase(qwertyChar);
		}
		
		// Only keys found in a mapping table reach the listener. Afterwards, focus returns to the
		// first candidate so the D-pad and Enter act on the new suggestions.
		if(mHaveTrans){
			service.setCandidatesViewShown(true);// Make sure candidates are always displayed
			
			// 17 is what the 12-key table gives the star key. A short press is consumed with
			// nothing sent, because star acts on release; once the hold has latched a long press,
			// -123 is sent instead.
			if(qwertyChar == 17){
				if(!mHKLongPress){
					return true;
				}else{
					qwertyChar = -123;
				}
			}
			
			int[] code1 = new int[1];
			mKeyboardListener.onKey(qwertyChar, code1);
			
			if (mCandidateViewContainer.isShown()) {
				setCandidateFocusOnFirst();
			}
			return true;
		}else if (qwertyChar == 0) {
			return true;
		}
		
		iqlog.i(TAG, "IQQI:onKeyDown return: false");
		return false;
	}

	/**
	 * Restarts long-press timing on every release. The latched flag is kept for the star key so
	 * that its case below can tell a short press from a long one.
	 */
	public static boolean onKeyUp(int keyCode, KeyEvent event) {
		iqlog.i(TAG, "onKeyUp keyCode= "+keyCode);
		clearHKLongPressBegin();
		if(keyCode != KeyEvent.KEYCODE_STAR)
			mHKLongPress = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_STAR:
				// A short star press sends -1 to the listener, except on the 12-key symbols
				// keyboard; either way, the latch is then cleared.
				if(!mHKLongPress && !mKeyboardSwitcher.is12KeySymbolsKBD()){
					int[] code = new int[1];
					mKeyboardListener.onKey(-1, code);
				}
				mHKLongPress = false;
				return true;
			case KeyEvent.KEYCODE_ALT_LEFT:
			case KeyEvent.KEYCODE_ALT_RIGHT:
				iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_ALT) " + keyCode);
				return true;
			case KeyEvent.KEYCODE_CTRL_LEFT:
			case KeyEvent.KEYCODE_CTRL_RIGHT:
				iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_CTRL) " + keyCode);
				mCtrlKeyPressed = false;
				return true;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				iqlog.i(TAG, "onKeyUp(KeyEvent.KEYCODE_CENTER or ENTER) " + keyCode);
				
				// With direction keys supported, Enter release commits the focused candidate if
				// there is one; otherwise it activates the highlighted soft key, and with no
				// highlight it returns false so the editor gets Enter.
				if(CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){
					if(getKeyDpadMotion()){
						autoSendFirstCandidate();
						return true;
					}
					
					int pressedCode = mInputView.getPressedCode();
					iqlog.i(TAG, "pressedCode= " + pressedCode);
					if(pressedCode != 0){
						// On a symbol keyboard, a highlighted printable key other than Space or
						// Enter is sent as its label text rather than as a key code; code -110 is
						// handled the same way.
						if(BaseKeyboardSwitcher.isSymbolKeyboard() && (pressedCode > 0) && (pressedCode != KEYCODE_SPACE) && (pressedCode != KEYCODE_ENTER)){
							String keylabel = mInputView.getPressedKeyLabel();
							mKeyboardListener.onText(keylabel);
							return true;
						}
						
						if(pressedCode == -110){
							String keylabel = mInputView.getPressedKeyLabel();
							mKeyboardListener.onText(keylabel);
							return true;
						}
						
						// For these four codes the highlight is removed before the listener runs
						// and put back on the same code afterwards, so it survives whatever the
						// listener does to the keyboard.
						if(pressedCode == -1 || pressedCode == -2 || pressedCode == -111 || pressedCode == -555){
							mInputView.cleanPressedKeyState();
						}
						int[] pressedKey = new int[1];
						if(pressedCode != 0){
							// Code -1003 first sends a right-Shift down and up to the editor, then
							// is passed to the listener like any other code.
							if(pressedCode == -1003)
								service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SHIFT_RIGHT);
							
							mKeyboardListener.onKey(pressedCode, pressedKey);
						}
						
						if(pressedCode == -1 || pressedCode == -2 || pressedCode == -111 || pressedCode == -555){
							mInputView.setPressedKey(pressedCode);
						}
					}
					else{
						iqlog.i(TAG, "IQQI:onKeyUp return: false");
						return false;
					}	
				}
				else{
					// Without direction-key support, Enter release returns false on an empty
					// buffer; otherwise it commits the focused candidate, if any, and is consumed.
					if (getComposing().length() == 0) {
						iqlog.i(TAG, "IQQI:onKeyUp return: false");
						return false;
					}else{
						if(getKeyDpadMotion()){
							autoSendFirstCandidate();
						}
					}
				}
				
				return true;
			// A Shift tap with nothing typed during the hold pages the candidate strip: left Shift
			// goes to the previous page and right Shift to the next. After a Shift-plus-digit pick
			// or a translated key, the release only resets the flags.
			case KeyEvent.KEYCODE_SHIFT_LEFT:
				if(!mShiftWithNumSendCandidateDone && !mHaveTrans){
					if(mCandidateView.getContentSize() > 0){	// Shift key with 滾動候選
						mCandidateView.toPrePage();
						mShiftKeyPressed = false;
						return true;
					}else{
						iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
						mShiftKeyPressed = false;
						return true;
					}
				}
				mShiftWithNumSendCandidateDone = false;
				mShiftKeyPressed = false;
				return true;
			case KeyEvent.KEYCODE_SHIFT_RIGHT:
				if(!mShiftWithNumSendCandidateDone && !mHaveTrans){
					if(mCandidateView.getContentSize() > 0){	// Shift key with 滾動候選
						mCandidateView.toNextPage();
						mShiftKeyPressed = false;
						return true;
					}else{
						iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
						mShiftKeyPressed = false;
						return true;
					}
				}
				mShiftWithNumSendCandidateDone = false;
				mShiftKeyPressed = false;
				return true;
			// The Space press deferred from onKeyDown is delivered here as the space code, and
			// only while composing text exists.
			case KeyEvent.KEYCODE_SPACE:
				if (getComposing().length() > 0) {
					int[] code = new int[1] ;	
					mKeyboardListener.onKey(Swedish.KEYCODE_SPACE, code);
				}
				return true;
		}
		iqlog.i(TAG, "IQQI:onKeyUp return: false");
		return false;
	}
	
	/**
	 * Commits the candidate at the current focus index, which need not be the first, then resets
	 * the index. If candidates remain, focus moves to the first; otherwise candidate focus is
	 * turned off.
	 */
	private static void autoSendFirstCandidate(){
		iqlog.i(TAG, "autoSendFirstCandidate");
		mCandidateView.keyDpadMotion(1, mKeyDpadIndex);
		mKeyDpadIndex = 0;
		
		if(mCandidateView.getContentSize() == 0){
			setKeyDpadMotion(false);
		}else if(mCandidateView.getContentSize() > 0){
			mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
		}else{
			setKeyDpadMotion(false);
		}
	}
	
	/**
	 * Puts D-pad focus on candidate 0 when the strip has content; with an empty strip it turns
	 * candidate focus off, so Enter and the arrows act on the keyboard again.
	 */
	private static void setCandidateFocusOnFirst(){
		iqlog.i(TAG, "setCandidateFocusOnFirst");
		if(mCandidateView.getContentSize() > 0){
			mKeyDpadIndex = 0;
			setKeyDpadMotion(true);
			mCandidateView.keyDpadMotion(0, 0);
		}else{
			setKeyDpadMotion(false);
		}
	}
	
	/**
	 * Maps the 12 phone keys through parallel arrays by position. For example, KEYCODE_2 (position
	 * 1) gives 'a', or '2' on the symbols keyboard. A key not in oriCode is returned unchanged
	 * with mHaveTrans false.
	 */
	private static int keyTransfer_12KEY(int keyCode){
		iqlog.i(TAG, "keyTransfer_12KEY");
		int[] oriCode = {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_STAR, KeyEvent.KEYCODE_POUND};
		int[] _12KeyCode = {-120, 'a', 'd', 'g', 'j', 'm', 'p', 't', 'w', -121, 17, -122};
		int[] _12KeyCode_Symbols = {'1','2','3','4','5','6','7','8','9','0', '&', -121};
		
		mHaveTrans = false;
		for (int i = 0; i < oriCode.length; i ++) {
			if(keyCode == oriCode[i]){
				if(mKeyboardSwitcher.is12KeySymbolsKBD())
					keyCode = _12KeyCode_Symbols[i];
				else
					keyCode = _12KeyCode[i];
				mHaveTrans = true;
				break;
			}
		}
		
		return keyCode;
	}
	
	/**
	 * Looks the key up in oriCode and returns the entry at the same position from one of three
	 * 48-entry tables. Shift alone uses the shifted table, Alt alone uses the Alt table, and no
	 * modifier or both use the base table; mHaveTrans is set only when a character results.
	 */
	private static int keyTransfer_QWERTY(int keyCode, KeyEvent event){
		int SwedishCode_temp;
		iqlog.i(TAG, "keyTransfer()");
		int scanCode  = event.getScanCode();

		SwedishCode_temp = keyCode;
		// The backslash keycode comes from two physical keys; tell them apart by scan code
		if (SwedishCode_temp == KeyEvent.KEYCODE_BACKSLASH)  {
			// The two scan codes give distinct values 7343 and 7386, each with its own slot in
			// oriCode; any other scan code is treated like the first.
			if (scanCode == 43) 
				SwedishCode_temp = 7343;
			else if (scanCode == 86) 
				SwedishCode_temp = 7386;
			else
				SwedishCode_temp = 7343;
		} 
		
		int[] oriCode = {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5,
							KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0,
							KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_D, KeyEvent.KEYCODE_E,
							KeyEvent.KEYCODE_F, KeyEvent.KEYCODE_G, KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_J,
							KeyEvent.KEYCODE_K, KeyEvent.KEYCODE_L, KeyEvent.KEYCODE_M, KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_O,
							KeyEvent.KEYCODE_P, KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_R, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_T,
							KeyEvent.KEYCODE_U, KeyEvent.KEYCODE_V, KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_Y,
							KeyEvent.KEYCODE_Z, KeyEvent.KEYCODE_COMMA, KeyEvent.KEYCODE_PERIOD,KeyEvent.KEYCODE_SEMICOLON,KeyEvent.KEYCODE_SLASH,
							KeyEvent.KEYCODE_GRAVE, KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_EQUALS, 7343, 7386, KeyEvent.KEYCODE_LEFT_BRACKET, KeyEvent.KEYCODE_RIGHT_BRACKET, KeyEvent.KEYCODE_APOSTROPHE};
			
		// Example: KEYCODE_SEMICOLON sits at position 38, so it gives 'ö', or 'Ö' with Shift;
		// KEYCODE_APOSTROPHE at position 47 gives 'ä'.
		int[] SwedishCode = {'1','2','3','4','5','6','7','8','9','0',
								'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z',
								',','.','ö','-','§','+','´',39,'<','å','¨','ä'};
		int[] SwedishShiftCode = {'!','"','#','¤','%','&','/','(',')','=',
								'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z',
								';',':','Ö','_','½','?','`','*','>','Å','^','Ä'};
		// The Alt table is sparse, and unset entries stay 0. For example, Alt with KEYCODE_2
		// (position 1) gives '@', while Alt with KEYCODE_A (position 10) gives 0 and is swallowed
		// by onKeyDown.
		int[] SwedishAltCode = new int[48];
		SwedishAltCode[1] = '@';
		SwedishAltCode[2] = (char)163;
		SwedishAltCode[3] = '$';
		SwedishAltCode[4] = (char)8364;
		SwedishAltCode[6] = '{';
		SwedishAltCode[7] = '[';
		SwedishAltCode[8] = ']';
		SwedishAltCode[9] = '}';
		SwedishAltCode[14] = (char)8364;// 欧元符号€
		SwedishAltCode[22] = (char)181;// µ
		SwedishAltCode[41] = '\\';
		SwedishAltCode[44] = '|';
		SwedishAltCode[46] = '~';
		
		mHaveTrans = false;
		for (int i = 0; i < oriCode.length; i ++) {
			if(SwedishCode_temp == oriCode[i]){
				if (event.isShiftPressed() && !event.isAltPressed()){
					SwedishCode_temp = SwedishShiftCode[i];
					if(SwedishCode_temp == 0){
						return SwedishCode_temp;
					}
				}
				else if (!event.isShiftPressed() && event.isAltPressed()){
					SwedishCode_temp = SwedishAltCode[i];
					if(SwedishCode_temp == 0){
						return SwedishCode_temp;
					}
				}
				else{
					SwedishCode_temp = SwedishCode[i];
				}
				
				mHaveTrans = true;
				break;
			}
		}
		
		return SwedishCode_temp;
	}
	
	/////////////////////////////////////////////////////////////////// Keyboard Switching
	public static void init_before_switch(CandidateViewContainerFramework VCntnr, CandidateViewFramework V){
		iqlog.i(TAG, "init_before_switch()");
		changeSwedishKeyboardMode();
		service.setCandidatesView(onCreateCandidatesView(VCntnr, V));
		service.onStartInput(null, true);
		service.onStartInputView(service.getCurrentInputEditorInfo(), true);
	}
	
	/////////////////////////////////////////////////////////////////// Interface
	public static void pickSuggestionManually(int index, CharSequence suggestion) {
		iqlog.i(TAG, "pickSuggestionManually()");
	    if (isCompletionOn() && mCompletions != null && index >= 0 && index < mCompletions.length) {
	        CompletionInfo ci = mCompletions[index];
	        InputConnection ic = service.getCurrentInputConnection();
	        if(ic != null){
	        	ic.commitCompletion(ci);
	        }
	       	// The committed length is taken from the suggestion text, not from the CompletionInfo.
	       	IMECommonOperator.setCommittedLength(suggestion.length());
	        if (mCandidateView != null) {
	            mCandidateView.clear();
	        }
	        updateShiftKeyState(service.getCurrentInputEditorInfo());
	    } else {
	    	pickSuggestion(suggestion);// 统一处理和语言无关的内容
	    	// 以下代码，都是与语言相关的
	    	TextEntryState.acceptedSuggestion(getComposing().toString(), suggestion);
	    	// Follow it with a space
	    	if (CommonConfig.AUTO_SPACE)  
	    		sendSpace();
	    	TextEntryState.typedCharacter((char) KEYCODE_SPACE, true);
	    }
	}
	
	/**
	 * Commits the suggestion with the cursor placed after it; any two-space runs are removed
	 * first, but only when an input connection exists. The recorded length is the string actually
	 * committed, and prediction is turned off afterwards.
	 */
	public static void pickSuggestion(CharSequence suggestion) {
		iqlog.i(TAG, "pickSuggestion()");
		InputConnection ic = service.getCurrentInputConnection();
		if(ic != null){
			suggestion = suggestion.toString().replace("  ", "");
			ic.commitText(suggestion, 1);
		}
		
		IMECommonOperator.setCommittedLength(suggestion.length());
		updateShiftKeyState(service.getCurrentInputEditorInfo());
		setPredicting(false);
	}
    
	/**
	 * Sends the space through the service as a key character, then refreshes the shift state,
	 * since a space can change auto-capitalisation for the next letter.
	 */
	private static void sendSpace() {
		iqlog.i(TAG, "sendSpace()");
		service.sendKeyChar(' ');
	    updateShiftKeyState(service.getCurrentInputEditorInfo());
	}
	
	/////////////////////////////////////////////////////////////////// Internal
	public static void updateShiftKeyState(EditorInfo attr) {
		iqlog.i(TAG, "updateShiftKeyState()");
		IMECommonOperator.updateShiftKeyState(attr);
	}
	
	/**
	 * Follows the capitalisation of the word being composed in the shared WordComposer.
	 */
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
	
	private static void changeSwedishKeyboardMode(){
		iqlog.i(TAG, "changeSwedishKeyboardMode()");
		
		IMECommonOperator.sendCompoTextAndClearAll();// 輸入狀態結束，清空圖片與候選。
		// The switcher is null until onCreate has run; without it, only the composing text is
		// flushed.
		if(mKeyboardSwitcher != null){
			mKeyboardSwitcher.toggleSwedishIME();
		}
	}
	
	public static boolean isAutoCapsOnFirstLetter() {
		iqlog.i(TAG, "isAutoCapsOnFirstLetter()");
		return CommonConfig.AUTO_CAPS_ON_FIRST_LETTER;
	}

	
	public static MultiType getm12KEY() {return m12KEY;}
	
	public static void setPredictionOn(boolean predictionOn) {IMECommonOperator.setPredictionOn(predictionOn);}
	public static boolean isPredicting() {return IMECommonOperator.isPredicting();}
	public static void setPredicting(boolean predicting) {IMECommonOperator.setPredicting(predicting);}
	public static CharSequence getJustRevertedSeparator() {return IMECommonOperator.getJustRevertedSeparator();}
	public static void setJustRevertedSeparator(CharSequence justRevertedSeparator) {IMECommonOperator.setJustRevertedSeparator(justRevertedSeparator);}
	public static void setCompletionOn(boolean completionOn) {IMECommonOperator.setCompletionOn(completionOn);}
	public static boolean isCompletionOn() {return IMECommonOperator.isCompletionOn();}
	
	public static Suggest getSuggest(){return IMECommonOperator.getSuggest();}
 	public static InputMethodService getService() {return service;}
	public static CandidateViewFramework getCandidateView() {return mCandidateView;}
 	public static CandidateViewContainerFramework getCandidateViewContainer() {return mCandidateViewContainer;}
	public static boolean isSelectedSwedishCandi() { return mSelectedSwedishCandi; }
	public static void setSelectedSwedishCandi(boolean selectedSwedishCandi) { mSelectedSwedishCandi = selectedSwedishCandi; }
	
	/**
	 * The composing buffer is the shared StringBuilder owned by IMECommonOperator, so length
	 * checks and setLength(0) calls here act on that same buffer.
	 */
	public static StringBuilder getComposing() {
		return IMECommonOperator.getComposing();
	}
	
	public static void setComposing(StringBuilder composing) {
		IMECommonOperator.setComposing(composing);
	}
	
	public static WordComposer getWord() {
		return IMECommonOperator.getWord();
	}
	
	private static boolean getKeyDpadMotion() {
		return IMECommonOperator.getKeyDpadMotion();
	}
	
	private static void setKeyDpadMotion(boolean state) {
		IMECommonOperator.setKeyDpadMotion(state);
	}
 	
	public static KeyboardViewFramework getInputView() {return mInputView;} 
	public static KeyboardSwitcher getKeyboardSwitcher() {return mKeyboardSwitcher;}
	public static SwedishDictionary getUserDictionary() {return mUserDictionary;}
	public static boolean isAutoCorrectOn() {return IMECommonOperator.isAutoCorrectOn();}
	public static CharSequence getBestWord() {return IMECommonOperator.getBestWord();}
	public static void setBestWord(CharSequence bestWord) {IMECommonOperator.setBestWord(bestWord);}
	public static boolean isJustAccepted() {return IMECommonOperator.isJustAccepted();}
	public static void setJustAccepted(boolean justAccepted) {IMECommonOperator.setJustAccepted(justAccepted);}
	public static int getCorrectionMode() {return IMECommonOperator.getCorrectionMode();}
	/**
	 * Returns the Handler passed to onCreate.
	 */
	public static Handler handle(){return h;} 

	public static boolean isPasswordField() {
		return IMECommonOperator.isPasswordField();
	}
	
	public static void setPasswordField(boolean state) {
		IMECommonOperator.setPasswordField(state);
	}
	
	/**
	 * With the fixed language name, this gives "/UserDB/Swedish".
	 */
	public static String getDBPath(){return "/UserDB/" + getKeyboardLanguage();}
    
    /**
     * Candidate touch releases are handled entirely by the Swedish candidate helper created in
     * onCreate.
     */
    public static void MotionEvent_ACTION_UP(CharSequence selectedString,
			int selectedIndex, boolean scrolled, boolean showingCompletions,
			List<CharSequence> suggestions) {
    	
    	mSwedishCandidate.MotionEvent_ACTION_UP(selectedString, selectedIndex, scrolled, showingCompletions, suggestions);
	}
    
	/**
	 * Returns whatever the candidate helper reports for removing the learned word at that index.
	 */
	public static int deleteLearnedWord(CharSequence selectedString,
			int selectedIndex) {
		
		return mSwedishCandidate.deleteLearnedWord(selectedString, selectedIndex);
	}

	/**
	 * Shift state is refreshed from the service's current editor after the reset, because a new
	 * keyboard starts without the editor's capitalisation applied.
	 */
	public static void resetKeyboard(int imeOptions) {
		getKeyboardSwitcher().resetKeyboard(imeOptions);
		updateShiftKeyState(IMEServiceInfo.getService().getCurrentInputEditorInfo());
	}

}
