/*
 * Drives a Russian keyboard inside an input method service through static methods that the service
 * forwards its lifecycle and key events to, so every call shares this class's static fields.
 * onCreate must run first, then onCreateInputView and onCreateCandidatesView store the views that
 * onStartInputView rewires for each editor and configures by input type. Hardware key presses go
 * through onKeyDown and onKeyUp: QWERTY keys are mapped to Cyrillic characters by
 * keyTransfer_QWERTY and fed to the keyboard action listener, arrow keys and Enter move and accept
 * a focused candidate, and Shift pages candidates or picks one with a digit. Composing text,
 * prediction flags and candidate focus live in IMECommonOperator, which most getters and setters
 * here only forward to.
 */
package iqt.iqqi.inputmethod.Russian;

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
import iqt.iqqi.inputmethod.Russian.config.RussianConfig;

import java.util.List;

public class Russian {
    private static final String        TAG                           = "===Russian";
    /**
     * Character codes of space and newline, not KeyEvent key codes; onKeyUp keeps both out of the
     * symbol-key text commit and passes the space code to the listener.
     */
    public static final int            KEYCODE_SPACE                 = 32;
    public static final int            KEYCODE_ENTER                 = 10;    // '\n'
    /**
     * Set only in onCreate and used without null checks almost everywhere, so onCreate must run
     * before any other method here.
     */
    private static InputMethodService  service;
    private static KeyboardViewContainerFramework			mInputViewContainer;
    private static CandidateViewContainerFramework			mCandidateViewContainer;
    private static CandidateViewFramework              		mCandidateView;
    /**
     * True when the last key went through the QWERTY-to-Cyrillic table; keyTransfer_QWERTY resets
     * it on each call and Shift key down clears it, so Shift key up can tell whether a character
     * was typed while Shift was held.
     */
    private static boolean             mHaveTrans                    = false;
    private static RussianCandidate        mRussianCandidate;
    private static boolean             mSelectedRussianCandi         = false;
    private static Handler             h;
    
    private static KeyboardViewFramework        mInputView;
    private static RussianKeyboardActionListener mKeyboardListener;
    private static KeyboardSwitcher         mKeyboardSwitcher;
    private static RussianDictionary mUserDictionary;
    /**
     * Cleared in onStartInputView; pickSuggestionManually reads it only when completion mode is on
     * and the index lies inside the array.
     */
    private static CompletionInfo[]     mCompletions;

    /**
     * Set on Shift down and cleared on Shift up or after Shift+Space, so a digit pressed while
     * Shift is held picks a candidate instead of being typed.
     */
    private static boolean              mShiftKeyPressed              = false;
    private static boolean              mCtrlKeyPressed               = false;
    /**
     * Marks that Shift plus a digit already picked a candidate, so the following Shift release
     * does not also turn the candidate page.
     */
    private static boolean              mShiftWithNumSendCandidateDone= false;

    /**
     * Index of the candidate that has focus; the right and left arrow handlers keep it between 0
     * and the candidate count minus one.
     */
    private static int mKeyDpadIndex = 0;
    
    /**
     * Threshold in seconds for isHKLongPress; the elapsed time must be strictly greater than this.
     */
    private static final double  mHK_longPress_Sec     = 0.5;
    /**
     * Zero means no long-press timing has started; isHKLongPress stores the start time on its
     * first call.
     */
    private static long mHK_LongPress_Begin = 0;
    private static boolean mHKLongPress = false;
    
    public static String getIMEID(){
      return "Russian";
    }
    
    public static String getKeyboardLanguage(){
      return "Russian";
    }
    
    public static int getIMENumber(){
      return 14;
    }
    
    /**
     * The dictionary is created before it is handed to the suggester, and the listener is only
     * created here; onCreateInputView and onStartInputView attach it to the keyboard view, so
     * onCreate must precede both.
     */
    public static void onCreate(InputMethodService mService, String PackagePath, Handler h2){
        service = mService;
        RussianConfig.PackagePath = PackagePath;
        h = h2;
                
        mRussianCandidate = new RussianCandidate(mService);
        mKeyboardSwitcher = new KeyboardSwitcher(mService);
        mUserDictionary = new RussianDictionary();
        getSuggest().setCorrectionMode(getCorrectionMode());
        getSuggest().setUserDictionary(mUserDictionary);
        mKeyboardListener = new RussianKeyboardActionListener();
    }
    
    /**
     * Uses mCandidateView without a null check, so onCreateCandidatesView must have run before the
     * input view is finished.
     */
    public static void onFinishInputView(boolean finishingInput) {
        iqlog.i(TAG,"onFinishInputView()");
        // Finishing any composing region commits the text in the editor before the local buffer
        // is emptied.
        if (service.getCurrentInputConnection() != null) {
            service.getCurrentInputConnection().finishComposingText();
        }
        getComposing().setLength(0);
        mCandidateView.clearCandidateView();
    }
    
