/*
 * Runs the Japanese input mode of an InputMethodService through static methods and static state.
 * onCreate must run first, because almost every method dereferences the stored service.
 * onCreateInputView and onCreateCandidatesView must run before key handling, because the key
 * handlers use the views they store. Hardware keys arrive at onKeyDown and onKeyUp. Printable keys
 * are mapped by keyTransfer and passed to JapanKeyboardActionListener.onKey, while D-pad keys move
 * focus across the on-screen keys or across the candidate list. The composing buffer, the
 * prediction flags, Suggest and the D-pad-motion flag live in IMECommonOperator, and most
 * accessors here only delegate to it.
 */
package iqt.iqqi.inputmethod.Japan;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.Japan.config.JapanConfig;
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

public class Japan{
	private static final String TAG = "===Japan";
	/**
	 * SharedPreferences key: setPanelStyle writes the panel style under it and getPanelStyle reads
	 * it back.
	 */
	private static final String JAPAN_CURRENT_PANEL = "JAPAN_CURRENT_PANEL";
	/**
	 * These are character codes, not KeyEvent codes: onKeyUp compares soft-key pressed codes
	 * against them, and space is passed to the listener's onKey as KEYCODE_SPACE.
	 */
	public static final int KEYCODE_ENTER = 10;
	public static final int KEYCODE_SPACE = 32;
	/**
	 * Null until onCreate assigns it; any method that reaches service before then throws a
	 * NullPointerException.
	 */
	private static InputMethodService service = null;
	
	private static CandidateViewFramework mCandidateView;
	private static CandidateViewContainerFramework mCandidateViewContainer;
	private static KeyboardViewContainerFramework mInputViewContainer;
	private static KeyboardViewFramework mInputView;
	private static Handler handler;
	private static JapanCandidate mJapanCandidate;
	private static KeyboardSwitcher mKeyboardSwitcher;
	private static JapanDictionary mUserDictionary;
	private static JapanKeyboardActionListener mKeyboardListener;
	
	/**
	 * onStartInputView sets this to null on every start. pickSuggestionManually reads it only
	 * after checking for null and checking the index bounds.
	 */
	private static CompletionInfo[] mCompletions;
	
	public static int getIMENumber() {
		return 21;
	}

	public static String getIMEID() {
		return "Japan";
	}

	public static String getKeyboardLanguage() {
		return "Japanese";
	}
	
	/**
	 * mPanel_50KEY, mPanel_QWERTY and mPanel_12KEY take the values 0 to 2, and mPanel_Total is 3,
	 * their count.
	 */
	public 	   static final int mPanel_50KEY 	     = 0;
	/**
	 * Starts at 1, the value of mPanel_QWERTY, and onCreate passes this value to the keyboard
	 * listener's constructor.
	 */
	private    static int mLetterPanel 			     = 1;
	
	public static int getLetterPanel(){
		return mLetterPanel;
	}
	
	/**
	 * Returns the value just assigned, so callers can set and read in one expression.
	 */
	public static int setLetterPanel(int LetterPanel){
		return mLetterPanel = LetterPanel;
	}
	
	public 	   static final int mPanel_QWERTY 	     = 1;
	public 	   static final int mPinJia 		     = 1;
	public 	   static final int mPianJia 		     = 2;
	public     static final int mPanel_12KEY 	     = 2;
	public 	   static final int mPanel_Total 	     = 3;
	/**
	 * Defaults to mPinJia and stays at that value until a stored style is read or written.
	 */
	private    static int mPanelStyle 			     = mPinJia;
	
	private    static boolean   mSelectedJapanCandi  = false;
	
	/**
	 * Reads preferences again on every call and falls back to the in-memory value when no style
	 * has been stored. isKeyPassToSystem calls it for each key event, so a style change applies
	 * from the next key.
	 */
	public static int getPanelStyle(){
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(service.getApplicationContext());
		mPanelStyle = setting.getInt(JAPAN_CURRENT_PANEL, mPanelStyle);
		return mPanelStyle;
	}
	
	/**
	 * commit() writes synchronously, so a getPanelStyle call that follows reads the new value.
	 */
	public static int setPanelStyle(int PanelStyle){
		mPanelStyle = PanelStyle;
    	SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(service.getApplicationContext());
		SharedPreferences.Editor  settingEditor = setting.edit();	
		settingEditor.putInt(JAPAN_CURRENT_PANEL, PanelStyle);
		settingEditor.commit();
    	return mPanelStyle;
	}
	/**
	 * The order matters: service is set before JapanCandidate and KeyboardSwitcher are built with
	 * it, and the user dictionary exists before Suggest receives it. The listener is created last
	 * and gets the letter panel value current at that moment.
	 */
	public static void onCreate(InputMethodService Serv, String PackagePath, Handler h){
		service = Serv;
		JapanConfig.PackagePath = PackagePath;
		handler = h;
		mJapanCandidate = new JapanCandidate(service);
		mKeyboardSwitcher = new KeyboardSwitcher(service);
		mUserDictionary = new JapanDictionary();
		getSuggest().setCorrectionMode(getCorrectionMode());
		getSuggest().setUserDictionary(mUserDictionary);
		mKeyboardListener = new JapanKeyboardActionListener(mLetterPanel);	
	}
	
