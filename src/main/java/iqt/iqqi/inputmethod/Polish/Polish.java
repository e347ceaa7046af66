/*
 * Runs a Polish input method as a set of static methods that a host InputMethodService calls for
 * its lifecycle, key, selection and candidate events. onCreate must run first, because later calls
 * use the service, switcher, listener and candidate objects it builds; the views arrive later
 * through onCreateInputView and onCreateCandidatesView. Hardware keys are translated by
 * keyTransfer_12KEY or keyTransfer_QWERTY into character or internal codes. They are then fed to
 * the same PolishKeyboardActionListener that on-screen keys use. The composing buffer, prediction,
 * correction and D-pad focus state live in IMECommonOperator and are reached through thin
 * wrappers, so this class keeps only key-modifier flags, long-press timing and view references.
 */
package iqt.iqqi.inputmethod.Polish;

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

import iqt.iqqi.inputmethod.Polish.config.PolishConfig;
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

public class Polish {
	
	private final static String TAG = "===Polish";
	
	/**
	 * Host service saved by onCreate; most editor, candidate-visibility and key-sending calls in
	 * this class go through it, so nothing else may run before onCreate.
	 */
	private static InputMethodService service;
	private static Handler handler;
	
	/**
	 * Only read and written through isSelectedPolishCandi and setSelectedPolishCandi.
	 */
	private static boolean mSelectedPolishCandi = false;

	private static PolishCandidate mPolishCandidate;
	private static PolishDictionary mUserDictionary;
    private static KeyboardViewContainerFramework mInputViewContainer;
    private static KeyboardViewFramework mInputView;
    private static CandidateViewContainerFramework mCandidateViewContainer;
    private static CandidateViewFramework mCandidateView;
    /**
     * Indexed by pickSuggestionManually when completions are on; reset to null at every
     * onStartInputView.
     */
    private static CompletionInfo[] mCompletions;
    private static KeyboardSwitcher mKeyboardSwitcher;
    /**
     * Common sink for input: translated hardware keys, hardware delete, space and Enter, and
     * D-pad-selected soft keys all reach it through onKey or onText.
     */
    private static PolishKeyboardActionListener mKeyboardListener;
	/**
	 * Multi-tap state for the 12-key layout; it is cleared when input starts and loaded with
	 * mSymbols whenever the 12-key symbols keyboard is active.
	 */
	private static MultiType m12KEY;
    /**
     * True from a shift key down to its key up; shift+digit candidate picking and shift+space
     * switching test it.
     */
    private static boolean mShiftKeyPressed = false;
    private static boolean mCtrlKeyPressed = false;
    /**
     * Marks that the current shift press was used to pick a candidate, so the shift key up does
     * not also page the candidate list.
     */
    private static boolean mShiftWithNumSendCandidateDone = false;
    /**
     * Set by the keyTransfer methods when the key matched a table entry; onKeyDown then sends the
     * new code to the listener. It is reset on shift key down, so at shift key up a true value
     * means a translated key was typed while shift was held.
     */
    private static boolean mHaveTrans;
    /**
     * Candidate under D-pad focus. Left and right keep it within 0 to size-1, and it returns to 0
     * whenever focus enters the candidate row or a candidate is sent.
     */
    private static int mKeyDpadIndex = 0;    
    
	/**
	 * Character values, not Android key codes; they are passed to the listener and sendKeyChar.
	 */
	public static final int KEYCODE_SPACE = ' ';
	public static final int KEYCODE_ENTER = '\n';

	/**
	 * Millisecond time of the first key down in the current press; 0 means timing has not started,
	 * and every key up sets it back to 0.
	 */
	private static long mHK_LongPress_Begin = 0;
	/**
	 * Latched true once the star key has been held past the limit; it turns star key down into
	 * code -123 and stops star key up from sending shift.
	 */
	private static boolean mHKLongPress = false;
	/**
	 * In seconds, compared with a strict greater-than, so a hold of exactly 500 ms is not yet a
	 * long press.
	 */
	private final static double mHK_longPress_Sec = 0.5;
	
	/**
	 * When set on the 12-key layout, onUpdateSelection keeps the composing text instead of
	 * discarding it on a cursor move.
	 */
	private static boolean m12KEY_AutoSendSymbol = false;
	public static boolean isAutoSendSymbol_12KEY(){
		return m12KEY_AutoSendSymbol;
	}
	
	/**
	 * Returns the value just stored, so a caller can set and test in one expression.
	 */
	public static boolean setAutoSendSymbol_12KEY(boolean symbol_keypressed){
		m12KEY_AutoSendSymbol = symbol_keypressed;
		return m12KEY_AutoSendSymbol;
	}
	
    /**
     * @return 返回實際IME的開發ID
     */
    public static String getIMEID() {
        return "Polish";
    }

    /**
     * @return 返回IME的對應代號
     */
    public static int getIMENumber() {
        return 34;
    }
    
    /**
     * @return 返回IME的語言類別
     */
    public static String getKeyboardLanguage(){
    	// Hardware type 1 gives "Polish(214)", and 0 or any other value gives "Polish"; the same
    	// setting chooses the table set in keyTransfer_QWERTY.
    	String str = "";
    	if(PolishConfig.mHardKeyboardType == 0)
    		str = "Polish";
    	else if(PolishConfig.mHardKeyboardType == 1)
    		str = "Polish(214)";
    	else
    		str = "Polish";
    	return str;
    }

	/**
	 * Builds the per-process collaborators and must precede every other call. The new
	 * PolishDictionary is handed to the shared Suggest as its user dictionary, together with the
	 * current correction mode; onStartInput attaches it again each session.
	 */
	public static void onCreate(InputMethodService Service, String PackagePath, Handler Handler){
		iqlog.i(TAG, "onCreate()");
		service = Service;
		PolishConfig.PackagePath = PackagePath;
		handler = Handler;
		
		m12KEY = new MultiType();
		mPolishCandidate = new PolishCandidate(service);
		mKeyboardSwitcher = new KeyboardSwitcher(service);
		mUserDictionary = new PolishDictionary();
		getSuggest().setCorrectionMode(getCorrectionMode());
		getSuggest().setUserDictionary(mUserDictionary);
		mKeyboardListener = new PolishKeyboardActionListener();
	}
	
    /**
     * Relies on mCandidateView having been set by onCreateCandidatesView.
     */
    public static void onFinishInputView(boolean finishingInput) {
        iqlog.i(TAG, "onFinishInputView()");
               
        // clear charter in compostion area
        if( service.getCurrentInputConnection() != null ) {
        	// Finishing the composing region commits the text, so it is not left underlined in
        	// the editor once the buffer is cleared.
        	service.getCurrentInputConnection().finishComposingText();
        }
        // Cleared only after the editor has finished the region, so the text stays in the field
        // but is no longer treated as a word being composed.
        getComposing().setLength(0);
        
        mCandidateView.clearCandidateView();
    }
	
    public static void onConfigurationChanged(Configuration conf) {
        iqlog.i(TAG, "onConfigurationChanged()");
        
        // Any pending composed text is committed before the configuration change is processed,
        // instead of being dropped.
        if ( getComposing().length() > 0 ) {
            commitTyped(service.getCurrentInputConnection());
        }
    }

