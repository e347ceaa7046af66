/*
 * Builds and manages an input-method candidate bar: the scrolling candidate strip, its page
 * arrows, a row of extra function buttons shown when there are no candidates, and an expandable
 * grid of candidates. initViews looks up every child view once and wires each button to one shared
 * click listener. requestLayout runs on each layout pass and recomputes which arrows, function
 * buttons and grid parts are visible from the strip's scroll position and content.
 * operatorExtraFunctionButton lets D-pad keys move a highlight along the function buttons and fire
 * their click. show2DCandidateText and close2DCandidateView switch between the strip and the grid,
 * which also hides or restores the keyboard.
 */
package com.dalviria.iqqijni.lenovo.international.pro.IMEView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalviria.iqqijni.lenovo.international.pro.DialogController;
import com.dalviria.iqqijni.lenovo.international.pro.IMEController;
import com.dalviria.iqqijni.lenovo.international.pro.R;
import com.dalviria.iqqijni.lenovo.international.pro.feature.CandidateTextAdapter;
import com.dalviria.iqqijni.lenovo.international.pro.globalconfig.GlobalConfig;
import com.dalviria.iqqijni.lenovo.international.pro.preference.SettingProvider;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewContainerFramework;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.CustomKeyboardHeight;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.IMEServiceInfo;
import iqt.iqqi.inputmethod.Resource.UserLog;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseCandidateViewContainer extends CandidateViewContainerFramework {
	/**
	 * Multiplier applied to CommonConfig.CANDIDATE_HEIGHT to size the square-ish bar buttons; with
	 * a candidate height of 100 px each button becomes 80 px wide.
	 */
	private final double BUTTON_WIDTH_PARA=0.8;
	private String TAG = "[S]CandidateViewContainer";
	private Context mContext;

	private View mButtonLeftLayout;
	private View mButtonLeft;
	private View mDividerLeft;

	private View mButtonRightLayout;
	private View mButtonRight;
	private View mDividerRight;

	private View mButtonCloseIdiom;
	private View mDividerCloseIdiom;
	private View mButtonInsertCode;
	private View mButtonLogoLayout;
	private View mButtonLogo;

	private View mButtonSwitchDicLayout;
	private View mButtonGeneralDic;
	private View mButtonProgramDic;

	private View mButtonTransLayout;
	private ImageButton mButtonTrans;

	private HorizontalScrollView mButtonExtraFunctionLayout;
	private ImageButton mButtonVoiceRecognition;
	private ImageButton mButtonHackathon;
	private ImageButton mButtonClipboard;
	private ImageButton mButtonSparate;
	private ImageButton mButtonSimpleZoom;
	private ImageButton mButtonImeSettings;
	private ImageButton mButtonPrograms;
	private ImageButton mButtonPhrase;
	private ImageButton mButtonSymbolTab;
	private ImageButton mButtonHandwriting;
	private ImageButton mButtonSkinChange;
	private ImageButton mButtonCHTradSimpToggle;
	private ImageButton mButtonFIFAWebView;
	private ImageButton mButton2ImeToggle;
	private ImageButton mButtonZoom;
	private ImageButton mButtonImeSwitch;
	private BaseCandidateView mCandidates;
	/**
	 * Per instance: each container keeps its own grid view and adapter.
	 */
	private GridView mGridViewCandadateText;
	private CandidateTextAdapter mCandidateTextAdapter;
	private View mGridViewCandadateTextLayout;
	private View mButton2DCandadate;
	private View mADLayout;
	private View mCandidateParentLayout;
	private int mHighlightIndex;
	private boolean mShow2DCandidateTextState = false;
	private String mCurrentIme;
	/**
	 * Screen metrics, replaced in initViews by the resources' metrics; its width is the visible
	 * width assumed for arrow decisions and the basis of grid column widths.
	 */
	private DisplayMetrics device = new DisplayMetrics();
	/**
	 * Function buttons reachable by D-pad, in the order initViews adds them: clipboard, symbol,
	 * traditional/simplified toggle, zoom, separate, settings. Only buttons that were found are
	 * added; index positions here are what the highlight logic moves through.
	 */
	private ArrayList<View> mFunctionButtonArray = new ArrayList<View>();
	/**
	 * True while the D-pad highlight is active on the function row; key-up events report this
	 * value as whether the key was consumed.
	 */
	private boolean mHighlightEnable = false;

	public BaseCandidateViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	public void initViews() {
		iqlog.i(TAG, "initViews()");
		device  = this.getResources().getDisplayMetrics();
		mCandidateParentLayout = findViewById(R.id.service_candidate_parent);
		// The whole lookup runs only while mCandidates is still null, so a second initViews call
		// neither rebinds listeners nor appends duplicate entries to mFunctionButtonArray.
		if (mCandidates == null) {
			mButtonLeftLayout = findViewById(R.id.service_candidate_left_parent);
			mButtonLeft = findViewById(R.id.service_candidate_left);
			if (mButtonLeft != null) {
				mButtonLeft.setOnClickListener(mOnClickListener);
				mButtonLeft.setBackgroundColor(Color.BLACK);
			}
			mDividerLeft = findViewById(R.id.service_candidate_left_divider);
			if (mDividerLeft != null) {
				mDividerLeft.setBackgroundColor(Color.BLACK);
			}

			mButtonRightLayout = findViewById(R.id.service_candidate_right_parent);
			mButtonRight = findViewById(R.id.service_candidate_right);
			if (mButtonRight != null) {
				mButtonRight.setOnClickListener(mOnClickListener);
				mButtonRight.setBackgroundColor(Color.BLACK);
			}

			mDividerRight = findViewById(R.id.service_candidate_right_divider);
			if (mDividerRight != null) {
				mDividerRight.setBackgroundColor(Color.BLACK);
			}

			mButtonCloseIdiom = findViewById(R.id.service_candidate_idiom_close_button);
			if (mButtonCloseIdiom != null) {
				mButtonCloseIdiom.setOnClickListener(mOnClickListener);
			}

			mDividerCloseIdiom = findViewById(R.id.service_candidate_idiom_close_divider);
			if (mDividerCloseIdiom != null) {
				mDividerCloseIdiom.setVisibility(View.GONE);
			}

			mButtonInsertCode = findViewById(R.id.service_candidate_2d_insert_code_button);
			if (mButtonInsertCode != null) {
				mButtonInsertCode.setOnClickListener(mOnClickListener);
				mButtonInsertCode.setVisibility(View.GONE);
			}

			mButtonLogoLayout = findViewById(R.id.service_candidate_logo_parent);
			mButtonLogo = findViewById(R.id.service_candidate_logo);
			if (mButtonLogo != null) {
				mButtonLogo.setOnClickListener(mOnClickListener);
				mButtonLogo.setClickable(true);
				// The logo starts hidden; requestLayout later shows its parent only while the
				// strip is empty.
				mButtonLogoLayout.setVisibility(View.GONE);
				mButtonLogo.setVisibility(View.GONE);
			}
			mButtonTransLayout = findViewById(R.id.service_candidate_trans_parent);
			mButtonTrans = (ImageButton) findViewById(R.id.service_candidate_trans);
			if (mButtonTrans != null) {
				mButtonTrans.setOnClickListener(mOnClickListener);
				// Width matches requestButton's formula so the button has its final size before
				// the first layout pass.
				mButtonTrans.getLayoutParams().width=(int)(CommonConfig.CANDIDATE_HEIGHT * BUTTON_WIDTH_PARA);
			}
			
			mButtonSwitchDicLayout = findViewById(R.id.service_candidate_switch_dictionary_parent);
			// The dictionary switcher starts hidden and requestLayout hides it again on every
			// pass.
			ChangeTipImage();
			setDictionaryButtonShown(false);
			
			mButtonExtraFunctionLayout = (HorizontalScrollView) findViewById(R.id.service_candidate_extra_function_parent);
			mButtonVoiceRecognition = (ImageButton) findViewById(R.id.service_voice_recognition);
			mButtonVoiceRecognition.setVisibility(View.GONE);

			
			mButtonHackathon = (ImageButton) findViewById(R.id.service_hackathon);
			mButtonHackathon.setVisibility(View.GONE);
			
			mButtonClipboard = (ImageButton) findViewById(R.id.service_clipboard);
			if (mButtonClipboard != null) {
				mButtonClipboard.setOnClickListener(mOnClickListener);
				// Adding a button here puts it into the D-pad navigation order, so this order is
				// the left-to-right order of highlighting.
				mFunctionButtonArray.add(mButtonClipboard);
			}
			
			mButtonPhrase = (ImageButton) findViewById(R.id.service_phrase);
			mButtonPhrase.setVisibility(View.GONE);
			
			mButtonSymbolTab = (ImageButton) findViewById(R.id.service_symbol_tab);
			if (mButtonSymbolTab != null) {
				mButtonSymbolTab.setOnClickListener(mOnClickListener);
				mFunctionButtonArray.add(mButtonSymbolTab);
				
				// Also refreshes mCurrentIme from the active IME as a side effect.
				showSymbolButton();
			}
			
			mButtonSkinChange = (ImageButton) findViewById(R.id.service_skin_change);
			mButtonSkinChange.setVisibility(View.GONE);

			
			mButtonHandwriting = (ImageButton) findViewById(R.id.service_handwriting);
			mButtonHandwriting.setVisibility(View.GONE);

			
			mButtonCHTradSimpToggle = (ImageButton) findViewById(R.id.service_ch_trad_simp_toggle);
			if (mButtonCHTradSimpToggle != null) {
				mButtonCHTradSimpToggle.setOnClickListener(mOnClickListener);
				mFunctionButtonArray.add(mButtonCHTradSimpToggle);
				// Sets the icon from the current output mode and shows the toggle only for the
				// IMEs listed in showTradSimpButton.
				showTradSimpButton();
			}

			mButtonZoom = (ImageButton) findViewById(R.id.service_keyboard_size_zoom);
			if (mButtonZoom != null) {
				mButtonZoom.setOnClickListener(mOnClickListener);
				mFunctionButtonArray.add(mButtonZoom);
			}

			mButtonSparate = (ImageButton) findViewById(R.id.service_keyboard_separate);
			if (mButtonSparate != null) {
				mButtonSparate.setOnClickListener(mOnClickListener);
				mFunctionButtonArray.add(mButtonSparate);
			}

			mButtonSimpleZoom = (ImageButton) findViewById(R.id.service_keyboard_simple_zoom);
			mButtonSimpleZoom.setVisibility(View.GONE);

			mButtonImeSettings = (ImageButton) findViewById(R.id.service_ime_settings);
			if (mButtonImeSettings != null) {
				mButtonImeSettings.setOnClickListener(mOnClickListener);
				mFunctionButtonArray.add(mButtonImeSettings);
			}

			mButtonFIFAWebView = (ImageButton) findViewById(R.id.service_fifa_webview);
			mButtonFIFAWebView.setVisibility(View.GONE);

			mButton2ImeToggle = (ImageButton) findViewById(R.id.service_ime_cj_py_toggle);
			mButton2ImeToggle.setVisibility(View.GONE);

			mButtonPrograms = (ImageButton) findViewById(R.id.service_candidate_programs);
			mButtonPrograms.setVisibility(View.GONE);

			mButtonImeSwitch = (ImageButton) findViewById(R.id.service_candidate_ime_switch);
			mButtonImeSwitch.setVisibility(View.GONE);

			// mCandidates must be found before the grid below is wired, because the grid's scroll
			// listener is taken from it.
			mCandidates = (BaseCandidateView) findViewById(R.id.service_candidates_view);

			mGridViewCandadateTextLayout = (LinearLayout) findViewById(R.id.service_2d_candidate_view);

			mButton2DCandadate = findViewById(R.id.service_candidate_2d_candidate_button);
			mButton2DCandadate.setOnClickListener(mOnClickListener);

			mGridViewCandadateText = (GridView) findViewById(R.id.service_2d_candidate_view_gridview);
			mGridViewCandadateText.setOnScrollListener(mCandidates.mGridCandadateTextOnScrollListener);
			mADLayout = findViewById(R.id.service_candidates_ad);

			// Grid, right arrow and ad area start hidden; requestLayout and show2DCandidateText
			// decide when they appear.
			mGridViewCandadateTextLayout.setVisibility(View.GONE);
			mButtonRight.setVisibility(View.GONE);
			mADLayout.setVisibility(View.GONE);
		}
	}
	
	private void ChangeTipImage()
	{
			// Passes the current display metrics to IMEController, which handles the tip image
			// change.
			IMEController.CandidateViewTipChangeEvent(device);
	}

	public boolean isFunctionButtonHighlighted() {
		return mHighlightEnable;
	}
	@SuppressLint("NewApi")
	public boolean operatorExtraFunctionButton(int keyCode, boolean keyupEvent, int highlight) {
		iqlog.i(TAG, "highlightExtraFunctionButton()");
		if (this.isShown() == false)
			return false;
		if (keyupEvent == true) {
			if (mHighlightEnable == true) {
				return true;
			} else {
				return false;
			}
		}

		mHighlightIndex = highlight;
		// Moves the start index forward to the first visible button; if none is visible from
		// there, the given index is kept.
		for (int i = mHighlightIndex; i < mFunctionButtonArray.size(); i++) {
			if (mFunctionButtonArray.get(i).isShown()) {
				mHighlightIndex = i;
				break;
			}
		}
			
		// Any button from the start index onward that is still selected becomes the current index
		// (the last one found wins), and every such button is then cleared so only one highlight
		// is drawn afterwards.
		for (int i = mHighlightIndex; i < mFunctionButtonArray.size(); i++) {
			if (mFunctionButtonArray.get(i).isSelected()) {
				mHighlightIndex = i;
			}
			mFunctionButtonArray.get(i).setSelected(false);
			mFunctionButtonArray.get(i).setBackgroundColor(Color.TRANSPARENT);

		}
		
		// With candidates in the strip the arrow keys belong to the strip, so highlighting is
		// turned off and the key is passed on.
		if (mCandidates.getContentSize() > 0) {
			mHighlightEnable = false;
			return false;
		}

		// Index of the button to highlight next; mHighlightIndex itself stays unchanged
		int index = mHighlightIndex;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER: /* Trackball click */
		case KeyEvent.KEYCODE_ENTER:
			// Enter only activates a button while highlighting is on; otherwise the key goes to
			// the editor.
			if (mHighlightEnable == false)
				return false;

			mFunctionButtonArray.get(mHighlightIndex).setSelected(true);
			mFunctionButtonArray.get(mHighlightIndex).setBackgroundResource(R.drawable.iqqi_btn_highlight_pressed);
			// Fires the same handler a touch would, with the highlighted button as the source
			// view.
			mOnClickListener.onClick(mFunctionButtonArray.get(mHighlightIndex));
			// After the settings button is activated its highlight is removed and highlighting is
			// switched off.
			if (mFunctionButtonArray.get(mHighlightIndex) == mButtonImeSettings) {
				mFunctionButtonArray.get(mHighlightIndex).setSelected(false);
				mFunctionButtonArray.get(mHighlightIndex).setBackgroundColor(Color.TRANSPARENT);
				mHighlightEnable = false;
			}
			return true;
		case KeyEvent.KEYCODE_DPAD_UP:
			// Up turns highlighting on when there are function buttons and it was off; pressing Up
			// again while already on, or with no buttons, switches it off and passes the key on.
			if (mFunctionButtonArray.size() != 0 && mHighlightEnable == false) {
				if (IMEController.getInputViewContainer().isShown() == false && mHighlightEnable) {
					mHighlightEnable = false;
					IMEServiceInfo.getService().hideWindow();
					return false;
				}

				mHighlightEnable = true;
				break;
			} else {
				mHighlightEnable = false;
				return false;
			}

		case KeyEvent.KEYCODE_DPAD_DOWN:
			// Down always leaves the function row and lets the key through.
			mHighlightEnable = false;
			return false;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (mHighlightEnable == false) {
				return false;
			} else {
				// Left and Right change index by one but never past either end; mHighlightIndex
				// itself is not moved here.
				if (mHighlightIndex > 0) {
					index--;
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (mHighlightEnable == false) {
				return false;
			} else {
				if (mHighlightIndex < mFunctionButtonArray.size() - 1) {
					index++;
				}
			}
			break;
		default:
			mHighlightEnable = false;
			return false;
		}

		// Highlights the target if visible; otherwise steps further in the key's direction past
		// hidden buttons. Example with six buttons, current index 2 and button 3 hidden: Right
		// gives index 3, skips to 4 and highlights it.
		for (int i = index; i >= 0 && i < mFunctionButtonArray.size();) {
			if (mFunctionButtonArray.get(i).isShown()) {
				mFunctionButtonArray.get(i).setSelected(true);
				mFunctionButtonArray.get(i).setBackgroundResource(R.drawable.iqqi_btn_highlight_pressed);
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				i--;
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				i++;
			}
		}

		// Reached when the search walked off either end: the current button is highlighted again
		// so the highlight does not disappear.
		if (mFunctionButtonArray.get(mHighlightIndex).isShown()) {
			mFunctionButtonArray.get(mHighlightIndex).setSelected(true);
			mFunctionButtonArray.get(mHighlightIndex).setBackgroundResource(R.drawable.iqqi_btn_highlight_pressed);
		}

		return true;
	}

	/**
	 * Single handler for every button in the bar; most branches form one else-if chain by source
	 * view, while the grid, close, insert-code and logo buttons are tested separately afterwards.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v == mButtonRight) {
				// On IMEs with reversed candidate order the right arrow pages backwards and the
				// left arrow forwards; paging forward always reveals the left arrow's parent.
				if (IMEController.needReverseCandidateOnThisIME() == true) {
					mCandidates.scrollPrev();
				} else {
					mCandidates.scrollNext();
					mButtonLeftLayout.setVisibility(View.VISIBLE);
				}
			} else if (v == mButtonLeft) {
				if (IMEController.needReverseCandidateOnThisIME() == true) {
					mCandidates.scrollNext();
					mButtonLeftLayout.setVisibility(View.VISIBLE);
				} else {
					mCandidates.scrollPrev();
				}
			} else if (v == mButtonTrans) {
				IMEController.ButtonTransEvent(mButtonTransLayout, mButtonTrans);
				// Switching the trans mode changes the suggestions, so an open grid is reloaded.
				if (CommonConfig.SUPPORT_2D_CANDIDATE_TEXT && mShow2DCandidateTextState) {
					refreshGridView();
				}
                if (CommonConfig.SUPPORT_LOG_RECORD) {
    				UserLog.increasesInfoTableField("ZhuyinShowingTrans");
                }
			} else if (v == mButtonClipboard) {
				IMEController.toggleTextToolbox();
			} else if (v == mButtonPhrase) {
				DialogController.showEditEssayView();
			} else if (v == mButtonImeSettings) {
				DialogController.showSettingsActivity();
			} else if (v == mButtonFIFAWebView) {
				DialogController.showWebViewActivity();
			} else if (v == mButtonPrograms) {
				if (IMEController.getProgramsController().isShowing()){
					IMEController.getProgramsController().dismiss();
				}
				else{				
					IMEController.getProgramsController().show(v);
				}
			} else if (v == mButtonSymbolTab) {
				DialogController.showMultiSymbol();
			} else if (v == mButtonHandwriting) {
				IMEServiceInfo.getService().switchInputMethod("IQ://switchtoHandwriting/");
			} else if (v == mButtonVoiceRecognition) {
				IMEController.startVoiceRecognizer();
			} else if (v == mButtonHackathon) {
				IMEController.startHackathon();
			} else if (v == mButtonZoom) {
				SettingProvider setting = SettingProvider.getInstance(mContext, android.preference.PreferenceManager.getDefaultSharedPreferences(mContext));
				// The true flag and the key height it returns are passed to the zoom dialog as the
				// starting value.
				CustomKeyboardHeight keyboardHeight = new CustomKeyboardHeight(mContext, setting.getHashMap(), true);
				DialogController.showKeyboardZoom(keyboardHeight.getKeyHeight());
			}
			else if (v == mButtonSimpleZoom) {
				final String pack_Name = "com.dalviria.iqqijni.lenovo.international.pro";
				// Reads and writes the package's default preference file directly by name.
				SharedPreferences pre = mContext.getSharedPreferences(pack_Name + "_preferences", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pre.edit();
				int mode = pre.getInt(mContext.getString( R.string.iqqi_preference_input_simple_zoom), 0);
				
				// Cycles the simple zoom mode 0 → 1 → 2 → 0; stored mode 2 becomes (2+1)%3 = 0,
				// which sets both orientation heights to 50, then 40 for mode 1 and 30 for mode 2.
				mode = (mode+1)%3;
				
				switch (mode) {
				case 0:
					editor.putInt(mContext.getString( R.string.com_dalviria_iqqijni_para_keyboard_height_portrait),50);
					editor.putInt(mContext.getString( R.string.com_dalviria_iqqijni_para_keyboard_height_landscape),50);
					break;
				case 1:
					editor.putInt(mContext.getString( R.string.com_dalviria_iqqijni_para_keyboard_height_portrait),40);
					editor.putInt(mContext.getString(R.string.com_dalviria_iqqijni_para_keyboard_height_landscape),40);
					break;
				case 2:
					editor.putInt(mContext.getString( R.string.com_dalviria_iqqijni_para_keyboard_height_portrait),30);
					editor.putInt(mContext.getString( R.string.com_dalviria_iqqijni_para_keyboard_height_landscape),30);
					break;
				}

				editor.putInt(mContext.getString(R.string.iqqi_preference_input_simple_zoom), mode); // value to store
				// commit() writes synchronously, so the new heights are stored before the input
				// view is torn down and started again below.
				editor.commit();
				// Finishing and restarting input and the input view rebuilds the keyboard with the
				// new height values.
				IMEServiceInfo.getService().onFinishInputView(true);
				IMEServiceInfo.getService().onStartInput(IMEServiceInfo.getService().getCurrentInputEditorInfo(), false);
				IMEServiceInfo.getService().onStartInputView(IMEServiceInfo.getService().getCurrentInputEditorInfo(), false);
			}
			else if (v == mButtonSparate) {
				// Flips the separated-keyboard flag and rebuilds the keyboard so the layout change
				// takes effect.
				IMEController.setSeparate(!CommonConfig.KEYBOARD_SEPARATED);
				IMEController.resetKeyboard();
			} else if (v == mButtonCHTradSimpToggle) {
				SharedPreferences settings = android.preference.PreferenceManager.getDefaultSharedPreferences(mContext);
				String ct2cs = mContext.getString(R.string.com_dalviria_iqqijni_key_candidate_ct2cs);
				SharedPreferences.Editor editor = settings.edit();
				// Stores the inverse of the current traditional-to-simplified output flag, then
				// pushes the full settings map to IMEController before the toggle icon is redrawn
				// from CommonConfig.
				editor.putBoolean(ct2cs, !CommonConfig.CANDIDATE_TC_TO_SC_OUTPUT);
				editor.commit();
				SettingProvider setting = SettingProvider.getInstance(mContext, settings);
				IMEController.updateSettings(setting.getHashMap());
				switchTradSimpButton();
			} else if (v == mButton2ImeToggle) {
				// The target IME is read from the button's tag; switch2ImeButton clears the tag
				// afterwards.
				IMEController.switchTargetIme(mButton2ImeToggle.getTag().toString());
				switch2ImeButton();
			} else if (v == mButtonSkinChange) {
				DialogController.showSkinSwitch();
			} else if (v == mButtonImeSwitch) {
				DialogController.showIQQILanguageSwitch();
			}
			if (v == mButton2DCandadate) {
				// Opening the grid hides the keyboard and makes the strip invisible (keeping its
				// space); the same button closes the grid again.
				if (mShow2DCandidateTextState == false) {
					// show
					IMEController.getInputViewContainer().setVisibility(View.GONE);
					mCandidates.setVisibility(View.INVISIBLE);
					show2DCandidateText();
				} else {
					// close
					close2DCandidateView();
				}
			}

			if (v == mButtonCloseIdiom) {
				mCandidates.clearCandidateView();
			}
			if (v == mButtonInsertCode) {
				close2DCandidateView();
				// Closes the grid first, then sends a TAB key-down with no event object to the
				// current IME.
				GlobalConfig.imeList[IMEController.getCurrentIMEIndex()].onKeyDown(KeyEvent.KEYCODE_TAB, null);
                if (CommonConfig.SUPPORT_LOG_RECORD) {
    				UserLog.increasesInfoTableField("InsertCode");
                }
			}
			if (v == mButtonLogo) {
				DialogController.OpenIQQIInputMethodService();
			}
		}
	};

	@Override
	public void requestLayout() {
		// Recomputes the bar's visible parts on every layout pass, then applies button sizes and
		// the skin, and only then lets the framework lay out.
		iqlog.i(TAG, "requestLayout()");

		if (mCandidates != null) {

			boolean right = false;
			boolean left = false;
			boolean logo = false;

			// Arrow example, normal order, screen width 1080 and strip width 2000: at x 0 only the
			// right arrow shows; at x 920, 920 + 1080 is not below 2000, so only the left arrow
			// shows. Reversed IMEs swap the two.
			int availableWidth = device.widthPixels;
			iqlog.i(TAG, "availableWidth:" + availableWidth);
			mCurrentIme = GlobalConfig.imeList[IMEController.getCurrentIMEIndex()].getIMEID();

			int neededWidth = mCandidates.computeHorizontalScrollRange();
			int x = mCandidates.getmScrollX();
			iqlog.i(TAG, "availableWidth:" + availableWidth + " neededWidth:" + neededWidth + " x:" + x);
			if (IMEController.needReverseCandidateOnThisIME() == true) {
				right = x > 0;
				left = x + availableWidth < neededWidth;
			} else {
				left = x > 0;
				// The right arrow is also suppressed when the first candidate is the last
				// suggestion.
				right = (x + availableWidth < neededWidth) && !mCandidates.FirstCandidateIsLastSegguest();
			}

			// An empty strip shows the logo and the function row instead of candidates.
			logo = mCandidates.getContentSize() == 0;// empty

			if (mButtonLeftLayout != null) {
				if (mCandidates.getContentSize() == 0) {
					mButtonLeftLayout.setVisibility(View.GONE);
				} else {
					mButtonLeftLayout.setVisibility(left ? View.VISIBLE : View.GONE);
				}

				if (mDividerLeft != null) {
					mDividerLeft.setBackgroundColor(Color.BLACK);
					mDividerLeft.setVisibility(View.GONE);
				}
			}

			if (mButtonRightLayout != null) {
				mButtonRightLayout.setVisibility(right ? View.VISIBLE : View.GONE);
				// The close button appears only with a right arrow, on the ZhuYin, ChangJie or
				// PinYin IMEs, and while nothing is being composed.
				if (right && (mCurrentIme.equals("ZhuYin") || mCurrentIme.equals("ChangJie") || mCurrentIme.equals("PinYin")))// contains segguest
				{
					if (IMECommonOperator.getComposing().length() == 0) {
						mButtonCloseIdiom.setVisibility(View.VISIBLE);
					} else {
						mButtonCloseIdiom.setVisibility(View.GONE);
					}
				} else {
					mButtonCloseIdiom.setVisibility(View.GONE);
				}

				if (mDividerRight != null) {
					mDividerRight.setBackgroundColor(Color.BLACK);
					mDividerRight.setVisibility(View.GONE);
				}
			}

			if (mButtonLogoLayout != null) {
				mButtonLogoLayout.setVisibility(logo ? View.VISIBLE : View.GONE);
			}

			if (mButtonExtraFunctionLayout != null) {
				mButtonExtraFunctionLayout.setVisibility(logo ? View.VISIBLE : View.GONE);

				if (mButtonExtraFunctionLayout != null) {
					// Refreshes the function row's IME-dependent buttons each pass, since the
					// active IME may have changed.
					showTradSimpButton();
					showHandwritingButton();
					show2ImeToggleButton();
					showSymbolButton();
				}
			}

			setDictionaryButtonShown(false);
			
			boolean oneWordVisible = IMEController.ButtonTransViewState(mButtonTransLayout, mButtonTrans);
			if (mButtonTransLayout != null) {
				// The trans button is shown only when IMEController reports it visible and the
				// left arrow is not shown.
				mButtonTransLayout.setVisibility(oneWordVisible && left == false ? View.VISIBLE : View.GONE);
			}
			if (mGridViewCandadateTextLayout != null) {
				if (logo) {
					// When the strip empties, any open grid is closed and the keyboard comes back.
					close2DCandidateView();
				}
			}

			// The grid button and the right arrow are exclusive: with 2D support the grid button
			// replaces the right arrow, overriding the arrow visibility computed above.
			if (CommonConfig.SUPPORT_2D_CANDIDATE_TEXT) {
				// Arrow down
				mButton2DCandadate.setBackgroundResource(R.xml.iqqi_candidate_directionl_background);
				mButton2DCandadate.setVisibility(View.VISIBLE);
				mButtonRight.setVisibility(View.GONE);
			} else {
				mButton2DCandadate.setVisibility(View.GONE);
				mButtonRight.setVisibility(View.VISIBLE);
			}

			setCandidateViewContainerBackground();
		}
        // Runs even when initViews has not found the strip yet; each step checks its own views for
        // null.
        requestButton();
		setTheme();

		super.requestLayout();
	}

    private void requestButton()
    {
        // All bar buttons share one width derived from the candidate height, so a changed
        // candidate height resizes them on the next layout.
        int w = (int) (CommonConfig.CANDIDATE_HEIGHT * BUTTON_WIDTH_PARA);
        if (mButtonCloseIdiom != null) {
        	mButtonCloseIdiom.getLayoutParams().width = w;
        }
        if (mButtonLeft != null) {
        	mButtonLeft.getLayoutParams().width = w;
        }
        if (mButtonRight != null) {
        	mButtonRight.getLayoutParams().width = w;
        }
        if (mButtonTrans != null) {
        	mButtonTrans.getLayoutParams().width = w;
        }
        if (CommonConfig.SUPPORT_2D_CANDIDATE_TEXT && mButton2DCandadate != null) {
        	mButton2DCandadate.getLayoutParams().width = w;
        }
        // The insert-code button is only resized while it is visible.
        if (mButtonInsertCode != null && mButtonInsertCode.getVisibility() == View.VISIBLE) {
        	mButtonInsertCode.getLayoutParams().width = w;
        }

    }
	private void setTheme() {
		// Enum.valueOf throws IllegalArgumentException if the stored skin value is not the name of
		// a SkinStyle constant.
		switch (CommonConfig.SkinStyle.valueOf(CommonConfig.KEYBOARD_SKIN_VALUE)) {
		case XIAOMI:
			if (mButtonLogoLayout != null) {
				mButtonLogoLayout.setVisibility(View.GONE);
			}
			// Page Up
			if (mButtonLeft != null) {
				((ImageButton) mButtonLeft).setImageResource(R.drawable.iqqi_btn_left_xiaomi);
				((ImageButton) mButtonLeft).setBackgroundResource(R.xml.iqqi_candidate_button_background_xiaomi);
			}
			// Page Down
			if (mButtonRight != null) {
				((ImageButton) mButtonRight).setImageResource(R.drawable.iqqi_btn_right_xiaomi);
				((ImageButton) mButtonRight).setBackgroundResource(R.xml.iqqi_candidate_button_background_xiaomi);
			}
			// Page Up
			if (mDividerLeft != null) {
				mDividerLeft.setBackgroundResource(R.drawable.iqqi_candidate_bar_divider_xiaomi);
				// Converts 2 dp to pixels for the screen density; at density 3.0 the divider is 6
				// px wide.
				mDividerLeft.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
				mDividerLeft.setVisibility(View.VISIBLE);
			}
			// Page Down
			if (mDividerRight != null) {
				mDividerRight.setBackgroundResource(R.drawable.iqqi_candidate_bar_divider_xiaomi);
				mDividerRight.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
				mDividerRight.setVisibility(View.VISIBLE);
			}
			
			if (CommonConfig.SUPPORT_2D_CANDIDATE_TEXT && mButton2DCandadate != null) {
				mButton2DCandadate.setBackgroundResource(R.xml.iqqi_candidate_button_background_xiaomi);
			}
			
			// Close Idiom Buttion
			if (mButtonCloseIdiom != null) {
				((ImageButton) mButtonCloseIdiom).setImageResource(R.drawable.iqqi_icon_candidate_close_white);
				((ImageButton) mButtonCloseIdiom).setBackgroundResource(R.xml.iqqi_candidate_button_background_xiaomi);
				if (mDividerCloseIdiom != null) {
					// Depends on the close button's visibility, which requestLayout sets before
					// calling this method.
					if (mButtonCloseIdiom.getVisibility() == View.VISIBLE) {
						mDividerCloseIdiom.setBackgroundResource(R.drawable.iqqi_candidate_bar_divider_xiaomi);
						mDividerCloseIdiom.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
						mDividerCloseIdiom.setVisibility(View.VISIBLE);
					} else {
						mDividerCloseIdiom.setVisibility(View.GONE);
					}
				}
			}
			// One Word button
			if (mButtonTrans != null) {
				mButtonTrans.setBackgroundResource(R.xml.iqqi_candidate_button_background_xiaomi);
			}
			break;
		default:
			// Close Idiom Buttion
			if (mButtonCloseIdiom != null && mButtonCloseIdiom.getVisibility() == View.VISIBLE) {
				((ImageButton) mButtonCloseIdiom).setImageResource(R.drawable.iqqi_icon_candidate_close);
				if (mDividerCloseIdiom != null) {
						mDividerCloseIdiom.setVisibility(View.GONE);
				}
			}
			// One Word button
			if (mButtonTrans != null) {
				mButtonTrans.setBackgroundResource(R.xml.iqqi_candidate_directionl_background);
			}
			break;
		}
	}

	@Override
	public void switchDicButton() {
		iqlog.i(TAG, "switchDicButton()");
	}

	private void settoGeneralDic(boolean shownToast) {
		iqlog.i(TAG, "settoGeneralDic()");
		// Switches the native custom dictionary for the strip's current IME to the database named
		// Default; the two buttons mirror the choice only when they exist.
		iqqijni.IQ_SwitchToCustomDB_SC(mCandidates.getCurrentImeNumber(), "Default");
		if (mButtonGeneralDic != null) {
			mButtonGeneralDic.setSelected(true);
			mButtonProgramDic.setSelected(false);
			mButtonGeneralDic.setBackgroundResource(R.drawable.iqqi_btn_dic_highlight_pressed);
			mButtonProgramDic.setBackgroundColor(Color.TRANSPARENT);
		}

		if (shownToast) {
			Toast toast = Toast.makeText(mContext, R.string.com_dalviria_iqqijni_general_dictionary_toast, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	private void settoProgramDic(boolean shownToast) {
		iqlog.i(TAG, "settoProgramDic()");
		// Same as settoGeneralDic but selects the database named Life and highlights the other
		// button.
		iqqijni.IQ_SwitchToCustomDB_SC(mCandidates.getCurrentImeNumber(), "Life");
		if (mButtonProgramDic != null) {
			mButtonProgramDic.setSelected(true);
			mButtonGeneralDic.setSelected(false);
			mButtonProgramDic.setBackgroundResource(R.drawable.iqqi_btn_dic_highlight_pressed);
			mButtonGeneralDic.setBackgroundColor(Color.TRANSPARENT);
		}

		if (shownToast) {
			Toast toast = Toast.makeText(mContext, R.string.com_dalviria_iqqijni_program_dictionary_toast, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	private void setDictionaryButtonShown(boolean shown) {
		iqlog.i(TAG, "setDictionaryButtonShown()");
		if (mButtonSwitchDicLayout != null) {
			mButtonSwitchDicLayout.setVisibility(shown ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Wraps each suggestion's text in a map under "ItemText", the key the grid adapter binds to
	 * its text view; an empty list gives an empty result.
	 */
	private ArrayList<HashMap<String, Object>> get2DCandidateTextItem(List<CharSequence> suggestions) {
		ArrayList<HashMap<String, Object>> Item = new ArrayList<HashMap<String, Object>>();
		for (CharSequence suggestion : suggestions) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemText", suggestion.toString());
			Item.add(map);
		}

		return Item;
	}

	/**
	 * Called by the grid adapter when it is done: with check true and suggestions still pending
	 * the grid is rebuilt with a fresh adapter, otherwise it is closed.
	 */
	private CandidateTextAdapter.OnFinishListener mFinishListener = new CandidateTextAdapter.OnFinishListener() {
		@Override
		public void finish(boolean check) {
			if (check) {
				if (checkRefresh()) {
					show2DCandidateText();
				} else {
					close2DCandidateView();
				}
			} else {
				close2DCandidateView();
			}
		}
	};

	private boolean checkRefresh() {
		List<CharSequence> suggestions = mCandidates.getSuggestions();
		// Both conditions are required: suggestions to show and a non-empty composing string.
		if (suggestions.size() > 0 && IMECommonOperator.getComposing().length() != 0) {
			return true;
		}
		return false;
	}

	private void refreshGridView() {
		iqlog.i(TAG, "refresh");

		// The adapter is replaced on show and nulled on close; with no adapter the grid is closed
		// and there is nothing to refresh.
		if (mCandidateTextAdapter == null) {
			return;
		}
		List<CharSequence> suggestions = mCandidates.getSuggestions();
		// The adapter gets both the raw suggestions and the rebuilt item maps, then redraws.
		mCandidateTextAdapter.setSuggestions(suggestions);
		mCandidateTextAdapter.resetTextList(get2DCandidateTextItem(suggestions));
		mCandidateTextAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns the bar to strip mode: resets the grid button's arrow icon, shows the strip and
	 * keyboard again, detaches and cleans the adapter and hides the grid extras. Does nothing when
	 * 2D candidates are not supported.
	 */
	public void close2DCandidateView() {
		if (CommonConfig.SUPPORT_2D_CANDIDATE_TEXT) {
			if (mButton2DCandadate != null) {
				if (CommonConfig.SkinStyle.valueOf(CommonConfig.KEYBOARD_SKIN_VALUE) == CommonConfig.SkinStyle.XIAOMI) {
					((ImageButton) mButton2DCandadate).setImageResource(R.drawable.iqqi_btn_down_xiaomi);
				} else {
					((ImageButton) mButton2DCandadate).setImageResource(R.drawable.iqqi_icon_candidate_direction_down);
				}
			}

			if (mCandidates != null) {
				mCandidates.setVisibility(View.VISIBLE);
			}

			if (mGridViewCandadateTextLayout != null) {
				mGridViewCandadateTextLayout.setVisibility(View.GONE);
			}

			if (IMEController.getInputViewContainer() != null) {
				IMEController.getInputViewContainer().setVisibility(View.VISIBLE);
			}

			if(mGridViewCandadateText != null) {
			    // Detaching the adapter before cleaning it stops the grid from drawing from an
			    // adapter that has been cleaned.
			    mGridViewCandadateText.setAdapter(null);
			}
			
			if (mCandidateTextAdapter != null) {
			    mCandidateTextAdapter.clean();
				mCandidateTextAdapter = null;
			}
			// Lets the grid button's next click open the grid again.
			mShow2DCandidateTextState = false;

			if (mADLayout != null) {
				mADLayout.setVisibility(View.GONE);
			}
			
		    if (mButtonInsertCode != null) {
		        mButtonInsertCode.setVisibility(View.GONE);
		    }
		}
	}

	private void show2DCandidateText() {
		iqlog.i(TAG, "show2DCandidateText");
		
		if (mButton2DCandadate != null) {
			if (CommonConfig.SkinStyle.valueOf(CommonConfig.KEYBOARD_SKIN_VALUE) == CommonConfig.SkinStyle.XIAOMI) {
				((ImageButton) mButton2DCandadate).setImageResource(R.drawable.iqqi_btn_up_xiaomi);
			} else {
				((ImageButton) mButton2DCandadate).setImageResource(R.drawable.iqqi_icon_candidate_direction_up);
			}
		}
		
        // mCurrentIme must already be set by requestLayout or one of the show...Button methods;
        // insert code is offered only on ZhuYin.
        if (mCurrentIme.equals("ZhuYin")) {
            mButtonInsertCode.setVisibility(View.VISIBLE);
        }
        mButtonCloseIdiom.setVisibility(View.GONE);
		List<CharSequence> suggestions = mCandidates.getSuggestions();

        SettingProvider setting = SettingProvider.getInstance(mContext, android.preference.PreferenceManager.getDefaultSharedPreferences(mContext));
        CustomKeyboardHeight keyboardHeight = new CustomKeyboardHeight(mContext, setting.getHashMap(), false);
        // Grid height equals one key height (from CustomKeyboardHeight with the false flag), set
        // before the adapter is attached.
        LinearLayout.LayoutParams GridViewLayoutParams = (LinearLayout.LayoutParams)mGridViewCandadateText.getLayoutParams();
        GridViewLayoutParams.height = keyboardHeight.getKeyHeight();
        mGridViewCandadateText.setLayoutParams(GridViewLayoutParams);
        
		mCandidateTextAdapter = new CandidateTextAdapter(mContext, get2DCandidateTextItem(suggestions), R.layout.com_dalviria_iqqijni_dialog_2d_candidate_view_grid_item,
				new String[] { "ItemText" }, new int[] { R.id.com_dalviria_iqqijbi_dialog_2d_candidate_view_textview });
		mCandidateTextAdapter.setSuggestions(suggestions);
		mCandidateTextAdapter.setFinishListener(mFinishListener);
		mCandidateTextAdapter.setBackground(R.xml.iqqi_btn_2d_candidate_white);

		mGridViewCandadateText.setAdapter(mCandidateTextAdapter);
		// Four columns in landscape, three in portrait: a 1080 px wide portrait screen gives 360
		// px columns.
		if (device.widthPixels > device.heightPixels) {
			mGridViewCandadateText.setColumnWidth((int) (device.widthPixels / 4.0));
		} else {
			mGridViewCandadateText.setColumnWidth((int) (device.widthPixels / 3.0));
		}
		mGridViewCandadateText.setFocusable(true);

		// From now on, each append of candidates to the strip refreshes the grid through
		// refreshGridView.
		mCandidates.setOnAppendFinishListener(new BaseCandidateView.OnAppendFinishListener() {
			@Override
			public void refresh() {
				refreshGridView();
			}
		});

		mGridViewCandadateTextLayout.setVisibility(View.VISIBLE);

		mShow2DCandidateTextState = true;

	}

	private void setCandidateViewContainerBackground() {
		// Fixed background color set on every layout pass, so it overrides any background from the
		// layout file.
		mCandidateParentLayout.setBackgroundColor(0xff434343);
	}

	private void changeToWhiteIcon() {
		mButtonHandwriting.setImageResource(R.drawable.iqqi_btn_candidateview_handwriting_white);
		mButtonVoiceRecognition.setImageResource(R.drawable.iqqi_btn_candidateview_mic_white);
		mButtonClipboard.setImageResource(R.drawable.iqqi_btn_candidateview_clipboard_white);
		mButtonPhrase.setImageResource(R.drawable.iqqi_btn_candidateview_phrase_white);
		mButtonSymbolTab.setImageResource(R.drawable.iqqi_btn_candidateview_symbol_white);
		mButtonZoom.setImageResource(R.drawable.iqqi_btn_candidateview_keyboard_zoom_white);
		mButtonSimpleZoom.setImageResource(R.drawable.iqqi_btn_candidateview_keyboard_simple_zoom_white);

		mButtonImeSettings.setImageResource(R.drawable.iqqi_btn_candidateview_setting_white);
		mButtonFIFAWebView.setImageResource(R.drawable.iqqi_btn_candidateview_football_white);
		mButtonSkinChange.setImageResource(R.drawable.iqqi_btn_candidateview_skin_white);
		mButtonImeSwitch.setImageResource(R.drawable.iqqi_btn_candidateview_ime_change_white);
	}

	private void changeToBlackIcon() {
		// With Panasonic AIR support the handwriting icon is left unchanged.
		if (CommonConfig.SUPPORT_PANASONIC_AIR) {// Panasonic AIR
		}else{
			mButtonHandwriting.setImageResource(R.drawable.iqqi_btn_candidateview_handwriting_black);
		}
		mButtonVoiceRecognition.setImageResource(R.drawable.iqqi_btn_candidateview_mic);
		mButtonClipboard.setImageResource(R.drawable.iqqi_btn_candidateview_clipboard);
		mButtonPhrase.setImageResource(R.drawable.iqqi_btn_candidateview_phrase);
		mButtonSymbolTab.setImageResource(R.drawable.iqqi_btn_candidateview_symbol);
		mButtonZoom.setImageResource(R.drawable.iqqi_btn_candidateview_keyboard_zoom);
		mButtonSimpleZoom.setImageResource(R.drawable.iqqi_btn_candidateview_keyboard_simple_zoom);

		mButtonImeSettings.setImageResource(R.drawable.iqqi_btn_candidateview_setting);
		mButtonFIFAWebView.setImageResource(R.drawable.iqqi_btn_candidateview_football);
		mButtonSkinChange.setImageResource(R.drawable.iqqi_btn_candidateview_skin);
		mButtonImeSwitch.setImageResource(R.drawable.iqqi_btn_candidateview_ime_change);
	}

	@Override
	public void switchTradSimpButton() {

		// The icon shows the current output mode; the Lenovo icon set wins, then COWBOY and
		// ANDROID_L skins get white icons, and other skins the default icons.
		if (CommonConfig.CANDIDATE_TC_TO_SC_OUTPUT) {
			if (CommonConfig.SUPPORT_LENOVO) {
				mButtonCHTradSimpToggle.setImageResource(R.drawable.iqqi_btn_lenovo_candidateview_simple);
			} else if (CommonConfig.SkinStyle.valueOf(CommonConfig.KEYBOARD_SKIN_VALUE) == CommonConfig.SkinStyle.COWBOY || CommonConfig.SkinStyle.valueOf(CommonConfig.KEYBOARD_SKIN_VALUE) == CommonConfig.SkinStyle.ANDROID_L) {
				mButtonCHTradSimpToggle.setImageResource(R.drawable.iqqi_btn_candidateview_simple_white);
			} else {
				mButtonCHTradSimpToggle.setImageResource(R.drawable.iqqi_btn_candidateview_simple);
			}
		} else {
			if (CommonConfig.SUPPORT_LENOVO) {
				mButtonCHTradSimpToggle.setImageResource(R.drawable.iqqi_btn_lenovo_candidateview_trad);
			} else if (CommonConfig.SkinStyle.valueOf(CommonConfig.KEYBOARD_SKIN_VALUE) == CommonConfig.SkinStyle.COWBOY || CommonConfig.SkinStyle.valueOf(CommonConfig.KEYBOARD_SKIN_VALUE) == CommonConfig.SkinStyle.ANDROID_L) {
				mButtonCHTradSimpToggle.setImageResource(R.drawable.iqqi_btn_candidateview_trad_white);
			} else {
				mButtonCHTradSimpToggle.setImageResource(R.drawable.iqqi_btn_candidateview_trad);
			}
		}
	}

	public void switch2ImeButton() {
		// Clears the tag the toggle handler reads its target IME from.
		mButton2ImeToggle.setTag(null);
	}

	private void showTradSimpButton() {
		switchTradSimpButton();

		// Also stores the active IME id in mCurrentIme, which requestLayout and
		// show2DCandidateText read.
		mCurrentIme = GlobalConfig.imeList[IMEController.getCurrentIMEIndex()].getIMEID();
		// The toggle is shown only on ZhuYin, ChangJie and WuXiaMi.
		if (mCurrentIme.equals("ZhuYin") == true || mCurrentIme.equals("ChangJie") == true || mCurrentIme.equals("WuXiaMi") == true) {
			mButtonCHTradSimpToggle.setVisibility(View.VISIBLE);
		} else {
			mButtonCHTradSimpToggle.setVisibility(View.GONE);
		}

	}

	private void showSymbolButton() {

		// Both branches make the symbol button visible, so it appears for every IME; the call
		// still refreshes mCurrentIme.
		mCurrentIme = GlobalConfig.imeList[IMEController.getCurrentIMEIndex()].getIMEID();

		if (mCurrentIme.equals("ZhuYin") == true) {
			mButtonSymbolTab.setVisibility(View.VISIBLE);
		} else {
			mButtonSymbolTab.setVisibility(View.VISIBLE);
		}

	}
	private void showHandwritingButton() {
	}
	private void show2ImeToggleButton() {
	}
	/**
	 * Returns 13 buttons in a fixed order, hidden ones included; an entry is null when initViews
	 * did not find that view.
	 */
	public ArrayList<ImageButton> getAppsButton() {

		ArrayList<ImageButton> arrayImgBtn = new ArrayList<ImageButton>();

		arrayImgBtn.add(mButtonClipboard);
		arrayImgBtn.add(mButtonPhrase);
		arrayImgBtn.add(mButtonImeSettings);
		arrayImgBtn.add(mButtonSymbolTab);
		arrayImgBtn.add(mButtonVoiceRecognition);
		arrayImgBtn.add(mButtonHandwriting);
		arrayImgBtn.add(mButtonZoom);
		arrayImgBtn.add(mButtonSimpleZoom);
		arrayImgBtn.add(mButtonSparate);
		arrayImgBtn.add(mButtonCHTradSimpToggle);
		arrayImgBtn.add(mButtonFIFAWebView);
		arrayImgBtn.add(mButton2ImeToggle);
		arrayImgBtn.add(mButtonSkinChange);
		return arrayImgBtn;
	}

	public int getAppButtonIndex() {
		// Position of the programs button in the D-pad order, or 0 when it is not in
		// mFunctionButtonArray.
		return mFunctionButtonArray.contains(mButtonPrograms) ? mFunctionButtonArray.indexOf(mButtonPrograms) : 0;
	}


}
