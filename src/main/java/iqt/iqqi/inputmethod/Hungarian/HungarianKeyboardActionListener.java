/*
 * Routes Hungarian key presses to symbol, letter-sign, separator and character handling, and runs
 * the 12-key multi-type input. A press on the 12-key symbols keyboard, or on the 12-key layout in
 * a password field, goes to refreshSymbol_12KEY. That method asks the multi-type engine for the
 * new composing text, shows it and queues a delayed check; the handler commits the text once the
 * interval has passed with no new press. Other letters go through handleCharacter, which builds
 * the composing text, has the native engine (id 35) rewrite it and refreshes suggestions.
 * Composing text, the predicting flag and shift are read and set through Hungarian.
 */
package iqt.iqqi.inputmethod.Hungarian;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardActionListener;
import iqt.iqqi.inputmethod.Resource.BaseClass.BaseKeyboardSwitcher;
import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

public class HungarianKeyboardActionListener extends BaseKeyboardActionListener 
{
    private static final String TAG = "===HungarianKeyboardActionListener";
    private static final int MSG_REFRESH_SYMBOL = 1;
    
    private MultiType m12KEY = Hungarian.get12KEY();
    /**
     * Read once when the class loads; this is the delay used for each check of a pending 12-key
     * sequence.
     */
    private static final long m12KEYDelayTime =  Hungarian.get12KEY().mMilliSec;
    
    private class OnKeyFunctionCode extends BaseKeyboardActionListener.OnKeyFunctionCode
    {
        /**
         * Codes of the ten letter-sign keys; they are treated as letters unless the symbol
         * keyboard is shown.
         */
        public final static int SPECIAL_COMBINATION_SYMBOLS_1 = 711;
		public final static int SPECIAL_COMBINATION_SYMBOLS_2 = 94;
        public final static int SPECIAL_COMBINATION_SYMBOLS_3 = 728;
        public final static int SPECIAL_COMBINATION_SYMBOLS_4 = 176;
        public final static int SPECIAL_COMBINATION_SYMBOLS_5 = 731;
        public final static int SPECIAL_COMBINATION_SYMBOLS_6 = 729;
        public final static int SPECIAL_COMBINATION_SYMBOLS_7 = 180;
        public final static int SPECIAL_COMBINATION_SYMBOLS_8 = 733;
        public final static int SPECIAL_COMBINATION_SYMBOLS_9 = 168;
        public final static int SPECIAL_COMBINATION_SYMBOLS_10 = 184;
    }
    
    public void onKey(int primaryCode, int[] keyCodes)
    {
        iqlog.i(TAG, "onKey() code= " + primaryCode);
        
        // While the base class reports the listener as disabled, every key is ignored.
        if( super.isListenerEnable() )
        {
	        // digits '0'..'9' and '&' on the 12-key symbols keyboard
	        if( (Hungarian.getKeyboardSwitcher().is12KeySymbolsKBD()) && ((primaryCode >= 48) && (primaryCode <= 57) 
	        		|| (primaryCode == 38)))
	        {    
	        	refreshSymbol_12KEY(primaryCode);
	        }
	        else if( primaryCode == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_3      // INSTEAD OF UNICODE
						|| primaryCode == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_5
		                || primaryCode == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_1
						|| primaryCode == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_6
						|| primaryCode == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_2
						|| primaryCode == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_4
						|| primaryCode == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_7
						|| primaryCode == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_8
						|| primaryCode == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_9
						|| primaryCode == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_10
					)
	        {            
	        	wordsOperator(primaryCode, keyCodes);    
	        }
	        else       
	        {
	        	switch(primaryCode)
		        {
		            // Commits pending composing text and clears the engine's sequence before
		            // switching, so no half-typed sequence carries over to the symbols keys.
		            case OnKeyFunctionCode.Func_12KeySymbols:
		            	IMECommonOperator.sendCompoTextAndClearAll();
		            	m12KEY.MultiType_Clear();
		                switchTo12KeySymbolsKBD();	            
		            break;
		            
		            default:
		            	super.onKey(primaryCode, keyCodes);
		            break;
		        }
	        }
        }
    }
    
