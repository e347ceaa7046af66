/*
 * Runs the Cangjie Chinese input mode of an Android input method service through static methods,
 * which the service calls for its lifecycle, key and touch events. onCreate must run first,
 * because it stores the service and builds the candidate helper, keyboard switcher, user
 * dictionary and the keyboard action listener that most paths feed keys into. Hardware keys arrive
 * in onKeyDown and onKeyUp. These either move through the on-screen keyboard and candidate bar
 * with the direction keys, pick candidates with Shift plus a digit or letter, or translate QWERTY
 * keys through keyTransfer_QWERTY into codes for the listener. Composing text, prediction flags
 * and candidate focus mode live in IMECommonOperator and are reached through the thin wrappers at
 * the end, so all state here is process-wide.
 */
package iqt.iqqi.inputmethod.ChangJie;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.ChangJie.config.ChangJieConfig;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardViewFramework;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.IMEServiceInfo;
import iqt.iqqi.inputmethod.Resource.IQQIDb;
import iqt.iqqi.inputmethod.Resource.Suggest;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.List;

/**
 * Every field and method is static, so there is one Cangjie state per process no matter how the
 * class is referenced.
 */
public class ChangJie {
	private static InputMethodService service;
	private static KeyboardSwitcher mKeyboardSwitcher;
	private static KeyboardViewFramework mInputView;
	private static KeyboardViewContainerFramework mInputViewContainer;
	private static CandidateViewContainerFramework mCandidateViewContainer;
	private static CandidateViewFramework mCandidateView;
	private static CompletionInfo[] mCompletions;
	private static ChangJieCandidate mChangJieCandidate;
	
	private static ChangJieDictionary mUserDictionary;
	/**
	 * Set by keyTransfer_QWERTY when the last hardware key matched its table. onKeyDown then
	 * routes the translated code to the listener, and the Shift key-up handler uses it to skip
	 * candidate paging.
	 */
	private static boolean mHaveTrans = false;
	private static ChangJieKeyboardActionListener mKeyboardListener;
    
    private static boolean mSelectedChangJieCandi = false;
    /**
     * True between Shift down and Shift up; inside that window digit and letter keys select
     * candidates instead of typing.
     */
    private static boolean mShiftKeyPressed = false;
    private static boolean mCtrlKeyPressed = false;
    /**
     * Marks that a Shift+digit or Shift+letter press took a candidate, so the following Shift
     * release does not also page the candidate list.
     */
    private static boolean mShiftWithNumSendCandidateDone=false;
    /**
     * Handler handed in by onCreate and exposed through handle(); this class only stores it.
     */
    private static Handler h;

    private static final String TAG = "===ChangJie";
	private static boolean mIdiomMode = false;
	
	public static final int KEYCODE_SPACE	= 32;  //選字KEYCODE
	public static final int KEYCODE_ENTER	= 10;     //換行KEYCODE

	/**
	 * Message id for mHandler; each pass sends one candidate and reposts itself after 100 ms while
	 * composing text remains.
	 */
	private static final int MSG_AUTO_SEND_FIRST_CANDIDATE = 1;

	/** 方向鍵的資料 */
	private static int mKeyDpadIndex = 0;
	
	/** 快速輸入時，使用輔助鍵盤當用「倉頡香港」的輸入，先判斷是否長壓超過指定時間 */
	private static final double mHK_longPress_Sec = 0.5d;
	/**
	 * Key code queued to be typed once mHandler has emptied the composing text; 0 means nothing is
	 * queued, and the handler sets it back to 0 after typing it.
	 */
	private static int mRecordCode = 0;
	/**
	 * Start time in milliseconds of the current long-press measurement in isHKLongPress; 0 means
	 * no measurement is running and the next call starts one.
	 */
	private static long mHK_LongPress_Begin = 0;
	private static boolean mHKLongPress = false;
	
