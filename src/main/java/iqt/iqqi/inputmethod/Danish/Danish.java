/*
 * Runs a Danish input method as a set of static callbacks that an InputMethodService forwards to,
 * keeping the service, views, keyboard switcher and key-handling flags in static fields shared by
 * every method. onCreate must run first, because nearly every other method reads service,
 * mKeyboardSwitcher or mKeyboardListener; onCreateInputView and onCreateCandidatesView then supply
 * the views that the key handlers and onStartInputView use. Hardware key-downs are mapped to
 * characters by keyTransfer_12KEY or keyTransfer_QWERTY, depending on whether the layout style is
 * 1, and the result goes to the listener's onKey, as on-screen keys would. Composing text,
 * prediction, completion and candidate-focus state live in IMECommonOperator, which most getters
 * and setters here simply forward to.
 */
package iqt.iqqi.inputmethod.Danish;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.Danish.config.DanishConfig;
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

import java.util.List;

public class Danish {
	
	private static final String TAG = "===Danish";
	
	/**
	 * Set once in onCreate and read by almost every method, so no other callback may run before
	 * onCreate.
	 */
	private static InputMethodService service = null;
	private static DanishKeyboardActionListener mKeyboardListener = null;
	
	private static CandidateViewFramework mCandidateView = null;
	private static CandidateViewContainerFramework mCandidateViewContainer = null;
	private static KeyboardViewContainerFramework mInputViewContainer = null;
	private static KeyboardViewFramework mInputView = null; 
	private static KeyboardSwitcher mKeyboardSwitcher = null;
	/**
	 * Multi-tap key state for the 12-key layout; it is cleared and reloaded with its symbol set
	 * whenever the symbols keyboard is active at input start.
	 */
	private static MultiType m12KEY = null;
	
	private static CompletionInfo[] mCompletions;
	private static DanishCandidate mDanishCandidate = null;
	
	/**
	 * True only when onStartInputView saw a password text variation; it is reset to false at the
	 * start of each onStartInputView.
	 */
	private static boolean mPasswordField;		
	/**
	 * True when the last key-down was found in a transfer table; shift-up uses it to skip
	 * candidate paging after shift was used as a modifier for a mapped key.
	 */
	private static boolean mHaveTrans = false;

	public static final int KEYCODE_SPACE = ' ';
    public static final int KEYCODE_ENTER = '\n';
	
	private static boolean mSelectedDanishCandi = false;
    private static boolean mShiftKeyPressed = false;
    private static boolean mCtrlKeyPressed = false;
    /**
     * Set when shift plus a digit picked a candidate, so the following shift-up clears it instead
     * of paging the candidate list.
     */
    private static boolean mShiftWithNumSendCandidateDone = false;
    /**
     * Index of the focused candidate while candidate focus is on; left and right arrows keep it
     * between 0 and the candidate count minus 1.
     */
    private static int mKeyDpadIndex = 0;
    
    private static Handler h = null;
    
    private static DanishDictionary mUserDictionary;
    
    /**
     * Time in milliseconds of the first key-down of the current press; 0 means no press is being
     * timed, and every key-up sets it back to 0.
     */
    private static long mHK_LongPress_Begin = 0;
    private static final double mHK_longPress_Sec = 0.5;
    /**
     * Set on a key-down of the held star key once the press has lasted more than
     * mHK_longPress_Sec; onKeyUp for the star key reads it and clears it.
     */
    private static boolean mHKLongPress = false;
    
    /**
     * When on in the 12-key layout, moving the cursor away from the composing text does not
     * discard it; onUpdateSelection only clears the just-accepted flag.
     */
    private static boolean m12KEY_AutoSendSymbol = false;
    
    public static boolean isAutoSendSymbol_12KEY()
    {
    	return m12KEY_AutoSendSymbol;
    }
    
    public static boolean setAutoSendSymbol_12KEY(boolean set)
    {
    	return m12KEY_AutoSendSymbol = set;
    }
    
    public static boolean isPasswordField()
    {
    	return mPasswordField;
    }
		
	public static String getIMEID()
	{
		return "Danish";
	}
	
	public static int getIMENumber()
	{
		return 30;
	}

	public static String getKeyboardLanguage()
	{
		return "Danish";
	}	
	
    /**
     * Builds the helpers in order and gives the shared suggester this IME's correction mode and
     * user dictionary before the listener is created.
     */
    public static void onCreate(InputMethodService service, String PackagePath, Handler h) {
    	
		iqlog.i( TAG, "onCreate()" );
		
		Danish.service = service;
		DanishConfig.PackagePath = PackagePath;	
		Danish.h = h;
		
		m12KEY = new MultiType();
		mDanishCandidate = new DanishCandidate(service);
		mKeyboardSwitcher = new KeyboardSwitcher(service);
		mUserDictionary = new DanishDictionary();	
		getSuggest().setCorrectionMode(getCorrectionMode());
		getSuggest().setUserDictionary(mUserDictionary);
		
		mKeyboardListener = new DanishKeyboardActionListener();
    }
    
    /**
     * Requires onCreateCandidatesView to have run, since mCandidateView is used without a null
     * check.
     */
    public static void onFinishInputView(boolean finishingInput) {

		iqlog.i(TAG, "onFinishInputView()");
		
        // Clear current composing text and candidates.
    	if (service.getCurrentInputConnection() != null) {
    		// Finishing the composing region commits uncommitted text, so it is kept.
    		service.getCurrentInputConnection().finishComposingText();
    	}  
        getComposing().setLength(0);
        mCandidateView.clearCandidateView();
	}
    
