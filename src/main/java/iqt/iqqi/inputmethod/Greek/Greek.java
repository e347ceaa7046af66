/*
 * Greek-language keyboard logic for an Android input method, kept entirely in static state and
 * called by a hosting InputMethodService that forwards its lifecycle, hardware-key and candidate
 * events here. onCreate must run first to build the MultiType table, candidate helper, keyboard
 * switcher and user dictionary. onCreateInputView and onCreateCandidatesView then store the views
 * that later callbacks use without null checks. Hardware keys go through onKeyDown and onKeyUp,
 * which either translate physical keys into character or pseudo key codes and feed them to the
 * keyboard action listener, or move a d-pad focus over the keyboard and candidate row. Composing
 * text, prediction, completion and password flags live in IMECommonOperator, and most accessors
 * here just forward to it.
 */
package iqt.iqqi.inputmethod.Greek;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.Greek.config.GreekConfig;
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
 * All members are static, so one set of views, flags and focus state is shared by every caller of
 * this class.
 */
public class Greek { 

	/**
	 * These are character values (line feed 10, space 32), not Android KeyEvent codes; onKeyUp
	 * compares pressed codes against them to keep space and enter out of the symbol-keyboard label
	 * path.
	 */
	public static final int KEYCODE_ENTER    = 10; 
	public static final int KEYCODE_SPACE    = 32;

	private static final String TAG = "===Greek";
	
	/**
	 * Read and written only through its accessors; no other method in this class changes it.
	 */
	private static boolean mSelectedGreekCandi = false;
	
	/**
	 * Set by keyTransfer_12KEY and keyTransfer_QWERTY when the key was found in their tables,
	 * which makes onKeyDown send the translated code to the listener. Shift key-down clears it,
	 * and shift key-up reads it to tell a shifted character from a bare shift tap.
	 */
	private static boolean mHaveTrans;

	/**
	 * Set once in onCreate; nearly every method dereferences it, so none may run before onCreate.
	 */
	private static InputMethodService service;

	private static CandidateViewFramework mCandidateView;
	private static CandidateViewContainerFramework mCandidateViewContainer; 
	private static KeyboardViewFramework mInputView;
	private static KeyboardViewContainerFramework mInputViewContainer;
	
 	private static KeyboardSwitcher mKeyboardSwitcher;
	/**
	 * Cleared on each input start on the 12-key layout, and loaded with its symbol set when the
	 * 12-key symbol keyboard is active.
	 */
	private static MultiType m12KEY;
	public static boolean isAutoSendSymbol_12KEY() {
		return m12KEY_AutoSendSymbol;
	}

	/**
	 * When true on the 12-key layout, moving the cursor away from the composing text only clears
	 * the just-accepted flag instead of dropping the composing text (see onUpdateSelection).
	 */
	private static boolean m12KEY_AutoSendSymbol = false;
	
	/**
	 * Returns the value just stored, so a caller can set and test in one expression.
	 */
	public static boolean setAutoSendSymbol_12KEY(boolean m12keyAutoSendSymbol) {
		m12KEY_AutoSendSymbol = m12keyAutoSendSymbol;
		return m12KEY_AutoSendSymbol;
	}
	/**
	 * Held state of shift and control: set on key down, cleared on key up. Either one held
	 * together with space switches the input method.
	 */
	private static boolean mShiftKeyPressed = false;
	private static boolean mCtrlKeyPressed = false;

	/**
	 * Set when shift plus a digit picks a candidate, so that the following shift key-up does not
	 * also page the candidate list.
	 */
	private static boolean mShiftWithNumSendCandidateDone = false;
	
	/**
	 * Index of the candidate focused with the d-pad. Left and right keep it within 0 to
	 * getContentSize() - 1, and sending or refocusing a candidate resets it to 0.
	 */
	private static int mKeyDpadIndex = 0;
	
	/**
	 * Stored from onCreate and handed out by handle(); not otherwise used in this class.
	 */
	private static Handler h;
	
	
	/**
	 * Threshold in seconds; isHKLongPress counts a hold longer than this as a long press.
	 */
	private static final double mHK_longPress_Sec = 0.5;  	
	/**
	 * Start time in milliseconds of the hold being timed, or 0 when none is being timed; every
	 * key-up resets it to 0.
	 */
	private static long mHK_LongPress_Begin = 0;
	/**
	 * Set by a long-held star key on the 12-key layout and cleared on the star key-up. While set,
	 * onKeyDown turns the star key's translated code into -123, and the key-up does not send -1.
	 */
	private static boolean mHKLongPress = false;

	/**
	 * Editor completions; reset to null on each input start and read only by
	 * pickSuggestionManually, which bounds-checks the index against the array.
	 */
	private static CompletionInfo[] mCompletions;
	private static GreekDictionary mUserDictionary;

	private static GreekCandidate mGreekCandidate;
	private static GreekKeyboardActionListener mKeyboardListener;
	
	/**
	 * Also serves as the keyboard language, the suffix of the input method switch target, and part
	 * of the user database path.
	 */
	public static String getIMEID() {
		return "Greek";
	}
	
	public static int getIMENumber() {
		return 36;
	}
	
	public static String getKeyboardLanguage() {
		return getIMEID();
	}	
	
	/**
	 * Order matters: the user dictionary must exist before it is attached to the shared Suggest.
	 * The listener is created here so onCreateInputView can attach it to the view. The package
	 * path is stored globally in GreekConfig.
	 */
	public static void onCreate(InputMethodService Service, String pkg_path, Handler H){
		iqlog.i(TAG ,"onCreate()");
		
		service = Service;
		GreekConfig.PackagePath = pkg_path;
		h = H;
		
		
		m12KEY = new MultiType();
		
		mGreekCandidate = new GreekCandidate(service);
		
		mKeyboardSwitcher = new KeyboardSwitcher(service);
		
		
		mUserDictionary = new GreekDictionary();
		getSuggest().setCorrectionMode(getCorrectionMode());
		getSuggest().setUserDictionary(mUserDictionary);
		
		mKeyboardListener = new GreekKeyboardActionListener();
			
	}
	
	public static void onFinishInputView(boolean finishingInput){

		iqlog.i(TAG ,"onFinishInputView()");
		if(service.getCurrentInputConnection() != null){
			// Finishing any composing region in the editor commits half-typed text. This method
			// expects onCreateCandidatesView to have set mCandidateView.
			service.getCurrentInputConnection().finishComposingText();
		}
		// Empties the shared composing buffer so the next input view starts with no half-typed
		// word.
		getComposing().setLength(0);
		mCandidateView.clearCandidateView();
		
	}
	
