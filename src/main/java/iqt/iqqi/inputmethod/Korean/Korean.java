/*
 * Drives a Korean input method as a set of static callbacks. An InputMethodService forwards its
 * lifecycle, selection and key events here, and the views, keyboard switcher, candidate helper and
 * key-state flags are kept in static fields. onCreate must run first; onCreateInputView and
 * onCreateCandidatesView then store the views that onStartInputView rebinds and configures for
 * each editor's input type. Hardware keys go through onKeyDown and onKeyUp. Letter keys are mapped
 * by keyTransfer_QWERTY or keyTransfer_12KEY and handed to a KoreanKeyboardActionListener, D-pad
 * keys move a highlight across the candidate view, and Shift pages it. Composing text, prediction
 * and suggestion state live in IMECommonOperator, which the small accessors near the end wrap.
 */
package iqt.iqqi.inputmethod.Korean;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.Korean.config.KoreanConfig;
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

/**
 * Every member is static, so a single input session's state is shared by all callers and nothing
 * is ever instantiated.
 */
public class Korean {
    private static final String TAG="===Korean"; 
    
    /**
     * Set by onCreateInputView and replaced in onStartInputView by the view the container returns
     * for CommonConfig.USER_SETTINGS.
     */
    private static KeyboardViewFramework mInputView;
    private static KeyboardViewContainerFramework mInputViewContainer;   
    private static CandidateViewFramework mCandidateView;
    private static CandidateViewContainerFramework mCandidateViewContainer;
    /**
     * When true in 12-key layout, onUpdateSelection keeps the composing text on a cursor move and
     * only clears the just-accepted flag.
     */
    private static boolean m12KEY_AutoSendSymbol = false;
    /**
     * Cleared in onStartInputView; pickSuggestionManually only reads it when completion mode is on
     * and the index lies inside its bounds.
     */
    private static CompletionInfo[] mCompletions;    
    
    private static KoreanCandidate mKoreanCandidate;
    
    private static Handler h;
    
    
    private static InputMethodService service;
    private static boolean mPasswordField;
    private static boolean mSelectedKoreanCandi = false;
    
    private static KeyboardSwitcher mKeyboardSwitcher;
    /**
     * Set by keyTransfer_12KEY or keyTransfer_QWERTY when the key is found in their tables, and
     * cleared on Shift down. onKeyDown forwards only translated keys, and onKeyUp pages candidates
     * on Shift release only while this is false.
     */
    private static boolean mHaveTrans;
    
    public static KeyboardSwitcher getKeyboardSwitcher() {
        return mKeyboardSwitcher;
	}
    
    private static KoreanDictionary mUserDictionary;
    private static KoreanKeyboardActionListener mKeyboardListener;
    
    
    //--- Show if the Shift, CTRL key has been pressed
    private static boolean mShiftKeyPressed = false;
    private static boolean mCtrlKeyPressed = false;
    
    //--- Set when SHIFT plus a number key has already taken a candidate
    private static boolean mShiftWithNumSendCandidateDone = false;
    
    /**
     * Index of the highlighted candidate while D-pad motion is on. LEFT stops at 0 and RIGHT at
     * getContentSize() - 1, and it returns to 0 whenever focus is placed or a candidate is sent.
     */
    private static int mKeyDpadIndex = 0;
    /**
     * Millisecond timestamp of the key-down that started timing in isHKLongPress; 0 means no
     * timing is running, and every onKeyUp resets it.
     */
    private static long mHK_LongPress_Begin = 0;
    /**
     * Set in onKeyDown when STAR is still down past the long-press threshold; onKeyUp then skips
     * the short-press action and clears it.
     */
    private static boolean mHKLongPress = false;
    /**
     * Compared against elapsed seconds in isHKLongPress; a hold must last strictly longer than
     * this to count.
     */
    private static final double mHK_longPress_Sec = 0.5; // seconds
    
    /**
     * Listener-side codes rather than KeyEvent codes; onKeyUp compares highlighted on-screen key
     * codes against them.
     */
    public static final int KEYCODE_ENTER = 10;
    public static final int KEYCODE_SPACE = ' ';
	public static String getIMEID() {
		return "Korean";
	}

	public static int getIMENumber() {
		return 20;
	}

	public static String getKeyboardLanguage() {
		return "Korean";
	}

	/**
	 * Must run before any other method here, because it creates the candidate helper, keyboard
	 * switcher, user dictionary and key listener that the rest of the class dereferences without
	 * null checks. The shared Suggest is given the correction mode and this dictionary before the
	 * listener exists.
	 */
	public static void onCreate(InputMethodService service, String PackagePath, Handler h) {
    	Korean.service = service;
		KoreanConfig.PackagePath = PackagePath;
		Korean.h = h;
		mKoreanCandidate = new KoreanCandidate(service);
		
		mKeyboardSwitcher = new KeyboardSwitcher(service);
		
	    mUserDictionary = new KoreanDictionary();
        getSuggest().setCorrectionMode(getCorrectionMode());
        getSuggest().setUserDictionary(mUserDictionary);
        mKeyboardListener = new KoreanKeyboardActionListener();				
	}
	
	/**
	 * Ends the editor's composing span so the typed text stays in place, then empties the shared
	 * composing buffer and clears the candidate view. mCandidateView must already have been set by
	 * onCreateCandidatesView.
	 */
	public static void onFinishInputView(boolean finishingInput) {		
        iqlog.i(TAG, "onFinishInputView()");
        //Commit the Korean text at first
        if(service.getCurrentInputConnection() != null) {
        	service.getCurrentInputConnection().finishComposingText();
        }
	    
		//init local value
		getComposing().setLength(0);
		
		//re-show candidate view as normal state
        mCandidateView.clearCandidateView();		
	}
	