    public static void onConfigurationChanged(Configuration conf) {
    	
		iqlog.i( TAG, "onConfigurationChanged()" );
		
        // Commits the composing text so that it is not lost when the configuration changes.
        if (getComposing().length() > 0) {
            // Commit the composing text
            commitTyped(service.getCurrentInputConnection());
        }
	}
	
	/**
	 * Binds the switcher and listener to the given view, clears cached keyboards and selects
	 * keyboard mode 1 with no IME options.
	 */
	public static View onCreateInputView(KeyboardViewContainerFramework kbVCntnr, KeyboardViewFramework kbV) {
		
		iqlog.i( TAG, "onCreateInputView()" );		
		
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
     * Shows the candidate area at once and resets the Danish candidate helper, so the candidate
     * strip is present even before any text is typed.
     */
    public static View onCreateCandidatesView(CandidateViewContainerFramework VCntnr, CandidateViewFramework V) {
    	
		iqlog.i( TAG, "onCreateCandidatesView()" );
		
		mCandidateViewContainer = VCntnr;
		mCandidateView = V;
		
		mKeyboardSwitcher.clearKeyboards(); 

		mCandidateViewContainer.initViews();
		service.setCandidatesViewShown(true);
		mDanishCandidate.initial();
		
		return mCandidateViewContainer;
	}
    
    public static void onStartInput(EditorInfo attribute, boolean restarting) {
    	
		iqlog.i( TAG, "onStartInput()" );	
		
		// Reattaches the Danish user dictionary on every input start, so the suggester returned by
		// IMECommonOperator uses it.
		getSuggest().setUserDictionary(mUserDictionary);
		
		if(CommonConfig.SUPPORT_HISENSE) {
			IMECommonOperator.initPredicting(attribute);
		    setPredictionOn(isPredicting());
		}
	}
	
	/**
	 * Rebuilds the keyboard for a new field: it drops leftover composing text, swaps in the input
	 * view chosen by user settings, resets prediction and completion, then picks keyboard mode,
	 * shift state and prediction from the field's input type; it does nothing past setting the
	 * candidates view if no input view exists yet.
	 */
	public static void onStartInputView(EditorInfo attribute, boolean restarting) {
		
		iqlog.i( TAG, "onStartInputView()" );
		
		service.setCandidatesView(mCandidateViewContainer);
		
		if(mInputView != null){
			
			if (getComposing().length() > 0) {
				getComposing().setLength(0);
                mCandidateView.clearCandidateView();
			}	
			// layout 1 is the 12-key keyboard
			if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1){
				m12KEY.MultiType_Clear();
			}

	        // The container may return a different view, so the switcher and listener are rebound
	        // to it on the next lines.
	        mInputView = mInputViewContainer.getInputView(CommonConfig.USER_SETTINGS);
	        
			mKeyboardSwitcher.setInputView(mInputView);
	        mKeyboardSwitcher.clearKeyboards();      
	        mInputView.setOnKeyboardActionListener(mKeyboardListener);			
			
	        TextEntryState.newSession(service);
	        
			setPredictionOn(true);
			setCompletionOn(false);
			mCompletions = null;		
			
			mInputView.closing();
			getComposing().setLength(0);
			IMECommonOperator.setPredicting(false);
			
			service.setCandidatesViewShown(true);
			if(mCandidateView != null)
				mCandidateView.setSuggestions(null, false, false, false);
			IMECommonOperator.setAutoCorrectOn(getSuggest() != null);
	        
			mInputView.setProximityCorrectionEnabled(true);			
			
			if (getSuggest() != null)
				getSuggest().setCorrectionMode(getCorrectionMode());
			
			// Prediction stays on only if it was on and the correction mode is above 0; with mode
			// 0 it is always turned off here.
			setPredictionOn(isPredictionOn() && getCorrectionMode() > 0);

			service.setInputView(mInputViewContainer);		
			
			mPasswordField = false;
			switch (attribute.inputType&InputType.TYPE_MASK_CLASS) {  
		        case InputType.TYPE_NULL:
		            // Only a plain TYPE_NULL field with no variation bits turns prediction off.
		            if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) == 0) {
		                setPredictionOn(false);
		            }
		            break;
		            
		        case InputType.TYPE_CLASS_NUMBER:
		        case InputType.TYPE_CLASS_DATETIME:
		            // Numbers and dates default to the symbols keyboard.
		            mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
		            mKeyboardSwitcher.toggleDanishSymbols();		            
		            break;
		            
		        case InputType.TYPE_CLASS_PHONE:
		            mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
		            break;
		            
		        case InputType.TYPE_CLASS_TEXT:
		            // This is general text editing.  We will default to the
		            // normal alphabetic keyboard.
		            mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
		            
		            ((KeyboardFramwork)mInputView.getKeyboard()).setShiftIconState(0);
		            
		            // We now look for a few special variations of text that will
		            // modify our behavior.
		            int variation = attribute.inputType &  InputType.TYPE_MASK_VARIATION;
		            if (variation ==  InputType.TYPE_TEXT_VARIATION_PASSWORD ||
		                    variation ==  InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD || 
		                    variation ==  InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD ) {
		                // Do not display predictions / what the user is typing
		                // when they are entering a password
		                setPredictionOn(false);
		                mPasswordField = true;
		                
		            	mInputView.setShifted(false);		                
		            }
		            
		            if (variation ==  InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
		            	
		            	// Short-message fields use keyboard mode 6 and URI fields mode 4; every
		            	// other text case keeps mode 1 from above.
		            	mKeyboardSwitcher.setKeyboardMode(6, attribute.imeOptions);
		            	updateShiftKeyState(attribute);	            	
		            	
		            } else if (variation ==  InputType.TYPE_TEXT_VARIATION_URI) {
		            	
		            	mKeyboardSwitcher.setKeyboardMode(4, attribute.imeOptions);
		            	mInputView.setShifted(false);
		               
		            } else if (variation ==  InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS || variation ==  InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
		            	
		            	mInputView.setShifted(false);
		                
		            } else {
		                // otherwise turn on shift.
		                updateShiftKeyState(attribute);
		            }	
		            
		            if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0){ 
		            	// Completions from the app are shown only in fullscreen mode, and only
		            	// when the field sets the auto-complete flag.
		            	setCompletionOn(service.isFullscreenMode());
		            }
		            break;
		            
