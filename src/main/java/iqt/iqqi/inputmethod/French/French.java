/*
 * Runs a French input method as one set of static state driven by an InputMethodService. The
 * service first calls onCreate, then the view-creation methods, then onStartInput and
 * onStartInputView for each field. Those calls build and rebind the keyboard view, the candidate
 * strip, the keyboard switcher and the listener. onKeyDown and onKeyUp handle hardware keys.
 * Printable keys go through keyTransfer_QWERTY, which uses per-layout tables chosen by
 * FrenchConfig.mHardKeyboardType, and are then fed to the same listener that soft keys use. D-pad
 * keys move focus between soft keys and candidates. Composing text, prediction flags and Suggest
 * live in IMECommonOperator, which most getters and setters here simply forward to.
 */
package iqt.iqqi.inputmethod.French;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.French.config.FrenchConfig;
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
 * Every member is static, so one set of views, listeners and flags is shared by all callers.
 * onCreate must run before anything else, because most methods dereference service,
 * mKeyboardSwitcher or mKeyboardListener without checking them.
 */
public class French {
	
	private final static String TAG = "===French";
	/**
	 * Character value of space. onKeyUp compares pressed soft-key codes against it, and sendSpace
	 * and the space key-up path send it.
	 */
	public static final int KEYCODE_SPACE = ' ';
	/**
	 * Newline character value. onKeyUp uses it so that the Enter key on a symbol keyboard is not
	 * committed as its label text.
	 */
	public static final int KEYCODE_ENTER = 0x0a;
	
	//可以输入法相关的服务与变量均用此处进行保留
	private static InputMethodService service;
	/**
	 * Stored by onCreate and only handed back through handle().
	 */
	private static Handler handler;
	/**
	 * onStartInputView resets this to null. While it is null, pickSuggestionManually always takes
	 * the plain suggestion path instead of committing a completion.
	 */
	private static CompletionInfo[] mCompletions;
	/**
	 * One instance serves every input view attached here. onKeyDown and onKeyUp also call it
	 * directly, so hardware keys follow the same path as soft keys.
	 */
	private static FrenchKeyboardActionListener mKeyboardListener;
	/**
	 * Set by keyTransfer_QWERTY only when the key was found in its layout tables, and cleared on
	 * Shift press. On Shift release this tells whether Shift was used as a modifier or pressed
	 * alone to page candidates.
	 */
	private static boolean mHaveTrans = false;
	/**
	 * Has only a getter and setter; no code here reads it.
	 */
	private static boolean mSelectedFrenchCandi = false;
	
	/**
	 * Set in onCreateInputView but replaced in onStartInputView by the container's view for the
	 * current user settings, so the first binding does not last.
	 */
	private static KeyboardViewFramework mInputView;
	/**
	 * Created in onCreate. Only changeFrenchKeyboardMode checks it for null; the other methods use
	 * it directly.
	 */
	private static KeyboardSwitcher mKeyboardSwitcher;
	/**
	 * The same dictionary object is given to Suggest in onCreate and again on every onStartInput.
	 */
	private static FrenchDictionary mUserDictionary;
	
	//联系定制需求的变量，会涉及各分支独有的功能
	private static FrenchCandidate mFrenchCandidate;
	private static CandidateViewFramework mCandidateView;
	private static KeyboardViewContainerFramework mInputViewContainer;
	private static CandidateViewContainerFramework mCandidateViewContainer;
	
	/**
	 * Set on Shift down. Cleared on Shift up or when Shift+Space switches input method. While set,
	 * Shift+digit picks candidates and Shift+Space switches input method.
	 */
	private static boolean mShiftKeyPressed = false;
    /**
     * Held-Ctrl flag; it is used only for Ctrl+Space input method switching.
     */
    private static boolean mCtrlKeyPressed = false;
	
    /**
     * Set when Shift+digit committed a candidate, so that the following Shift release only clears
     * state and does not page the candidate list.
     */
    private static boolean mShiftWithNumSendCandidateDone = false;
	
	public static int getIMENumber() {
		return 12;
	}
	    
	public static String getIMEID(){
		return "French";
	}
	
	/**
	 * Type 1 gives Swiss, 2 Canada and 3 Belgium. Type 0 and any other value fall through the
	 * nested conditionals to plain French.
	 */
	public static String getKeyboardLanguage() {
		return (FrenchConfig.mHardKeyboardType == 1 ? "French(Swiss)" : 
			FrenchConfig.mHardKeyboardType == 2 ? "French(Canada)" : 
				FrenchConfig.mHardKeyboardType == 3 ? "French(Belgium)" : "French");
	}
	
	/**
	 * 初始化French输入法所需的服务、候选、键盘切换器与用户词典
	 */
	@SuppressWarnings("deprecation")
	public static void onCreate(InputMethodService service, String PackagePath, Handler handler) {
		iqlog.i(TAG, "onCreate()");
		
		// The service and package path are stored before the candidate helper and switcher are
		// built, because both constructors receive the service.
		French.service = service;
		FrenchConfig.PackagePath = PackagePath;
		French.handler = handler;
		
		mFrenchCandidate = new FrenchCandidate(service);
		mKeyboardSwitcher = new KeyboardSwitcher(service);
		mUserDictionary = new FrenchDictionary();
		// Suggest comes from IMECommonOperator's shared state. Its correction mode and user
		// dictionary are set here, and later calls repeat both.
		getSuggest().setCorrectionMode(getCorrectionMode());
		getSuggest().setUserDictionary(mUserDictionary);
		mKeyboardListener = new FrenchKeyboardActionListener();
	}
	
