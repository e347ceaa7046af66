/*
 * Wires a panel of editing keys inside an input-method view: arrows, tab, space, delete, comma,
 * period, select all, copy, cut, paste and a selection-mode toggle. The constructor takes the
 * input service and the current InputConnection from IMEServiceInfo, then initLayout sizes, styles
 * and attaches listeners to the buttons. Clicks send key events or context-menu actions through
 * those two objects. Long presses start a Handler loop that repeats one key every 100 ms until the
 * next click. Selection mode is held in IMEController's shared flag and is paired with a left
 * Shift key held down in the editor.
 */
package com.dalviria.iqqijni.lenovo.international.pro.feature;

import android.content.Context;
import android.graphics.Color;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableRow;

import com.dalviria.iqqijni.lenovo.international.pro.IMEController;
import com.dalviria.iqqijni.lenovo.international.pro.R;
import com.dalviria.iqqijni.lenovo.international.pro.preference.SettingProvider;

import iqt.iqqi.inputmethod.Resource.IMEServiceInfo;

public class DirectionKeyboardView {
	private View mView;
	private Context mContext;
	private InputMethodService mService;
	/**
	 * Taken once at construction and used for every later key event and context-menu action.
	 */
	private InputConnection mIC;
	private Button mSelect;
	private final int PRESS_DELAY_TIME = 100;
	
	/**
	 * Key sent by mRepeat. The long-click listener sets it, and it is kept until the next long
	 * press.
	 */
	private int mKeyCode; 
	private Handler mHandler = new Handler();
	/**
	 * Default request with no flags, reused to read the selection bounds on each click.
	 */
	private ExtractedTextRequest mEtreq = new ExtractedTextRequest();
	
	public DirectionKeyboardView(Context context, View view) {
		mView = view;
		mContext = context;
		mService = IMEServiceInfo.getService();
		mIC = IMEServiceInfo.getCurrentInputConnection();
		
		// Starts out of selection mode, whatever state an earlier panel left in the shared flag.
		IMEController.setSelectedState(false);
		mHandler.removeCallbacks(mRepeat);
		
		initLayout();
	}
	