	/**
	 * Finishing any composing region in the editor commits its text. The local buffer and
	 * candidates are then cleared.
	 */
	public static void onFinishInputView(boolean finishingInput){
		iqlog.i(TAG, "onFinishInputView()");
		if(service.getCurrentInputConnection() != null) 
			service.getCurrentInputConnection().finishComposingText();
		getComposing().setLength(0);
		// Needs mCandidateView, which onCreateCandidatesView sets.
		mCandidateView.clearCandidateView();
	}
	
	public static void onConfigurationChanged(Configuration conf){
		iqlog.i(TAG, "onConfigurationChanged()");
		// Commits any pending composing text when the configuration changes, so the text goes to
		// the editor instead of staying only in the local buffer.
		if (getComposing().length()>0){
			commitTyped(service.getCurrentInputConnection());
		}
	}
	
	/**
	 * Keeps the container and view for later lifecycle calls, binds the switcher and listener to
	 * the view, then selects keyboard mode 1 with imeOptions 0.
	 */
	public static View onCreateInputView(KeyboardViewContainerFramework kbVCntnr, KeyboardViewFramework kbV){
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
	 * init_before_switch also calls this, to rebuild the candidate strip when the mode switches.
	 */
	public static View onCreateCandidatesView(CandidateViewContainerFramework viewContainer, CandidateViewFramework view){
		iqlog.i(TAG, "onCreateCandidatesView()");
		mCandidateViewContainer = viewContainer;
		mCandidateView = view;
		
		mKeyboardSwitcher.clearKeyboards();
		mCandidateViewContainer.initViews();
		service.setCandidatesViewShown(true);
		mJapanCandidate.initial();
		return mCandidateViewContainer;
	}
	
	public static void onStartInput(EditorInfo attribute, boolean restarting) {
		iqlog.i(TAG, "onStartInput()");
		// Attaches the user dictionary to Suggest again at every input start.
		getSuggest().setUserDictionary(mUserDictionary);
		if(CommonConfig.SUPPORT_HISENSE) {
			// When this option is on, prediction follows what initPredicting decides for this
			// editor; init_before_switch passes a null attribute here.
			IMECommonOperator.initPredicting(attribute);
			setPredictionOn(isPredicting());
		}
	}
	
	/**
	 * The whole body is skipped while mInputView is null, that is, before onCreateInputView has
	 * run. Otherwise it resets session state and picks a keyboard mode from the editor's input
	 * type.
	 */
	public static void onStartInputView(EditorInfo attribute, boolean restarting){
		iqlog.i(TAG, "onStartInputView()");
		service.setCandidatesView(mCandidateViewContainer);

		mCandidateViewContainer.setVisibility(View.VISIBLE);
		if (mInputView!=null){
			if (getComposing().length() > 0) {
				getComposing().setLength(0);			
				mCandidateView.clearCandidateView();
			}
			// A new input view is fetched on every start, so the switcher binding and the listener
			// registration below must be done again for it.
			mInputView = mInputViewContainer.getInputView(CommonConfig.USER_SETTINGS);
			mKeyboardSwitcher.setInputView(mInputView);
			mKeyboardSwitcher.clearKeyboards();
			
			mInputView.setOnKeyboardActionListener(mKeyboardListener);
			
			TextEntryState.newSession(service);
			KeyboardFramwork.setOnKeyReleaseLisenter(null);	
			setPredictionOn(true);
			setCompletionOn(false);
			mCompletions = null;
			mInputView.closing();
			
			getComposing().setLength(0);
			setPredicting(false);
						
			service.setCandidatesViewShown(true);
			
			if (mCandidateView != null)
				mCandidateView.setSuggestions(null, false, false, false);
			
			IMECommonOperator.setAutoCorrectOn(getSuggest() != null);
				
			mInputView.setProximityCorrectionEnabled(true);
			if (getSuggest() != null) 
				getSuggest().setCorrectionMode(getCorrectionMode());
			// Prediction stays on only if it was already on and the correction mode is positive; a
			// correction mode of 0 turns it off.
			setPredictionOn(isPredictionOn() && getCorrectionMode() > 0);
			service.setInputView(mInputViewContainer);
									
			// Example: TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD masks to the text class with
			// the password variation, so prediction is turned off and the keyboard is unshifted.
			switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
			case InputType.TYPE_CLASS_NUMBER:				
			case InputType.TYPE_CLASS_DATETIME:				
				mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
				// Number and date fields start in mode 1 and are then toggled to the symbol
				// keyboard.
				mKeyboardSwitcher.toggleJapanSymbols();
				break;
			case InputType.TYPE_CLASS_PHONE:					
				mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);				
				break;
			case InputType.TYPE_CLASS_TEXT:
				mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
				int variation = attribute.inputType &  InputType.TYPE_MASK_VARIATION;
				if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
						variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
						variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {					
					setPredictionOn(false);
					mInputView.setShifted(false);
				}else if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
						variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS ||                
				    variation == InputType.TYPE_TEXT_VARIATION_URI) {				               	
					mInputView.setShifted(false);
	            } 
				// The short-message variation replaces the mode 1 set above with mode 6, keeping
				// the same imeOptions.
				if (variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE) {
	           		mKeyboardSwitcher.setKeyboardMode(6, attribute.imeOptions);
	           	}															
				if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {					
					// Completions are turned on only when the field asks for auto-complete and the
					// service is in fullscreen mode.
					setCompletionOn( service.isFullscreenMode() );
				}				           				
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
	
	public static void hideWindow(){}
	
	public static void onUpdateSelection(int oldSelStart, int oldSelEnd,
			int newSelStart, int newSelEnd,
			int candidatesStart, int candidatesEnd) {
		iqlog.i(TAG, "onUpdateSelection()");
		// The test fires when the cursor or selection moves away from the end of the composing
		// span while predicting. Example: candidatesEnd 5 and newSelStart 2 drop the local buffer,
		// stop prediction and finish composing in the editor, so the text already shown stays.
		if (getComposing().length() > 0 && isPredicting() && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
			getComposing().setLength(0);
			setPredicting(false);
			updateSuggestions();
				TextEntryState.reset();
			InputConnection ic = service.getCurrentInputConnection();
			if (ic != null) {
				ic.finishComposingText();
			}                       
		}
		else if (!isPredicting() && TextEntryState.getState() == 3){
			TextEntryState.reset();
		}
	}
	
	public static void onComputeInsets(InputMethodService.Insets outInsets){
		iqlog.i(TAG, "onComputeInsets");
        // Outside fullscreen, the content top inset is set to the visible top inset, so the app
        // lays out its content above the whole visible input area.
        if (!service.isFullscreenMode()) {
        	outInsets.contentTopInsets = outInsets.visibleTopInsets;            
        }
	}
	
	// Only the mPianJia panel lets keys through, except navigation and editing keys.
	private static boolean isKeyPassToSystem(int KeyCode){
		boolean isKeyPass = false;
 	
		// Any style other than mPianJia, including the default mPinJia, leaves isKeyPass false, so
		// this class handles every key.
		switch(getPanelStyle()){
		case mPianJia:
			switch(KeyCode){
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_SPACE:
			case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_DEL:
				isKeyPass = false;
			break;
			case KeyEvent.KEYCODE_ENTER:
				isKeyPass = false;
			break;
			default:
				isKeyPass = true;
			break;
			}				
		break;
		}
		return isKeyPass;
	}
	
	/**
	 * Set on Shift or Ctrl key down and cleared on release. onKeyDown checks both when Space is
	 * pressed.
	 */
	private static boolean mShiftKeyPressed = false;
	private static boolean mCtrlKeyPressed  = false;
	/**
	 * Read and cleared when either Shift key is released; while it is true, the release does not
	 * page the candidates.
	 */
	private static boolean mShiftWithNumSendCandidateDone = false;
	
	/**
	 * Returning true consumes the key, and returning false passes it back to the service's default
	 * handling. Every key down first makes the candidate container visible.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event){
		iqlog.i(TAG, "onKeyDown keyCode= " + keyCode);
		mCandidateViewContainer.setVisibility(View.VISIBLE);
		
		if (!isKeyPassToSystem(keyCode)){
		
			int keyTransfer = 0;
			switch (keyCode){
			case KeyEvent.KEYCODE_BACK:
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_BACK) " + keyCode);
					// Back is offered to the keyboard view first. If the view does not consume it,
					// candidate-focus mode ends and the method returns false, so the system
					// handles Back.
					if (event.getRepeatCount() == 0 && mInputView != null){
						if (mInputView.handleBack()) return true;
						setKeyDpadMotion(false);
					}		
				break;
			
			case KeyEvent.KEYCODE_DPAD_UP:
				// With direction keys supported and the keyboard shown, Up moves focus within the
				// on-screen keyboard. If candidate-focus mode is active, Up leaves it, and when
				// nothing is being composed it also empties the candidate strip.
				if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){
					if (getKeyDpadMotion()) {
						iqlog.i(TAG, "KEYCODE_DPAD_UP - getKeyDpadMotion()");
						setKeyDpadMotion(false);
						if (getComposing().length() == 0){
							mCandidateView.clear();
							mCandidateViewContainer.requestLayout();
							return true;
						}
					}
					int result = mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_UP);
					// Nothing above on the keyboard: move the focus to the candidates
					if (result == 0 && mCandidateView.getContentSize() > 0){
						mInputView.cleanPressedKeyState();
						mKeyDpadIndex = 0;
						setKeyDpadMotion(true);
						mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
					}
					return true;
				}
				// Without on-screen navigation, arrow keys are swallowed while composing, so the
				// editor cursor does not move away from the composing text.
				if (getComposing().length() != 0)
					return true;
				break;
			
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){
					if (getKeyDpadMotion()){
						setKeyDpadMotion(false);
										
						if (getComposing().length() == 0){
							mCandidateView.clear();
							mCandidateViewContainer.requestLayout();							
						}								
					}
										
					// Down always returns focus to the on-screen keyboard; it never enters
					// candidate-focus mode.
					mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_DOWN);
					return true;
				}
				if (getComposing().length() != 0)
					return true;
				break;
			
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){
					if (getKeyDpadMotion()) {
						// The index is clamped at 0 here and at the candidate count minus 1 for
						// Right. Example: with 5 candidates at index 4, Right keeps the index at
						// 4.
						if (mKeyDpadIndex > 0)
							mKeyDpadIndex--;
						iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
						mCandidateView.keyDpadMotion(0, mKeyDpadIndex); 
					}
					else 
						mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_LEFT);
					return true;
				}
				// Even when the on-screen keyboard has no focus navigation, Left and Right still
				// move the candidate highlight once candidate-focus mode is active.
				if (getKeyDpadMotion()) {
					if (mKeyDpadIndex > 0)
						mKeyDpadIndex--;
					iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
					mCandidateView.keyDpadMotion(0, mKeyDpadIndex); 
					return true;
				}
				if (getComposing().length() != 0)
					return true;
				break;
			
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){
					if (getKeyDpadMotion()) {
						if (mKeyDpadIndex < (mCandidateView.getContentSize()-1))
							mKeyDpadIndex++;
						iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
						mCandidateView.keyDpadMotion(0, mKeyDpadIndex); 
					}
					else 
						mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_RIGHT);
					return true;
				}
				if (getKeyDpadMotion()) {
					if (mKeyDpadIndex < (mCandidateView.getContentSize()-1))
						mKeyDpadIndex++;
					mCandidateView.keyDpadMotion(0, mKeyDpadIndex); 
					return true;
				}
				if (getComposing().length() != 0)
					return true;
				break;
			
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.CENTER or ENTER) " + keyCode);
					// On key down, Enter commits the composing text only when no candidate or soft
					// key has focus. With an empty buffer it falls through to false, so the editor
					// receives Enter. Otherwise the key is consumed here and onKeyUp does the
					// work.
					if (getComposing().length() > 0 && !getKeyDpadMotion() && mInputView.getPressedCode()==0){
						IMECommonOperator.sendCompoTextAndClearAll();
						return true;
					}
					if (getComposing().length() == 0 && !getKeyDpadMotion() && mInputView.getPressedCode()==0){						
						break;
					}
					return true;
			
			case KeyEvent.KEYCODE_ALT_LEFT:
			case KeyEvent.KEYCODE_ALT_RIGHT:
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_ALT) " + keyCode);
				// Alt is consumed here; keyTransfer reads the Alt state from the event of the next
				// key.
				return true;
			case KeyEvent.KEYCODE_CTRL_LEFT:
			case KeyEvent.KEYCODE_CTRL_RIGHT:
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_CTRL) " + keyCode);
				mCtrlKeyPressed = true;
				return true;
			case KeyEvent.KEYCODE_SHIFT_LEFT:
			case KeyEvent.KEYCODE_SHIFT_RIGHT:
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SHIFT) " + keyCode);
				mShiftKeyPressed = true;
				mHaveTrans = false;
				return true;
				
			case KeyEvent.KEYCODE_SPACE: 
				// Ctrl+Space or Shift+Space commits the composing text, clears both modifier flags
				// and asks the service to switch input method with the fixed identifier string.
				if (mCtrlKeyPressed || mShiftKeyPressed){
					mShiftKeyPressed = false;
					mCtrlKeyPressed  = false;
					IMECommonOperator.sendCompoTextAndClearAll();
					service.switchInputMethod("IQ://circularswitch/Japan");
					return true;
				}
				else{
					// A plain Space is swallowed on key down while composing, because onKeyUp
					// passes it to the listener; with an empty buffer it is sent straight to the
					// editor.
					if (getComposing().length() > 0 )
						return true;
					else{
						service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SPACE);					
						return true;
					}
				}
			case KeyEvent.KEYCODE_DEL:				
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_DEL) " + keyCode);
				// With an empty buffer, Delete goes to the editor; otherwise the listener removes
				// it from the composing text.
				if (getComposing().length() == 0){
					service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
				}
				else{
					int codes[] = new int [1];
					mKeyboardListener.onKey(Keyboard.KEYCODE_DELETE, codes);					
				}
				return true;
				
			case KeyEvent.KEYCODE_SLASH:
				// Falls through to the default mapping after logging.
				iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SLASH) " + keyCode);
			default:
				mInputView.cleanPressedKeyState();
				// keyTransfer also sets mHaveTrans. Caps lock inverts the case of the mapped code:
				// it is upper-cased without Shift and lower-cased with Shift.
				keyTransfer = keyTransfer(keyCode, event);
				if((event.getMetaState()&KeyEvent.META_CAPS_LOCK_ON) > 0 && !event.isShiftPressed())
				{
					keyTransfer = Character.toUpperCase(keyTransfer);
				}
				else if((event.getMetaState()&KeyEvent.META_CAPS_LOCK_ON) > 0 && event.isShiftPressed())
				{
					keyTransfer = Character.toLowerCase(keyTransfer);
				}
				// A mapped key goes to the listener, and the highlight then moves to the first
				// candidate if the strip is shown. An unmapped key is consumed only when the
				// mapping gave 0; any other code falls through to false.
				if (mHaveTrans){
					service.setCandidatesViewShown(true);				
					int codes[] = new int [1];
					mKeyboardListener.onKey(keyTransfer, codes);
					if (mCandidateViewContainer.isShown())
						setCandidateFocusOnFirst();
					return true;
				}
				else{
					if (keyTransfer == 0)
						return true;
				}		
			}
			iqlog.i(TAG, "IQQI:onKeyDown return: false");
		}
		return false;
	}
	
	public static boolean onKeyUp(int keyCode, KeyEvent event) {
		iqlog.i(TAG, "onKeyUp keyCode= " + keyCode);
		
		if (!isKeyPassToSystem(keyCode)){
		
		switch (keyCode) {
		
		case KeyEvent.KEYCODE_BACK:
			break;
			
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			iqlog.i(TAG, "onKeyUp(KeyEvent.KEYCODE_CENTER or ENTER) " + keyCode);
			// Enter release in candidate-focus mode commits the highlighted candidate. Otherwise
			// it activates the focused soft key: symbol-keyboard keys and code -110 send their
			// label as text, and other codes go to onKey. For the listed negative codes, the
			// pressed state is cleared before onKey and set again after it.
			if (CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){
				if (getKeyDpadMotion()) {
					autoSendFirstCandidate();				
				}
				else {	
					int pressedCode = mInputView.getPressedCode();
					iqlog.i(TAG, "pressedCode= " + pressedCode);
					
					if (pressedCode == 0)
						break;
					else {
						if(BaseKeyboardSwitcher.isSymbolKeyboard() && pressedCode > 0 && pressedCode != Japan.KEYCODE_SPACE && pressedCode != Japan.KEYCODE_ENTER){
							String keylabel = mInputView.getPressedKeyLabel();
							mKeyboardListener.onText(keylabel);
						}
						else if (pressedCode == -110){
							String keylabel = mInputView.getPressedKeyLabel();
							mKeyboardListener.onText(keylabel);	
						}
						else{
							if (pressedCode == -1   || pressedCode == -2   || pressedCode == -111 || 
								pressedCode == -555 || pressedCode == -207 || pressedCode == -2101|| 
								pressedCode == -2102)
								mInputView.cleanPressedKeyState();
							int codes[] = new int [1];
							if (pressedCode != 0) 
								mKeyboardListener.onKey(pressedCode, codes);
							if (pressedCode == -1   || pressedCode == -2   || pressedCode == -111 || 
								pressedCode == -555 || pressedCode == -207 || pressedCode == -2101|| 
								pressedCode == -2102)
								mInputView.setPressedKey(pressedCode);
						}
						
					}										
				}
				return true;
			}
			else if (getComposing().length() != 0){
				if (getKeyDpadMotion()) 
					autoSendFirstCandidate();
				return true;
			}			
			break;
			
		case KeyEvent.KEYCODE_ALT_LEFT:
		case KeyEvent.KEYCODE_ALT_RIGHT:
			iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_ALT) " + keyCode);
			return true;
		
		case KeyEvent.KEYCODE_SHIFT_LEFT:
			// Shift down clears mHaveTrans, and keyTransfer sets it if Shift plus a key produced a
			// character. So releasing Shift alone pages the candidates (left Shift backward, right
			// Shift forward), while Shift+letter does not.
			if (!mShiftWithNumSendCandidateDone && !mHaveTrans){
				if (mCandidateView.getContentSize() > 0){					
					mCandidateView.toPrePage();
					mShiftKeyPressed = false;
					return true;
				}
				else {
					iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
					mShiftKeyPressed = false;
					return true;
				}
			}
			else{
				mShiftWithNumSendCandidateDone = false;
				mShiftKeyPressed = false;
				return true;
			}
			
		case KeyEvent.KEYCODE_SHIFT_RIGHT:
			if (!mShiftWithNumSendCandidateDone && !mHaveTrans)
			{				
				if (mCandidateView.getContentSize() > 0){					
					mCandidateView.toNextPage();
					mShiftKeyPressed = false;
					return true;
				}		
				else {
					iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
					mShiftKeyPressed = false;
					return true;
				}
			}
			else{
				mShiftWithNumSendCandidateDone = false;
				mShiftKeyPressed = false;
				return true;
			}
			
		case KeyEvent.KEYCODE_SPACE:
				int codes[] = new int [1];
				// Completes the Space swallowed on key down: while composing, the listener
				// receives KEYCODE_SPACE. The key is consumed either way.
				if (getComposing().length() > 0) mKeyboardListener.onKey(Japan.KEYCODE_SPACE, codes);	
				return true;
		case KeyEvent.KEYCODE_CTRL_LEFT:
		case KeyEvent.KEYCODE_CTRL_RIGHT:
			iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_CTRL) " + keyCode);
			mCtrlKeyPressed = false;
			return true;
		default:
			break;
		}
		
		iqlog.i(TAG, "IQQI:onKeyUp return: false");
	}
	return false;
	}
	
	/**
	 * Index of the highlighted candidate. It is reset to 0 whenever candidate-focus mode starts or
	 * a candidate is sent, and it is clamped by the Left and Right handlers.
	 */
	private static int mKeyDpadIndex = 0;
	
	/**
	 * Calls keyDpadMotion with action 1 at the current index, then resets the index to 0. If
	 * candidates remain, it highlights the first with action 0; otherwise candidate-focus mode
	 * ends.
	 */
	private static void autoSendFirstCandidate(){
		iqlog.i(TAG, "autoSendFirstCandidate");
		mCandidateView.keyDpadMotion(1, mKeyDpadIndex); 
		
		mKeyDpadIndex = 0;
		if (mCandidateView.getContentSize() == 0)
			setKeyDpadMotion(false);
		else if (mCandidateView.getContentSize() > 0)
			mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
		else
			setKeyDpadMotion(false);
		
	}
	
	/**
	 * Enters candidate-focus mode at index 0 only when there is at least one candidate; with none,
	 * it makes sure the mode is off.
	 */
	private static void setCandidateFocusOnFirst(){
		iqlog.i(TAG, "setCandidateFocusOnFirst");
		if (mCandidateView.getContentSize() > 0){
			mKeyDpadIndex = 0;
			setKeyDpadMotion(true);
			mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
		}
		else
			setKeyDpadMotion(false);
	}
	
	/**
	 * Cleared at the start of every keyTransfer call and on Shift down, and set only when
	 * keyTransfer finds a non-zero mapping.
	 */
	private static boolean mHaveTrans = false;
	/**
	 * Looks up keyCode in oriCode and takes the entry at the same index from one table: Shift
	 * alone uses the shift table, Alt alone the alt table, and neither or both the base table.
	 * Example: KEYCODE_A sits at index 10, so without modifiers it returns Japanesecode[10]. A
	 * zero entry breaks out with 0 and leaves mHaveTrans false, and an unmatched key returns
	 * unchanged.
	 */
	private static int keyTransfer( int keyCode, KeyEvent event){
		iqlog.i(TAG, "keyTransfer()");
		int scanCode  = event.getScanCode();
		// The backslash key code is shared by two physical keys; the scan code tells them apart
		if (keyCode == 73)
			if (scanCode == 43)
				keyCode = 7343 ;
			else if (scanCode == 86)
				keyCode = 7386;
			else
				keyCode = 7343;
		
		// All three code tables are indexed by the position in this array, so they must keep its
		// length of 48 and its order. 7343 and 7386 are the split codes for key 73 produced above;
		// 7386 has zero entries in every table, so it always yields 0.
		int oriCode[]          		      	 = {	KeyEvent.KEYCODE_1         , KeyEvent.KEYCODE_2         , KeyEvent.KEYCODE_3         ,
															 KeyEvent.KEYCODE_4         , KeyEvent.KEYCODE_5         , KeyEvent.KEYCODE_6         ,
															 KeyEvent.KEYCODE_7         , KeyEvent.KEYCODE_8         , KeyEvent.KEYCODE_9         ,
															 KeyEvent.KEYCODE_0         , KeyEvent.KEYCODE_A         , KeyEvent.KEYCODE_B         ,
															 KeyEvent.KEYCODE_C         , KeyEvent.KEYCODE_D         , KeyEvent.KEYCODE_E         ,
															 KeyEvent.KEYCODE_F         , KeyEvent.KEYCODE_G         , KeyEvent.KEYCODE_H         ,
															 KeyEvent.KEYCODE_I         , KeyEvent.KEYCODE_J         , KeyEvent.KEYCODE_K         ,
															 KeyEvent.KEYCODE_L         , KeyEvent.KEYCODE_M         , KeyEvent.KEYCODE_N         ,
															 KeyEvent.KEYCODE_O         , KeyEvent.KEYCODE_P         , KeyEvent.KEYCODE_Q         ,
															 KeyEvent.KEYCODE_R         , KeyEvent.KEYCODE_S         , KeyEvent.KEYCODE_T         ,
															 KeyEvent.KEYCODE_U         , KeyEvent.KEYCODE_V         , KeyEvent.KEYCODE_W         ,
															 KeyEvent.KEYCODE_X         , KeyEvent.KEYCODE_Y         , KeyEvent.KEYCODE_Z         ,
															 KeyEvent.KEYCODE_COMMA     , KeyEvent.KEYCODE_PERIOD    , KeyEvent.KEYCODE_SEMICOLON ,
															 KeyEvent.KEYCODE_SLASH     , KeyEvent.KEYCODE_GRAVE     , KeyEvent.KEYCODE_MINUS     ,
															 KeyEvent.KEYCODE_EQUALS    , 7343                       , 7386                       ,
															 KeyEvent.KEYCODE_LEFT_BRACKET, KeyEvent.KEYCODE_RIGHT_BRACKET, KeyEvent.KEYCODE_APOSTROPHE  };
		int Japanesecode[]			= {	0xFF11,					0xFF12,					0xFF13,
									 	 	0xFF14,					0xFF15,					0xFF16,
											0xFF17,					0xFF18,					0xFF19,
											0xFF10, 				0x61,						0x62,
											0x63, 					0x64,						0x65,
											0x66, 					0x67,						0x68,
											0x69, 					0x6a,						0x6b,
											0x6c, 					0x6d,						0x6e,
											0x6f, 					0x70,						0x71,
											0x72, 					0x73,						0x74,
											0x75, 					0x76,						0x77,
											0x78, 					0x79,						0x7a,
											0x3001, 				0x3002,					0xff1b,
											0x30fb, 				0x2018,					0x30fc,
											0xff1d, 				0xffe5,					0x0000,
											0x300c, 				0x300d,					0x2019
										}; 
		int JapaneseShiftCode[] = {	0xFF01,					0xFF20,					0xFF03,
																0xFF04,					0xFF05,					0xFF3E,
																0xFF06,					0xFF0A,					0xFF08,
																0xFF09, 				0x0041,					0x0042,
																0x0043, 				0x0044,					0x0045,
																0x0046, 				0x0047,					0x0048,
																0x0049, 				0x004a,					0x004b,
																0x004c, 				0x004d,					0x004e,
																0x004f, 				0x0050,					0x0051,
																0x0052, 				0x0053,					0x0054,
																0x0055, 				0x0056,					0x0057,
																0x0058, 				0x0059,					0x005a,
																0xFF1C, 				0xFF1E,					0xFF1A,
																0xFF1F, 				0xFF5E,					0xFF3F,
																0xFF0B, 				0xFF5C,					0x0000,
																0xFF5B, 				0xFF5D,					0x201D
																		}; 
		// Every entry is zero, so Alt alone with any key in oriCode yields 0, which onKeyDown
		// consumes.
		int JapaneseAltCode[]		=
										{	0x0000,					0x0000,					0x0000,						
											0x0000,					0x0000,					0x0000, 					
											0x0000,					0x0000,					0x0000, 					
											0x0000,					0x0000,					0x0000, 			
											0x0000,					0x0000,					0x0000, 					
											0x0000,					0x0000,					0x0000, 			
											0x0000,					0x0000,					0x0000,
											0x0000,					0x0000,					0x0000, 				
											0x0000,					0x0000,					0x0000,
											0x0000,					0x0000,					0x0000, 				
											0x0000,					0x0000,					0x0000,
											0x0000,					0x0000,					0x0000,
											0x0000,					0x0000,					0x0000,
											0x0000,					0x0000,					0x0000,
											0x0000,					0x0000,					0x0000,
											0x0000,					0x0000,					0x0000
									};
		
		
		mHaveTrans = false; 
		for ( int i = 0 ; i < oriCode.length; i++ ){
			if (keyCode == oriCode[i]){				
				if (event.isShiftPressed() && !event.isAltPressed()){					
					keyCode = JapaneseShiftCode[i];
					if (keyCode == 0)
						break;
				}					
				else if (!event.isShiftPressed() && event.isAltPressed()){					
					keyCode = JapaneseAltCode[i];	
					if (keyCode == 0)
						break;
				}
				else{
					keyCode = Japanesecode[i];
					if (keyCode == 0)
						break;
				}
				mHaveTrans = true;					
				break;
			}
		}
		return keyCode;
	}
	
	/**
	 * Commits the composing text and toggles the Japanese keyboard before the candidate view is
	 * rebuilt. It then restarts input through the service: first with a null EditorInfo, then with
	 * the current editor's info.
	 */
	public static void init_before_switch(
			CandidateViewContainerFramework VCntnr, CandidateViewFramework V){
		iqlog.i(TAG, "init_before_switch()");
		changeJapanKeyboardMode();
		service.setCandidatesView(onCreateCandidatesView(VCntnr, V));
		service.onStartInput(null, true);
		service.onStartInputView(service.getCurrentInputEditorInfo(), true);
	}
	
	public static void pickSuggestionManually(int index, CharSequence suggestion) {
		iqlog.i(TAG, "pickSuggestionManually()");
		
		// Takes the completion path only when completions are on and the index falls inside
		// mCompletions. Every other pick is committed as a plain suggestion.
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
			pickSuggestion(suggestion);            
			// pickSuggestion does not touch the composing buffer, so the typed text is still there
			// to record with the accepted suggestion.
			TextEntryState.acceptedSuggestion(getComposing().toString(), suggestion);
			TextEntryState.typedCharacter(' ', true);
		}
	}
	