	public static void onConfigurationChanged(Configuration conf) {
		iqlog.i(TAG, "onConfigurationChanged()");

		
		// Commits any composing text first, so the half-typed word reaches the editor before the
		// layout changes.
		if (getComposing().length() > 0){
			commitTyped( service.getCurrentInputConnection());
		}
	}
	
 	/**
 	 * Stores both views and wires the key listener; the service shows the container, not the bare
 	 * view. Mode 1 with no editor options is the starting layout until onStartInputView picks one
 	 * from the editor's input type.
 	 */
 	public static View onCreateInputView(KeyboardViewContainerFramework KBV_Cntnr, KeyboardViewFramework KBV) { 
 		iqlog.i(TAG ,"onCreateInputView()");
 		mInputViewContainer = KBV_Cntnr;
 		mInputView = KBV;
 		
		mKeyboardSwitcher.setInputView(mInputView);
		mKeyboardSwitcher.clearKeyboards();
		
 		mInputView.setOnKeyboardActionListener(mKeyboardListener);
		mKeyboardSwitcher.setKeyboardMode(1,  0);
		
		mInputViewContainer.setVisibility(View.VISIBLE);
				
		return mInputViewContainer;
	} 
	
	/**
	 * Must run before onStartInputView and onFinishInputView, which use the stored candidate view
	 * without null checks. init_before_switch also calls it to rebuild the candidate area when
	 * switching to this keyboard.
	 */
	public  static View onCreateCandidatesView(CandidateViewContainerFramework VCntnr,CandidateViewFramework V){
		iqlog.i(TAG ,"onCreateCandidatesView()");
		mCandidateViewContainer = VCntnr;
		mCandidateView = V;

		mKeyboardSwitcher.clearKeyboards();
		
		
		mCandidateViewContainer.initViews();
		service.setCandidatesViewShown(true);		
		
		
		mGreekCandidate.initial();
		return mCandidateViewContainer;
		
	}
	
	/**
	 * Reattaches the user dictionary on every input start because the Suggest object is shared
	 * through IMECommonOperator. Prediction is initialised from the editor attributes only when
	 * the config flag is set.
	 */
	public static void onStartInput(EditorInfo attribute, boolean restarting) {
		iqlog.i(TAG ,"onStartInput()");
		getSuggest().setUserDictionary(mUserDictionary);
		if (CommonConfig.SUPPORT_HISENSE) { 
			//-- init predict feature --//
			IMECommonOperator.initPredicting(attribute);
			setPredictionOn(isPredicting());		
		}
		
	}
	