	private void initLayout() {
		SettingProvider settings = SettingProvider.getInstance(mContext,
				PreferenceManager.getDefaultSharedPreferences(mContext));
		// Height from the settings, applied through the shared layout params below.
		int height = settings.getImageButtonHeight();
		
		ImageButton SelectAll = (ImageButton)mView.findViewById(R.id.com_dalviria_iqqijni_direction_keyboard_select_all);
		// This params object belongs to the select-all button, and the same object is then given
		// to every other button except Select, so they all share one height.
		TableRow.LayoutParams tableParams = (TableRow.LayoutParams)SelectAll.getLayoutParams();
		tableParams.height = height;
		SelectAll.setLayoutParams(tableParams);
		SelectAll.setOnClickListener(mButtonListener);
		
		ImageButton Copy = (ImageButton)mView.findViewById(R.id.com_dalviria_iqqijni_direction_keyboard_copy);
		Copy.setLayoutParams(tableParams);
		Copy.setOnClickListener(mButtonListener);
		
		ImageButton Cut = (ImageButton)mView.findViewById(R.id.com_dalviria_iqqijni_direction_keyboard_cut);
		Cut.setLayoutParams(tableParams);
		Cut.setOnClickListener(mButtonListener);
		
		ImageButton Paste = (ImageButton)mView.findViewById(R.id.com_dalviria_iqqijni_direction_keyboard_paste);
		Paste.setLayoutParams(tableParams);
		Paste.setOnClickListener(mButtonListener);
		
		mSelect = (Button)mView.findViewById(R.id.com_dalviria_iqqijni_direction_keyboard_select);
		// Select begins with the select text and switches to the finish text while selection mode
		// is on.
		mSelect.setText(mContext.getString(R.string.iqqi_text_toolbox_key_select));
		mSelect.setOnClickListener(mButtonListener);
		
		ImageButton Top = (ImageButton)mView.findViewById(R.id.com_dalviria_iqqijni_direction_keyboard_up);
		Top.setLayoutParams(tableParams);
		Top.setOnClickListener(mButtonListener);
		Top.setOnLongClickListener(mLongClickListener);
		
		ImageButton Left = (ImageButton)mView.findViewById(R.id.com_dalviria_iqqijni_direction_keyboard_left);
		Left.setLayoutParams(tableParams);
		Left.setOnClickListener(mButtonListener);
		Left.setOnLongClickListener(mLongClickListener);
		
		ImageButton Right = (ImageButton)mView.findViewById(R.id.com_dalviria_iqqijni_direction_keyboard_right);
		Right.setLayoutParams(tableParams);
		Right.setOnClickListener(mButtonListener);
		Right.setOnLongClickListener(mLongClickListener);
		
		ImageButton Bottom = (ImageButton)mView.findViewById(R.id.com_dalviria_iqqijni_direction_keyboard_down);
		Bottom.setLayoutParams(tableParams);
		Bottom.setOnClickListener(mButtonListener);
		Bottom.setOnLongClickListener(mLongClickListener);

		ImageButton Tab = (ImageButton)mView.findViewById(R.id.com_dalviria_iqqijni_direction_keyboard_tab);
		Tab.setLayoutParams(tableParams);
		Tab.setOnClickListener(mButtonListener);
		Tab.setOnLongClickListener(mLongClickListener);
		
		ImageButton Delete = (ImageButton)mView.findViewById(R.id.com_dalviria_iqqijni_direction_keyboard_delete);
		Delete.setLayoutParams(tableParams);
		Delete.setOnClickListener(mButtonListener);
		Delete.setOnLongClickListener(mLongClickListener);		
				
		ImageButton Space = (ImageButton)mView.findViewById(R.id.com_dalviria_iqqijni_direction_keyboard_space);
		Space.setLayoutParams(tableParams);
		Space.setOnClickListener(mButtonListener);
		Space.setOnLongClickListener(mLongClickListener);
		
		// The fourth row and the first delete key are hidden, and another row is made visible; the
		// second delete key set up below shares the delete key's click and long-click handling.
		TableRow mTableRow = (TableRow)mView.findViewById(R.id.com_dalviria_iqqijni_direction_keyboard_row4);
		mTableRow.setVisibility(View.GONE);
		Delete.setVisibility(View.GONE);

		mTableRow = (TableRow)mView.findViewById(R.id.com_dalviria_iqqijni_direction_keyboard_lenove_row);
		mTableRow.setVisibility(View.VISIBLE);
		
		Button Comma  = (Button)mView.findViewById(R.id.com_dalviria_iqqijni_direction_keyboard_comma);
		Button Period = (Button)mView.findViewById(R.id.com_dalviria_iqqijni_direction_keyboard_period);
		ImageButton Delete1= (ImageButton)mView.findViewById(R.id.com_dalviria_iqqijni_direction_keyboard_delete1);
		SelectAll.setImageResource(R.drawable.iqqi_icon_dialog_direction_keyboard_select_all_w);
		SelectAll.setBackgroundResource(R.xml.iqqi_btn_keybackground_lenovo);
		Copy.setImageResource(R.drawable.iqqi_icon_dialog_direction_keyboard_copy_w);
		Copy.setBackgroundResource(R.xml.iqqi_btn_keybackground_lenovo);
		Cut.setImageResource(R.drawable.iqqi_icon_dialog_direction_keyboard_cut_w);
		Cut.setBackgroundResource(R.xml.iqqi_btn_keybackground_lenovo);
		Paste.setImageResource(R.drawable.iqqi_icon_dialog_direction_keyboard_paste_w);
		Paste.setBackgroundResource(R.xml.iqqi_btn_keybackground_lenovo);
		Top.setImageResource(R.drawable.iqqi_icon_candidate_direction_up);
		Top.setBackgroundResource(R.xml.iqqi_btn_keybackground_lenovo);
		Left.setImageResource(R.drawable.iqqi_icon_candidate_direction_left);
		Left.setBackgroundResource(R.xml.iqqi_btn_keybackground_lenovo);
		Right.setImageResource(R.drawable.iqqi_icon_candidate_direction_right);
		Right.setBackgroundResource(R.xml.iqqi_btn_keybackground_lenovo);
		Bottom.setImageResource(R.drawable.iqqi_icon_candidate_direction_down);
		Bottom.setBackgroundResource(R.xml.iqqi_btn_keybackground_lenovo);
		
		Comma.setLayoutParams(tableParams);
		Comma.setOnClickListener(mButtonListener);
		Comma.setBackgroundResource(R.xml.iqqi_btn_keybackground_lenovo);
		Period.setLayoutParams(tableParams);
		Period.setOnClickListener(mButtonListener);
		Period.setBackgroundResource(R.xml.iqqi_btn_keybackground_lenovo);
		
		Delete1.setImageResource(R.drawable.iqqi_sym_delete);
		Delete1.setLayoutParams(tableParams);
		Delete1.setOnClickListener(mButtonListener);
		Delete1.setOnLongClickListener(mLongClickListener);
		Delete1.setBackgroundResource(R.xml.iqqi_btn_keybackground_lenovo);

		// Select keeps its own layout params, so only its colour and background are changed here.
		mSelect.setTextColor(Color.WHITE);
		mSelect.setBackgroundResource(R.xml.iqqi_btn_keybackground_lenovo);
	}
	