    @Override
    protected void wordsOperator(int primaryCode, int[] keyCodes)
    {
    	/*
    	 * commit Text to editor when Composing.length() >= 15
    	 */
        if( (KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1) && Hungarian.isPasswordField() )      
        {
        	refreshSymbol_12KEY(primaryCode);
        }
        else if( (Hungarian.getComposing()!=null) && (Hungarian.getComposing().length()>=15) )
        {
            // Once the composing text reaches 15 chars, it is committed and the new key is sent
            // straight to the editor instead of growing the composing text; the key is upper-cased
            // when the keyboard is shifted.
            Hungarian.commitTyped(mService.getCurrentInputConnection());
            
            // Empties the buffer so the next letter starts a new word.
            Hungarian.getComposing().setLength(0);
            
    		if(Hungarian.getInputView().isShifted())
    			mService.sendKeyChar( (char)Character.toUpperCase(primaryCode) );
            else
        		mService.sendKeyChar((char) primaryCode);
        }
        else 
        {	
	        // '_' is handled as a character, not a separator
	        if (IMECommonOperator.isWordSeparator(primaryCode) && primaryCode != 95) 
	        {
	            // Handle separator            
	            handleSeparator(primaryCode);
	        } 
	        else
	        {
	            // Handle Character
	            handleCharacter(primaryCode, keyCodes);
	        }
	
	        // Old candidate state no longer applies, only a candidate pick will set it.
	        Hungarian.setSelectedHungarianCandi(false);         
	        /* remove justrevertedseparator to avoid abnormally space. */
	        Hungarian.setJustRevertedSeparator(null);
        }
    }
    
    @Override
	public void refreshSymbol_12KEY(int primaryCode)
	{
		iqlog.i(TAG, "refreshSymbol_12KEY()" + primaryCode);
		
		// The engine receives the key and the current composing text, and returns the text to
		// show.
		String CompoText = m12KEY.MultiType_Input(primaryCode, Hungarian.getComposing().toString());		
	    
		// When the engine returns more than one char, the pending text is committed and the
		// composing text restarts with just this key's own char; a shorter result replaces the
		// buffer as it is.
		if (CompoText.length() > 1)
		{
			Hungarian.setPredicting(true);
			IMECommonOperator.sendCompoTextAndClearAll(); 			
			Hungarian.getComposing().append((char) primaryCode);
		}
		else 
		{
			Hungarian.getComposing().setLength(0);
			Hungarian.getComposing().append(CompoText);
		}
		
		InputConnection ic = mService.getCurrentInputConnection();
        // With no connected editor, the buffer is still updated but nothing is shown.
        if (ic != null) 
        {
        	 ic.setComposingText(Hungarian.getComposing(), 1);
        }

		// The start time is reset on every press, so the interval counts from the latest key, not
		// from the first key of the sequence.
		m12KEY.setStartTime(System.currentTimeMillis());
		// Each press queues its own check; a check that finds the sequence still within the
		// interval queues another one.
		mHandler.sendEmptyMessageDelayed(MSG_REFRESH_SYMBOL, m12KEYDelayTime);
	}
	