	/**
	 * Any pending composing text is committed through the shared commitTyped before the new
	 * configuration takes effect.
	 */
	public static void onConfigurationChanged(Configuration conf) {
        iqlog.i(TAG, "onConfigurationChanged()");
        
        if (getComposing().length() > 0) commitTyped(service.getCurrentInputConnection());
	}
	
	public static void MotionEvent_ACTION_UP(CharSequence SelectedString, int SelectedIndex, 
			boolean Scrolled, boolean ShowingCompletions, List<CharSequence> Suggestions) {
		mKoreanCandidate.MotionEvent_ACTION_UP(SelectedString, SelectedIndex, Scrolled, ShowingCompletions, Suggestions);
		
	}
	
	public static int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex) {
		return mKoreanCandidate.deleteLearnedWord(SelectedString, SelectedIndex);
		
	}
	
	
	/**
	 * Stores the container and view, wires the view into the switcher, drops any previously built
	 * keyboards and installs the shared listener, then selects keyboard mode 1 with no imeOptions.
	 * The container, not the bare view, goes back to the service.
	 */
	public static View onCreateInputView(KeyboardViewContainerFramework kbVCntnr, KeyboardViewFramework kbV) {
        iqlog.i(TAG, "onCreateInputView()");

        mInputViewContainer = kbVCntnr;
        mInputView = kbV;
        mKeyboardSwitcher.setInputView(mInputView);
        mKeyboardSwitcher.clearKeyboards();
        mInputView.setOnKeyboardActionListener(mKeyboardListener);
        mKeyboardSwitcher.setKeyboardMode(1,0);
        mInputViewContainer.setVisibility(View.VISIBLE);
        return mInputViewContainer;
	}
	
	/**
	 * Clears the switcher's keyboards, initialises the container's views, shows the candidate area
	 * and only then initialises the candidate helper, returning the container for the service to
	 * install.
	 */
	public static View onCreateCandidatesView(CandidateViewContainerFramework VCntnr, CandidateViewFramework V) {
	        iqlog.i(TAG, "onCreateCandidatesView()");
	        mCandidateViewContainer = VCntnr;
	        mCandidateView = V;
	                
	        // Release all other keyboards we may be using
	        mKeyboardSwitcher.clearKeyboards();        
	        mCandidateViewContainer.initViews();      
	        
	        service.setCandidatesViewShown(true);
	        
	        mKoreanCandidate.initial();
	        return mCandidateViewContainer;
	}
	
	
	/**
	 * Reattaches the user dictionary to the shared Suggest on every input start; prediction is set
	 * from the editor attributes only when CommonConfig.SUPPORT_HISENSE is on.
	 */
	public static void onStartInput(EditorInfo attribute, boolean restarting) {
        iqlog.i(TAG, "onStartInput");  
        
        getSuggest().setUserDictionary(mUserDictionary);
        
        if(CommonConfig.SUPPORT_HISENSE){
        	IMECommonOperator.initPredicting(attribute);
        	setPredictionOn(isPredicting());
        }
        
	}

	/**
	 * Does nothing until onCreateInputView has stored an input view. It resets composing and
	 * prediction state, rebinds a fresh view from the container and returns to alphabet page 0
	 * with shift off. It then picks the keyboard mode and prediction from the editor's input
	 * class.
	 */
	public static void onStartInputView(EditorInfo attribute, boolean restarting) {
        iqlog.i(TAG, "onStartInputView()");
        
        service.setCandidatesView(mCandidateViewContainer);
        
        if (mInputView != null) {
			if(getComposing().length() > 0) {  // remove the old state
				//init local value
				getComposing().setLength(0);
				//re-show candidate view as normal state
	            mCandidateView.clearCandidateView();			
			}
        	// The view is fetched from the container for the current CommonConfig.USER_SETTINGS,
        	// so the switcher and listener are rebound to whatever instance comes back.
        	mInputView = mInputViewContainer.getInputView(CommonConfig.USER_SETTINGS);
            mKeyboardSwitcher.setInputView(mInputView);
            mKeyboardSwitcher.clearKeyboards();
            mInputView.setOnKeyboardActionListener(mKeyboardListener);        

            // Registers the release listener defined near the end of this class, which refreshes
            // shift state after every key release.
            KeyboardFramwork.setOnKeyReleaseLisenter(mOnKeyReleaseLisenter);
            TextEntryState.newSession(service);
            setPredictionOn(true);
            setCompletionOn(false);
            mCompletions = null;
            mInputView.closing();
            getComposing().setLength(0);
            setPredicting(false);
            service.setCandidatesViewShown(true);
            if(mCandidateView != null) mCandidateView.setSuggestions(null, false, false, false);
            IMECommonOperator.setAutoCorrectOn(getSuggest() != null);
            mInputView.setProximityCorrectionEnabled(true);
            if (getSuggest() != null) getSuggest().setCorrectionMode(getCorrectionMode());
                    
            // Prediction stays on only if it was already on and the correction mode is positive; a
            // correction mode of 0, for example, turns it off here.
            setPredictionOn(isPredictionOn() && getCorrectionMode() > 0);
            service.setInputView(mInputViewContainer);
            mPasswordField = false;
            mInputView.setShifted(false);
            // Page 0 is the alphabet default. The cast on the next line requires the current
            // keyboard to be a KoreanKeyboard, or a ClassCastException is thrown.
            mKeyboardSwitcher.setKBDPage(0);  // switch to Alpha Default mode
            ((KoreanKeyboard)mInputView.getKeyboard()).setShiftIconState(0);
            		   
            // Mode 1 is chosen for every class except TYPE_NULL, and short-message and URI text
            // then override it with modes 6 and 4.
            switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
                case InputType.TYPE_NULL:
                	// Prediction is disabled only for a TYPE_NULL whose variation bits are all
                	// zero.
                	if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) == 0) {
                		setPredictionOn(false);
                	}
                	break;
                case InputType.TYPE_CLASS_TEXT:
                	mKeyboardSwitcher.setKeyboardMode(1,attribute.imeOptions); //start with the alphabet keyboard at QWERTY kbd, 12KEY: alphabet default mode
                    //We now look for a few special variations of text that will
                    //modify our behavior.
                    int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
                    // The three password variations disable prediction and mark the field so that
                    // isPasswordField reports it; every branch of this chain leaves shift off.
                    if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                            variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                            variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
						// Do not display predictions / what the user is typing
						// when they are entering a password
                        setPredictionOn(false);
                        mPasswordField = true;                
                        mInputView.setShifted(false);
                    }else if ((variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS ||
                               variation == InputType.TYPE_TEXT_VARIATION_URI ||
                               variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)) {
                        mInputView.setShifted(false);  // Email/Web URL address
                    } else {
                    	mInputView.setShifted(false);  // Normal textview
                    }
                      
					if (variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
						mKeyboardSwitcher.setKeyboardMode(6, attribute.imeOptions);
					} else if (variation == InputType.TYPE_TEXT_VARIATION_URI) { // URL input type
						mKeyboardSwitcher.setKeyboardMode(4, attribute.imeOptions);
					}    
                    // Completions are turned on only when the editor asks for auto-complete and
                    // the service is in fullscreen mode.
                    if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                        setCompletionOn(service.isFullscreenMode());
                    }
                    updateShiftKeyState(attribute);
                    break;
                    
                case InputType.TYPE_CLASS_NUMBER:
                // Number and date-time fields start in alphabet mode and then toggle straight to
                // the symbols keyboard.
                case InputType.TYPE_CLASS_DATETIME:                	                	
                	mKeyboardSwitcher.setKeyboardMode(1,attribute.imeOptions);
                	mKeyboardSwitcher.toggleSymbols();
                	break;
                case InputType.TYPE_CLASS_PHONE:
                	mKeyboardSwitcher.setKeyboardMode(1,attribute.imeOptions); //Alphabet keyboard with numbers mode
                    break;
                // Any other class gets mode 1 plus a shift-state update; as the last case it needs
                // no break.
                default:
                	mKeyboardSwitcher.setKeyboardMode(1,attribute.imeOptions);
                	updateShiftKeyState(attribute);
            }
        }
	}
	
	public static void onFinishInput() {
	}
	
	public static void hideWindow() {
	}

	/**
	 * Moving the cursor away from the end of the composing span while predicting normally abandons
	 * the composition: the buffer is emptied, prediction is turned off, suggestions are refreshed
	 * and the editor's span is finished. With candidatesEnd 5, a new selection of 5..5 keeps
	 * everything, while a tap that moves it to 2..2 triggers the reset.
	 */
	public static void onUpdateSelection(int oldSelStart, int oldSelEnd,
			int newSelStart, int newSelEnd, int candidatesStart,
			int candidatesEnd) {
		iqlog.i(TAG, "onUpdateSelection()");
		// If the current selection in the text view changes, we should
	    // clear whatever candidate text we have.
		if ((getComposing().length() > 0 && isPredicting())  && (newSelStart!=candidatesEnd || newSelEnd!=candidatesEnd)) {            	            	
        	// In 12-key layout with symbol auto-send on, the composition is kept and only the
        	// just-accepted flag is cleared.
        	if ((KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1) && isAutoSendSymbol_12KEY()){
				setJustAccepted(false);
        	}else{
        		getComposing().setLength(0);
        		setPredicting(false);
        		updateSuggestions();
        		TextEntryState.reset();
        		InputConnection ic = service.getCurrentInputConnection();
        		if (ic != null) {
        			ic.finishComposingText();
        		}
        	}
        } else if (!isPredicting() && TextEntryState.getState() == 3) {
            TextEntryState.reset();
        }
	}
	
	/**
	 * Outside fullscreen, the content inset is raised to the visible inset, so the application is
	 * laid out above the whole visible input area.
	 */
	public static void onComputeInsets(InputMethodService.Insets outInsets) {
        iqlog.i(TAG, "onComputeInsets");
        if (!service.isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
		
	}
	
	//---------------------
	// On Key Events comes from the system
	//---------------------
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true when the key is consumed here and false to let the service apply its
        // default. Several branches only consume a key so that onKeyUp can act on it.
        iqlog.i(TAG, "onKeyDown keyCode= " + keyCode);
        
        // In 12-key layout isHKLongPress runs on every key-down. The first press starts its timer,
        // and repeated key-down events while STAR is held report the long press once 0.5 s have
        // passed.
        if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1){
        	if (isHKLongPress() && keyCode == KeyEvent.KEYCODE_STAR){
      			mHKLongPress = true ;
		 	}
	}
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK: //'BACK key' function
            iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_BACK) " + keyCode);
            // Only the first BACK event is examined. If the view does not handle it, candidate
            // D-pad motion is switched off and the key falls through to return false.
            if (event.getRepeatCount() == 0 && mInputView != null) {
            	if (!mInputView.handleBack()) {
	            	// If back key is released when candidates are shown,
	            	// put the Dpad Motion state to false to use the default
	            	// back order.            	
	            	setKeyDpadMotion(false); 
	            }else{
	            	return true;
	            }
            }
            break;
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_DPAD_CENTER:
        	iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.CENTER or ENTER) " + keyCode);
			
				// There are three cases. Composing text with no D-pad focus and no highlighted key
				// is committed at once. No composing text and nothing focused falls through to the
				// default Enter. Anything else is consumed here and handled in onKeyUp, which
				// sends the focused candidate or the highlighted key.
				if ((getComposing().length() > 0 && !getKeyDpadMotion()) && mInputView.getPressedCode()==0) {
						IMECommonOperator.sendCompoTextAndClearAll(); //commit text and clear all
	        	    return true;
				}else if(getComposing().length()== 0 && !getKeyDpadMotion() && mInputView.getPressedCode()==0){
					break;
				}else{
					return true;
				}
        case KeyEvent.KEYCODE_DPAD_UP:
            // With direction keys supported and the keyboard shown, UP first leaves candidate
            // motion; if nothing is composed it also clears the candidate view and stops there.
            if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {     
            	if (getKeyDpadMotion()) {
					iqlog.i(TAG, "KEYCODE_DPAD_UP - mKeyDpadMotion");	
					setKeyDpadMotion(false);
					
					if(getComposing().length() == 0){  // non_PreView setting
						//re-show candidate view as normal state
			            mCandidateView.clear();
			            mCandidateViewContainer.requestLayout();
			            return true;
					}
				}
        		
        		// When setPressedCode returns 0 and candidates exist, the key highlight is dropped
        		// and focus jumps to candidate 0, which starts D-pad motion.
        		int result = mInputView.setPressedCode(android.view.KeyEvent.KEYCODE_DPAD_UP);
    			//Use the key every time when in motion
	            if(result == 0 && mCandidateView.getContentSize() > 0) {
	            	mInputView.cleanPressedKeyState();  //already updateShiftKeyState at first
	            	mKeyDpadIndex = 0;
	                setKeyDpadMotion(true);
	            	mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
	            }
	            return true;
	        }else if (getComposing().length() != 0){
	        	return true;
	        }
            break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
        	// DOWN always leaves candidate motion and moves the key highlight, clearing the
        	// candidate view first when nothing is composed.
        	if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
				if (getKeyDpadMotion()) {
					setKeyDpadMotion(false);					
					if(getComposing().length() == 0){  // non_PreView setting
						//re-show candidate view as normal state
			            mCandidateView.clear();
			            mCandidateViewContainer.requestLayout();
					}			
				}
				mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_DOWN);   			
	            return true;
	        }else if (getComposing().length() != 0){
	        	return true;
	        }
            break;
        case KeyEvent.KEYCODE_DPAD_LEFT:
	        if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
				// In candidate motion, LEFT moves the highlight one candidate back and stops at 0;
				// otherwise the key highlight moves.
				if (getKeyDpadMotion()) {			
					if (mKeyDpadIndex > 0) {
						mKeyDpadIndex--;
					}
					iqlog.i(TAG, "mKeyDpadIndex= " +mKeyDpadIndex);
					mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
					return true;
				}
				mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_LEFT);
		    	return true;
	        }else if (getKeyDpadMotion()){
				if (mKeyDpadIndex > 0) {
					mKeyDpadIndex--;
				}
				iqlog.i(TAG, "mKeyDpadIndex= " +mKeyDpadIndex);
				mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
				return true;
	        }else if (getComposing().length() != 0){
				return true;
	        }
        	break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
	        if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
	        	if (getKeyDpadMotion()) {
					// Clamped to the last candidate: with 5 candidates and index 4, RIGHT keeps
					// index 4.
					if (mKeyDpadIndex < mCandidateView.getContentSize() - 1) {
						mKeyDpadIndex++;
					}
					iqlog.i(TAG, "mKeyDpadIndex= " +mKeyDpadIndex);
					mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
					return true;
				}
	        	mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_RIGHT);
		    	return true;
	        }else if (getKeyDpadMotion()){
				if (mKeyDpadIndex < mCandidateView.getContentSize() - 1) {
					mKeyDpadIndex++;
				}
				mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
				return true;
	        }else if (getComposing().length() != 0){
				return true;
	        }
        	break; 
        case KeyEvent.KEYCODE_DEL:
        	iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_DEL) " + keyCode);
        	// With nothing composed, the delete goes to the editor as a key event; otherwise it is
        	// given to the listener as code -5 to edit the composition.
        	if (getComposing().length() == 0) {
	        	service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
	        	return true; // To avoid calling onKeyUp(keyCode, event) and
	        	             // doubling action handling
        	}else{
				int[] code = new int[1];
        		mKeyboardListener.onKey(-5, code);
				return true;
        	}
        case KeyEvent.KEYCODE_ALT_LEFT:
        case KeyEvent.KEYCODE_ALT_RIGHT:
	        iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_ALT) " + keyCode);
	        return true;
        case KeyEvent.KEYCODE_SHIFT_LEFT:
        case KeyEvent.KEYCODE_SHIFT_RIGHT:
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SHIFT) " + keyCode);
			
            // Clearing mHaveTrans here lets onKeyUp tell whether any translated key was typed
            // while Shift was held.
            mShiftKeyPressed = true;
            mHaveTrans = false;
    		return true;
        case KeyEvent.KEYCODE_SPACE:
			// Shift or Ctrl plus Space resets both modifier flags, commits and clears the
			// composition, and asks the service to switch input method.
			if (mShiftKeyPressed || mCtrlKeyPressed) {
				mShiftKeyPressed = false;
				mCtrlKeyPressed = false;
				
				IMECommonOperator.sendCompoTextAndClearAll();
				service.switchInputMethod("IQ://circularswitch/Korean");
				return true;
			}else{
				// A plain Space while composing is consumed here and delivered to the listener in
				// onKeyUp; with nothing composing, the space goes straight to the editor.
				if (getComposing().length() <= 0) {
		        	service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SPACE);
				}
		        return true;
			}
        case KeyEvent.KEYCODE_CTRL_LEFT:
        case KeyEvent.KEYCODE_CTRL_RIGHT:
        	iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_CTRL) " + keyCode);
            
            mCtrlKeyPressed = true;
        	return true;
        // Slash is only logged and then falls through to the default handling.
        case KeyEvent.KEYCODE_SLASH:
        	iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SLASH) " + keyCode);
        	// continue with the default key handling
        default:
	        // While Shift is held and candidates are showing, digits 1 to 9 take a candidate by
	        // keyCode - KEYCODE_0, so Shift+3 gives 10 - 7 = index 3. The done flag then stops the
	        // Shift release from paging.
	        if (mShiftKeyPressed && mCandidateViewContainer.isShown()) {
	        	switch (keyCode) {
	        	case KeyEvent.KEYCODE_1:
	        	case KeyEvent.KEYCODE_2:
	        	case KeyEvent.KEYCODE_3:
	        	case KeyEvent.KEYCODE_4:
	        	case KeyEvent.KEYCODE_5:
	        	case KeyEvent.KEYCODE_6:
	        	case KeyEvent.KEYCODE_7:
	        	case KeyEvent.KEYCODE_8:
	        	case KeyEvent.KEYCODE_9:
	        		if (mCandidateView.getContentSize() > 0) {
	        			// Focus goes back to the first candidate only when takeCandiFromIndex
	        			// reports true.
	        			if(mCandidateView.takeCandiFromIndex(keyCode - KeyEvent.KEYCODE_0)) setCandidateFocusOnFirst();
	        			mShiftWithNumSendCandidateDone = true;
	        			return true;
	        		}
	        	}
	        }

			//clear pressed key state
	        mInputView.cleanPressedKeyState();

	        // Layout 1 uses the 12-key table and any other layout uses the QWERTY table; both set
	        // mHaveTrans.
	        if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1){
	        	keyCode = keyTransfer_12KEY(keyCode);
	        } else {
	        	keyCode = keyTransfer_QWERTY(keyCode, event);
	        }
	        
	        
	        // Only keys found in a table reach the listener. In 12-key mode STAR maps to 17: after
	        // a long press it is sent as -123, and a short press is left for onKeyUp, which sends
	        // -1.
	        if (mHaveTrans) {
	        	service.setCandidatesViewShown(true);
	        	
		        if (keyCode == 17) {
		            if(mHKLongPress) keyCode = -123;            	           
		            else return true;    
		        }
		        
		        int[] code = new int[1];
		        mKeyboardListener.onKey(keyCode, code);
		        if (mCandidateViewContainer.isShown()) setCandidateFocusOnFirst();
	        	return true;
	        } else if (keyCode == 0) {
	        	// a key without any mapping is consumed
	        	return true;
	        }
	        // Untranslated, nonzero keys leave the switch and return false, so the system handles
	        // them.
	        break;
        }
        
        iqlog.i(TAG, "IQQI:onKeyDown return: false");
    	return false;
	}
	
	
	public static boolean onKeyUp(int keyCode, KeyEvent event) {
		// Clearing the long-press start on every key-up makes the next key-down restart the 0.5 s
		// timer.
		iqlog.i(TAG, "onKeyUp keyCode= " + keyCode);
		clearHKLongPressBegin();
		switch (keyCode) {
		case KeyEvent.KEYCODE_STAR:
			// A short STAR press outside the 12-key symbols keyboard sends -1 to the listener.
			// After a long press nothing is sent, because onKeyDown already sent -123.
			if (!mHKLongPress && !mKeyboardSwitcher.is12KeySymbolsKBD()) {
				int[] code = new int[1];
				mKeyboardListener.onKey(-1, code);
			}
			mHKLongPress = false;
			return true;
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			iqlog.i(TAG, "onKeyUp(KeyEvent.KEYCODE_CENTER or ENTER) " + keyCode);
			
			// With direction keys, Enter either sends the focused candidate or activates the
			// highlighted on-screen key; with no highlighted key, false lets the default Enter
			// through.
			if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){
	    		if (getKeyDpadMotion()) {
					autoSendFirstCandidate();
					return true;
				}
				int pressedCode = mInputView.getPressedCode();
				iqlog.i(TAG,"pressedCode= " +pressedCode);
				if(pressedCode != 0){
					// On a symbol keyboard, any positive code other than space and Enter is sent
					// as its label text instead of a code, and code -110 is sent the same way.
					if(KeyboardSwitcher.isSymbolKeyboard() && pressedCode>0 && pressedCode != KEYCODE_SPACE && pressedCode != KEYCODE_ENTER){
						String keylabel = mInputView.getPressedKeyLabel();
						mKeyboardListener.onText(keylabel);
						return true;
					}
					
					if(pressedCode == -110){
						String keylabel = mInputView.getPressedKeyLabel();
						mKeyboardListener.onText(keylabel);
						return true;
					}
					
					//clear pressed key cursor only when press special key
					if(pressedCode == -1 ||
			   		   pressedCode == -2 ||
			   		   pressedCode == -111 ||
			   		   pressedCode == -555 ||
			   		   pressedCode == -207){
						// For codes -1, -2, -111, -555 and -207, the highlight is cleared before
						// onKey and set again afterwards, so it stays on the same key once the
						// listener has run.
						mInputView.cleanPressedKeyState();
					}
					
					int[] code = new int[1];
					if(pressedCode != 0) mKeyboardListener.onKey(pressedCode, code);
					
					if(pressedCode == -1 ||
					   pressedCode == -2 ||
					   pressedCode == -111 ||
					   pressedCode == -555 ||
					   pressedCode == -207){
						mInputView.setPressedKey(pressedCode);
					}
					
					return true;
				} else {
		        	iqlog.i(TAG, "IQQI:onKeyUp return: false");
	            	return false;
		        }
			}else if (getComposing().length() != 0){
				if(getKeyDpadMotion()){
					autoSendFirstCandidate();
				}
				return true;
	        }
			break;
		case KeyEvent.KEYCODE_ALT_LEFT:
		case KeyEvent.KEYCODE_ALT_RIGHT:
	        iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_ALT) " + keyCode);
	        return true;
		case KeyEvent.KEYCODE_SHIFT_LEFT: 
		case KeyEvent.KEYCODE_SHIFT_RIGHT:
			// A lone Shift tap pages the candidate bar, left Shift back and right Shift forward.
			// If Shift+digit took a candidate or a translated key was typed during the hold, the
			// release only resets the flags.
			if (!mShiftWithNumSendCandidateDone && !mHaveTrans) {
	            if (mCandidateView.getContentSize() > 0) {
	            	if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT) mCandidateView.toPrePage();
	            	else mCandidateView.toNextPage();
	            	mShiftKeyPressed = false;
		            return true;
	            }
	            iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
	            mShiftKeyPressed = false;
	            return true;
			} else {
            	mShiftWithNumSendCandidateDone = false;
            	mShiftKeyPressed = false;
	            return true;
			}
		case KeyEvent.KEYCODE_SPACE:
        	// The Space held back in onKeyDown is delivered to the listener here, once per release
        	// and only while composing.
        	if (getComposing().length() > 0) {
	        	int[] code = new int[1];
        		mKeyboardListener.onKey(KEYCODE_SPACE, code);
        	}
        	return true;
		case KeyEvent.KEYCODE_CTRL_LEFT:
		case KeyEvent.KEYCODE_CTRL_RIGHT:
			iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_CTRL) " + keyCode);
			
        	mCtrlKeyPressed = false;
			return true;
		}
        iqlog.i(TAG, "IQQI:onKeyUp return: false");
    	return false;
	}
	
	
	private static void autoSendFirstCandidate() {    	
    	// Passes the focused index to keyDpadMotion with first argument 1, then resets focus to
    	// candidate 0. Zero remaining candidates ends motion, a positive count highlights index 0,
    	// and any other count also ends motion.
    	iqlog.i(TAG, "autoSendFirstCandidate");
    	mCandidateView.keyDpadMotion(1, mKeyDpadIndex);

        mKeyDpadIndex = 0;
        if (mCandidateView.getContentSize() == 0) {
        	setKeyDpadMotion(false);                
    	} else if (mCandidateView.getContentSize() > 0) {
        	mCandidateView.keyDpadMotion(0, mKeyDpadIndex);           
        } else {
    	   setKeyDpadMotion(false);
        }
	}
	
	/**
	 * Starts D-pad motion on candidate 0 when candidates exist and turns motion off otherwise;
	 * used after Shift+digit picks and translated keys.
	 */
	private static void setCandidateFocusOnFirst() {
		iqlog.i(TAG, "setCandidateFocusOnFirst");
		if (mCandidateView.getContentSize() > 0) {
			mKeyDpadIndex = 0;  //focus on the first word, and it can avoid the shift arrow moving
			setKeyDpadMotion(true);
			mCandidateView.keyDpadMotion(0, mKeyDpadIndex);  //focus on the first word
		} else {
			setKeyDpadMotion(false);
		}
	}
	
	/**
	 * Maps the twelve keypad keys through three parallel arrays of equal length, using the symbols
	 * array when the switcher reports the 12-key symbols keyboard. KEYCODE_2 (9) is index 1 and
	 * becomes 'a', or '2' on symbols; KEYCODE_STAR (17) stays 17, or '&' on symbols. A key not
	 * found comes back unchanged.
	 */
	private static int keyTransfer_12KEY(int keyCode) {
		iqlog.i(TAG, "keyTransfer_12KEY");
			// hardware keys 1-9, 0, * and #
			int[] oriCode         = new int[]  {8,9,10,11,12,13,14,15,16,7,17,18};
			int[] _12KeyCode      = new int[]  {-120,'a','d','g','j','m','p','t','w',-121,17,-122};
			int[] _12KeyCode_Symbols = new int[]  {'1','2','3','4','5','6','7','8','9','0','&',-121};
				
			// Reset before the lookup, so a miss leaves mHaveTrans false for onKeyDown.
			mHaveTrans = false;
			for (int i=0; i<oriCode.length; i++) {
				if (keyCode == oriCode[i]) {
					if(mKeyboardSwitcher.is12KeySymbolsKBD()) keyCode = _12KeyCode_Symbols[i];
					else keyCode = _12KeyCode[i];
					
					mHaveTrans = true;
					break;
				} 
			}
			return keyCode;
	}
	/**
	 * Maps a QWERTY key to a code by its index in oriCode; all four arrays are parallel with 48
	 * entries, and a key not found is returned unchanged with mHaveTrans false.
	 */
	private static int keyTransfer_QWERTY(int keyCode, KeyEvent event) {
		iqlog.i(TAG, "keyTransfer()");
		// the backslash key is told apart by its scan code
		if (keyCode == KeyEvent.KEYCODE_BACKSLASH) {		
			// Rewritten to 7343 or 7386, with 7343 for any other scan code, so each variant has
			// its own slot in oriCode.
			if (event.getScanCode() == 43) {
				keyCode = 7343;
			} else if (event.getScanCode() == 86) {
				keyCode = 7386;
			} else {
				keyCode = 7343;
			}
		}
		int[] oriCode = new int[]  {8,9,10,11,12,13,14,15,16,7, /* 1 2 3 4 5 6 7 8 9 0 */
									29,30,31,32,33,34,35,36,37,38,39,40,41, /* A - M */
									42,43,44,45,46,47,48,49,50,51,52,53,54, /* N - Z */
									55,56,74,76,68,69,70,7343,7386,71,72,75}; /* , . ; / ` - = \ (43) (86) [ ] ' */
		int[] KoreanCode = new int[] {0x0031,0x0032,0x0033,0x0034,0x0035,0x0036,0x0037,0x0038,0x0039,0x0030, /* 1 2 3 4 5 6 7 8 9 0 */   
									  0x3141,0x3160,0x314A,0x3147,0x3137,0x3139,0x314E,0x3157,0x3151,0x3153,0x314F,0x3163,0x3161, /* ㅁ ㅠ ㅊ ㅇ ㄷ ㄹ ㅎ ㅗ ㅑ ㅓ ㅏ ㅣ ㅡ */
									  0x315C,0x3150,0x3154,0x3142,0x3131,0x3134,0x3145,0x3155,0x314D,0x3148,0x314C,0x315B,0x314B, /* ㅜ ㅐ ㅔ ㅂ ㄱ ㄴ ㅅ ㅕ ㅍ ㅈ ㅌ ㅛ ㅋ */
									  0x002c,0x002e,0x003b,0x002f,0x0060,0x002d,0x003d,0x005C,0,0x005B,0x005D,0x0027};  /* , . ; / ` - = \ (none) [ ] ' */
		int[] KoreanShiftCode = new int[] {0x0021,0x0040,0x0023,0x0024,0x0025,0x005E,0x0026,0x002A,0x0028,0x0029, /* ! @ # $ % ^ & * ( ) */
									       0x3141,0x3160,0x314A,0x3147,0x3138,0x3139,0x314E,0x3157,0x3151,0x3153,0x314F,0x3163,0x3161, /* ㅁ ㅠ ㅊ ㅇ ㄸ ㄹ ㅎ ㅗ ㅑ ㅓ ㅏ ㅣ ㅡ */
									       0x315C,0x3152,0x3156,0x3143,0x3132,0x3134,0x3146,0x3155,0x314D,0x3149,0x314C,0x315B,0x314B, /* ㅜ ㅒ ㅖ ㅃ ㄲ ㄴ ㅆ ㅕ ㅍ ㅉ ㅌ ㅛ ㅋ */
									       0x003c,0x003e,0x003a,0x003f,0x007e,0x005f,0x002b,0x007c,0,0x007b,0x007d,0x0022}; /* < > : ? ~ _ + | (none) { } " */
		int[] KoreanAltCode = new int[48];
 
 		mHaveTrans = false;
		for (int i=0; i<oriCode.length; i++) {
			if (keyCode == oriCode[i]) {
				// Shift alone selects KoreanShiftCode, so KEYCODE_A (29), at index 10, gives
				// KoreanShiftCode[10]. Alt alone selects KoreanAltCode, and Shift with Alt, or
				// neither, selects KoreanCode.
				if ((event.isShiftPressed()) && !(event.isAltPressed())) {
					// A zero entry returns at once with mHaveTrans still false, and onKeyDown then
					// consumes the zero code without sending anything.
					keyCode = KoreanShiftCode[i];	// shift key
					if(keyCode == 0){ //if symbol mapping value is null, its code == 0, should avoid that to happen!!
						return keyCode;
					}
				}
				else if (!(event.isShiftPressed()) && (event.isAltPressed())) {
					keyCode = KoreanAltCode[i];
					if(keyCode == 0){ //if symbol mapping value is null, its code == 0, should avoid that to happen!!
						return keyCode;
					}
				}
				else	{ //shiftPressed + altPressed = Default Korean
					keyCode = KoreanCode[i];
				}
				mHaveTrans = true;
				break;
			}
		}
		return keyCode;
		
	}
	
	
	//---------------------
	// Top Area Candidate View
	//---------------------
	public static void init_before_switch(CandidateViewContainerFramework VCntnr, CandidateViewFramework V) {
		
        // Commits the composition and toggles the switcher's IME mode, installs freshly created
        // candidate views, then restarts input and the input view with restarting set to true.
        iqlog.i(TAG, "init_before_switch()");
	
		changeKoreanKeyboardMode();
		
		service.setCandidatesView(onCreateCandidatesView(VCntnr, V));
    	service.onStartInput(null, true);
		service.onStartInputView(service.getCurrentInputEditorInfo(), true);
	}
	
	/**
	 * In completion mode with an index inside mCompletions, the editor's own CompletionInfo is
	 * committed. Otherwise the text is committed through pickSuggestion, and TextEntryState
	 * records it as accepted and followed by a space.
	 */
	public static void pickSuggestionManually(int index, CharSequence suggestion) {
		iqlog.i(TAG, "pickSuggestionManually()");
		
    	if (isCompletionOn() && mCompletions != null && index >= 0 && index < mCompletions.length) {
           CompletionInfo ci = mCompletions[index];
           InputConnection ic = service.getCurrentInputConnection();
           if (ic != null) {
           	   ic.commitCompletion(ci);
           }
           IMECommonOperator.setCommittedLength(suggestion.length());
           if (mCandidateView != null) mCandidateView.clear();
           updateShiftKeyState(service.getCurrentInputEditorInfo());
       } else {
           pickSuggestion(suggestion);
           TextEntryState.acceptedSuggestion(getComposing().toString(), suggestion);
           TextEntryState.typedCharacter((char) KEYCODE_SPACE, true);
           
       }
	}
	
	
    /**
     * Commits the suggestion when a connection exists but records its length as committed either
     * way, then refreshes shift state and ends prediction.
     */
    public static void pickSuggestion(CharSequence suggestion) {
        iqlog.i(TAG, "pickSuggestion()");
        
        InputConnection ic = service.getCurrentInputConnection();
        if(ic!=null){
        	//remove double spaces before committing
    		String temp_space = " ";
    		// Each pair of spaces is removed entirely rather than collapsed to one, so "a  b"
    		// becomes "ab", and the committed length counts the result.
    		suggestion=suggestion.toString().replace(temp_space + temp_space, ""); 
    		ic.commitText(suggestion, 1);
    		
        }
        IMECommonOperator.setCommittedLength(suggestion.length());
        
        updateShiftKeyState(service.getCurrentInputEditorInfo());
        setPredicting(false);
    }
	
    /**
     * Delegated to IMECommonOperator together with the switcher; called after commits, key
     * releases and input starts.
     */
    public static void updateShiftKeyState(EditorInfo attr) {    	
        iqlog.i(TAG, "updateShiftKeyState()");
        IMECommonOperator.updateShiftKeyState2page(attr, mKeyboardSwitcher);
    }
    
	/**
	 * In alphabet mode, page 1 is folded back to page 0; other pages and modes are left alone.
	 */
	public static void updateKBDPageState() {
		if (mInputView != null && KeyboardSwitcher.isAlphabetMode()) {            
			if (mKeyboardSwitcher.getKBDPage() == 1)  { //combine the shift state into mode.
				mKeyboardSwitcher.setKBDPage(0);
			}
		}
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

	/**
	 * The composition is committed and cleared before toggling, so nothing composed is carried
	 * into the next mode.
	 */
	private static void changeKoreanKeyboardMode() {	
        iqlog.i(TAG, "changeKoreanKeyboardMode()");
        IMECommonOperator.sendCompoTextAndClearAll();
        
        //than toggle to ALPHAMODE
		if(mKeyboardSwitcher != null){
			mKeyboardSwitcher.toggleIME();
		}
	}
	
	public static boolean isAutoCapsOnFirstLetter() {
	       iqlog.i(TAG, "isAutoCapsOnFirstLetter()");		
	       return CommonConfig.AUTO_CAPS_ON_FIRST_LETTER;
	}
	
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

	public static boolean isPasswordField() {
		return mPasswordField;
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
	
	public static boolean isSelectedKoreanCandi() {
		return mSelectedKoreanCandi;
	}

	public static void setSelectedKoreanCandi(boolean mSelectedKoreanCandi) {
		Korean.mSelectedKoreanCandi = mSelectedKoreanCandi;
	}
	
	public static boolean isAutoSendSymbol_12KEY() {
		return m12KEY_AutoSendSymbol;
	}

	/**
	 * Returns its argument, so the call can be used inline as a condition.
	 */
	public static boolean setAutoSendSymbol_12KEY(boolean auto) {
		Korean.m12KEY_AutoSendSymbol = auto;
		return auto;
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
	private static boolean getKeyDpadMotion(){
		return IMECommonOperator.getKeyDpadMotion();
	}
	
	private static  void setKeyDpadMotion(boolean state) {
		IMECommonOperator.setKeyDpadMotion(state);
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

	public static KeyboardViewFramework getInputView() {
		return mInputView;
	}

	public static KoreanDictionary getUserDictionary() {
		return mUserDictionary;
	}
	
	public static boolean isAutoCorrectOn() {
		return IMECommonOperator.isAutoCorrectOn();
	}

	public static Handler handle() {
		return h;
	}

	/**
	 * Registered with KeyboardFramwork in onStartInputView; each key release re-reads the shift
	 * state from the current editor.
	 */
	private static KeyboardFramwork.OnKeyReleaseLisenter mOnKeyReleaseLisenter = new KeyboardFramwork.OnKeyReleaseLisenter() {
		@Override
		public void onRelease(int code) {            
            updateShiftKeyState(service.getCurrentInputEditorInfo());
		}
	};

	public static boolean isCapsLock() {
		return IMECommonOperator.isCapsLock();
	}

	public static String getDBPath() {		
		return "/UserDB/Korean";
	}
	
	/**
	 * The first call after a reset records the current time and returns false, and later calls
	 * return true once more than 0.5 s have passed. If timing started at t, a call at t+600 ms
	 * gives 0.6 > 0.5 and true, while one at t+400 ms gives false.
	 */
	public static boolean isHKLongPress()
	{
		boolean ReactionTime = false;
		if(mHK_LongPress_Begin==0)
		{
			mHK_LongPress_Begin = System.currentTimeMillis();
		}
		else{
		Long spend_time = System.currentTimeMillis() - mHK_LongPress_Begin; 
		
		double sec = spend_time/1000.0;
		iqlog.i(TAG, "   "+spend_time+"   "+sec);
		if(sec > mHK_longPress_Sec){ 
			 ReactionTime = true;
		}	
		}	 
		return ReactionTime;
	}
	
	/**
	 * Called on every key-up, so each key-down starts a new measurement.
	 */
	public static void clearHKLongPressBegin()
	{
		mHK_LongPress_Begin = 0;
	}
	
	public static boolean getHKLongPress()
	{
		return mHKLongPress;
	}
	
	/**
	 * Resets the switcher for the given imeOptions, then re-reads shift state from the editor of
	 * the service that IMEServiceInfo holds.
	 */
	public static void resetKeyboard(int imeOptions){
		getKeyboardSwitcher().resetKeyboard(imeOptions);
		updateShiftKeyState(IMEServiceInfo.getService().getCurrentInputEditorInfo());
	}
}