	public static void pickSuggestion(CharSequence suggestion)
	{
		iqlog.i(TAG, "pickSuggestion()");
		InputConnection ic = service.getCurrentInputConnection();
		if (ic != null) {
			// Removes each non-overlapping pair of spaces from left to right. Example: "ab  cd"
			// becomes "abcd", and a run of three spaces leaves one.
			suggestion = suggestion.toString().replace("\u0020\u0020", "");
			ic.commitText(suggestion, 1);
		}
		
		// The stripped text is used only when an InputConnection existed; otherwise the length of
		// the original suggestion is recorded.
		IMECommonOperator.setCommittedLength(suggestion.length());	
		updateShiftKeyState(service.getCurrentInputEditorInfo());
		setPredicting(false);
	}
	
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
	public static void updateSuggestions() {
		iqlog.i(TAG, "updateSuggestions()");
		IMECommonOperator.updateSuggestions();
		
	}
	
	public static boolean isPredictionOn(){
		iqlog.i(TAG, "isPredictionOn()");
		return IMECommonOperator.isPredictionOn();
	}
	
	/**
	 * Commits and clears the composing state before toggling, so no half-composed text carries
	 * over into the other keyboard.
	 */
	private static void changeJapanKeyboardMode(){
		iqlog.i(TAG, "changeJapanKeyboardMode()");
		IMECommonOperator.sendCompoTextAndClearAll();
		// The switcher is null until onCreate has run, so the toggle is skipped before then.
		if(mKeyboardSwitcher != null){
			mKeyboardSwitcher.toggleJapanIME();
		}
	}
	
