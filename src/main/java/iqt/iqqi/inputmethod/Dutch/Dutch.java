/*
 * Static controller that maps the host InputMethodService's lifecycle callbacks and hardware key
 * events onto the keyboard view, candidate view and keyboard switcher held in static fields.
 * onCreate must run first, because it stores the service and builds the helpers. onCreateInputView
 * and onCreateCandidatesView then store the views, which later callbacks use without null checks.
 * onKeyDown translates a hardware key through a 12-key or QWERTY table into a soft-key code and
 * forwards it to the shared keyboard action listener; onKeyUp completes the Enter, Shift, Star and
 * Space handling. Composing text and the prediction and correction state live in
 * IMECommonOperator, and most getters and setters here delegate to it.
 */
package iqt.iqqi.inputmethod.Dutch;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.Dutch.config.DutchConfig;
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

/**
 * Every member is static, so one set of Dutch session state exists per process, and every callback
 * below reads and writes the same fields.
 */
public class Dutch {
	//Definitions
	private static final String TAG = "===Dutch";
	/**
	 * These are compared with soft-key codes reported by the keyboard view, not with KeyEvent
	 * codes; KEYCODE_SPACE is also sent as a character by sendSpace and passed to the listener on
	 * Space release.
	 */
	public static final int KEYCODE_ENTER = 10;
	public static final int KEYCODE_SPACE = ' ';


	//Shared variable
	private static InputMethodService service = null;
	private static CandidateViewFramework mCandidateView = null;
	private static CandidateViewContainerFramework mCandidateViewContainer = null;
	/**
	 * Multi-tap state for the 12-key layout; it is cleared on each input-view start and reloaded
	 * with its symbol set when the 12-key symbols keyboard is active.
	 */
	private static MultiType m12KEY = null;//12KEY handling class
	/**
	 * When set on the 12-key layout, onUpdateSelection keeps the composing text on a cursor move
	 * and only clears the just-accepted flag.
	 */
	private static boolean m12KEY_AutoSendSymbol=false;
	private static DutchCandidate mDutchCandidate = null;
	private static KeyboardSwitcher mKeyboardSwitcher=null;	//Keyboard Switcher Class
	private static KeyboardViewContainerFramework mInputViewContainer=null;
	private static KeyboardViewFramework mInputView = null;
	private static DutchKeyboardActionListener mKeyboardListener = null;
	private static CompletionInfo[] mCompletions = null;
	private static boolean mSelectedDutchCandi = false;
	/**
	 * Set on a hardware Shift press and cleared on Shift release or when Shift+Space uses it;
	 * while it is set and candidates are shown, digit keys pick candidates.
	 */
	private static boolean mShiftKeyPressed=false;
	private static boolean mCtrlKeyPressed=false;
	/**
	 * Set when Shift+digit picked a candidate, so that the next Shift release clears the flags
	 * instead of paging the candidate list.
	 */
	private static boolean mShiftWithNumSendCandidateDone=false;

	/**
	 * Reset to false on every onStartInputView and set to true only for the password text
	 * variations.
	 */
	private static boolean mPasswordField = false;


	/**
	 * True only when the most recent keyTransfer call found the key in its table and assigned a
	 * value; onKeyDown forwards a key to the listener only in that case. Shift down clears it, so
	 * a Shift release with no translated key in between pages the candidates.
	 */
	private static boolean mHaveTrans=false;


	private static Handler h= null;

	/**
	 * Index of the highlighted candidate while candidate focus is active; the Left and Right keys
	 * keep it between 0 and getContentSize()-1, and each commit or refocus resets it to 0.
	 */
	private static int mKeyDpadIndex=0;
	/**
	 * Start time in milliseconds of the current hardware long-press measurement; 0 means no
	 * measurement is running.
	 */
	private static long mHK_LongPress_Begin=0;
	private static final double mHK_longPress_Sec=0.5;
	/**
	 * Set when Star was held past the threshold; onKeyUp clears it on Star release, and onKeyDown
	 * uses it to turn the 12-key code 17 into -123.
	 */
	private static boolean mHKLongPress=false;


	public static boolean isAutoSendSymbol_12KEY() {
		return m12KEY_AutoSendSymbol;
	}

	/**
	 * Returns the value just stored.
	 */
	public static boolean setAutoSendSymbol_12KEY(boolean _flag){
		m12KEY_AutoSendSymbol = _flag;
		return m12KEY_AutoSendSymbol;
	}


	public static boolean isPasswordField() {
		return mPasswordField;
	}

	/**
	 * Also used to build the IME switch URI in the Ctrl/Shift+Space handling.
	 */
	public static String getIMEID(){
		return "Dutch";
	}

	public static int getIMENumber(){
		return 33;
	}

	/**
	 * Hard keyboard type 1 gives the Belgium label; 0 and any other value give the Netherlands
	 * label.
	 */
	public static String getKeyboardLanguage(){
		String msg="Dutch"+((DutchConfig.mHardKeyboardType==0) ? "(Netherlands)"
				:(DutchConfig.mHardKeyboardType==1) ? "(Belgium)":"(Netherlands)" );
		return msg;
	}

	/**
	 * The other entry points use service, the switcher and the listener without null checks, so
	 * this must run before them. The user dictionary is created and attached to the shared Suggest
	 * together with the current correction mode.
	 */
	public static void onCreate(InputMethodService _service,String packagePath,Handler _h) {
		iqlog.i(TAG,"onCreate()");
		service=_service;
		DutchConfig.PackagePath=packagePath;
    	h = _h;
		m12KEY = new MultiType();
		mDutchCandidate = new DutchCandidate(service);		
		mKeyboardSwitcher = new KeyboardSwitcher(service);
		mUserDictionary = new DutchDictionary();
		getSuggest().setCorrectionMode(getCorrectionMode());
		getSuggest().setUserDictionary(mUserDictionary);
		mKeyboardListener = new DutchKeyboardActionListener();
	}

