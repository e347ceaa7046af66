package com.dalviria.iqqijni.lenovo.international.pro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalviria.iqqijni.lenovo.international.pro.feature.DirectionKeyboardView;
import com.dalviria.iqqijni.lenovo.international.pro.feature.EditEssayDialog;
import com.dalviria.iqqijni.lenovo.international.pro.feature.KeyboardZoomController;
import com.dalviria.iqqijni.lenovo.international.pro.feature.MultiSymbolIntegration;
import com.dalviria.iqqijni.lenovo.international.pro.globalconfig.GlobalConfig;
import com.dalviria.iqqijni.lenovo.international.pro.preference.ContactNameImport;
import com.dalviria.iqqijni.lenovo.international.pro.preference.ListPreferenceItem;
import com.dalviria.iqqijni.lenovo.international.pro.preference.OpenAlbumActivity;
import com.dalviria.iqqijni.lenovo.international.pro.preference.SettingActivity.Item;
import com.dalviria.iqqijni.lenovo.international.pro.preference.SettingProvider;

import iqt.iqqi.inputmethod.Resource.BaseClass.BaseEditEssayListView;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.DialogWidth;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.IMEServiceInfo;
import iqt.iqqi.inputmethod.Resource.iqlog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import preference.widget.BackgroundColorPickerDialog;

/**
 * Static holder for every dialog and popup the keyboard shows. Initial() must run before any show
 * method, because they all build from mContext. Each show method that checks its field first does
 * nothing while that dialog is still showing. Each close method dismisses the dialog and nulls the
 * field, so the next show builds a fresh one.
 */
public class DialogController {
	
	private static String TAG = DialogController.class.getSimpleName();
	
	private static Context mContext;
	private static AlertDialog mOptionsDialog			= null;
	private static AlertDialog mAboutDialog				= null;
	private static AlertDialog mICMDialog				= null;
	private static AlertDialog mIQQIChangeDialog		= null;
	private static AlertDialog mDBExtendServiceDialog	= null;
	private static AlertDialog mDirectionKeyDialog		= null;
	private static AlertDialog mEditEssayDialog			= null;
	private static AlertDialog mMultiSymbolDialog		= null;
	private static AlertDialog mErrorVoiceSearchDialog	= null;
	private static AlertDialog mContactImportDialog		= null;
	private static AlertDialog mSkinDialog 				= null;
	private static AlertDialog mIQQILanguageDialog		= null;
	private static AlertDialog mSkinDirectionDialog     = null;
	
	private static EditEssayDialog mEdieessay			= null;

	private static PopupWindow mZoomPopupwindow			= null;
	
	public static void Initial(Context context){
		mContext = context;
	}
	
	public static void showShortcutMenu(){
		iqlog.i(TAG, "showShortcutMenu()");

		if (mOptionsDialog == null || !mOptionsDialog.isShowing()) {

			final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setCancelable(true);
			builder.setNegativeButton(android.R.string.cancel, null);
			final CharSequence[] menuitemlist = mContext.getResources().getStringArray(R.array.imeshortcutmenuitem_name);
			builder.setItems(menuitemlist, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface di, int position) {
					di.dismiss();
					// These positions follow the order of R.array.imeshortcutmenuitem_name.
					// Reordering that array changes which action each row runs.
					switch(position){
						case 0:
							showSettingsActivity();
							break;
						case 1:
							ConnectToAbout();
							break;
						case 2:
						    showLicenseRegistryDialog();
						    break;
						default:
							break;
					}
				}
			});

			mOptionsDialog = builder.create();

