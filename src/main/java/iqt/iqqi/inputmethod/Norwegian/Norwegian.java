/*
 * Drives a Norwegian input method from an InputMethodService through static state and static
 * methods. onCreate must run first: it stores the service and handler and builds the candidate
 * helper, keyboard switcher, user dictionary and key listener that every later callback uses. The
 * view callbacks store the keyboard and candidate views, and onStartInputView rebinds them and
 * picks a keyboard mode from the editor's input type. onKeyDown and onKeyUp turn hardware keys
 * into characters through per-layout tables, candidate paging and candidate focus moves, then pass
 * the result to the key listener. Composing text, prediction, completion and candidate-focus flags
 * live in IMECommonOperator and are reached through thin accessors.
 */
package iqt.iqqi.inputmethod.Norwegian;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.Norwegian.config.NorwegianConfig;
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

public class Norwegian 
{
	/**
	 * Assigned only in onCreate. Nearly every other method dereferences it, so any callback that
	 * runs before onCreate fails with a NullPointerException.
	 */
	private static InputMethodService service;
	private final static String TAG = "===Norwegian";
	
	/**
	 * Fixed identifiers for this input method, returned to callers that look up or list input
	 * methods.
	 */
	public static String getIMEID() {  return "Norwegian"; 	}
	public static int getIMENumber() {  return 29; 	}
	public static String getKeyboardLanguage() { return "Norwegian";}
	
    /**
     * These are character codes, not KeyEvent key codes: 10 is the newline character and ' ' is
     * 32. onKeyUp compares a focused key's code against them and sends KEYCODE_SPACE to the key
     * listener as a character.
     */
    public static final int KEYCODE_ENTER = 10;
    public static final int KEYCODE_SPACE = ' ';

    /**
     * Read and written only through the accessors near the end of the class. Nothing in this class
     * branches on it.
     */
    private static boolean mSelectedNorwegianCandi = false;
    
    private static CompletionInfo[] mCompletions;
    private static NorwegianCandidate mNorwegianCandidate;
    private static KeyboardSwitcher mKeyboardSwitcher;
    private static NorwegianDictionary mUserDictionary;
    private static NorwegianKeyboardActionListener mKeyboardListener;
    private static CandidateViewFramework mCandidateView;
    private static CandidateViewContainerFramework mCandidateViewContainer;
    private static KeyboardViewFramework mInputView;
    private static KeyboardViewContainerFramework mInputViewContainer;
    private static Handler h;
    
    /**
     * Set on shift key-down. It is cleared on shift key-up or when Shift+Space switches input
     * methods. While it is set and the candidate bar is shown, digit keys 1-9 pick candidates.
     */
    private static boolean mShiftKeyPressed = false;
    private static boolean mCtrlKeyPressed = false;
    /**
     * Set after Shift+digit has picked a candidate, so that the following shift key-up resets
     * state instead of paging the candidate list.
     */
    private static boolean mShiftWithNumSendCandidateDone = false;
    /**
     * Index of the highlighted candidate while candidate focus mode is active. The DPAD handlers
     * keep it between 0 and getContentSize() - 1.
     */
    private static int mKeyDpadIndex = 0;
    /**
     * True when the most recent keyTransfer call mapped the key to a table entry. Shift key-down
     * also clears it, so shift key-up can tell whether a mapped key was typed while shift was
     * held.
     */
    private static boolean mHaveTrans;
    /**
     * Time in milliseconds of the first key-down seen by isHKLongPress since the last key-up. 0
     * means no timing has started.
     */
    private static long mHK_LongPress_Begin = 0;
    /**
     * Hold threshold for isHKLongPress. The elapsed time must be strictly greater than 0.5 s, so a
     * hold of exactly 500 ms is not a long press.
     */
    private static final double mHK_longPress_Sec = 0.5; // seconds
    /**
     * Long-press flag for the star key. onKeyDown sets it, and onKeyUp reads it before clearing
     * it.
     */
    private static boolean mHKLongPress = false;
    
    private static boolean m12KEY_AutoSendSymbol = false;
    public static boolean isAutoSendSymbol_12KEY() 
    {
		return m12KEY_AutoSendSymbol;
	}

	/**
	 * Returns the value just stored, so a caller can set the flag and test it in one expression.
	 */
	public static boolean setAutoSendSymbol_12KEY(boolean m12keyAutoSendSymbol) 
	{
		m12KEY_AutoSendSymbol = m12keyAutoSendSymbol;
		return m12KEY_AutoSendSymbol;
	}

	//--12KEY
    private static MultiType m12KEY;
    
    
    /**
     * Configures the shared Suggest with the current correction mode and this language's user
     * dictionary before building the key listener. Later callbacks such as onStartInput attach the
     * dictionary again.
     */
    public static void onCreate(InputMethodService service,String PackagePath, Handler h)
    {
    	iqlog.i(TAG, "onCreate()");
    	Norwegian.service=service;
		NorwegianConfig.PackagePath = PackagePath;
		Norwegian.h =h;
		
		m12KEY = new MultiType();
		
		mNorwegianCandidate = new NorwegianCandidate(service);
        mKeyboardSwitcher = new KeyboardSwitcher(service);
        mUserDictionary = new NorwegianDictionary();
		
		getSuggest().setCorrectionMode(getCorrectionMode());
		getSuggest().setUserDictionary(mUserDictionary);
		mKeyboardListener = new NorwegianKeyboardActionListener();
    }
    
    public static void onFinishInputView(boolean finishingInput)
    {
    	iqlog.i(TAG, "onFinishInputView()");
		if(service.getCurrentInputConnection()!= null)
		{
			// Finishing the composing text in the editor commits an unfinished word. The local
			// buffer and candidates are then cleared to match.
			service.getCurrentInputConnection().finishComposingText();
		}
		// Requires onCreateCandidatesView to have run, because mCandidateView is dereferenced
		// without a null check.
		getComposing().setLength(0);
		mCandidateView.clearCandidateView();
    }
    
    public static void onConfigurationChanged(Configuration conf)
    {
    	iqlog.i(TAG, "onConfigurationChanged()");
    	// Commits any word still being composed, so that a configuration change does not drop it
    	// when the views are rebuilt.
    	if (getComposing().length() > 0) 
        	commitTyped(service.getCurrentInputConnection());
    }
    