		        default:
		            // For all unknown input types, default to the alphabetic
		            // keyboard with no special features.
		            mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
		            updateShiftKeyState(attribute);
			} 	
			
			// In the 12-key layout the symbols keyboard needs the multi-tap table reloaded with
			// the symbol set, since the switch above may have chosen it.
			if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1){

				if(mKeyboardSwitcher.is12KeySymbolsKBD())
				{
					m12KEY.MultiType_Clear();
					m12KEY.MultiType_KeyDefine(m12KEY.mSymbols);
				}
			}
		}
	}	
	
	public static void onFinishInput() {

		iqlog.i( TAG, "onFinishInput()" );
	}    
	
	public static void hideWindow() {

		iqlog.i( TAG, "hideWindow()" );
	}
	
    /**
     * Drops the composing text when the cursor or selection moves away from its end while
     * predicting, so stale composing text is not left attached to a new position.
     */
    public static void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
    	
		iqlog.i( TAG, "onUpdateSelection()" );
		
		// For example, with composing text ending at 10 and the cursor moved to 4, newSelStart !=
		// candidatesEnd holds and this branch runs.
		if (getComposing().length() > 0 && isPredicting() && (newSelStart != candidatesEnd|| newSelEnd != candidatesEnd)) {
			
			if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1 && isAutoSendSymbol_12KEY()){
				setJustAccepted(false);
			}
			else{
				getComposing().setLength(0);
				setPredicting(false);
				updateSuggestions();
				TextEntryState.reset();
		        final InputConnection ic = service.getCurrentInputConnection();
		        if (ic != null) {
		            ic.finishComposingText();
		        }				
			}			
		} else if (!isPredicting() && TextEntryState.getState() == 3) {
            TextEntryState.reset();
        }
    }
    
	@SuppressWarnings("deprecation")
	public static void onComputeInsets(InputMethodService.Insets outInsets) {
		
		iqlog.i( TAG, "onComputeInsets");
	
		// Outside fullscreen the app's content area ends at the keyboard's visible top, so the app
		// is laid out above the whole visible input area.
		if (!service.isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
	}	 

    /**
     * Returns true when the key is consumed here; false lets the service pass it on to the app.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
    	
		iqlog.i( TAG, "onKeyDown keyCode= " + keyCode);
		
		// isHKLongPress is called before the key check, so in the 12-key layout any key-down
		// starts the timer; a held star key's repeated key-down then sets the flag, for example a
		// repeat arriving 600 ms in gives 0.6 > 0.5.
		if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1 && isHKLongPress() && keyCode == KeyEvent.KEYCODE_STAR){
			// Set only for the star key; once set, this flag is cleared only by the star key-up.
			mHKLongPress = true;
		}   
		
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			
			iqlog.i( TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_BACK) " + keyCode);
			// Only the first back press is handled; if the view does not use it, candidate focus
			// is dropped and the key goes to the app.
			if (event.getRepeatCount() == 0 && mInputView != null) {
				if (mInputView.handleBack())
					return true;
				setKeyDpadMotion(false);
			}
			break;
			
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:

			iqlog.i( TAG, "IQQI:onKeyDown(KeyEvent.CENTER or ENTER) " + keyCode);
			// With composing text, no candidate focus and no key focused on the keyboard, Enter
			// commits the composing text; with nothing composing it goes to the app; in the other
			// cases the key is consumed here and its action runs on key-up.
			if(getComposing().length() > 0 && !getKeyDpadMotion() && mInputView.getPressedCode() == 0) {
				IMECommonOperator.sendCompoTextAndClearAll();				
				return true;
			}
			else if(getComposing().length() == 0 && !getKeyDpadMotion() && mInputView.getPressedCode() == 0)
				break;
			else
				return true;
			
		case KeyEvent.KEYCODE_DEL:
		{
			iqlog.i( TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_DEL) " + keyCode);
			
			// With nothing composing, delete goes straight to the app as a key event.
			if(getComposing().length() == 0) {
				service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
				return true;
			}
				
			int[] code = new int[1];
			// With composing text, delete is sent through the keyboard listener with code -5, so
			// the listener edits the composing text rather than the app's text.
			mKeyboardListener.onKey(-5, code);
			return true;
		}
			
		case KeyEvent.KEYCODE_DPAD_UP:

			if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
				// Leaving candidate focus with nothing composing also clears the candidate strip
				// and ends the key press.
				if (getKeyDpadMotion()) { // The focus has been set to mCandidateView 
					iqlog.i( TAG, "KEYCODE_DPAD_UP - getKeyDpadMotion()");
					setKeyDpadMotion(false);
					if (getComposing().length() == 0) {
						mCandidateView.clear(); 
						mCandidateViewContainer.requestLayout();
						return true;
					}
				}
				// A result of 0 moves the focus from the keys to the candidates
				int result = mInputView.setPressedCode(keyCode);
				if (result == 0 && mCandidateView.getContentSize() > 0) {
					mInputView.cleanPressedKeyState();
					mKeyDpadIndex = 0;
					setKeyDpadMotion(true);
					mCandidateView.keyDpadMotion(0, 0);
				}
				return true;
			}
			// Without direction-key support, arrows are consumed while composing so the app cursor
			// does not move under the composing text.
			if(getComposing().length() != 0)
				return true;
			break;
			
		case KeyEvent.KEYCODE_DPAD_DOWN:

			if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {									
				if (getKeyDpadMotion()) {
					setKeyDpadMotion(false);
					if (getComposing().length() == 0) {
						mCandidateView.clear();
						mCandidateViewContainer.requestLayout();
					}
				}  
				mInputView.setPressedCode(keyCode);
				return true;
			}
			if(getComposing().length() != 0)
				return true;
			break;
			
		case KeyEvent.KEYCODE_DPAD_LEFT:

			if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
				if (getKeyDpadMotion()) {
					// Left stops at index 0 and right at the last candidate, for example index 4
					// of 5 candidates stays 4.
					if(mKeyDpadIndex > 0){
						mKeyDpadIndex --;
					}
					iqlog.i( TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
					mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
					return true;
				}
				mInputView.setPressedCode(keyCode);
				return true;
			}
			if (getKeyDpadMotion()) {
				if(mKeyDpadIndex > 0){
					mKeyDpadIndex --;
				}
				iqlog.i( TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
				mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
				return true;
			}
			if(getComposing().length() != 0)
				return true;
			break;
			
		case KeyEvent.KEYCODE_DPAD_RIGHT:

			if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
				if (getKeyDpadMotion()) {
					if(mKeyDpadIndex < mCandidateView.getContentSize() -1)
						mKeyDpadIndex ++;
					iqlog.i( TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
					mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
					return true;
				}
				mInputView.setPressedCode(keyCode);
				return true;
			}
			if (getKeyDpadMotion()) {
				if(mKeyDpadIndex < mCandidateView.getContentSize() -1)
					mKeyDpadIndex ++;
				mCandidateView.keyDpadMotion(0, mKeyDpadIndex);					
				return true;
			}
			if(getComposing().length() != 0)
				return true;
			break;
			
		case KeyEvent.KEYCODE_ALT_LEFT:
		case KeyEvent.KEYCODE_ALT_RIGHT:

			iqlog.i( TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_ALT) " + keyCode);
			return true;		
			
		case KeyEvent.KEYCODE_CTRL_LEFT:
		case KeyEvent.KEYCODE_CTRL_RIGHT:

			iqlog.i( TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_CTRL) " + keyCode);
			mCtrlKeyPressed = true;
			return true;
			
		case KeyEvent.KEYCODE_SHIFT_LEFT:
		case KeyEvent.KEYCODE_SHIFT_RIGHT:
			
			iqlog.i( TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SHIFT) " + keyCode);
			mShiftKeyPressed = true;
			mHaveTrans = false;
			return true;
		
		case KeyEvent.KEYCODE_SPACE:
			
			// Shift or Ctrl plus space commits the composing text and switches to the next input
			// method through the service's circular switch id; both flags are cleared since their
			// key-ups may go elsewhere.
			if(mCtrlKeyPressed || mShiftKeyPressed)
			{
				mShiftKeyPressed = false;
				mCtrlKeyPressed = false;
				IMECommonOperator.sendCompoTextAndClearAll();	
				service.switchInputMethod("IQ://circularswitch/Danish");
				return true;
			}
			
			// With composing text, space is consumed here and sent to the listener on key-up
			// instead.
			if(getComposing().length() <= 0)
				service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SPACE);
			return true;
			
		case KeyEvent.KEYCODE_CAPS_LOCK:
			updateCapsLockState();
			break;
			
		// There is no break, so after logging the slash key is handled as an ordinary key by the
		// default branch.
		case KeyEvent.KEYCODE_SLASH:			
			iqlog.i( TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SLASH) " + keyCode);
			
		default:
		{
			// Shift + number picks the candidate with that number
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
						// KEYCODE_1 is 8 and KEYCODE_9 is 16, so keyCode-7 gives candidate numbers
						// 1 to 9; shift plus 3 takes candidate 3 and focus then returns to the
						// first candidate.
						if(mCandidateView.takeCandiFromIndex(keyCode-7))
							setCandidateFocusOnFirst(); 
						mShiftWithNumSendCandidateDone = true;
						return true;
					}	
				}		
			}
			
			// Keys not caught above are mapped to a character, and mHaveTrans records whether the
			// mapping found them.
			updateCapsLockState();
			mInputView.cleanPressedKeyState();
			int Tkey = 0;
			
			if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1)
				Tkey  = keyTransfer_12KEY(keyCode);
			else 
				Tkey  = keyTransfer_QWERTY(keyCode,event);			
			
			// Caps lock inverts the case chosen by shift: with caps lock on, 'a' becomes 'A', and
			// with shift also held the shifted 'A' becomes 'a'.
			if(((event.getMetaState() &event.META_CAPS_LOCK_ON)>0) && !event.isShiftPressed())
				Tkey  = Character.toUpperCase(Tkey);
			else if(((event.getMetaState() &event.META_CAPS_LOCK_ON)>0) && event.isShiftPressed())
				Tkey  = Character.toLowerCase(Tkey);			
			
			// A mapped key is always consumed here and sent to the listener, and candidate focus
			// returns to the first candidate if the strip is showing.
			if(mHaveTrans) {
				
				service.setCandidatesViewShown(true);
				// The star key acts here only on a long press; a short press is handled on key up
				if (Tkey == KeyEvent.KEYCODE_STAR) {
					// A short star press does nothing here, since onKeyUp handles it; a long press
					// sends -123 to the listener.
					if(!mHKLongPress)
					return true;
					else{
						Tkey  = -123;
					}
				} 
				
				int[] code = new int[1];
				mKeyboardListener.onKey(Tkey, code);
					
				if(mCandidateViewContainer.isShown())
					setCandidateFocusOnFirst(); 
				
				return true;
			}
			else if(Tkey == 0)
				return true;
			break;
		}
		}
		
		iqlog.i( TAG, "IQQI:onKeyDown return: false");
		return false;
	}	
    
    /**
     * Each key-up ends long-press timing first, so the next key-down starts a new timer.
     */
    public static boolean onKeyUp(int keyCode, KeyEvent event) { 
    	
		iqlog.i( TAG, "onKeyUp keyCode= " + keyCode );
			
		clearHKLongPressBegin();
		switch(keyCode) {
		case KeyEvent.KEYCODE_STAR:
			
			// A short star press on the non-symbol keyboard sends -1 to the listener; after a long
			// press only the flag is cleared.
			if (!mHKLongPress && !mKeyboardSwitcher.is12KeySymbolsKBD()) {
				int[] code = new int[1];
				mKeyboardListener.onKey(-1, code);
			}
			mHKLongPress = false;
			return true;
			
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:

			iqlog.i( TAG, "onKeyUp(KeyEvent.KEYCODE_CENTER or ENTER) " + keyCode);
			
			if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {

				// With candidate focus on, Enter commits the focused candidate instead of a
				// keyboard key.
				if (getKeyDpadMotion()) {
					autoSendFirstCandidate();					
					return true;
				}
				else{
					int pressedCode = mInputView.getPressedCode();
					iqlog.i( TAG, "pressedCode= " + pressedCode);
					
					if(pressedCode != 0)
					{
						// On a symbol keyboard a focused key with a positive code other than space
						// or Enter commits its label as text, as does code -110 on any keyboard.
						if(BaseKeyboardSwitcher.isSymbolKeyboard() && pressedCode > 0 && pressedCode != KEYCODE_SPACE && pressedCode != KEYCODE_ENTER) {
							String keylabel = mInputView.getPressedKeyLabel();	
							mKeyboardListener.onText(keylabel);
							return true;
						}				
						else if(pressedCode == -110){
							String keylabel = mInputView.getPressedKeyLabel();	
							mKeyboardListener.onText(keylabel);
							return true; 
						}
						else{
							// For codes -1, -2, -111 and -555 the pressed state is cleared before
							// onKey and the same key is set pressed again afterwards, so arrow
							// focus stays on that key after it acts.
							if(pressedCode == -1 || pressedCode == -2 || pressedCode == -111 || pressedCode == -555)
								mInputView.cleanPressedKeyState();
							int[] code = new int[1];
							if (pressedCode != 0) {
								// Code -1003 first sends a right-shift key event to the app, then
								// passes the code to the listener.
								if(pressedCode == -1003)
									service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SHIFT_RIGHT);
								
								mKeyboardListener.onKey(pressedCode, code);
							}
							if(pressedCode == -1 || pressedCode == -2 || pressedCode == -111 || pressedCode == -555)
								{
								mInputView.setPressedKey(pressedCode);
								
							}
						}
					}
					else{
						iqlog.i( TAG, "IQQI:onKeyUp return: false");
						return false;
					}
					return true;
				}
			}
			else{
				// Without direction-key support, Enter is consumed while composing and commits the
				// focused candidate only if candidate focus is on.
				if(getComposing().length() != 0) {
					if (getKeyDpadMotion()) {
						autoSendFirstCandidate();
					}
					return true;
				}
				else{
					iqlog.i( TAG, "IQQI:onKeyUp return: false");
					return false;
				}
			}

		case KeyEvent.KEYCODE_ALT_LEFT:
		case KeyEvent.KEYCODE_ALT_RIGHT:

			iqlog.i( TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_ALT) " + keyCode);
			return true;
			
		case KeyEvent.KEYCODE_CTRL_LEFT:
		case KeyEvent.KEYCODE_CTRL_RIGHT:

			iqlog.i( TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_CTRL) " + keyCode);
			
			mCtrlKeyPressed = false;
			return true;
		
		case KeyEvent.KEYCODE_SHIFT_LEFT:
			
			// A shift release pages the candidates (left shift back, right shift forward) only if
			// shift was pressed alone: no shift-plus-digit pick and no mapped key since shift went
			// down.
			if (!mShiftWithNumSendCandidateDone  && !mHaveTrans ) {
				if(mCandidateView.getContentSize() > 0)
				{
					mCandidateView.toPrePage();  
					mShiftKeyPressed = false; 
				}
				else
				{
	
					iqlog.i( TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
					mShiftKeyPressed = false;
				}
					
			} else {
				mShiftWithNumSendCandidateDone = false;
				mShiftKeyPressed = false;
			} 
			return true;
			
		case KeyEvent.KEYCODE_SHIFT_RIGHT:

			if (!mShiftWithNumSendCandidateDone  && !mHaveTrans ) {
				if(mCandidateView.getContentSize() > 0)
				{
					mCandidateView.toNextPage(); 
					mShiftKeyPressed = false; 
				}else{
				
					iqlog.i( TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
					mShiftKeyPressed = false;
				}

			} else {
				mShiftWithNumSendCandidateDone = false;
				mShiftKeyPressed = false;
			} 
			return true;
			
		// Space-up sends the space to the listener only when text is composing; otherwise the
		// space already went to the app on key-down, and this key-up is still consumed.
		case KeyEvent.KEYCODE_SPACE:
			if(getComposing().length() > 0) {				
	            int[] code = new int[1];
	            
	            mKeyboardListener.onKey(KEYCODE_SPACE, code);
         
				return true;
			}
			return true;			
		
		default:
			break;
		}

		iqlog.i( TAG, "IQQI:onKeyUp return: false");
		return false;
    }
    
    /**
     * Commits the candidate at mKeyDpadIndex, not always the first one, then moves focus back to
     * index 0 if candidates remain or turns candidate focus off if none do.
     */
    private static void autoSendFirstCandidate() {
    	
		iqlog.i( TAG, "autoSendFirstCandidate");
		
		mCandidateView.keyDpadMotion(1, mKeyDpadIndex);				
		mKeyDpadIndex = 0;
		
		if(mCandidateView.getContentSize() ==  0)
			setKeyDpadMotion(false);
		else if(mCandidateView.getContentSize() > 0)
			mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
		else
			setKeyDpadMotion(false);  
    }
    
    /**
     * Puts candidate focus on index 0 when there are candidates, otherwise turns candidate focus
     * off.
     */
    private static void setCandidateFocusOnFirst() {
    	
		iqlog.i( TAG, "setCandidateFocusOnFirst");
		
		if(mCandidateView.getContentSize() > 0) {
			mKeyDpadIndex = 0;
			setKeyDpadMotion(true);
			mCandidateView.keyDpadMotion(0, 0);
		} 
		else
		{	
			setKeyDpadMotion(false);
		}
    }
    
    /**
     * Maps keypad keys to 12-key codes by position: the key at index i of oriCode becomes entry i
     * of the letter or symbol table, so KEYCODE_2 gives 'a' normally and '2' on the symbols
     * keyboard, and the star key stays KEYCODE_STAR unless the symbols keyboard maps it to '&'.
     * Keys not in the table come back unchanged with mHaveTrans false.
     */
    private static int keyTransfer_12KEY(int keyCode){
    	
		iqlog.i( TAG, "keyTransfer_12KEY");
		
		 final int[] oriCode = new int[]{KeyEvent.KEYCODE_1,KeyEvent.KEYCODE_2
			 							,KeyEvent.KEYCODE_3,KeyEvent.KEYCODE_4
			 							,KeyEvent.KEYCODE_5,KeyEvent.KEYCODE_6
			 							,KeyEvent.KEYCODE_7,KeyEvent.KEYCODE_8
			 							,KeyEvent.KEYCODE_9,KeyEvent.KEYCODE_0
			 							,KeyEvent.KEYCODE_STAR,KeyEvent.KEYCODE_POUND};
		   
		 final int[]  _12KeyCode = new int[]{-120,'a'
										,'d','g'
										,'j','m'
										,'p','t'
										,'w',-121
										,KeyEvent.KEYCODE_STAR,-122};
		 		
		 final int[]  _12KeyCode_Symbols = new int[]{'1', '2', '3', '4', '5', '6','7', '8', '9', '0','&',-121};
		 mHaveTrans = false;
		 int i = 0;
		 while(i<oriCode.length){
			 
			 if(keyCode==oriCode[i]){
				 if(mKeyboardSwitcher.is12KeySymbolsKBD())
					 keyCode = _12KeyCode_Symbols[i];
				 else
					 keyCode = _12KeyCode[i];
				 mHaveTrans = true;
				 break;
			 }
			 i++;
		 }		 
		 
		 return keyCode; 
    }
    
    /**
     * Maps a hardware key to a Danish character using three 48-entry tables that line up by index
     * with oriCode: shift alone picks the shifted table, Alt alone the Alt table, and any other
     * mix the plain one. For example, KEYCODE_SEMICOLON at index 38 gives 'æ' and with shift 'Æ';
     * KEYCODE_LEFT_BRACKET at index 45 gives 'å'.
     */
    private static int keyTransfer_QWERTY(int keyCode,KeyEvent event){
    	
    	iqlog.i( TAG, "keyTransfer() keyCode= " + keyCode);
    	
		final int ScanCode = event.getScanCode();
		
		// The backslash key is split by its scan code into two virtual key codes
    	if(keyCode == KeyEvent.KEYCODE_BACKSLASH){
    		// Scan code 43 or any scan code other than 86 gives 7343, and scan code 86 gives 7386;
    		// both are entries in oriCode, so each gets its own Danish character.
    		if(ScanCode == 43)			    		
    			keyCode = 7343;
    		else if(ScanCode == 86)			    		
    			keyCode = 7386;
    		else
    			keyCode = 7343;
    	}
    	
		final int[] oriCode = new int[]{KeyEvent.KEYCODE_1,KeyEvent.KEYCODE_2
										,KeyEvent.KEYCODE_3,KeyEvent.KEYCODE_4
										,KeyEvent.KEYCODE_5,KeyEvent.KEYCODE_6
										,KeyEvent.KEYCODE_7,KeyEvent.KEYCODE_8
										,KeyEvent.KEYCODE_9,KeyEvent.KEYCODE_0
										,KeyEvent.KEYCODE_A,KeyEvent.KEYCODE_B
										,KeyEvent.KEYCODE_C,KeyEvent.KEYCODE_D
										,KeyEvent.KEYCODE_E,KeyEvent.KEYCODE_F
										,KeyEvent.KEYCODE_G,KeyEvent.KEYCODE_H
										,KeyEvent.KEYCODE_I,KeyEvent.KEYCODE_J
										,KeyEvent.KEYCODE_K,KeyEvent.KEYCODE_L
										,KeyEvent.KEYCODE_M,KeyEvent.KEYCODE_N
										,KeyEvent.KEYCODE_O,KeyEvent.KEYCODE_P
										,KeyEvent.KEYCODE_Q,KeyEvent.KEYCODE_R
										,KeyEvent.KEYCODE_S,KeyEvent.KEYCODE_T
										,KeyEvent.KEYCODE_U,KeyEvent.KEYCODE_V
										,KeyEvent.KEYCODE_W,KeyEvent.KEYCODE_X
										,KeyEvent.KEYCODE_Y,KeyEvent.KEYCODE_Z
										,KeyEvent.KEYCODE_COMMA,KeyEvent.KEYCODE_PERIOD
										,KeyEvent.KEYCODE_SEMICOLON,KeyEvent.KEYCODE_SLASH
										,KeyEvent.KEYCODE_GRAVE,KeyEvent.KEYCODE_MINUS
										,KeyEvent.KEYCODE_EQUALS,7343
										,7386,KeyEvent.KEYCODE_LEFT_BRACKET
										,KeyEvent.KEYCODE_RIGHT_BRACKET,KeyEvent.KEYCODE_APOSTROPHE
										};
			//== Android Key ==//
		final int[]  DanishCode = new int[]{'1','2','3','4','5','6','7','8','9','0','a','b','c','d','e','f','g','h'
										,'i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z'
										,',','.','\u00e6','-','\u00bd','+','\u00b4','\''
										,'<','\u00e5'
										,'\u00a8','\u00f8'};
		final int[]  DanishShiftCode = new int[]{'!','\"','#','\u00a4','%','&','/','(',')','='
												,'A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z'
												,';',':','\u00c6','_','\u00a7','?','`','*'
												,'>','\u00c5','^','\u00d8'};
		// Entries not set below stay 0, meaning the key has no Alt character; for example Alt plus
		// KEYCODE_A returns 0 and the key-down is consumed with nothing typed.
		final int[]  DanishAltCode = new int[48];
		
		DanishAltCode[1] =  '@';                 // @
		DanishAltCode[2] =  '\u00a3';  	 // £
		DanishAltCode[3] =  '$';	 // $
		DanishAltCode[4] =  '\u20ac';   	 // €
		DanishAltCode[6] =  '{';		             // {	
		DanishAltCode[7] = '[';			             // [
		DanishAltCode[8] = ']';	                     // ]
		DanishAltCode[9] = '}';			             // }
		DanishAltCode[14] = '\u20ac';	     // €
		
		DanishAltCode[22] = '\u00b5';		 // µ
		DanishAltCode[42] = '|';	 // |
		DanishAltCode[44] = '\\';   // backslash
		DanishAltCode[46] = '~';	     // ~	
			
		mHaveTrans = false;
		int i = 0;
		while(i<oriCode.length){
			if(keyCode==oriCode[i]){
				if(event.isShiftPressed() && !event.isAltPressed()){
					keyCode = DanishShiftCode[i];
					// A zero result returns at once, leaving mHaveTrans false.
					if(keyCode==0){
						return keyCode;
					}
				}else if(!event.isShiftPressed() && event.isAltPressed()){
					keyCode = DanishAltCode[i];
					if(keyCode==0){
						return keyCode;
					}
				}
				else
				{
					keyCode = DanishCode[i];
				}
				
				mHaveTrans = true;
				break;
			}
			i++;
		}
		
		return keyCode;
    }
    
    /**
     * Commits composing text and toggles the keyboard, recreates the candidates view, then
     * restarts input through the service so onStartInputView lays out the new keyboard for the
     * current field.
     */
    public static void init_before_switch(CandidateViewContainerFramework VCntnr, CandidateViewFramework V){
    	
		iqlog.i( TAG, "init_before_switch()" );
		
		changeDanishKeyboardMode();
		service.setCandidatesView(onCreateCandidatesView(VCntnr, V));
		service.onStartInput(null, true);
		service.onStartInputView(service.getCurrentInputEditorInfo(), true);
    	   	
    }

	/**
	 * Uses the app's completion at index only when completions are on and the index is inside the
	 * array; any other pick commits the displayed text as a suggestion, records it as accepted,
	 * adds a space if AUTO_SPACE is set, and records a typed space either way.
	 */
	public static void pickSuggestionManually(int index, CharSequence DisplayCandidateText) {
		
		iqlog.i( TAG, "pickSuggestionManually()" );
		
		if (isCompletionOn() && mCompletions != null && index >= 0 && index < mCompletions.length) {
            final CompletionInfo ci = mCompletions[index];
            InputConnection ic = service.getCurrentInputConnection();
            if (ic != null) {
                ic.commitCompletion(ci);
            }
           
            IMECommonOperator.setCommittedLength(DisplayCandidateText.length());
            
            if (mCandidateView != null) {
                mCandidateView.clear();
            }
            updateShiftKeyState(service.getCurrentInputEditorInfo());
        } else {
                   
            pickSuggestion(DisplayCandidateText);
            
            TextEntryState.acceptedSuggestion(getComposing().toString(), DisplayCandidateText);			
			
			if (CommonConfig.AUTO_SPACE)
			    sendSpace();
			TextEntryState.typedCharacter(((char) KEYCODE_SPACE), true);
        }
	}

	public static void pickSuggestion(CharSequence DisplayCandidateText) {

		iqlog.i( TAG, "pickSuggestion()" );
		
		InputConnection ic = service.getCurrentInputConnection();
		if (ic != null) {
		    
			// Removes every run of exactly two spaces, so "a  b" is committed as "ab"; the
			// committed length below is taken from the text after this step.
			DisplayCandidateText = DisplayCandidateText.toString().replace("  ", "");
					
		    ic.commitText(DisplayCandidateText, 1);
		}
		    
		IMECommonOperator.setCommittedLength(DisplayCandidateText.length());
		
		updateShiftKeyState(service.getCurrentInputEditorInfo());
		setPredicting(false);
	}
	
    private static void sendSpace() {
    	
		iqlog.i( TAG, "sendSpace()" );
        service.sendKeyChar((char)KEYCODE_SPACE);
		updateShiftKeyState(service.getCurrentInputEditorInfo());
   }    

	public static void updateShiftKeyState(EditorInfo attr) {
		
		iqlog.i( TAG, "updateShiftKeyState()" );
		IMECommonOperator.updateShiftKeyState(attr);
	}
	
	public static boolean preferCapitalization() {
		
		iqlog.i( TAG, "preferCapitalization()" );
		
		// Reads the capitalization state of the word held by IMECommonOperator.
		return getWord().isCapitalized();
	}

	public static void commitTyped(InputConnection inputConnection) {
		
		iqlog.i( TAG, "commitTyped()" );
		IMECommonOperator.commitTyped(inputConnection);
	}

	public static void updateSuggestions() {
		
		iqlog.i( TAG, "updateSuggestions()" );
		
		IMECommonOperator.updateSuggestions();
	}

	public static boolean isPredictionOn() {
		
		iqlog.i( TAG, "isPredictionOn()" );
		
		return IMECommonOperator.isPredictionOn();
	}
	
	private static void changeDanishKeyboardMode() {
		
		iqlog.i( TAG, "changeDanishKeyboardMode()" );
		
		// Any composing text is committed before the keyboard changes so it is not lost.
		IMECommonOperator.sendCompoTextAndClearAll();		
		
		if(mKeyboardSwitcher != null )
			mKeyboardSwitcher.toggleDanishIME();		
	}

	public static boolean isAutoCapsOnFirstLetter() {
		return CommonConfig.AUTO_CAPS_ON_FIRST_LETTER;
	}
	public static MultiType getm12KEY() {
		return m12KEY;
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
	public static InputMethodService getService() {
		return service;
	}
	public static CandidateViewFramework getCandidateView() {
		return mCandidateView;
	}
	public static CandidateViewContainerFramework getCandidateViewContainer() {
		return mCandidateViewContainer;
	}
	public static boolean isSelectedDanishCandi() {
		return mSelectedDanishCandi;
	}
	public static void setSelectedDanishCandi(boolean selectedDanishCandi) {
		Danish.mSelectedDanishCandi = selectedDanishCandi;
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
	private static boolean getKeyDpadMotion() {
		return IMECommonOperator.getKeyDpadMotion();
	}
	private static void setKeyDpadMotion(boolean b) {
		IMECommonOperator.setKeyDpadMotion(b);
	}
	public static KeyboardViewFramework getInputView() {
		return mInputView;
	}
	public static KeyboardSwitcher getKeyboardSwitcher() {
		return mKeyboardSwitcher;
	}
	public static DanishDictionary getUserDictionary() {
		return mUserDictionary;
	}
	public static boolean isAutoCorrectOn() {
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
	
	public static Handler handle()
	{
		return h;
	}
	
	public static String getDBPath()
	{
		return "/UserDB/Danish";
	}	
	
	public static void MotionEvent_ACTION_UP(CharSequence selectedString,int selectedIndex,boolean scrolled,boolean showingCompletions,List<CharSequence> suggestions)
	{
		mDanishCandidate.MotionEvent_ACTION_UP(selectedString,selectedIndex,scrolled,showingCompletions,suggestions);
	}
	
	public static int deleteLearnedWord (CharSequence selectedString,int selectedIndex)
	{
		return mDanishCandidate.deleteLearnedWord(selectedString,selectedIndex);
	}
	
	/**
	 * Has a side effect on the first call of a press: it records the start time and returns false.
	 * Later calls return true once more than 0.5 seconds have passed, for example 700 ms gives 0.7
	 * and true, and stay true until clearHKLongPressBegin resets the start to 0.
	 */
	public static boolean isHKLongPress() {

        boolean ReactionTime = false;

        if(mHK_LongPress_Begin == 0)
            mHK_LongPress_Begin = System.currentTimeMillis();
        else {
            Long spend_time = System.currentTimeMillis() - mHK_LongPress_Begin;
            double sec = (spend_time.longValue()) /1000.0;
            iqlog.i( TAG, "   "+ spend_time + "   " + sec);
            if(sec > mHK_longPress_Sec)
                ReactionTime = true;
        }
        return ReactionTime;
    }
	public static void clearHKLongPressBegin() {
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
	
	/**
	 * The keyboard is reset first so the shift state is then applied to the new keyboard for the
	 * current field.
	 */
	public static void resetKeyboard(int imeOptions){
        getKeyboardSwitcher().resetKeyboard(imeOptions);    	
    	updateShiftKeyState(IMEServiceInfo.getService().getCurrentInputEditorInfo());			    		
    }
}