			final Window window = mOptionsDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			// An input method service has no activity window, so the dialog borrows the keyboard
			// view's window token and attaches as a child of it. Without a token, show() has no
			// window to attach to.
			lp.token = IMEController.getKeyboardView().getWindowToken();
			lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
			window.setAttributes(lp);
			// This keeps the dialog from becoming the input method target, so the keyboard stays
			// up behind it.
			window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			mOptionsDialog.show();
		}
	}
	
	public static void showSettingsActivity(){
		iqlog.i(TAG, "showSettingsActivity()");
		
		Intent intent = new  Intent();
        intent.setClass(mContext, SettingActivity.class);
        // Starting an activity from a non-activity context needs a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
	}
	public static void showWebViewActivity(){
		iqlog.i(TAG, "showWebViewActivity()");
		
		Intent intent = new  Intent();
        intent.setClass(mContext, MarketingWebViewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
	}
    private static void showLicenseRegistryDialog () {
    	iqlog.i(TAG, "showLicenseRegistryDialog()");
        // The flag is set before the activity starts, so SettingActivity can open the registry
        // dialog on arrival.
        SettingActivity.showLicenseRegistryDialog(true);
        Intent intent = new  Intent();
        intent.setClass(mContext, SettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
    
	private static void ConnectToAbout()
	{
		iqlog.i(TAG, "ConnectToAbout()");
		
		if (mAboutDialog == null || !mAboutDialog.isShowing()) {
			
			final String VersionMessages = SettingActivity.GetVersionMessages(mContext);
			final String iqqiinfo_title = SettingActivity.getVersionTitle(mContext);
			
		    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		    builder.setMessage(VersionMessages);
		    builder.setTitle(iqqiinfo_title);
		    builder.setIcon(R.drawable.iqqi_icon);
		    builder.setNegativeButton(android.R.string.ok, null);

		    mAboutDialog = builder.create();
		    Window window = mAboutDialog.getWindow();
		    WindowManager.LayoutParams lp = window.getAttributes();
		    lp.token = IMEController.getKeyboardView().getWindowToken();
		    lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		    window.setAttributes(lp);
		    window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		    mAboutDialog.show();
		}
	}
	
	public static void ShowInstructionOfICM(){
		iqlog.i(TAG, "ShowInstructionOfICM()");
		
		if(mICMDialog == null || !mICMDialog.isShowing()){
			
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle(mContext.getString(R.string.com_dalviria_iqqijni_InstructionOfICM_title));
			builder.setMessage(mContext.getString(R.string.com_dalviria_iqqijni_InstructionOfICM_Message));
			builder.setIcon(R.drawable.iqqi_icon);
			builder.setNegativeButton(android.R.string.ok, null);
		
			mICMDialog = builder.create();
			Window window = mICMDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.token = IMEController.getKeyboardView().getWindowToken();
			lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
			window.setAttributes(lp);
			window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			mICMDialog.show();
		}
	}
	
	public static void OpenInputMethodService(){
		iqlog.i(TAG, "OpenInputMethodService()");
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showInputMethodPicker();
	}
	
	public static void OpenIQQIInputMethodService(){
		iqlog.i(TAG, "OpenIQQIInputMethodService()");
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// This builds a picker of the enabled input methods whose package contains
		// "com.dalviria.iqqijni", including this one.
		List<InputMethodInfo> immis = imm.getEnabledInputMethodList();
		
		final PackageManager pm = IMEServiceInfo.getService().getPackageManager();
		final String IQQIPackage = "com.dalviria.iqqijni";
		final String CurrentPackage = "com.dalviria.iqqijni.lenovo.international.pro";
		String CurrentName = null;
		final HashMap<String,String> IME_HashMap = new HashMap<String,String>(); 
		final ArrayList<String> IME_Index = new ArrayList<String>();
		for(final InputMethodInfo info:immis){
			final String packageName = info.getPackageName();
            if(packageName.contains(IQQIPackage)) {
            	String label = (String) info.getServiceInfo().applicationInfo.loadLabel(pm);
            	IME_Index.add(label);
            	// Labels are the map keys. If two entries share a label, the later id replaces the
            	// earlier one, and both rows switch to that later input method.
            	IME_HashMap.put(label, info.getId());
            	if(packageName.equals(CurrentPackage))
            		CurrentName = label;
            }
		}

		// If this package is not among the enabled ones, row 0 is preselected.
		int index = 0;
		if(CurrentName != null)
			index = IME_Index.indexOf(CurrentName);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setNegativeButton(android.R.string.cancel, null);
		
		
		builder.setSingleChoiceItems(IME_Index.toArray(new String[IME_Index.size()]), index, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				IMEServiceInfo.getService().switchInputMethod(IME_HashMap.get(IME_Index.get(which)));
				dialog.dismiss();
			}
		});
		mIQQIChangeDialog = builder.create();
		Window window = mIQQIChangeDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.token = IMEController.getKeyboardView().getWindowToken();
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		window.setAttributes(lp);
		window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mIQQIChangeDialog.show();
	}

	public static void ShowEXPIREDMessage(){
		iqlog.i(TAG, "ShowEXPIREDInfo()");
		IMEController.showToast(mContext, mContext.getString(R.string.com_dalviria_iqqijni_ERROR_EXPIRED_Message), Toast.LENGTH_LONG);
	}
	
	public static void ShowDeviceModelErrorMessage(){
		iqlog.i(TAG, "ShowDeviceModelErrorMessage()");
		IMEController.showToast(mContext, mContext.getString(R.string.com_dalviria_iqqijni_ERROR_DEVICE_MODEL_Message), Toast.LENGTH_LONG);
	}
	
	public static void ShowIllegalGoogleLicenseErrorMessage(){
		iqlog.i(TAG, "ShowIllegalGoogleLicenseErrorMessage()");
		IMEController.showToast(mContext, mContext.getString(R.string.com_dalviria_iqqijni_Illegal_Google_License_Message), Toast.LENGTH_LONG);
	}

	public static void ShowCheckNetworkConnectionGoogleLicenseErrorMessage(){
		iqlog.i(TAG, "ShowCheckNetworkConnectionGoogleLicenseErrorMessage()");
		IMEController.showToast(mContext, mContext.getString(R.string.com_dalviria_iqqijni_Check_Network_Connection_Google_License_Message), Toast.LENGTH_LONG);
	}
	/**
	 * SelectedString and SelectedIndex identify the learned word the candidate menu was opened on.
	 */
	public static void showDBExtendServiceMenu(final CharSequence SelectedString, final int SelectedIndex){
		iqlog.i(TAG, "showDBExtendServiceMenu()");
		
		if (mDBExtendServiceDialog == null || !mDBExtendServiceDialog.isShowing()) {

			final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setCancelable(true);
			builder.setNegativeButton(android.R.string.cancel, null);
			final CharSequence[] menuitemlist = mContext.getResources().getStringArray(R.array.DBExtendService_name);
			builder.setItems(menuitemlist, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface di, int position) {
					di.dismiss();
					switch(position){
						case 0:
						{
							// 0 means deleted, 1 or 2 means the word was not created by the user,
							// and anything else is a failure.
							int rValue = IMEController.deleteLearnedWord(SelectedString, SelectedIndex);
							if(rValue == 0){
								IMEController.showToast(mContext, "Delete Successfully!", Toast.LENGTH_SHORT);
							}else if(rValue == 1 || rValue == 2){
								IMEController.showToast(mContext, "Is not a user-created.", Toast.LENGTH_SHORT);
							}else{
								IMEController.showToast(mContext, "Can not Delete.", Toast.LENGTH_SHORT);
							}
							break;
						}
						default:
							break;

					}
				}
			});

			mDBExtendServiceDialog = builder.create();

			final Window window = mDBExtendServiceDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.token = IMEController.getKeyboardView().getWindowToken();
			lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
			// The vertical offset comes from gety(), which places the menu relative to the
			// keyboard's position on screen.
			lp.y = gety();
			window.setAttributes(lp);
			window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			mDBExtendServiceDialog.show();
		}
	}
	public static void showDirectionKey(){	
		iqlog.i(TAG, "showDirectionKey()");
		
		if (mDirectionKeyDialog == null || !mDirectionKeyDialog.isShowing()) {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			
			builder.setOnCancelListener(new OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					// On cancel, selection mode ends and a left-shift key-up is sent to the
					// editor, so no shift stays held from the arrow-key selection.
					closeDirectionKey();
					IMEController.setSelectedState(false);
					KeyEvent shiftReleaseEvent = new KeyEvent(0,0,
                            KeyEvent.ACTION_UP,KeyEvent.KEYCODE_SHIFT_LEFT,0,0);
					IMEServiceInfo.getService().getCurrentInputConnection().sendKeyEvent(shiftReleaseEvent);
				}
			});
			
			LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflate.inflate(R.layout.com_dalviria_iqqijni_dialog_direction_keyboard,null);
			// for keyboard
			@SuppressWarnings("unused")
			DirectionKeyboardView dv = new DirectionKeyboardView(mContext, layout);
			
			mDirectionKeyDialog = builder.create();
			mDirectionKeyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDirectionKeyDialog.setCancelable(true);
			mDirectionKeyDialog.setCanceledOnTouchOutside(true);
			mDirectionKeyDialog.setView(layout);

			Window window = mDirectionKeyDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.token = IMEController.getKeyboardView().getWindowToken();
			lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
	        lp.x = 0;
	        // lp.y moves the dialog off screen centre by the amount getOffsetY() computes from the
	        // keyboard height setting.
	        lp.y = DialogController.getOffsetY();
	        window.setAttributes(lp);
			
			mDirectionKeyDialog.show();
			
			// The width is set after show(), so the size applied while the dialog is shown does
			// not replace it.
			DialogWidth dialogWidth = new DialogWidth(mContext);
			mDirectionKeyDialog.getWindow().setLayout(dialogWidth.getWidth_RL(), ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
	
	public static void closeDirectionKey(){
		iqlog.i(TAG, "closeDirectionKey()");
		
		if(mDirectionKeyDialog != null){
			mDirectionKeyDialog.dismiss();
			mDirectionKeyDialog = null;
		}
	}
	
	public static void showEditEssayView() {
		
		iqlog.i(TAG, "showEditEssayView()");
		
		if (mEditEssayDialog == null || !mEditEssayDialog.isShowing()) {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			
			mEdieessay = new EditEssayDialog(mContext);
			mEditEssayDialog = builder.create();
			mEditEssayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mEditEssayDialog.setCancelable(true);
			mEditEssayDialog.setCanceledOnTouchOutside(true);
			mEditEssayDialog.setOnCancelListener(new OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					closeEditEssay();
				}
			});
			mEditEssayDialog.setView(mEdieessay.getEditEssayListView(), 0, 0, 0, 0);
			
			Window window = mEditEssayDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.token = IMEController.getKeyboardView().getWindowToken();
			lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
	        lp.y = DialogController.getOffsetY();
	        window.setAttributes(lp);
			window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			mEditEssayDialog.show();
			
			DialogWidth dialogWidth = new DialogWidth(mContext);
			mEditEssayDialog.getWindow().setLayout(dialogWidth.getWidth_RL(), ViewGroup.LayoutParams.WRAP_CONTENT);

			// The finish listener is attached after show(), and it goes through closeEditEssay so
			// the preview is closed too.
			mEdieessay.setFinishListener(new BaseEditEssayListView.OnFinishListener(){

				@Override
				public void onClick() {
					closeEditEssay();
				}
				
			});
		}
	}
	
	public static void closeEditEssay(){
		
		iqlog.i(TAG, "closeEditEssay()");
		
		// The preview is closed before the dialog is dismissed, and both fields are cleared so a
		// later show starts fresh.
		if(mEdieessay != null){
			mEdieessay.closePreview();
			mEdieessay = null;
		}
		if(mEditEssayDialog != null){
			mEditEssayDialog.dismiss();
			mEditEssayDialog = null;
		}
	}
	
	public static void showMultiSymbol() {
		
		iqlog.i(TAG, "showMultiSymbol()");
		
		if (mMultiSymbolDialog == null || !mMultiSymbolDialog.isShowing()) {
			
			final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

			LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflate.inflate(R.layout.com_dalviria_iqqijni_symbol_table,null);

			MultiSymbolIntegration multiSymbolIntegration = new MultiSymbolIntegration(mContext, layout);
			
			multiSymbolIntegration.setOnFinishListener( new MultiSymbolIntegration.OnFinishListener(){
					@Override
					public void close() {
						closeMultiSymbol();
					}
			});

			mMultiSymbolDialog = builder.create();
			mMultiSymbolDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mMultiSymbolDialog.setCancelable(true);
			mMultiSymbolDialog.setCanceledOnTouchOutside(true);
			mMultiSymbolDialog.setOnCancelListener(new OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					closeMultiSymbol();
				}
			});
			mMultiSymbolDialog.setView(layout, 0, 0, 0, 0);
			
			Window window = mMultiSymbolDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.token = IMEController.getKeyboardView().getWindowToken();
			lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
	        lp.y = DialogController.getOffsetY();
	        window.setAttributes(lp);
			window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			mMultiSymbolDialog.show();
			
			DialogWidth dialogWidth = new DialogWidth(mContext);
			mMultiSymbolDialog.getWindow().setLayout(dialogWidth.getWidth_RL(), ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
	
	public static void closeMultiSymbol(){
		
		iqlog.i(TAG, "closeMultiSymbol()");
		
		if(mMultiSymbolDialog != null){
			mMultiSymbolDialog.dismiss();
			mMultiSymbolDialog = null;
		}
	}
	
	public static void showErrorVoiceSearchDialog(){
		iqlog.i(TAG, "showErrorVoiceSearchDialog()");
		
		// This dialog has no isShowing guard, so each call builds and shows a new one.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.com_dalviria_iqqijni_tip_title_voice_massage);
		builder.setMessage(R.string.com_dalviria_iqqijni_tip_voice_massage);
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.com_dalviria_iqqijni_tip_voice_massage_cancel, null);
		builder.setNegativeButton(R.string.com_dalviria_iqqijni_tip_voice_massage_install, new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final String appName = "com.google.android.voicesearch";
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The market: link is tried first. If no activity handles it, the same details
				// page opens over http instead.
				try {
					intent.setData(Uri.parse("market://details?id=" + appName));
					mContext.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + appName));
					mContext.startActivity(intent);
				}
			}
		});		
		mErrorVoiceSearchDialog = builder.create();
		
		Window window = mErrorVoiceSearchDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.token = IMEController.getKeyboardView().getWindowToken();
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		window.setAttributes(lp);
		window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mErrorVoiceSearchDialog.show();
	}
	
	/**
	 * This uses the caller's context and window token rather than the keyboard view's, so it can
	 * be shown from a window other than the keyboard.
	 */
	public static void showContactImportView(Context context, IBinder WindowToken){
		
		iqlog.i(TAG, "showContactImportView()");
		
		if (mContactImportDialog == null || !mContactImportDialog.isShowing()) {

			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			final ContactNameImport contact = new ContactNameImport(context);

			mContactImportDialog = builder.create();
			mContactImportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mContactImportDialog.setCancelable(true);
			mContactImportDialog.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// A running import is stopped before the dialog goes away, both on cancel and
					// from the finish listener.
					contact.stopImportName();
					closeContactImport();
				}
			});
			mContactImportDialog.setView(contact.getImportView(), 0, 0, 0, 0);

			Window window = mContactImportDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.token = WindowToken;
			lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
			// y = 0 keeps the dialog at the default centred position.
			lp.y = 0;
			window.setAttributes(lp);
			window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			mContactImportDialog.show();

			DialogWidth dialogWidth = new DialogWidth(context);
			mContactImportDialog.getWindow().setLayout(dialogWidth.getWidth_RL(), ViewGroup.LayoutParams.WRAP_CONTENT);
			
			// The import starts only after the dialog is shown and sized.
			contact.importName();
			
			contact.setFinishListener(new ContactNameImport.OnFinishListener() {

				@Override
				public void onClick() {
					contact.stopImportName();
					closeContactImport();
				}
			});

		}
	}
	
	public static void closeContactImport() {

		iqlog.i(TAG, "closeContactImport()");

		if (mContactImportDialog != null) {
			mContactImportDialog.dismiss();
			mContactImportDialog = null;
		}
	}
	
	/**
	 * keyboardHeight is the height of the keyboard in pixels. The popup is the size of the whole
	 * display.
	 */
	public static void showKeyboardZoom(int keyboardHeight){
		iqlog.i(TAG, "showKeyboardZoom()");
		
		if (mZoomPopupwindow == null || !mZoomPopupwindow.isShowing()) {
			int height = mContext.getResources().getDisplayMetrics().heightPixels;
			int width = mContext.getResources().getDisplayMetrics().widthPixels;
			
			LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			View layout = inflate.inflate(R.layout.com_dalviria_iqqijni_mask_touch, null);
			KeyboardZoomController keyboardZoomController = new KeyboardZoomController(mContext, layout);
			keyboardZoomController.setmHeight(height);
			keyboardZoomController.setmWidth(width);
			keyboardZoomController.setup();
			
			mZoomPopupwindow = new PopupWindow(mContext);
			mZoomPopupwindow.setContentView(layout);
			mZoomPopupwindow.setWidth(width);
	        mZoomPopupwindow.setHeight(height);
	        // The popup takes no focus and ignores outside touches, so the keyboard keeps input
	        // focus while the zoom mask is up.
	        mZoomPopupwindow.setOutsideTouchable(false);
	        mZoomPopupwindow.setBackgroundDrawable(null);
	        mZoomPopupwindow.setFocusable(false);
	        mZoomPopupwindow.update();
	        // The y offset lifts the popup above the keyboard container. For example, a height of
	        // 1920 with keyboardHeight 700 gives y = -1220.
	        mZoomPopupwindow.showAtLocation(IMEServiceInfo.getKeyboardViewContainer(), Gravity.LEFT, 0, -(height-keyboardHeight));
		}
	}
	
	public static void closeKeyboardZoom(){
		iqlog.i(TAG, "closeKeyboardZoom()");
		
		if(mZoomPopupwindow != null){
			mZoomPopupwindow.dismiss();
			mZoomPopupwindow = null;
		}
	}

	public static void showIQQILanguageSwitch(){
		iqlog.i(TAG,"showIQQILanguageSwitch()");
		
		// imeList holds the labels of the enabled languages only. oriLocOfimeList maps each shown
		// row back to its index in GlobalConfig.imeList.
		final ArrayList<String> imeList = new ArrayList<String>();
		final ArrayList<Integer> oriLocOfimeList = new ArrayList<Integer>();
		// This stays -1 when the current language is not in the list, and then no row is
		// preselected.
		int currentIMEIndex = -1;
		for(int i = 0; i < GlobalConfig.imeList.length; i++){
			if(CircularSwitch.CheckIMEEnabled(GlobalConfig.imeList[i].getIMEID())){
				imeList.add(IMEController.getImeLanguageName(GlobalConfig.imeList[i].getIMEID()));
				oriLocOfimeList.add(i);
				if(i == IMEController.getCurrentIMEIndex())
					currentIMEIndex = imeList.size() - 1;
			}
		}
		final String[] items = imeList.toArray(new String[imeList.size()]);

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setSingleChoiceItems(items, currentIMEIndex, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int imeIndex) {
				final int chosenIndex = oriLocOfimeList.get(imeIndex);
				// Choosing the current language again only dismisses the dialog. Otherwise the
				// composing text is sent and cleared before the index changes, and
				// init_before_switch() runs with the new index.
				if(chosenIndex != IMEController.getCurrentIMEIndex()){
					IMECommonOperator.sendCompoTextAndClearAll();
					IMEController.setCurrentIMEIndex(chosenIndex);
					IMEController.init_before_switch();
				}
				dialog.dismiss();
			}
		});
		mIQQILanguageDialog = builder.create();
		mIQQILanguageDialog.setTitle(R.string.com_dalviria_iqqijni_dialog_switch_language_title);
		
		Window window = mIQQILanguageDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.token = IMEController.getKeyboardView().getWindowToken();
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		lp.y = 0;
		window.setAttributes(lp);
		window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mIQQILanguageDialog.show();
	}
	
	public static void closeIQQILanguageSwitch(){
		if(mIQQILanguageDialog != null){
			mIQQILanguageDialog.dismiss();
			mIQQILanguageDialog = null;
		}
	}
	
	/**
	 * Rows 0 and 1 open the custom background and custom colour pickers. Any other row stores that
	 * skin value and applies it at once.
	 */
	public static void showSkinSwitch() {
		
		ListPreferenceItem SkinItem = new ListPreferenceItem(mContext);

		final CharSequence[] values = SkinItem.getSkinItemValues();

		int index = 0;
		for (int i = 0; i < values.length; i++) {
			// Every skin value must parse as an integer, or parseInt throws. If none matches the
			// current skin, row 0 is preselected.
			if (Integer.parseInt(values[i].toString()) == CommonConfig.KEYBOARD_SKIN_VALUE) {
				index = i;
				break;
			}
		}
	
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.setSingleChoiceItems(SkinItem.getSkinItem(), index, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				if (which == 0) {
					dialog.dismiss();
					showCustomBackground();
				} else if (which == 1) {
					dialog.dismiss();
					showCustomColor();
				} else {
					// This file name follows the package-name-plus-"_preferences" pattern of the
					// default SharedPreferences, so the settings screen reads the same value.
					SharedPreferences pref = mContext
							.getSharedPreferences(
									"com.dalviria.iqqijni.lenovo.international.pro_preferences",
									Context.MODE_PRIVATE);
					SharedPreferences.Editor prefEditor = pref
							.edit();
					prefEditor
							.putString(
									mContext.getString(R.string.com_dalviria_iqqijni_key_key_skin_effect),
									String.valueOf(values[which]));
					// commit() writes synchronously. The in-memory value is then updated, so
					// updateKeyboard() already sees the new skin.
					prefEditor.commit();
					dialog.dismiss();
					CommonConfig.KEYBOARD_SKIN_VALUE = Integer.parseInt(values[which].toString());
					IMEServiceInfo.updateKeyboard();
				}
			}
		});
		mSkinDialog = builder.create();
		mSkinDialog.setTitle(R.string.com_dalviria_iqqijni_title_key_skin_effect);	
		
		setDialogWindow(mSkinDialog);
		mSkinDialog.show();
	}
	
	/**
	 * These two rows are the portrait and landscape background image choices shown by
	 * showCustomBackground().
	 */
	private static Item[] ImageScreenMode()
    {
        return new Item[]{
                new Item(mContext.getString(R.string.com_dalviria_iqqijni_title_background_image_portrait),R.drawable.iqqi_icon_keyboard_port),
                new Item(mContext.getString(R.string.com_dalviria_iqqijni_title_background_image_landscape),R.drawable.iqqi_icon_keyboard_land)
        };
    }
	
	public static void showCustomBackground() {
		
		final Item[] items = DialogController.ImageScreenMode();
		
		 ListAdapter adapter = new ArrayAdapter<Item>(
		            mContext, android.R.layout.select_dialog_item, android.R.id.text1,
		            items) {
		        public View getView(int position, View convertView, ViewGroup parent) {
		            //Use super class to create the View
		            View v = super.getView(position, convertView, parent);
		            TextView tv = (TextView)v.findViewById(android.R.id.text1);
		 
		            //Put the image on the TextView
		            tv.setCompoundDrawablesWithIntrinsicBounds(items[position].icon, 0, 0, 0);
		 
		            //Add margin between image and text (support various screen densities)
		            int dp5 = (int) (5 * mContext.getResources().getDisplayMetrics().density + 0.5f);
		            tv.setCompoundDrawablePadding(dp5);
		            return v;
		        }
		    };

		    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		    builder.setTitle(mContext.getString(R.string.com_dalviria_iqqijni_title_background_screen_mode));
		    builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int mode) {
		            
		        	Intent intent = new Intent();
					intent.setClass(mContext, OpenAlbumActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        	
		        	switch (mode) {
		                case 0:
		                	// The request code is sent as a string extra: 10 for portrait and 11
		                	// for landscape. OpenAlbumActivity reads it under the key
		                	// "REQUESR_CODE".
		                	intent.putExtra("REQUESR_CODE", Integer.toString(REQUESR_CODE_IMAGE_MODE_POTRAIT));
		                	mContext.startActivity(intent);
		                    break;
		                case 1:
		                	intent.putExtra("REQUESR_CODE", Integer.toString(REQUESR_CODE_IMAGE_MODE_LANDSCAPE));
		                	mContext.startActivity(intent);
		                	break;
		                default:
		                    break;

		            }
		        	dialog.dismiss();
		        }
		    });
		    
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
				}
			});
			
			builder.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
				}
			});
			
		    mSkinDirectionDialog = builder.create();
		    setDialogWindow(mSkinDirectionDialog);
		    mSkinDirectionDialog.show();
	}
	private static final int REQUESR_CODE_IMAGE_MODE_POTRAIT = 10;
	private static final int REQUESR_CODE_IMAGE_MODE_LANDSCAPE = 11;
	
	public static void closeSkinSwitch(){
		if(mSkinDialog != null){
			mSkinDialog.dismiss();
			mSkinDialog = null;
		}
	}
	
	public static void showCustomColor() {
		final SharedPreferences pref = mContext
				.getSharedPreferences(
						"com.dalviria.iqqijni.lenovo.international.pro_preferences",
						Context.MODE_PRIVATE);
		// The picker starts at the saved background colour, or black if none is saved.
		int initialColor = pref.getInt(
				mContext.getString(R.string.com_dalviria_iqqijni_key_background_color),
				Color.BLACK);
		BackgroundColorPickerDialog ColorDialog = new BackgroundColorPickerDialog(
				mContext,
				initialColor,
				mContext.getString(R.string.com_dalviria_iqqijni_title_background_color_script),
				new BackgroundColorPickerDialog.OnColorChangedListener() {
					@Override
					public void colorChanged(int color) {
						// Picking a colour stores it and also switches the skin setting to the
						// colour skin value from resources, then applies it.
						int index = Integer
								.parseInt(mContext
										.getString(R.string.com_dalviria_iqqijni_key_key_skin_effect_Color_value));
						SharedPreferences.Editor prefEditor = pref
								.edit();
						prefEditor
								.putInt(mContext.getString(R.string.com_dalviria_iqqijni_key_background_color),
										color);
						prefEditor
								.putString(
										mContext.getString(R.string.com_dalviria_iqqijni_key_key_skin_effect),
										String.valueOf(index));
						prefEditor.commit();
						CommonConfig.KEYBOARD_SKIN_VALUE = index;
						IMEServiceInfo.updateKeyboard();
					}
				});
		ColorDialog.setLineColor(Color.BLACK);
		ColorDialog.onCreate();
		ColorDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		setDialogWindow(ColorDialog.getColorPickerDialog());
		ColorDialog.show();
	}
	
	/**
	 * This closes each dialog that has a close method. Each close method tolerates a null field,
	 * so calling this when nothing is open is harmless.
	 */
	static public void closeAllDialog(){
		iqlog.i(TAG, "closeAllDialog()");
		
		closeDirectionKey();
		closeEditEssay();
		closeMultiSymbol();
		closeKeyboardZoom();
		closeContactImport();
		closeSkinSwitch();
		closeIQQILanguageSwitch();
	}
	
	/**
	 * This returns an offset from screen centre based on where the keyboard view sits. For
	 * example, a 1920 px display gives 960, and a view at screen y 1200 and window y 300 gives
	 * 1200 + 150 - 960 = 390.
	 */
	private static int gety(){
        DisplayMetrics metrics = new DisplayMetrics();
        int displayHeight = mContext.getResources().getDisplayMetrics().heightPixels/2;

        int getxy[]= new int [2];
        IMEController.getKeyboardView().getLocationOnScreen(getxy);
    	int getxy2[]= new int [2];

        IMEController.getKeyboardView().getLocationInWindow(getxy2);
        int candidateHeight=getxy2[1]/2;

    	return getxy[1]+candidateHeight-displayHeight;
	}
	/**
	 * This returns the distance from screen centre to where a dialog should sit, using the
	 * keyboard height percentage for the current orientation. For example, a 1080 x 1920 portrait
	 * screen at 40 % gives a keyboard of 768, so 960 - 384 = 576.
	 */
	private static int getOffsetY()
	{
		DisplayMetrics metrics = new DisplayMetrics();
		DisplayMetrics device = mContext.getResources().getDisplayMetrics();
		int displayHeight = device.heightPixels;
		int displayWidth  = device.widthPixels;
		SettingProvider mSettingProvider = SettingProvider.getInstance(mContext, PreferenceManager.getDefaultSharedPreferences(mContext));
		
		// The two conditions cover every case, so the result is always one of the first two
		// expressions.
		return ( displayHeight > displayWidth ?
				(int)computePositionY(displayHeight, (int)((float)displayHeight*mSettingProvider.getKeyboardHeightPortrait()/100.0f))
			  : displayHeight <= displayWidth ?
			    (int)computePositionY(displayHeight, (int)((float)displayHeight*mSettingProvider.getKeyboardHeightLandscape()/100.0f))
			  : 0);
	}
	
	/**
	 * This is half the screen height minus half the keyboard height. For example, with 1920 and
	 * 768 it returns 960 - 384 = 576.
	 */
	private static float computePositionY(float screenHeight, float keyBoardHeight)
	{
		return (screenHeight/2)-(keyBoardHeight/2);
	}

	/**
	 * Applies the same window token, window type and input method flag that the other dialogs set
	 * inline. It must be called before show().
	 */
	private static void setDialogWindow(Dialog dialog) {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.token = IMEServiceInfo.getKeyboardView().getWindowToken();
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		window.setAttributes(lp);
		window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}
}