    /**
     * mCandidateView is used without a null check, so onCreateCandidatesView must have run before
     * this.
     */
    public static void onFinishInputView(boolean finishingInput) {
    	iqlog.i(TAG,"onFinishInputView()");
        // Clear current composing text and candidates.
        if(service.getCurrentInputConnection()!=null)
        	service.getCurrentInputConnection().finishComposingText();
        getComposing().setLength(0);
		mCandidateView.clearCandidateView();
    }

    /**
     * Commits any pending composing text through the current connection instead of dropping it
     * when the configuration changes.
     */
    public static void onConfigurationChanged(Configuration conf) {
    	iqlog.i(TAG,"onConfigurationChanged()");
    	if(getComposing().length() > 0)
			commitTyped(service.getCurrentInputConnection());
    }

    /**
     * Clears the switcher's cached keyboards before setting the mode, so the layouts are rebuilt
     * for the newly supplied view; the listener is attached before the mode is set.
     */
    public static View onCreateInputView(KeyboardViewContainerFramework _inputViewContainer, KeyboardViewFramework _inputView){
    	iqlog.i(TAG,"onCreateInputView()");
    	mInputViewContainer = _inputViewContainer;
    	mInputView = _inputView; 
    	mKeyboardSwitcher.setInputView(mInputView);
		mKeyboardSwitcher.clearKeyboards();
    	mInputView.setOnKeyboardActionListener(mKeyboardListener);
    	mKeyboardSwitcher.setKeyboardMode(1, 0); // text mode
    	mInputViewContainer.setVisibility(View.VISIBLE); 
    	return mInputViewContainer;
    }

    /**
     * Clearing the keyboards here as well means a keyboard cached for an earlier view is not
     * reused after the candidate views are rebuilt.
     */
    public static View onCreateCandidatesView(CandidateViewContainerFramework _candidateViewContainer, CandidateViewFramework _candidateView){
    	iqlog.i(TAG,"onCreateCandidatesView()");
    	mCandidateViewContainer = _candidateViewContainer;
    	mCandidateView = _candidateView;
    	mKeyboardSwitcher.clearKeyboards();
    	mCandidateViewContainer.initViews();
    	service.setCandidatesViewShown(true);
    	mDutchCandidate.initial();
    	return mCandidateViewContainer;
    }   	


    /**
     * Created once in onCreate and attached to the shared Suggest again on every onStartInput.
     */
    private static DutchDictionary mUserDictionary;
    public static void onStartInput(EditorInfo attribute, boolean restarting) {
    	iqlog.i(TAG,"onStartInput()");
		getSuggest().setUserDictionary(mUserDictionary);

		// When that CommonConfig flag is set, prediction follows what IMECommonOperator derives
		// from the editor attributes.
		if(CommonConfig.SUPPORT_HISENSE){
			IMECommonOperator.initPredicting(attribute);
			setPredictionOn(isPredicting());
		}
    }

