/*
 * Implements the Finnish input method as static hooks that a host InputMethodService forwards its
 * lifecycle and key callbacks to. The service, views, keyboard switcher, candidate helper and
 * key-state flags live in static fields shared by every call. onCreate must run first;
 * onCreateInputView and onCreateCandidatesView then attach the views, and onStartInputView resets
 * per-field state from the editor's input type. Hardware keys arrive through onKeyDown and
 * onKeyUp, are translated by a 12-key or QWERTY table into characters, and are fed to the keyboard
 * action listener, while D-pad keys move a focus index across the candidate view. Composing text,
 * prediction and suggestion state are held by IMECommonOperator, which most accessors here forward
 * to.
 */
package iqt.iqqi.inputmethod.Finnish;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.Finnish.config.FinnishConfig;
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

public class Finnish {

	private static final String TAG = "===Finnish";
	
	public static final int KEYCODE_SPACE = ' ';
	public static final int KEYCODE_ENTER = '\n';
	
	/**
	 * Handler received in onCreate and returned by handle(); this class only stores it.
	 */
	private static Handler h;
	
	private static InputMethodService service;
	private static KeyboardViewFramework mInputView;
	private static KeyboardViewContainerFramework mInputViewContainer;
	private static CandidateViewFramework mCandidateView;
	private static CandidateViewContainerFramework mCandidateViewContainer;
	private static FinnishDictionary mUserDictionary;
	private static KeyboardSwitcher mKeyboardSwitcher;

	private static MultiType m12KEY;
	/**
	 * Set by keyTransfer_12KEY or keyTransfer_QWERTY when the incoming key code matched a table
	 * entry; onKeyDown then feeds the translated code to the listener, and onKeyUp uses it to skip
	 * candidate paging on a Shift release.
	 */
	private static boolean mHaveTrans;
	private static FinnishKeyboardActionListener mKeyboardListener;
	private static boolean mSelectedFinnishCandi = false;
	
    private static CompletionInfo[] mCompletions;
    /**
     * Modifier flags set on key down and cleared on key up, or when Space consumes them; a Space
     * press with either one set switches input method instead of typing.
     */
    private static boolean mShiftKeyPressed = false;
    private static boolean mCtrlKeyPressed = false;
    /**
     * Delegates to the FinnishCandidate built in onCreate, so calling it before onCreate
     * dereferences a null field.
     */
    public static int deleteLearnedWord(CharSequence selectedString, int selectedIndex){
		return mFinnishCandidate.deleteLearnedWord(selectedString, selectedIndex);
	}    
    /**
     * Set when Shift plus a digit picked a candidate, so the following Shift release only clears
     * the flags instead of paging the candidate list.
     */
    private static boolean mShiftWithNumSendCandidateDone = false;
    /**
     * Index of the candidate focused by the D-pad; the left and right handlers keep it between 0
     * and the candidate count minus one.
     */
    private static int mKeyDpadIndex = 0;
    private static FinnishCandidate mFinnishCandidate;
    
    /**
     * Start time in milliseconds of the current STAR press being timed for a long press; 0 means
     * no timing is in progress, and onKeyUp resets it on every key release.
     */
    private static long mHK_LongPress_Begin = 0L;
    private final static double mHK_longPress_Sec = 0.5;
    private static boolean mHKLongPress = false;
    public static boolean getHKLongPress(){
    	return mHKLongPress;
    }
    
    
    public static String getIMEID() {
		return "Finnish";
	}
    
    public static int getIMENumber() {
		return 37;
	}
    
	public static String getKeyboardLanguage() {
		return "Finnish";
	}	

	/**
	 * Must run before any other hook: onCreateInputView, onCreateCandidatesView and the key
	 * handlers use mKeyboardSwitcher, mKeyboardListener and mFinnishCandidate, which are created
	 * only here, and would throw NullPointerException otherwise.
	 */
	public static void onCreate(InputMethodService s, String path, Handler h) {
		iqlog.i(TAG, "onCreate()");
		
		service = s;
		FinnishConfig.PackagePath = path;
		
		Finnish.h = h;		
		
    	m12KEY = new MultiType();
		mFinnishCandidate = new FinnishCandidate(s);
		mKeyboardSwitcher = new KeyboardSwitcher(s);
		
		// The dictionary has to exist before it is handed to the shared Suggest object on the next
		// lines; onStartInput hands it over again for each new input.
		mUserDictionary = new FinnishDictionary();		
		getSuggest().setCorrectionMode(getCorrectionMode());
		getSuggest().setUserDictionary(mUserDictionary);			
		
		mKeyboardListener = new FinnishKeyboardActionListener();
	}
	
	/**
	 * Finishes the editor's composing region first so the shown text stays committed, then empties
	 * the local composing buffer so it no longer tracks text that was already committed; needs
	 * onCreateCandidatesView to have run, because mCandidateView is used without a null check.
	 */
	public static void onFinishInputView(boolean finishingInput) {
		iqlog.i(TAG, "onFinishInputView()");
				
		// Commit current composing text
		if (service.getCurrentInputConnection() != null)
			service.getCurrentInputConnection().finishComposingText();
		
		// Clear current composing text
		getComposing().setLength(0);
		
		mCandidateView.clearCandidateView();
	}
	
	public static void onConfigurationChanged(Configuration conf) 
	{
		iqlog.i(TAG, "onConfigurationChanged()");		

		// Commits any pending composing text before the configuration change rebuilds the views,
		// so typed characters are not lost.
		if(getComposing().length() > 0)
        	commitTyped(service.getCurrentInputConnection());
	}
	
