/*
 * Implements a Hungarian input method as static methods that mirror InputMethodService callbacks,
 * with state kept in static fields. onCreate stores the service and handler and builds the
 * multi-tap helper, candidate helper, keyboard switcher, user dictionary and key listener.
 * onCreateInputView and onCreateCandidatesView then attach the views, and onStartInputView picks a
 * keyboard mode from the editor's input type. Hardware keys go through onKeyDown and onKeyUp,
 * which either translate them with keyTransfer_12KEY or keyTransfer_QWERTY and pass the result to
 * the key listener, or move a focus between on-screen keys and candidates. Composing text,
 * prediction, completion, password and D-pad focus state live in IMECommonOperator and are reached
 * through the delegating getters and setters, so that state is shared with other code using that
 * class.
 */
package iqt.iqqi.inputmethod.Hungarian;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.Hungarian.config.HungarianConfig;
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

public class Hungarian {
	/**
	 * Log tag passed to iqlog when most methods are entered.
	 */
	private final static String TAG = "===Hungarian";

	/**
	 * Set by onCreate; methods that reach the editor, the candidates area or the input method
	 * switch go through it, so onCreate has to run before them.
	 */
	private static InputMethodService service;
	/**
	 * Handler given to onCreate and returned unchanged by handle().
	 */
	private static Handler h;
	
	private static HungarianCandidate mHungarianCandidate;
	private static HungarianDictionary mUserDictionary;
	
	private static CandidateViewFramework mCandidateView ;
	private static CandidateViewContainerFramework mCandidateViewContainer;
	/**
	 * Read and written only through isSelectedHungarianCandi and setSelectedHungarianCandi; no
	 * other logic in this class looks at it.
	 */
	private static boolean mSelectedHungarianCandi = false;
	
	/**
	 * Editor-supplied completions consulted by pickSuggestionManually; onStartInputView resets it
	 * to null at each session start.
	 */
	private static CompletionInfo[] mCompletions;	
	private static KeyboardViewFramework mInputView;
	private static KeyboardViewContainerFramework mInputViewContainer;
	private static KeyboardSwitcher mKeyboardSwitcher;

    
    /**
     * Set on Shift down and cleared on Shift up or on Shift/Ctrl+Space. While it is set,
     * Shift+1..9 in onKeyDown picks a candidate instead of typing.
     */
    private static boolean mShiftKeyPressed = false;
    private static boolean mCtrlKeyPressed = false;
    /**
     * Set when Shift+digit took a candidate. The Shift release that follows then skips paging and
     * only clears this flag.
     */
    private static boolean mShiftWithNumSendCandidateDone = false;
    
    /**
     * True when the last keyTransfer call mapped the key. Shift down resets it, so on Shift up it
     * tells whether a character was typed while Shift was held; in that case no page turn happens.
     */
    private static boolean mHaveTrans ;    
    /**
     * Index of the candidate holding D-pad focus. LEFT and RIGHT keep it between 0 and
     * getContentSize()-1, and autoSendFirstCandidate and setCandidateFocusOnFirst reset it to 0.
     */
    private static int mKeyDpadIndex = 0;
    
    /**
     * Long-press threshold in seconds, compared against elapsed milliseconds divided by 1000.
     */
    private static final double mHK_longPress_Sec = 0.5;
    /**
     * Start time of the current press in milliseconds; 0 means no press is being timed.
     */
    private static long mHK_LongPress_Begin = 0;
    /**
     * Set in onKeyDown once isHKLongPress reports true. onKeyUp clears it for every key, and the
     * star key clears it only after reading it.
     */
    private static boolean mHKLongPress = false;
    
    /**
     * Character codes rather than KeyEvent codes: they are compared with the on-screen pressed key
     * code in onKeyUp and cast to char to send a space.
     */
    public final static int KEYCODE_ENTER = 10;
    public final static int KEYCODE_SPACE = 32;
    
    //for 12KEY multi-tap
    private static MultiType m12KEY;
        
    /**
     * When set in the 12-key layout, onUpdateSelection keeps the composing text on a cursor move
     * and only clears the just-accepted flag.
     */
    private static boolean m12KEY_AutoSendSymbol = false;
    public static boolean isAutoSendSymbol_12KEY(){
    	return Hungarian.m12KEY_AutoSendSymbol;
    }
    /**
     * Returns the value just stored, so callers can set and test in one expression.
     */
    public static boolean setAutoSendSymbol_12KEY(boolean AutoSendSymbol){
    	Hungarian.m12KEY_AutoSendSymbol = AutoSendSymbol;
    	return Hungarian.m12KEY_AutoSendSymbol;
    }
    
	/**
	 * Created in onCreate, attached to every input view, and also called directly by the key
	 * handlers with translated or synthetic codes.
	 */
	private static HungarianKeyboardActionListener mKeyboardListener;
	
	public static String getIMEID(){
		return "Hungarian";
	}
	
	public static int getIMENumber() {
		return 35;
	}
	
	public static String getKeyboardLanguage(){
		// Type 1 gives "Hungarian"; type 0 and every other value give "Hungarian(101)".
		return (HungarianConfig.mHardKeyboardType == 0)? "Hungarian(101)" : 
			(HungarianConfig.mHardKeyboardType == 1)? "Hungarian" : "Hungarian(101)"; 
	}
	
	/**
	 * Has to run first: the other methods use the service, the switcher and the listener created
	 * here. The shared Suggest gets the correction mode and the user dictionary here, and
	 * onStartInput attaches the dictionary again each session.
	 */
	public static void onCreate(InputMethodService service, String PackagePath, Handler h){
		iqlog.i(TAG, "onCreate()");
		Hungarian.service = service;
		HungarianConfig.PackagePath = PackagePath;
		Hungarian.h = h;
		
		m12KEY = new MultiType();
		mHungarianCandidate = new HungarianCandidate(service);
		mKeyboardSwitcher = new KeyboardSwitcher(service);
		mUserDictionary = new HungarianDictionary();		
					
		// getSuggest returns the shared Suggest held by IMECommonOperator, so this setting also
		// affects other code using it.
		getSuggest().setCorrectionMode(getCorrectionMode());
		getSuggest().setUserDictionary(mUserDictionary);

		mKeyboardListener = new HungarianKeyboardActionListener();
	}
	
	public static void onFinishInputView(boolean finishingInput) {
		iqlog.i(TAG, "onFinishInputView()");
		
		if (service.getCurrentInputConnection() != null) {
			// Finishing the composing region in the editor commits the unfinished word before
			// the buffer is cleared.
			service.getCurrentInputConnection().finishComposingText();
		}
		// Clear current composing text and candidates.
		getComposing().setLength(0);
		// mCandidateView is used without a null check, so onCreateCandidatesView has to have run
		// before input is finished.
		mCandidateView.clearCandidateView();
	}
	