    /**
     * Stores the container and keyboard view, binds the switcher to the view, and attaches the
     * shared key listener. It starts in keyboard mode 1 with no IME options and returns the
     * container made visible, for the service to show.
     */
    public static View onCreateInputView(KeyboardViewContainerFramework kbVCntnr,
    										KeyboardViewFramework kbV)
    {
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
     * Stores the candidate views and clears the switcher's keyboards. It initializes the
     * container, shows the candidates area and lets NorwegianCandidate set itself up, then returns
     * the container.
     */
    public static View onCreateCandidatesView(CandidateViewContainerFramework VCntnr,
            CandidateViewFramework V) 
    {
    	iqlog.i(TAG, "onCreateCandidatesView()");
    	mCandidateViewContainer = VCntnr;
    	mCandidateView = V;
        mKeyboardSwitcher.clearKeyboards();
        mCandidateViewContainer.initViews();
        service.setCandidatesViewShown(true);
        mNorwegianCandidate.initial();
        return mCandidateViewContainer;
    }
    
    public static void onStartInput(EditorInfo attribute, boolean restarting) 
    {
    	iqlog.i(TAG, "onStartInput()");
    	// Attaches the user dictionary again on each new input session, not only in onCreate.
    	getSuggest().setUserDictionary(mUserDictionary);
    	if (CommonConfig.SUPPORT_HISENSE) 
    	{
			IMECommonOperator.initPredicting(attribute);
			setPredictionOn(isPredicting());
		}
    }
    
    public static void onStartInputView(EditorInfo attribute, boolean restarting) 
    {
    	iqlog.i(TAG, "onStartInputView()");
    	service.setCandidatesView(mCandidateViewContainer);
    	// All of the reset below is skipped until onCreateInputView has stored a keyboard view.
    	if(mInputView!=null)
    	{
	        // Discards unfinished composing text from the previous field so that it is not carried
	        // into the new one.
	        if (getComposing().length() > 0) {
	            getComposing().setLength(0);
	            mCandidateView.clearCandidateView();
	        }
	        if (KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1) 
	        {
	            m12KEY.MultiType_Clear();
	        }
	        // Fetches the keyboard view again for the current user settings. The switcher and
	        // listener are rebound because this view can differ from the one given to
	        // onCreateInputView.
	        mInputView = mInputViewContainer.getInputView(CommonConfig.USER_SETTINGS);
	        mKeyboardSwitcher.setInputView(mInputView);
	        mKeyboardSwitcher.clearKeyboards();
	        mInputView.setOnKeyboardActionListener(mKeyboardListener);
	        
	        TextEntryState.newSession(service);
	        
	        // Prediction starts on and is switched off further down when needed. For example, with
	        // correction mode 0 the line below computes isPredictionOn() && false, which leaves
	        // prediction off.
	        setPredictionOn(true);
	        setCompletionOn(false);
	        mCompletions = null;
	        setPasswordField(false);
            mInputView.closing();
	        getComposing().setLength(0);
	        setPredicting(false);
	        service.setCandidatesViewShown(true);
	        if (mCandidateView != null) 
	        {
	            mCandidateView.setSuggestions(null, false, false, false);
	        }
	        IMECommonOperator.setAutoCorrectOn(getSuggest() != null);
            mInputView.setProximityCorrectionEnabled(true);
            if (getSuggest() != null) {
                getSuggest().setCorrectionMode(getCorrectionMode());
            }
            setPredictionOn(isPredictionOn() && getCorrectionMode() > 0);
            service.setInputView(mInputViewContainer);
            
            // Selects the keyboard by the editor's input class. A TYPE_NULL field with no
            // variation only turns prediction off and keeps the current keyboard mode. Number and
            // date fields get mode 1 switched to the symbols keyboard. Phone and any other class
            // get mode 1.
            switch (attribute.inputType & EditorInfo.TYPE_MASK_CLASS) 
            {
        	case EditorInfo.TYPE_NULL:
				if ((attribute.inputType & EditorInfo.TYPE_MASK_VARIATION) == 0) {
	                setPredictionOn(false);
	            }
				break;
				
			case EditorInfo.TYPE_CLASS_NUMBER:
			case EditorInfo.TYPE_CLASS_DATETIME:
                mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
				mKeyboardSwitcher.toggleNorwegianSymbols();
				break;
				
			case EditorInfo.TYPE_CLASS_PHONE:
                mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
				break;
				
            case EditorInfo.TYPE_CLASS_TEXT:
                mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
                ((KeyboardFramwork)mInputView.getKeyboard()).setShiftIconState(0);
                int variation = attribute.inputType & EditorInfo.TYPE_MASK_VARIATION;
                // All three password variations turn prediction off, mark the field as a password
                // and unshift the keyboard. They then continue into the mode selection below.
                if (variation == EditorInfo.TYPE_TEXT_VARIATION_PASSWORD || variation == EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD|| variation == EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD) 
                {
                    // Make sure that passwords are not displayed in candidate view
                    setPredictionOn(false);
                    setPasswordField(true);
                    mInputView.setShifted(false);
                }
                // Short-message fields switch to mode 6, and URI and email fields switch to mode
                // 4. Each branch then updates the shift state for the editor's capitalization
                // settings.
                if (variation == EditorInfo.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
                    mKeyboardSwitcher.setKeyboardMode(6, attribute.imeOptions);
                    updateShiftKeyState(attribute);
                } else if (variation == EditorInfo.TYPE_TEXT_VARIATION_URI) {
                    mKeyboardSwitcher.setKeyboardMode(4, attribute.imeOptions);
                    updateShiftKeyState(attribute);
                } else if (variation == EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS || variation == EditorInfo.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
                    mKeyboardSwitcher.setKeyboardMode(4, attribute.imeOptions);
                    updateShiftKeyState(attribute);
                } else {
                    updateShiftKeyState(attribute);
                }
                // Editor completions are used only when the field asks for auto-complete and the
                // service is in fullscreen mode.
                if ((attribute.inputType & EditorInfo.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) 
                    setCompletionOn(service.isFullscreenMode());
                break;
                
			default:
                mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
                updateShiftKeyState(attribute);
        }
            
            // The 12-key layout needs the MultiType key definitions reloaded with its symbol set
            // whenever the symbols keyboard is active, after mode selection may have changed it.
            if (KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1 ) 
            {
            	if(mKeyboardSwitcher.is12KeySymbolsKBD())
            	{
	            	m12KEY.MultiType_Clear();
	                m12KEY.MultiType_KeyDefine(m12KEY.mSymbols);
            	}
            }
    	}
    }
   
    public static void onFinishInput()
    {
    }
    
    public static void hideWindow()
    {
    }
    
    /**
     * Drops the composing word when the cursor leaves its end. For example, with composing text in
     * the candidate range 5..8, a new selection of 8..8 keeps it, but tapping at 3 gives
     * newSelStart 3 != 8 and clears it.
     */
    public static void onUpdateSelection(int oldSelStart, int oldSelEnd,
              int newSelStart, int newSelEnd,
              int candidatesStart, int candidatesEnd) 
    {
    	iqlog.i(TAG, "onUpdateSelection()");
    	if (getComposing().length() > 0 && isPredicting() &&
	   		(newSelStart != candidatesEnd || newSelEnd != candidatesEnd))
	    {
		    	// In the 12-key layout with automatic symbol sending on, a cursor move only clears
		    	// the just-accepted flag. Composing text and prediction are left as they are.
		    	if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1 && isAutoSendSymbol_12KEY())
	    		{
	    			setJustAccepted(false);
	    		}
	    		else
	    		{
	    			// Clears the buffer and prediction first and refreshes suggestions. It then
	    			// finishes the editor's composing region so that the text already shown stays
	    			// as committed text.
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
    
    public static void onComputeInsets(InputMethodService.Insets outInsets)
    {
		  iqlog.i(TAG, "onComputeInsets");
		  // Outside fullscreen, the content top inset is made equal to the visible top inset, so
		  // the application's content area ends where the visible input area starts.
		  if(!service.isFullscreenMode())
		  {
			  outInsets.contentTopInsets = outInsets.visibleTopInsets;
		  }
	}

    /**
     * Returning true consumes the key. Returning false (after a break) lets the service do its
     * default handling. Many cases consume a key whenever a word is being composed, so that editor
     * navigation does not act on half-typed text.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) 
    {
      iqlog.i(TAG, "onKeyDown keyCode= "+keyCode);
      
      // In the 12-key layout every key-down goes through the long-press timer. Once mHKLongPress
      // is set, it is cleared by the next key-up, which for the star key acts on it first.
      if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1 && isHKLongPress())
      {
    	  // Because && short-circuits, the long-press timer only starts in the 12-key layout.
    	  mHKLongPress = true;
      }
      
      switch (keyCode) 
      {
	      	case KeyEvent.KEYCODE_BACK: 
	        iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_BACK) " + keyCode);
	        // Only the first, non-repeated back press is handled. If the keyboard view does not
	        // use it, candidate focus mode is left and the key passes on to the system.
	        if (event.getRepeatCount() == 0 && mInputView != null) {
	                if (mInputView.handleBack()) {
	                    return true;
	                } else 
	                {
	                	setKeyDpadMotion(false);
	                }
	            }
	       break;
	       
	      case KeyEvent.KEYCODE_DPAD_UP:
	          // With direction keys enabled and the keyboard shown, UP leaves candidate focus and,
	          // if nothing is composed, also clears the candidate bar. Otherwise it moves key
	          // focus up on the keyboard.
	          if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) 
	          {
	                if (getKeyDpadMotion()) {
	                    iqlog.i(TAG, "KEYCODE_DPAD_UP - getKeyDpadMotion()");
	                    setKeyDpadMotion(false);
	                    if (getComposing().length() == 0) 
	                    {
	                        mCandidateView.clear();
	                        mCandidateViewContainer.requestLayout();
	                        return true;
	                    }
	                }
	                int result = mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_UP);
	                // A result of 0 from setPressedCode, with candidates present, moves focus from
	                // the keyboard into the candidate bar and highlights index 0.
	                if (result == 0 && mCandidateView.getContentSize() > 0) {
	                    mInputView.cleanPressedKeyState();
	                    mKeyDpadIndex = 0;
	                    setKeyDpadMotion(true);
	                    mCandidateView.keyDpadMotion(MotionEvent.ACTION_DOWN, mKeyDpadIndex);
	                }
	                return true;
	            } 
	          else 
	            {
	                   // Without the on-screen keyboard, the key passes to the editor only when
	                   // nothing is composed. Otherwise it is swallowed.
	                   if (getComposing().length() == 0) 
	                   {
	                       break;
	                   } else {
	                       return true;
	                   }
	            }
	          
      	case KeyEvent.KEYCODE_DPAD_LEFT:
	          if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) 
	          {
	                if (getKeyDpadMotion()) 
	                {
	                    // Clamped at 0. Pressing LEFT while the first candidate is highlighted
	                    // keeps index 0.
	                    if (mKeyDpadIndex > 0) {
	                        mKeyDpadIndex -= 1;
	                    }
	                    iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
	                    mCandidateView.keyDpadMotion(MotionEvent.ACTION_DOWN, mKeyDpadIndex);
	                    return true;
	                }
	            
	            mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_LEFT);
	            return true;
	          } 
	          else 
	          {
	              // Same candidate movement as above when the keyboard is hidden. Without
	              // candidate focus, the key goes to the editor only if nothing is composed.
	              if (getKeyDpadMotion()) {
	                  if (mKeyDpadIndex > 0) {
	                      mKeyDpadIndex -= 1;
	                  }
	                  iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
	                  mCandidateView.keyDpadMotion(MotionEvent.ACTION_DOWN, mKeyDpadIndex);
	                  return true;
	              } else {
	                  if (getComposing().length() == 0) 
	                  {
	                      break;
	                  } else {
	                      return true;
	                  }
	              }
	          }
      
      	case KeyEvent.KEYCODE_DPAD_RIGHT:
	          if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) 
	          {
	                if (getKeyDpadMotion()) 
	                {
	                    // Clamped at the last candidate. With 5 candidates, index 4 stays 4. With
	                    // 0 candidates the bound is -1, so the index does not move.
	                    if (mKeyDpadIndex < mCandidateView.getContentSize() - 1) {
	                        mKeyDpadIndex += 1;
	                    }
	                    iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
	                    mCandidateView.keyDpadMotion(MotionEvent.ACTION_DOWN, mKeyDpadIndex);
	                    return true;
	                }
	          
	                mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_RIGHT);
	                return true;
		          } 
		          else 
		          {
	              if (getKeyDpadMotion()) {
	                  if (mKeyDpadIndex < mCandidateView.getContentSize() - 1) {
	                      mKeyDpadIndex += 1;
	                  }
	                  mCandidateView.keyDpadMotion(MotionEvent.ACTION_DOWN, mKeyDpadIndex);
	                  return true;
	              } else {
	                  if (getComposing().length() == 0) {
	                      break;
	                  } else {
	                      return true;
	                  }
	              }
		          }
      
      	case KeyEvent.KEYCODE_DPAD_DOWN:
	          if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) 
	          {
	                // DOWN leaves candidate focus and clears the candidate bar only when nothing
	                // is composed. It then moves key focus on the keyboard.
	                if (getKeyDpadMotion()) {
	                    setKeyDpadMotion(false);
	                    if (getComposing().length() == 0) 
	                    {
	                        mCandidateView.clear();
	                        mCandidateViewContainer.requestLayout();
	                    }
	                }
	                mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_DOWN);
	                return true;
	          } 
	          else 
	          {
	              if (getComposing().length() == 0) {
	                  break;
	              } else {
	                  return true;
	              }
	          }
      
      	case KeyEvent.KEYCODE_CAPS_LOCK:
	           // The caps lock state is refreshed, but the key is not consumed, so the system
	           // still handles it.
	           updateCapsLockState();
	           break;
	
	      	case KeyEvent.KEYCODE_SHIFT_RIGHT:
		case KeyEvent.KEYCODE_SHIFT_LEFT:
		    iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SHIFT) " + keyCode);
		    // mHaveTrans is cleared so that shift key-up can tell whether a mapped character was
		    // typed while shift was held.
		    mShiftKeyPressed = true;
		    mHaveTrans = false;
		    return true; 
            
		case KeyEvent.KEYCODE_CTRL_LEFT:
		case KeyEvent.KEYCODE_CTRL_RIGHT:
		    iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_CTRL) " + keyCode);
		    mCtrlKeyPressed = true;
		    return true;
		    
		case KeyEvent.KEYCODE_ALT_RIGHT:
		case KeyEvent.KEYCODE_ALT_LEFT:
		    iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_ALT) " + keyCode);
		    return true;
		
		case KeyEvent.KEYCODE_SPACE:
		    if (!mCtrlKeyPressed && !mShiftKeyPressed)
		    {
		        // Without modifiers, space goes straight to the editor only when nothing is
		        // composed. Otherwise it is consumed here, and onKeyUp passes it to the key
		        // listener to end the word.
		        if (getComposing().length() <= 0)
		        {
		            service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SPACE);
		        }
		        return true;
		    }
		    // Shift or Ctrl + space switches to the next input method
		    mShiftKeyPressed = false;
		    mCtrlKeyPressed = false;
		    // The composing word is committed before switching, so that it is not lost when the
		    // next input method takes over.
		    IMECommonOperator.sendCompoTextAndClearAll();
		    service.switchInputMethod("IQ://circularswitch/Norwegian");
		    return true;
            
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
		    iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.CENTER or ENTER) "
		    + keyCode);
		    // On key-down, ENTER commits composing text only when neither a candidate nor a
		    // keyboard key has focus. Those focused cases are consumed here and acted on in
		    // onKeyUp.
		    if (getComposing().length() > 0 && !getKeyDpadMotion() && mInputView.getPressedCode() == 0) 
            {
		        IMECommonOperator.sendCompoTextAndClearAll();
		        return true;
		    } else if (getComposing().length() == 0 && !getKeyDpadMotion() && mInputView.getPressedCode() == 0) 
		    {
		        break;
		    } else 
		    {
		        return true;
		    }
            
		case KeyEvent.KEYCODE_DEL:
            iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_DEL) " + keyCode);
            // With an empty buffer, delete goes to the editor as a key event. Otherwise the key
            // listener's delete shortens the composing word.
            if (getComposing().length() == 0) 
            {
		        service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
		    }
		    else
		    {
			int[] code=new int[1];
		        mKeyboardListener.onKey(Keyboard.KEYCODE_DELETE, code);
		    }
		    return true;
            
	    case KeyEvent.KEYCODE_SLASH:
		iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SLASH) " + keyCode);
		// fall through
		default:
		// Shift plus a digit 1-9 picks a candidate while the candidate bar is shown. Without
		// candidates, the inner break falls through to normal character mapping below.
		if(mShiftKeyPressed && mCandidateViewContainer.isShown())
		{
		    switch(keyCode)
		    {
			case KeyEvent.KEYCODE_1:
			case KeyEvent.KEYCODE_2:
			case KeyEvent.KEYCODE_3:
			case KeyEvent.KEYCODE_4:
			case KeyEvent.KEYCODE_5:
			case KeyEvent.KEYCODE_6:
			case KeyEvent.KEYCODE_7:
			case KeyEvent.KEYCODE_8:
			case KeyEvent.KEYCODE_9:
		    if(mCandidateView.getContentSize() > 0)
		    {
			// The subtraction maps KEYCODE_1..KEYCODE_9 to 1..9. For example, KEYCODE_3 (10) minus
			// (KEYCODE_1 - 1), which is 7, gives 3.
			if(mCandidateView.takeCandiFromIndex((keyCode - (KeyEvent.KEYCODE_1 - 1)) ))
			{
					setCandidateFocusOnFirst();
			}
			// Set even when takeCandiFromIndex returns false, so the following shift key-up does
			// not page the list.
			mShiftWithNumSendCandidateDone = true;
			return true;
		    }
		    break;
		}
		}
		
		// The caps lock state is refreshed and any highlighted on-screen key is released before a
		// hardware key is mapped.
		updateCapsLockState();
                mInputView.cleanPressedKeyState();
		        
		        int unicodeChar = 0;
                if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1)
		        {
                	unicodeChar = keyTransfer_12KEY(keyCode);
		        }
                else
                {
                	unicodeChar = keyTransfer_QWERTY(keyCode, event);
                }
		        
		        // Caps lock reverses the case of the shift tables: caps lock alone gives upper
		        // case, and caps lock with shift gives lower case.
		        if((event.getMetaState() & KeyEvent.META_CAPS_LOCK_ON) > 0 && !event.isShiftPressed())
		           {
		            unicodeChar = Character.toUpperCase(unicodeChar);
		           }
			       else if((event.getMetaState() & KeyEvent.META_CAPS_LOCK_ON) > 0 && event.isShiftPressed())
			       {
				        unicodeChar = Character.toLowerCase(unicodeChar);
			       }
			
			       // A mapped key shows the candidate bar and goes to the key listener, and focus
			       // then moves to the first candidate. Keys that mapped to 0 are swallowed, and
			       // unmapped keys pass on to the system.
			       if(mHaveTrans)
			       {
	service.setCandidatesViewShown(true);
	// In the 12-key letter keyboard, star maps to itself. A short press is consumed with nothing
	// sent, because onKeyUp handles it. After a long press, -123 is sent instead.
	if(unicodeChar == KeyEvent.KEYCODE_STAR)
	{
		if(!mHKLongPress)
			return true;
		else //long press
			unicodeChar = -123;
	}
	int[] code=new int[1];
	mKeyboardListener.onKey(unicodeChar, code);
	if(mCandidateViewContainer.isShown())
		setCandidateFocusOnFirst();
	return true;
			}
			else if (unicodeChar == 0) 
			{
	return true;
		    } 
			break;
	     }
	 
        iqlog.i(TAG, "IQQI:onKeyDown return: false");
        return false;
    }
    
    public static boolean onKeyUp(int keyCode, KeyEvent event) 
    {
    	iqlog.i(TAG, "onKeyUp keyCode= "+keyCode);
    	// Clearing the start time makes the next key-down start a new long-press timing.
    	clearHKLongPressBegin();
    	// Non-star keys drop the long-press flag here. Star keeps it so that its case below can
    	// tell a short press from a long one.
    	if (keyCode != KeyEvent.KEYCODE_STAR)
    	{
    	    mHKLongPress = false;
    	}
    	
        switch (keyCode) 
        {
	      case KeyEvent.KEYCODE_STAR:
	          // A short star press sends the listener a shift key, except on the 12-key symbols
	          // keyboard. Star is handled the same way in every layout, and the flag is always
	          // reset after it.
	          if (!mHKLongPress && !mKeyboardSwitcher.is12KeySymbolsKBD())
	          {
	              int[] code = new int[1];
	              mKeyboardListener.onKey(Keyboard.KEYCODE_SHIFT, code);
	          }
	          mHKLongPress = false;
	          return true;
	          
	      case KeyEvent.KEYCODE_DPAD_CENTER:
	      case KeyEvent.KEYCODE_ENTER:
	          iqlog.i(TAG, "onKeyUp(KeyEvent.KEYCODE_CENTER or ENTER) " + keyCode);
	          if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) 
	          {
	                // While a candidate is highlighted, ENTER or center releases it through
	                // autoSendFirstCandidate instead of acting on the keyboard.
	                if (getKeyDpadMotion()) {
	                    autoSendFirstCandidate();
	                    return true;
	                }
	                int pressedCode = mInputView.getPressedCode();
	                iqlog.i(TAG, "pressedCode= " + pressedCode);
	                if (pressedCode != 0) 
	                {
	                  // On a symbol keyboard, a focused key with a positive code other than space
	                  // or newline is committed as its label text. Code -110 is committed as its
	                  // label on any keyboard.
	                  if ((BaseKeyboardSwitcher.isSymbolKeyboard() && (pressedCode > 0) && 
	                        (pressedCode != KEYCODE_SPACE) && (pressedCode != KEYCODE_ENTER)) 
		              		|| pressedCode == -110) 
		              {
		                    String keylabel = mInputView.getPressedKeyLabel();
		                    mKeyboardListener.onText(keylabel);
		                    return true;
		                }
	                // For these four codes, the pressed-key highlight is cleared before the
	                // listener runs and set again afterwards, so the key stays focused after it
	                // acts.
	                if (pressedCode == -1 || pressedCode == -2 || pressedCode == -111 || pressedCode == -555 ) {
	                    mInputView.cleanPressedKeyState();
	                }
	                int[] code = new int[1];
	                if (pressedCode != 0) 
	                {
	                    // For code -1003, a SHIFT_RIGHT key event is sent to the editor before the
	                    // code goes to the listener.
	                    if (pressedCode == -1003) {
	                        service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SHIFT_RIGHT);
	                    }
	                    mKeyboardListener.onKey(pressedCode, code);
	                }
	                if (pressedCode == -1 || pressedCode == -2 || pressedCode == -111 || pressedCode == -555 ) {
	                    mInputView.setPressedKey(pressedCode);
	                }
	                return true;
	                }
	                break;
	            } 
	          else 
	          {
	                // Without the direction-key keyboard, ENTER or center is consumed whenever a
	                // word is being composed, and a highlighted candidate is released first.
	                if (getComposing().length() != 0) 
	                {
	                    if (getKeyDpadMotion()) {
	                        autoSendFirstCandidate();
	                    }
	                    return true;
			    		} 
	                else 
			    		{
	                    break;
	                }
	            }
	        
	  case KeyEvent.KEYCODE_ALT_RIGHT:
	  case KeyEvent.KEYCODE_ALT_LEFT:
	  iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_ALT) "+keyCode);
	  return true;
	  
	      case KeyEvent.KEYCODE_SHIFT_LEFT:
		  // Shift key-up pages the candidate list only if shift was not used with a digit and no
		  // mapped key was typed while it was held. Left shift goes to the previous page.
		  if(!mShiftWithNumSendCandidateDone&&!mHaveTrans)
	      {
                if(mCandidateView.getContentSize()>0)
		  {
			  mCandidateView.toPrePage();
			mShiftKeyPressed = false;
		  	  return true;
	      }
	  }
	  else
	  {
          // Shift was used as a modifier, so the flags are reset and the key-up is consumed
          // without paging.
          mShiftWithNumSendCandidateDone = false;
		mShiftKeyPressed = false;
	      return true;
	  }
		  // fall through: no candidates to page back
		  
		  case KeyEvent.KEYCODE_SHIFT_RIGHT:
		      // Right shift goes to the next page. Left shift with no candidates also reaches this
		      // case and takes the no-candidates branch.
		      if(!mShiftWithNumSendCandidateDone&&!mHaveTrans)
	      {
		  if(mCandidateView.getContentSize()>0)
		  {
			  mCandidateView.toNextPage();
	      	      	mShiftKeyPressed = false;
		  	  return true;
	      }
          else
          {
              iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
			  mShiftKeyPressed = false;
			  return true;
          }
		      }
		      else
		      {
		          mShiftWithNumSendCandidateDone = false;
			  mShiftKeyPressed = false;
		      return true;
	      }
	  
    case KeyEvent.KEYCODE_CTRL_LEFT:
	case KeyEvent.KEYCODE_CTRL_RIGHT:
      iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_CTRL) " + keyCode);
      mCtrlKeyPressed = false;
      return true;
	      
		  case KeyEvent.KEYCODE_SPACE:
	          // Finishes the space that onKeyDown consumed while composing. The space key-up is
	          // always consumed because the empty-buffer case already sent its space on key-down.
	          if(getComposing().length()>0)
		  {
		    		int[] code=new int[1];
		    		mKeyboardListener.onKey(KEYCODE_SPACE, code);
	        }	 
		  return true; 
	      
		  default:
	      iqlog.i(TAG, "IQQI:onKeyUp return: false");
	      return false;
	  }
        
        iqlog.i(TAG, "IQQI:onKeyUp return: false");
        return false;
    }
    
    /**
     * Sends ACTION_UP at the highlighted index to the candidate view and then resets the index to
     * 0. If candidates remain afterwards, the first one is highlighted again; otherwise candidate
     * focus mode ends.
     */
    private static void autoSendFirstCandidate()
    {
    	iqlog.i(TAG, "autoSendFirstCandidate");
    	mCandidateView.keyDpadMotion(MotionEvent.ACTION_UP, mKeyDpadIndex);
        mKeyDpadIndex = 0;
	    if(mCandidateView.getContentSize() == 0)
	    {
	        setKeyDpadMotion(false);
	    }
	    else if(mCandidateView.getContentSize() > 0)
	    {
	        mCandidateView.keyDpadMotion(MotionEvent.ACTION_DOWN, mKeyDpadIndex);
	    }
	    else
	    {
	        setKeyDpadMotion(false);
	    }
    }
    
    /**
     * Enters candidate focus on index 0 when the bar has content and leaves focus mode when it is
     * empty. Key handlers call this after a candidate pick or a mapped key.
     */
    private static void setCandidateFocusOnFirst()
    {
    	iqlog.i(TAG, "setCandidateFocusOnFirst");
    	if(mCandidateView.getContentSize() > 0)
	    {
	        mKeyDpadIndex = 0;
	        setKeyDpadMotion(true);
	        mCandidateView.keyDpadMotion(MotionEvent.ACTION_DOWN, mKeyDpadIndex);
	    }
	    else
	    {
	        setKeyDpadMotion(false);
	    }
    }
    
    /**
     * Maps the twelve phone keys through three parallel arrays that share an index. For example,
     * KEYCODE_2 (index 1) gives 'a' on the letter keyboard and '2' on the symbols keyboard. Any
     * other key code is returned unchanged with mHaveTrans false.
     */
    private static int keyTransfer_12KEY(int keyCode)
    {
        iqlog.i(TAG, "keyTransfer_12KEY");
        int[] oriCode={
		KeyEvent.KEYCODE_1,KeyEvent.KEYCODE_2,KeyEvent.KEYCODE_3,KeyEvent.KEYCODE_4,KeyEvent.KEYCODE_5,KeyEvent.KEYCODE_6,KeyEvent.KEYCODE_7,KeyEvent.KEYCODE_8,KeyEvent.KEYCODE_9
		,KeyEvent.KEYCODE_0,KeyEvent.KEYCODE_STAR,KeyEvent.KEYCODE_POUND
	};
	int[] _12KeyCode={
		-120,'a','d','g','j','m','p'
		,'t','w',-121,KeyEvent.KEYCODE_STAR,-122
	};
	int[] _12KeyCode_Symbols={
		'1','2','3','4','5','6','7','8','9'
		,'0','&',-121
	};

	mHaveTrans = false;
	for(int i=0;i<oriCode.length;i++)
	{
		if(keyCode == oriCode[i])
		{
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
    
    private static int keyTransfer_QWERTY(int keyCode, KeyEvent event)
    {
        iqlog.i(TAG, "keyTransfer()");
        
        // The backslash key is told apart by its scan code
      	int scanCode = event.getScanCode();
      	
	    	// The two physical backslash keys become distinct lookup values: the key code times
	    	// 100 plus scan code 43 or 86, giving 7343 or 7386. Any other scan code is treated as
	    	// 43.
	    	if(keyCode == KeyEvent.KEYCODE_BACKSLASH) 
      	{
	    		if(scanCode == 43)
	    		   keyCode = (KeyEvent.KEYCODE_BACKSLASH*100)+43;
	    		else if(scanCode == 86)
	    		    keyCode = (KeyEvent.KEYCODE_BACKSLASH*100)+86;
	    		else
	    		    keyCode = (KeyEvent.KEYCODE_BACKSLASH*100)+43;
	    	}
	    	
	    	// oriCode and the three output tables are parallel arrays of 48 entries, and the index
	    	// comments keep them aligned. Adding a key means adding an entry at the same index in
	    	// every table.
	    	int[] oriCode={
	    			/*0*/KeyEvent.KEYCODE_1,KeyEvent.KEYCODE_2,KeyEvent.KEYCODE_3,KeyEvent.KEYCODE_4,KeyEvent.KEYCODE_5,KeyEvent.KEYCODE_6,KeyEvent.KEYCODE_7,KeyEvent.KEYCODE_8,KeyEvent.KEYCODE_9,KeyEvent.KEYCODE_0
				    /*10*/,KeyEvent.KEYCODE_A,KeyEvent.KEYCODE_B,KeyEvent.KEYCODE_C,KeyEvent.KEYCODE_D,KeyEvent.KEYCODE_E,KeyEvent.KEYCODE_F,KeyEvent.KEYCODE_G,KeyEvent.KEYCODE_H,KeyEvent.KEYCODE_I,KeyEvent.KEYCODE_J
				    /*20*/,KeyEvent.KEYCODE_K,KeyEvent.KEYCODE_L,KeyEvent.KEYCODE_M,KeyEvent.KEYCODE_N,KeyEvent.KEYCODE_O,KeyEvent.KEYCODE_P,KeyEvent.KEYCODE_Q,KeyEvent.KEYCODE_R,KeyEvent.KEYCODE_S,KeyEvent.KEYCODE_T
				    /*30*/,KeyEvent.KEYCODE_U,KeyEvent.KEYCODE_V,KeyEvent.KEYCODE_W,KeyEvent.KEYCODE_X,KeyEvent.KEYCODE_Y,KeyEvent.KEYCODE_Z
				    /*36*/,KeyEvent.KEYCODE_COMMA,KeyEvent.KEYCODE_PERIOD,KeyEvent.KEYCODE_SEMICOLON,KeyEvent.KEYCODE_SLASH,KeyEvent.KEYCODE_GRAVE,KeyEvent.KEYCODE_MINUS,KeyEvent.KEYCODE_EQUALS
				    /*43*/,(KeyEvent.KEYCODE_BACKSLASH*100)+43,(KeyEvent.KEYCODE_BACKSLASH*100)+86
				    /*45*/,KeyEvent.KEYCODE_LEFT_BRACKET,KeyEvent.KEYCODE_RIGHT_BRACKET,KeyEvent.KEYCODE_APOSTROPHE
		};
		int[] NorwegianCode={
		    /*0*/'1','2','3','4','5','6','7','8','9','0'
				    /*10*/,'a','b','c','d','e','f','g','h','i','j'
				    /*20*/,'k','l','m','n','o','p','q','r','s','t'
				    /*30*/,'u','v','w','x','y','z'
 				    /*36*/,',','.','\u00f8','-','|','+','\\'
 				    /*43*/,'\'','<'
				    /*45*/,'\u00e5','\u00a8','\u00e6'
		};
		int[] NorwegianShiftCode={
		    /*0*/'!','"','#','\u00a4','%','&','/','(',')','='
				    /*10*/,'A','B','C','D','E','F','G','H','I','J'
				    /*20*/,'K','L','M','N','O','P','Q','R','S','T'
				    /*30*/,'U','V','W','X','Y','Z'
 				    /*36*/,';',':','\u00d8','_','\u00a7','?','`'
 				    /*43*/,'*','>'
 				    /*45*/,'\u00c5','^','\u00c6'
		};
		// Entries left at 0 mark keys that have no Alt character.
		int[] NorwegianAltCode=new int[48];
		NorwegianAltCode[1] = '@';
		NorwegianAltCode[2] = '\u00a3';
		NorwegianAltCode[3] = '$';
		NorwegianAltCode[4] = '\u20ac';
		NorwegianAltCode[6] = '{';
		NorwegianAltCode[7] = '[';
		NorwegianAltCode[8] = ']';
		NorwegianAltCode[9] = '}';
		NorwegianAltCode[14] = '\u20ac';
		NorwegianAltCode[22] = '\u00b5';
		NorwegianAltCode[42] = '\u00b4';
		NorwegianAltCode[46] = '~';
		
		mHaveTrans = false;
		for(int i=0;i<oriCode.length;i++)
		{
			if(keyCode == oriCode[i])
			{
				// Shift alone uses the shift table, and Alt alone uses the Alt table. Both
				// together, or neither, use the plain table. For example, KEYCODE_2 gives '2', '"'
				// with shift, and '@' with Alt.
				if(event.isShiftPressed() && !event.isAltPressed())
				{
					keyCode = NorwegianShiftCode[i];
					
					if(keyCode == 0)
						break; //Not available key
				}
				else if(!event.isShiftPressed() && event.isAltPressed())
				{
					keyCode = NorwegianAltCode[i];
					
					// Breaking here skips setting mHaveTrans, so the caller gets 0 and swallows
					// the key.
					if(keyCode == 0)
						break; //Not available key
				}
			    else
				{
				    keyCode = NorwegianCode[i];
				}
				
				mHaveTrans = true;
				
		        break;
			}
		}
		
	    return keyCode;
    }
    
    /**
     * Commits pending text and toggles the switcher to this input method's keyboard. It then
     * installs this language's candidate view and runs the service's start-input callbacks again
     * with the current editor, so that the keyboard mode and flags are rebuilt.
     */
    public static void init_before_switch(CandidateViewContainerFramework VCntnr,
			  CandidateViewFramework V)
    {
    	iqlog.i(TAG, "init_before_switch()");
    	changeNorwegianKeyboardMode();
    	service.setCandidatesView(onCreateCandidatesView(VCntnr, V));
    	service.onStartInput(null, true);
    	service.onStartInputView(service.getCurrentInputEditorInfo(), true);
    }
    
    public static void pickSuggestionManually(int index, CharSequence suggestion)
    {
    	iqlog.i(TAG, "pickSuggestionManually()");
    	// When editor completions are active and the index is in range, the editor's
    	// CompletionInfo is committed and the method returns. Otherwise the tapped text is
    	// committed as an ordinary suggestion.
    	if (isCompletionOn() && mCompletions != null && index >= 0
                && index < mCompletions.length) 
        {
            CompletionInfo ci = mCompletions[index];
            
            InputConnection ic = service.getCurrentInputConnection();
            if (ic != null) 
            {
                ic.commitCompletion(ci);
            }
            IMECommonOperator.setCommittedLength(suggestion.length());
            if (mCandidateView != null) 
            {
            	mCandidateView.clear();
            }
            updateShiftKeyState(service.getCurrentInputEditorInfo());
            return;
        } 
        pickSuggestion(suggestion);
        // getComposing() still holds the typed word here, because pickSuggestion does not clear
        // the buffer, so the acceptance is recorded as typed word to suggestion.
        TextEntryState.acceptedSuggestion(getComposing().toString(), suggestion);
        
        if(CommonConfig.AUTO_SPACE)
        	sendSpace();
        
        // Reports a space to TextEntryState after each pick, even when AUTO_SPACE did not send
        // one.
        TextEntryState.typedCharacter((char) KEYCODE_SPACE, true);
    }
    
    public static void pickSuggestion(CharSequence suggestion)
    {
    	iqlog.i(TAG, "pickSuggestion()");
    	InputConnection ic = service.getCurrentInputConnection();
		if (ic != null) {
		    // Drop double spaces before committing
		    suggestion = suggestion.toString().replace("  ", "");
		    ic.commitText(suggestion, 1);
		}				
		// The recorded length is the length of the text as committed, after the replacement above
		// when an input connection exists.
		IMECommonOperator.setCommittedLength(suggestion.length());
		updateShiftKeyState(service.getCurrentInputEditorInfo());
	setPredicting(false);
    }
    
    private static void sendSpace()
    {
    	iqlog.i(TAG, "sendSpace()");
    	service.sendKeyChar((char) KEYCODE_SPACE);
        // Shift state is updated after the space, so that an editor's capitalization mode can
        // apply to the next word.
        updateShiftKeyState(service.getCurrentInputEditorInfo());
    }
    
    public static void updateShiftKeyState(EditorInfo attr)
    {
    	iqlog.i(TAG, "updateShiftKeyState()");
    	IMECommonOperator.updateShiftKeyState(attr);
    }
    
    public static boolean preferCapitalization() 
    {
    	iqlog.i(TAG, "preferCapitalization()");
        return getWord().isCapitalized();
    }
    
    public static void commitTyped(InputConnection inputConnection) 
    {
    	iqlog.i(TAG, "commitTyped()");
    	IMECommonOperator.commitTyped(inputConnection);
    }
    
    public static void updateSuggestions()
    {
    	iqlog.i(TAG, "updateSuggestions()");
    	IMECommonOperator.updateSuggestions();
    }
    
    public static boolean isPredictionOn()
    {
    	iqlog.i(TAG, "isPredictionOn()");
    	return IMECommonOperator.isPredictionOn();
    }
    
    private static void changeNorwegianKeyboardMode() 
    {
    	iqlog.i(TAG, "changeNorwegianKeyboardMode()");
        // Commits and clears the composing text before the keyboard changes, so that a half-typed
        // word is not lost.
        IMECommonOperator.sendCompoTextAndClearAll();
        if(mKeyboardSwitcher != null)
        {
        	mKeyboardSwitcher.toggleNorwegianIME();
        }
    }
    
    public static boolean isAutoCapsOnFirstLetter()
    {
    	iqlog.i(TAG, "isAutoCapsOnFirstLetter()");
    	return CommonConfig.AUTO_CAPS_ON_FIRST_LETTER;
    }
	
	
	//-----------------------------------
    
    public static MultiType getm12KEY()
    {
    	return m12KEY;
    }
    
    /**
     * This setter and the accessors below forward to IMECommonOperator. The prediction, composing,
     * completion, password and candidate-focus state are stored there, not in this class's fields.
     */
    public static void setPredictionOn(boolean predictionOn)
    {
    	IMECommonOperator.setPredictionOn(predictionOn);
    }
    
    public static boolean isPredicting()
    {
    	return IMECommonOperator.isPredicting();
    }
    
    public static void setPredicting(boolean predicting)
    {
    	IMECommonOperator.setPredicting(predicting);
    }
    
    public static CharSequence getmJustRevertedSeparator()
    {
    	return IMECommonOperator.getJustRevertedSeparator();
    }
    
    public static void setJustRevertedSeparator(CharSequence justRevertedSeparator)
    {
    	IMECommonOperator.setJustRevertedSeparator(justRevertedSeparator);
    }
    
    public static void setCompletionOn(boolean completionOn)
    {
        IMECommonOperator.setCompletionOn(completionOn);
    }
    
    public static boolean isCompletionOn()
    {
        return IMECommonOperator.isCompletionOn();
    }
    
    public static Suggest getSuggest()
    {
    	return IMECommonOperator.getSuggest();
    }
    
    public static InputMethodService getService()
    {
    	return service;
    }
    
    public static CandidateViewFramework getCandidateView()
    {
    	return mCandidateView;
    }
    
    public static CandidateViewContainerFramework getCandidateViewContainer()
    {
    	return mCandidateViewContainer;
    }


	public static boolean isSelectedNorwegianCandi() {
		return mSelectedNorwegianCandi;
	}

	public static void setSelectedNorwegianCandi(boolean pSelectedNorwegianCandi) {
		mSelectedNorwegianCandi = pSelectedNorwegianCandi;
	}
	
    public static StringBuilder getComposing()
    {
    	return IMECommonOperator.getComposing();
    }
    
    public static void setComposing(StringBuilder composing) 
    {
    	IMECommonOperator.setComposing(composing);
	}
    
    public static WordComposer getWord() 
    {
    	return IMECommonOperator.getWord();
	}
    
    private static boolean getKeyDpadMotion()
    {
    	return IMECommonOperator.getKeyDpadMotion();
    }
    
    private static void setKeyDpadMotion(boolean set)
    {
    	IMECommonOperator.setKeyDpadMotion(set);
    }

	public static KeyboardViewFramework getInputView() {
		return mInputView;
	}

	public static KeyboardSwitcher getKeyboardSwitcher() {
		return mKeyboardSwitcher;
	}

	public static NorwegianDictionary getUserDictionary() {
		return mUserDictionary;
	}
	
	public static boolean isAutoCorrectOn()
	{
		return IMECommonOperator.isAutoCorrectOn();
	}

	public static CharSequence getBestWord()
	{
		return IMECommonOperator.getBestWord();
	}

	public static void setBestWord(CharSequence pBestWord)
	{
		// Delegates storing the best word to IMECommonOperator.
		IMECommonOperator.setBestWord(pBestWord);;
	}
	
	 public static boolean isJustAccepted()
	 {
		 return IMECommonOperator.isJustAccepted();
	 }
	 
	 public static void setJustAccepted(boolean justAccepted)
	 {
		 IMECommonOperator.setJustAccepted(justAccepted);
	 }
	 
	 public static int getCorrectionMode()
	 {
		 return IMECommonOperator.getCorrectionMode();
	 }
	 
	 public static Handler handle()
	 {
		 return h;
	 }
	 
	 public static boolean isPasswordField()
	 {
		 return IMECommonOperator.isPasswordField();
	 }
	 
	 public static void setPasswordField(boolean active)
	 {
		 IMECommonOperator.setPasswordField(active);
	 }

	 /**
	  * Fixed relative location of this language's user word store.
	  */
	 public static String getDBPath()
	 {
		 return "/UserDB/Norwegian";
	 }
	 
	 /**
	  * Candidate taps and learned-word deletion are handled by the NorwegianCandidate created in
	  * onCreate.
	  */
	 public static void MotionEvent_ACTION_UP(CharSequence selectedString, int selectedIndex, boolean scrolled,
			  boolean showingCompletions,List<CharSequence> suggestions)
	 {
		 mNorwegianCandidate.MotionEvent_ACTION_UP(selectedString, selectedIndex, scrolled, showingCompletions,suggestions);
	 }
	 
	 public static int deleteLearnedWord(CharSequence selectedString, int selectedIndex)
	 {
		 return mNorwegianCandidate.deleteLearnedWord(selectedString, selectedIndex);
	 }
	 
	 /**
	  * The first call after clearHKLongPressBegin records the time and returns false. Later calls
	  * return true only once more than 0.5 s has passed. For example, with a first key-down at
	  * 1000 ms, a repeat at 1400 ms gives 0.4 s and false, and one at 1600 ms gives 0.6 s and
	  * true.
	  */
	 public static boolean isHKLongPress()
	 {
		 boolean ReactionTime = false;
		 
		 if(mHK_LongPress_Begin == 0)
		 {
			 mHK_LongPress_Begin = System.currentTimeMillis();
		 }
		 else
		 {
			 Long spend_time = System.currentTimeMillis() - mHK_LongPress_Begin; //calucuate the time between two time point 
			 double sec = spend_time/1000.0;
			 iqlog.i(TAG, "   "+spend_time+"   "+sec);
			 
			 if(sec > mHK_longPress_Sec)
			 {
				 ReactionTime = true;
			 }
			 else
			 {
				 ReactionTime = false;
			 }
		 }
		 
		 return ReactionTime;
	 }
	 
	 public static void clearHKLongPressBegin()
	 {
		 // Called on every key-up, so each long-press timing lasts only from a key-down to its
		 // key-up.
		 mHK_LongPress_Begin = 0;
	 }
	 
	 public static boolean getHKLongPress()
	 {
		 return mHKLongPress;
	 }
	 
		public static boolean getmShiftKeyPressed()
		{
			return mShiftKeyPressed;
		}

		private static void updateCapsLockState() 
		{
			IMECommonOperator.updateCapsLockState();
		}
    
		/**
		 * Resets the keyboard for the given IME options and then updates shift state. This method
		 * gets the editor info through IMEServiceInfo, not through the stored service field.
		 */
		public static void resetKeyboard(int imeOptions) 
		{
			getKeyboardSwitcher().resetKeyboard(imeOptions);
			updateShiftKeyState(IMEServiceInfo.getService().getCurrentInputEditorInfo());
		}
	
}