	/**
	 * Wires the supplied view to the switcher and attaches the shared key listener before
	 * selecting the initial keyboard mode, so the first layout is drawn into the new view.
	 */
	public static View onCreateInputView(KeyboardViewContainerFramework inputViewContainer, KeyboardViewFramework inputView) 
	{
		iqlog.i(TAG, "onCreateInputView()");
	
		mInputViewContainer = inputViewContainer;
		mInputView = inputView;
		mKeyboardSwitcher.setInputView(mInputView);
		mKeyboardSwitcher.clearKeyboards();
		mInputView.setOnKeyboardActionListener(mKeyboardListener);
		mKeyboardSwitcher.setKeyboardMode(1, 0);
		mInputViewContainer.setVisibility(View.VISIBLE);
				
		return mInputViewContainer;
	}

	public static View onCreateCandidatesView(CandidateViewContainerFramework candidateViewContainer, CandidateViewFramework candidateView)
	{
		iqlog.i(TAG, "onCreateCandidatesView()");
		
		mCandidateViewContainer = candidateViewContainer;
		mCandidateView = candidateView;
		mKeyboardSwitcher.clearKeyboards();		
		mCandidateViewContainer.initViews();
		
        // Candidates are always kept visible; FinnishCandidate is initialised only after the
        // container has built its views.
        service.setCandidatesViewShown(true);
		
		// IQQI initial : FinnishCandidate
		mFinnishCandidate.initial();

		
		return mCandidateViewContainer;
	}
	
    /**
     * Re-attaches the user dictionary for each new input connection; the prediction setup from the
     * editor info happens only when the SUPPORT_HISENSE config flag is on.
     */
    public static void onStartInput(EditorInfo attribute, boolean restarting) 
    {
		iqlog.i(TAG, "onStartInput()");
		
		// IQQI UserDictionary option here
		getSuggest().setUserDictionary(mUserDictionary);
		
		if(CommonConfig.SUPPORT_HISENSE) {
			IMECommonOperator.initPredicting(attribute);
			setPredictionOn(isPredicting());
		}
	}
    
    /**
     * Runs each time the keyboard is shown for a field. It drops leftover composing text,
     * re-fetches the input view from the container according to the user settings, and re-attaches
     * the switcher and listener to that view. Per-field flags are then reset and the editor's
     * input type picks the keyboard mode, shift state, prediction and completion.
     */
    public static void onStartInputView(EditorInfo attribute, boolean restarting) 
    {
    	
		iqlog.i(TAG, "onStartInputView()");

		service.setCandidatesView(mCandidateViewContainer);
		
		// Nothing is reset until onCreateInputView has supplied a view.
		if(mInputView!=null){
			
			if (getComposing().length() > 0) {
				getComposing().setLength(0);
				mCandidateView.clearCandidateView();
			}
			
			// IQQI candidateView selector (12-key layout)
			if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout()==1){
				// On the 12-key layout the multi-tap state is cleared so a half-finished cycle
				// from the previous field does not carry over.
				m12KEY.MultiType_Clear();
			}
			
			// The container may return a different view than the one from onCreateInputView, so
			// the switcher and listener are bound again below.
			mInputView = mInputViewContainer.getInputView(CommonConfig.USER_SETTINGS);
			mKeyboardSwitcher.setInputView(mInputView);
			mKeyboardSwitcher.clearKeyboards();
			mInputView.setOnKeyboardActionListener(mKeyboardListener);
					
			
			TextEntryState.newSession(service);
			
	        // Reset the per-field state; the switch statement below
	        // decides the rest from the editor type.
	        setPredictionOn(true);
	        setCompletionOn(false);
	        mCompletions = null;
	        setPasswordField(false);
			mInputView.closing(); // drop current keyboard handler state - important for fullscreen mode
			getComposing().setLength(0); // and clear the text when switching views
			IMECommonOperator.setPredicting(false);
	        
	        service.setCandidatesViewShown(true);
	        
	        if (mCandidateView != null) {
				mCandidateView.setSuggestions(null, false, false, false);
			}
	        
	        // Auto-correct is tied only to whether a Suggest instance exists.
	        IMECommonOperator.setAutoCorrectOn(getSuggest() != null);

			mInputView.setProximityCorrectionEnabled(true);
			if (getSuggest() != null) {
				getSuggest().setCorrectionMode(getCorrectionMode());
			}
			// Prediction stays on only if it was on and the correction mode is positive; for
			// example, correction mode 0 turns it off here whatever the editor type.
			setPredictionOn(isPredictionOn() && getCorrectionMode() > 0);
			
			service.setInputView(mInputViewContainer);
			
	        // We also want to look at the current state of the editor
	        // to decide whether our alphabetic keyboard should start out
	        // shifted.
	        switch (attribute.inputType&InputType.TYPE_MASK_CLASS) {
	        case InputType.TYPE_NULL:
	            if ((attribute.inputType&InputType.TYPE_MASK_VARIATION) == 0) {
	                // An application has been specifically interested
	                // in the raw key events, so don't interfere.
	                setPredictionOn(false);
	            }
	            break;
	        case InputType.TYPE_CLASS_DATETIME:
	        case InputType.TYPE_CLASS_NUMBER:
	            // number/date/time fields start on the symbols keyboard
	            mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
	            mKeyboardSwitcher.toggleFinnishSymbols();
		        break;
	            
	        case InputType.TYPE_CLASS_PHONE:
	            mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
	            break;
	            
	        case InputType.TYPE_CLASS_TEXT:
	            mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
	            ((KeyboardFramwork)mInputView.getKeyboard()).setShiftIconState(0);
		        int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
		        // Password variations turn prediction off and force the keyboard unshifted, so no
		        // typed characters go through the suggestion machinery.
		        if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
		        		variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
		        		variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
		        		setPredictionOn(false);
			        	setPasswordField(true);
		        		mInputView.setShifted(false);
			        } 
		        
		        // Short-message and URI fields get their own keyboard modes, while email fields
		        // keep the mode set above but start unshifted.
		        if (variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
		             mKeyboardSwitcher.setKeyboardMode(6, attribute.imeOptions);
		             updateShiftKeyState(attribute);
		        } else if (variation == InputType.TYPE_TEXT_VARIATION_URI) {
			        mKeyboardSwitcher.setKeyboardMode(4, attribute.imeOptions);
			        mInputView.setShifted(false);
		        	updateShiftKeyState(attribute);
		        } else if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
		                variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
		        	mInputView.setShifted(false);
		        	updateShiftKeyState(attribute);
		        } else {
		        	updateShiftKeyState(attribute);
		        }
		        