	/**
	 * Leaves selection mode by clearing the shared flag and restoring the button text. It then
	 * sends a Shift key-up to balance the key-down sent when the mode began.
	 */
	private void closeSelection() {
		IMEController.setSelectedState(false);
		mSelect.setText(mContext.getString(R.string.iqqi_text_toolbox_key_select));
		KeyEvent shiftReleaseEvent = new KeyEvent(0,0,KeyEvent.ACTION_UP,KeyEvent.KEYCODE_SHIFT_LEFT,0,0);
		mIC.sendKeyEvent(shiftReleaseEvent);	
	}
	
	private View.OnClickListener mButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Any click first stops the repetition started by a long press.
			mHandler.removeCallbacks(mRepeat);
			int selStart = 0;
			int selEnd = 0;
			
			// With no extracted text both bounds stay 0, so copy and cut then do nothing.
			if(mIC.getExtractedText(mEtreq, 0)!=null){
				selStart = mIC.getExtractedText(mEtreq, 0).selectionStart;
				selEnd = mIC.getExtractedText(mEtreq, 0).selectionEnd;
			}
			
			KeyEvent shiftPressEvent;
			switch(v.getId()) {
			case R.id.com_dalviria_iqqijni_direction_keyboard_select:
				// Toggle: entering sends a left Shift key-down and leaves it held, so arrow keys
				// pressed meanwhile reach the editor with Shift down; the second press sends the
				// matching key-up.
				if(IMEController.getSelectedState()) {
					closeSelection();
				} else {
					IMEController.setSelectedState(true);
					mSelect.setText(mContext.getString(R.string.iqqi_text_toolbox_key_finish));
					shiftPressEvent = new KeyEvent(0,0,KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_SHIFT_LEFT,0,0);
					mIC.sendKeyEvent(shiftPressEvent);
				}
				break;
			case R.id.com_dalviria_iqqijni_direction_keyboard_select_all:
				// Select all goes through the editor's context-menu action, apart from selection
				// mode and the held Shift.
				mIC.performContextMenuAction(android.R.id.selectAll);			
				break;
			case R.id.com_dalviria_iqqijni_direction_keyboard_copy:
				// Copy and cut run only on a non-empty selection, where the two bounds differ.
				if(selEnd != selStart) {
					mIC.performContextMenuAction(android.R.id.copy);
				}	
				break;
			case R.id.com_dalviria_iqqijni_direction_keyboard_cut:
				if(selEnd != selStart) {
					mIC.performContextMenuAction(android.R.id.cut);
				}
				// Cut, paste, tab, space and delete end selection mode. The arrows keep it so they
				// can go on moving with Shift held, and comma and period leave it as it is.
				if(IMEController.getSelectedState())	{							
					closeSelection();
				}			
				break;
			case R.id.com_dalviria_iqqijni_direction_keyboard_paste:
				mIC.performContextMenuAction(android.R.id.paste);
				if(IMEController.getSelectedState()) {							
					closeSelection();
				}
				break;
			case R.id.com_dalviria_iqqijni_direction_keyboard_up:
				// Arrow keys go through the service as a down and up pair, not through the
				// InputConnection directly.
				mService.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_UP);
				break;
			case R.id.com_dalviria_iqqijni_direction_keyboard_left:
				mService.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_LEFT);
				break;
			case R.id.com_dalviria_iqqijni_direction_keyboard_right:
				mService.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_RIGHT);	
				break;
			case R.id.com_dalviria_iqqijni_direction_keyboard_down:
				mService.sendDownUpKeyEvents(KeyEvent.KEYCODE_DPAD_DOWN);
				break;
			case R.id.com_dalviria_iqqijni_direction_keyboard_tab:
				mService.sendDownUpKeyEvents(KeyEvent.KEYCODE_TAB);
				if(IMEController.getSelectedState()) {							
					closeSelection();
				}
				break;
			case R.id.com_dalviria_iqqijni_direction_keyboard_space:
				mService.sendDownUpKeyEvents(KeyEvent.KEYCODE_SPACE);
				if(IMEController.getSelectedState()) {										
					closeSelection();
				}
				break;
			case R.id.com_dalviria_iqqijni_direction_keyboard_delete:
			case R.id.com_dalviria_iqqijni_direction_keyboard_delete1:
				mService.sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
				if(IMEController.getSelectedState()) {
					closeSelection();
				}
				break;
			case R.id.com_dalviria_iqqijni_direction_keyboard_comma:
				mService.sendDownUpKeyEvents(KeyEvent.KEYCODE_COMMA);	
				break;
			case R.id.com_dalviria_iqqijni_direction_keyboard_period:
				mService.sendDownUpKeyEvents(KeyEvent.KEYCODE_PERIOD);
				break;
			default:
				break;
			}						
		}
	};

    private View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {
    	
		// Chooses the key to repeat, and tab, space and delete end selection mode first. Any other
		// id keeps the previous mKeyCode.
		public boolean onLongClick(View v) {
			switch(v.getId()){
			case R.id.com_dalviria_iqqijni_direction_keyboard_up:
				mKeyCode = KeyEvent.KEYCODE_DPAD_UP;
				break;
			case R.id.com_dalviria_iqqijni_direction_keyboard_left:
				mKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;				
				break;
			case R.id.com_dalviria_iqqijni_direction_keyboard_right:
				mKeyCode = KeyEvent.KEYCODE_DPAD_RIGHT;				
				break;
			case R.id.com_dalviria_iqqijni_direction_keyboard_down:
				mKeyCode = KeyEvent.KEYCODE_DPAD_DOWN;				
				break;
			case R.id.com_dalviria_iqqijni_direction_keyboard_tab:
				mKeyCode = KeyEvent.KEYCODE_TAB;
				if(IMEController.getSelectedState()) {
					closeSelection();
				}
				break;
			case R.id.com_dalviria_iqqijni_direction_keyboard_space:
				mKeyCode = KeyEvent.KEYCODE_SPACE;
				if(IMEController.getSelectedState()) {
					closeSelection();
				}
				break;
			case R.id.com_dalviria_iqqijni_direction_keyboard_delete:
			case R.id.com_dalviria_iqqijni_direction_keyboard_delete1:
				mKeyCode = KeyEvent.KEYCODE_DEL;
				if(IMEController.getSelectedState()) {
					closeSelection();
				}
				break;
			default:
				break;
			}	
            // Removing first keeps a single repeat loop running; the first repeat comes 100 ms
            // after the long press.
            mHandler.removeCallbacks(mRepeat);
            mHandler.postDelayed(mRepeat, PRESS_DELAY_TIME);
			// Returning false leaves the long press unhandled, so releasing the finger still
			// delivers a click. Its handler stops the repetition and sends the key once more.
			return false;
		}
    };
    
    private Runnable mRepeat = new Runnable() {
        @Override
        public void run() {
        	// Sends the key and reschedules itself every PRESS_DELAY_TIME ms. Only the
        	// removeCallbacks in the click handler or before a new long press stops it.
        	mService.sendDownUpKeyEvents(mKeyCode);
            mHandler.postDelayed(this, PRESS_DELAY_TIME);
        }
    };
    
    public interface OnFinishListener {
    	void onClick();
    }
}