    public static void onConfigurationChanged(Configuration conf) {
        iqlog.i(TAG,"onConfigurationChanged()");
        // Pending composing text is committed through the common operator so a configuration
        // change does not drop what the user was typing.
        if (getComposing().length() > 0) {
            commitTyped(service.getCurrentInputConnection());
        }
    }
    
    /**
     * Stores the container and view supplied by the service, hooks the shared listener onto the
     * view and selects keyboard mode 1 with no editor options before returning the container as
     * the view to show.
     */
    public static View onCreateInputView(KeyboardViewContainerFramework kbVCntnr, KeyboardViewFramework kbV) {
        iqlog.i(TAG,"onCreateInputView()");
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
     * Clears the switcher's keyboards and initializes the container before returning it; the
     * Russian candidate helper is initialized on every call of this method.
     */
    public static View onCreateCandidatesView(CandidateViewContainerFramework VCntnr,CandidateViewFramework V) {
        iqlog.i(TAG,"onCreateCandidatesView()");
        mCandidateViewContainer = VCntnr;
        mCandidateView = V;
        mKeyboardSwitcher.clearKeyboards();
        mCandidateViewContainer.initViews();
        service.setCandidatesViewShown(true);
        // the candidate is initialized here, not in onStartInput()
        mRussianCandidate.initial();
        return mCandidateViewContainer;
    }
    
    /**
     * The user dictionary is set again on every input start; prediction is seeded from the editor
     * attributes only when the Hisense support flag is on.
     */
    public static void onStartInput(EditorInfo attribute, boolean restarting) {
        iqlog.i(TAG,"onStartInput()");
        getSuggest().setUserDictionary(mUserDictionary);
        
        if ( CommonConfig.SUPPORT_HISENSE ) {
          IMECommonOperator.initPredicting(attribute);
          setPredictionOn(isPredicting());
        }
    }
    
    public static void onStartInputView(EditorInfo attribute, boolean restarting) {
        iqlog.i(TAG,"onStartInputView()");
        service.setCandidatesView(mCandidateViewContainer);
        // Before onCreateInputView has stored a view only the candidates view is set; everything
        // after this needs the keyboard view.
        if (mInputView == null)
            return;
        
        // Leftover composing text from the previous field is discarded rather than committed, and
        // the candidate strip is emptied with it.
        if ( getComposing().length() > 0 ) {
          getComposing().setLength(0);
          mCandidateView.clearCandidateView();
        }
        // A fresh view is taken from the container for the current user settings, so the switcher
        // and the listener have to be attached to it again.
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
        
        if(mCandidateView != null) {
          mCandidateView.setSuggestions(null, false, false, false);
        }
        
        IMECommonOperator.setAutoCorrectOn( getSuggest()!=null );
        mInputView.setProximityCorrectionEnabled(true);
        if(getSuggest() != null) {
          getSuggest().setCorrectionMode(getCorrectionMode());
        }
        
        // Prediction was switched on above, so it stays on only if the correction mode is above
        // zero; password fields switch it off again below.
        setPredictionOn(isPredictionOn() && getCorrectionMode() > 0);
        
        // normal applications
        service.setInputView(mInputViewContainer);
        
        // The class bits select the layout: numbers and dates get the symbols layout, phone fields
        // stay in mode 1, text fields are refined by their variation, and any other class gets
        // mode 1 with the shift state updated.
        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
        case InputType.TYPE_CLASS_NUMBER:
        case InputType.TYPE_CLASS_DATETIME:
            // Numbers and dates switch to the Russian symbols layout.
            mKeyboardSwitcher.setKeyboardMode(1, attribute.imeOptions);
            mKeyboardSwitcher.toggleRussianSymbols();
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
            // Password fields get no predictions and no shift, so typed text is not shown as
            // candidates.
            if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                    variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                    variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD ) {
                // Do not display predictions / what the user is typing
                // when they are entering a password
                setPredictionOn(false);
                mInputView.setShifted(false);
            }
            else if (variation == InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE)
                mKeyboardSwitcher.setKeyboardMode(6,attribute.imeOptions);
            else if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS ||
                    variation == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS ) {
                mInputView.setShifted(false);
            }
            else if( variation == InputType.TYPE_TEXT_VARIATION_URI ) {
                mInputView.setShifted(false);
            }
            else
                updateShiftKeyState(attribute);
            