    /**
     * Before onCreateInputView has set mInputView, this only installs the candidates view.
     * Otherwise it drops any composing text, binds the listener to the view that matches the user
     * settings, resets prediction and completion state, and then picks the keyboard mode from the
     * editor's input class.
     */
    public static void onStartInputView(EditorInfo attribute, boolean restarting) {
    	iqlog.i(TAG,"onStartInputView()");
		service.setCandidatesView(mCandidateViewContainer);

		if (mInputView != null) {
			
			if(getComposing().length() > 0)
			{
				// Composing text may have come back. abandon those .
			    getComposing().setLength(0);
				mCandidateView.clearCandidateView();
			}

			// Any half-finished 12-key multi-tap sequence is discarded so it cannot carry over
			// into the new field.
			if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout()==1) // 12-key layout
				m12KEY.MultiType_Clear();
			
			// The container can hand back a different view for the current user settings, so the
			// switcher and the listener are bound to it again.
			mInputView = mInputViewContainer.getInputView(CommonConfig.USER_SETTINGS);
			mKeyboardSwitcher.setInputView(mInputView);
			mKeyboardSwitcher.clearKeyboards();
	    	mInputView.setOnKeyboardActionListener(mKeyboardListener);

			TextEntryState.newSession(service);
			
			// Prediction is switched on first and then kept only while the correction mode is
			// above 0; for example, correction mode 0 leaves it off. The TYPE_NULL and password
			// branches below can still turn it off.
			setPredictionOn(true);
			setCompletionOn(false);
			mCompletions = null;

			mInputView.closing();
            getComposing().setLength(0);
			IMECommonOperator.setPredicting(false);
			
			service.setCandidatesViewShown(true);

			if( mCandidateView!= null)
				mCandidateView.setSuggestions(null, false, false, false);

			// Auto-correct is enabled whenever a Suggest instance exists.
			IMECommonOperator.setAutoCorrectOn(getSuggest() != null);
			mInputView.setProximityCorrectionEnabled(true);

			if (getSuggest() != null) {
				getSuggest().setCorrectionMode(getCorrectionMode());
			}
			
			setPredictionOn(isPredictionOn() 
					&& getCorrectionMode() > 0);				
						
			service.setInputView(mInputViewContainer);
			// Reset before the switch so that a field that is not a password never inherits true
			// from the previous field.
			mPasswordField = false;
			
			switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
				case InputType.TYPE_NULL:
					// A TYPE_NULL field turns prediction off only when its variation bits are also
					// zero; otherwise the earlier setting stays.
					if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) == 0)
						setPredictionOn(false);
					break;

				case InputType.TYPE_CLASS_NUMBER:
				case InputType.TYPE_CLASS_DATETIME:
					// Numbers and dates default to the symbols keyboard, with
					// no extra features.
					mKeyboardSwitcher.setKeyboardMode(1, 
							attribute.imeOptions);
					
					// Number and date fields first get text mode 1 and are then toggled to the
					// symbols keyboard.
					mKeyboardSwitcher.toggleDutchSymbols();
			
					break;
	
				case InputType.TYPE_CLASS_PHONE:
					// Phones use the plain text keyboard.
					mKeyboardSwitcher.setKeyboardMode(1, 
							attribute.imeOptions);
					break;
	
				case InputType.TYPE_CLASS_TEXT:
					// This is general text editing.  We will default to the
					// normal alphabetic keyboard, and assume that we should
					// be doing predictive text (showing candidates as the
					// user types).
					mKeyboardSwitcher.setKeyboardMode(1, 
							attribute.imeOptions);
					((KeyboardFramwork) (mInputView.getKeyboard())).setShiftIconState(0);
				
					
					// We now look for a few special variations of text that will
					// modify our behavior.
					int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
					if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
							variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
							variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD){
						// Do not display predictions / what the user is typing
						// when they are entering a password
						setPredictionOn(false);
						mPasswordField = true;
						mInputView.setShifted(false);
					}			
						
					
					// Every variation ends in updateShiftKeyState so that capitalisation follows
					// the editor; the URI and email variations also force the view unshifted
					// first.
					if (variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
						mKeyboardSwitcher.setKeyboardMode(6, // short message mode
								attribute.imeOptions);
						updateShiftKeyState(attribute);
					} else if (variation == InputType.TYPE_TEXT_VARIATION_URI) {
						mKeyboardSwitcher.setKeyboardMode(4, // URL mode
								attribute.imeOptions);
						mInputView.setShifted(false);
						updateShiftKeyState(attribute);
					} else if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
							|| variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
						mInputView.setShifted(false);
						updateShiftKeyState(attribute);
					} else {							
						updateShiftKeyState(attribute);
					}							
			
					// Auto-complete fields show the editor's completions in fullscreen mode.
					if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) 
						setCompletionOn(service.isFullscreenMode());
					
					break;
	
				default:
					// For all unknown input types, default to the alphabetic
					// keyboard with no special features.
					mKeyboardSwitcher.setKeyboardMode(1, 
							attribute.imeOptions);
					updateShiftKeyState(attribute);
			}				
			

		// After the keyboard is chosen, a 12-key symbols keyboard gets its multi-tap table
		// reloaded with the symbol set, so taps produce symbols rather than letters.
		if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout()==1) // 12-key layout
		{
			if(mKeyboardSwitcher.is12KeySymbolsKBD())
			{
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
     * While predicting with composing text, any cursor move away from the end of the composing
     * region drops the word. For example, with the region ending at 5 and a tap at 2, newSelStart
     * 2 differs from 5, so the composing text is cleared, suggestions are refreshed and the
     * editor's composing span is finished.
     */
    public static void onUpdateSelection(int oldSelStart, int oldSelEnd,
            								int newSelStart, int newSelEnd,
            								int candidatesStart, int candidatesEnd) {
    	iqlog.i(TAG,"onUpdateSelection()");

    	if (getComposing().length() > 0 && isPredicting() 
                && (newSelStart != candidatesEnd
                        || newSelEnd != candidatesEnd)) {

			if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout()==1 // 12-key layout
					&& isAutoSendSymbol_12KEY() ){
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

        }else if (!isPredicting() && TextEntryState.getState() == 3) { // accepted default
            TextEntryState.reset();
        }    	
    }

	
	/**
	 * Outside fullscreen, the content inset is set to the visible top, so the application's
	 * content area ends where the visible IME area begins.
	 */
	public static void onComputeInsets(InputMethodService.Insets outInsets) {
		iqlog.i(TAG,"onComputeInsets");
		if (!service.isFullscreenMode()) {
			outInsets.contentTopInsets = outInsets.visibleTopInsets;
		}
	}

	/**
	 * Returns true to consume the key; cases that break out of the switch reach the final false,
	 * which leaves the key to the default handling.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
    	
		iqlog.i(TAG, "onKeyDown keyCode= " + keyCode);
    	
    	// isHKLongPress is evaluated before the keyCode test, so on the 12-key layout the timer
    	// starts with whichever key is pressed first. Repeated Star down events that arrive more
    	// than 0.5 s after the start set mHKLongPress; onKeyUp clears the timer on every release.
    	if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout()==1 // 12-key layout
    			&& isHKLongPress() && keyCode == KeyEvent.KEYCODE_STAR )
    	{
    		mHKLongPress=true;
    	}
    	
		switch (keyCode) {
			// With direction-key support and a visible keyboard, Up first leaves candidate focus,
			// and it also clears the candidates when nothing is being composed. Otherwise the
			// keyboard view moves its highlight; when setPressedCode returns 0 and candidates
			// exist, focus passes from the keyboard to the first candidate.
			case KeyEvent.KEYCODE_DPAD_UP:
				if(CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown() )
				{
					if(getKeyDpadMotion()){
						iqlog.i(TAG,"KEYCODE_DPAD_UP - getKeyDpadMotion()");
						setKeyDpadMotion(false);
						if(getComposing().length()==0)
						{
							mCandidateView.clear();
							mCandidateViewContainer.requestLayout();
							return true;
						}					
					}
					int result = mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_UP);
					if(result==0){  //return 0 if there is keyboard
						if(mCandidateView.getContentSize()>0)
						{
							mInputView.cleanPressedKeyState();
							mKeyDpadIndex=0;
							setKeyDpadMotion(true);
							mCandidateView.keyDpadMotion(0,0);
						}
					}
					return true;
				}
				if(getComposing().length()==0)break; //let scrollview do up down
				return true;
			// Down only leaves candidate focus and moves the keyboard highlight; it never gives
			// focus to the candidates.
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if(CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown() )//for new dpad key , switch between keyboard and suggest
				{
					if(getKeyDpadMotion()){
						setKeyDpadMotion(false);
						if(getComposing().length()==0)
						{
							mCandidateView.clear();
							mCandidateViewContainer.requestLayout();
						}
					}
					mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_DOWN);
					return true; 
				}
				if(getComposing().length()==0)break; //let scrollview do up down
				return true;
			// While candidate focus is active, Left steps the highlighted candidate back, stopping
			// at 0. This also happens without direction-key support, where Left otherwise falls
			// through to false when nothing is being composed.
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if(CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown() )
				{
					if(getKeyDpadMotion()){
						if(mKeyDpadIndex>0) --mKeyDpadIndex;
						iqlog.i(TAG,"mKeyDpadIndex= " + mKeyDpadIndex);		
						mCandidateView.keyDpadMotion(0,mKeyDpadIndex);
						return true;
					} 	         
					mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_LEFT);
					return true;
				}
				if(getKeyDpadMotion()){
					if(mKeyDpadIndex>0) --mKeyDpadIndex;
					iqlog.i(TAG,"mKeyDpadIndex= " + mKeyDpadIndex);		
					mCandidateView.keyDpadMotion(0,mKeyDpadIndex);
					return true;
				}
				if(getComposing().length()==0)break; //let scrollview do up down			
				return true;
			// Right stops at the last candidate; with 3 candidates the index goes 0, 1, 2 and then
			// stays at 2.
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if(CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown() )
				{
					if(getKeyDpadMotion()){
						if(mKeyDpadIndex< mCandidateView.getContentSize()-1 ) ++mKeyDpadIndex;
						iqlog.i(TAG,"mKeyDpadIndex= " + mKeyDpadIndex);		
						mCandidateView.keyDpadMotion(0,mKeyDpadIndex);
						return true;
					} 	         
					mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_RIGHT);
					return true;
				}
				if(getKeyDpadMotion()){
					if(mKeyDpadIndex< mCandidateView.getContentSize()-1 ) ++mKeyDpadIndex;
					mCandidateView.keyDpadMotion(0,mKeyDpadIndex);
					return true;
				}
				if(getComposing().length()==0)break; //let scrollview do up down				
				return true;
			// With composing text, no candidate focus and no highlighted soft key, Enter commits
			// the text at once. With none of the three it falls through to false, so the editor
			// receives Enter. Every other combination is consumed here and acted on in onKeyUp.
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.CENTER or ENTER) " + keyCode);
				if(getComposing().length()>0 && !getKeyDpadMotion() && mInputView.getPressedCode()==0)
				{
					IMECommonOperator.sendCompoTextAndClearAll();
					return true;
				}
				if(getComposing().length()==0 && !getKeyDpadMotion() && mInputView.getPressedCode()==0)
					break;					
				return true;	
			// Only a first, non-repeated Back press can be consumed by the view's handleBack;
			// otherwise candidate focus is dropped and false is returned so the service can handle
			// Back.
			case KeyEvent.KEYCODE_BACK:
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_BACK) " + keyCode);
				if (event.getRepeatCount() == 0 && mInputView != null) {
					if (mInputView.handleBack()) {
						return true;
					}
					
					setKeyDpadMotion(false);
					break;
				}
				break;
             			
			// Alt is consumed here, and its state is read later through event.isAltPressed() in
			// keyTransfer_QWERTY.
			case KeyEvent.KEYCODE_ALT_LEFT:
			case KeyEvent.KEYCODE_ALT_RIGHT:
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_ALT) " + keyCode);
                return true;
                
			case KeyEvent.KEYCODE_CAPS_LOCK:
				updateCapsLockState();
				break;

			case KeyEvent.KEYCODE_CTRL_LEFT:
			case KeyEvent.KEYCODE_CTRL_RIGHT:	
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_CTRL) " + keyCode);
				mCtrlKeyPressed=true;
			return true;
			
			// Clearing mHaveTrans here lets the Shift release tell whether a translated key was
			// typed while Shift was held.
			case KeyEvent.KEYCODE_SHIFT_LEFT:
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SHIFT) " + keyCode);
                mShiftKeyPressed=true;
				mHaveTrans=false;
            return true;

			// Ctrl+Space or Shift+Space commits the composing text and asks the service to switch
			// to the next IME through a URI containing this IME's ID; both flags are cleared
			// first. A plain Space is sent immediately only when nothing is being composed;
			// otherwise it goes through the listener on key release.
			case KeyEvent.KEYCODE_SPACE:
				if(mCtrlKeyPressed || mShiftKeyPressed )
				{
					mCtrlKeyPressed=false;
					mShiftKeyPressed=false;
					IMECommonOperator.sendCompoTextAndClearAll();
					service.switchInputMethod("IQ://circularswitch/" + getIMEID());
					return true;
				}
				if( getComposing().length()<=0) service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SPACE);
				return true;
				
			// With nothing composed, the raw delete goes to the editor; otherwise soft code -5
			// edits the composing text. The one-element array is only a placeholder, because onKey
			// takes the code as its first argument.
			case KeyEvent.KEYCODE_DEL:
                iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_DEL) " + keyCode);
                if(getComposing().length()==0){
					service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
				}else{
					int[] codes=new int[1];
					mKeyboardListener.onKey(-5, codes); //for hardKey same as Software Key (delete)
				}
				return true;

			case KeyEvent.KEYCODE_SLASH:
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SLASH) " + keyCode);
				// falls through to the common key handling
			default:
				// Shift+digit picks a candidate by index keyCode-7, so KEYCODE_1 (8) gives 1 and
				// KEYCODE_9 (16) gives 9. With no candidates, the break continues into normal key
				// handling.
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
						if(mCandidateView.getContentSize()>0)
						{
							if(mCandidateView.takeCandiFromIndex(keyCode-7))
								setCandidateFocusOnFirst();
							mShiftWithNumSendCandidateDone=true;	
							return true;
						}
						break;
					}
				}


				updateCapsLockState();
				int pressedKey= 0;
				// Clears any highlighted soft key so that hardware typing does not leave a stale
				// highlight for Enter to act on.
				mInputView.cleanPressedKeyState();

			//translate hard to soft key codes
			if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout()==1) // 12-key layout
				pressedKey = keyTransfer_12KEY(keyCode);
			else
				pressedKey = keyTransfer_QWERTY(keyCode,event);
			
			// Caps Lock inverts Shift: 'a' (97) becomes 'A' (65) with Caps Lock alone, and a
			// shifted 'A' becomes 'a' with Caps Lock plus Shift.
			if( ((event.getMetaState() & KeyEvent.META_CAPS_LOCK_ON) > 0) && !event.isShiftPressed()) {
				pressedKey = Character.toUpperCase(pressedKey);
			} else if (((event.getMetaState() & KeyEvent.META_CAPS_LOCK_ON) > 0) && event.isShiftPressed()) {
				pressedKey = Character.toLowerCase(pressedKey);
			}
				
			// Only translated keys reach the listener; afterwards focus moves to the first
			// candidate when the candidate bar is shown.
			if(mHaveTrans){

				service.setCandidatesViewShown(true);
			
				// Within this branch, 17 can only come from the non-symbol 12-key table, where
				// oriCode 17 maps to itself.
				if(pressedKey == 17 && !mHKLongPress){
					return true; //for prevent short press will send Shift code
				}
				else if(pressedKey == 17 && mHKLongPress ){
					pressedKey = -123; // long press sends the symbol key
				}

				int[] codes=new int[1];
				mKeyboardListener.onKey(pressedKey, codes);

				if(mCandidateViewContainer.isShown())
					setCandidateFocusOnFirst();

				return true;
			}else
			{
				// A result of 0 comes from an empty Alt slot or a key code of 0, and the key is
				// swallowed; any other untranslated key falls through to false.
				if(pressedKey==0) return true;
			}
		}
		iqlog.i(TAG, "IQQI:onKeyDown return: false");
		return false;
	} 

	/**
	 * The long-press timer is cleared on every release, so each press is measured from its own
	 * first down event.
	 */
	public static boolean onKeyUp(int keyCode, KeyEvent event) {
		iqlog.i(TAG,"onKeyUp keyCode= " + keyCode);
		
		clearHKLongPressBegin();		
		switch (keyCode) {

			// A short Star press on a keyboard other than the symbols one sends soft code -1;
			// after a long press the flag is only cleared. Star release is always consumed.
			case KeyEvent.KEYCODE_STAR:
				if(!mHKLongPress && !mKeyboardSwitcher.is12KeySymbolsKBD()){
					int[] pcodes = new int[1];		
					mKeyboardListener.onKey(-1, pcodes);
				}
				mHKLongPress=false;
				return true;			
	    
			case KeyEvent.KEYCODE_ALT_LEFT:
			case KeyEvent.KEYCODE_ALT_RIGHT:
				iqlog.i(TAG,"IQQI:onKeyUp(KeyEvent.KEYCODE_ALT) " + keyCode);
				return true;
		

			// With direction-key support, Enter commits the highlighted candidate if candidate
			// focus is active; otherwise it acts on the highlighted soft key. Positive
			// symbol-keyboard codes other than space and enter, and code -110, send the key label
			// as text. With no highlighted key, false is returned.
			case KeyEvent.KEYCODE_ENTER:
			case KeyEvent.KEYCODE_DPAD_CENTER:
				iqlog.i(TAG, "onKeyUp(KeyEvent.KEYCODE_CENTER or ENTER) " + keyCode);
				if(CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown() ){
					if(getKeyDpadMotion())
					{		
						autoSendFirstCandidate();
						return true;
					}
					int pressedCode = mInputView.getPressedCode();
					iqlog.i(TAG,"pressedCode= " + pressedCode);
					if( pressedCode != 0){
		            
						if(BaseKeyboardSwitcher.isSymbolKeyboard() && pressedCode > 0
		    					&& pressedCode != KEYCODE_SPACE
								&& pressedCode != KEYCODE_ENTER  ){
							String ss = mInputView.getPressedKeyLabel();
							mKeyboardListener.onText(ss);         				
		    				return true;
		    			}
		    			if(pressedCode == -110){
		            	    String ss = mInputView.getPressedKeyLabel();
							mKeyboardListener.onText(ss);         				
		    				return true;
		    			}
		    			// For these four codes the highlight is cleared before onKey and set again
		    			// on the same code afterwards, so the view shows that key as pressed once
		    			// the listener has run.
		    			if(pressedCode == -1
		    					|| pressedCode == -2   ||
		    					pressedCode ==  -111 ||
		                        pressedCode == -555){
		            		mInputView.cleanPressedKeyState();
		            	}
					}else{
						iqlog.i(TAG, "IQQI:onKeyUp return: false");
						return false;
					}
					int[] pcodes = new int[1];
					if(pressedCode != 0){
		            	// Code -1003 also sends a right-Shift down/up pair to the editor before
		            	// the code reaches the listener.
		            	if(pressedCode == -1003) service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SHIFT_RIGHT);
						mKeyboardListener.onKey(pressedCode, pcodes);
		            }
		            if(pressedCode == -1
		            		|| pressedCode == -2 ||
		                    pressedCode ==  -111 ||
		                    pressedCode == -555 ){
		            	mInputView.setPressedKey(pressedCode);
		            }
					return true;
				}
				// Without direction-key support, Enter release returns false when nothing is being
				// composed; otherwise it is consumed, and it commits the highlighted candidate
				// only when candidate focus is active.
				if(getComposing().length()==0){
					iqlog.i(TAG, "IQQI:onKeyUp return: false");
					return false;
				}else if(getKeyDpadMotion())
					autoSendFirstCandidate();
				return true;

			// Shift release pages the candidates, left backwards and right forwards, only if no
			// Shift+digit pick happened and no translated key was typed while Shift was held.
			// Every path clears mShiftKeyPressed and ends in the final true.
			case KeyEvent.KEYCODE_SHIFT_LEFT:
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
					if(!mShiftWithNumSendCandidateDone && !mHaveTrans ){
						if(mCandidateView.getContentSize()>0)
						{
							// left shift pages back, right shift pages forward
							if(keyCode == KeyEvent.KEYCODE_SHIFT_LEFT)
								mCandidateView.toPrePage();
							else
								mCandidateView.toNextPage();
							mShiftKeyPressed=false;
							break;
						}
					}	
					else{
						mShiftWithNumSendCandidateDone=false;
						mShiftKeyPressed=false;
						break;
					}
					iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
	            	mShiftKeyPressed=false;
			break;
			case KeyEvent.KEYCODE_CTRL_LEFT:
			case KeyEvent.KEYCODE_CTRL_RIGHT:	
				iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_CTRL) " + keyCode);
				mCtrlKeyPressed=false;
			return true;				
	    
			// Matches onKeyDown: while composing, Space goes to the listener on release instead of
			// straight to the editor.
			case KeyEvent.KEYCODE_SPACE:
				if( getComposing().length()>0){
					//send space
					int[] code=new int[1];
					mKeyboardListener.onKey(KEYCODE_SPACE, code);
				}
				return true;

			default:
				iqlog.i(TAG, "IQQI:onKeyUp return: false");
				return false;
		
	}
	return true;
} 

	/**
	 * Commits the candidate at mKeyDpadIndex (action 1) and then highlights index 0 if candidates
	 * remain; if the list is now empty, candidate focus is turned off.
	 */
	private static void autoSendFirstCandidate(){
		iqlog.i(TAG,"autoSendFirstCandidate");
		mCandidateView.keyDpadMotion(1,mKeyDpadIndex);
		mKeyDpadIndex=0;					


		if(mCandidateView.getContentSize() == 0 )
			setKeyDpadMotion(false);
		else if(mCandidateView.getContentSize() > 0)
			mCandidateView.keyDpadMotion(0,mKeyDpadIndex);
		else setKeyDpadMotion(false);
	}

	/**
	 * Gives focus to the first candidate when any exist, and otherwise turns candidate focus off
	 * so the arrow keys return to the keyboard.
	 */
	private static void setCandidateFocusOnFirst(){
		iqlog.i(TAG,"setCandidateFocusOnFirst");
		
		if(mCandidateView.getContentSize() > 0)
		{
			mKeyDpadIndex=0;
			setKeyDpadMotion(true);
			mCandidateView.keyDpadMotion(0,0);
		}
		else setKeyDpadMotion(false);
	}	

	
	/**
	 * Three parallel arrays share one index: the key's position in oriCode selects the
	 * replacement. For example, keyCode 9 sits at index 1 and yields 97, or 50 on the symbols
	 * keyboard. A key that is not in oriCode is returned unchanged with mHaveTrans false.
	 */
	private static int keyTransfer_12KEY(int keyCode){

		iqlog.i(TAG,"keyTransfer_12KEY");
		int oriCode[] =  		  {8,9,10,11,12,13,14,15,16,7,17,18};		
		int _12KeyCode[] =        {-120,97,100,103,106,109,112,116,119,-121,17,-122};
		int _12KeyCode_Symbols[] ={49,50,51,52,53,54,55,56,57,48,38,-121};
		mHaveTrans=false;
    	for(int i=0;i<oriCode.length;i++)
    	{
    		if(keyCode!=oriCode[i]) continue;

    		if(mKeyboardSwitcher.is12KeySymbolsKBD())
			keyCode = _12KeyCode_Symbols[i];
    		else
    		keyCode=_12KeyCode[i];
    		mHaveTrans=true;				
			break;
		}

    	return keyCode;
	}


	private static int keyTransfer_QWERTY(int keyCode,KeyEvent event)
	{	

    	iqlog.i(TAG, "keyTransfer()");
		// Two physical keys report the same backslash key code; scan code 86 becomes pseudo code
		// 7386, and 43 or any other scan code becomes 7343, so each gets its own table slot
		// (indices 44 and 43).
		int eventScanCode=event.getScanCode();//fix qwerty scanCode
		if(keyCode==KeyEvent.KEYCODE_BACKSLASH)
		{
			if(eventScanCode==43) keyCode=7343;
			else if(eventScanCode==86) keyCode=7386;
			else keyCode=7343;		
		}

    	// All seven tables have 48 entries aligned with oriCode, and a key's index in oriCode
    	// selects its character in whichever table applies.
    	int oriCode[] =  		  {8,9,10,11,12,13,14,15,16,7,
				 29,30,31,32,33,34,35,36,37,38,
				 39,40,41,42,43,44,45,46,47,48,
				 49,50,51,52,53,54,55,56,74,76,
				 68,69,70,7343,7386,71,72,75};
		int DutchNetherlandsCode[] =        {49,50,51,52,53,54,55,56,57,48,97,98,99,100,101,102,103,104,105,106,
				 107,108,109,110,111,112,113,114,115,116,117,118,119,120,121,122,44,46,43,45,64,47,
				 176,60,93,168,42,180};
		int DutchNetherlandsShiftCode[] ={33,34,35,36,37,38,95,40,41,39,65,66,67,68,69,70,71,72,73,74,
				75,76,77,78,79,80,81,82,83,84,85,86,87,88,89,90,59,58,177,61,167,63,126,62,91,94,124,96};
		// The Alt tables start as all zeros and fill only the listed indices; a zero slot makes
		// the method return 0 without setting mHaveTrans, so onKeyDown swallows the key.
		int DutchNetherlandsAltCode[]=new int[48];
		DutchNetherlandsAltCode[0]     = 185;DutchNetherlandsAltCode[1]     = 178;
		DutchNetherlandsAltCode[2]     = 179;DutchNetherlandsAltCode[3]     = 188;
		DutchNetherlandsAltCode[4]     = 189;DutchNetherlandsAltCode[5]     = 190;
		DutchNetherlandsAltCode[6]     = 163;DutchNetherlandsAltCode[7]     = 123;
		DutchNetherlandsAltCode[8]     = 125;DutchNetherlandsAltCode[12]    = 162;
		DutchNetherlandsAltCode[14]    = 8364;DutchNetherlandsAltCode[22]   = 181;
		DutchNetherlandsAltCode[27]    = 182;DutchNetherlandsAltCode[28]    = 223;
		DutchNetherlandsAltCode[33]    = 187;DutchNetherlandsAltCode[35]    = 171;
		DutchNetherlandsAltCode[37]    = 183;DutchNetherlandsAltCode[40]    = 172;
	    DutchNetherlandsAltCode[41]    = 92; DutchNetherlandsAltCode[42]    = 184;
		DutchNetherlandsAltCode[44]    = 166;

		int DutchBelgiumCode[] =        {38,233,34,39,40,167,232,33,231,224,113,98,99,100,101,102,103,104,105,106,
				 107,108,44,110,111,112,97,114,115,116,117,118,122,120,121,119,59,58,109,61,178,41,45,181,60,94,36,249};
		int DutchBelgiumShiftCode[] ={49,50,51,52,53,54,55,56,57,48,81,66,67,68,69,70,71,72,73,74,
				75,76,63,78,79,80,65,82,83,84,85,86,90,88,89,87,46,47,77,43,179,176,95,163,62,168,42,37};
		int DutchBelgiumAltCode[]=new int[48];
		DutchBelgiumAltCode[0]     = 124;DutchBelgiumAltCode[1]     = 64;
		DutchBelgiumAltCode[2]     = 35;DutchBelgiumAltCode[3]      = 123;
		DutchBelgiumAltCode[4]     = 91;DutchBelgiumAltCode[5]      = 94;
		DutchBelgiumAltCode[8]     = 123;DutchBelgiumAltCode[9]     = 125;
		DutchBelgiumAltCode[14]    = 8364;DutchBelgiumAltCode[39]   = 126;
		DutchBelgiumAltCode[43]    = 96;DutchBelgiumAltCode[44]     = 92;
		DutchBelgiumAltCode[45]    = 91;DutchBelgiumAltCode[46]     = 93;
		DutchBelgiumAltCode[47]    = 180;
		mHaveTrans=false;
    	for(int i=0;i<oriCode.length;i++)
    	{
    		if(keyCode!=oriCode[i]) continue;
    		
    		// Shift without Alt uses the shift table. Under Belgium with Caps Lock on, the base
    		// table is used instead, with 178 and 60 swapped to 179 and 62; for example, index 40
    		// gives 178, which becomes 179. onKeyDown's Caps-plus-Shift rule then lowercases
    		// letters.
    		if(event.isShiftPressed() && !event.isAltPressed() ){
        		if(DutchConfig.mHardKeyboardType==0/*NetherLands*/)
        			keyCode = DutchNetherlandsShiftCode[i];
        		else if(DutchConfig.mHardKeyboardType==1/*Belgium*/){
        			if((event.getMetaState() & KeyEvent.META_CAPS_LOCK_ON) == 0 )
            			keyCode=DutchBelgiumShiftCode[i];
                    else
                    {
                        keyCode=DutchBelgiumCode[i];
                        if(keyCode==178) keyCode=179;
                        else if(keyCode==60) keyCode=62;
                    }
                }    
    		}
    		else if( !event.isShiftPressed() && event.isAltPressed()){
        		if(DutchConfig.mHardKeyboardType==0/*NetherLands*/)
        			keyCode=DutchNetherlandsAltCode[i];
        		else if(DutchConfig.mHardKeyboardType==1/*Belgium*/)
        			keyCode=DutchBelgiumAltCode[i];

        		if(keyCode==0){
        		    return keyCode;				
                }
    		}
    		else{
        		// With no modifier, Belgium plus Caps Lock uses the shift table with the reverse
        		// swap, so index 40 gives 179, which becomes 178. A hard keyboard type other than
        		// 0 or 1 keeps the Android key code but still sets mHaveTrans.
        		if(DutchConfig.mHardKeyboardType==0/*NetherLands*/)
        			keyCode=DutchNetherlandsCode[i];
        		else if(DutchConfig.mHardKeyboardType==1/*Belgium*/){
        			if((event.getMetaState() & KeyEvent.META_CAPS_LOCK_ON) == 0 )
            			keyCode=DutchBelgiumCode[i];
                    else
                    {
                        keyCode=DutchBelgiumShiftCode[i];
                        if(keyCode==179) keyCode=178;
                        else if(keyCode==62) keyCode=60;
                    }
                    
                }
    		}

    		mHaveTrans=true;
			break;
		}
    	return keyCode;
	}

 /**
  * Commits the composing text and toggles the switcher before rebuilding the candidate view, then
  * restarts input and the input view through the service for the current editor.
  */
 public static void init_before_switch(CandidateViewContainerFramework _candidateViewContainer, CandidateViewFramework _candidateView) {
    	iqlog.i(TAG,"init_before_switch()");
    	changeDutchKeyboardMode();
    	service.setCandidatesView(onCreateCandidatesView(_candidateViewContainer, _candidateView));
    	service.onStartInput(null, true);
    	service.onStartInputView(service.getCurrentInputEditorInfo(), true);
    }

	 /**
	  * Uses the editor's own CompletionInfo when completion mode is on and the index is within
	  * mCompletions. Otherwise it commits the suggestion, records its acceptance against the
	  * current composing text, adds a space when AUTO_SPACE is set, and records a typed space.
	  */
	 public static void pickSuggestionManually(int index, CharSequence suggestion) {
		iqlog.i(TAG,"pickSuggestionManually()");
		if (isCompletionOn() && mCompletions != null && index >= 0
				&& index < mCompletions.length) {
			CompletionInfo ci = mCompletions[index];
			InputConnection ic = service.getCurrentInputConnection();
			if (ic != null)
				ic.commitCompletion(ci);
			
			IMECommonOperator.setCommittedLength(suggestion.length());
		
			if (mCandidateView != null)
				mCandidateView.clear();
			
			updateShiftKeyState(service.getCurrentInputEditorInfo());
				
		} else {
			pickSuggestion(suggestion);
			TextEntryState.acceptedSuggestion(getComposing().toString(), suggestion);
			
			if(CommonConfig.AUTO_SPACE)
				sendSpace();
			
			TextEntryState.typedCharacter((char) KEYCODE_SPACE, true);
					

		}
	}

	 /**
	  * Every double space is removed before committing, so "a  b" becomes "ab". When there is no
	  * connection, the suggestion is left unchanged, but its length is still recorded as
	  * committed.
	  */
	 public static void pickSuggestion(CharSequence suggestion){
		iqlog.i(TAG,"pickSuggestion()");
		InputConnection ic = service.getCurrentInputConnection();
		if (ic != null) {
			suggestion = suggestion.toString().replace("  ", "");
			ic.commitText(suggestion, 1);
		}
		IMECommonOperator.setCommittedLength(suggestion.length());
		updateShiftKeyState(service.getCurrentInputEditorInfo());
		setPredicting(false);
	}	
	
	 /**
	  * Shift state is refreshed after the space so that auto-caps can react to the new position.
	  */
	 private static void sendSpace() {
		iqlog.i(TAG,"sendSpace()");
		service.sendKeyChar((char) KEYCODE_SPACE); //送空白進去
		updateShiftKeyState(service.getCurrentInputEditorInfo());
	}	

	public static void updateShiftKeyState(EditorInfo attr) {
		iqlog.i(TAG,"updateShiftKeyState()");
		IMECommonOperator.updateShiftKeyState(attr);
	}	

	public static boolean preferCapitalization() {
		iqlog.i(TAG,"preferCapitalization()");
        return getWord().isCapitalized();
	}
	
    public static void commitTyped(InputConnection inputConnection) {
    	iqlog.i(TAG,"commitTyped()");
		IMECommonOperator.commitTyped(inputConnection);
    }	
	
	public static void updateSuggestions() {
    	iqlog.i(TAG,"updateSuggestions()");
		IMECommonOperator.updateSuggestions();
	}
    
    
	public static boolean isPredictionOn() {
		iqlog.i(TAG,"isPredictionOn()");
		return IMECommonOperator.isPredictionOn();
	}
	

	/**
	 * Composing text is committed before the toggle so that no half-typed word is left in the
	 * editor when the keyboard changes.
	 */
	private static void changeDutchKeyboardMode(){
		iqlog.i(TAG,"changeDutchKeyboardMode()");
		IMECommonOperator.sendCompoTextAndClearAll();
		if(mKeyboardSwitcher != null) mKeyboardSwitcher.toggleDutchIME();
	}

    public static boolean isAutoCapsOnFirstLetter(){
		return CommonConfig.AUTO_CAPS_ON_FIRST_LETTER;
	}

	//getter and setter	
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
		IMECommonOperator.setPredicting( predicting);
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
	
	public static boolean isSelectedDutchCandi() {
		return mSelectedDutchCandi;
	}
	
	public static void setSelectedDutchCandi(boolean selectedDutchCandi) {
		mSelectedDutchCandi = selectedDutchCandi;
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
	
	private static void setKeyDpadMotion(boolean _f) {
		IMECommonOperator.setKeyDpadMotion(_f);
	}
	
	public static KeyboardViewFramework getInputView() {
		return mInputView;
	}
	

	public static KeyboardSwitcher getKeyboardSwitcher(){
		return mKeyboardSwitcher;
	}
	
	public static DutchDictionary getUserDictionary() {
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
	
	 public static int getCorrectionMode(){
		return IMECommonOperator.getCorrectionMode();
	}
	 
	 public static Handler handle(){
	    	return h;
	    }
	 
	 /**
	  * Relative path of this language's user database.
	  */
	 public static String getDBPath(){
			return "/UserDB/Dutch";
	 }
	 
	/**
	 * Candidate-bar touch releases go straight to the Dutch candidate helper together with the
	 * current suggestion list.
	 */
	public static void MotionEvent_ACTION_UP(CharSequence selectedString, int selectedIndex, boolean scrolled, boolean showingCompletions, List<CharSequence> suggestions){
		 mDutchCandidate.MotionEvent_ACTION_UP(selectedString, selectedIndex, scrolled,showingCompletions, suggestions); 
	}
	
	public static int deleteLearnedWord(CharSequence selectedString, int selectedIndex){
		return mDutchCandidate.deleteLearnedWord(selectedString,selectedIndex);
	}
	
	/**
	 * The first call records the start time and returns false; later calls return true once more
	 * than 0.5 s has passed. For example, a start at 1000 ms and a call at 1600 ms give 0.6 s,
	 * which is true, while a call at 1400 ms gives 0.4 s, which is false. Only
	 * clearHKLongPressBegin resets the start.
	 */
	public static boolean isHKLongPress(){
		boolean ReactionTime = false;		
		if( mHK_LongPress_Begin == 0 )
			mHK_LongPress_Begin = System.currentTimeMillis();
		else
		{
			Long spend_time = System.currentTimeMillis() - mHK_LongPress_Begin;
			double sec = spend_time / 1000.0;
			iqlog.i(TAG,"   "+spend_time	+	"   "	+	sec);
			if(sec > mHK_longPress_Sec) ReactionTime = true;		
		}
		return ReactionTime;
 	}
	
	
	public static void clearHKLongPressBegin(){
		mHK_LongPress_Begin = 0;
	}
	
	public static boolean getHKLongPress(){
		return mHKLongPress;
	}
	
	public static boolean getmShiftKeyPressed(){
		return mShiftKeyPressed;		
	}
	
	private static void updateCapsLockState() {
		IMECommonOperator.updateCapsLockState();
	}	
	
	/**
	 * Gets the editor info for the shift update from IMEServiceInfo's service instead of the
	 * service stored in onCreate.
	 */
	public static void resetKeyboard(int options){
		getKeyboardSwitcher().resetKeyboard(options);
		updateShiftKeyState(IMEServiceInfo.getService().getCurrentInputEditorInfo());
	}
}