	public static boolean isAutoCapsOnFirstLetter(){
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
	
	public static CharSequence getJustRevertedSeparator(){
		return IMECommonOperator.getJustRevertedSeparator();
	}
	
	public static void setmJustRevertedSeparator(CharSequence justRevertedSeparator){
		IMECommonOperator.setJustRevertedSeparator(justRevertedSeparator);
	}
	
	public static void setCompletionOn(boolean completionOn) {
		IMECommonOperator.setCompletionOn(completionOn);
	}
	
	public static boolean isCompletionOn() {
		return IMECommonOperator.isCompletionOn();
	}
	
	public static Suggest getSuggest(){
		return IMECommonOperator.getSuggest();
	}
	
	public static InputMethodService getService(){
		return service;
	}
	
	public static CandidateViewFramework getCandidateView(){
		return mCandidateView;
	}
	
	public static CandidateViewContainerFramework getCandidateViewContainer(){
		return mCandidateViewContainer;
	}
	
	public static boolean isSelectedJapanCandi() {
		return mSelectedJapanCandi;
	}

	public static void setSelectedJapanCandi(boolean selectedJapanCandi) {
		mSelectedJapanCandi = selectedJapanCandi;
	}
	
	public static StringBuilder getComposing(){
		return IMECommonOperator.getComposing();
	}
	
	public static void setComposing(StringBuilder composing){
		IMECommonOperator.setComposing(composing);
	}
	
	public static WordComposer getWord(){
		return IMECommonOperator.getWord();
	}
	
	private static boolean getKeyDpadMotion(){
		return IMECommonOperator.getKeyDpadMotion();
	}
	
	private static void setKeyDpadMotion(boolean state){
		IMECommonOperator.setKeyDpadMotion(state);
	}
	
	public static KeyboardViewFramework getInputView(){
		return mInputView;
	}
	
	public static KeyboardSwitcher getKeyboardSwitcher(){
		return mKeyboardSwitcher;
	}
	
	public static JapanDictionary getUserDictionary(){
		return mUserDictionary;
	}
	
	public static boolean ismAutoCorrectOn(){
		return IMECommonOperator.isAutoCorrectOn();
	}
	
	public static CharSequence getBestWord(){
		return IMECommonOperator.getBestWord();
	}
	
	public static void setmBestWord(CharSequence bestWord){
		IMECommonOperator.setBestWord(bestWord);
	}
	
	public static boolean isJustAccepted(){
		return IMECommonOperator.isJustAccepted();
	}
	
	public static void setJustAccepted(boolean justAccepted){
		IMECommonOperator.setJustAccepted(justAccepted);
	}
	
	public static int getCorrectionMode(){
		return IMECommonOperator.getCorrectionMode();
	}
	
	public static Handler handle(){
		return handler;
	}

	
	/**
	 * A fixed relative path, returned unchanged on every call.
	 */
	public static String getDBPath(){
		return "/UserDB/Japan";
	}
	
	
	 /**
	  * Hands a candidate touch release, with its selected text, index, scroll and completion flags
	  * and the current suggestions, to the JapanCandidate built in onCreate.
	  */
	 public static void MotionEvent_ACTION_UP(final CharSequence SelectedString, final int SelectedIndex, final boolean Scrolled, final boolean ShowingCompletions, final List<CharSequence> Suggestions)
	 {
		 mJapanCandidate.MotionEvent_ACTION_UP(SelectedString, SelectedIndex, Scrolled, ShowingCompletions, Suggestions);
	 }
	 
	 /**
	  * Returns whatever JapanCandidate reports for removing the learned word at the given index.
	  */
	 public static int deleteLearnedWord (final CharSequence SelectedString, final int SelectedIndex)
	 {
		 return mJapanCandidate.deleteLearnedWord(SelectedString, SelectedIndex);
	 }

	 /**
	  * Resets the switcher's keyboard for the given imeOptions, then refreshes the shift state for
	  * the editor that IMEServiceInfo currently serves.
	  */
	 public static void resetKeyboard(int imeOptions){
		 getKeyboardSwitcher().resetKeyboard(imeOptions);
		 updateShiftKeyState(IMEServiceInfo.getService().getCurrentInputEditorInfo());
	 }
}