	/**
	 * Resets per-field state, then picks a keyboard mode from the editor's input type class and
	 * variation. The whole body is skipped until onCreateInputView has stored a view.
	 */
	public static void onStartInputView(EditorInfo attribute, boolean restarting){
		iqlog.i(TAG ,"onStartInputView()");
		service.setCandidatesView(mCandidateViewContainer);
		
		if(mInputView != null){
			if (getComposing().length() > 0) {
				getComposing().setLength(0);
				mCandidateView.clearCandidateView();
			}	
			
			if(KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1){
				m12KEY.MultiType_Clear();
			}
			
			// The view is fetched again from the container using the user settings, so the
			// switcher and listener are reattached to whichever view it returns.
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
			setPredicting(false); 			
			service.setCandidatesViewShown(true);
			if (null != mCandidateView) {
				mCandidateView.setSuggestions(null, false, false, false);
			}
			IMECommonOperator.setAutoCorrectOn(getSuggest() != null);
			
			// We always want mInputView to properly report the up events, so
			// even if the user disables proximity correction, make sure
			// it is always on in mInputView (but it won't indicate
			// alternative keys if the user doesn't want proximity correction)
			mInputView.setProximityCorrectionEnabled(true);
			if (getSuggest() != null) {
				getSuggest().setCorrectionMode(getCorrectionMode());
			} 
			
			// Prediction was switched on above and stays on only if the correction mode is
			// positive; password fields and plain TYPE_NULL fields turn it off again below.
			// Example: correction mode 0 leaves prediction off for every field.
			setPredictionOn(isPredictionOn() && (getCorrectionMode() > 0));
			
			
			service.setInputView(mInputViewContainer);
			
			// Only the class bits of inputType choose the case, and for text fields the variation
			// bits refine it. Short-message fields get mode 6 and URI fields mode 4. Other text
			// fields and the number, date, phone and unknown classes use mode 1, while TYPE_NULL
			// sets no mode.
			switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
			case InputType.TYPE_NULL:
				if ((attribute.inputType & InputType.TYPE_MASK_VARIATION) == 0) {
					setPredictionOn(false);
				}
				break;

			case InputType.TYPE_CLASS_TEXT: {
				
				mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
				((KeyboardFramwork) mInputView.getKeyboard()).setShiftIconState(0);
				
				int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
				if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
						variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
						variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
					setPredictionOn(false); 
					setPasswordField(true);
					mInputView.setShifted(false); 
				}
				if(variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE){ 
					mKeyboardSwitcher.setKeyboardMode(6, attribute.imeOptions);
					updateShiftKeyState(attribute);
				} 
				else if(variation == InputType.TYPE_TEXT_VARIATION_URI){
					mKeyboardSwitcher.setKeyboardMode(4, attribute.imeOptions);
					mInputView.setShifted(false); 
					updateShiftKeyState(attribute);
				}
				else if(variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS || variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS){
					mInputView.setShifted(false); 
					updateShiftKeyState(attribute);
				}
				else {
					updateShiftKeyState(attribute);
				}
					 
				// Completions are turned on only in fullscreen mode, even when the editor asks for
				// auto-complete.
				if (((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0)){
					setCompletionOn(service.isFullscreenMode());
				} 

				break;
			}

			case InputType.TYPE_CLASS_NUMBER:
			case InputType.TYPE_CLASS_DATETIME:
				mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
				// Number and date fields open on the symbol layout.
				mKeyboardSwitcher.toggleGreekSymbols();
				break;
			case InputType.TYPE_CLASS_PHONE:
				mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
				break;
			default: 
				mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
				updateShiftKeyState(attribute);
				break;
			} 
			
			// This runs after the mode is chosen, because only then is it known whether the 12-key
			// symbol keyboard is active. The MultiType table cleared earlier is reloaded with its
			// symbol set.
			if (KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1 && mKeyboardSwitcher.is12KeySymbolsKBD()){
				m12KEY.MultiType_Clear();
				m12KEY.MultiType_KeyDefine(m12KEY.mSymbols);
			}
			
		}
	}
	
	public static void onFinishInput(){
		
	}
	
	public static void hideWindow(){
	}

	/**
	 * Acts when the cursor leaves the end of the composing text while predicting. Example:
	 * composing ends at 5 and the user taps at 2, so newSelStart 2 differs from candidatesEnd 5.
	 * Outside 12-key auto-send mode, the composing text is then dropped and the editor's composing
	 * region finished.
	 */
	public static void onUpdateSelection(int oldSelStart, int oldSelEnd,
			int newSelStart, int newSelEnd,
			int candidatesStart, int candidatesEnd){
		iqlog.i(TAG ,"onUpdateSelection()");
		
		if (getComposing().length() > 0 && isPredicting()
				&& (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
			if (KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1 && isAutoSendSymbol_12KEY()) {
				setJustAccepted(false);
			}
			else {
				getComposing().setLength(0);
				setPredicting(false);
				updateSuggestions();
				TextEntryState.reset();
				
				InputConnection ic = service.getCurrentInputConnection();
				if (null != ic) {
					ic.finishComposingText();
				}
			}
		} else if (!isPredicting() && TextEntryState.getState() == 3) {
			TextEntryState.reset();
		}
	}

	public static void onComputeInsets(InputMethodService.Insets outInsets){
		iqlog.i(TAG, "onComputeInsets");
        // Outside fullscreen, the content inset is set to the visible top, so the application's
        // content area ends where the visible input area begins.
        if (!service.isFullscreenMode()) { 
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
	}


	
	 /**
	  * Returns true when the key is consumed here and false to let the service pass it on; every
	  * break out of the switch reaches the false return. Keys without a named case are translated
	  * by keyTransfer_12KEY or keyTransfer_QWERTY and, when translated, sent to the keyboard
	  * listener.
	  */
	 public static boolean onKeyDown(int keyCode, KeyEvent event){
	
		iqlog.i(TAG ,"onKeyDown keyCode= "+keyCode);
		
		// Long-press detection runs only on the 12-key layout, and only the star key sets
		// mHKLongPress. It stays set until the star key's key up resets it.
		if (KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1 && isHKLongPress() && keyCode == KeyEvent.KEYCODE_STAR) { 
			mHKLongPress = true; 
		}
		
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				iqlog.i(TAG ,"IQQI:onKeyDown(KeyEvent.KEYCODE_BACK) "+keyCode);
				// Only the first back press is handled. If the view does not use it, candidate
				// focus is dropped and the method still returns false, so the system acts on the
				// key.
				if (event.getRepeatCount() == 0 && mInputView != null) {
					if (mInputView.handleBack()) {
						return true;
					}
					setKeyDpadMotion(false);
				}
				break;
			}

			// Alt alone is consumed; keyTransfer_QWERTY reads the alt state from the later
			// character event's meta state.
			case KeyEvent.KEYCODE_ALT_LEFT     	:
			case KeyEvent.KEYCODE_ALT_RIGHT  : {							
				iqlog.i(TAG ,"IQQI:onKeyDown(KeyEvent.KEYCODE_ALT) "+keyCode);
				return true;								
			}						

			case KeyEvent.KEYCODE_SHIFT_LEFT	:
			case KeyEvent.KEYCODE_SHIFT_RIGHT	: {
				iqlog.i(TAG ,"IQQI:onKeyDown(KeyEvent.KEYCODE_SHIFT) "+keyCode);
				mShiftKeyPressed = true;
				// Clearing mHaveTrans lets shift key-up tell whether any character was translated
				// while shift was held.
				mHaveTrans = false;
				
				return true; 										
			}
			
			case KeyEvent.KEYCODE_DPAD_RIGHT:{ 
				// With the on-screen view shown, right moves either the candidate focus or the
				// keyboard key focus. Example: with 3 candidates and index 2, the index stays at
				// 2. Without the view, right is consumed only while the candidate row has focus or
				// text is composing.
				if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){
					//main:keyboard  candi:select candidate
					if (getKeyDpadMotion()) {
						if (mKeyDpadIndex < mCandidateView.getContentSize() - 1)
							mKeyDpadIndex++;
						iqlog.i(TAG, "mKeyDpadIndex= "+mKeyDpadIndex);
						mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
					}
					else {
						mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_RIGHT);						
					}
					return true;							
				}				
				else {
					//main:candi//select candidate
					if (getKeyDpadMotion()) {
						if (mKeyDpadIndex < mCandidateView.getContentSize() - 1)
							mKeyDpadIndex++; 
						mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
						
						return true;
					}
					else {
						if (getComposing().length() == 0) {
							break;
						}						
					}				
				}
				return true;
			} 
			
			case KeyEvent.KEYCODE_DPAD_LEFT: { 
				// Mirrors the right key, keeping the index at 0 or above.
				if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){	
					//main:keyboard  candi:select candidate
					if (getKeyDpadMotion()) {
						if (mKeyDpadIndex > 0 )
							mKeyDpadIndex--;
						iqlog.i(TAG, "mKeyDpadIndex= "+mKeyDpadIndex);
						mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
					}
					else {
						mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_LEFT);						
					}					
					return true;							
				}
				else {
					//main:candi//select candidate
					if (getKeyDpadMotion()) {
						if (mKeyDpadIndex > 0 )
							mKeyDpadIndex--;
						iqlog.i(TAG, "mKeyDpadIndex= "+mKeyDpadIndex);
						mCandidateView.keyDpadMotion(0, mKeyDpadIndex);						
						return true;
					}
					else {
						if (getComposing().length() == 0) {
							break;
						}
					}
				}
				return true;		
			}
			
			case KeyEvent.KEYCODE_DPAD_UP  :{
				// Up from the keyboard focuses the first candidate when setPressedCode returns 0
				// and candidates exist, clearing the keyboard key focus. If the candidate row
				// already has focus, up first drops it, and with nothing composing it clears the
				// row and stops there.
				if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){	
					//main:keyboard  candi:move the focus from the keyboard up to the candidates
					
					if (getKeyDpadMotion()) {
						iqlog.i(TAG, "KEYCODE_DPAD_UP - getKeyDpadMotion()");
						setKeyDpadMotion(false);
						if (getComposing().length() == 0) {
							mCandidateView.clear();
							mCandidateViewContainer.requestLayout();
							return true;
						}
					}
					int pc = mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_UP);
					
					if (pc == 0 && mCandidateView.getContentSize() > 0) {
						mInputView.cleanPressedKeyState();						
						mKeyDpadIndex = 0;
						setKeyDpadMotion(true);
						mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
					}
					return true;
				}
				else {
					if (getComposing().length() == 0) {
						break;
					}
				}
				return true;	
			}
			
			case KeyEvent.KEYCODE_DPAD_DOWN: {
				// Down always hands focus back to the keyboard view; the candidate row is emptied
				// only when nothing is composing.
				if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){	
					//main:keyboard  candi:move the focus from the candidates down to the keyboard
					if (getKeyDpadMotion()) {
						setKeyDpadMotion(false);
						if (getComposing().length() == 0) {
							mCandidateView.clear();
							mCandidateViewContainer.requestLayout();
						}
					}
					mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_DOWN);
					return true;
				}
				else{
					if (getComposing().length() == 0) {
						break;
					}
				}
				return true;
			}
			
			case KeyEvent.KEYCODE_DPAD_CENTER 	:
			case KeyEvent.KEYCODE_ENTER       	: { 				
					iqlog.i(TAG ,"IQQI:onKeyDown(KeyEvent.CENTER or ENTER) "+keyCode);
					// Key-down commits only when text is composing and neither a candidate nor a
					// keyboard key has d-pad focus. With nothing composing and no focus, it
					// returns false so the editor gets the key. In the focused cases the key is
					// consumed here and acted on in onKeyUp.
					if (getComposing().length() > 0 && (!getKeyDpadMotion()) && mInputView.getPressedCode() == 0 ) {
						IMECommonOperator.sendCompoTextAndClearAll();
						return true;
					}
					else if(getComposing().length() == 0 && (!getKeyDpadMotion()) && mInputView.getPressedCode() == 0){
						break;						
					}
					return true;
			}
			
			case KeyEvent.KEYCODE_DEL			: {
				iqlog.i(TAG ,"IQQI:onKeyDown(KeyEvent.KEYCODE_DEL) "+keyCode);
				// With nothing composing, the delete goes straight to the editor; otherwise -5 is
				// sent to the listener so it edits the composing text.
				if(getComposing().length() == 0){
					service.sendDownUpKeyEvents(keyCode);
				} 
				else{
					int[] code = new int[1];
					mKeyboardListener.onKey(-5, code);
				}
				return true;
			}
			
			case KeyEvent.KEYCODE_CTRL_LEFT     : 	
			case KeyEvent.KEYCODE_CTRL_RIGHT 	: { 			
				iqlog.i(TAG ,"IQQI:onKeyDown(KeyEvent.KEYCODE_CTRL) "+keyCode);
				mCtrlKeyPressed = true;
				return true; 
			}				
					
			case KeyEvent.KEYCODE_SPACE 		:{
				
				// Ctrl or shift with space commits the composing text, clears both flags and asks
				// the service to switch onward using this IME's id. Plain space goes to the editor
				// only when nothing is composing; otherwise onKeyUp sends it to the listener.
				if (mCtrlKeyPressed || mShiftKeyPressed) {
					mShiftKeyPressed = false;
					mCtrlKeyPressed = false;
					IMECommonOperator.sendCompoTextAndClearAll();
					service.switchInputMethod("IQ://circularswitch/" + getIMEID());
					return true;
				}
				else{
					if (getComposing().length() <= 0) {
						service.sendDownUpKeyEvents(keyCode);
					}
					return true;						
				} 
			}
			
			case KeyEvent.KEYCODE_CAPS_LOCK   	: {							
				// Caps lock only refreshes the shared caps state, then returns false so the system
				// still receives it.
				updateCapsLockState();
				break;
			}
			
			case KeyEvent.KEYCODE_SLASH: {
				// No break follows, so slash continues into the default translation path.
				iqlog.i(TAG ,"IQQI:onKeyDown(KeyEvent.KEYCODE_SLASH) "+keyCode);
				
			}
			default: {
				
				// Shift plus a digit from 1 to 9 picks a candidate while the candidate area is
				// shown. keyCode - 7 gives the position because KEYCODE_1 is 8, so KEYCODE_1 picks
				// 1 and KEYCODE_9 (16) picks 9. With no candidates, the digit drops through to
				// normal translation.
				if (mShiftKeyPressed && mCandidateViewContainer.isShown())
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
					{
						if (mCandidateView.getContentSize() > 0 ){
							if(mCandidateView.takeCandiFromIndex(keyCode-7)){
								setCandidateFocusOnFirst();
							}
							mShiftWithNumSendCandidateDone = true;
							return true;
						}
						break;				
					}
					default: break;
				} 
				
				updateCapsLockState();
				
				//a character key was typed, so clear the key focused by the d-pad
				mInputView.cleanPressedKeyState();
				
				int letter;
				if (KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1)
					letter = keyTransfer_12KEY(keyCode);
				else
					letter = keyTransfer_QWERTY(keyCode, event);
				
				// Caps lock without shift upper-cases the translated code with
				// Character.toUpperCase, except for 962, which is left as is.
				if ((event.getMetaState() & KeyEvent.META_CAPS_LOCK_ON) > 0 && !event.isShiftPressed() && letter != 962) // all caps with out Shift
					letter = Character.toUpperCase(letter);
				
				// A translated key shows the candidate area and is sent to the listener; focus
				// then moves to the first candidate if the area is visible. On the 12-key layout,
				// star translates to 17, which key-down drops unless the hold has become long
				// enough to send -123; a short press is handled in onKeyUp.
				if (mHaveTrans){
					service.setCandidatesViewShown(true);
					if (letter == 17 ) { //KEYCODE_HK
						if (mHKLongPress) { 
							letter = -123;
						}
						else {							
							return true; 
						}
					}
					int[] code = new int[1];
					mKeyboardListener.onKey(letter,code);
					if (mCandidateViewContainer.isShown()) {
						setCandidateFocusOnFirst();
					}
					return true;
				}
				else if(letter == 0){
					return true;			
				} 	
				break; 
			}
		 
		} 
		
		iqlog.i(TAG ,"IQQI:onKeyDown return: false");
		return false;
	}
	
	
	/**
	 * Every key-up restarts long-press timing. Enter and centre act on whatever has d-pad focus,
	 * while star, shift and space complete the actions their key-down left for the key-up.
	 */
	public static boolean onKeyUp(int keyCode, KeyEvent event){
		iqlog.i(TAG ,"onKeyUp keyCode= "+keyCode);
		
		clearHKLongPressBegin();

		switch (keyCode){
			case KeyEvent.KEYCODE_DPAD_CENTER	: 
			case KeyEvent.KEYCODE_ENTER			: {
				
				iqlog.i(TAG ,"onKeyUp(KeyEvent.KEYCODE_CENTER or ENTER) " + keyCode);
				if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){
					if (getKeyDpadMotion()){ 
						// -- If main view is CANDIDATE VIEW , send the focused candidate when press SELECT or ENTER -- //
						autoSendFirstCandidate();						
					}
					else { 

						// -- If main view is KEYBOARD VIEW , call onKey() for the focused key when release key -- //
						int pdCode = mInputView.getPressedCode(); 
						iqlog.i(TAG, "pressedCode= "+pdCode);						 
						
						// A non-zero pressed code means a keyboard key has d-pad focus; with 0
						// nothing is focused, so the method returns false and the editor gets the
						// enter.
						if (pdCode != 0){
							// on the symbol keyboard, character keys are sent as their label text
							if (BaseKeyboardSwitcher.isSymbolKeyboard() && pdCode > 0 && pdCode != KEYCODE_SPACE &&
							    pdCode != KEYCODE_ENTER){
									String keyLabel = mInputView.getPressedKeyLabel();
									mKeyboardListener.onText(keyLabel);									
									return true;	
							}
						
							// Code -110 is also sent as its label text rather than as a code.
							if(pdCode == -110){
								String keyLabel = mInputView.getPressedKeyLabel();
								mKeyboardListener.onText(keyLabel);
								
								return true;				
							} 
							
							// For these four codes the highlight is cleared before onKey and
							// restored afterwards, so d-pad focus stays on the same key after it
							// acts.
							if(pdCode == -1 || pdCode == -2 || pdCode == -111 || pdCode == -555){
								mInputView.cleanPressedKeyState();
							}
							
							int[] code = new int[1];
							if (pdCode != 0 ) {
								// For -1003, a right-shift down and up is sent to the editor
								// before the listener handles the code.
								if (pdCode == -1003) 
									service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SHIFT_RIGHT);
								mKeyboardListener.onKey(pdCode, code);								
							}
							
							if(pdCode == -1 || pdCode == -2 || pdCode == -111 || pdCode == -555){
								mInputView.setPressedKey(pdCode);
							}
							
							return true;							
						}
						else{
							iqlog.i(TAG, "IQQI:onKeyUp return: false");
							return false;
						}
							
					} 
				}
				else {

					// -- If main view is CANDIDATE VIEW , send the focused candidate when press SELECT or ENTER -- //
					if (getComposing().length() != 0){
						// Without the on-screen view, enter is consumed whenever text is
						// composing, and it sends the focused candidate only when the candidate
						// row has focus.
						if (getKeyDpadMotion()){
							autoSendFirstCandidate();
						}
						return true;
					}else{
						iqlog.i(TAG ,"IQQI:onKeyUp return: false");
						return false;
					}
				} 
				return true;
			}
			
			case KeyEvent.KEYCODE_ALT_LEFT     	:
			case KeyEvent.KEYCODE_ALT_RIGHT    :{
				iqlog.i(TAG ,"IQQI:onKeyUp(KeyEvent.KEYCODE_ALT) "+keyCode);
				return true;
			}
		
			case KeyEvent.KEYCODE_STAR: {
				// A short star press acts here by sending -1, unless the 12-key symbol keyboard is
				// up. After a long press, key-down already sent -123, so only the flag is cleared.
				if (!mHKLongPress && !mKeyboardSwitcher.is12KeySymbolsKBD()) {
					int[] code = new int[1];
					mKeyboardListener.onKey(-1, code);
				}
				mHKLongPress = false; 
				return true;
			}

			case KeyEvent.KEYCODE_CTRL_LEFT     : 	
			case KeyEvent.KEYCODE_CTRL_RIGHT 	: { 			
				iqlog.i(TAG ,"IQQI:onKeyUp(KeyEvent.KEYCODE_CTRL) "+keyCode);
				mCtrlKeyPressed = false;
				return true;
			}
			
			case KeyEvent.KEYCODE_SHIFT_LEFT	:
			case KeyEvent.KEYCODE_SHIFT_RIGHT	: {
				// A shift tap that neither picked a candidate nor typed a translated character
				// pages the candidate list when it has entries; in every case the held state is
				// cleared.
				if(mShiftWithNumSendCandidateDone || mHaveTrans){
					mShiftWithNumSendCandidateDone = false;
					mShiftKeyPressed = false;
					return true;
				}
				else {
					if (mCandidateView.getContentSize() > 0){
						// left shift pages back, right shift pages forward
						if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT)
							mCandidateView.toPrePage();
						else
							mCandidateView.toNextPage();
						mShiftKeyPressed = false;
						return true;
					}
					else {
						iqlog.i(TAG ,"IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) "+keyCode);
						mShiftKeyPressed = false;
						return true;		
					}
				}
			}
					
			case KeyEvent.KEYCODE_SPACE 		:{ 
				// If there is text in the composing, we put a space.
				if (getComposing().length() > 0) {
					
					int[] code = new int[1];
					mKeyboardListener.onKey(KEYCODE_SPACE, code);
				}
				return true;
			}
			
		}
		iqlog.i(TAG ,"IQQI:onKeyUp return: false");
		return false;
	}
	
	/**
	 * Sends the candidate at mKeyDpadIndex, which need not be the first. If sending leaves the
	 * list empty, candidate focus mode is turned off.
	 */
	private static void autoSendFirstCandidate() {
		iqlog.i(TAG, "autoSendFirstCandidate");
		// -- Send the focused candidate (action 1), then focus the first candidate again (action 0) -- //
		mCandidateView.keyDpadMotion(1, mKeyDpadIndex);
		mKeyDpadIndex = 0;
		if (mCandidateView.getContentSize() == 0) {
			setKeyDpadMotion(false);
		}
		else if (mCandidateView.getContentSize() > 0) {
			mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
		}
		else {
			setKeyDpadMotion(false);
		}	
	}
	
	/**
	 * Called after a candidate pick or a translated key so the d-pad starts at index 0; an empty
	 * list turns candidate focus off instead.
	 */
	private static void setCandidateFocusOnFirst() {
		iqlog.i(TAG, "setCandidateFocusOnFirst");
		if (mCandidateView.getContentSize() > 0) {
			mKeyDpadIndex = 0;
			setKeyDpadMotion(true);
			mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
		}
		else {
			setKeyDpadMotion(false);
		}
	}
	
	/**
	 * Maps digits, star and pound by position: the key's index in oriCode selects the entry at the
	 * same index in the letter table or, on the 12-key symbol keyboard, in the symbol table.
	 * Example: KEYCODE_2 is index 1, giving 97, or 50 on the symbol keyboard. Any other key is
	 * returned unchanged with mHaveTrans false.
	 */
	private static int keyTransfer_12KEY(int keyCode) {
		iqlog.i(TAG ,"keyTransfer_12KEY");
		
		int [] oriCode=        {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6,
								KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_STAR, KeyEvent.KEYCODE_POUND};

		int [] _12KeyCode=      {-120, 97, 100, 103, 106, 109,
								 112, 116, 119, -121, 17, -122};

		int [] _12KeyCode_Symbols={ 49, 50, 51, 52, 53, 54, 55,
									56, 57, 48, 38, -121};
	
		mHaveTrans = false;
	
		for (int i=0; i<oriCode.length; i++){
			if(keyCode == oriCode[i]){
				if (mKeyboardSwitcher.is12KeySymbolsKBD())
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
	 * Finds the key's position in oriCode and returns the entry at that position from one of three
	 * 48-entry tables. Shift without alt uses the shift table, alt without shift uses the alt
	 * table, and every other case, including both held, uses the plain table. The tables are
	 * rebuilt on each call, and entries not assigned stay 0. Keys not in oriCode come back
	 * unchanged with mHaveTrans false.
	 */
	private static int keyTransfer_QWERTY(int keyCode, KeyEvent event) {
		iqlog.i(TAG ,"keyTransfer()");
		
		int sc = event.getScanCode();

		// the backslash key code is split by scan code into two pseudo key codes
		if(keyCode==KeyEvent.KEYCODE_BACKSLASH){

			// Scan code 43, or any code other than 86, gives 7343; only 86 gives 7386. Both pseudo
			// codes appear in oriCode at positions 43 and 44.
			if(sc==43){
				keyCode=7343;}
			else if(sc==86){
				keyCode=7386;}
			else
				keyCode=7343;
		}
		
		int [] oriCode=        {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6,
								KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0,
								KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_D, KeyEvent.KEYCODE_E,
								KeyEvent.KEYCODE_F, KeyEvent.KEYCODE_G, KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_J,
								KeyEvent.KEYCODE_K, KeyEvent.KEYCODE_L, KeyEvent.KEYCODE_M, KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_O,
								KeyEvent.KEYCODE_P, KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_R, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_T,
								KeyEvent.KEYCODE_U, KeyEvent.KEYCODE_V, KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_Y,
								KeyEvent.KEYCODE_Z, KeyEvent.KEYCODE_COMMA, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_SEMICOLON,
								KeyEvent.KEYCODE_SLASH, KeyEvent.KEYCODE_GRAVE, KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_EQUALS,
		                        7343, 7386, KeyEvent.KEYCODE_LEFT_BRACKET, KeyEvent.KEYCODE_RIGHT_BRACKET, KeyEvent.KEYCODE_APOSTROPHE};

		// Indexed like oriCode: 0-9 digits, 10-35 letters A to Z, 36-42 punctuation, 43-44 the two
		// backslash codes, 45-47 brackets and apostrophe.
		int []  GreekCode = new int [48];

		GreekCode[0] =49;
		GreekCode[1] =50;
		GreekCode[2] =51;
		GreekCode[3] =52;
		GreekCode[4] =53;
		GreekCode[5] =54;
		GreekCode[6] =55;
		GreekCode[7] =56;
		GreekCode[8] =57;
		GreekCode[9] =48;
		GreekCode[10]=945;   //a
		GreekCode[11]=946;   //b
		GreekCode[12]=968;   //c
		GreekCode[13]=948;   //d
		GreekCode[14]=949;   //e
		GreekCode[15]=966;   //f
		GreekCode[16]=947;   //g
		GreekCode[17]=951;   //h
		GreekCode[18]=953;   //i
		GreekCode[19]=958;   //j
		GreekCode[20]=954;   //k
		GreekCode[21]=955;   //l
		GreekCode[22]=956;   //m
		GreekCode[23]=957;   //n
		GreekCode[24]=959;   //o
		GreekCode[25]=960;   //p
		GreekCode[26]=59;    //q
		GreekCode[27]=961;   //r
		GreekCode[28]=963;   //s
		GreekCode[29]=964;   //t
		GreekCode[30]=952;   //u
		GreekCode[31]=969;   //v
		GreekCode[32]=962;   //w
		GreekCode[33]=967;   //x
		GreekCode[34]=965;   //y
		GreekCode[35]=950;   //z
		GreekCode[36]=44;    //,
		GreekCode[37]=46;    //.
		GreekCode[38]=900;   //; (tonos)
		GreekCode[39]=47;    ///
		GreekCode[40]=96;    //`
		GreekCode[41]=45;    //-
		GreekCode[42]=61;    //=
		GreekCode[43]=92;    //backslash
		GreekCode[45]=91;    //[
		GreekCode[46]=93;    //]
		GreekCode[47]=39;    //'
		int []  GreekShiftCode = new int [48];

		GreekShiftCode[0] =33;
		GreekShiftCode[1] =64;
		GreekShiftCode[2] =35;
		GreekShiftCode[3] =36;
		GreekShiftCode[4] =37;
		GreekShiftCode[5] =94;
		GreekShiftCode[6] =38;
		GreekShiftCode[7] =42;
		GreekShiftCode[8] =40;
		GreekShiftCode[9] =41;
		GreekShiftCode[10]=913;   //a
		GreekShiftCode[11]=914;   //b
		GreekShiftCode[12]=936;   //c
		GreekShiftCode[13]=916;   //d
		GreekShiftCode[14]=917;   //e
		GreekShiftCode[15]=934;   //f
		GreekShiftCode[16]=915;   //g
		GreekShiftCode[17]=919;   //h
		GreekShiftCode[18]=921;   //i
		GreekShiftCode[19]=926;   //j
		GreekShiftCode[20]=922;   //k
		GreekShiftCode[21]=923;   //l
		GreekShiftCode[22]=924;   //m
		GreekShiftCode[23]=925;   //n
		GreekShiftCode[24]=927;   //o
		GreekShiftCode[25]=928;   //p
		GreekShiftCode[26]=58;    //q
		GreekShiftCode[27]=929;   //r
		GreekShiftCode[28]=931;   //s
		GreekShiftCode[29]=932;   //t
		GreekShiftCode[30]=920;   //u
		GreekShiftCode[31]=937;   //v
		GreekShiftCode[32]=901;   //w
		GreekShiftCode[33]=935;   //x
		GreekShiftCode[34]=933;   //y
		GreekShiftCode[35]=918;   //z
		GreekShiftCode[36]=60;    //,
		GreekShiftCode[37]=62;    //.
		GreekShiftCode[38]=168;   //;
		GreekShiftCode[39]=63;    ///
		GreekShiftCode[40]=126;    //`
		GreekShiftCode[41]=95;    //-
		GreekShiftCode[42]=43;    //=
		GreekShiftCode[43]=124;    //backslash
		GreekShiftCode[45]=123;    //[
		GreekShiftCode[46]=125;    //]
		GreekShiftCode[47]=34;    //'

		// Most alt entries stay 0, and keys with a 0 entry are consumed without typing.
		int []  GreekAltCode = new int [48];
		GreekAltCode[1] =178;
		GreekAltCode[2] =179;
		GreekAltCode[3] =163;
		GreekAltCode[4] =167;
		GreekAltCode[5] =182;
		GreekAltCode[7] =164;
		GreekAltCode[8] =166;
		GreekAltCode[9] =176;
		GreekAltCode[12]=169;
		GreekAltCode[14]=8364;
		GreekAltCode[27]=174;
		GreekAltCode[34]=165;
		GreekAltCode[38]=901;
		GreekAltCode[41]=177;
		GreekAltCode[42]=189;
		GreekAltCode[43]=172;
		GreekAltCode[45]=171;    //[
		GreekAltCode[46]=187;    //]
		
	
		mHaveTrans = false;

		for (int i=0; i<oriCode.length; i++){
			if(keyCode == oriCode[i])
			{
				// BEGIN: Shift code check
				if (event.isShiftPressed()&& !event.isAltPressed())
				{
					keyCode = GreekShiftCode[i];

					// caps lock with shift gives the lower case letter
					if ((event.getMetaState() & KeyEvent.META_CAPS_LOCK_ON) > 0)
						if(keyCode!=168 && keyCode!= 901){
						// With caps lock on, shift entries above 128 are replaced by the
						// plain-table entry at the same index, while entries at or below 128 and
						// the values 168 and 901 keep the shifted value. Example: caps lock plus
						// shift on A gives GreekCode[10] instead of GreekShiftCode[10].
						if (keyCode<=128){
							keyCode = GreekShiftCode[i];
						}
						else
							keyCode = GreekCode[i];
					}

					// A zero entry means the key has no character in this table. It is returned
					// with mHaveTrans still false, and onKeyDown then consumes the key (letter == 0
					// returns true).
					if(keyCode==0)
						return keyCode;
				} 
				else if(!event.isShiftPressed()&&event.isAltPressed()){
					keyCode = GreekAltCode[i];
					
					if(keyCode==0)
						return keyCode;
					}
				else
				{
					keyCode = GreekCode[i];
				}

				// Set only after a table hit; the early returns above leave it false.
				mHaveTrans = true; 
				break;
			}
		}

		return keyCode;
	}
	
	
	/******* 將使用在change keyboard : start *********/

	public static void init_before_switch(CandidateViewContainerFramework VCntnr,CandidateViewFramework V){
		// Runs when switching to this keyboard. It commits composing text and toggles the
		// switcher, rebuilds the candidate view from the given containers, then calls the
		// service's input start callbacks again with restarting true, so the keyboard is set up
		// for the current editor.
		iqlog.i(TAG ,"init_before_switch()");
		/********** Call from IME Common : Switch IME function : start **********/
		//switch keyboard: Change user define keyboard into corresponduing language best keyboard
		changeGreekKeyboardMode();
		
		service.setCandidatesView(onCreateCandidatesView(VCntnr,V));
		
		service.onStartInput(null, true);		
		service.onStartInputView(service.getCurrentInputEditorInfo(), true);
		
		/********** Call from IME Common : Switch IME function : end **********/
		
	}
	
	
	/******** 將使用在change keyboard : end ***********/

	/******** 將使用在candidate : start ***************/
	
	public static void pickSuggestionManually(int index, CharSequence suggestion) {
		// An index inside the editor's completion list commits that completion. Any other pick
		// commits the suggestion text, records it in TextEntryState against the composing text,
		// and adds a space when AUTO_SPACE is set.
		iqlog.i(TAG ,"pickSuggestionManually()");
		
		if (isCompletionOn() && mCompletions != null && index >= 0
				&& index < mCompletions.length) {
			CompletionInfo ci = mCompletions[index];
			InputConnection ic = service.getCurrentInputConnection();
			if(ic!=null){
			ic.commitCompletion(ci);
			}
			IMECommonOperator.setCommittedLength(suggestion.length());
			if (mCandidateView != null) {
				mCandidateView.clear();
			}
			updateShiftKeyState(service.getCurrentInputEditorInfo());
		} else {
			pickSuggestion(suggestion);
			TextEntryState.acceptedSuggestion(getComposing().toString(), suggestion);
			if(CommonConfig.AUTO_SPACE){
				sendSpace();
			}
			TextEntryState.typedCharacter((char) KEYCODE_SPACE, true);
		}
	}


	/**
	 * Each non-overlapping pair of spaces is removed before committing, so "a  b" is committed as
	 * "ab", and the recorded committed length is that of the shortened text. Without an input
	 * connection nothing is committed, and the original length is recorded.
	 */
	public static void pickSuggestion(CharSequence suggestion) {
		iqlog.i(TAG ,"pickSuggestion()");
		
		InputConnection ic = service.getCurrentInputConnection();
		if(ic!=null){
			suggestion = suggestion.toString().replace("  ", "");
			ic.commitText(suggestion, 1);
		}
		IMECommonOperator.setCommittedLength(suggestion.length());
		
		
		
		updateShiftKeyState(service.getCurrentInputEditorInfo()); 
		setPredicting(false);
	}
	
	private static void sendSpace() { 
		iqlog.i(TAG, "sendSpace()");
		service.sendKeyChar(' ');
		updateShiftKeyState(service.getCurrentInputEditorInfo()); 
	}
	
	public static void updateShiftKeyState(EditorInfo attr) {
		iqlog.i(TAG ,"updateShiftKeyState()");
		
		IMECommonOperator.updateShiftKeyState(attr);

	}
	
	public static boolean preferCapitalization() {
		iqlog.i(TAG ,"preferCapitalization()");
		return getWord().isCapitalized();
	}	
	/******** 將使用在candidate : end ***************/
	

	
	/************* 可能會使用在keyboard : start *****************/
	public static void commitTyped(InputConnection inputConnection) {
		iqlog.i(TAG ,"commitTyped()");
		
		IMECommonOperator.commitTyped(inputConnection);
	}

	public static void updateSuggestions() {
		iqlog.i(TAG ,"updateSuggestions()");
		
		IMECommonOperator.updateSuggestions();
	}
	
	
	public static boolean isPredictionOn(){
		iqlog.i(TAG ,"isPredictionOn()");
		return IMECommonOperator.isPredictionOn();
	} 	
 
	
	/**
	 * Commits any composing text before the switcher toggles the layout; the toggle is skipped
	 * while the switcher has not been built by onCreate.
	 */
	private static void changeGreekKeyboardMode() {
		iqlog.i(TAG ,"changeGreekKeyboardMode()");
		IMECommonOperator.sendCompoTextAndClearAll();
	    if(mKeyboardSwitcher != null) {  
			mKeyboardSwitcher.toggleGreekIME(); 
		}  		
	}
	
	
	public static boolean isAutoCapsOnFirstLetter(){
		iqlog.i(TAG ,"isAutoCapsOnFirstLetter()");
		return CommonConfig.AUTO_CAPS_ON_FIRST_LETTER;
	}

	
	public static MultiType get12KEY(){
		return m12KEY;
	}

	/**
	 * @param predictionOn the mPredictionOn to set
	 */
	public static void setPredictionOn(boolean predictionOn) {
		IMECommonOperator.setPredictionOn(predictionOn);
	}

	/**
	 * @return the mPredicting
	 */
	public static boolean isPredicting() {
		return IMECommonOperator.isPredicting();
	}

	/**
	 * @param predicting the mPredicting to set
	 */
	public static void setPredicting(boolean predicting) {
		IMECommonOperator.setPredicting(predicting);
	}

	/**
	 * @return the mJustRevertedSeparator
	 */
	public static CharSequence getJustRevertedSeparator() {
		return IMECommonOperator.getJustRevertedSeparator();
	}

	/**
	 * @param justRevertedSeparator the mJustRevertedSeparator to set
	 */
	public static void setJustRevertedSeparator(CharSequence justRevertedSeparator) {
		IMECommonOperator.setJustRevertedSeparator(justRevertedSeparator);
	}

	/**
	 * @param completionOn the mCompletionOn to set
	 */
	public static void setCompletionOn(boolean completionOn) {
		IMECommonOperator.setCompletionOn(completionOn);
	}

	/**
	 * @return the mCompletionOn
	 */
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


	public static boolean isSelectedGreekCandi() {
		return mSelectedGreekCandi;
	}
	
	public static void setSelectedGreekCandi(boolean SelectedGreekCandi) {
		mSelectedGreekCandi = SelectedGreekCandi;
	}

	/**
	 * Shared buffer owned by IMECommonOperator; code here empties it with setLength(0) rather than
	 * replacing it.
	 */
	public static StringBuilder getComposing(){
		return IMECommonOperator.getComposing();
	}
	public static void setComposing(StringBuilder composing){
		IMECommonOperator.setComposing(composing);
		
	}
	public static WordComposer getWord(){
		return IMECommonOperator.getWord();
	}
 
	/**
	 * Whether d-pad focus is on the candidate row rather than the keyboard; kept in
	 * IMECommonOperator so other code shares it.
	 */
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

	public static GreekDictionary getUserDictionary() {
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
	public static void setJustAccepted(boolean mJustAccepted) {
		IMECommonOperator.setJustAccepted(mJustAccepted);
	}
	
	public static int getCorrectionMode() {
		return IMECommonOperator.getCorrectionMode();
	}


	public static Handler handle() {
		return h;
	}
	
	public static boolean isPasswordField() {
		return IMECommonOperator.isPasswordField();
	}

	public static void setPasswordField(boolean passwordField) {
		IMECommonOperator.setPasswordField(passwordField);
	}

	/**
	 * Gives /UserDB/Greek.
	 */
	public static String getDBPath(){
		return "/UserDB/" + getIMEID();
	}
	
	public static void MotionEvent_ACTION_UP(CharSequence selectedString, int selectedIndex, boolean scrolled,
			boolean showingCompletions, List<CharSequence> suggestions) {
		mGreekCandidate.MotionEvent_ACTION_UP(selectedString, selectedIndex, scrolled, showingCompletions, suggestions);
	}
	
	public static int deleteLearnedWord(CharSequence selectedString, int selectedIndex) {
		return mGreekCandidate.deleteLearnedWord(selectedString, selectedIndex);
	}

	/**
	 * The first call after a reset starts timing and returns false; later calls return true once
	 * more than 0.5 s have passed. Example: a call 600 ms after the start gives 0.6 > 0.5, so
	 * true. onKeyDown calls it on every 12-key key-down before checking for star, so any key-down
	 * can start the timer, and repeat events of a held key supply the later calls.
	 */
	public static boolean isHKLongPress() {
		Long spend_time;
		double sec;
		boolean ReactionTime = false;

		if(mHK_LongPress_Begin==0)
			mHK_LongPress_Begin = System.currentTimeMillis();
		else{
			spend_time = System.currentTimeMillis()-mHK_LongPress_Begin;
			sec = (double)spend_time/1000.0000;
			iqlog.i(TAG ,"   "+spend_time+"   "+sec);
			if(sec > mHK_longPress_Sec)
				ReactionTime = true;
		}
		return ReactionTime;
	}
	
	/**
	 * Called on every key-up so that the next key-down starts a fresh timing.
	 */
	public static void clearHKLongPressBegin() {
		mHK_LongPress_Begin = 0;
	}

	public static boolean getHKLongPress() {
		return mHKLongPress;
	}

	public static boolean getmShiftKeyPressed() {
		return mShiftKeyPressed;
	}
	
	private static void updateCapsLockState(){
		IMECommonOperator.updateCapsLockState();
	}
	
	/**
	 * Reads the current editor through the service held by IMEServiceInfo rather than the one
	 * stored in onCreate.
	 */
	public static void resetKeyboard(int mode){
		getKeyboardSwitcher().resetKeyboard(mode);
		updateShiftKeyState(IMEServiceInfo.getService().getCurrentInputEditorInfo());
	}

}