    /**
     * Saves the views that later methods use. onStartInputView later replaces mInputView with the
     * view chosen by user settings, so the listener is attached again there.
     */
    public static View onCreateInputView(KeyboardViewContainerFramework kbVCntnr, KeyboardViewFramework kbV) {
        	iqlog.i(TAG, "onCreateInputView()");
        	
    		mInputViewContainer = kbVCntnr;
    		mInputView = kbV;
    		
        mKeyboardSwitcher.setInputView(mInputView);
        mKeyboardSwitcher.clearKeyboards();
        mInputView.setOnKeyboardActionListener(mKeyboardListener);
        // Keyboard mode 1 with no imeOptions is the starting layout until onStartInputView picks
        // one for the actual field.
        mKeyboardSwitcher.setKeyboardMode(1, 0);
        mInputViewContainer.setVisibility(View.VISIBLE);
        
        return mInputViewContainer;
    }

    /**
     * Saves the candidate views, prepares them and shows the candidate area immediately;
     * mPolishCandidate is initialised only after its views exist.
     */
    public static View onCreateCandidatesView(CandidateViewContainerFramework VCntnr, CandidateViewFramework V) {
        	iqlog.i(TAG, "onCreateCandidatesView()");
        	
			mCandidateViewContainer = VCntnr;
			mCandidateView = V;
			
			mKeyboardSwitcher.clearKeyboards();
			mCandidateViewContainer.initViews();
			
	        service.setCandidatesViewShown(true);
	        
	        mPolishCandidate.initial();
	        
	        return mCandidateViewContainer;
    }

    public static void onStartInput(EditorInfo attribute, boolean restarting) {
        	iqlog.i(TAG, "onStartInput()");
            // The user dictionary is attached again at every input start, not only in onCreate.
            getSuggest().setUserDictionary(mUserDictionary);

            if(CommonConfig.SUPPORT_HISENSE)
            {
            	// Only under this CommonConfig flag are prediction flags derived from the editor's
            	// attributes here.
            	IMECommonOperator.initPredicting(attribute);
        		setPredictionOn(isPredicting());
            }
    }