            // Editor-supplied completions are only used when the service is in fullscreen mode.
            if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                setCompletionOn(service.isFullscreenMode());
            }

            // update the shift key status based on the selection and see if we should
            // capitalize.
            updateShiftKeyState(attribute);
            break;
            
        default:
            mKeyboardSwitcher.setKeyboardMode(1,attribute.imeOptions);
            ((KeyboardFramwork)mInputView.getKeyboard()).setShiftIconState(0);
            updateShiftKeyState(attribute);
            break;
        }
    }
    
    public static void onFinishInput() {
    }
    
    public static void hideWindow() {
    }
    
    /**
     * While predicting, moving the cursor off the end of the composing region ends the word: for
     * example candidatesEnd 5 and a new selection at 3 clear the local buffer, refresh
     * suggestions, reset the entry state and finish composing so the editor keeps the text as
     * typed.
     */
    public static void onUpdateSelection(int oldSelStart, int oldSelEnd,int newSelStart, int newSelEnd,int candidatesStart, int candidatesEnd) {
        iqlog.i(TAG,"onUpdateSelection()");
        if( getComposing().length() > 0 && isPredicting() && 
            ( newSelStart != candidatesEnd || newSelEnd != candidatesEnd) ) {
            getComposing().setLength(0);
            setPredicting(false);
            updateSuggestions();
            TextEntryState.reset();
            InputConnection ic = service.getCurrentInputConnection();
            if( ic!=null )
                ic.finishComposingText();
        } else if( !isPredicting() && TextEntryState.getState() == 3) {
            TextEntryState.reset();
        }
    }
    
    public static void onComputeInsets(InputMethodService.Insets outInsets) {
        iqlog.i(TAG,"onComputeInsets");
        // Outside fullscreen the content inset is set to the visible top, so the application is
        // laid out above the whole visible keyboard area, candidates included.
        if (!service.isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }
    
    /**
     * Returning true consumes the key; returning false leaves it to the platform and the editor.
     * Several cases fall through on purpose, as traced below.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        iqlog.i(TAG,"onKeyDown keyCode= " + keyCode + " event.getScanCode()= "+event.getScanCode());
        
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            iqlog.i(TAG,"IQQI:onKeyDown(KeyEvent.KEYCODE_BACK) " + keyCode);
            // Only the first Back press is handled; when the keyboard view does not use it,
            // candidate focus is dropped and the key goes back to the platform.
            if( event.getRepeatCount ()==0 && mInputView!=null ) {
                if ( mInputView.handleBack() )
                    return true;
                else
                  setKeyDpadMotion(false);
            }
            break;
        case KeyEvent.KEYCODE_SHIFT_LEFT:
        case KeyEvent.KEYCODE_SHIFT_RIGHT:
            // shift+space switches the IME
            iqlog.i(TAG,"IQQI:onKeyDown(KeyEvent.KEYCODE_SHIFT) " + keyCode);
            // Shift is only recorded here; its action happens on key up or when it is combined
            // with Space or a digit.
            mShiftKeyPressed = true;
            mHaveTrans = false;
            return true;
        case KeyEvent.KEYCODE_CTRL_LEFT:
        case KeyEvent.KEYCODE_CTRL_RIGHT:
            iqlog.i(TAG,"IQQI:onKeyDown(KeyEvent.KEYCODE_CTRL) " + keyCode);
            mCtrlKeyPressed = true;
            return true;
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_DPAD_CENTER:
          iqlog.i(TAG,"IQQI:onKeyDown(KeyEvent.CENTER or ENTER) " + keyCode);
          
          // Enter with text being composed, no candidate focus and no on-screen key selected
          // commits the text; with nothing composed it passes to the editor; in every other case
          // key down is swallowed and onKeyUp does the work.
          if ( getComposing().length()>0 && !getKeyDpadMotion() && mInputView.getPressedCode() == 0 ) {
            IMECommonOperator.sendCompoTextAndClearAll();
            return true;
          } else if( getComposing().length()==0 && !getKeyDpadMotion() && mInputView.getPressedCode() == 0 )
            break;
          else
              return true;
        // In direction-key mode with the keyboard shown, Right moves candidate focus one step,
        // stopping at the last candidate, or else moves the selection on the on-screen keyboard.
        case KeyEvent.KEYCODE_DPAD_RIGHT:
          if( CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown() ) {
            if( getKeyDpadMotion() ) {
              if( mKeyDpadIndex<mCandidateView.getContentSize()-1 )
                mKeyDpadIndex++;
              iqlog.i(TAG,"mKeyDpadIndex= "+mKeyDpadIndex);
              mCandidateView.keyDpadMotion(0,mKeyDpadIndex);
              return true;
            } else
              mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_RIGHT);
            return true;
          }
          
          // With text being composed and no candidate focus this case falls into the Left case,
          // which falls again into the Down case, where the key is consumed; so arrows never move
          // the editor cursor while composing.
          if( getKeyDpadMotion() ) {
            if( mKeyDpadIndex<mCandidateView.getContentSize()-1 )
              mKeyDpadIndex++;
            mCandidateView.keyDpadMotion(0,mKeyDpadIndex);
            return true;
          } else if( getComposing().length()==0 )
            break;
        case KeyEvent.KEYCODE_DPAD_LEFT:
          if( CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown() ) {
            if( getKeyDpadMotion() ) {
              if( mKeyDpadIndex>0 )
                mKeyDpadIndex--;
              iqlog.i(TAG,"mKeyDpadIndex= "+mKeyDpadIndex);
              mCandidateView.keyDpadMotion(0,mKeyDpadIndex);
              return true;
            } else
              mInputView.setPressedCode(KeyEvent.KEYCODE_DPAD_LEFT);
            return true;
          }
          
          // Left stops at index 0, mirroring Right's upper bound.
          if( getKeyDpadMotion() ) {
            if( mKeyDpadIndex>0 )
              mKeyDpadIndex--;
            iqlog.i(TAG,"mKeyDpadIndex= "+mKeyDpadIndex);
            mCandidateView.keyDpadMotion(0,mKeyDpadIndex);
            return true;
          } else if( getComposing().length()==0 )
            break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
          // Down always leaves candidate focus and goes back to the keyboard, emptying the
          // candidate strip when nothing is being composed.
          if( CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown() ) {
            if( getKeyDpadMotion() ) {
              setKeyDpadMotion(false);
              if( getComposing().length()==0 ) {
                mCandidateView.clear();
                mCandidateViewContainer.requestLayout();
              }
            }
            mInputView.setPressedCode( KeyEvent.KEYCODE_DPAD_DOWN );
            return true;
            
          } else if( getComposing().length()==0 )
            break;
          else
            return true;
        case KeyEvent.KEYCODE_DPAD_UP:
          if( CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown() ) {
            // Up while a candidate has focus only leaves candidate focus; with nothing composed it
            // also empties the strip and stops there.
            if( getKeyDpadMotion() ) {
              iqlog.i(TAG,"KEYCODE_DPAD_UP - getKeyDpadMotion()");
              setKeyDpadMotion(false);
              if( getComposing().length()==0 ) {
                mCandidateView.clear();
                mCandidateViewContainer.requestLayout();
                return true;
              }
            }
            // When setPressedCode reports 0 and there are candidates, focus jumps from the
            // keyboard to the first candidate.
            int result = mInputView.setPressedCode( KeyEvent.KEYCODE_DPAD_UP );
            if( result==0 && mCandidateView.getContentSize()>0 ) {
              mInputView.cleanPressedKeyState();
              mKeyDpadIndex = 0;
              setKeyDpadMotion(true);
              mCandidateView.keyDpadMotion(0,0);
            }
            return true;
          } else if( getComposing().length()==0 )
            break;
          else
            return true;
        case KeyEvent.KEYCODE_ALT_LEFT:
        case KeyEvent.KEYCODE_ALT_RIGHT:
            iqlog.i(TAG,"IQQI:onKeyDown(KeyEvent.KEYCODE_ALT) " + keyCode);
            return true;
        case KeyEvent.KEYCODE_DEL:
            iqlog.i(TAG,"IQQI:onKeyDown(KeyEvent.KEYCODE_DEL) " + keyCode);
            // With nothing composed the delete goes straight to the editor; otherwise the
            // listener's delete edits the composing text.
            if( getComposing().length()==0 ) {
                service.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
                return true;
            }
            int[] delCodes = new int[1];
            mKeyboardListener.onKey( Keyboard.KEYCODE_DELETE, delCodes);
            return true;
        case KeyEvent.KEYCODE_CAPS_LOCK:
            updateCapsLockState();
            break;
        case KeyEvent.KEYCODE_SPACE:
            // Plain Space is consumed on key down: it sends a space only when nothing is composed,
            // and with text composed onKeyUp hands the space to the listener.
            if(!mCtrlKeyPressed && !mShiftKeyPressed) { 
              if(getComposing().length() > 0)
                return true;
              else {
                  service.sendDownUpKeyEvents(KeyEvent.KEYCODE_SPACE);
                return true;
              }
            } else {
                // Shift+Space or Ctrl+Space commits any composing text, clears both modifier flags
                // and asks the service to switch input method with the circular-switch id.
                mShiftKeyPressed = false;
                mCtrlKeyPressed = false;
                IMECommonOperator.sendCompoTextAndClearAll();
                service.switchInputMethod("IQ://circularswitch/Russian");
                return true;
            }
        // Slash is only logged and then handled like any other key.
        case KeyEvent.KEYCODE_SLASH:
            iqlog.i(TAG,"IQQI:onKeyDown(KeyEvent.KEYCODE_SLASH) " + keyCode);
        default:
            // While Shift is held and candidates are shown, a digit 1 to 9 picks a candidate; with
            // no candidates the inner switch breaks and the digit is translated as normal.
            if( mShiftKeyPressed && mCandidateViewContainer.isShown() ) {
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
                    if( mCandidateView.getContentSize()>0 ) {
                        // KeyEvent.KEYCODE_1 is 8 and KEYCODE_9 is 16, so the index passed is 1
                        // for the 1 key through 9 for the 9 key.
                        if( mCandidateView.takeCandiFromIndex(keyCode-7))  // 7 is offset for number input
                            setCandidateFocusOnFirst();
                        mShiftWithNumSendCandidateDone = true;
                        return true;
                    }
                    break;
                }
            }
            
            // The pressed on-screen key is cleared so a later Enter acts on the hardware input,
            // not on a highlighted key.
            updateCapsLockState();
            mInputView.cleanPressedKeyState();
            keyCode = keyTransfer_QWERTY(keyCode, event);

            // Caps lock mode
            if( (event.getMetaState () & KeyEvent.META_CAPS_LOCK_ON)>0 && !event.isShiftPressed()) {                
                keyCode = Character.toUpperCase(keyCode);
            } 
            else if ((event.getMetaState () & KeyEvent.META_CAPS_LOCK_ON)>0 && event.isShiftPressed()) {
                keyCode = Character.toLowerCase(keyCode);
            }

            // A translated character goes through the same listener as an on-screen key, so it
            // joins the composing text and updates candidates, and the first candidate gets focus.
            if( mHaveTrans ) {
                service.setCandidatesViewShown(true);
                int[] codes = new int[1];
                mKeyboardListener.onKey( keyCode, codes);
                if( mCandidateViewContainer.isShown() )
                    setCandidateFocusOnFirst();
                return true;
            } else if( keyCode!=0 )
               break;
            else
                return true;
        }
        iqlog.i(TAG,"IQQI:onKeyDown return: false");
        return false;
    }
    
    /**
     * Focus goes to the first candidate when there is one; otherwise candidate focus mode is
     * turned off.
     */
    private static void setCandidateFocusOnFirst() {
        iqlog.i(TAG,"setCandidateFocusOnFirst");
        if( mCandidateView.getContentSize()>0 ) {
          mKeyDpadIndex = 0;
          setKeyDpadMotion(true);
          mCandidateView.keyDpadMotion(0,0);
        } else
          setKeyDpadMotion(false);
    }
    
    /**
     * Acts with mode 1 on the candidate at the focused index, not always the first, then resets
     * the index and puts focus back on the first entry if candidates remain, or leaves focus mode
     * when the list is empty.
     */
    private static void autoSendFirstCandidate() {
      iqlog.i(TAG,"autoSendFirstCandidate");
      mCandidateView.keyDpadMotion(1,mKeyDpadIndex);
      mKeyDpadIndex = 0;
      if( mCandidateView.getContentSize()==0 )
          setKeyDpadMotion(false);
      else if( mCandidateView.getContentSize()>0 ) {
        mCandidateView.keyDpadMotion(0,mKeyDpadIndex);
      } else
        setKeyDpadMotion(false);
    }
    
    /**
     * Shift up pages candidates, Ctrl and Alt are swallowed, Enter does the work deferred from key
     * down, and Space passes to the listener while composing.
     */
    public static boolean onKeyUp(int keyCode, KeyEvent event) {
        iqlog.i(TAG,"onKeyUp keyCode= " + keyCode);
        switch (keyCode) {
        case KeyEvent.KEYCODE_SHIFT_LEFT:
            // left shift goes to the previous candidate page
            if (mShiftWithNumSendCandidateDone || mHaveTrans ) {
                mShiftWithNumSendCandidateDone = false;
                mShiftKeyPressed = false;
                return true;
            }
            
            // Left Shift alone turns to the previous candidate page when there are candidates;
            // either way the Shift flag is cleared and the key consumed.
            if( mCandidateView.getContentSize() > 0 ) {
                mCandidateView.toPrePage();
                mShiftKeyPressed = false;
                return true;
            } else {
                iqlog.i(TAG,"IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
                mShiftKeyPressed = false;
                return true;
            }
        case KeyEvent.KEYCODE_SHIFT_RIGHT:
            // right shift goes to the next candidate page
            if (mShiftWithNumSendCandidateDone || mHaveTrans ) {
                mShiftWithNumSendCandidateDone = false;
                mShiftKeyPressed = false;
                return true;
            }
            
            // Right Shift alone turns to the next candidate page, mirroring the left Shift.
            if( mCandidateView.getContentSize() > 0 ) {
                mCandidateView.toNextPage();
                mShiftKeyPressed = false;
                return true;
            } else {
                iqlog.i(TAG,"IQQI:onKeyUp(KeyEvent.KEYCODE_SHIFT) " + keyCode);
                mShiftKeyPressed = false;
                return true;
            }
        case KeyEvent.KEYCODE_CTRL_LEFT:
        case KeyEvent.KEYCODE_CTRL_RIGHT:
            iqlog.i(TAG,"IQQI:onKeyUp(KeyEvent.KEYCODE_CTRL) " + keyCode);
            mCtrlKeyPressed = false;
            return true;
        case KeyEvent.KEYCODE_ALT_LEFT:
        case KeyEvent.KEYCODE_ALT_RIGHT:
            iqlog.i(TAG,"IQQI:onKeyUp(KeyEvent.KEYCODE_ALT) " + keyCode);
            return true;
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_DPAD_CENTER:
            iqlog.i(TAG,"onKeyUp(KeyEvent.KEYCODE_CENTER or ENTER) " + keyCode);
            // In direction-key mode Enter first accepts a focused candidate; otherwise it presses
            // the key highlighted on the on-screen keyboard.
            if ( CommonConfig.SUPPORT_DIRECTION_KEY && service.isInputViewShown() ) {
              if ( getKeyDpadMotion() ) {
                autoSendFirstCandidate();
                return true;
              }
              
              int pressedCode = mInputView.getPressedCode();
              iqlog.i(TAG,"pressedCode= "+pressedCode);
              
              if ( pressedCode != 0 ) {
                // On a symbol keyboard a positive code other than space or newline is committed as
                // the key's label text instead of going through onKey.
                if( BaseKeyboardSwitcher.isSymbolKeyboard() && pressedCode>0 && pressedCode!=KEYCODE_SPACE && pressedCode!=KEYCODE_ENTER ) {  //> 0 is for input direct char, not function key
                  String keylabel = mInputView.getPressedKeyLabel();
                  mKeyboardListener.onText(keylabel);
                  return true;
                } else if( pressedCode==-110 ) {
                  String keylabel = mInputView.getPressedKeyLabel();
                  mKeyboardListener.onText(keylabel);
                  return true;
                } else if( pressedCode==Keyboard.KEYCODE_SHIFT || pressedCode==Keyboard.KEYCODE_MODE_CHANGE || pressedCode==-111 || pressedCode ==-555 || pressedCode==-207 ) {
                  mInputView.cleanPressedKeyState();
                }
                int[] codes = new int[1];
                if( pressedCode!=0 )
                  mKeyboardListener.onKey( pressedCode, codes);
                
                if( pressedCode==Keyboard.KEYCODE_SHIFT || pressedCode==Keyboard.KEYCODE_MODE_CHANGE || pressedCode==-111 || pressedCode ==-555 || pressedCode==-207 ) {
                  mInputView.setPressedKey(pressedCode);
                }
                
                return true;
              }
              iqlog.i(TAG,"IQQI:onKeyUp return: false");
              return false;
            } else if( getComposing().length() == 0 ) {
              iqlog.i(TAG,"IQQI:onKeyUp return: false");
              return false;
            } else {
              if( getKeyDpadMotion() )
                autoSendFirstCandidate();
              return true;
            }
        case KeyEvent.KEYCODE_SPACE:
            // Space is committed on release only while composing, matching key down, which
            // swallowed it in that case.
            if( getComposing().length() > 0 ) {
                int[] codes = new int[1];
                mKeyboardListener.onKey( KEYCODE_SPACE, codes);                
            }
            return true;
        default:
            iqlog.i(TAG,"IQQI:onKeyUp return: false");
            return false;
        }
    }
    
    /**
     * Returns the Cyrillic character for a hardware key code, or the code unchanged when it is not
     * in the table, and sets mHaveTrans when a table entry was used.
     */
    private static int keyTransfer_QWERTY(int keyCode, KeyEvent event ) {
        int[] oriCode;
        int[] newRussianCode;
        int[] newRussianShiftCode;
        int[] newRussianAltCode;

        iqlog.i(TAG,"keyTransfer()");
        // the backslash key is told apart by its scan code
        if( keyCode==KeyEvent.KEYCODE_BACKSLASH ) {
            // Backslash is told apart by scan code: 43 and any other scan code give 7343, and 86
            // gives 7386, both of which appear in the lookup table below.
            if( event.getScanCode ()==43 )
                keyCode = 7343;
            else if( event.getScanCode ()==86 )
                keyCode = 7386;
            else
                // Default backslash to 7343
                keyCode = 7343;
        }

        // The four tables are parallel: entry i of each result table belongs to entry i of this
        // one. For example KEYCODE_Q at index 26 gives 'й', and with Shift 'Й'.
        oriCode = new int[] { KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0,
                              KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_D, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_F, KeyEvent.KEYCODE_G, KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_J,
                              KeyEvent.KEYCODE_K, KeyEvent.KEYCODE_L, KeyEvent.KEYCODE_M, KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_P, KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_R, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_T,
                              KeyEvent.KEYCODE_U, KeyEvent.KEYCODE_V, KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_Y, KeyEvent.KEYCODE_Z, KeyEvent.KEYCODE_COMMA, KeyEvent.KEYCODE_PERIOD,
                              KeyEvent.KEYCODE_SEMICOLON, KeyEvent.KEYCODE_SLASH, KeyEvent.KEYCODE_GRAVE, KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_EQUALS,
                              7343, 7386, KeyEvent.KEYCODE_LEFT_BRACKET, KeyEvent.KEYCODE_RIGHT_BRACKET, KeyEvent.KEYCODE_APOSTROPHE };
        newRussianCode = new int[] { '1', '2', '3', '4', '5', '6', '7', '8', '9', '0',
                                     'ф', 'и', 'с', 'в', 'у', 'а', 'п', 'р', 'ш', 'о',
                                     'л', 'д', 'ь', 'т', 'щ', 'з', 'й', 'к', 'ы', 'е',
                                     'г', 'м', 'ц', 'ч', 'н', 'я', 'б', 'ю',
                                     'ж', '.', 'ё', '-', '=',
                                     '\\', 0, 'х', 'ъ', 'э' };

        newRussianShiftCode = new int[] { '!', '\"', '№', ';', '%', ':', '?', '*', '(', ')',
                                          'Ф', 'И', 'С', 'В', 'У', 'А', 'П', 'Р', 'Ш', 'О',
                                          'Л', 'Д', 'Ь', 'Т', 'Щ', 'З', 'Й', 'К', 'Ы', 'Е',
                                          'Г', 'М', 'Ц', 'Ч', 'Н', 'Я', 'Б', 'Ю',
                                          'Ж', ',', 'Ё', '_', '+',
                                          '/', 0, 'Х', 'Ъ', 'Э' };

        // Only the bracket keys have an Alt mapping, '[' and ']'; every other Alt entry is 0.
        newRussianAltCode = new int[] { 0,0,0,0,0,0,0,0,0,0,
                                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                                        0, 0, 0, 0, 0, 0, 0, 0,
                                        0, 0, 0, 0, 0,
                                        0, 0, '[', ']', 0};
                
        // Cleared first so a key missing from the table, or one whose mapping is 0 under Shift or
        // Alt, reports no translation.
        mHaveTrans = false;
        
        for( int i=0;i<oriCode.length;i++ ){
            if( keyCode==oriCode[i] ){
                // Shift alone selects the shifted table and Alt alone the Alt table; neither or
                // both select the base table.
                if (event.isShiftPressed() && !event.isAltPressed()) {
                    keyCode = newRussianShiftCode[i];
                    // A 0 under Shift returns at once with mHaveTrans still false, so onKeyDown
                    // swallows the key instead of typing it.
                    if (keyCode == 0) return keyCode;
                } else if (!event.isShiftPressed() && event.isAltPressed()) {
                    keyCode = newRussianAltCode[i];
                    if (keyCode == 0) return keyCode;
                } else {
                    keyCode = newRussianCode[i];
                }
                mHaveTrans = true;
                break;
            }
        }
       return keyCode;
    }
    
    /**
     * Flushes composing text and toggles the keyboard, installs new candidate views, then runs the
     * service's input start callbacks again with the current editor so the layout is set up for
     * it.
     */
    public static void init_before_switch( CandidateViewContainerFramework VCntnr, CandidateViewFramework V ) {
        iqlog.i(TAG,"init_before_switch()");
        changeRussianKeyboardMode();        
        service.setCandidatesView( onCreateCandidatesView(VCntnr, V) );
       service.onStartInput(null,true);
        service.onStartInputView( service.getCurrentInputEditorInfo(), true );
    }
    
    /**
     * A suggestion index within the editor's completions is committed as that completion; any
     * other pick commits the text and records the acceptance.
     */
    public static void pickSuggestionManually( int index, CharSequence suggestion) {
        iqlog.i(TAG,"pickSuggestionManually()");
        
        if( isCompletionOn() && mCompletions!=null && index>=0 && index<mCompletions.length ) {
            CompletionInfo ci = mCompletions[index];
            InputConnection ic = service.getCurrentInputConnection();
            if( ic!=null )
                ic.commitCompletion(ci);
            IMECommonOperator.setCommittedLength(suggestion.length());
            if( mCandidateView!=null )
                mCandidateView.clear();
            updateShiftKeyState(service.getCurrentInputEditorInfo());
            return;
        }
        
        pickSuggestion(suggestion);
        TextEntryState.acceptedSuggestion( getComposing().toString(), suggestion);
        
        if (CommonConfig.AUTO_SPACE) {
            sendSpace();
        }
        // The entry state records a typed space even when auto-space is off and no space was sent.
        TextEntryState.typedCharacter((char) KEYCODE_SPACE, true);
    }
    
    public static void pickSuggestion(CharSequence suggestion) {
        iqlog.i(TAG,"pickSuggestion()");
        
        InputConnection ic = service.getCurrentInputConnection();
        if (ic != null) {
            // Every pair of adjacent spaces is removed: "a  b" becomes "ab" and "a   b" becomes "a
            // b". With no input connection the text is left as is.
            suggestion = suggestion.toString().replace("  ", "");
            ic.commitText(suggestion, 1);
        }
        // The committed length is that of the text after the space removal, or of the original
        // text when no connection existed.
        IMECommonOperator.setCommittedLength(suggestion.length());
        updateShiftKeyState(service.getCurrentInputEditorInfo());
        setPredicting(false);
    }
    
    /**
     * The space goes through sendKeyChar, then shift is re-evaluated because the cursor caps mode
     * can change after a space.
     */
    private static void sendSpace() {
        iqlog.i(TAG,"sendSpace()");

        service.sendKeyChar((char)KEYCODE_SPACE);
        
        updateShiftKeyState( service.getCurrentInputEditorInfo() );
    }
    
    /**
     * Needs an editor, an input view, alphabet mode and a live connection, or it does nothing; the
     * keyboard must be a RussianKeyboard for the casts to succeed.
     */
    public static void updateShiftKeyState(EditorInfo attr) {
        iqlog.i(TAG,"updateShiftKeyState()");
        int caps = 0;
        InputConnection ic = service.getCurrentInputConnection();
        
        if( attr!=null && mInputView!=null && KeyboardSwitcher.isAlphabetMode() && ic!=null ) {
            // A locked shift wins over cursor-based capitalization and keeps the locked icon
            // state.
            if (((RussianKeyboard)mInputView.getKeyboard()).isShiftLocked()) {
                mInputView.setShifted(true);
                ((RussianKeyboard)mInputView.getKeyboard()).setShiftIconState(2);
            } else {
              // normal app update shift key status
              EditorInfo ei = service.getCurrentInputEditorInfo(); 
              // Caps is only asked of the connection when auto-caps is on and the current editor's
              // input type is not TYPE_NULL; otherwise caps stays 0 and shift is turned off.
              if (isAutoCapsOnFirstLetter() && (ei != null && ei.inputType != InputType.TYPE_NULL) ) {
                  if (isAutoCapsOnFirstLetter())
                      caps = ic.getCursorCapsMode(attr.inputType);
              }
              mInputView.setShifted(caps != 0);
              ((RussianKeyboard)mInputView.getKeyboard()).setShiftIconState( (caps != 0 ? 1 : 0) ); // 0-->no shift icon,1-->highlight,2-->shift+shift
            }
        }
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
     * Composing text is committed before the keyboard toggles so nothing in progress is lost with
     * the layout.
     */
    private static void changeRussianKeyboardMode() {
        iqlog.i(TAG,"changeRussianKeyboardMode()");
        IMECommonOperator.sendCompoTextAndClearAll();
        if( mKeyboardSwitcher != null ) {
            mKeyboardSwitcher.toggleRussianIME();
        }
    }
    
    public static boolean isAutoCapsOnFirstLetter(){
        iqlog.i(TAG,"isAutoCapsOnFirstLetter()");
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

	public static CandidateViewFramework getCandidateView() {
		return mCandidateView;
	}

	public static CandidateViewContainerFramework getCandidateViewContainer() {
		return mCandidateViewContainer;
	}

	public static boolean isSelectedRussianCandi() {
		return mSelectedRussianCandi;
	}

	public static void setSelectedRussianCandi(boolean mSelectedRussianCandi) {
		Russian.mSelectedRussianCandi = mSelectedRussianCandi;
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
  
  private static void setKeyDpadMotion( boolean state) {
    IMECommonOperator.setKeyDpadMotion(state);
  }

	public static KeyboardViewFramework getInputView() {
		return mInputView;
	}

	public static KeyboardSwitcher getKeyboardSwitcher() {
		return mKeyboardSwitcher;
	}

	public static RussianDictionary getUserDictionary() {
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
		return h;
	}
  /**
   * Gives "/UserDB/" followed by the keyboard language, that is "/UserDB/Russian".
   */
  public static String getDBPath() {
    return "/UserDB/"+ getKeyboardLanguage();
  }
  
  public static void MotionEvent_ACTION_UP( CharSequence SelectedString, int SelectedIndex, boolean Scrolled, boolean ShowingCompletions, List<CharSequence> Suggestions ) {
    mRussianCandidate.MotionEvent_ACTION_UP( SelectedString, SelectedIndex, Scrolled, ShowingCompletions, Suggestions );
  }
  
  public static int deleteLearnedWord( CharSequence SelectedString, int SelectedIndex) {
      return mRussianCandidate.deleteLearnedWord(SelectedString, SelectedIndex);
  }
  
  /**
   * The first call after a reset stores the start time and returns false; later calls return true
   * once more than 0.5 seconds have passed, for example 700 ms gives 0.7 and true, while exactly
   * 500 ms gives false.
   */
  public static boolean isHKLongPress() {
    boolean ReactionTime = false;
    if (  mHK_LongPress_Begin == 0 )
      mHK_LongPress_Begin = System.currentTimeMillis();
    else {
      Long spend_time = System.currentTimeMillis()-mHK_LongPress_Begin;
      double sec = (double)spend_time/1000.0; // ms to sec
      iqlog.i(TAG,"   "+spend_time+"   "+sec);
      
      if ( sec > mHK_longPress_Sec )
        ReactionTime = true;
    }
    return ReactionTime;
  }
  
  /**
   * Must be called when the key is released so the next press starts a new timing.
   */
  public static void clearHKLongPressBegin() {
    mHK_LongPress_Begin = 0;
  }

  public static boolean getHKLongPress() {
    return mHKLongPress;
  }

  public static boolean getShiftKeyPressed() {
    return mShiftKeyPressed;
  }
  
  private static void updateCapsLockState(){
    IMECommonOperator.updateCapsLockState();
  }
  
  /**
   * After the switcher resets the layout, the shift state is recomputed for the editor the service
   * reports.
   */
  public static void resetKeyboard( int imeOptions ) {
      getKeyboardSwitcher().resetKeyboard( imeOptions );
      updateShiftKeyState(IMEServiceInfo.getService().getCurrentInputEditorInfo());
  }
}