	public static void onConfigurationChanged(Configuration conf) {
		iqlog.i(TAG, "onConfigurationChanged()");
		// Pending composing text goes through the shared commitTyped path, so a configuration
		// change leaves no half-typed word in the buffer.
		if (getComposing().length() > 0) {
			commitTyped(service.getCurrentInputConnection());
		}
	}

	
	/**
	 * Stores both views, resets the switcher's keyboards for the new view, attaches the shared
	 * listener and starts in keyboard mode 1 before returning the container to the service.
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
	 * Stores the candidate views, shows the candidates area and initialises the candidate helper.
	 * init_before_switch also calls it to rebuild the candidates before restarting input.
	 */
	public static View onCreateCandidatesView(CandidateViewContainerFramework VCntnr, CandidateViewFramework V){
		iqlog.i(TAG, "onCreateCandidatesView()");
		
		mCandidateViewContainer = VCntnr;
		mCandidateView = V;
		mKeyboardSwitcher.clearKeyboards();
		mCandidateViewContainer.initViews();
		service.setCandidatesViewShown(true);
		mHungarianCandidate.initial();
		
		return mCandidateViewContainer;
	}
	
	/**
	 * Attaches the user dictionary again on every input start. Under a config flag it also
	 * initialises prediction from the editor attributes and mirrors the result into
	 * setPredictionOn.
	 */
	public static void onStartInput(EditorInfo attribute, boolean restarting){
		iqlog.i(TAG, "onStartInput()");
		getSuggest().setUserDictionary(mUserDictionary);
		
		if (CommonConfig.SUPPORT_HISENSE){  
			IMECommonOperator.initPredicting(attribute);
			setPredictionOn(isPredicting());
	    }
	}
	
	/**
	 * Does nothing until onCreateInputView has stored an input view. It then drops any composing
	 * text, re-reads the input view for the current user settings, and resets session, prediction,
	 * completion and password state. Last it picks a keyboard mode from the editor's input class
	 * and variation.
	 */
	public static void onStartInputView(EditorInfo attribute, boolean restarting){
		iqlog.i(TAG, "onStartInputView()");
		service.setCandidatesView(mCandidateViewContainer);
		if(mInputView != null){
			if (getComposing().length() > 0) {
	            getComposing().setLength(0);
	            mCandidateView.clearCandidateView();
	        }
			
			//for 12key multi-tap
			if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1){
				m12KEY.MultiType_Clear();
			}
			
			// The input view is read again from the container on each start, so the switcher and
			// the listener are bound to it again straight after.
			mInputView = mInputViewContainer.getInputView(CommonConfig.USER_SETTINGS);
			mKeyboardSwitcher.setInputView(mInputView);
		    mKeyboardSwitcher.clearKeyboards();

			mInputView.setOnKeyboardActionListener(mKeyboardListener);        

	        TextEntryState.newSession(service);
	        
	        // Prediction starts on here but is narrowed later: it stays on only when the
	        // correction mode is above 0, and a TYPE_NULL editor or a password field switches it
	        // off again.
	        setPredictionOn(true);
	        setCompletionOn(false);
	        mCompletions = null;
	        setPasswordField(false);
	        
	        mInputView.closing();
	        getComposing().setLength(0);
	        setPredicting(false);
	        service.setCandidatesViewShown(true);   
	        
	        //hide candidate view first
	        if (mCandidateView != null) {
	        	mCandidateView.setSuggestions(null, false, false, false);
	        }
	        
	        IMECommonOperator.setAutoCorrectOn(getSuggest() != null);
	        mInputView.setProximityCorrectionEnabled(true);
	        
	        if (getSuggest() != null) {
	            getSuggest().setCorrectionMode(getCorrectionMode());
	        }
	        
	        setPredictionOn(isPredictionOn() && getCorrectionMode() > 0) ;
	        service.setInputView(mInputViewContainer);
			
	        // Mode numbers 1, 4 and 6 go to KeyboardSwitcher unchanged. For example, a number or
	        // date field gets mode 1 and then the symbols toggle, a phone field mode 1 alone, and
	        // a URI text field mode 4 with Shift off.
	        switch (attribute.inputType&EditorInfo.TYPE_MASK_CLASS) {
	            case EditorInfo.TYPE_NULL:
	                // A TYPE_NULL editor without variation bits only loses prediction; the
	                // keyboard mode set earlier is kept.
	                if ((attribute.inputType & EditorInfo.TYPE_MASK_VARIATION) == 0) {
	                    setPredictionOn(false);
	                }
	                break;
	            case EditorInfo.TYPE_CLASS_NUMBER:
	            case EditorInfo.TYPE_CLASS_DATETIME:
	                mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
	                mKeyboardSwitcher.toggleHungarianSymbols();
	                break;
	            case EditorInfo.TYPE_CLASS_PHONE:
	                mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
	                break;
	            case EditorInfo.TYPE_CLASS_TEXT:
	            	mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
	                ((KeyboardFramwork)mInputView.getKeyboard()).setShiftIconState(0);
	                
	                final int variation = attribute.inputType & EditorInfo.TYPE_MASK_VARIATION;
	                // Any of the three password variations disables prediction, marks the field as
	                // a password and clears Shift. The mode checks below still run for it.
	                if (variation == EditorInfo.TYPE_TEXT_VARIATION_PASSWORD 
	                        || variation == EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD 
	                        || variation == EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
	                    setPredictionOn(false);
	                    setPasswordField(true);
	                    mInputView.setShifted(false);
	                }
	                
	                if (variation == EditorInfo.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
	                    mKeyboardSwitcher.setKeyboardMode(6, attribute.imeOptions);
	                    updateShiftKeyState(attribute);
	                } else if (variation == EditorInfo.TYPE_TEXT_VARIATION_URI) {
	                    mKeyboardSwitcher.setKeyboardMode(4, attribute.imeOptions);
	                    mInputView.setShifted(false);
	                    updateShiftKeyState(attribute);
	                } else if (variation == EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS 
	                        || variation == EditorInfo.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
	                    mInputView.setShifted(false);
	                    updateShiftKeyState(attribute);
	                } else {
	                	updateShiftKeyState(attribute);
	                }
	                // Completions supplied by the editor are used only when the auto-complete flag
	                // is set and the service is in fullscreen mode.
	                if ((attribute.inputType & EditorInfo.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
	                    setCompletionOn(service.isFullscreenMode());
	                }

	                break;
	            default:
	                mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
	                updateShiftKeyState(attribute);
	        }
	        
	        // With a 12-key symbols keyboard active, the multi-tap state is cleared and redefined
	        // with its symbol set so that taps use those keys.
	        if( KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1 ){
	        	if (mKeyboardSwitcher.is12KeySymbolsKBD()) {
	        		m12KEY.MultiType_Clear();
	        		m12KEY.MultiType_KeyDefine(m12KEY.mSymbols);
	        	}    	 
	        }
		}
	}
	