	/** 持續送出第一個候選字直到composing清空, 再送出記錄的按鍵 */
	public static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Each pass sends the focused candidate and resets focus to the first one. While
			// composing is still non-empty it reposts itself with a 100 ms delay and returns, so
			// the queued key is typed only on the pass that finds composing empty.
			case MSG_AUTO_SEND_FIRST_CANDIDATE:
				autoSendFirstCandidate();
				if (getComposing().length() > 0) {
					mHandler.sendEmptyMessageDelayed(MSG_AUTO_SEND_FIRST_CANDIDATE, 100);
					break;
				}
				if (mRecordCode != 0) {
					mKeyboardListener.onText(String.valueOf((char) mRecordCode));
					mRecordCode = 0;
				}
				break;
			default:
				break;
			}
		}
	};
	
    public static String getKeyboardLanguage() {
    	return "Chinese Cangjie(倉頡)";
    }

    /** 標示這個IME的名稱 ex:ChangJie */
	public static String getIMEID(){
		return "ChangJie";
	}
	
	/** 標示這個IME的次序 */
	public static int getIMENumber() {
		return 3;
	}

    /**
     * Must be called before any other method here, since nearly all of them dereference service,
     * mKeyboardSwitcher or mKeyboardListener. The user dictionary is created before it is attached
     * to the Suggest engine, and the listener is built last.
     */
    public static void onCreate(InputMethodService svc, String PackagePath, Handler h) {
    	service = svc;
    	ChangJieConfig.PackagePath = PackagePath;
    	ChangJie.h = h;
    	// Registers the Cangjie user database at the package path plus getDBPath(); a package path
    	// P gives P/UserDB/Changjie.
    	IQQIDb.UpdateDBInfo(PackagePath + getDBPath() , 3);
		mChangJieCandidate = new ChangJieCandidate(svc);
		mKeyboardSwitcher = new KeyboardSwitcher(svc);
    	mUserDictionary = new ChangJieDictionary();
        getSuggest().setCorrectionMode(getCorrectionMode());
        getSuggest().setUserDictionary(mUserDictionary);
        mKeyboardListener = new ChangJieKeyboardActionListener();
    }

    public static void onFinishInputView(boolean finishingInput) {}
    
	/**
	 * Commits unfinished composing text before a configuration change such as rotation, so the
	 * typed code is not lost while views are rebuilt.
	 */
	public static void onConfigurationChanged(Configuration conf) {
		iqlog.i(TAG, "onConfigurationChanged()");
		if (getComposing().length() > 0) { //判斷是否有composing
			commitTyped(service.getCurrentInputConnection()); //強制commit文字
		}
	}
	
    /**
     * Relative to the package path passed to onCreate.
     */
    public static String getDBPath(){
    	return "/UserDB/Changjie";
    }

    /**
     * Wires the listener to the given keyboard view and selects keyboard mode 1 with no IME
     * options. The container, not the inner keyboard view, is what the service shows.
     */
    public static View onCreateInputView(KeyboardViewContainerFramework keyboardViewContainer, KeyboardViewFramework keyboardView) {
    	iqlog.i(TAG, "onCreateInputView()");
    	mInputViewContainer = keyboardViewContainer;
    	mInputView = keyboardView;
    	mKeyboardSwitcher.setInputView(mInputView);
    	mKeyboardSwitcher.clearKeyboards(); //清掉不需要的keyboard gen
        mInputView.setOnKeyboardActionListener(mKeyboardListener);
        mKeyboardSwitcher.setKeyboardMode(1, 0);
        mInputViewContainer.setVisibility(View.VISIBLE);
        return mInputViewContainer; 
    }

	/**
	 * Stores and initialises the candidate views. It must run after onCreate because it uses
	 * service, mKeyboardSwitcher and mChangJieCandidate.
	 */
	public static View onCreateCandidatesView(CandidateViewContainerFramework candidateViewContainer, CandidateViewFramework candidateView) {
        iqlog.i(TAG, "onCreateCandidatesView()");
        mCandidateViewContainer = candidateViewContainer;
        mCandidateView = candidateView;
        mKeyboardSwitcher.clearKeyboards(); //清掉不需要的keyboard gen
        mCandidateViewContainer.initViews();
        service.setCandidatesViewShown(true);
        mChangJieCandidate.initial();
        return mCandidateViewContainer;
    }

    
	/**
	 * Re-attaches the Cangjie user dictionary to the shared Suggest engine each time input starts.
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
     * Resets per-field state and picks the keyboard layout from the editor's input class. Nothing
     * happens until onCreateInputView has set mInputView; after that the view is fetched again
     * from the container using the current user settings.
     */
    public static void onStartInputView(final EditorInfo attribute, boolean restarting) {
    	iqlog.i(TAG, "onStartInputView()");
        service.setCandidatesView(mCandidateViewContainer); //設定倉頡候選字顯示的container
        if (mInputView != null) {
        	mInputView = mInputViewContainer.getInputView(CommonConfig.USER_SETTINGS);
        	mKeyboardSwitcher.setInputView(mInputView);
        	mKeyboardSwitcher.clearKeyboards(); //清掉不需要的keyboard gen
	        mInputView.setOnKeyboardActionListener(mKeyboardListener); //使ChangJieKeyboardActionListener activity與keyboard view 連結
	        TextEntryState.newSession(service);
			setPredictionOn(true);
			setCompletionOn(false);
			mCompletions = null;
			// The keyboard view is closed and composing cleared before the candidate bar is
			// emptied, so no stale candidates survive from the previous field.
			mInputView.closing();
			getComposing().setLength(0); //要清除composing內容
			setPredicting(false); //設定目前狀態無composing
			service.setCandidatesViewShown(true); //顯示candidate view
	        if(mCandidateView != null) {
	        	mCandidateView.clearCandidateView();
	        	mCandidateView.setSuggestions(null, false, false, false);
	        }
			IMECommonOperator.setAutoCorrectOn(getSuggest() != null);
	        mInputView.setProximityCorrectionEnabled(true);
	        if(getSuggest() != null) {
				getSuggest().setCorrectionMode(getCorrectionMode());
	        }
	        // Prediction stays on only if it was already on and the correction mode is positive; a
	        // correction mode of 0 turns it off.
	        setPredictionOn(isPredictionOn() && getCorrectionMode() > 0); //設定是否有預測
	        service.setInputView(mInputViewContainer);
            
            // Only the class bits are compared here; for text fields the variation bits are masked
            // separately below.
            switch (attribute.inputType&InputType.TYPE_MASK_CLASS) {
                case InputType.TYPE_CLASS_NUMBER:
                case InputType.TYPE_CLASS_DATETIME:
                    // Numbers and dates default to the symbols keyboard, with
                    // no extra features.
                	mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
                	// Numeric and date fields additionally switch to the symbols layout.
                	mKeyboardSwitcher.toggleChangJieSymbols();
                    break;
                    
                case InputType.TYPE_CLASS_PHONE:
                	mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
                    break;
                    
                case InputType.TYPE_CLASS_TEXT:
                	mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
                    //This is general text editing. We will default to the
                    // normal alphabetic keyboard, and assume that we should
                    // be doing predictive text (showing candidates as the
                    // user types).
                	final int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
                	// Password fields reset shift and disable prediction; email and URI fields
                	// only reset shift.
                	if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                            variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                            variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
                		mInputView.setShifted(false);
                        setPredictionOn(false);
                    } else if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
                            variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS ||
                            variation == InputType.TYPE_TEXT_VARIATION_URI) {
                		mInputView.setShifted(false);
                    }
                	// Short-message fields replace the mode 1 layout set above with mode 6.
                	if (variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
                		mKeyboardSwitcher.setKeyboardMode(6, attribute.imeOptions);
                    }
                    // Completions from the editor are used only in fullscreen mode.
                    if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                        setCompletionOn(service.isFullscreenMode());
                    }
                    
                    //We also want to look at the current state of the cursor.
                    updateShiftKeyState(attribute);
                    break;
                    
                default:
                	mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
                	updateShiftKeyState(attribute);
                    break;
    		}
        }
    }

    public static void onFinishInput(){}

    public static void hideWindow() {}
    
    /**
     * Drops composing when the cursor leaves the end of the composing span. Example: composing
     * ends at candidatesEnd 5 and the user taps at 3, so newSelStart 3 differs from 5. Composing,
     * prediction and TextEntryState are then all reset, and the editor's composing region is
     * finished.
     */
    public static void onUpdateSelection(int oldSelStart, int oldSelEnd,
            int newSelStart, int newSelEnd,
            int candidatesStart, int candidatesEnd) {
    	iqlog.i(TAG, "onUpdateSelection()");
        if (getComposing().length() > 0 && isPredicting() &&
                (newSelStart != candidatesEnd
                        || newSelEnd != candidatesEnd)) {
            getComposing().setLength(0);
            setPredicting(false);
            updateSuggestions();
            TextEntryState.reset();
        	InputConnection ic = service.getCurrentInputConnection();
        	if(ic != null)
        		ic.finishComposingText();
        } else if (!isPredicting() &&
                TextEntryState.getState() == 3) {
            // Without composing, TextEntryState is reset on a selection change only when it
            // reports state 3.
            TextEntryState.reset();
        }
    }
    
	/**
	 * Outside fullscreen the content top inset is set to the visible top, so the app's content
	 * area ends where the visible input window begins.
	 */
	public static void onComputeInsets(InputMethodService.Insets outInsets) {
		iqlog.i(TAG, "onComputeInsets");
		if (!service.isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
	}
    
	/**
	 * Returns true when the key is consumed here and false to pass it on to the service's default
	 * handling and the editor. Every key first makes the candidate bar container visible.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		iqlog.i(TAG, "onKeyDown keyCode= " + keyCode);
        mCandidateViewContainer.setVisibility(View.VISIBLE);
		
        switch (keyCode) {
        
        // On the first press the keyboard view may consume Back through handleBack. Otherwise
        // candidate focus mode is left and false is returned, so the system still handles Back.
        // Repeated Back events skip both steps.
        case KeyEvent.KEYCODE_BACK:
            iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_BACK) " + keyCode);
            if (event.getRepeatCount() == 0 && mInputView != null) {
                if (mInputView.handleBack()) {
                    return true;
                }
                setKeyDpadMotion(false);
            }
            break;
        
        // Shift is only recorded here. mHaveTrans is cleared so the matching key-up can tell
        // whether a translated key was typed while Shift was held.
        case KeyEvent.KEYCODE_SHIFT_LEFT:
        case KeyEvent.KEYCODE_SHIFT_RIGHT:
            iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SHIFT) " + keyCode); 

        	mShiftKeyPressed = true;
        	mHaveTrans=false;
        	return true;
        	
        case KeyEvent.KEYCODE_CTRL_LEFT:
        case KeyEvent.KEYCODE_CTRL_RIGHT:
            iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_CTRL) " + keyCode); 
        	mCtrlKeyPressed = true;
        	return true;
        	
        // Ctrl or Shift with Space commits composing text and asks the service to switch to the
        // next input method. Plain Space sends a real space only when nothing is composed; with
        // composing text, candidate selection happens on key-up instead.
        case KeyEvent.KEYCODE_SPACE:
        	if ((mCtrlKeyPressed || mShiftKeyPressed)) {
	        	mShiftKeyPressed = false;
	        	mCtrlKeyPressed = false;
				/** 偵測按下ctrl/shift+space  */
            	IMECommonOperator.sendCompoTextAndClearAll();
            	service.switchInputMethod("IQ://circularswitch/" + getIMEID());
        		return true;
	        }
        	if (getComposing().length() < 1) //若沒有輸入文字, 則送出空白鍵
        	{
        		service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SPACE);
        	}
        	return true;

        	
        // Alt is swallowed on both down and up so it never reaches the editor; keyTransfer_QWERTY
        // reads it from the event's meta state instead.
        case KeyEvent.KEYCODE_ALT_LEFT:
        case KeyEvent.KEYCODE_ALT_RIGHT:			
            iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_ALT) " + keyCode); 	
            return true;
            
        // With direction-key support and the keyboard shown, Up first leaves candidate focus mode,
        // and if nothing is composed it clears the candidate bar and moves the keyboard highlight.
        // Otherwise the highlight moves, and a result of 0 while candidates exist puts focus on
        // candidate 0 instead. Without that support, Up passes through only when nothing is
        // composed.
        case KeyEvent.KEYCODE_DPAD_UP:
        	if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
        		if(getKeyDpadMotion()) {
        			iqlog.i(TAG, "KEYCODE_DPAD_UP - mKeyDpadMotion");
        			setKeyDpadMotion(false);
        			if(getComposing().length() == 0) {
                		mCandidateView.clear();
                		mCandidateViewContainer.requestLayout();
    					mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_UP);
        				return true;
        			}
        		}
                
        		int result = mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_UP);
        		
                if(result == 0) { //執行keyboard上的鍵盤動作
	        		if( mCandidateView.getContentSize() > 0 ) { //有字才需要進到此, 否則直接丟給keyboard做處理
	        			mInputView.cleanPressedKeyState();
						mKeyDpadIndex = 0;
		        		setKeyDpadMotion(true);
	                	mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
		        		return true;
	        		}
                }
		        return true;
			} else {
				if(getComposing().length() == 0) {
					break;
				}
				return true;
			}

        // Down always leaves candidate focus mode and moves the keyboard highlight, clearing the
        // candidate bar first if nothing is composed.
        case KeyEvent.KEYCODE_DPAD_DOWN:
        	if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
        		if(getKeyDpadMotion()) {
        			setKeyDpadMotion(false);
        			if(getComposing().length() == 0) {
                		mCandidateView.clear();
                		mCandidateViewContainer.requestLayout();
        			}
        		}
				mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_DOWN);
        		return true;
        	} else {
        		if(getComposing().length() == 0) {
        			break;
        		}
        		return true;
        	}
        	
        // Enter commits composing text directly when no candidate is focused and no on-screen key
        // is highlighted. In that same state with nothing composed it falls through to the editor.
        // Every other case is consumed here and acted on in onKeyUp.
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.CENTER or ENTER) " + keyCode); 
        	if (getComposing().length() > 0 && !getKeyDpadMotion() && mInputView.getPressedCode() == 0) {
	        	IMECommonOperator.sendCompoTextAndClearAll();
        		return true;
        	}
        	if (getComposing().length() == 0 && !getKeyDpadMotion() && mInputView.getPressedCode() == 0)
        		break;
        	return true;

        // Without composing, the real Delete key is sent to the editor. With composing, -5
        // (Keyboard.KEYCODE_DELETE) goes to the listener, which handles it against the composing
        // text.
        case KeyEvent.KEYCODE_DEL:
            iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_DEL) " + keyCode); 
        	/** 無字才需要用到一般的KEYCODE_DEL */
        	if (getComposing().length() == 0) {
        		service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
                return true;
        	}
        	int[] code = new int[1];
            mKeyboardListener.onKey(-5, code);
        	return true;
        	
        // In candidate focus mode Left moves focus back one candidate, stopping at index 0.
        // Otherwise it moves the keyboard highlight, or, without direction support, passes through
        // when nothing is composed.
        case KeyEvent.KEYCODE_DPAD_LEFT: 
        	if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
        		if(getKeyDpadMotion()) {
        			if( mKeyDpadIndex > 0) {
        			    mKeyDpadIndex--;   
        			}
        			iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
                	mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
        			return true;
        		}
        		mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_LEFT);
        		return true;

        	} else {
        		if( getKeyDpadMotion()) {
        			if( mKeyDpadIndex > 0) {
        			    mKeyDpadIndex--; 
        			}
        			iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
                	mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
        			return true;
        		}
        		if(getComposing().length() == 0) {
        			break;
        		}
        		return true;
        	}
        	
        // Right moves candidate focus forward but never past the last candidate; with 5 candidates
        // the index stops at 4.
        case KeyEvent.KEYCODE_DPAD_RIGHT: 
        	if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
        		if(getKeyDpadMotion()) {
        			if( mKeyDpadIndex < ( mCandidateView.getContentSize() - 1)) {
        			    mKeyDpadIndex++;   
        			}
        			iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
                	mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
        			return true;
        		}
        		mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_RIGHT);
        		return true;

        	} else {
        		if(getKeyDpadMotion()) {
        			if( mKeyDpadIndex < ( mCandidateView.getContentSize() - 1) ) {
        			    mKeyDpadIndex++;   
        			}
                	mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
        			return true;
        		}
        		if(getComposing().length() == 0) {
        			break;
        		}
        		return true;
        	}
            
        case KeyEvent.KEYCODE_SLASH:
            iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SLASH) " + keyCode);
            // fall through
        default:  
        	// While Shift is held and candidates are shown, digits 1 to 9 pick the candidate at
        	// keyCode minus KEYCODE_0 (KEYCODE_3 gives 3). Letters pick from index 10 up
        	// (KEYCODE_A gives 10, KEYCODE_C gives 12). A successful pick returns focus to the
        	// first candidate, and either way the Shift release is told not to page. With no
        	// candidates the key is handled as normal typing below.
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
                        if( mCandidateView.getContentSize() > 0 ) {
                            if( mCandidateView.takeCandiFromIndex(keyCode - KeyEvent.KEYCODE_0)) { 
                                setCandidateFocusOnFirst();  
                            }
                			mShiftWithNumSendCandidateDone=true;
		                    return true;
                        }
                        break;
        			case KeyEvent.KEYCODE_A:		
        	        case KeyEvent.KEYCODE_B:		
        	        case KeyEvent.KEYCODE_C:		
        	        case KeyEvent.KEYCODE_D:		
        	        case KeyEvent.KEYCODE_E:		
        	        case KeyEvent.KEYCODE_F:		
        	        case KeyEvent.KEYCODE_G:		
        	        case KeyEvent.KEYCODE_H:		
        	        case KeyEvent.KEYCODE_I:	
        	        case KeyEvent.KEYCODE_J:		
        	        case KeyEvent.KEYCODE_K:	
        	        case KeyEvent.KEYCODE_L:	
        	        case KeyEvent.KEYCODE_M:	
        	        case KeyEvent.KEYCODE_N:	
        	        case KeyEvent.KEYCODE_O:
        	        case KeyEvent.KEYCODE_P:		
        	        case KeyEvent.KEYCODE_Q:	
        	        case KeyEvent.KEYCODE_R:	
        	        case KeyEvent.KEYCODE_S:	
        	        case KeyEvent.KEYCODE_T:	
        	        case KeyEvent.KEYCODE_U:	
        	        case KeyEvent.KEYCODE_V:	
        	        case KeyEvent.KEYCODE_W:	
        	        case KeyEvent.KEYCODE_X:	
        	        case KeyEvent.KEYCODE_Y:	
        	        case KeyEvent.KEYCODE_Z: 
                        if( mCandidateView.getContentSize() > 0 ) {
                            // 字母鍵的候選字序號從10開始
                            if( mCandidateView.takeCandiFromIndex(keyCode - KeyEvent.KEYCODE_A + 10)) { 
                                setCandidateFocusOnFirst();  
                            }
                			mShiftWithNumSendCandidateDone=true;
		                    return true;
                        }
                        break;
                    default:
                        break;
        		}
        	}
            // Any hardware typing key drops the on-screen key highlight before translation.
            mInputView.cleanPressedKeyState();
            keyCode = keyTransfer_QWERTY(keyCode, event);
            // Caps Lock inverts case: it upper-cases the translated code when Shift is up and
            // lower-cases it when Shift is down. Both calls work on the int code point, so codes
            // without case pass through unchanged.
            if((event.getMetaState() & KeyEvent.META_CAPS_LOCK_ON) > 0 && (!event.isShiftPressed())){
            	keyCode = Character.toUpperCase(keyCode);
            }
            else if((event.getMetaState() & KeyEvent.META_CAPS_LOCK_ON) > 0 && event.isShiftPressed()){
            	keyCode = Character.toLowerCase(keyCode);		
			}	
            
            // A translated key typed with Shift held is sent as literal text through onText.
            // Otherwise it is fed to the listener as a key, and focus jumps to the first candidate
            // if the bar is showing.
            if (mHaveTrans) {
            	service.setCandidatesViewShown(true); 
                if (mShiftKeyPressed) {
                	mKeyboardListener.onText(String.valueOf((char) keyCode));
                	return true;
                }
                int[] code2 = new int[1];
                mKeyboardListener.onKey(keyCode, code2);
    			if (mCandidateViewContainer.isShown()) {
    				setCandidateFocusOnFirst(); 
    			}
                return true;
            } else {
            	// An untranslated key with code 0, which comes from a zero entry in the Shift or
            	// Alt table, is swallowed. Any other untranslated key breaks out and returns
            	// false.
            	if(keyCode == 0)
            		return true;
            }
            break;
        }

        iqlog.i(TAG, "IQQI:onKeyDown return: false");
        return false;
  
	}
    
	/**
	 * Completes actions whose down event was consumed. Direction keys are swallowed because
	 * onKeyDown already did the work, while Enter, Shift, Space and Escape act here on release.
	 */
	public static boolean onKeyUp(int keyCode, KeyEvent event) {
		iqlog.i(TAG, "onKeyUp keyCode= " + keyCode);
		int[] code; //need initial every time.
			
		switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return true;

		case KeyEvent.KEYCODE_DPAD_CENTER: 
		case KeyEvent.KEYCODE_ENTER: 
            iqlog.i(TAG, "onKeyUp(KeyEvent.KEYCODE_CENTER or ENTER) " + keyCode); 
        	
        	// With direction support and the keyboard shown, Enter sends the focused candidate in
        	// candidate focus mode and otherwise activates the highlighted on-screen key. A
        	// pressedCode of 0 means no key is highlighted, and the release passes to the editor.
        	if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
        		if(getKeyDpadMotion()) {
        			autoSendFirstCandidate();
        			return true;
        		}

        		int pressedCode = mInputView.getPressedCode();
        		iqlog.i(TAG, "pressedCode= " + pressedCode); 
        		
        		if (pressedCode == 0)
        		{
                    iqlog.i(TAG, "IQQI:onKeyUp return: false");
        			return false;
        		}
        		else if (BaseKeyboardSwitcher.isSymbolKeyboard() && pressedCode > 0 && pressedCode != KEYCODE_SPACE && pressedCode != KEYCODE_ENTER) { //if current keyboard is symbol and is number or symbol
        			String keylabel = mInputView.getPressedKeyLabel();	
        			mKeyboardListener.onText(keylabel);	
        			return true;
        		}
        		else if (pressedCode == -110) {
        			String keylabel = mInputView.getPressedKeyLabel();	
        			mKeyboardListener.onText(keylabel);	
        			return true;
        		}
        		else if  ( pressedCode == Keyboard.KEYCODE_SHIFT || pressedCode == Keyboard.KEYCODE_MODE_CHANGE || pressedCode == -111
        				|| pressedCode == -555 || pressedCode == -207 ) {
                    mInputView.cleanPressedKeyState();
        		}

        		code = new int[1];
                // pressedCode is always nonzero here, since the 0 case returned above.
                if(pressedCode != 0)
                	mKeyboardListener.onKey(pressedCode, code); //執行keyboard上的鍵盤動作
        		
                if(pressedCode == Keyboard.KEYCODE_SHIFT || pressedCode == Keyboard.KEYCODE_MODE_CHANGE || 
                		pressedCode == -111 || pressedCode == -555 || pressedCode == -207) {    			        
                    mInputView.setPressedKey(pressedCode);
                }   
                
                return true;
            } else {
            	// Without direction support, Enter passes through only when nothing is composed
            	// and no candidate is focused; a focused candidate is sent instead.
            	if(getComposing().length() == 0 && !getKeyDpadMotion()) {
                    iqlog.i(TAG, "IQQI:onKeyUp return: false");
        			return false;
            	}
            	
	        	if(getKeyDpadMotion()) {
	        		autoSendFirstCandidate();
	       		} 
	        	return true;
	       }

        // Releasing Shift pages the candidate list only when candidates exist and no candidate was
        // picked or translated key typed while it was held. Left Shift pages back and right Shift
        // pages forward. mShiftKeyPressed is cleared on every path.
        case KeyEvent.KEYCODE_SHIFT_LEFT:
        case KeyEvent.KEYCODE_SHIFT_RIGHT:
            if(mShiftWithNumSendCandidateDone || mHaveTrans) {
            	mShiftWithNumSendCandidateDone=false;
            	mShiftKeyPressed = false;
           		return true;
           	} else if (mCandidateView.getContentSize() > 0) {
           		if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT) {
           			mCandidateView.toPrePage();
           		} else {
           			mCandidateView.toNextPage();
           		}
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
            		
        case KeyEvent.KEYCODE_CTRL_LEFT:
        case KeyEvent.KEYCODE_CTRL_RIGHT:
            iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_CTRL) " + keyCode); 
        	mCtrlKeyPressed = false;		
            return true;
            
        // Escape clears the candidate bar when nothing is composed but candidates are visible;
        // otherwise it passes to the editor.
        case KeyEvent.KEYCODE_ESCAPE:
        	if( getComposing().length() == 0 && mCandidateView.getContentSize() > 0) {
	            mCandidateView.clearCandidateView();
	            return true;
        	}
            iqlog.i(TAG, "IQQI:onKeyUp return: false");
            return false;
            
        // Space is consumed on release as well. With composing text it sends KEYCODE_SPACE to the
        // listener, the step onKeyDown left for this release.
        case KeyEvent.KEYCODE_SPACE:
        	if(getComposing().length() > 0) {
        		code = new int[1];
    			mKeyboardListener.onKey(KEYCODE_SPACE, code);
        	}
        	return true;
        	
        default:
            iqlog.i(TAG, "IQQI:onKeyUp return: false");
            return false;
        }
	} 

	
	/**
	 * Maps a long-pressed key to a lowercase letter key and feeds that letter to the listener with
	 * a null codes array. The key's first code must be 'Z' or one of the Cangjie radical
	 * characters noted beside each case. Returns false for any other key, leaving it to the
	 * caller.
	 */
	public static boolean onLongPress(Keyboard.Key popupKey) {
		switch (popupKey.codes[0]) {
		case 'Z':
			mKeyboardListener.onKey('z', null);
			break;
		case 0x4E00: //一
			mKeyboardListener.onKey('m', null);
			break;
		case 0x4E2D: //中
			mKeyboardListener.onKey('l', null);
			break;
		case 0x4EBA: //人
			mKeyboardListener.onKey('o', null);
			break;
		case 0x5341: //十
			mKeyboardListener.onKey('j', null);
			break;
		case 0x535C: //卜
			mKeyboardListener.onKey('y', null);
			break;
		case 0x53E3: //口
			mKeyboardListener.onKey('r', null);
			break;
		case 0x571F: //土
			mKeyboardListener.onKey('g', null);
			break;
		case 0x5927: //大
			mKeyboardListener.onKey('k', null);
			break;
		case 0x5973: //女
			mKeyboardListener.onKey('v', null);
			break;
		case 0x5C38: //尸
			mKeyboardListener.onKey('s', null);
			break;
		case 0x5C71: //山
			mKeyboardListener.onKey('u', null);
			break;
		case 0x5EFF: //廿
			mKeyboardListener.onKey('t', null);
			break;
		case 0x5F13: //弓
			mKeyboardListener.onKey('n', null);
			break;
		case 0x5FC3: //心
			mKeyboardListener.onKey('p', null);
			break;
		case 0x6208: //戈
			mKeyboardListener.onKey('i', null);
			break;
		case 0x624B: //手
			mKeyboardListener.onKey('q', null);
			break;
		case 0x65E5: //日
			mKeyboardListener.onKey('a', null);
			break;
		case 0x6708: //月
			mKeyboardListener.onKey('b', null);
			break;
		case 0x6728: //木
			mKeyboardListener.onKey('d', null);
			break;
		case 0x6C34: //水
			mKeyboardListener.onKey('e', null);
			break;
		case 0x706B: //火
			mKeyboardListener.onKey('f', null);
			break;
		case 0x7530: //田
			mKeyboardListener.onKey('w', null);
			break;
		case 0x7AF9: //竹
			mKeyboardListener.onKey('h', null);
			break;
		case 0x91D1: //金
			mKeyboardListener.onKey('c', null);
			break;
		case 0x96E3: //難
			mKeyboardListener.onKey('x', null);
			break;
        	
        default: 
        	return false;

		}
		return true;
	}
    
	/**
	 * Applies action 1 to the candidate at mKeyDpadIndex, then resets focus to index 0. If
	 * candidates remain the first one is focused again; otherwise candidate focus mode ends.
	 * mHandler relies on this reset to act on the first candidate on each pass.
	 */
	private static void autoSendFirstCandidate() {
		iqlog.i(TAG, "autoSendFirstCandidate");
    	mCandidateView.keyDpadMotion(1, mKeyDpadIndex);
    	mKeyDpadIndex = 0;
		if( mCandidateView.getContentSize() == 0) {
    		setKeyDpadMotion(false);
    	} else if( mCandidateView.getContentSize() > 0) {
			mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
		} else {
    		setKeyDpadMotion(false);
    	}
	}
	
	/**
	 * Focuses candidate 0 and enters candidate focus mode when any candidates exist. With an empty
	 * bar it leaves that mode instead, so Left, Right and Enter act on the keyboard again.
	 */
	private static void setCandidateFocusOnFirst() {
		iqlog.i(TAG, "setCandidateFocusOnFirst");
		if( mCandidateView.getContentSize() > 0) {
			mKeyDpadIndex = 0;
    		setKeyDpadMotion(true);
        	mCandidateView.keyDpadMotion(0, 0);
		} else {
    		setKeyDpadMotion(false);
    	}
	}
	
	/**
	 * Translates a hardware key code into the code the listener expects. It finds the key's
	 * position in oriCode and reads the same position from the plain, Shift or Alt table; all four
	 * arrays are parallel, 48 entries each. Example: KEYCODE_A is at index 10, so it becomes
	 * ChangJieCode[10], or ChangJieShiftCode[10] with Shift. Keys not in oriCode come back
	 * unchanged with mHaveTrans false.
	 */
	private static int keyTransfer_QWERTY(int keyCode, KeyEvent event){
		iqlog.i(TAG, "keyTransfer()");
		// 依scan code區分兩個反斜線鍵
		if(keyCode == KeyEvent.KEYCODE_BACKSLASH ){
			if(event.getScanCode() == 43){
				keyCode =7343;
			}
			else if(event.getScanCode() == 86){
				keyCode =7386;
			}
			else{
				keyCode = 7343;
			}
		}
				
		int[] oriCode = {
				KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0,
				KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_D, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_F, KeyEvent.KEYCODE_G, KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_J, KeyEvent.KEYCODE_K, KeyEvent.KEYCODE_L,KeyEvent.KEYCODE_M,
				KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_P, KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_R, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_T, KeyEvent.KEYCODE_U, KeyEvent.KEYCODE_V, KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_Y, KeyEvent.KEYCODE_Z,
				KeyEvent.KEYCODE_COMMA,	KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_SEMICOLON,	KeyEvent.KEYCODE_SLASH, KeyEvent.KEYCODE_GRAVE,
				KeyEvent.KEYCODE_MINUS,	KeyEvent.KEYCODE_EQUALS, 7343, 7386, KeyEvent.KEYCODE_LEFT_BRACKET, KeyEvent.KEYCODE_RIGHT_BRACKET, KeyEvent.KEYCODE_APOSTROPHE };


		int ChangJieCode[] 	       =  {49, 50, 51, 52, 53, 54, 55, 56, 57, 48,
										26085,26376,37329,26408,27700,28779,22303,31481,25096,21313,22823,20013,19968,24339,20154,24515,25163,21475,23608,24319,23665,22899,30000,38627,21340,90,
										65292,	12290, 	59,47, 96,
										45, 61, 92, 92, 12300, 12301, 12289 };
            
		int ChangJieShiftCode[]	=  {33,64,	 35,	  36,	37,   94,   38,42,40,41,
										65,66,67,68,69,70,71,72,73,74,75,76,77,78,79,80,81,82,83,84,85,86,87,88,89,90,
										60,	62,65306, 65311, 126,
										95,	43, 124, 124, 12302, 12303,34};
		
		// Java zero-fills this array, so an Alt-only match returns 0 early with mHaveTrans still
		// false.
		int ChangJieAltCode[]     =  new int [48];

		// Reset on every call, so a key that matches no oriCode entry leaves the flag false.
		mHaveTrans=false;

		for(int i=0; i<oriCode.length; i++){
			if (keyCode == oriCode[i]) {
				// Only Shift without Alt reads the Shift table, and only Alt without Shift reads
				// the Alt table; both or neither read ChangJieCode. A 0 entry returns early
				// without setting mHaveTrans.
				if (event.isShiftPressed() && !event.isAltPressed()){
					keyCode = ChangJieShiftCode[i];
					if(keyCode == 0){
						return keyCode;
					}
				} else if (!event.isShiftPressed() && event.isAltPressed()) {
					keyCode = ChangJieAltCode[i];
					if(keyCode == 0){
						return keyCode;
					}
				}else{
					keyCode = ChangJieCode[i];
				}
				mHaveTrans = true;
				break;
			}
		}
		
		return keyCode;
	}
	
	/**
	 * Prepares this mode when the user switches to it. Composing text is committed and the layout
	 * toggled first; then the candidate view is rebuilt and installed. Finally the service
	 * restarts input and the input view, so onStartInputView applies field-specific setup.
	 * onStartInput receives a null EditorInfo here.
	 */
	public static void init_before_switch(CandidateViewContainerFramework candidateViewContainer, CandidateViewFramework candidateView) {
    	iqlog.i(TAG, "init_before_switch()");
        changeChangJieKeyboardMode();
        service.setCandidatesView(onCreateCandidatesView(candidateViewContainer, candidateView));
        service.onStartInput(null/*attribute*/, true/*restarting*/);
        service.onStartInputView(service.getCurrentInputEditorInfo(), true/*restarting*/);
	}
	
	/**
	 * Commits the editor's completion only when completions are on and index lies within
	 * mCompletions. Any other index, including a negative one, commits the suggestion text through
	 * pickSuggestion and records it in TextEntryState followed by a space.
	 */
	public static void pickSuggestionManually(int index, CharSequence suggestion) {
        iqlog.i(TAG, "pickSuggestionManually()");
        if (isCompletionOn() && mCompletions != null && index >= 0
                && index < mCompletions.length) {
            CompletionInfo ci = mCompletions[index];
            InputConnection ic = service.getCurrentInputConnection();
            if(ic != null)
	            ic.commitCompletion(ci);
            IMECommonOperator.setCommittedLength(suggestion.length());
            
            if (mCandidateView != null) {
            	mCandidateView.clear();
            }
            updateShiftKeyState(service.getCurrentInputEditorInfo());
        } else {
            pickSuggestion(suggestion);
            TextEntryState.acceptedSuggestion(getComposing().toString(), suggestion);
        	// Follow it with a space
            TextEntryState.typedCharacter((char) KEYCODE_SPACE, true); 
        }
    }
    
    /**
     * Commits a chosen suggestion after removing every double-space pair, converting it through
     * iqqijni to simplified characters when isCT2CS is set. The committed length recorded is that
     * of the stripped suggestion before conversion. Predicting is set false even when no input
     * connection exists.
     */
    public static void pickSuggestion(CharSequence suggestion) {
        iqlog.i(TAG, "pickSuggestion()");
		InputConnection ic = service.getCurrentInputConnection();
		if(ic != null) {
		    suggestion = suggestion.toString().replace("  ","");
			//過濾掉"  "字串
		    if(isCT2CS()){
		        String CS = iqqijni.IQ_GetCT2CSData_SC(suggestion.toString());
		        ic.commitText(CS,1);
		    }
		    else {
		    	ic.commitText(suggestion, 1);
		    }
		}
		IMECommonOperator.setCommittedLength(suggestion.length());
        updateShiftKeyState(service.getCurrentInputEditorInfo());
        setPredicting(false); //文字選取出來後, 設定目前狀態無composing
	}
    
	/**
	 * Only logs; no shift state changes in this mode, although several commit paths call it.
	 */
	public static void updateShiftKeyState(EditorInfo attr) {
        iqlog.i(TAG, "updateShiftKeyState()");
	}

	public static boolean preferCapitalization() {
        iqlog.i(TAG, "preferCapitalization()");
		return getWord().isCapitalized();
	}
	
    public static void commitTyped(InputConnection inputConnection) {
    	iqlog.i(TAG, "commitTyped()");
    	IMECommonOperator.commitTyped(inputConnection);
    }

    /**
     * Candidate refresh is left entirely to IMECommonOperator.
     */
    public static void updateSuggestions() {
        iqlog.i(TAG, "updateSuggestions()");
        IMECommonOperator.updateSuggestions(); //利用IMECommonOperator預測
    }

    public static boolean isPredictionOn() {
	    iqlog.i(TAG, "isPredictionOn()");
		return IMECommonOperator.isPredictionOn();
	}

    /**
     * Commits and clears composing text and empties the candidate bar before toggling the layout,
     * so no half-typed code carries over into the other layout.
     */
    private static void changeChangJieKeyboardMode() {
		iqlog.i(TAG, "changeChangJieKeyboardMode()");
		if(getComposing().length() > 0) {
			commitTyped(service.getCurrentInputConnection()); //強制commit文字
			getComposing().setLength(0); //要清除composing內容
			mCandidateView.clearCandidateView();
		}

		if(mKeyboardSwitcher != null) {
			mKeyboardSwitcher.toggleChangJieIME();
		}
		
		setPredicting(false); //設定目前狀態無composing
	}
	
	
	/**
	 * Read from the shared config on each commit, so a settings change applies to the next pick.
	 */
	public static boolean isCT2CS(){
	    iqlog.i(TAG, "isCT2CS()");
		return CommonConfig.CANDIDATE_TC_TO_SC_OUTPUT;
	}
	
	public static void setPredictionOn(boolean on) {
		IMECommonOperator.setPredictionOn(on);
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

	public static void setCompletionOn(boolean on) {
		IMECommonOperator.setCompletionOn(on);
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

	public static boolean isSelectedChangJieCandi() {
		return mSelectedChangJieCandi;
	}

	public static void setSelectedChangJieCandi(boolean selectedChangJieCandi) {
		mSelectedChangJieCandi = selectedChangJieCandi;
	}

	/**
	 * Composing text is kept in IMECommonOperator; most branches of onKeyDown and onKeyUp test its
	 * length to decide whether a key passes through to the editor.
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
	
	/**
	 * Candidate focus mode: true while direction keys and Enter act on candidates instead of the
	 * keyboard; stored in IMECommonOperator.
	 */
	private static boolean getKeyDpadMotion() {
		return IMECommonOperator.getKeyDpadMotion();
	}

	private static void setKeyDpadMotion(boolean isKeyDpadMotion) {
		IMECommonOperator.setKeyDpadMotion(isKeyDpadMotion);
	}

	public static KeyboardViewFramework getInputView() {
		return mInputView;
	}

	public static KeyboardSwitcher getKeyboardSwitcher() {
		return mKeyboardSwitcher;
	}

	public static ChangJieDictionary getUserDictionary() {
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

	public static boolean ismIdiomMode() {
		return mIdiomMode;
	}

	public static void setmIdiomMode(boolean mIdiomMode) {
		ChangJie.mIdiomMode = mIdiomMode;
	}

	public static Handler handle() {
		return h;
	}

	public static boolean isCapsLock() {
		return IMECommonOperator.isCapsLock();
	}

	public static boolean isPasswordField() {
		return IMECommonOperator.isPasswordField();
	}

	/**
	 * Forwards a touch release on the candidate bar to ChangJieCandidate, with the tapped string,
	 * its index, scroll and completion flags and the current suggestions.
	 */
	public static void MotionEvent_ACTION_UP(CharSequence SelectedString, int SelectedIndex, boolean Scrolled,
			boolean ShowingCompletions, List<CharSequence> Suggestions) {
		mChangJieCandidate.MotionEvent_ACTION_UP(SelectedString, SelectedIndex, Scrolled, ShowingCompletions, Suggestions);
	}

	public static boolean isExeAppendSuggestions(){
		return mChangJieCandidate.isExeAppendSuggestions();
	}
	
	public static int deleteLearnedWord(CharSequence selectedString, int selectedIndex){
		return mChangJieCandidate.deleteLearnedWord(selectedString, selectedIndex);
	}
	
	/**
	 * Times a long press across repeated calls. The first call after a reset records the start
	 * time and returns false; later calls return true once more than 0.5 s have passed. Example: a
	 * call 700 ms after the start gives 0.7 > 0.5 and returns true, while 500 ms gives false. The
	 * start time persists until clearHKLongPressBegin.
	 */
	public static boolean isHKLongPress(){
		boolean ReactionTime = false;
		if(mHK_LongPress_Begin==0){
			mHK_LongPress_Begin=System.currentTimeMillis();
		}else{				
			Long spend_time =System.currentTimeMillis()-mHK_LongPress_Begin;
			double sec = (double)spend_time/1000;
			iqlog.i(TAG, "   "+spend_time+"   "+sec);
			if(sec>mHK_longPress_Sec){
				ReactionTime = true;
			}				
		}
		
		return ReactionTime;
	}
	
	/**
	 * Must be called when a press ends; otherwise the next press is measured from the old start
	 * time.
	 */
	public static void clearHKLongPressBegin(){
		mHK_LongPress_Begin =0;
	}
	
	public static boolean getHKLongPress(){
		return mHKLongPress;
	}
	
	public static boolean getmShiftKeyPressed(){
		return mShiftKeyPressed;
	}
	
	/**
	 * Rebuilds the keyboard for the given IME options before re-checking shift state, which in
	 * this class only logs.
	 */
	public static void resetKeyboard(int imeOptions) {
        /** 先重新產生新keyboard */
		getKeyboardSwitcher().resetKeyboard(imeOptions);
        /** 2.檢查 Shift Key 狀態 */
        updateShiftKeyState(IMEServiceInfo.getService().getCurrentInputEditorInfo());
	}
}