	/**
	 * Static handler that decides whether a pending 12-key sequence should be committed. It acts
	 * only on composing text that starts with a non-letter, or on any composing text in a password
	 * field.
	 */
	@SuppressLint("HandlerLeak")
	private static Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
	        	case MSG_REFRESH_SYMBOL:
	        		if(0 < Hungarian.getComposing().length( ))
	        		{
	        			// avoid some editboxs if empty sending!
	        			int firstWord = Hungarian.getComposing().codePointAt(0);
	        			// Composing text that starts with a letter outside a password field is
	        			// left alone, and no further check is queued for it.
	        			if (!isAlphabet(firstWord) || Hungarian.isPasswordField())
	        			{
	        				// Example with an interval of 1100 ms: a key at 0 ms queues a check at
	        				// 1100 ms. If another key came at 500 ms, that check sees 600 ms
	        				// elapsed, finds it on time and queues again. The text is committed
	        				// only once more than 1100 ms have passed since the last key.
	        				if (!Hungarian.get12KEY().onTime())
	        				{
	        					Hungarian.setPredicting(true);
	        					IMECommonOperator.sendCompoTextAndClearAll();
	        					
	        					// Checks queued by earlier presses are dropped after the commit,
	        					// so they cannot act on the text typed next.
	        					mHandler.removeMessages(MSG_REFRESH_SYMBOL); 
	        				}	
	        				else	
	        				{
		        				mHandler.sendEmptyMessageDelayed(MSG_REFRESH_SYMBOL, m12KEYDelayTime)	;
	        				}
	        			}         			      		    
	        		}
	            break;
	        	default:
	        	break;
			}
		}
    };
    
    /*
     * handle Character
     */
    protected void handleCharacter(int primaryCode, int[] keyCodes)
    {
        iqlog.i(TAG, "handleCharacter()");
        
        /* 
         * If Composing is not empty, keep predicting so that DEL
         * works on the composing text.
         */
        
        if (Hungarian.getComposing().length() > 0) 
        {
    		Hungarian.setPredicting(true);
        }
        
        // A letter starts a fresh word only when prediction is enabled and no word is in progress;
        // the buffer and the word tracker are reset first.
        if( isAlphabet(primaryCode) && Hungarian.isPredictionOn() && !Hungarian.isPredicting() ) 
        {
          Hungarian.setPredicting(true);
          Hungarian.getComposing().setLength(0);
          Hungarian.getWord().reset();
        }
                      
        Boolean eszetIsShifted = false;         
        // With shift on, a letter is upper-cased unless the shift key is being held. Eszet is
        // instead turned into 'S' and flagged so that it can be doubled.
        if (Hungarian.getInputView().isShifted()) 
        {
        	/*
        	 * "eszet" (223) when shifted becomes the 2 letters "SS"!
        	 */
        	if(primaryCode == 223){
        		primaryCode = 83;
        		eszetIsShifted = true;                 		
        	}
        	else if( !Hungarian.getmShiftKeyPressed() )
        		primaryCode = Character.toUpperCase(primaryCode);               
        }
        
        if ( Hungarian.isPredicting() ) 
        {
        	/*
        	 * Here for Upper letter condition added! 
        	 */
        	if ( Hungarian.getInputView().isShifted() && 0 == Hungarian.getComposing().length() ) 
        	{
        		  Hungarian.getWord().setCapitalized(true);
        	}
        	 
        	/*
        	 * here for LetterSign check for defies as NOT ALPHA!  
        	 */
        	boolean IsSign_InCode = isHungarianLetterSign(primaryCode);
        	boolean IsSign_LastChar = false;
        	
        	/*
        	 * check last Composing word is LetterSign Or NOT? 
        	 */
        	int length = Hungarian.getComposing().length();
        	// IsSign_LastChar is taken from the text before the new key is added, so the pair
        	// check below compares the previous char with this key.
        	if( 0<length  )
        	{
    			char LastChar = Hungarian.getComposing().charAt(length-1);    			
    			IsSign_LastChar = isHungarianLetterSign( (int)LastChar);
    		}	
        	
        	// On the 12-key layout, the engine builds the text from the lower-cased key and the
        	// current buffer, and its result replaces the buffer. The auto-send flag records
        	// whether a non-letter prefix was committed first.
        	if( KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout() == 1)
            {
        		Hungarian.setAutoSendSymbol_12KEY(false);              		
        		/*
        		 * If the Composing starts with a non-letter, commit it first
        		 * instead of adding the new letter to it.
        		 */
            	if( Hungarian.getComposing().length() > 0  )
            	{            		
                	int firstWord = Hungarian.getComposing().codePointAt(0);
                	if(!isAlphabet(firstWord))
                	{
                		mService.getCurrentInputConnection().commitText(Hungarian.getComposing(), 1);
            			Hungarian.getComposing().delete(0, Hungarian.getComposing().length());  
            			Hungarian.setAutoSendSymbol_12KEY(true);
                	}
            	}
            	
            	int keycode = Character.toLowerCase(primaryCode);
        		String CompoText = m12KEY.MultiType_Input(keycode, Hungarian.getComposing().toString());
                Hungarian.getComposing().delete(0, Hungarian.getComposing().length());
    			Hungarian.getComposing().append(CompoText);
            }
        	else
        	{
        		// Composing append letter 
        		Hungarian.getComposing().append((char) primaryCode);
        		// A shifted eszet, already turned into 'S', is appended twice here to give "SS".
        		if(eszetIsShifted)
        			Hungarian.getComposing().append((char) primaryCode);
        	}
        	
        	
            // two letter signs in a row: commit what was typed
			if( IsSign_InCode && IsSign_LastChar)
			{
				// Returning here skips the engine, the suggestions, the shift update and the
				// typed-char record.
				Hungarian.commitTyped(mService.getCurrentInputConnection());
				return;
			}
                    
            // The native engine rewrites the whole buffer; its text replaces the buffer, and the
            // word tracker is rebuilt char by char from that text.
            String IQ_CompoText = iqqijni.IQ_GetComposingText_SC(35, Hungarian.getComposing().toString(), 0);
            iqlog.i(TAG, "IQ_CompoText:" + IQ_CompoText);
            
            // An error marker from the engine commits what was typed and stops, leaving
            // suggestions and shift as they were.
            if(IQ_CompoText.equals("_ERROR_KEYCODE") || IQ_CompoText.equals("_ERROR_INITIAL"))
            {
                Hungarian.commitTyped(mService.getCurrentInputConnection()); 
                return;
            }

            Hungarian.getComposing().delete(0, Hungarian.getComposing().length());
            Hungarian.getComposing().append(IQ_CompoText);
            
                    
            Hungarian.getWord().reset();
            for(int i=0;i<IQ_CompoText.length();i++)
            {
            	Hungarian.getWord().add(IQ_CompoText.charAt(i), keyCodes);
            }
            // Suggestions are refreshed from the rebuilt word before the composing text is shown.
            Hungarian.updateSuggestions();
            IMECommonOperator.setComposingText(Hungarian.getComposing().toString(), false);
        } 
        else 
        {
            // With prediction off, the char goes straight to the editor, upper-cased if shift
            // applied.
            Hungarian.getService().sendKeyChar((char)primaryCode);
        }
        Hungarian.updateShiftKeyState(mService.getCurrentInputEditorInfo());
        TextEntryState.typedCharacter((char)primaryCode, IMECommonOperator.isWordSeparator(primaryCode));

        // release a one-shot shift after a letter is typed
        if(((KeyboardFramwork)Hungarian.getInputView().getKeyboard()).isShiftOn())
        {
        	 Hungarian.getInputView().setShifted(false);
        	 setShiftIconState(0);
        	 Hungarian.getInputView().invalidateAllKeys();
        }
    }
    
    protected void changeKeyboardMode()
    {
    	iqlog.i(TAG, "changeKeyboardMode()");
    	// Toggles between Hungarian letters and symbols, then recomputes shift for the current
    	// field.
    	Hungarian.getKeyboardSwitcher().toggleHungarianSymbols();
        Hungarian.updateShiftKeyState(mService.getCurrentInputEditorInfo());
    }
    
    @Override
    protected void switchTo12KeySymbolsKBD()
    {
    	iqlog.i(TAG, "switchTo12KeySymbolsKBD()");
    	// After the shared switch, the engine is cleared and loaded with the symbols table, but
    	// only if the symbols keyboard is now shown.
    	super.switchTo12KeySymbolsKBD();
		if( Hungarian.getKeyboardSwitcher().is12KeySymbolsKBD() )
		{
			m12KEY.MultiType_Clear(); 
			m12KEY.MultiType_KeyDefine(m12KEY.mSymbols);
		}
    }
    
    protected static boolean isAlphabet(int code)
    {
    	iqlog.i(TAG, "isAlphabet()");
    	// Letter signs count as letters, so composing text that starts with one is treated like a
    	// word.
    	return isHungarianLetterSign(code) ? true : Character.isLetter(code);
    }
    
    private static boolean isHungarianLetterSign(int code)
    {

        // True only for the ten letter-sign codes, and only while the symbol keyboard is not
        // shown.
        return ((code == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_1 	
				|| code == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_2
		        || code == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_3 
		        || code == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_4
		        || code == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_5
		        || code == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_6
		        || code == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_7
		        || code == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_8
		        || code == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_9
		        || code == OnKeyFunctionCode.SPECIAL_COMBINATION_SYMBOLS_10) 
		       && !BaseKeyboardSwitcher.isSymbolKeyboard())? true : false ;
    }

	protected void updateShiftKeyState(EditorInfo attr)
	{
		Hungarian.updateShiftKeyState(attr);
	}

	@Override
	protected void switchInputMethod()
	{
		Hungarian.getService().switchInputMethod("IQ://circularswitch/Hungarian");
	}

	@Override
	protected int getCurrentIMENumber()
	{
		return Hungarian.getIMENumber();
	}

	@Override
	protected BaseKeyboardSwitcher getKeyboardSwitcher()
	{
		return Hungarian.getKeyboardSwitcher();
	}

	@Override
	protected void pickSuggestion(CharSequence suggestion)
	{
		Hungarian.pickSuggestion(suggestion);
	}
	
}