	            // If AUTO_COMPLETE is set, use the editor's completions in fullscreen mode.
		        if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
		        	setCompletionOn(service.isFullscreenMode());
		        }

	            break;
	            
	        default:
	            mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
	        	updateShiftKeyState(attribute);
	        }
			
			// IQQI reset onScreen 12key for special input
			if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout()==1){
				if(mKeyboardSwitcher.is12KeySymbolsKBD()==true){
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
    
    /**
     * Drops the current composition when the cursor moves away from the end of the composing
     * region, for example by a tap inside the text.
     */
    public static void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, 
    		int candidatesStart, int candidatesEnd)
    {
    	iqlog.i(TAG, "onUpdateSelection()");
    	
    	if (getComposing().length() > 0 && isPredicting()) {
			// Example: candidatesEnd 5 and a tap at offset 2 gives newSelStart 2, which is not 5,
			// so the composition is reset unless 12-key auto-send of symbols is on, in which case
			// only the just-accepted flag is cleared.
			if (newSelStart != candidatesEnd || newSelEnd != candidatesEnd) {
				
				// IQQI if auto send when press entry OR candidate
				if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout()==1 &&
						Finnish.isAutoSendSymbol_12KEY()==true){
					setJustAccepted(false); 
				}
				else{
					getComposing().setLength(0);
					setPredicting(false);
					updateSuggestions();
					TextEntryState.reset();
					
					InputConnection ic = service.getCurrentInputConnection();
					if (ic != null) {
						ic.finishComposingText();
					}
				}
			}
		} else if (!isPredicting() && TextEntryState.getState() == 3) {
			TextEntryState.reset();
			
		}
    }
    
    /**
     * Outside fullscreen mode the content inset is set equal to the visible inset, so the
     * application lays out its content down to the top of the visible keyboard area.
     */
    public static void onComputeInsets(InputMethodService.Insets outInsets) {
    	iqlog.i(TAG, "onComputeInsets");
    	
    	if (!service.isFullscreenMode()) {
    		outInsets.contentTopInsets = outInsets.visibleTopInsets;    		
    	}
    }
    
	/**
	 * Handles hardware key presses. Returning true consumes the event; returning false lets the
	 * service pass the key on to the editor. Most keys that need work on release only set flags
	 * here, and onKeyUp acts on them.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		iqlog.i(TAG, "onKeyDown keyCode= " + keyCode);
		
		// IQQI long press HK new input method (12-key layout)
		if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout()==1 &&
				keyCode == KeyEvent.KEYCODE_STAR &&
				isHKLongPress()==true){
			// Reached only for STAR on the 12-key layout, because of short-circuit evaluation, so
			// isHKLongPress times only repeats of that key: the first down records the start time,
			// and a repeat more than 0.5 s later sets the long-press flag.
			mHKLongPress = true;
		}
		
		
	    switch (keyCode) {
	        // A first Back press lets the input view close what it has open; if it has nothing to
	        // handle, D-pad focus on the candidates is dropped and the key goes on to the service.
	        case KeyEvent.KEYCODE_BACK:
	        	iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_BACK) " + keyCode);
	        	
	            if (event.getRepeatCount() == 0 && mInputView != null) {
	                if (mInputView.handleBack() == true) 
	                    return true;
	                else 
	                	setKeyDpadMotion(false);
	            }
	            break;
	            
	        // With direction-key support and a visible keyboard, Up first leaves candidate focus,
	        // clearing the empty candidate bar if nothing is composed; otherwise it moves the
	        // on-screen key highlight.
	        case KeyEvent.KEYCODE_DPAD_UP:
				if ( CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
					if(getKeyDpadMotion()==true){
						iqlog.i(TAG, "KEYCODE_DPAD_UP - getKeyDpadMotion()");
						
						setKeyDpadMotion(false);
						if(getComposing().length()==0){
							mCandidateView.clear();
							mCandidateViewContainer.requestLayout();
							return true;
						}
					}

					// When the input view returns 0 for the move and candidates exist, focus jumps
					// from the keys to the first candidate.
					int result = mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_UP);
					if(result==0 && 
							mCandidateView.getContentSize()>0){	
						mInputView.cleanPressedKeyState();
						
						// IQQI enable clickable
						mKeyDpadIndex = 0;
						setKeyDpadMotion(true);
						mCandidateView.keyDpadMotion(0, 0);
					}
					
					return true;
				}
				
	            // Without on-screen handling, arrows are swallowed while composing so the editor
	            // cursor cannot move out of the composing region.
	            if (getComposing().length() != 0) return true;
	            break;				

	        // Down never moves into the candidate bar; it only leaves candidate focus and moves
	        // the on-screen key highlight.
	        case KeyEvent.KEYCODE_DPAD_DOWN:
				if ( CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
					if(getKeyDpadMotion()==true){
						setKeyDpadMotion(false);
						if(getComposing().length()==0){
							mCandidateView.clear();
							mCandidateViewContainer.requestLayout();
						}
					}

					mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_DOWN);
					return true;
				}
				
	            if (getComposing().length() != 0) return true;
	            break;				
	            
	        case KeyEvent.KEYCODE_DPAD_RIGHT:
					if ( CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
						if(getKeyDpadMotion()==true){
						    	// The index stops at the last candidate; for example, with 3
						    	// candidates and index 2, Right keeps it at 2.
						    	if(mKeyDpadIndex < mCandidateView.getContentSize()-1)
						    		mKeyDpadIndex++;
						    	
						    	iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
						    	
						    	// IQQI set 'old index disable' and 'new index enable'
						    	mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
				           		return true; 
				        }
						
						mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_RIGHT);
			            
						return true;
					}
					else{
						if(getKeyDpadMotion()==true){
					    	if(mKeyDpadIndex < mCandidateView.getContentSize()-1)
					    		mKeyDpadIndex++;
					    	
					    	// IQQI set 'old index disable' and 'new index enable'
					    	mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
			           		return true; 
			           	}
					}
					
					if (getComposing().length() != 0) return true;
	            break;

	        case KeyEvent.KEYCODE_DPAD_LEFT:
				// IQQI enable clickable
				if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
					if(getKeyDpadMotion()==true){
							
							// The index stops at 0, so Left on the first candidate leaves focus
							// there.
							if(mKeyDpadIndex > 0)
								mKeyDpadIndex--;
							
							iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
							mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
					   		return true; 
					}
					
					mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_LEFT);
			        
					return true;
				}
				
				// Without on-screen handling, Left still walks the candidate bar if it has focus.
				if(getKeyDpadMotion()==true){
					
					if(mKeyDpadIndex > 0)
						mKeyDpadIndex--;
					
					iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
					mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
			   		return true; 
			   	}
				
				if (getComposing().length() != 0) return true;
	            break;

		    case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:		   

	            iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.CENTER or ENTER) " + keyCode);

	            // Enter commits the composition right away only when no candidate or on-screen key
	            // is focused; with nothing composed it falls out of the switch and returns false
	            // so the editor gets the Enter. In every other case the press is consumed and
	            // onKeyUp acts on the focused item.
	            if (getComposing().length() > 0 && 
	            		getKeyDpadMotion()==false &&
	            		mInputView.getPressedCode()==0) {
	                IMECommonOperator.sendCompoTextAndClearAll();
	    		    return true;
		        }
	            else if (getComposing().length() == 0 && 
	            		getKeyDpadMotion()==false &&
	            		mInputView.getPressedCode()==0) {
	            	break;
	            }
	            
	            return true;
	            
			case KeyEvent.KEYCODE_SHIFT_LEFT:
	       	case KeyEvent.KEYCODE_SHIFT_RIGHT:
	            iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SHIFT) " + keyCode);

	       		// Shift down only records state; onKeyUp decides whether the release pages
	       		// candidates.
	       		mShiftKeyPressed = true;
                mHaveTrans = false;
                
	       		return true;

			case KeyEvent.KEYCODE_ALT_LEFT:
	       	case KeyEvent.KEYCODE_ALT_RIGHT:
	            iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_ALT) " + keyCode);
				
	       		return true;			
	       		
			case KeyEvent.KEYCODE_SPACE:
				// Ctrl/Shift + Space switches to the next input method
				if(mCtrlKeyPressed == false && mShiftKeyPressed == false){
					// Plain Space reaches the editor here only when nothing is composed; otherwise
					// the press is consumed and onKeyUp feeds the space to the listener.
					if(getComposing().length() <= 0){
						service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SPACE);
					}
					return true;
				}
				// Ctrl or Shift with Space clears both flags, commits the composition and asks the
				// service to switch to the next input method in the cycle.
				mShiftKeyPressed = false;
				mCtrlKeyPressed = false;
				IMECommonOperator.sendCompoTextAndClearAll();
				service.switchInputMethod("IQ://circularswitch/Finnish");
				return true;
	       		
		    case KeyEvent.KEYCODE_CTRL_LEFT:
	        case KeyEvent.KEYCODE_CTRL_RIGHT:
                iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_CTRL) " + keyCode);
	            
	            mCtrlKeyPressed = true;
		    	return true;
		    	
			case KeyEvent.KEYCODE_DEL:
                iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_DEL) " + keyCode);
				
				// IQQI HK new input method
				if(getComposing().length()==0){
					service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
		       		return true;
		       	}
				int[] code = new int[1];
				mKeyboardListener.onKey(-5, code);
				return true;
				
			// There is no break here: Slash is logged and then handled by the default branch.
			case KeyEvent.KEYCODE_SLASH:
                iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SLASH) " + keyCode);
		    	
            default:
            	// Shift plus a digit picks a candidate. KEYCODE_1 is 8 in Android, so keyCode
            	// minus 7 gives indexes 1 to 9.
            	if(mShiftKeyPressed == true && mCandidateViewContainer.isShown() == true){
            		switch (keyCode){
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
			    			int index = keyCode - 7;
			    			if (mCandidateView.takeCandiFromIndex(index)) {
			    				setCandidateFocusOnFirst();	
			    			}
			    			// Recorded even when the pick fails, so the Shift release that follows
			    			// does not page the list.
			    			mShiftWithNumSendCandidateDone = true;

			    			return true;
			    		}
            			break;
	    			}
    			}
            	
            	
            	
            	// this is for adb keyevet input
            	updateCapsLockState();
				
				// clean InputView last pressedKey state
				mInputView.cleanPressedKeyState();
				
				// The key code is replaced by a character from the layout table; mHaveTrans tells
				// below whether the table matched.
				if (KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout()==1) {
					keyCode = keyTransfer_12KEY(keyCode);
				}
				else
					keyCode = keyTransfer_QWERTY(keyCode, event);				

				// Caps Lock inverts the Shift result on the translated character: without Shift it
				// is upper-cased, with Shift lower-cased.
				if((event.getMetaState() & KeyEvent.META_CAPS_LOCK_ON)>0
						&& event.isShiftPressed()==false){
					keyCode = Character.toUpperCase(keyCode);
				}
				else if((event.getMetaState() & KeyEvent.META_CAPS_LOCK_ON)>0
						&& event.isShiftPressed()==true){
					keyCode = Character.toLowerCase(keyCode);
				}
				
				// Only translated keys go to the listener; the candidate view is shown first so
				// the suggestions the key produces are visible, and focus is then put on the first
				// one.
				if(mHaveTrans==true){
					service.setCandidatesViewShown(true);
	
					// IQQI HK long press: paste
					if(keyCode == 17){
						if(mHKLongPress==true){
							keyCode = -123;
						}
						else{
							return true;
						}
					}
					
					int[] code1 = new int[1];
					mKeyboardListener.onKey(keyCode, code1);
					
					if (mCandidateViewContainer.isShown()) {
						setCandidateFocusOnFirst();					
					}

					return true;
				}
				
				// A table hit with no Shift or Alt character returns 0, which is consumed here so
				// nothing reaches the editor.
				if(keyCode==0) return true;
				
	            break;
	        // Caps Lock refreshes the shared caps state and still returns false so the service
	        // sees the key.
	        case KeyEvent.KEYCODE_CAPS_LOCK:
	        	updateCapsLockState();
	        	break;
	    }

		iqlog.i(TAG, "IQQI:onKeyDown return: false");	
		return false;
	}
	
	/**
	 * Handles hardware key releases. The long-press timer is cleared on every release so the next
	 * STAR press starts a fresh measurement.
	 */
	public static boolean onKeyUp(int keyCode, KeyEvent event) {
		iqlog.i(TAG, "onKeyUp keyCode= " + keyCode);
		
		// IQQI long press HK new input method
		clearHKLongPressBegin() ;

		switch (keyCode) {
			// A short STAR press on the non-symbol 12-key keyboard sends -1 to the listener; in
			// all cases the long-press flag is cleared for the next press.
			case KeyEvent.KEYCODE_STAR:
				// IQQI HK short press
				if(mHKLongPress==false && !mKeyboardSwitcher.is12KeySymbolsKBD()){
					int[] code = new int[1];
					mKeyboardListener.onKey(-1, code);
				}
				mHKLongPress = false;
				return true;
				
		    case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
	            iqlog.i(TAG, "onKeyUp(KeyEvent.KEYCODE_CENTER or ENTER) " + keyCode);
	            
				// Releasing Enter acts on whatever has focus: a focused candidate is committed,
				// and otherwise the highlighted on-screen key is pressed on the user's behalf.
				if ( CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
					if(getKeyDpadMotion()==true){
						autoSendFirstCandidate();
						return true;
					}
					
					int pressedCode = 
							mInputView.getPressedCode();
					iqlog.i(TAG, "pressedCode= " + pressedCode);
					
					if (pressedCode != 0) {
						// On a symbol keyboard, a positive code other than space or Enter is sent
						// as the key's label text rather than as a code, and code -110 is always
						// sent as its label.
						if(BaseKeyboardSwitcher.isSymbolKeyboard()==true &&
								pressedCode > 0 &&
								pressedCode != KEYCODE_SPACE &&
								pressedCode != KEYCODE_ENTER){
							String keylabel = mInputView.getPressedKeyLabel();
							mKeyboardListener.onText(keylabel);
							return true;
						}
						else if(pressedCode == -110){
							String keylabel = mInputView.getPressedKeyLabel();
							mKeyboardListener.onText(keylabel);
							return true;
						}
						else
						if(pressedCode == -1 ||
							pressedCode == -2 ||
							pressedCode == -111 ||
							pressedCode == -555
							){
							
							// For codes -1, -2, -111 and -555 the highlight is cleared before the
							// listener runs and put back afterwards, so the same key stays
							// selected after the listener has handled it.
							mInputView.cleanPressedKeyState();
						}

						int[] code = new int[1];

						if(pressedCode != 0){
							// Code -1003 also sends a right-Shift down and up to the editor before
							// the listener receives it.
							if(pressedCode == -1003){
									service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SHIFT_RIGHT);
							}
							
							mKeyboardListener.onKey(pressedCode, code);
						}

						if(pressedCode == -1 ||
								pressedCode == -2 ||
								pressedCode == -111 ||
								pressedCode == -555
								){
							mInputView.setPressedKey(pressedCode);
						}						

						return true;
					}
					
					iqlog.i(TAG, "IQQI:onKeyUp return: false");
					return false;
				}

				// Without on-screen handling, Enter is consumed while composing and commits the
				// focused candidate if there is one.
				if (getComposing().length() != 0) {
					if (getKeyDpadMotion()==true){
						autoSendFirstCandidate();
					}
					return true;
				}
				
				iqlog.i(TAG, "IQQI:onKeyUp return: false");
				return false;				
	            
			// Releasing left Shift pages the candidate list back, unless the press was used for
			// Shift plus a digit or a translated key; every path clears the Shift flag.
			case KeyEvent.KEYCODE_SHIFT_LEFT:
	       		
	       		if(mShiftWithNumSendCandidateDone==true || mHaveTrans==true){
	       			mShiftWithNumSendCandidateDone=false;
	       			mShiftKeyPressed = false;
	       			return true;

	       		}
	       		
	       		if(mCandidateView.getContentSize()>0){
	       			mCandidateView.toPrePage();
		           	mShiftKeyPressed = false;
		           	
	       			return true;        			
	       		}
	       		
	       		
	            iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
	            mShiftKeyPressed = false;
		       	return true;
		       	
			case KeyEvent.KEYCODE_ALT_LEFT:
	       	case KeyEvent.KEYCODE_ALT_RIGHT:
	            iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_ALT) " + keyCode);
				
	       		return true;			
				
	       	// Right Shift is the only key that breaks out of the switch, so the code after it
	       	// handles only that key and pages candidates forward.
	       	case KeyEvent.KEYCODE_SHIFT_RIGHT:
				break;
	            
			// Pairs with the Space press, which was consumed while composing: the listener
			// receives the space code here so the composition is completed on release.
			case KeyEvent.KEYCODE_SPACE:
				if (getComposing().length()>0) {
					int[] code1 = new int[1];
					mKeyboardListener.onKey(KEYCODE_SPACE, code1);
				}
				return true;
		    case KeyEvent.KEYCODE_CTRL_LEFT:
	        case KeyEvent.KEYCODE_CTRL_RIGHT:
                iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_CTRL) " + keyCode);
	            
	            mCtrlKeyPressed = false;
		    	return true;
		    	
            default:
                iqlog.i(TAG, "IQQI:onKeyUp return: false");
    			return false;
	    }
		
		
    	if(mShiftWithNumSendCandidateDone==true || mHaveTrans==true){
   			mShiftWithNumSendCandidateDone=false;
   			mShiftKeyPressed = false;
   			return true;

   		}

   		
   		if(mCandidateView.getContentSize()>0){
   			mCandidateView.toNextPage();
           	mShiftKeyPressed = false;
           	
   			return true;        			
   		}
   		
        iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
        mShiftKeyPressed = false;
	       	
		return true;
	}

	/**
	 * Commits the focused candidate through keyDpadMotion with first argument 1, then returns
	 * focus to index 0 if the refreshed list still has entries, or leaves candidate focus if the
	 * list is now empty.
	 */
	private static void autoSendFirstCandidate(){
    	iqlog.i(TAG, "autoSendFirstCandidate");
		
		mCandidateView.keyDpadMotion(1, mKeyDpadIndex);
		
	 	mKeyDpadIndex = 0;
		if(mCandidateView.getContentSize()==0){
			setKeyDpadMotion(false);
		}
		else if(mCandidateView.getContentSize()>0){
			mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
		}
		else{
			setKeyDpadMotion(false);
		}
	}
    
    /**
     * Used after a translated key or a Shift plus digit pick so that Enter or the arrows act on
     * the new candidate list straight away.
     */
    private static void setCandidateFocusOnFirst(){
    	iqlog.i(TAG, "setCandidateFocusOnFirst");
    	
    	if(mCandidateView.getContentSize()>0){
    		mKeyDpadIndex = 0;
    		setKeyDpadMotion(true);
    		mCandidateView.keyDpadMotion(0, 0);
    	}
    	else{
    		setKeyDpadMotion(false);
    	}    	
    }
	
	/**
	 * Maps phone-pad keys by position: oriCode[i] becomes the letter table or symbol table entry
	 * at i. For example, KEYCODE_2 is index 1 and becomes 'a', or '2' on the symbol keyboard.
	 * mHaveTrans is cleared first so a key outside the table is reported as untranslated.
	 */
	private static int keyTransfer_12KEY(int keyCode){

    	iqlog.i(TAG, "keyTransfer_12KEY");
    	
	    int oriCode[] = { KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3,
	                     KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, 
	                     KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, 
	                     KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_STAR, KeyEvent.KEYCODE_POUND };
	    
	    int _12KeyCode[] = { -120, 'a', 'd',
								'g', 'j', 'm',
								'p', 't', 'w',
								-121, 17, -122 };
	    
	    int _12KeyCode_Symbols[] = { '1', '2', '3',
	    		'4', '5', '6', 
	    		'7', '8', '9', 
	    		'0', '&', -121 };
	    
	    mHaveTrans = false;
	    
	    for(int i=0 ; i<oriCode.length ; i++){
	    	if(keyCode==oriCode[i]){
	            if(mKeyboardSwitcher.is12KeySymbolsKBD()==true)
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
	 * Maps a hardware key to a Finnish character by its index in oriCode, picking the base, Shift
	 * or Alt table. The three tables and oriCode all have 48 entries and must stay aligned.
	 */
	private static int keyTransfer_QWERTY(int keyCode, KeyEvent event){

		iqlog.i(TAG, "keyTransfer() keyCode= " + keyCode);
        int scanCode = event.getScanCode();
		
    	// IQQI modify for scandinavian: the backslash key code is split by scan code
        if (keyCode==KeyEvent.KEYCODE_BACKSLASH && scanCode==43){
    		// Backslash is told apart by scan code and turned into 7343 or 7386, two codes listed
    		// in oriCode so each physical key gets its own table slot; any other scan code falls
    		// back to 7343.
    		keyCode=7343;
        }
        else if (keyCode==KeyEvent.KEYCODE_BACKSLASH && scanCode==86){
    		keyCode=7386;
        }
        else if (keyCode==KeyEvent.KEYCODE_BACKSLASH){
    		keyCode=7343;
        }
        
        //Finnish
	    int oriCode[] = { KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, 
	                    KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, 
	                    KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, 
	                    KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_B, 
	                    KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_D, KeyEvent.KEYCODE_E, 
	                    KeyEvent.KEYCODE_F, KeyEvent.KEYCODE_G, KeyEvent.KEYCODE_H, 
	                    KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_J, KeyEvent.KEYCODE_K, 
	                    KeyEvent.KEYCODE_L, KeyEvent.KEYCODE_M, KeyEvent.KEYCODE_N, 
	                    KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_P, KeyEvent.KEYCODE_Q, 
	                    KeyEvent.KEYCODE_R, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_T, 
	                    KeyEvent.KEYCODE_U, KeyEvent.KEYCODE_V, KeyEvent.KEYCODE_W, 
	                    KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_Y, KeyEvent.KEYCODE_Z, 
	                    KeyEvent.KEYCODE_COMMA, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_SEMICOLON, 
	                    KeyEvent.KEYCODE_SLASH, KeyEvent.KEYCODE_GRAVE, KeyEvent.KEYCODE_MINUS,
	                    KeyEvent.KEYCODE_EQUALS, 7343, 7386,
	                    KeyEvent.KEYCODE_LEFT_BRACKET, KeyEvent.KEYCODE_RIGHT_BRACKET, KeyEvent.KEYCODE_APOSTROPHE };
	    
	    // Base characters, aligned index by index with oriCode, for example index 38 (SEMICOLON)
	    // is 'ö'.
	    int FinnishCode[] = { 
				    		'1',	'2',	'3', 
				    		'4',	'5',	'6', 
				    		'7',	'8',	'9', 
				    		'0',	'a', 	'b', 
				    		'c',	'd', 	'e', 
				    		'f',	'g',	'h', 
				    		'i',	'j',	'k', 
				    		'l',	'm',	'n',
				    		'o',	'p', 	'q', 
				    		'r',	's',	't', 
				    		'u',	'v',	'w', 
				    		'x',	'y',	'z', 
				    		',',	'.',	'ö', 
				    		'-',	'§',	'+',
				    		'´',	'\'',	'<',
		                    'å',	'¨',	'ä'
	    		};
	    
	    int FinnishShiftCode[] = { 
				    		'!',	'\"',	'#',
				    		'¤',	'%',	'&',
				    		'/',	'(',	')',
				    		'=',	'A',	'B', 
				    		'C',	'D',	'E',
				    		'F',	'G',	'H', 
				    		'I',	'J',	'K',
				    		'L',	'M',	'N',
				    		'O',	'P',	'Q', 
				    		'R',	'S',	'T', 
				    		'U',	'V',	'W',
				    		'X',	'Y',	'Z',
				    		';',	':',	'Ö',
				    		'_',	'½',	'?',
				    		'`',	'*',	'>',
				    		'Å',	'^',	'Ä'				    		
	    		};

	    // Indexed by position in oriCode; 0 means no Alt character
	    int FinnishAltCode[] = new int[48];

	    FinnishAltCode[1] = '@';	// 2
	    FinnishAltCode[2] = '£';	// 3
	    FinnishAltCode[3] = '$';	// 4
	    FinnishAltCode[4] = '€';	// 5
	    FinnishAltCode[6] = '{';	// 7
	    FinnishAltCode[7] = '[';	// 8
	    FinnishAltCode[8] = ']';	// 9
	    FinnishAltCode[9] = '}';	// 0
	    
	    FinnishAltCode[10] = 'á';	// A
	    FinnishAltCode[11] = '\u0292';	// B
	    FinnishAltCode[12] = 'č';	// C
	    FinnishAltCode[13] = 'đ';	// D
	    FinnishAltCode[14] = '€';	// E
	    
	    FinnishAltCode[15] = 'ǥ';	// F
	    FinnishAltCode[16] = 'ǧ';	// G
	    FinnishAltCode[17] = '\u021F';	// H
	    FinnishAltCode[18] = 'ï';	// I
	    
	    FinnishAltCode[20] = '\u01E9';	// K
	    FinnishAltCode[22] = 'µ';	// M
	    FinnishAltCode[23] = 'ŋ';	// N
	    FinnishAltCode[24] = 'õ';	// O
	    
	    FinnishAltCode[26] = '\u00E2';	// Q
	    FinnishAltCode[28] = 'š';	// S
	    FinnishAltCode[29] = 'ŧ';	// T
	    FinnishAltCode[31] = '\u01EF';	// V
	    
	    FinnishAltCode[35] = 'ž';	// Z
	    FinnishAltCode[38] = 'ø';	// SEMICOLON
	    
	    FinnishAltCode[41] = '\\';	// MINUS
	    FinnishAltCode[44] = '|';	// 7386
	    FinnishAltCode[46] = '~';	// RIGHT_BRACKET
	    FinnishAltCode[47] = 'æ';	// APOSTROPHE
	    
	    mHaveTrans = false;
	    
	    // Shift and Alt pressed together, or neither, both pick the base table.
	    for(int i=0 ; i<oriCode.length ; i++){
	    	if(keyCode==oriCode[i]){

	    		// Example: Shift plus KEYCODE_1 is index 0 and gives '!'.
	    		if(event.isShiftPressed()==true && event.isAltPressed()==false){
	    			keyCode = FinnishShiftCode[i];
	    			
    	    		if (keyCode==0){
    	    			return keyCode;
    	    		}
	    		}
	    		else if(event.isShiftPressed()==false && event.isAltPressed()==true){
	    			// Example: Alt plus KEYCODE_2 gives '@' from index 1, while Alt plus J reads
	    			// index 19, which is 0, so 0 is returned with mHaveTrans still false and
	    			// onKeyDown swallows the key.
	    			keyCode = FinnishAltCode[i];
	    			
    	    		if (keyCode==0){
    	    			return keyCode;
    	    		}
	    		}
	    		else{
	    			keyCode = FinnishCode[i];
	    		}
	    		
	    		
	            mHaveTrans = true;
	            break;
	    	}
	    }
	    
		return keyCode;
	}
	
	/**
	 * Prepares a switch into this method: the composition is committed and the Finnish keyboard
	 * toggled, the candidate view is rebuilt, and the service's start hooks run again, the first
	 * with a null editor info and restarting true, so the keyboard is configured for the current
	 * field.
	 */
	public static void init_before_switch (CandidateViewContainerFramework candidateViewContainer,
											CandidateViewFramework candidateView)
	{
		iqlog.i(TAG, "init_before_switch()");
		
		changeFinnishKeyboardMode();
		service.setCandidatesView(onCreateCandidatesView(candidateViewContainer, candidateView));
		service.onStartInput(null, true);
		service.onStartInputView(service.getCurrentInputEditorInfo(), true);
	}
	
    /**
     * Picks a candidate by its position on screen. Editor completions are committed through the
     * input connection when completion mode is on and the index is in range; otherwise the
     * suggestion text is committed, recorded as accepted and, with AUTO_SPACE, followed by a
     * space.
     */
    public static void pickSuggestionManually(int index, CharSequence suggestion) {
    	
		iqlog.i(TAG, "pickSuggestionManually()");
    	
        if (isCompletionOn() && mCompletions != null && index >= 0
                && index < mCompletions.length) {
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
        } else {
    		// pickSuggestion does not clear the composing buffer, so the typed word is still in it
    		// for the acceptance record that follows.
    		pickSuggestion(suggestion);
			
			TextEntryState.acceptedSuggestion(getComposing().toString(), suggestion);
			
			if(CommonConfig.AUTO_SPACE){
    		    sendSpace();
			}
    		  
			// The entry state is told a space was typed even when AUTO_SPACE is off.
			TextEntryState.typedCharacter((char) KEYCODE_SPACE, true);
        }
    }
	
    public static void pickSuggestion(CharSequence suggestion)
    {
    	iqlog.i(TAG, "pickSuggestion()");
    	
		InputConnection ic = service.getCurrentInputConnection();
		// Every pair of adjacent spaces is removed before commit: "a  b" becomes "ab", and "a   b"
		// becomes "a b", because the replacement pairs do not overlap.
		if (ic != null) {

	        // IQQI remove double spaces
			suggestion = suggestion.toString().replace("  ", "");

			
			ic.commitText(suggestion, 1);
    	}
        // The committed length is taken after the replacement, or from the unchanged text when
        // there is no input connection.
        IMECommonOperator.setCommittedLength(suggestion.length());

    	
    	updateShiftKeyState(service.getCurrentInputEditorInfo());
    	setPredicting(false);
    }
    
	/**
	 * Updates shift after the space so capitalization can follow the new text.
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
	
	public static boolean preferCapitalization() {
		iqlog.i(TAG, "preferCapitalization()");
		
		return getWord().isCapitalized();
	}	
	
	public static void commitTyped(InputConnection inputConnection)
    {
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
	 * The composition is committed before the toggle so text typed under the old mode is not
	 * carried into the new one.
	 */
	private static void changeFinnishKeyboardMode()
	{
		iqlog.i(TAG, "changeFinnishKeyboardMode()");

    	// commit the composing text and clear it before the mode changes
    	IMECommonOperator.sendCompoTextAndClearAll();

    	
		if(mKeyboardSwitcher != null)
			mKeyboardSwitcher.toggleFinnishIME();
	}

	public static boolean isAutoCapsOnFirstLetter() {
		iqlog.i(TAG, "isAutoCapsOnFirstLetter()");
		
		return CommonConfig.AUTO_CAPS_ON_FIRST_LETTER;
	}
	
	
	// IQQI 12Key candidate
	public static MultiType getm12KEY(){
		return m12KEY;
	}


	public static boolean isPasswordField() {
		return IMECommonOperator.isPasswordField();
	}
	public static void setPasswordField(boolean passwordField) {
		IMECommonOperator.setPasswordField(passwordField);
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
	public static void setJustRevertedSeparator(
			CharSequence justRevertedSeparator) {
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
	
	/**
	 * Measures how long STAR has been held: the first call stores the current time and returns
	 * false, and later calls return true once more than 0.5 s has passed, for example a repeat 600
	 * ms after the first press. The start time stays set until clearHKLongPressBegin.
	 */
	public static boolean isHKLongPress(){
		boolean ReactionTime = false;
        if(mHK_LongPress_Begin==0){
        	mHK_LongPress_Begin = System.currentTimeMillis();
        }
        else{
            Long spend_time = System.currentTimeMillis()-mHK_LongPress_Begin;
            
            double sec = (double)spend_time.longValue()/1000.0;
            iqlog.i(TAG, "   "+spend_time+"   "+sec);            
            
            if(sec > mHK_longPress_Sec) {
            	ReactionTime = true;
            }
        }
		return ReactionTime;
	}
	
	public static void clearHKLongPressBegin(){
		mHK_LongPress_Begin = 0;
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
	public static boolean isSelectedFinnishCandi() {
		return mSelectedFinnishCandi;
	}
	public static void setSelectedFinnishCandi(boolean selectedFinnishCandi) {
		mSelectedFinnishCandi = selectedFinnishCandi;
	}
	public static boolean getmShiftKeyPressed(){
		return mShiftKeyPressed;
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
	private static void setKeyDpadMotion(boolean keyDpadMotion) {
		IMECommonOperator.setKeyDpadMotion(keyDpadMotion);
	}
	public static KeyboardViewFramework getInputView() {
		return mInputView;
	}
	public static KeyboardSwitcher getKeyboardSwitcher() {
		return mKeyboardSwitcher;
	}
	public static FinnishDictionary getUserDictionary() {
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
	
	public static Handler handle(){
		return h;
	}
	
	public static String getDBPath() {
		return "/UserDB/Finnish";
	}
	
	public static void MotionEvent_ACTION_UP(
			CharSequence selectedString,
			int selectedIndex,
			boolean scrolled,
			boolean showingCompletions,
			List<CharSequence> suggestions) {
		
		mFinnishCandidate.MotionEvent_ACTION_UP(selectedString, selectedIndex,
				scrolled, showingCompletions, suggestions);
		
	}
	
	public static boolean isAutoSendSymbol_12KEY() {
		return m12KEY_AutoSendSymbol;
	}
	
	/**
	 * Returns the value just stored rather than the previous one.
	 */
	public static boolean setAutoSendSymbol_12KEY(boolean m12KEY_AutoSendSymbol) {
		Finnish.m12KEY_AutoSendSymbol = m12KEY_AutoSendSymbol;
		return m12KEY_AutoSendSymbol;
	}
	private static boolean m12KEY_AutoSendSymbol = false;
	
	private static void updateCapsLockState()
	{
		IMECommonOperator.updateCapsLockState();
	}
	
	/**
	 * Resets the switcher with the given IME options and then recomputes shift for the field from
	 * the service held by IMEServiceInfo.
	 */
	public static void resetKeyboard(int imeOptions)
	{
		Finnish.getKeyboardSwitcher().resetKeyboard(imeOptions);
		Finnish.updateShiftKeyState(IMEServiceInfo.getService().getCurrentInputEditorInfo());
	}
	
	
}