	public static void onFinishInput(){
	}
	
	public static void hideWindow(){
	}
	
	public static void onUpdateSelection(int oldSelStart, int oldSelEnd,
            int newSelStart, int newSelEnd,
            int candidatesStart, int candidatesEnd){
		iqlog.i(TAG, "onUpdateSelection()");
		
		// The cursor counts as moved away when either end of the new selection differs from the
		// end of the composing region. For example, if composing spans 4..7 and the user taps at
		// 2, newSelStart 2 != 7.
		if (getComposing().length() > 0 && isPredicting() && (newSelStart != candidatesEnd
                || newSelEnd != candidatesEnd)) {
			
			if( (KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1)&&(isAutoSendSymbol_12KEY() == true) ){
				setJustAccepted(false);
			}
			else{
	            // Composing is cleared before updateSuggestions so the list is rebuilt from an
	            // empty word. The editor's composing span is then finished so the typed text stays
	            // as plain text.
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
	
	public static void onComputeInsets(InputMethodService.Insets outInsets){
		iqlog.i(TAG, "onComputeInsets");
		// Outside fullscreen, the content inset is copied from the visible inset so both start at
		// the same top edge.
		if (!service.isFullscreenMode()) {
			outInsets.contentTopInsets = outInsets.visibleTopInsets;
		}
	}
	
	/**
	 * Returns true when the key is consumed here and false to let the service's default handling
	 * run. The default case translates printable keys and passes them to the listener.
	 */
	public static boolean onKeyDown(int keyCode , KeyEvent event){
		iqlog.i(TAG, "onKeyDown keyCode= " + keyCode);
		
		// Only the 12-key layout tracks long presses. The flag stays set until the key is
		// released.
		if (KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1){
			// isHKLongPress starts timing on the first down event and reports true on a repeat
			// arriving more than 0.5 s later; once true, mHKLongPress is not cleared by further
			// down events.
			if(isHKLongPress()){
				mHKLongPress = true;
			}
		}
		
    	switch(keyCode){
	        case KeyEvent.KEYCODE_BACK:
	        	iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_BACK) " + keyCode);
	        	// Only the first Back event is looked at. If the input view handles it, the event
	        	// is consumed; otherwise D-pad candidate focus is dropped and Back falls through
	        	// to return false.
	        	if (event.getRepeatCount() == 0 && mInputView != null) {
	        		if (mInputView.handleBack()) {
	        			return true;
	        		}
	        		setKeyDpadMotion(false);
	        	}
	        	break;
	        case KeyEvent.KEYCODE_DEL:
	        	iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_DEL) " + keyCode);
	        	// With nothing composed, Delete goes straight to the editor; otherwise the
	        	// listener gets -5 so the composing text is edited rather than the editor content.
	        	if (getComposing().length() == 0) {
	        		service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
	        		return true;
	        	} else {
	            	int[] KeyIA = new int[1];
	            	mKeyboardListener.onKey(-5, KeyIA);
	            	return true;
	        	}
	        case KeyEvent.KEYCODE_SHIFT_LEFT:
	        case KeyEvent.KEYCODE_SHIFT_RIGHT:
	        	iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SHIFT) " + keyCode);
	        	// mHaveTrans is reset so onKeyUp can tell whether any translated key was typed
	        	// while Shift was held.
	        	mShiftKeyPressed = true;
	        	mHaveTrans = false;
	        	return true;
	        case KeyEvent.KEYCODE_ALT_LEFT:
	        case KeyEvent.KEYCODE_ALT_RIGHT:
	        	iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_ALT) " + keyCode);
	        	return true;
	        case KeyEvent.KEYCODE_CTRL_LEFT:
	        case KeyEvent.KEYCODE_CTRL_RIGHT:
	        	iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_CTRL) " + keyCode);
	        	mCtrlKeyPressed = true;
	        	return true;
	        case KeyEvent.KEYCODE_SPACE:
	        	// Ctrl+Space or Shift+Space commits composing text, clears both modifier flags and
	        	// asks the service to switch input method. A plain Space is sent directly only
	        	// with nothing composed; with composing text it is consumed here and handled in
	        	// onKeyUp.
	        	if(mCtrlKeyPressed || mShiftKeyPressed){
	        		mShiftKeyPressed = false;
	        		mCtrlKeyPressed = false;
	        		IMECommonOperator.sendCompoTextAndClearAll();
	        		service.switchInputMethod("IQ://circularswitch/Hungarian");	        		
	        	} else if (getComposing().length() <= 0) {
					service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SPACE);
				}
				
				return true;
	        case KeyEvent.KEYCODE_ENTER:
	        case KeyEvent.KEYCODE_DPAD_CENTER:
	        	iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.CENTER or ENTER) " + keyCode);
	        	// With composing text, no candidate focus and no focused on-screen key, Enter
	        	// commits the composition at once. With nothing composed and no focus, it falls
	        	// through to return false so the editor gets it. Every other case is consumed here
	        	// and acted on in onKeyUp.
	        	if(getComposing().length() > 0){
	        		if(!getKeyDpadMotion() && (mInputView.getPressedCode() == 0)){
	        			IMECommonOperator.sendCompoTextAndClearAll();
	        			return true;
	        		}
	        	}else if ((getComposing().length() == 0) && (!getKeyDpadMotion()) && (mInputView.getPressedCode() == 0)){
        			break;
	        	}
	        	return true;
	        case KeyEvent.KEYCODE_DPAD_UP:
	        	// Direction keys drive the focus only when direction-key support is on and the
	        	// input view is shown; otherwise they are swallowed while composing and passed on
	        	// when idle.
	        	if ((CommonConfig.SUPPORT_DIRECTION_KEY)&&(service.isInputViewShown())){
	        		// Pressing UP while a candidate is focused leaves the candidate row. With
	        		// nothing composed the candidate view is also cleared and the key is consumed
	        		// without moving the key focus.
	        		if(getKeyDpadMotion()){
	        			iqlog.i(TAG, "KEYCODE_DPAD_UP - getKeyDpadMotion()");
	        			setKeyDpadMotion(false);
	        			if (getComposing().length() == 0) {
		        			mCandidateView.clear();
		        			mCandidateViewContainer.requestLayout();
	        				return true;
	        			}
	        		}
	        		// setPressedCode returns the code of the key focused after the move, or 0 when
	        		// moving up from the top row. On 0, focus moves to the first candidate if any.
	        		int result = mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_UP);
	        		if(result == 0){
	        			if(mCandidateView.getContentSize() > 0){
	        				mInputView.cleanPressedKeyState();
	        				mKeyDpadIndex = 0;
	        				setKeyDpadMotion(true);
	        				mCandidateView.keyDpadMotion(0, 0);
	        			}
	        		}
		        	return true;
	        	} else if (getComposing().length() != 0) {
	        	 	return true;
	        	}
	        	else {
	        		break;
				}
	        case KeyEvent.KEYCODE_DPAD_LEFT:
	        	if ((CommonConfig.SUPPORT_DIRECTION_KEY)&&(service.isInputViewShown())){
	        		if(getKeyDpadMotion()){
	        			// Index 0 is the lower bound: LEFT on the first candidate keeps the focus
	        			// there.
	        			if(mKeyDpadIndex > 0){
	        				mKeyDpadIndex--;
	        			}
	        			iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
	        			mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
	        			return true;
	        		}
	        		mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_LEFT);
	        		return true;
	        	} else if (getKeyDpadMotion()) {
	        		if(mKeyDpadIndex > 0){
	        			mKeyDpadIndex--;
	        		}
        			iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
	    			mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
    				return true;
	        	}
	        	else if (getComposing().length() != 0) {
	        		return true;
	        	} else {
					break;
				}
	        case KeyEvent.KEYCODE_DPAD_RIGHT:
	        	if ((CommonConfig.SUPPORT_DIRECTION_KEY)&&(service.isInputViewShown())){
	        		if(getKeyDpadMotion()){
	        			// The upper bound is the last candidate. For example, with 5 candidates
	        			// and index 4, RIGHT leaves it at 4; with no candidates the bound is -1,
	        			// so the index never grows.
	        			if(mKeyDpadIndex < mCandidateView.getContentSize()-1){
	        				mKeyDpadIndex++;
	        			}
	        			iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
	        			mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
	        			return true;
	        		}	        		
	        		mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_RIGHT);
	        		return true;
	        	} else if (getKeyDpadMotion()) {
	        		if(mKeyDpadIndex < mCandidateView.getContentSize()-1){
	        			mKeyDpadIndex++;
	        		}
	    			mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
    				return true;
	        	} else if (getComposing().length() != 0) {
	        		return true;
	        	} else {
					break;
				}
	        case KeyEvent.KEYCODE_DPAD_DOWN:
	        	if ((CommonConfig.SUPPORT_DIRECTION_KEY)&&(service.isInputViewShown())){
	        		// DOWN always leaves the candidate row first, clearing the candidates when
	        		// nothing is composed, and then moves the key focus down.
	        		if(getKeyDpadMotion()){
	        			setKeyDpadMotion(false);
	        			if (getComposing().length() == 0) {
		        			mCandidateView.clear();
		        			mCandidateViewContainer.requestLayout();
		        		}
	        		}
	        		mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_DOWN);	 
	        		return true;
	        	} else if (getComposing().length() != 0) {
	        		return true;
	        	} else {
					break;
				}
        	case KeyEvent.KEYCODE_CAPS_LOCK:
        		// Caps Lock only refreshes the shared caps state and then returns false, so the
        		// system also sees the key.
        		updateCapsLockState();
        		break;
	        case KeyEvent.KEYCODE_SLASH:
        		iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SLASH) " + keyCode);
        		// falls through
	        default :
	        	// Shift+1..9 with the candidate area shown picks a candidate by index; Shift+3
	        	// passes KEYCODE_3 - KEYCODE_0 = 3. If there are no candidates, the key falls
	        	// through to normal typing.
	        	if(mShiftKeyPressed && mCandidateViewContainer.isShown()){
	        		switch(keyCode){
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
	    	    				if(mCandidateView.takeCandiFromIndex(keyCode-KeyEvent.KEYCODE_0)){
	    	    					setCandidateFocusOnFirst();
	    	    				}
	    	    				mShiftWithNumSendCandidateDone = true;
	    	    				return true;
	    	    			}
	    	    			break;
	    	    		default:
	        		}
	        	}
	        	
	        	// Printable path: the caps state is refreshed, any on-screen key focus is cleared,
	        	// and the key is translated by the table for the current layout, which also sets
	        	// mHaveTrans.
	        	updateCapsLockState();
	        	mInputView.cleanPressedKeyState();
	        	
	        	int m_keyCode;
	        	if( KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1 ) {
	        		m_keyCode = keyTransfer_12KEY(keyCode);
	        	}
	        	else {
	        		m_keyCode = keyTransfer_QWERTY(keyCode, event);
	        	}
	        	
	        	//for caps lock
	        	if( ((event.getMetaState()&KeyEvent.META_CAPS_LOCK_ON) > 0) && event.isShiftPressed() == false){
	        		m_keyCode = Character.toUpperCase(m_keyCode);
	        	}
	        	else if( ((event.getMetaState()&KeyEvent.META_CAPS_LOCK_ON) > 0) && event.isShiftPressed() ){
	        		m_keyCode = Character.toLowerCase(m_keyCode);
	        	}
	        	
	        	// A translated key shows the candidate area, goes to the listener as a one-key
	        	// event, and moves the D-pad focus to the first candidate if the candidates are
	        	// shown.
	        	if(mHaveTrans){
	        		service.setCandidatesViewShown(true);
	        		
	        		// star key is only sent on long press
	        		if(m_keyCode == KeyEvent.KEYCODE_STAR){
	        			// Without a long press the star is swallowed here and handled at key up; a
	        			// long press sends -123 in its place.
	        			if(!mHKLongPress){
	        				return true;
	        			}else{
	        				m_keyCode = -123;
	        			}
	        		}
	        		
	        		int[] KeyCodes = new int[1];
	        		mKeyboardListener.onKey(m_keyCode, KeyCodes);
	        		
	        		if(mCandidateViewContainer.isShown()){
	        			setCandidateFocusOnFirst();
	        		}
	        		return true;
	        	} else if (m_keyCode == 0) {
	        		return true;
	        	}
	        	break;
        }
		
    	iqlog.i(TAG, "IQQI:onKeyDown return: false");
		return false;
    }

	/**
	 * Commits the candidate at the focused index through keyDpadMotion(1, ...). Focus then goes
	 * back to index 0: it stays on the candidate row if candidates remain and leaves it if none
	 * do.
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
	 * Moves the D-pad focus to candidate 0 when there is any candidate; otherwise it clears
	 * candidate focus so the keys take focus again.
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
     * Maps phone-keypad keys through parallel tables, choosing the symbols table when the 12-key
     * symbols keyboard is active. For example, KEYCODE_3 (index 2) becomes 'd' normally or '3' on
     * the symbols keyboard. An unlisted key such as KEYCODE_A comes back unchanged with mHaveTrans
     * false.
     */
    private static int keyTransfer_12KEY(int keyCode){    	
    	iqlog.i(TAG, "keyTransfer_12KEY");
    	
		int[] oriCode =             { KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3
				  					, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6
				  					, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9
				  					, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_STAR, KeyEvent.KEYCODE_POUND};
		
    	int[] _12KeyCode =          { -120, 
				    				  'a', 'd',
				    				  'g', 'j', 'm',
				    				  'p', 't', 'w',
				    				  -121, KeyEvent.KEYCODE_STAR, -122};
    	
    	int[] _12KeyCode_Symbols = {  '1', '2', '3',
                                    '4', '5', '6',
                                    '7', '8', '9',
                                    '0', '&', -121};
    	
    	// Cleared first so a key that matches no entry reports no translation.
    	mHaveTrans = false;
    	
        for(int i=0; i < oriCode.length ; i++){
        	if(keyCode == oriCode[i]){
        		if(mKeyboardSwitcher.is12KeySymbolsKBD()){
        			keyCode = _12KeyCode_Symbols[i];
        		} else{
        			keyCode = _12KeyCode[i];
        		}
        		mHaveTrans = true;
        		break;
        	}
        }
		return keyCode;
	}
    
    /**
     * Maps a hardware key to a character using parallel tables chosen by
     * HungarianConfig.mHardKeyboardType and the Shift and Alt state of the event. Unlisted keys
     * come back unchanged.
     */
    private static  int keyTransfer_QWERTY(int keyCode, KeyEvent event){
    	iqlog.i(TAG, "keyTransfer()");
    	int scanCode = event.getScanCode();
    	// the backslash key is told apart by its scan code
    	if (keyCode == KeyEvent.KEYCODE_BACKSLASH) {
			// Scan code 86 gives 7386, and 43 or any other value gives 7343. Both codes sit at
			// indices 43 and 44 of oriCode, so they index the tables like real key codes.
			if (scanCode == 43) {
				keyCode = 7343;
			} else if (scanCode == 86) {
				keyCode = 7386;
			} else {
				keyCode = 7343;
			}
		}
		
    	// The tables are parallel: entry i of each output table belongs to oriCode[i], so all of
    	// them need 48 entries in the same order.
    	int[] oriCode =            { KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3
							   	   , KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6
							   	   , KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9
							   	   , KeyEvent.KEYCODE_0
							   	   , KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_C
							   	   , KeyEvent.KEYCODE_D, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_F
							   	   , KeyEvent.KEYCODE_G, KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_I
							   	   , KeyEvent.KEYCODE_J, KeyEvent.KEYCODE_K, KeyEvent.KEYCODE_L
							   	   , KeyEvent.KEYCODE_M, KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_O
							   	   , KeyEvent.KEYCODE_P, KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_R
							   	   , KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_T, KeyEvent.KEYCODE_U
								   , KeyEvent.KEYCODE_V, KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_X
								   , KeyEvent.KEYCODE_Y, KeyEvent.KEYCODE_Z
								   , KeyEvent.KEYCODE_COMMA, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_SEMICOLON
								   , KeyEvent.KEYCODE_SLASH, KeyEvent.KEYCODE_GRAVE, KeyEvent.KEYCODE_MINUS
								   , KeyEvent.KEYCODE_EQUALS, 7343, 7386
								   , KeyEvent.KEYCODE_LEFT_BRACKET, KeyEvent.KEYCODE_RIGHT_BRACKET, KeyEvent.KEYCODE_APOSTROPHE} ;

    	// Tables for keyboard type 0. For example, KEYCODE_0 (index 9) gives 'ö', with Shift 'Ö',
    	// and with Alt '˝'.
    	int[] Hungarian101Code           = {'1', '2', '3', '4', '5', '6', '7', '8', '9', 'ö',
    			  									'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
    												'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
    												'u', 'v', 'w', 'x', 'y', 'z',
    												',', '.', 'é', '-', 237, 'ü', 'ó', 'ű', 'í', 'ő', 'ú', 'á'};
    	int[] Hungarian101ShiftCode      = {'\'' , '"' , '+' , '!' , '%' , '/' , '=' , '(' , ')' , 'Ö', 
					    								'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
					    								'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
					    								'U', 'V', 'W', 'X', 'Y', 'Z',
					    								'?', ':', 201, '_', 205, 'Ü', 'Ó', 'Ű', 'Í', 'Ő', 'Ú', 'Á'};
    	// The Alt tables start all zero and only the listed slots are filled. An unfilled slot,
    	// such as index 17 for KEYCODE_H, yields 0 and leaves mHaveTrans false.
    	int[] Hungarian101AltCode           = new int[48];
    	Hungarian101AltCode[0] = '~' ;
    	Hungarian101AltCode[1] = 'ˇ' ;
    	Hungarian101AltCode[2] = '^' ;
    	Hungarian101AltCode[3] = '˘' ;
    	Hungarian101AltCode[4] = '°' ;
    	Hungarian101AltCode[5] = '˛' ;
    	Hungarian101AltCode[6] = '`' ;
    	Hungarian101AltCode[7] = '˙' ;
    	Hungarian101AltCode[8] = '´' ;
    	Hungarian101AltCode[9] = '˝' ;
    	Hungarian101AltCode[10] = 'ä' ;
    	Hungarian101AltCode[11] = '{' ;
    	Hungarian101AltCode[12] = '&' ;
    	Hungarian101AltCode[13] = 'Đ' ;
    	Hungarian101AltCode[14] = 'Ä' ;
    	Hungarian101AltCode[15] = '[' ;
    	Hungarian101AltCode[16] = ']' ;
    	Hungarian101AltCode[18] = 'Í' ;
    	Hungarian101AltCode[19] = 'í' ;
    	Hungarian101AltCode[20] = 'ł' ;
    	Hungarian101AltCode[21] = 'Ł' ;
    	Hungarian101AltCode[22] = '<' ;
    	Hungarian101AltCode[23] = '}' ;
    	Hungarian101AltCode[26] = '\\' ;
    	Hungarian101AltCode[27] = '§' ;
    	Hungarian101AltCode[28] = 'đ' ;
    	Hungarian101AltCode[29] = '¤' ;
    	Hungarian101AltCode[30] = '€' ;
    	Hungarian101AltCode[31] = '@' ;
    	Hungarian101AltCode[32] = '|' ;
    	Hungarian101AltCode[33] = '#' ;
    	Hungarian101AltCode[35] = '>' ;
    	Hungarian101AltCode[36] = ';' ;
    	Hungarian101AltCode[37] = '>' ;
    	Hungarian101AltCode[38] = '$' ;
    	Hungarian101AltCode[39] = '*' ;
    	Hungarian101AltCode[40] = '0' ;
    	Hungarian101AltCode[43] = '\\' ;
    	Hungarian101AltCode[44] = '<' ;
    	Hungarian101AltCode[45] = '÷' ;
    	Hungarian101AltCode[46] = '\u00D7' ;
    	Hungarian101AltCode[47] = 'ß' ;
    	
    	// Tables for keyboard type 1. They differ from type 0 in the swapped Y and Z entries
    	// (KEYCODE_Y yields 'z') and in several punctuation and Alt slots.
    	int[] HungarianCode           = {'1', '2', '3', '4', '5', '6', '7', '8', '9', 'ö',
				  								 	 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
				 								 	 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
				 								 	 'u', 'v', 'w', 'x', 'z', 'y',
				 								 	 ',', '.', 'é', '-', '0', 'ü', 'ó', 'ű', 'í', 'ő', 'ú', 'á'};
    	int[] HungarianShiftCode      = {'\'' , '"' , '+' , '!' , '%' , '/' , '=' , '(' , ')' , 'Ö', 
				    								 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
				    								 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
				    								 'U', 'V', 'W', 'X', 'Z', 'Y',
				    								 '?', ':', 'É', '_', '§', 'Ü', 'Ó', 'Ű', 'Í', 'Ő', 'Ú', 'Á'};
    	int[] HungarianAltCode           = new int[48];
    	HungarianAltCode[0] = '~' ;
    	HungarianAltCode[1] = 'ˇ' ;
    	HungarianAltCode[2] = '^' ;
    	HungarianAltCode[3] = '˘' ;
    	HungarianAltCode[4] = '°' ;
    	HungarianAltCode[5] = '˛' ;
    	HungarianAltCode[6] = '`' ;
    	HungarianAltCode[7] = '˙' ;
    	HungarianAltCode[8] = '´' ;
    	HungarianAltCode[9] = '˝' ;
    	HungarianAltCode[10] = 'ä' ;
    	HungarianAltCode[11] = '{' ;
    	HungarianAltCode[12] = '&' ;
    	HungarianAltCode[13] = 'Đ' ;
    	HungarianAltCode[14] = 'Ä' ;
    	HungarianAltCode[15] = '[' ;
    	HungarianAltCode[16] = ']' ;
    	HungarianAltCode[18] = 'Í' ;
    	HungarianAltCode[19] = 'í' ;
    	HungarianAltCode[20] = 'ł' ;
    	HungarianAltCode[21] = 'Ł' ;
    	HungarianAltCode[22] = '<' ;
    	HungarianAltCode[23] = '}' ;
    	HungarianAltCode[26] = '\\' ;
    	HungarianAltCode[28] = 'đ' ;
    	HungarianAltCode[30] = '€' ;
    	HungarianAltCode[31] = '@' ;
    	HungarianAltCode[32] = '|' ;
    	HungarianAltCode[33] = '#' ;
    	HungarianAltCode[35] = '>' ;
    	HungarianAltCode[36] = ';' ;
    	HungarianAltCode[37] = '>' ;
    	HungarianAltCode[38] = '$' ;
    	HungarianAltCode[39] = '*' ;
    	HungarianAltCode[41] = '¨' ;
    	HungarianAltCode[42] = '¸' ;
    	HungarianAltCode[43] = '¤' ;
    	HungarianAltCode[44] = '<' ;
    	HungarianAltCode[45] = '÷' ;
    	HungarianAltCode[46] = '\u00D7' ;
    	HungarianAltCode[47] = 'ß' ;
    	
        mHaveTrans = false;

        // Shift without Alt uses the shift table, Alt without Shift uses the Alt table, and every
        // other case, including Shift+Alt, uses the plain table. With a keyboard type other than 0
        // or 1, the Android key code is left as it is.
        for(int i=0; i < oriCode.length ; i++){
        	if(keyCode == oriCode[i]){
	    		if(event.isShiftPressed()&&!event.isAltPressed()){
	    			if(HungarianConfig.mHardKeyboardType == 0){
	    				keyCode = Hungarian101ShiftCode[i];
	    			}
	    			else if(HungarianConfig.mHardKeyboardType == 1){
	    				keyCode = HungarianShiftCode[i];
	    			}
	    			if(keyCode != 0){
	        			mHaveTrans = true;
	    			}
	    			break;
	    		}
	    		else if(!event.isShiftPressed()&&event.isAltPressed()){
	    			if(HungarianConfig.mHardKeyboardType == 0){
	    				keyCode = Hungarian101AltCode[i];
	    			}
	    			else if(HungarianConfig.mHardKeyboardType == 1){
	    				keyCode = HungarianAltCode[i];
	    			}
	    			if(keyCode != 0){
	        			mHaveTrans = true;
	    			}
	    			break;
	    		}
	    		else{
	    			if(HungarianConfig.mHardKeyboardType == 0){
	    				keyCode = Hungarian101Code[i];
	    			}
	    			else if(HungarianConfig.mHardKeyboardType == 1){
	    				keyCode = HungarianCode[i];
	    			}
	    			// The plain branch marks the key as translated without a zero check, because
	    			// the plain tables hold no zero entries.
	    			mHaveTrans = true;
	    			break;
	    		}
        	}
        }
		return keyCode;
    }
	
    /**
     * Completes actions that onKeyDown deferred. Star decides on a short press, Shift turns
     * candidate pages, Enter commits the focused candidate or key, and Space passes a space to the
     * listener while composing.
     */
    public static boolean onKeyUp(int keyCode , KeyEvent event){
		iqlog.i(TAG, "onKeyUp keyCode= " + keyCode);
		
		// The long-press timer is cleared on every key up. The long-press flag is cleared on every
		// key but the star, whose case reads it before clearing it.
		clearHKLongPressBegin();
		if (keyCode != KeyEvent.KEYCODE_STAR) {
			mHKLongPress = false;
		}
	    switch(keyCode){
	    	case KeyEvent.KEYCODE_STAR:
	    		// A short star press outside the symbols keyboard sends -1 to the listener. A long
	    		// press already sent its code on key down.
	    		if(!mHKLongPress && !mKeyboardSwitcher.is12KeySymbolsKBD()){
	    			int[] code = new int[1];
	    			mKeyboardListener.onKey(-1, code);
	    		}
	    		mHKLongPress = false;
	    		return true;
	    	case KeyEvent.KEYCODE_SHIFT_LEFT:
	    		// Releasing left Shift turns to the previous candidate page, and right Shift to
	    		// the next, but only when no candidate was picked with Shift+digit and no
	    		// translated key was typed while Shift was held.
	    		if(!mShiftWithNumSendCandidateDone && !mHaveTrans){
	    			if(mCandidateView.getContentSize() > 0){
	    				mCandidateView.toPrePage();	
	    				mShiftKeyPressed = false;
	    				return true;
	    			}else{
	    		    	iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
	    	        	mShiftKeyPressed = false;
	    	        	return true;
	    			}
	    		}else{
	    			mShiftWithNumSendCandidateDone = false;
		        	mShiftKeyPressed = false;
		        	return true;
	    		}
	    	case KeyEvent.KEYCODE_SHIFT_RIGHT:
	    		if(!mShiftWithNumSendCandidateDone && !mHaveTrans){
	    			if(mCandidateView.getContentSize() > 0){
	    				mCandidateView.toNextPage();	
	    				mShiftKeyPressed = false;
	    				return true;
	    			}else{
	    		    	iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
	    	        	mShiftKeyPressed = false;
	    	        	return true;
	    			}
	    		}else{
	    			mShiftWithNumSendCandidateDone = false;
		        	mShiftKeyPressed = false;
		        	return true;
	    		}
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
	    		if((CommonConfig.SUPPORT_DIRECTION_KEY)&&(service.isInputViewShown())){
	    			// With candidate focus active, Enter commits the focused candidate. Otherwise
	    			// the focused on-screen key decides, and with no focused key the event returns
	    			// false.
	    			if(getKeyDpadMotion()){
		        		autoSendFirstCandidate();
		        		return true;
	    			}
	        		int pressedCode = mInputView.getPressedCode();
	        		iqlog.i(TAG, "pressedCode= " + pressedCode);
	        		
	        		if(pressedCode != 0){
                        int[] code = new int[1];
	        			// On a symbol keyboard, a positive code other than space or Enter is sent
	        			// as the key's label text rather than as a code; -110 is also sent as its
	        			// label.
	        			if(KeyboardSwitcher.isSymbolKeyboard() && ((pressedCode > 0)&&(pressedCode != KEYCODE_SPACE&&pressedCode != KEYCODE_ENTER))){
	        				String keyLabel = mInputView.getPressedKeyLabel();
	        				mKeyboardListener.onText(keyLabel);
	        				return true;
	        			}else if(pressedCode == -110){
	        				String keyLabel = mInputView.getPressedKeyLabel();
	        				mKeyboardListener.onText(keyLabel);
	        				return true;
	        			}
	                    // For these codes the focus mark is cleared before dispatch and set on the
	                    // same key again afterward.
	                    if(pressedCode == -1 ||
	   	        				  pressedCode == -2 ||
	   	        				  pressedCode == -111 ||
	   	        				  pressedCode == -555 ||
	   	        				  pressedCode == -207
	   	        				){
	 	                    	mInputView.cleanPressedKeyState();
	 	                    }
				        	if(pressedCode != 0){
								if(pressedCode == -1003){
									// -1003 also sends a right-Shift down/up to the editor before
									// the listener gets the code.
									service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SHIFT_RIGHT);
								}
					        	mKeyboardListener.onKey(pressedCode, code);			        	
				        	}
	                    if(pressedCode == -1 ||
	    	        				  pressedCode == -2 ||
	    	        				  pressedCode == -111 ||
	    	        				  pressedCode == -555 ||
	    	        				  pressedCode == -207
	    	        				){ 	        					
	    	        					mInputView.setPressedKey(pressedCode);
	                        } 
					    return true;
	        		}
	        		iqlog.i(TAG, "IQQI:onKeyUp return: false");
	    			return false;
	        	}else if (getComposing().length() != 0) {
	        		if(getKeyDpadMotion()){
	        			autoSendFirstCandidate();
	        		}
	            	return true;
				} else {
		        	iqlog.i(TAG, "IQQI:onKeyUp return: false");
		        	return false;
				}	    
	        case KeyEvent.KEYCODE_SPACE:
	        	// Space while composing reaches the listener here, since onKeyDown consumed it
	        	// without acting.
	        	if(getComposing().length() > 0){
		        	int[] KeyCodes = new int[1];
		        	mKeyboardListener.onKey(' ', KeyCodes);
	        	}
	        	return true;
	    }
	    
	    iqlog.i(TAG, "IQQI:onKeyUp return: false");
	    return false;
	}

	
    /**
     * Commits composing text and toggles the switcher first, then rebuilds the candidates and
     * calls the service's start callbacks with restarting set to true, passing the current
     * EditorInfo to onStartInputView.
     */
    public static void init_before_switch(CandidateViewContainerFramework VCntnr, CandidateViewFramework V) {
    	iqlog.i(TAG, "init_before_switch()");
    	changeHungarianKeyboardMode();
    	
    	service.setCandidatesView(onCreateCandidatesView(VCntnr, V));
    	service.onStartInput(null, true);
        service.onStartInputView(service.getCurrentInputEditorInfo(), true);
    }
	/**
	 * Editor completions are used when completion is on and the index falls inside mCompletions.
	 * Otherwise the suggestion is committed, recorded in TextEntryState, and followed by a space
	 * if AUTO_SPACE is on; TextEntryState is then told a space was typed.
	 */
	public static void pickSuggestionManually(int index, CharSequence suggestion) {
		iqlog.i(TAG, "pickSuggestionManually()");
        if (isCompletionOn() && mCompletions != null && index >= 0
                && index < mCompletions.length) {
            CompletionInfo ci = mCompletions[index];
            InputConnection ic = service.getCurrentInputConnection();
            if (ic != null) {
                // The completion path commits through the editor's completion API, records the
                // committed length, clears the candidates and refreshes Shift, and skips the steps
                // below.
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
        if (CommonConfig.AUTO_SPACE) {
        	sendSpace();
        }
        TextEntryState.typedCharacter((char) KEYCODE_SPACE, true);
    }
	
	/**
	 * Commits the suggestion as final text with the cursor after it, records its length, refreshes
	 * Shift and ends prediction. The composing buffer itself is not cleared here.
	 */
	public static void pickSuggestion(CharSequence suggestion){
		iqlog.i(TAG, "pickSuggestion()");
		
		InputConnection ic = service.getCurrentInputConnection();
        if (ic != null) {
            // Every pair of spaces is removed; for example, "a  b" is committed as "ab". When
            // there is no input connection the text is not changed, and its original length is
            // recorded.
            suggestion = suggestion.toString().replace("  ", "");
        	ic.commitText(suggestion, 1);
        }
        IMECommonOperator.setCommittedLength(suggestion.length());
        updateShiftKeyState(service.getCurrentInputEditorInfo());
        setPredicting(false);
	}
	
	/**
	 * Sends the space as a key character, then refreshes Shift for the text that now precedes the
	 * cursor.
	 */
	private static void sendSpace() {
		iqlog.i(TAG, "sendSpace()");
		
		service.sendKeyChar((char)KEYCODE_SPACE);
		updateShiftKeyState(service.getCurrentInputEditorInfo());
	}
	
	public static void updateShiftKeyState(EditorInfo attr) {
		iqlog.i(TAG, "updateShiftKeyState()");
		
		IMECommonOperator.updateShiftKeyState(attr);
        
	} 
    
	public static boolean preferCapitalization(){
		iqlog.i(TAG, "preferCapitalization()");
		return getWord().isCapitalized();
	}
	
	public static void commitTyped(InputConnection inputConnection){
		iqlog.i(TAG, "commitTyped()");
		IMECommonOperator.commitTyped(inputConnection);
	}
	
	public static void updateSuggestions(){
		iqlog.i(TAG, "updateSuggestions()");
		IMECommonOperator.updateSuggestions();
	}
	
	public static boolean isPredictionOn(){
		iqlog.i(TAG, "isPredictionOn()");
		return IMECommonOperator.isPredictionOn();
	}
	
	private static void changeHungarianKeyboardMode(){
    	iqlog.i(TAG, "changeHungarianKeyboardMode()");
    	// Composing text is committed and cleared first, so nothing stays pending when the
    	// switcher toggles keyboards.
    	IMECommonOperator.sendCompoTextAndClearAll();
    	if (mKeyboardSwitcher != null) {
    		mKeyboardSwitcher.toggleHungarianIME();
		}
    }
	
	public static boolean isAutoCapsOnFirstLetter(){
		iqlog.i(TAG, "isAutoCapsOnFirstLetter()");
		return CommonConfig.AUTO_CAPS_ON_FIRST_LETTER;
	}
	
	public static MultiType get12KEY(){
		return m12KEY;
	}
	
	//setter&getter
	
    public static void setPredictionOn(boolean mPredictionOn) {
    	IMECommonOperator.setPredictionOn(mPredictionOn);
	}

	public static boolean isPredicting() {
		return IMECommonOperator.isPredicting();
	}

	public static void setPredicting(boolean mPredicting) {
		IMECommonOperator.setPredicting(mPredicting);
	}

	public static CharSequence getmJustRevertedSeparator() {
		return IMECommonOperator.getJustRevertedSeparator();
	}

	public static void setJustRevertedSeparator(CharSequence justRevertedSeparator) {
		IMECommonOperator.setJustRevertedSeparator(justRevertedSeparator);
	}

	public static void setCompletionOn(boolean mCompletionOn) {
		IMECommonOperator.setCompletionOn(mCompletionOn);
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

	public static boolean isSelectedHungarianCandi() {
		return mSelectedHungarianCandi;
	}

	public static void setSelectedHungarianCandi(boolean mSelectedHungarianCandi) {
		Hungarian.mSelectedHungarianCandi = mSelectedHungarianCandi;
	}

	public static StringBuilder getComposing() {
		return IMECommonOperator.getComposing();
	}

	public static void setComposing(StringBuilder mComposing) {
		IMECommonOperator.setComposing(mComposing);
	}

	public static WordComposer getWord() {
		return IMECommonOperator.getWord();
	}

	/**
	 * True while the D-pad focus is on the candidate row rather than on the keyboard keys.
	 */
	private static boolean getKeyDpadMotion() {
		return IMECommonOperator.getKeyDpadMotion();
	}

	private static void setKeyDpadMotion(boolean mKeyDpadMotion) {
		IMECommonOperator.setKeyDpadMotion(mKeyDpadMotion);
	}

	public static KeyboardViewFramework getInputView() {
		return mInputView;
	}
	
	public static KeyboardSwitcher getKeyboardSwitcher() {
		return mKeyboardSwitcher;
	}

	public static HungarianDictionary getUserDictionary() {
		return mUserDictionary;
	}
	
	public static boolean isAutoCorrectOn() {
		return IMECommonOperator.isAutoCorrectOn();
	}

	/**
     * Returns that best guess! Word to correct
     */
    public static CharSequence getmBestWord() {
    	return IMECommonOperator.getBestWord();
    }

	public static void setBestWord(CharSequence mBestWord) {
		IMECommonOperator.setBestWord(mBestWord);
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

	public static Handler handle(){
		return h;
	}


	public static boolean isPasswordField() {
		return IMECommonOperator.isPasswordField();
	}

	public static void setPasswordField(boolean mPasswordField) {
		IMECommonOperator.setPasswordField(mPasswordField);
	}

	public static String getDBPath(){
		// Yields "/UserDB/Hungarian".
		return "/UserDB" + "/" + getIMEID();
	}

    public static void MotionEvent_ACTION_UP(CharSequence selectedString, int selectedIndex, boolean scrolled, boolean showingCompletions, List<CharSequence> suggestions){
    	// A touch release on the candidate view is handled by the candidate helper created in
    	// onCreate.
    	mHungarianCandidate.MotionEvent_ACTION_UP(selectedString, selectedIndex, scrolled, showingCompletions, suggestions);
    }
    
    public static int deleteLearnedWord(CharSequence selectedString, int selectedIndex){
    	return mHungarianCandidate.deleteLearnedWord(selectedString, selectedIndex); 
    }
	
	/**
	 * Has a side effect: the first call starts timing and returns false. Later calls return true
	 * once more than 0.5 s has passed, until clearHKLongPressBegin resets the start. For example,
	 * a start at 0 ms gives false at 300 ms (0.3 s) and true at 600 ms (0.6 s).
	 */
	public static boolean isHKLongPress() {

		boolean ReactionTime = false;
		if (mHK_LongPress_Begin == 0) {
			mHK_LongPress_Begin = System.currentTimeMillis();
		} else {
			Long spend_time = System.currentTimeMillis() - mHK_LongPress_Begin;
			double sec = spend_time.longValue() / 1000.0;

			iqlog.i(TAG, "   " + spend_time + "   " + sec);
			if (sec > mHK_longPress_Sec) {
				ReactionTime = true;
			}
		}
		
		return ReactionTime;
	}
	
	public static void clearHKLongPressBegin() {
		// Zero marks "not timing", so the next isHKLongPress call starts a new measurement.
		mHK_LongPress_Begin = 0;
	}
	
	public static boolean getHKLongPress() {
		return mHKLongPress;
	}
	
	public static boolean getmShiftKeyPressed() {
		return mShiftKeyPressed;
	}
	
	private static void updateCapsLockState() {
		IMECommonOperator.updateCapsLockState();
	}
	
	public static void resetKeyboard(int imeOption){
		// Resets the keyboard for the given IME options, then updates Shift from the EditorInfo of
		// the service held by IMEServiceInfo.
		getKeyboardSwitcher().resetKeyboard(imeOption);
		updateShiftKeyState(IMEServiceInfo.getService().getCurrentInputEditorInfo());
	}
	
}