	public static void onStartInputView(EditorInfo attribute, boolean restarting) {
	    iqlog.i(TAG, "onStartInputView()");
	    
	    // The candidates view is attached again on every call, even when no input view exists yet.
	    service.setCandidatesView(mCandidateViewContainer);

		// Without an input view (onCreateInputView not yet run) nothing else is reset.
		if (mInputView != null) {
			// Leftover text from the previous field is discarded, not committed.
			if ( getComposing().length() > 0 ) {
		    	getComposing().setLength(0);
		    	
		    	mCandidateView.clearCandidateView();
		    }

			// 1. Reset any Multi-type keys state 
			if (KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1)
			{
				m12KEY.MultiType_Clear();
			}
			
			// 2. Keyboard type select by user settings
			mInputView = mInputViewContainer.getInputView(CommonConfig.USER_SETTINGS);
			// Because mInputView was just replaced, the switcher and listener must be bound to the
			// new view before any mode is set.
			mKeyboardSwitcher.setInputView(mInputView);
			
			mKeyboardSwitcher.clearKeyboards();
			mInputView.setOnKeyboardActionListener(mKeyboardListener);
			
	        // Reset state
	        TextEntryState.newSession(service);
	        // Prediction starts on and is then narrowed: by correction mode below, and by the
	        // password and TYPE_NULL branches after that.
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
	        // Auto-correct follows only whether a Suggest exists.
	        IMECommonOperator.setAutoCorrectOn(getSuggest() != null);
		    mInputView.setProximityCorrectionEnabled(true);
		    if (getSuggest() != null) {
		        getSuggest().setCorrectionMode(getCorrectionMode());
		    }
		    // Correction mode 0 turns prediction off whatever was set before; for example mode 0
		    // gives true && false = false.
		    setPredictionOn(isPredictionOn() && (getCorrectionMode() > 0)); 
	    	
			// 3. show new keyboard layout
			service.setInputView(mInputViewContainer);
			
			service.setInputView(mInputViewContainer);
			
		    // Only the class bits decide the keyboard; variation bits are examined inside the TEXT
		    // case.
		    switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
		        
		    case InputType.TYPE_CLASS_NUMBER:
		    case InputType.TYPE_CLASS_DATETIME:
		        // Numbers and dates default to the symbols keyboard, with
		        // no extra features.
				mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
		        // change default keyboard to symbols
				mKeyboardSwitcher.togglePolishSymbols();
				break;
				
		    case InputType.TYPE_CLASS_PHONE:
				mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
				break;
				
		    case InputType.TYPE_CLASS_TEXT:
				mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
				
				((KeyboardFramwork) mInputView.getKeyboard()).setShiftIconState(0);
				
		        // We are now going to initialize our state based on the type of
		        // text being edited.
		        int variation = attribute.inputType &  InputType.TYPE_MASK_VARIATION;
		        // Runs after the correction-mode step above, so password fields keep prediction
		        // off and start unshifted.
		        if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
		            variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
		            variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
		            setPredictionOn(false);
		            setPasswordField(true);
					mInputView.setShifted(false);

		        }
		        // Short-message fields get mode 6 and URI fields mode 4; email fields keep mode 1
		        // from above but start unshifted.
		        if (variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
					mKeyboardSwitcher.setKeyboardMode(6, attribute.imeOptions);
					updateShiftKeyState(attribute);
		        }
		        else if (variation == InputType.TYPE_TEXT_VARIATION_URI) {
					mKeyboardSwitcher.setKeyboardMode(4, attribute.imeOptions);
					mInputView.setShifted(false);
					updateShiftKeyState(attribute);
				}
		        else if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
		        		 variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
					mInputView.setShifted(false);
					updateShiftKeyState(attribute);
		        }
		        else
		        {
		        	updateShiftKeyState(attribute);
		        }
		        // Completions are enabled only for auto-complete fields in fullscreen mode;
		        // otherwise they stay off from the reset above.
		        if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
		            setCompletionOn(service.isFullscreenMode());
		        }
		        
		        break;
		    case InputType.TYPE_NULL:
		        // A TYPE_NULL field with no variation only loses prediction; its keyboard mode is
		        // left as set earlier.
		        if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) == 0) {
		            setPredictionOn(false);
		        }
		        break;
		    default:
				mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
				updateShiftKeyState(attribute);
				break;
		    }
			
		    // 12KEY symbols keyboard: number keys default to symbols
			if((KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1) && 
					mKeyboardSwitcher.is12KeySymbolsKBD())
			{
				m12KEY.MultiType_Clear();
				m12KEY.MultiType_KeyDefine(m12KEY.mSymbols);
			}
				
	    }
	}
	
    public static void onFinishInput() {}

    public static void hideWindow() {}
    
    public static void onUpdateSelection(int oldSelStart, int oldSelEnd,
            int newSelStart, int newSelEnd,
            int candidatesStart, int candidatesEnd) {
        	iqlog.i(TAG, "onUpdateSelection()");
        	
            // Reacts only while a word is being composed and the cursor no longer sits at the end
            // of the composing region; e.g. composing at 10..13 and a tap at 5 gives newSelStart 5
            // ≠ 13.
            if ((getComposing().length() > 0) && isPredicting() && (newSelStart != candidatesEnd 
                    || newSelEnd != candidatesEnd)) {

            	// 12KEY auto-send symbol keeps the composing text
            	if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1 && isAutoSendSymbol_12KEY())
            	{
            		// In this mode the composing buffer is kept and only the just-accepted flag is
            		// cleared.
            		setJustAccepted(false);
            	}
            	else
            	{
                // The buffer is emptied and prediction stopped before updateSuggestions, so the
                // candidate list refreshes to empty; finishComposingText runs last so the editor
                // keeps the text.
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
                // With nothing being composed, a TextEntryState left in state 3 is reset.
                TextEntryState.reset();
            }
    }
	
    public static void onComputeInsets(InputMethodService.Insets outInsets) {
        iqlog.i(TAG, "onComputeInsets");
        if (!service.isFullscreenMode()) {
            // Outside fullscreen, content insets are set to the visible top, so the app's content
            // area ends at the top of the visible input window.
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }

	public static boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Returns true when the key is consumed here; false lets the host service and the editor
	    // handle it.
	    iqlog.i(TAG, "onKeyDown keyCode= "+keyCode);
	    
		// This feeds the long-press timer on every 12KEY key down, including auto-repeats. Once
		// the held star key passes the limit, mHKLongPress stays true until its key up clears
		// it.
		if ((KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1) && isHKLongPress() && keyCode == KeyEvent.KEYCODE_STAR){
			mHKLongPress = true;
		}
		
	    switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
		    iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_BACK) "+keyCode);
		    // Only the first event of a press counts. If the view does not consume Back, D-pad
		    // candidate focus is dropped and false is returned so the system handles Back.
		    if ( event.getRepeatCount() == 0 && mInputView != null )
		    {
		    	if ( mInputView.handleBack() )
		    		return true;
		    	setKeyDpadMotion(false);
		    }
		    break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
		    iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.CENTER or ENTER) "+keyCode);
		    if ( (getComposing().length() > 0) )
		    {
			    // A pressed code of 0 means no soft key is highlighted. Then Enter commits the
			    // composition at once; otherwise it is consumed now and acted on at key up.
			    if ( getKeyDpadMotion() == false && mInputView.getPressedCode() == 0 )
			    {
			    	IMECommonOperator.sendCompoTextAndClearAll();
					return true;
			    }
				else
			    	return true;
		    }
		    else
		    {
			    // Nothing composed and nothing highlighted: break returns false, so the editor
			    // receives Enter.
			    if ( getKeyDpadMotion() == false && mInputView.getPressedCode() == 0 )
			    	break;
			    else
			    	return true;
		    }
		// The Alt keys are consumed so the app never sees them. Alt still applies through the
		// event's meta state in keyTransfer_QWERTY.
		case KeyEvent.KEYCODE_ALT_LEFT:
		case KeyEvent.KEYCODE_ALT_RIGHT:
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_ALT) "+keyCode);
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) 
			{
				if ( getKeyDpadMotion() )
				{	
					// Upper bound is size-1: with 5 candidates index 4 stays at 4, and with 0
					// candidates the bound is -1, so the index never moves.
					if ( mKeyDpadIndex < mCandidateView.getContentSize()-1 )
		    		{
		    			mKeyDpadIndex++;
		    		}
		    		
		    		iqlog.i(TAG, "mKeyDpadIndex= "+mKeyDpadIndex);
		    		mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
		    		return true;
				}
				else
				{
					// Without candidate focus, Right moves the soft-keyboard highlight instead of
					// the cursor.
					mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_RIGHT);
					return true;
				}
			}
			// Without direction-key support, candidate focus still moves. Otherwise the key is
			// consumed while composing and passed on when nothing is composed.
			if ( getKeyDpadMotion() )
			{
				if ( mKeyDpadIndex < mCandidateView.getContentSize()-1 )
	    		{
	    			mKeyDpadIndex++;
	    		}
	    		mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
	    		return true;
			}
			if ( getComposing().length() == 0)
				break;
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) 
			{
				if ( getKeyDpadMotion() )
				{	
					// Lower bound 0, mirroring the right-key bound.
					if ( mKeyDpadIndex > 0 )
		    		{
		    			mKeyDpadIndex--;
		    		}
		    		
		    		iqlog.i(TAG, "mKeyDpadIndex= "+mKeyDpadIndex);
		    		mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
		    		return true;
				}
				else
				{
					mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_LEFT);
					return true;
				}
			}
			if ( getKeyDpadMotion() )
			{
				if ( mKeyDpadIndex > 0 )
	    		{
	    			mKeyDpadIndex--;
	    		}
	    		
	    		iqlog.i(TAG, "mKeyDpadIndex= "+mKeyDpadIndex);
	    		mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
	    		return true;
			}
			if ( getComposing().length() == 0)
				break;
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) 
			{
			    if ( getKeyDpadMotion() )
				{
					// Down always leaves the candidate row. When nothing is composed the candidate
					// bar is emptied and laid out again before the keyboard highlight moves.
					setKeyDpadMotion(false);
					if ( getComposing().length() == 0 )
					{
					    mCandidateView.clear();
		        		mCandidateViewContainer.requestLayout();
					}
				}
			    mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_DOWN);
			    return true;
			}
            // Outside direction-key mode Down is consumed only during composition.
            if ( getComposing().length() != 0 )
        		return true;
           break;
		case KeyEvent.KEYCODE_DPAD_UP:
			if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) 
			{
			    if ( getKeyDpadMotion() )
				{	
			    	iqlog.i(TAG, "KEYCODE_DPAD_UP - getKeyDpadMotion()");
			    	// Up from the candidate row with nothing composed clears the bar and stops,
			    	// without touching the keyboard highlight.
			    	setKeyDpadMotion(false);
					if ( getComposing().length() == 0 )
					{
					    mCandidateView.clear();
		        		mCandidateViewContainer.requestLayout();
		        		return true;
					}
				}
			    int result = mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_UP);
			    // A result of 0 while candidates are shown moves focus from the keyboard to
			    // candidate 0 and clears the keyboard highlight.
			    if (result == 0 && mCandidateView.getContentSize() > 0)
			    {
			    	mInputView.cleanPressedKeyState();
	    			mKeyDpadIndex = 0;
	    			setKeyDpadMotion(true);
	    			mCandidateView.keyDpadMotion(0, 0);
			    }
			    return true;
			}
			if ( getComposing().length() == 0)
				break;
		    return true;
		case KeyEvent.KEYCODE_CTRL_LEFT:
		case KeyEvent.KEYCODE_CTRL_RIGHT:
		    iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_CTRL) "+keyCode);
		    // Only remembered for ctrl+space; Ctrl is never passed to the editor.
		    mCtrlKeyPressed = true;
			return true;
		case KeyEvent.KEYCODE_SHIFT_LEFT: 
	    case KeyEvent.KEYCODE_SHIFT_RIGHT:
	    	iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SHIFT) "+keyCode);
	    	mShiftKeyPressed = true;
	    	// Cleared so the shift key up can tell whether a translated key was typed during this
	    	// shift hold.
	    	mHaveTrans = false;
			return true;
	    case KeyEvent.KEYCODE_DEL:
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_DEL) "+keyCode);
			// With nothing composed Delete goes straight to the editor; otherwise the listener's
			// delete shortens the composing word. The one-element array is an empty code list.
			if ( getComposing().length() == 0 )
			{
				service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
				return true;
			}
			else
			{
			    int[] keyCodes = new int[1];
			    mKeyboardListener.onKey(Keyboard.KEYCODE_DELETE, keyCodes);
				return true;
			}
		case KeyEvent.KEYCODE_SPACE:
			// Ctrl or shift with space commits any composition and cycles input methods; both
			// flags are cleared first because this press is used up by the switch.
			if ( mCtrlKeyPressed || mShiftKeyPressed )
			{
				mShiftKeyPressed = false;
	    		mCtrlKeyPressed = false;
	    		IMECommonOperator.sendCompoTextAndClearAll();
		    	service.switchInputMethod("IQ://circularswitch/Polish");
	    		return true;
			}
			else if ( getComposing().length() <= 0 )
			{
				service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SPACE);
				return true;
			}
			else
				return true;
		case KeyEvent.KEYCODE_CAPS_LOCK:	
			// Caps state is refreshed, and break returns false so the key still reaches the
			// system.
			updateCapsLockState();
			break;
		case KeyEvent.KEYCODE_SLASH: //because "=" slash adb input keyevent cannot recognize into "="
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SLASH) "+keyCode);
		// Slash reaches this point by fall-through and is handled like any other key.
		default:
			
		    // "shift" + number key (1~9) picks the candidate at that index
			if ( mShiftKeyPressed && mCandidateViewContainer.isShown() )
    		{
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
					// Digit keys pick a candidate only while the candidate container is shown and
					// has entries; otherwise break continues to normal translation.
					if (mCandidateView.getContentSize() > 0)
        			{
        				// The index is 1-based: KEYCODE_3 - KEYCODE_1 + 1 = 3. A true result puts
        				// D-pad focus on the first entry of the new list.
        				if (mCandidateView.takeCandiFromIndex((keyCode-KeyEvent.KEYCODE_1+1)))
        				{
        					setCandidateFocusOnFirst();
        				}
        				
        				// Stops the following shift key up from paging the list.
        				mShiftWithNumSendCandidateDone = true;
        				return true;
        			}
					break;
					
				default:
					break;
				}
    		}
			
			// Refreshed before translation so the caps state applies to this key.
			updateCapsLockState();
			
			// Typing on hardware clears any soft-keyboard highlight.
			mInputView.cleanPressedKeyState();
			
			if (KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1)
    		{
				keyCode = keyTransfer_12KEY(keyCode);
    		}
			else
			{
				keyCode = keyTransfer_QWERTY(keyCode, event);
			}
		
			// Caps lock handling for both 12KEY and QWERTY; ó, ą, ś and ż are not upper-cased
			if ( ((event.getMetaState()&KeyEvent.META_CAPS_LOCK_ON) > 0) && !event.isShiftPressed() )
			{
				// Caps lock alone upper-cases the translated code point, e.g. 'a' becomes 'A',
				// skipping the four listed codes; codes from either layout pass through here.
				if (keyCode != 243 && keyCode != 261 && keyCode != 347 && keyCode != 380)
					keyCode = Character.toUpperCase(keyCode);
			}
			else if ( ((event.getMetaState()&KeyEvent.META_CAPS_LOCK_ON) > 0) && event.isShiftPressed() )
			{
				// Caps lock with shift inverts the shift table's result: translation gives 'A' and
				// this lowers it back to 'a'.
				keyCode = Character.toLowerCase(keyCode);
			}
 
			if ( mHaveTrans )
			{
				// Translated keys make the candidate area visible before the listener updates it.
				service.setCandidatesViewShown(true);
				
				// Star key only sends a code on long press
				if(keyCode == 17) {
					// On the 12-key letters keyboard a short star press sends nothing here, and
					// onKeyUp sends shift instead; once the long press is latched, key down sends
					// -123.
					if(mHKLongPress == true){
						keyCode = -123;
					}else return true;
				}
				
				int[] keyCodes = new int[1];
			    mKeyboardListener.onKey(keyCode, keyCodes);
			    
				// After each translated key, D-pad focus goes to the first candidate if the bar is
				// shown.
				if ( mCandidateViewContainer.isShown() )
				{
					setCandidateFocusOnFirst();
				}
			    return true;
			}
			else if( keyCode == 0 )
				return true;
	    }
	    
	    // Reached by keys that broke out of the switch and by untranslated keys with a nonzero
	    // code; a translation that ended at 0 was consumed just above.
	    iqlog.i(TAG, "IQQI:onKeyDown return: false");
	    return false;
	}
	
	public static boolean onKeyUp(int keyCode, KeyEvent event) {
	    iqlog.i(TAG, "onKeyUp keyCode= "+keyCode);
	    
	    // Every key up resets the long-press timer, so the next key down starts a new timing.
	    clearHKLongPressBegin();
	    
		switch(keyCode) {
		case KeyEvent.KEYCODE_STAR:
			// A short press sends shift; a long press was handled on key down
			if ( !mHKLongPress && !mKeyboardSwitcher.is12KeySymbolsKBD() )
			{
				// A short star press on the letters keyboard sends code -1 to the listener. The
				// latch is then cleared for either press length.
				int[] keyCodes = new int[1];
				mKeyboardListener.onKey(-1, keyCodes);
			}
			mHKLongPress = false;
			return true;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
		    iqlog.i(TAG, "onKeyUp(KeyEvent.KEYCODE_CENTER or ENTER) "+keyCode);
		    if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) 
		    {
			    // With a candidate focused, Enter sends that candidate and moves focus to the new
			    // first candidate.
			    if ( getKeyDpadMotion() )
			    {
			    	autoSendFirstCandidate();
					return true;
			    }
			    else
			    {
				    int pressedcode = mInputView.getPressedCode();
		    		iqlog.i(TAG, "pressedCode= "+pressedcode);
		    		// A nonzero pressed code means a soft key is highlighted, and Enter activates
		    		// it.
		    		if ( pressedcode != 0 )
				    {
		    			if ( BaseKeyboardSwitcher.isSymbolKeyboard() && pressedcode > 0 && pressedcode != ' ' &&
		    					pressedcode != KEYCODE_ENTER)
		    			{
		    				// send the key label as text
		    				String str = mInputView.getPressedKeyLabel();
		    				// On a symbol keyboard a positive code other than space or Enter is
		    				// sent as its label text rather than as a key code.
		    				mKeyboardListener.onText(str);
		    				return true;
		    			}
		    			else if (pressedcode == -110)
		    			{
		    				// Code -110 is also sent as its label text.
		    				String str = mInputView.getPressedKeyLabel();
		    				mKeyboardListener.onText(str);
		    				return true;
		    			}
		    			
			    		// These four codes have their highlight cleared before onKey and restored
			    		// right after, so the highlight is still there once the key has acted.
			    		if ( pressedcode == -1 || pressedcode == -2 
			    				|| pressedcode == -111 || pressedcode == -555)
			    			mInputView.cleanPressedKeyState();
			    		
			    		int[] keyCodes = new int[1];
			    		if ( pressedcode != 0 )
		    			{
			    			if ( pressedcode == -1003 )
			    			{	
	    						// Code -1003 is preceded by a right-shift down/up sent to the
	    						// editor; its code is then also passed to the listener.
	    						service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SHIFT_RIGHT);
	    					}
			    			mKeyboardListener.onKey(pressedcode, keyCodes);
			    			
		    			}
			    		if ( pressedcode == -1 || pressedcode == -2 
			    				|| pressedcode == -111 || pressedcode == -555)
			    			mInputView.setPressedKey(pressedcode);
			    	}
		    		else
		    		{
		    			// Nothing highlighted: false lets the editor receive Enter.
		    			iqlog.i(TAG, "IQQI:onKeyUp return: false");
		    			return false;
		    		}
	    			return true;
			    }
		    }
		    else
		    {
			    // Without direction-key support Enter is consumed during composition and sends the
			    // focused candidate if one is focused; with nothing composed it falls through to
			    // false.
			    if ( getComposing().length() != 0 )
			    {
			    	if ( getKeyDpadMotion() )
			    		autoSendFirstCandidate();
			    	return true;
			    }
		    }
		    iqlog.i(TAG, "IQQI:onKeyUp return: false");
		    return false;
		    
		case KeyEvent.KEYCODE_ALT_LEFT:
		case KeyEvent.KEYCODE_ALT_RIGHT:
			iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_ALT) "+keyCode);
			return true;
		case KeyEvent.KEYCODE_CTRL_RIGHT:
		case KeyEvent.KEYCODE_CTRL_LEFT:
			iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_CTRL) "+keyCode);
			mCtrlKeyPressed = false;
			return true;
	    case KeyEvent.KEYCODE_SHIFT_LEFT:    
	    	// Left shift released after being used as a modifier only clears the flags. A plain
	    	// press and release pages the candidates back, e.g. shift down, then up with 12
	    	// candidates gives toPrePage.
	    	if ( mShiftWithNumSendCandidateDone || mHaveTrans )
		    {
	    		mShiftWithNumSendCandidateDone = false;
	    		mShiftKeyPressed = false;
		    }
	    	else
	    	{
	    		// With no candidates a plain left-shift tap only clears the flag.
	    		if (mCandidateView.getContentSize() > 0)
	    		{
		    		mCandidateView.toPrePage();
		    		mShiftKeyPressed = false;
		    		return true;
	    		}
				iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) "+keyCode);
	    		mShiftKeyPressed = false;
	    	}
	    	return true;
	    case KeyEvent.KEYCODE_SHIFT_RIGHT:
	    	// Same rule as left shift, but a plain tap pages forward.
	    	if ( mShiftWithNumSendCandidateDone || mHaveTrans )
		    {
	    		mShiftWithNumSendCandidateDone = false;
	    		mShiftKeyPressed = false;
		    }
	    	else
	    	{
	    		if (mCandidateView.getContentSize() > 0)
		    	{
		    		mCandidateView.toNextPage();
		    		mShiftKeyPressed = false;
		    		return true;
		    	}
				iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) "+keyCode);
	    		mShiftKeyPressed = false;
	    	}
	    	return true;

	    case KeyEvent.KEYCODE_SPACE:
	    	// Completes the space held back at key down: during composition ' ' goes to the
	    	// listener. Both paths consume the key up, since an empty-composition space was
	    	// already sent at key down.
	    	if ( getComposing().length() > 0 )
	    	{
	    		int[] keyCodes = new int[1];
	    		mKeyboardListener.onKey(' ', keyCodes);
				return true;
	    	}
			return true;
		default:
		    iqlog.i(TAG, "IQQI:onKeyUp return: false");
	    return false;
	    }
	}
	
	private static void autoSendFirstCandidate()
	{
		iqlog.i(TAG, "autoSendFirstCandidate");
		
		// Action 1 sends the candidate at mKeyDpadIndex, not always the first one. Focus then goes
		// back to index 0 of the refreshed list, or D-pad focus ends if that list is empty.
		mCandidateView.keyDpadMotion(1, mKeyDpadIndex);
        mKeyDpadIndex = 0;
        if ( mCandidateView.getContentSize() == 0 )
        {
        	setKeyDpadMotion(false);
        }
        else if ( mCandidateView.getContentSize() > 0 )
        {
        	mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
        }
        else
        	setKeyDpadMotion(false);
	}
	
	private static void setCandidateFocusOnFirst()
	{
		iqlog.i(TAG, "setCandidateFocusOnFirst");
		// Focus enters the candidate row only when there is something to focus; otherwise D-pad
		// motion is turned off.
		if (mCandidateView.getContentSize() > 0)
		{
			mKeyDpadIndex = 0;
			setKeyDpadMotion(true);
			mCandidateView.keyDpadMotion(0, 0);
		}
		else
		{
			setKeyDpadMotion(false);
		}
	}
	
	private static int keyTransfer_12KEY(int keyCode)
	{
		iqlog.i(TAG, "keyTransfer_12KEY");
		
		// The three arrays are index-aligned: the position of the phone key in oriCode chooses the
		// output from PlusCode, or from PlusCode_SYM on the symbols keyboard.
		int oriCode[] = {
    			KeyEvent.KEYCODE_1, 
    			KeyEvent.KEYCODE_2,
    			KeyEvent.KEYCODE_3,
    			KeyEvent.KEYCODE_4,
    			KeyEvent.KEYCODE_5,
    			KeyEvent.KEYCODE_6,
    			KeyEvent.KEYCODE_7,
    			KeyEvent.KEYCODE_8,
    			KeyEvent.KEYCODE_9,
    			KeyEvent.KEYCODE_0,
    			KeyEvent.KEYCODE_STAR,
    			KeyEvent.KEYCODE_POUND
            };
		
		int PlusCode[] = {
				// 1
    			-120,
    			// 2: abc
				97,  
    			// 3: def
				100, 
    			// 4: ghi
				103, 
    			// 5: jkl
				106, 
    			// 6: mno
				109, 
    			// 7: pqrs
				112,
    			// 8: tuv
				116,
    			// 9: wxyz
				119,
    			// 0
    			-121,
    			// *
				17,
    			// #
				-122
            };
		
		int PlusCode_SYM[] = {
    			49,
    			50,
				51,
				52,
				53,
				54,
				55,
				56,
				57,
				48, 
				38,
				-121
            };
		
		// Reset on every call, so a key not in oriCode returns unchanged with mHaveTrans false.
		mHaveTrans = false;
									
		for (int i=0; i < oriCode.length; i++)
		{
			// E.g. KEYCODE_5 is at index 4, giving PlusCode[4] (106), or PlusCode_SYM[4] on the
			// symbols keyboard.
			if ( keyCode == oriCode[i] )
			{
				if( mKeyboardSwitcher.is12KeySymbolsKBD() )
					keyCode = PlusCode_SYM[i];
				else
					keyCode = PlusCode[i];
				mHaveTrans = true;
				break;
			}
		}
		return keyCode;
	}
	
	private static int keyTransfer_QWERTY(int keyCode, KeyEvent event)
	{
		iqlog.i(TAG, "keyTransfer()");
		
		// Tell the two backslash keys apart by scan code
		int scanCode = event.getScanCode();
		if ( keyCode == KeyEvent.KEYCODE_BACKSLASH )
		{
			// Scan code 43 and any unknown scan code give 7343 and scan code 86 gives 7386; these
			// match oriCode indices 43 and 44.
			if ( scanCode == 43 )
				keyCode = 7343;
			else if ( scanCode == 86 )
				keyCode = 7386;
			else
				keyCode = 7343;
		}
		
		// 48 entries; every output table below is allocated to this length and indexed the same
		// way, so entries never assigned stay 0.
		int oriCode[] = {
    			KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5,
    			KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0,
    			KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_D, KeyEvent.KEYCODE_E,
    			KeyEvent.KEYCODE_F, KeyEvent.KEYCODE_G, KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_J,
    			KeyEvent.KEYCODE_K, KeyEvent.KEYCODE_L, KeyEvent.KEYCODE_M, KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_O,
    			KeyEvent.KEYCODE_P, KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_R, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_T,
    			KeyEvent.KEYCODE_U, KeyEvent.KEYCODE_V, KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_Y,
    			KeyEvent.KEYCODE_Z,
				KeyEvent.KEYCODE_COMMA, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_SEMICOLON, KeyEvent.KEYCODE_SLASH,
				KeyEvent.KEYCODE_GRAVE, KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_EQUALS, 7343, 7386,
				KeyEvent.KEYCODE_LEFT_BRACKET, KeyEvent.KEYCODE_RIGHT_BRACKET, KeyEvent.KEYCODE_APOSTROPHE
            };
		
		// Index 44 is never assigned in this table or in PolishShiftCode, so it stays 0.
		int PolishCode[] = new int[oriCode.length];
		PolishCode[0] = '1'; PolishCode[1] = '2'; PolishCode[2] = '3'; 
		PolishCode[3] = '4'; PolishCode[4] = '5'; PolishCode[5] = '6';
		PolishCode[6] = '7'; PolishCode[7] = '8'; PolishCode[8] = '9';
		PolishCode[9] = '0';
		
		PolishCode[10] = 'a'; PolishCode[11] = 'b'; PolishCode[12] = 'c';
		PolishCode[13] = 'd'; PolishCode[14] = 'e'; PolishCode[15] = 'f';
		PolishCode[16] = 'g'; PolishCode[17] = 'h'; PolishCode[18] = 'i';
		PolishCode[19] = 'j'; PolishCode[20] = 'k'; PolishCode[21] = 'l';
		PolishCode[22] = 'm'; PolishCode[23] = 'n'; PolishCode[24] = 'o';
		
		PolishCode[25] = 'p'; PolishCode[26] = 'q'; PolishCode[27] = 'r';
		PolishCode[28] = 's'; PolishCode[29] = 't'; PolishCode[30] = 'u';
		PolishCode[31] = 'v'; PolishCode[32] = 'w'; PolishCode[33] = 'x';
		PolishCode[34] = 'y'; PolishCode[35] = 'z';
		
		PolishCode[36] = ','; PolishCode[37] = '.'; PolishCode[38] = ';'; 
		PolishCode[39] = '/'; PolishCode[40] = '`'; PolishCode[41] = '-';
		PolishCode[42] = '='; PolishCode[43] = '\\'; PolishCode[45] = '[';
		PolishCode[46] = ']'; PolishCode[47] = '\'';
		
		int PolishShiftCode[] = new int[oriCode.length];
		PolishShiftCode[0] = '!'; PolishShiftCode[1] = '@'; PolishShiftCode[2] = '#'; 
		PolishShiftCode[3] = '$'; PolishShiftCode[4] = '%'; PolishShiftCode[5] = '^';
		PolishShiftCode[6] = '&'; PolishShiftCode[7] = '*'; PolishShiftCode[8] = '(';
		PolishShiftCode[9] = ')';
		
		PolishShiftCode[10] = 'A'; PolishShiftCode[11] = 'B'; PolishShiftCode[12] = 'C';
		PolishShiftCode[13] = 'D'; PolishShiftCode[14] = 'E'; PolishShiftCode[15] = 'F';
		PolishShiftCode[16] = 'G'; PolishShiftCode[17] = 'H'; PolishShiftCode[18] = 'I';
		PolishShiftCode[19] = 'J'; PolishShiftCode[20] = 'K'; PolishShiftCode[21] = 'L';
		PolishShiftCode[22] = 'M'; PolishShiftCode[23] = 'N'; PolishShiftCode[24] = 'O';
		
		PolishShiftCode[25] = 'P'; PolishShiftCode[26] = 'Q'; PolishShiftCode[27] = 'R';
		PolishShiftCode[28] = 'S'; PolishShiftCode[29] = 'T'; PolishShiftCode[30] = 'U';
		PolishShiftCode[31] = 'V'; PolishShiftCode[32] = 'W'; PolishShiftCode[33] = 'X';
		PolishShiftCode[34] = 'Y'; PolishShiftCode[35] = 'Z';
		
		PolishShiftCode[36] = '<'; PolishShiftCode[37] = '>'; PolishShiftCode[38] = ':'; 
		PolishShiftCode[39] = '?'; PolishShiftCode[40] = '~'; PolishShiftCode[41] = '_';
		PolishShiftCode[42] = '+'; PolishShiftCode[43] = '|'; PolishShiftCode[45] = '{';
		PolishShiftCode[46] = '}'; PolishShiftCode[47] = '"';
		
		// Sparse: keys without an Alt character keep 0.
		int PolishAltCode[] = new int[oriCode.length];
		PolishAltCode[0] = 161; PolishAltCode[1] = 178; PolishAltCode[2] = 179; 
		PolishAltCode[3] = 164; PolishAltCode[4] = 8364; PolishAltCode[5] = 188;
		PolishAltCode[6] = 189; PolishAltCode[7] = 190; PolishAltCode[8] = 8216;
		PolishAltCode[9] = 8217;
		
		PolishAltCode[10] = 225; PolishAltCode[12] = 169;
		PolishAltCode[13] = 240; PolishAltCode[14] = 233;
		PolishAltCode[18] = 237;
		PolishAltCode[21] = 248;
		PolishAltCode[22] = 181; PolishAltCode[23] = 241; PolishAltCode[24] = 243;
		
		PolishAltCode[25] = 246; PolishAltCode[26] = 228; PolishAltCode[27] = 174;
		PolishAltCode[28] = 223; PolishAltCode[29] = 254; PolishAltCode[30] = 250;
		PolishAltCode[32] = 229; PolishAltCode[34] = 252;
		PolishAltCode[35] = 230;
		
		PolishAltCode[36] = 231; PolishAltCode[38] = 182; 
		PolishAltCode[39] = 191; PolishAltCode[41] = 165; PolishAltCode[42] = 215;
		PolishAltCode[43] = 172; PolishAltCode[45] = 171;
		PolishAltCode[46] = 187; PolishAltCode[47] = 180;
		
		// Polish (214) layout
		int Polish214Code[] = new int[oriCode.length];
		// Same slots as PolishCode except that y and z are swapped at indices 34 and 35, and the
		// punctuation slots hold other characters.
		Polish214Code[0] = '1'; Polish214Code[1] = '2'; Polish214Code[2] = '3'; 
		Polish214Code[3] = '4'; Polish214Code[4] = '5'; Polish214Code[5] = '6';
		Polish214Code[6] = '7'; Polish214Code[7] = '8'; Polish214Code[8] = '9';
		Polish214Code[9] = '0';
		
		Polish214Code[10] = 'a'; Polish214Code[11] = 'b'; Polish214Code[12] = 'c';
		Polish214Code[13] = 'd'; Polish214Code[14] = 'e'; Polish214Code[15] = 'f';
		Polish214Code[16] = 'g'; Polish214Code[17] = 'h'; Polish214Code[18] = 'i';
		Polish214Code[19] = 'j'; Polish214Code[20] = 'k'; Polish214Code[21] = 'l';
		Polish214Code[22] = 'm'; Polish214Code[23] = 'n'; Polish214Code[24] = 'o';
		
		Polish214Code[25] = 'p'; Polish214Code[26] = 'q'; Polish214Code[27] = 'r';
		Polish214Code[28] = 's'; Polish214Code[29] = 't'; Polish214Code[30] = 'u';
		Polish214Code[31] = 'v'; Polish214Code[32] = 'w'; Polish214Code[33] = 'x';
		Polish214Code[34] = 'z'; Polish214Code[35] = 'y';
		
		Polish214Code[36] = ','; Polish214Code[37] = '.'; Polish214Code[38] = 0x0142; 
		Polish214Code[39] = '-'; Polish214Code[40] = 0x02db; Polish214Code[41] = '+';
		Polish214Code[42] = '\''; Polish214Code[43] = 0x00f3; Polish214Code[45] = 0x017c;
		Polish214Code[46] = 0x015b; Polish214Code[47] = 0x0105;
		
		int Polish214ShiftCode[] = new int[oriCode.length];
		Polish214ShiftCode[0] = '!'; Polish214ShiftCode[1] = '"'; Polish214ShiftCode[2] = '#'; 
		Polish214ShiftCode[3] = 0x00A4; Polish214ShiftCode[4] = '%'; Polish214ShiftCode[5] = '&';
		Polish214ShiftCode[6] = '/'; Polish214ShiftCode[7] = '('; Polish214ShiftCode[8] = ')';
		Polish214ShiftCode[9] = '=';
		
		Polish214ShiftCode[10] = 'A'; Polish214ShiftCode[11] = 'B'; Polish214ShiftCode[12] = 'C';
		Polish214ShiftCode[13] = 'D'; Polish214ShiftCode[14] = 'E'; Polish214ShiftCode[15] = 'F';
		Polish214ShiftCode[16] = 'G'; Polish214ShiftCode[17] = 'H'; Polish214ShiftCode[18] = 'I';
		Polish214ShiftCode[19] = 'J'; Polish214ShiftCode[20] = 'K'; Polish214ShiftCode[21] = 'L';
		Polish214ShiftCode[22] = 'M'; Polish214ShiftCode[23] = 'N'; Polish214ShiftCode[24] = 'O';
		
		Polish214ShiftCode[25] = 'P'; Polish214ShiftCode[26] = 'Q'; Polish214ShiftCode[27] = 'R';
		Polish214ShiftCode[28] = 'S'; Polish214ShiftCode[29] = 'T'; Polish214ShiftCode[30] = 'U';
		Polish214ShiftCode[31] = 'V'; Polish214ShiftCode[32] = 'W'; Polish214ShiftCode[33] = 'X';
		Polish214ShiftCode[34] = 'Z'; Polish214ShiftCode[35] = 'Y';
		
		Polish214ShiftCode[36] = ';'; Polish214ShiftCode[37] = ':'; Polish214ShiftCode[38] = 0x0141; 
		Polish214ShiftCode[39] = '_'; Polish214ShiftCode[40] = 0x00b7; Polish214ShiftCode[41] = '?';
		Polish214ShiftCode[42] = '*'; Polish214ShiftCode[43] = 0x017a; Polish214ShiftCode[45] = 0x0144;
		Polish214ShiftCode[46] = 0x0107; Polish214ShiftCode[47] = 0x0119;
		
		// Sparse like PolishAltCode, with unassigned slots left at 0.
		int Polish214AltCode[] = new int[oriCode.length];
		Polish214AltCode[0] = '~'; Polish214AltCode[1] = 0x02c7; Polish214AltCode[2] = '^'; 
		Polish214AltCode[3] = 0x02d8; Polish214AltCode[4] = 0x00b0; Polish214AltCode[5] = 0x02db;
		Polish214AltCode[6] = '`'; Polish214AltCode[7] = 0x00b7; Polish214AltCode[8] = 0x00b4;
		Polish214AltCode[9] = 0x02dd;
		
		Polish214AltCode[11] = 0x007b;
		Polish214AltCode[13] = 0x0110;
		
		Polish214AltCode[22] = 0x00a7; Polish214AltCode[23] = 0x007d;
		Polish214AltCode[26] = 0x005c;
		Polish214AltCode[28] = 0x0111; Polish214AltCode[30] = 0x20ac;
		Polish214AltCode[31] = 0x0040; Polish214AltCode[32] = 0x00A6;
		
		Polish214AltCode[36] = 0x003c; Polish214AltCode[37] = 0x003e; Polish214AltCode[38] = 0x0024;
		Polish214AltCode[41] = 0x00a8; Polish214AltCode[42] = 0x00b8;
		Polish214AltCode[45] = 0x00f7;
		Polish214AltCode[46] = 0x00d7; Polish214AltCode[47] = 0x00df;

		// Reset so that only a key found in oriCode marks the code as translated.
		mHaveTrans = false;
									
		for (int i=0; i < oriCode.length; i++)
		{
			if ( keyCode == oriCode[i] )
			{
				// Shift alone uses the shift table and Alt alone the Alt table. Both or neither
				// fall to the base table, e.g. shift+alt+A gives 'a' on type 0.
				if ( event.isShiftPressed() && !event.isAltPressed() )
				{
					if( PolishConfig.mHardKeyboardType == 0 )
					{
						keyCode = PolishShiftCode[i];
					}else if( PolishConfig.mHardKeyboardType == 1 )
					{
						keyCode = Polish214ShiftCode[i];
					}
					// A 0 from the shift table breaks out without setting mHaveTrans; onKeyDown
					// then consumes the key, e.g. type 0 with shift and scan-code-86 backslash
					// gives index 44, which is 0.
					if( keyCode == 0 )
						break;
				}
				else if ( !event.isShiftPressed() && event.isAltPressed() )
				{
					if ( PolishConfig.mHardKeyboardType == 0 )
					{
						keyCode = PolishAltCode[i];
					}
					else if( PolishConfig.mHardKeyboardType == 1 )
					{
						keyCode = Polish214AltCode[i];
					}
					if( keyCode == 0 )
						break;
				}
				else
				{
					// A hardware type other than 0 or 1 leaves the Android key code unchanged, yet
					// it is still marked as translated.
					if ( PolishConfig.mHardKeyboardType == 0 )
					{
						keyCode = PolishCode[i];
					}
					else if( PolishConfig.mHardKeyboardType == 1 )
					{
						keyCode = Polish214Code[i];
					}
				}
				mHaveTrans = true;
				break;
			}
		}
		return keyCode;
	}
	
	public static void init_before_switch(CandidateViewContainerFramework VCntnr, CandidateViewFramework V)
	{
		iqlog.i(TAG, "init_before_switch()");
		// Order matters: pending text is committed and the keyboard toggled first, then the
		// candidate view is rebuilt. Only then are the start callbacks replayed so state is set up
		// for the current editor.
		changePolishKeyboardMode();
		service.setCandidatesView(onCreateCandidatesView(VCntnr, V));
		service.onStartInput(null, true);
		service.onStartInputView(service.getCurrentInputEditorInfo(), true);
	}

	public static void pickSuggestionManually(int index, CharSequence suggestion) {
		iqlog.i(TAG, "pickSuggestionManually()");
		
        // Completion entries are used only when the index is within the array; any other case
        // commits the suggestion text itself.
        if (isCompletionOn() && mCompletions != null && index >= 0
                && index < mCompletions.length) {
            CompletionInfo ci = mCompletions[index];
            InputConnection ic = service.getCurrentInputConnection();
            if (ic != null) {
                ic.commitCompletion(ci);
            }
            // The committed length is taken from the displayed suggestion, not from the
            // CompletionInfo.
            IMECommonOperator.setCommittedLength(suggestion.length());
            if (mCandidateView != null) {
                mCandidateView.clear();
            }
            updateShiftKeyState(service.getCurrentInputEditorInfo());
        } else {
            pickSuggestion(suggestion);
            // The accepted pair records the composing text alongside the chosen suggestion.
            TextEntryState.acceptedSuggestion(getComposing().toString(), suggestion);
            
            if (CommonConfig.AUTO_SPACE)
            {
            	sendSpace();
            }
            // A space is recorded as typed even when AUTO_SPACE is off and none was sent.
            TextEntryState.typedCharacter((char) KEYCODE_SPACE, true);
        }
    }
	
    public static void pickSuggestion(CharSequence suggestion) {
        iqlog.i(TAG, "pickSuggestion()");

        InputConnection ic = service.getCurrentInputConnection();
        if (ic != null) {
        	// drop double spaces before committing
    		suggestion = suggestion.toString().replace("  ", "");
        	
            // A cursor position of 1 places the cursor just after the committed text.
            ic.commitText(suggestion, 1);
        }
        // When an input connection exists, this is the length after the double spaces were
        // stripped.
        IMECommonOperator.setCommittedLength(suggestion.length());
        updateShiftKeyState(service.getCurrentInputEditorInfo());
        setPredicting(false);
    }
    
    private static void sendSpace() {
        iqlog.i(TAG, "sendSpace()");
        service.sendKeyChar((char)KEYCODE_SPACE);
        updateShiftKeyState(service.getCurrentInputEditorInfo());
    }

    public static void updateShiftKeyState(EditorInfo attr) {
        iqlog.i(TAG, "updateShiftKeyState()");
        // From here on, most methods are thin wrappers around IMECommonOperator, which holds the
        // composing buffer, prediction, completion, password and D-pad flags this class reads and
        // writes.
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
	
	private static void changePolishKeyboardMode() {
	    iqlog.i(TAG, "changePolishKeyboardMode()");
		// Any composition is committed and cleared before the keyboard is toggled; the toggle is
		// skipped if onCreate has not yet built the switcher.
		IMECommonOperator.sendCompoTextAndClearAll();
		if (mKeyboardSwitcher != null)
			mKeyboardSwitcher.togglePolishIME();
	}
	
	public static boolean isAutoCapsOnFirstLetter(){
		iqlog.i(TAG, "isAutoCapsOnFirstLetter()");
		return CommonConfig.AUTO_CAPS_ON_FIRST_LETTER;
	}
	
	public static MultiType getm12KEY(){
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
	
	public static boolean isSelectedPolishCandi() {
		return mSelectedPolishCandi;
	}

	public static void setSelectedPolishCandi(boolean mSelected) {
		Polish.mSelectedPolishCandi = mSelected;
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
	
	private static void setKeyDpadMotion(boolean state) {
	    IMECommonOperator.setKeyDpadMotion(state);
	}

	public static KeyboardViewFramework getInputView() {
		return mInputView;
	}

	public static KeyboardSwitcher getKeyboardSwitcher() {
		return mKeyboardSwitcher;
	}

	public static PolishDictionary getUserDictionary() {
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
	
	public static Handler handle() {
		return handler;
	}
	
	public static boolean isPasswordField() {
		return IMECommonOperator.isPasswordField();
	}
	
	public static void setPasswordField(boolean state) {
        IMECommonOperator.setPasswordField(state);
	}
	
	public static String getDBPath() {
		return "/UserDB/Polish";
	}
	
	public static void MotionEvent_ACTION_UP(CharSequence selectedString, int selectedIndex, boolean scrolled, boolean showingCompletions, List<CharSequence> suggestions) {
		// Candidate touches are forwarded unchanged to mPolishCandidate.
		mPolishCandidate.MotionEvent_ACTION_UP(selectedString, selectedIndex, scrolled, showingCompletions, suggestions);
	}

	public static int deleteLearnedWord(CharSequence selectedString, int selectedIndex) {
		return mPolishCandidate.deleteLearnedWord(selectedString, selectedIndex);
	}
	
	// Hard key long press detection
	public static boolean isHKLongPress(){
		// The first call of a press only records the start time and returns false. A later call
		// returns true once more than 0.5 s has passed, e.g. a start at 1000 and a call at 1600
		// give 0.6 s, which is true.
		boolean ReactionTime = false;
		if (mHK_LongPress_Begin == 0)
		{
			mHK_LongPress_Begin = System.currentTimeMillis();
		}
		else
		{
			Long spend_time = System.currentTimeMillis() - mHK_LongPress_Begin;
			double sec = (double)spend_time / 1000;
			iqlog.i(TAG , "   " + spend_time + "   " + sec);
			if( sec > mHK_longPress_Sec )
				ReactionTime = true;
		}
		return ReactionTime;
	}
	
	public static void clearHKLongPressBegin()
	{
		// Setting 0 means the next isHKLongPress call starts a new timing.
		mHK_LongPress_Begin = 0;
	}
	
	public static boolean getHKLongPress(){
		return mHKLongPress;
	}

	public static boolean getmShiftKeyPressed() {
		return mShiftKeyPressed;
	}
	
    private static void updateCapsLockState(){
    	IMECommonOperator.updateCapsLockState();
    }

	public static void resetKeyboard(int imeOptions)
	{
		// The editor info comes from IMEServiceInfo's service rather than the field saved in
		// onCreate.
		getKeyboardSwitcher().resetKeyboard(imeOptions);
		updateShiftKeyState(IMEServiceInfo.getService().getCurrentInputEditorInfo());
	}
}