	/**
	 * 绑定键盘视图容器与键盘视图，并返回容器
	 */
	public static View onCreateInputView(KeyboardViewContainerFramework kbVCntnr, KeyboardViewFramework kbV){
		iqlog.i(TAG, "onCreateInputView()");
		
		// The old keyboards are cleared before setKeyboardMode(1, 0) so the mode is built on the
		// new view. The listener is attached before the container becomes visible.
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
	 * 绑定候选视图容器与候选视图，并返回容器
	 */
	public static View onCreateCandidatesView(CandidateViewContainerFramework candidateViewContainer, CandidateViewFramework candidateView) {
		iqlog.i(TAG, "onCreateCandidatesView()");
		// Stores the views, initialises the container, shows the strip and only then initialises
		// FrenchCandidate, so initial() runs with the candidate views already bound.
		mCandidateViewContainer = candidateViewContainer;
		mCandidateView = candidateView;
		mKeyboardSwitcher.clearKeyboards();
		mCandidateViewContainer.initViews();
		service.setCandidatesViewShown(true);
		mFrenchCandidate.initial();
		
		return mCandidateViewContainer;
	}
	
	public static void onStartInput(EditorInfo attribute, boolean restarting){
		iqlog.i(TAG, "onStartInput");
		// Re-sets the user dictionary at the start of every field's input.
		getSuggest().setUserDictionary(mUserDictionary);
		// Under a configuration flag, IMECommonOperator derives the prediction state from the
		// editor attributes and that state is applied immediately. onStartInputView later
		// overrides it.
		if(CommonConfig.SUPPORT_HISENSE){
			IMECommonOperator.initPredicting(attribute);
			setPredictionOn(isPredicting());
		}
	}
	
	/*在键盘视图显示启动时被调用*/
	@SuppressWarnings("deprecation")
	public static void onStartInputView(EditorInfo attribute, boolean restarting) {
		iqlog.i(TAG, "onStartInputView()");
		
		// Rebinds the candidate container to the service before any candidate state is touched.
		service.setCandidatesView(mCandidateViewContainer);

		// Composing text left over from the previous field is dropped, not committed, and the
		// strip is emptied.
		if(getComposing().length() > 0){
			getComposing().setLength(0);
			mCandidateView.clearCandidateView();
		}
		
		// The view chosen here may be a different object from the one bound before. For that
		// reason the switcher, keyboards, action listener and release listener are all bound again
		// below.
		mInputView = mInputViewContainer.getInputView(CommonConfig.USER_SETTINGS);
		mKeyboardSwitcher.setInputView(mInputView);
		mKeyboardSwitcher.clearKeyboards();
		mInputView.setOnKeyboardActionListener(mKeyboardListener);
		// The release listener refreshes the shift state after each soft key is released.
		KeyboardFramwork.setOnKeyReleaseLisenter(mOnKeyReleaseLisenter);
		
		// Resets the entry session, turns prediction on and completions off. The input-type checks
		// further down narrow these defaults.
		TextEntryState.newSession(service);
		setPredictionOn(true);
		setCompletionOn(false);
		mCompletions = null;
		// 避免在单会话模式下显示上一个put up所遗留下的补充选项.
		mInputView.closing();
		
		getComposing().setLength(0);
		setPredicting(false);
		service.setCandidatesViewShown(true);
		if(mCandidateView != null)
			mCandidateView.setSuggestions(null, false, false, false);
		
		// Auto-correct is on whenever a Suggest instance exists.
		IMECommonOperator.setAutoCorrectOn(getSuggest()!=null);
		mInputView.setProximityCorrectionEnabled(true);
		if (getSuggest() != null) {
			getSuggest().setCorrectionMode(getCorrectionMode());
		}
		
		// Prediction stays on only if it was already on and the correction mode is positive. For
		// example, correction mode 0 turns it off even for plain text fields.
		setPredictionOn(isPredictionOn() && getCorrectionMode()>0);
		service.setInputView(mInputViewContainer);
		mInputView.setShifted(false);
		mKeyboardSwitcher.setKBDPage(0);
		((KeyboardFramwork)mInputView.getKeyboard()).setShiftIconState(0);
		// TYPE_MASK_CLASS keeps only the field class. Text fields then branch again on the
		// variation bits.
		switch (attribute.inputType & EditorInfo.TYPE_MASK_CLASS) {
		case EditorInfo.TYPE_NULL:
			// A null class with zero variation turns prediction off. Other null-class variations
			// keep the earlier setting.
			if ((attribute.inputType & EditorInfo.TYPE_MASK_VARIATION) == 0) {
				setPredictionOn(false);
			}
			break;

		case EditorInfo.TYPE_CLASS_TEXT:
			mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);

			switch (attribute.inputType & EditorInfo.TYPE_MASK_VARIATION) {
			// Password variations turn prediction off and clear shift.
			case EditorInfo.TYPE_TEXT_VARIATION_PASSWORD:
			case EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:
			case EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD:
				// 密码输入不做预测
				setPredictionOn(false);
				mInputView.setShifted(false);
				break;
			// Short-message and URI fields get keyboard modes 6 and 4, replacing the mode 1 just
			// set for text.
			case EditorInfo.TYPE_TEXT_VARIATION_SHORT_MESSAGE:
				mKeyboardSwitcher.setKeyboardMode(6, attribute.imeOptions);
				updateShiftKeyState(attribute);
				break;
			case EditorInfo.TYPE_TEXT_VARIATION_URI:
				mKeyboardSwitcher.setKeyboardMode(4, attribute.imeOptions);
				mInputView.setShifted(false);
				break;
			case EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
			case EditorInfo.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS:
				mInputView.setShifted(false);
				break;
			default:
				updateShiftKeyState(attribute);
			}

			// The auto-complete flag turns completions on only when the service is in fullscreen
			// mode.
			if ((attribute.inputType & EditorInfo.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
				setCompletionOn(service.isFullscreenMode());
			}
			break;

		// Number and date fields open mode 1 and then switch to the symbols page.
		case EditorInfo.TYPE_CLASS_NUMBER:
		case EditorInfo.TYPE_CLASS_DATETIME:
			mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
			mKeyboardSwitcher.toggleFrenchSymbols();
			break;

		case EditorInfo.TYPE_CLASS_PHONE:
			mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
			break;
			
		default:
			mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
			updateShiftKeyState(attribute);
		}
	}
	
	public static void onFinishInput() {}
	
	public static void onFinishInputView(boolean finishingInput){
		iqlog.i(TAG, "onFinishInputView()");
		
		// Finishing the editor's composing region commits unfinished text before the buffer is
		// cleared.
		if(service.getCurrentInputConnection()!=null)
			service.getCurrentInputConnection().finishComposingText();
		// The buffer and strip are cleared even when there is no input connection; in that case
		// the unfinished text is dropped.
		getComposing().setLength(0);
		mCandidateView.clearCandidateView();
	}
	
	public static void onConfigurationChanged(Configuration conf){
		iqlog.i(TAG, "onConfigurationChanged()");
		// On a configuration change, pending composing text is committed to the editor rather than
		// discarded.
		if(getComposing().length() > 0) commitTyped(service.getCurrentInputConnection());
	}
	
	public static void hideWindow() {}
	
	public static void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart,
            int candidatesEnd) {
		iqlog.i(TAG, "onUpdateSelection()");
		// The composition is abandoned when the selection leaves the end of the candidate region.
		// For example, with candidatesEnd 10, a new selection of 7..7 resets everything, while
		// 10..10 keeps composing.
		if(getComposing().length() > 0 && isPredicting() && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
			getComposing().setLength(0);
            setPredicting(false);
            updateSuggestions();
            TextEntryState.reset();
            InputConnection ic = service.getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
		}else{
			// When nothing is predicting, a TextEntryState in state 3 is reset; other states are
			// left as they are.
			if(!isPredicting() && TextEntryState.getState() == 3){
				TextEntryState.reset();
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	public static void onComputeInsets(InputMethodService.Insets outInsets) {
		iqlog.i(TAG, "onComputeInsets");
		//根据窗口是否fullscreen模式改变键盘略图（详见Android SDK API的介绍）
        if (!service.isFullscreenMode()) {
            // Outside fullscreen, the content top inset matches the visible top inset, so the
            // application is laid out around the whole visible input window.
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
	}
	
	/**
	 * Returning true consumes the key. Returning false passes it to the service's default handling
	 * and then to the editor.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event){
		iqlog.i(TAG, "onKeyDown keyCode= " + keyCode + " event.getScanCode()= "+ event.getScanCode());
		switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        	iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_BACK) " + keyCode);
            // Back first lets the key view handleBack. If the view declines, strip focus is
            // dropped and the key falls through to return false, so the default Back handling
            // runs.
            if (event.getRepeatCount() == 0 && mInputView != null) {
                if (mInputView.handleBack()) {
                    return true;
                }else {
                	setKeyDpadMotion(false);
                }
            }
            break;
            
        case KeyEvent.KEYCODE_DPAD_UP:
        	// With direction-key support and the keyboard visible, D-pad keys move focus over the
        	// soft keys through setPressedCode. The candidate strip is a separate focus zone, and
        	// its position is held in mKeyDpadIndex.
        	if(CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){
				if(getKeyDpadMotion()) {
					iqlog.i(TAG, "KEYCODE_DPAD_UP - mKeyDpadMotion");
					// lose focus
					setKeyDpadMotion(false);
					// Up from the strip returns focus to the keys. If nothing is composing, the
					// strip is emptied and the press ends there without moving key focus.
					if (getComposing().length() == 0) {
						mCandidateView.clear();
						mCandidateViewContainer.requestLayout();
						return true;
					}
				}
				int result = mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_UP);
				// 焦点移到候选栏第一个
				if (result == 0 && mCandidateView.getContentSize() > 0) {
					mInputView.cleanPressedKeyState();
					mKeyDpadIndex = 0;
					setKeyDpadMotion(true);
					mCandidateView.keyDpadMotion(0, 0);
				}
				return true;
        	}
        	// Without direction-key support, Up is consumed only while composing; with nothing
        	// composing it reaches the editor.
        	if(getComposing().length() == 0) break;
        	return true;
        	
        case KeyEvent.KEYCODE_DPAD_RIGHT:
			if(CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){
				// The index is clamped at the last candidate: with 5 candidates it stops at 4.
				if(getKeyDpadMotion()) {
					// 3个以上候选选项, 上下左右按键都可以选择
					if (mKeyDpadIndex < mCandidateView.getContentSize()-1)
						mKeyDpadIndex++;
					iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
					mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
					return true;
				}
				mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_RIGHT);
				return true;
			}
			if(getKeyDpadMotion()) {
				// 3个以上候选选项, 上下左右按键都可以选择
				if (mKeyDpadIndex < mCandidateView.getContentSize()-1)
					mKeyDpadIndex++;
				mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
				return true;
			}
			// With nothing composing, the key passes on. With text composing, control falls into
			// the Left and then Down cases; their checks already failed, so Down's composing test
			// consumes the key.
			if(getComposing().length() == 0) break;
			
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if(CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){
				if(getKeyDpadMotion()) {
					// 3个以上候选选项, 上下左右按键都可以选择
					if (mKeyDpadIndex > 0)
						mKeyDpadIndex--;
					iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
					mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
					return true;				
				}
				mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_LEFT);
				return true;
			}
			
			if(getKeyDpadMotion()) 
			{
				// 3个以上候选选项, 上下左右按键都可以选择
				if (mKeyDpadIndex > 0)
					mKeyDpadIndex--;
				iqlog.i(TAG, "mKeyDpadIndex= " + mKeyDpadIndex);
				mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
				return true;
			}
			
			if(getComposing().length() == 0)
				break;
			
        case KeyEvent.KEYCODE_DPAD_DOWN:
        	if(CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()){
				// Down from the strip also returns focus to the keys. Unlike Up, it always goes on
				// to move key focus with setPressedCode.
				if(getKeyDpadMotion()) {
					// lose focus
					setKeyDpadMotion(false);
					if (getComposing().length() == 0) {
						mCandidateView.clear();
						mCandidateViewContainer.requestLayout();
					}
				}
				mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_DOWN);
				return true;
        	}
		    if(getComposing().length() > 0) return true;
	    	break;
	    	
	    case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.CENTER or ENTER) " + keyCode);
			// Enter or center commits the composing text when neither a candidate nor a soft key
			// has D-pad focus. With nothing composing it passes to the editor. In every other case
			// it is consumed, so onKeyUp can act on the focused item.
			if(getComposing().length() > 0 && !getKeyDpadMotion() && mInputView.getPressedCode() == 0){
				IMECommonOperator.sendCompoTextAndClearAll();
				return true;
			}
			
			if(getComposing().length() == 0 && !getKeyDpadMotion() && mInputView.getPressedCode() == 0)	
				break;
					
			return true;
			
		case KeyEvent.KEYCODE_CAPS_LOCK:
			// Caps lock brings the keyboard page in line with the lock state, then passes the key
			// on.
			updateCapsLockState();
			break;
			
		case KeyEvent.KEYCODE_ALT_LEFT:
		case KeyEvent.KEYCODE_ALT_RIGHT:
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_ALT) " + keyCode);
			// Alt is consumed here. keyTransfer_QWERTY reads Alt from each later event's own meta
			// state.
			return true;
			
		case KeyEvent.KEYCODE_SHIFT_LEFT:
        case KeyEvent.KEYCODE_SHIFT_RIGHT:
        	iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SHIFT) " + keyCode);
            mShiftKeyPressed = true;
            // Clearing mHaveTrans lets onKeyUp see whether a translated key was typed during this
            // Shift hold.
            mHaveTrans = false;
            return true;
            
        case KeyEvent.KEYCODE_CTRL_LEFT:
        case KeyEvent.KEYCODE_CTRL_RIGHT:
        	iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_CTRL) " + keyCode);
            mCtrlKeyPressed = true;
            return true;
            
        case KeyEvent.KEYCODE_SPACE:
            // Ctrl/Shift + Space 切换到下一个输入法
            if(mCtrlKeyPressed || mShiftKeyPressed){
                mCtrlKeyPressed = false;
                mShiftKeyPressed = false;
                IMECommonOperator.sendCompoTextAndClearAll();
                service.switchInputMethod("IQ://circularswitch/French");
                return true;
            }else if (getComposing().length()<=0) {
            	service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SPACE);
            	return true;
            }
            return true;
            
        case KeyEvent.KEYCODE_DEL: {
        	iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_DEL) " + keyCode);
        	// With an empty composing buffer, Delete goes straight to the editor. Otherwise it is
        	// routed as a soft delete so the listener shortens the composing text.
        	if (getComposing().length() == 0) {
        		service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
        		return true;
        	} 
        	
        	// onKey takes a codes array, so a one-element array is passed and its value is left at
        	// zero.
        	int[] codes = new int[1];
        	mKeyboardListener.onKey(Keyboard.KEYCODE_DELETE,codes);
        	return true;
        }
        	
		case KeyEvent.KEYCODE_SLASH:
			// Slash only logs and then falls into the default handling.
			iqlog.i(TAG, "IQQI:onKeyDown(KeyEvent.KEYCODE_SLASH) " + keyCode);
		default: {
			// Shift + 数字键直接选择对应序号的候选
			if(mShiftKeyPressed && mCandidateViewContainer.isShown()
					&& keyCode >= KeyEvent.KEYCODE_1 && keyCode <= KeyEvent.KEYCODE_9){
				if(mCandidateView.getContentSize()>0){
					if(mCandidateView.takeCandiFromIndex(keyCode-KeyEvent.KEYCODE_1+1)){
						setCandidateFocusOnFirst();
					}
					mShiftWithNumSendCandidateDone = true;
					return true;
				}			 	
			}
			
			// Caps lock state is brought up to date before translation, and the soft-key highlight
			// is cleared because hardware typing leaves D-pad focus.
			updateCapsLockState();
			mInputView.cleanPressedKeyState();
			// The result is the layout character, or 0 for an Alt combination with no table entry,
			// or the unchanged keyCode for keys not in the tables, with mHaveTrans false.
			int c = keyTransfer_QWERTY(keyCode, event);
			
			// Caps lock inverts the case. Without Shift it upper-cases the result; with Shift it
			// lower-cases it, so Caps+Shift+letter gives lowercase.
			if((event.getMetaState() & (KeyEvent.META_CAPS_LOCK_ON)) > 0 && !event.isShiftPressed()){
				c = Character.toUpperCase(c);
			} else if((event.getMetaState() & (KeyEvent.META_CAPS_LOCK_ON)) > 0 && event.isShiftPressed()){
				c = Character.toLowerCase(c);
			}
			// Translated characters go to the listener as soft-key input, and strip focus moves to
			// the first candidate when the strip is visible. A 0 result is swallowed. Other
			// untranslated keys return false so the editor receives the raw event.
			if(mHaveTrans){
				service.setCandidatesViewShown(true);
				int[] codes = new int[1];
				mKeyboardListener.onKey(c,codes);
				if(mCandidateViewContainer.isShown())
					setCandidateFocusOnFirst();
				return true;
			}
			if (c == 0)
				return true;
			break;
		}
		} 
		iqlog.i(TAG, "IQQI:onKeyDown return: false");
		return false;
	}
	
	public static boolean onKeyUp(int keyCode, KeyEvent event){
		iqlog.i(TAG, "onKeyUp keyCode= "+ keyCode);
		switch (keyCode) {
		// 方向键与大写锁定键在按下时已处理，这里直接消费
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_CAPS_LOCK:
			return true;		
	 	
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			iqlog.i(TAG, "onKeyUp(KeyEvent.KEYCODE_CENTER or ENTER) " + keyCode);
			 
			// With direction keys, Enter acts on whatever is focused. If a candidate is focused,
			// autoSendFirstCandidate commits it; if a soft key is focused, that key is replayed
			// through the listener.
			if(CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown()) {
				if(getKeyDpadMotion()) {
					autoSendFirstCandidate();
					return true;				
				}
				
				int pressedCode = mInputView.getPressedCode();
				iqlog.i(TAG, "pressedCode= " + pressedCode);
				if(pressedCode != 0){
					// On symbol keyboards, any positive code except space and enter is committed
					// as the key's label through onText, not as its code. Code -110 does the same
					// on any keyboard.
					if(BaseKeyboardSwitcher.isSymbolKeyboard() && pressedCode > 0 && pressedCode != KEYCODE_SPACE && 
							pressedCode != KEYCODE_ENTER){
						String keyLabel = mInputView.getPressedKeyLabel();
						mKeyboardListener.onText(keyLabel);
						return true;
					}else if(pressedCode == -110){
						String keyLabel = mInputView.getPressedKeyLabel();
						mKeyboardListener.onText(keyLabel);
						return true;
					}
					// For these five codes the highlight is cleared before onKey and set again
					// with setPressedKey afterwards, so D-pad focus stays on the same key after
					// the listener runs.
					if(pressedCode == Keyboard.KEYCODE_SHIFT || pressedCode == Keyboard.KEYCODE_MODE_CHANGE
							|| pressedCode == -111
							|| pressedCode == -555
							|| pressedCode == -207)
						mInputView.cleanPressedKeyState();
					int[] codes = new int[1];
					if(pressedCode != 0){
						mKeyboardListener.onKey(pressedCode, codes) ;
					}
					if(pressedCode == Keyboard.KEYCODE_SHIFT || pressedCode == Keyboard.KEYCODE_MODE_CHANGE
							|| pressedCode == -111
							|| pressedCode == -555
							|| pressedCode == -207){
						mInputView.setPressedKey(pressedCode);
						return true;
					}
					return true;
				}else{
					iqlog.i(TAG, "IQQI:onKeyUp return: false");
					return false;
				}
			}
			
			// Without direction-key support, Enter passes to the editor when nothing is composing.
			// Otherwise it is consumed and, if a candidate has focus, that candidate is committed.
			if(getComposing().length() == 0) {
				iqlog.i(TAG, "IQQI:onKeyUp return: false");
				return false;
			}
			
			if(getKeyDpadMotion()) {
				autoSendFirstCandidate();
			}
				
			return true;
			
		case KeyEvent.KEYCODE_ALT_LEFT:
		case KeyEvent.KEYCODE_ALT_RIGHT:
			iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_ALT) " + keyCode);
			return true;
		case KeyEvent.KEYCODE_SHIFT_LEFT:
			// 左Shift向前翻页
			if (mShiftWithNumSendCandidateDone || mHaveTrans) {
				mShiftWithNumSendCandidateDone = false;
				mShiftKeyPressed = false;
				return true;
			}
			if(mCandidateView.getContentSize()>0){
				mCandidateView.toPrePage();
				mShiftKeyPressed = false;
				return true;
			}
        case KeyEvent.KEYCODE_SHIFT_RIGHT:
			// 右Shift向后翻页
			if (mShiftWithNumSendCandidateDone || mHaveTrans) {
    			mShiftWithNumSendCandidateDone = false;
    			mShiftKeyPressed = false;
    			return true;
    		}
    		else
    		{
    			if(mCandidateView.getContentSize()>0){
    				mCandidateView.toNextPage();
    				mShiftKeyPressed = false;
    				return true;
    			}
    		}
    		iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
        	mShiftKeyPressed = false;
            return true;
        case KeyEvent.KEYCODE_CTRL_LEFT:
        case KeyEvent.KEYCODE_CTRL_RIGHT:
        	iqlog.i(TAG, "IQQI:onKeyUp(KeyEvent.KEYCODE_CTRL) " + keyCode);
        	mCtrlKeyPressed = false;
            return true;
		case KeyEvent.KEYCODE_SPACE:
        	// Space release while composing feeds a space through the listener. The matching down
        	// event was already consumed.
        	if(getComposing().length() > 0){
        		int[] codes = new int[1];
        		mKeyboardListener.onKey(KEYCODE_SPACE,codes);
        	} 
        	return true;
		}	
		iqlog.i(TAG, "IQQI:onKeyUp return: false");
		return false;
	}
	
    /**
     * Puts focus on candidate 0 when any exist; otherwise turns strip focus off.
     */
    private static void setCandidateFocusOnFirst() {
    	iqlog.i(TAG, "setCandidateFocusOnFirst");
    	if (mCandidateView.getContentSize()>0) {
    		mKeyDpadIndex = 0;	// just start from begin
    		setKeyDpadMotion(true);		
    		mCandidateView.keyDpadMotion(0, 0);
    	}
    	else {
    		setKeyDpadMotion(false);
    	}
    }
    
	/**
	 * Commits the candidate at mKeyDpadIndex, which may not be the first. Afterwards the index
	 * resets to 0, and focus either lands on the first entry of the new list or is dropped if the
	 * list is empty.
	 */
	private static void autoSendFirstCandidate() {		
		iqlog.i(TAG, "autoSendFirstCandidate");
		mCandidateView.keyDpadMotion(1, mKeyDpadIndex); /*Param值为1表示选择当前mKeyDpadIndex对应的Candi*/
		
		mKeyDpadIndex = 0;
		if (mCandidateView.getContentSize()==0) {
			setKeyDpadMotion(false);
		}
		else if (mCandidateView.getContentSize()>0) {
			mCandidateView.keyDpadMotion(0, mKeyDpadIndex);
		}
		else
			setKeyDpadMotion(false);
	}
	
	/**
	 * All tables are rebuilt on every call. The table is picked by modifiers: Shift alone uses the
	 * shift table, Alt alone uses the alt table, and neither or both use the plain table. Each
	 * table is then picked by FrenchConfig.mHardKeyboardType.
	 */
	private static int keyTransfer_QWERTY(int keyCode, KeyEvent event) {
		iqlog.i(TAG, "keyTransfer()");
		
		int scanCode = event.getScanCode();
		
		// 反斜杠键按扫描码区分为两个不同的物理键
		if(keyCode == KeyEvent.KEYCODE_BACKSLASH){
			// Backslash is split by scan code into 7343 or 7386, which sit at indices 43 and 44 of
			// oriCode. Any other scan code is treated as 7343.
			if(scanCode == 43){
				keyCode = 7343;
			}else if(scanCode == 86){
				keyCode = 7386;
			}else{
				keyCode = 7343;
			}
		}
		final int[] oriCode = {KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, 
				KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6,
				KeyEvent.KEYCODE_7,KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9,KeyEvent.KEYCODE_0,
				KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_C, 
				KeyEvent.KEYCODE_D, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_F, KeyEvent.KEYCODE_G, 
				KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_J, 
				KeyEvent.KEYCODE_K, KeyEvent.KEYCODE_L, KeyEvent.KEYCODE_M, KeyEvent.KEYCODE_N, 
				KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_P, KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_R,
				KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_T,KeyEvent.KEYCODE_U, KeyEvent.KEYCODE_V,
				KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_Y, KeyEvent.KEYCODE_Z,
				KeyEvent.KEYCODE_COMMA, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_SEMICOLON, 
				KeyEvent.KEYCODE_SLASH, KeyEvent.KEYCODE_GRAVE, KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_EQUALS,
				7343, 7386, KeyEvent.KEYCODE_LEFT_BRACKET, KeyEvent.KEYCODE_RIGHT_BRACKET,
				KeyEvent.KEYCODE_APOSTROPHE};
		
		// 以下各表的下标与oriCode一一对应，值为要输出的字符
		
		/**
		 * SwissFrench键盘
		 */
		
		final int[] SwissFrenchCode = {49, 50, 51, 52, 53, 54, 55, 56, 57, 48,
				97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109,
				110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 122, 121,
				44, 46, 246, 45, 167, 39, 94, 36, 60, 252, 168, 228};
		
		final int[] SwissFrenchShiftCode = {43, 34, 42, 231, 37, 38, 47, 40, 41, 61,
				65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77,
				78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 90, 89,
				59, 58, 233, 95, 176, 63, 96, 163, 62, 232, 33, 224};
		
		// Each alt table starts as 48 zeros and only some entries are filled. An unfilled entry
		// makes the method return 0, which onKeyDown swallows. For example, French Alt+1 at index
		// 0 is unset.
		final int[] SwissFrenchAltCode = new int[48];
		SwissFrenchAltCode[0] = 166;
		SwissFrenchAltCode[1] = 64;
		SwissFrenchAltCode[2] = 35;
		SwissFrenchAltCode[3] = 176;
		SwissFrenchAltCode[4] = 167;
		SwissFrenchAltCode[5] = 172;
		SwissFrenchAltCode[6] = 124;
		SwissFrenchAltCode[7] = 162;
		SwissFrenchAltCode[41] = 180;
		SwissFrenchAltCode[42] = 126;
		SwissFrenchAltCode[43] = 125;
		SwissFrenchAltCode[44] = 92;
		SwissFrenchAltCode[45] = 91;
		SwissFrenchAltCode[46] = 93;
		SwissFrenchAltCode[47] = 123;	
		
		/**
		 * French键盘
		 */
		
		final int[] FrenchCode = {38, 233, 34, 39, 40, 45, 232, 95, 231, 224,
				113, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 44,
				110, 111, 112, 97, 114, 115, 116, 117, 118, 122, 120, 121, 119,
				59, 58, 109, 33, 178, 41, 61, 42, 60, 94, 36, 249};
		
		final int[] FrenchShiftCode = {49, 50, 51, 52, 53, 54, 55, 56, 57, 48,
				81, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 63,
				78, 79, 80, 65, 82, 83, 84, 85, 86, 90, 88, 89, 87,
				46, 47, 77, 167, 178, 176, 43, 181, 62, 168, 163, 37};
		
		final int[] FrenchAltCode = new int[48];
		FrenchAltCode[1] = 126;
		FrenchAltCode[2] = 35;
		FrenchAltCode[3] = 123;
		FrenchAltCode[4] = 91;
		FrenchAltCode[5] = 124;
		FrenchAltCode[6] = 96;
		FrenchAltCode[7] = 92;
		FrenchAltCode[8] = 94;
		FrenchAltCode[9] = 64;
		FrenchAltCode[14] = 8364;
		FrenchAltCode[41] = 93;
		FrenchAltCode[42] = 125;
		FrenchAltCode[46] = 164;
		
		/**
		 * Canada French键盘
		 */
		
		final int[] CanadaFrenchCode = {49, 50, 51, 52, 53, 54, 55, 56, 57, 48,
				97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109,
				110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122,
				44, 46, 59, 233, 35, 45, 61, 60, 171, 94, 184, 96};
		
		final int[] CanadaFrenchShiftCode = {33, 34, 47, 36, 37, 63, 38, 42, 40, 41,
				65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77,
				78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90,
				39, 46, 58, 201, 124, 95, 43, 62, 187, 94, 168, 96};
		
		final int[] CanadaFrenchAltCode = new int[48];
		CanadaFrenchAltCode[0] = 177;
		CanadaFrenchAltCode[1] = 64;
		CanadaFrenchAltCode[2] = 163;
		CanadaFrenchAltCode[3] = 162;
		CanadaFrenchAltCode[4] = 164;
		CanadaFrenchAltCode[5] = 172;
		CanadaFrenchAltCode[6] = 166;
		CanadaFrenchAltCode[7] = 178;
		CanadaFrenchAltCode[8] = 179;
		CanadaFrenchAltCode[9] = 188;
		CanadaFrenchAltCode[22] = 181;
		CanadaFrenchAltCode[24] = 167;
		CanadaFrenchAltCode[25] = 182;
		CanadaFrenchAltCode[36] = 175;
		CanadaFrenchAltCode[37] = 173;
		CanadaFrenchAltCode[38] = 126;
		CanadaFrenchAltCode[39] = 180;
		CanadaFrenchAltCode[40] = 92;
		CanadaFrenchAltCode[41] = 189;
		CanadaFrenchAltCode[42] = 190;
		CanadaFrenchAltCode[43] = 125;
		CanadaFrenchAltCode[44] = 176;
		CanadaFrenchAltCode[45] = 91;
		CanadaFrenchAltCode[46] = 93;
		CanadaFrenchAltCode[47] = 123;
		
		/**
		 * Belgium French键盘
		 */
		final int[] BelgiumFrenchCode = {38, 233, 34, 39, 40, 167, 232, 33, 231, 224,
				113, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 44,
				110, 111, 112, 97, 114, 115, 116, 117, 118, 122, 120, 121, 119,
				59, 58, 109, 61, 178, 41, 45, 181, 60, 94, 36, 249};
		
		final int[] BelgiumFrenchShiftCode = {49, 50, 51, 52, 53, 54, 55, 56, 57, 48,
				81, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 63,
				78, 79, 80, 65, 82, 83, 84, 85, 86, 90, 88, 89, 87,
				46, 47, 77, 43, 179, 176, 95, 163, 62, 168, 42, 37};
		
		final int[] BelgiumFrenchAltCode = new int[48];
		
		BelgiumFrenchAltCode[0] = 124;
		BelgiumFrenchAltCode[1] = 64;
		BelgiumFrenchAltCode[2] = 35;
		BelgiumFrenchAltCode[3] = 123;
		BelgiumFrenchAltCode[4] = 91;
		BelgiumFrenchAltCode[5] = 94;
		BelgiumFrenchAltCode[8] = 123;
		BelgiumFrenchAltCode[9] = 125;
		BelgiumFrenchAltCode[14] = 8364;
		BelgiumFrenchAltCode[39] = 126;
		BelgiumFrenchAltCode[43] = 96;
		BelgiumFrenchAltCode[44] = 92;
		BelgiumFrenchAltCode[45] = 91;
		BelgiumFrenchAltCode[46] = 93;
		BelgiumFrenchAltCode[47] = 180;
		
		// Reset on every call; set true only when keyCode is found in oriCode and the alt branch
		// did not return 0 first.
		mHaveTrans = false;
		for(int i=0; i<oriCode.length; i++){
			if(keyCode == oriCode[i]){
				// The index found in oriCode selects the same slot in the layout table. For
				// example, type 0 with KEYCODE_A (index 10) and no modifiers yields
				// FrenchCode[10].
				if(event.isShiftPressed() && !event.isAltPressed()){
					if(FrenchConfig.mHardKeyboardType == 0)
					keyCode = FrenchShiftCode[i];
					else if(FrenchConfig.mHardKeyboardType == 1)
					keyCode = SwissFrenchShiftCode[i];
					else if(FrenchConfig.mHardKeyboardType == 2)
					keyCode = CanadaFrenchShiftCode[i];
					else if(FrenchConfig.mHardKeyboardType == 3){
						keyCode = BelgiumFrenchShiftCode[i];
						// For the Belgian layout with caps lock on, a Shift result switches back
						// to the plain table unless it is 179 or 62. The plain branch below
						// switches to the shift table unless the value is 178 or 60.
						if((event.getMetaState() & (KeyEvent.META_CAPS_LOCK_ON)) > 0 && keyCode != 179
								&& keyCode != 62)
							keyCode = BelgiumFrenchCode[i];
					}
				}else if(!event.isShiftPressed() && event.isAltPressed()){
					if(FrenchConfig.mHardKeyboardType == 0)
					keyCode = FrenchAltCode[i];
					else if(FrenchConfig.mHardKeyboardType == 1)
					keyCode = SwissFrenchAltCode[i];
					else if(FrenchConfig.mHardKeyboardType == 2)
					keyCode = CanadaFrenchAltCode[i];
					else if(FrenchConfig.mHardKeyboardType == 3)
					keyCode = BelgiumFrenchAltCode[i];			
					// Only the alt branch returns early. It does so on 0 and leaves mHaveTrans
					// false.
					if(keyCode == 0) return keyCode;
				}else{
					if(FrenchConfig.mHardKeyboardType == 0)
						keyCode = FrenchCode[i];
						else if(FrenchConfig.mHardKeyboardType == 1)
						keyCode = SwissFrenchCode[i];
						else if(FrenchConfig.mHardKeyboardType == 2)
						keyCode = CanadaFrenchCode[i];
						else if(FrenchConfig.mHardKeyboardType == 3){
							keyCode = BelgiumFrenchCode[i];
							if((event.getMetaState() & (KeyEvent.META_CAPS_LOCK_ON)) > 0 && keyCode != 178
									&& keyCode != 60)
								keyCode = BelgiumFrenchShiftCode[i];
						}
				}
				
				// A layout type outside 0 to 3 leaves keyCode unchanged here but still marks the
				// key as translated.
				mHaveTrans = true;
				break;
			}
		}
		
		return keyCode;
	}
	
	/**
	 * Refreshes the shift state from the current editor after each soft key is released.
	 */
	private static KeyboardFramwork.OnKeyReleaseLisenter mOnKeyReleaseLisenter = new KeyboardFramwork.OnKeyReleaseLisenter() {			
		@Override
		public void onRelease(int primaryCode) {
			updateShiftKeyState(service.getCurrentInputEditorInfo());
		}
	};	
	
	/**
	 * Position of the focused candidate. The D-pad handlers and autoSendFirstCandidate share it,
	 * and it resets to 0 whenever focus enters the strip.
	 */
	private static int mKeyDpadIndex = 0;
	
	/**
	 * Commits and clears composing text and toggles the IME first. It then rebuilds and sets the
	 * candidate view, and replays onStartInput and onStartInputView so the switched-in state
	 * matches a fresh start.
	 */
	public static void init_before_switch(CandidateViewContainerFramework candidateViewContainer, CandidateViewFramework candidateView) {
		iqlog.i(TAG, "init_before_switch()");
		changeFrenchKeyboardMode();
		service.setCandidatesView(onCreateCandidatesView(candidateViewContainer, candidateView));
		service.onStartInput(null, true);
		service.onStartInputView(service.getCurrentInputEditorInfo(), true);
	}
	
	/**
	 * 当用户选择候选词时，该方法被调用
	 *
	 * @param index 用户所选词在补全集合的序号
	 * @param suggestion 用户所选的词
	 */
    public static void pickSuggestionManually(int index, CharSequence suggestion) {
    	iqlog.i(TAG, "pickSuggestionManually()");
        // The completion path needs completions on and an index inside mCompletions. A negative or
        // too-large index falls to the suggestion path.
        if (isCompletionOn() && mCompletions != null && index >= 0
                && index < mCompletions.length) {
            CompletionInfo ci = mCompletions[index];
            InputConnection ic = service.getCurrentInputConnection();
            if (ic != null) {
                ic.commitCompletion(ci);
            }
            // The committed length comes from the suggestion text, not from the completion object.
            IMECommonOperator.setCommittedLength(suggestion.length());
            if (mCandidateView != null) {
                mCandidateView.clear();
            }
            updateShiftKeyState(service.getCurrentInputEditorInfo());         
        } else {
        	
            // Commits the suggestion and records it against the current composing text. It adds a
            // space only when AUTO_SPACE is set, yet always tells TextEntryState that a space was
            // typed.
            pickSuggestion(suggestion);
            TextEntryState.acceptedSuggestion(getComposing().toString(), suggestion);
            
        	if(CommonConfig.AUTO_SPACE) sendSpace();
        	
            TextEntryState.typedCharacter((char) KEYCODE_SPACE, true);
        }
    }
    
    public static void pickSuggestion(CharSequence suggestion) {
    	iqlog.i(TAG, "pickSuggestion()");
    	InputConnection ic = service.getCurrentInputConnection();
        if (ic != null) {
        	// Removes every run of two spaces, so "a  b" becomes "ab". When there is no
        	// connection, the recorded length uses the unmodified text.
        	suggestion = suggestion.toString().replace("  ", "");
            ic.commitText(suggestion, 1);
        }
        IMECommonOperator.setCommittedLength(suggestion.length());
        updateShiftKeyState(service.getCurrentInputEditorInfo());
        setPredicting(false);
    }
    
	private static void sendSpace() {
		iqlog.i(TAG, "sendSpace()");
		// The shift state is refreshed right after the space so it reflects the text that now
		// precedes the cursor.
		service.sendKeyChar((char) KEYCODE_SPACE);
		updateShiftKeyState(service.getCurrentInputEditorInfo());
	}
	
    /*
     * 根據Shift鍵的情況, 變更鍵盤的主副鍵盤
     */
    public static void updateShiftKeyState(EditorInfo attr) {
    	iqlog.i(TAG, "updateShiftKeyState()");
    	IMECommonOperator.updateShiftKeyState2page(attr, mKeyboardSwitcher);
    }
    
    public static void updateKBDPageState() {
    	// Returns to page 0 only when the view exists, the keyboard is in alphabet mode and page 1
    	// is showing; other pages stay as they are.
    	if (mInputView!=null
		&& BaseKeyboardSwitcher.isAlphabetMode() 
		&& mKeyboardSwitcher.getKBDPage()== 1) {
    			mKeyboardSwitcher.setKBDPage(0);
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
	
	private static void changeFrenchKeyboardMode(){
    	iqlog.i(TAG, "changeFrenchKeyboardMode()");
		IMECommonOperator.sendCompoTextAndClearAll();
		if (mKeyboardSwitcher != null) {
			mKeyboardSwitcher.toggleIME();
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
	
	public static boolean isSelectedFrenchCandi() {
		return mSelectedFrenchCandi;
	}
	
	public static void setSelectedFrenchCandi(boolean selectedCandi) {
		mSelectedFrenchCandi = selectedCandi;
	}
	
	public static  CandidateViewFramework getmCandidateView() {
        return mCandidateView;
    }
	
	public static CandidateViewContainerFramework getmCandidateViewContainer() {
		return mCandidateViewContainer;
	}
	
	public static StringBuilder getComposing(){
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
	
	public static KeyboardSwitcher getKeyboardSwitcher(){
        return mKeyboardSwitcher;
    }
	
	public static FrenchDictionary getUserDictionary() {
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
		return handler;
	}
	
	public static boolean isCapsLock(){
		return IMECommonOperator.isCapsLock();
	}
	
	/**
	 * Relative path of this input method's user database.
	 */
	public static String getDBPath(){
		return "/UserDB/French";
	}
	
	public static void MotionEvent_ACTION_UP(CharSequence SelectedString, int SelectedIndex, boolean Scrolled, boolean ShowingCompletions, List<CharSequence> Suggestions){
		// Forwards a touch release on the strip to FrenchCandidate, which handles the selection.
		mFrenchCandidate.MotionEvent_ACTION_UP(SelectedString, SelectedIndex, Scrolled, ShowingCompletions, Suggestions);
	}
	
	public static int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex){
		return mFrenchCandidate.deleteLearnedWord(SelectedString, SelectedIndex);
	}
	
	public static boolean getmShiftKeyPressed(){
		return mShiftKeyPressed;
	}
	
	private static void updateCapsLockState() {
		iqlog.i(TAG, "updateCapsLockState");
		// Acts only when the keyboard's shift lock disagrees with caps lock and the keyboard is
		// not a symbol keyboard. With caps lock on it chooses page 2, otherwise page 0, then
		// applies the page with toggleIME and updates IMECommonOperator.
		if(((KeyboardFramwork)mInputView.getKeyboard()).isShiftLocked() != isCapsLock() && !BaseKeyboardSwitcher.isSymbolKeyboard()){
			if(isCapsLock()){
				getKeyboardSwitcher().setKBDPage(2);
			}else{
				getKeyboardSwitcher().setKBDPage(0);
			}
			getKeyboardSwitcher().toggleIME();
			IMECommonOperator.updateCapsLockState();
		}
	}
	
	public static void resetKeyboard(int imeOptions) {
		// After the reset, the shift state is refreshed from the editor info of the service held
		// by IMEServiceInfo.
		getKeyboardSwitcher().resetKeyboard(imeOptions);
		updateShiftKeyState(IMEServiceInfo.getService().getCurrentInputEditorInfo());
	}
}
