/*
 * Reads every contact display name once at construction and feeds them, one per handler tick, into
 * the input engine's learned words, showing progress either in its own view or in popups over the
 * keyboard. importName and importName_Auto both start the updateName loop. Each tick learns one
 * name, advances the progress bar and reposts itself after 50 ms until the list is used up.
 * showResult then shows a summary after 500 ms, and closeDialog runs 2000 ms later to notify the
 * listener and, in auto mode, dismiss the popups. mAutoImport, set by the start method, picks
 * in-view display or popups.
 */
package com.dalviria.iqqijni.lenovo.international.pro.preference;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dalviria.iqqijni.lenovo.international.pro.IMEController;
import com.dalviria.iqqijni.lenovo.international.pro.R;

import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.ArrayList;

public class ContactNameImport implements ViewSwitcher.ViewFactory {
	private final String TAG = ContactNameImport.class.getSimpleName();

	public interface OnFinishListener {
		public void onClick();
	}

	private View mImportView;
	private PopupWindow mPopupImportView;
	private PopupWindow mPopupBackGroundView;
	private View	   mBackGroundView;
	private TextSwitcher mNameSwitcher;
	private ProgressBar mNameProgressBar;
	/**
	 * new Handler() binds to the Looper of the constructing thread, so every runnable below runs
	 * on that thread, which must have a Looper.
	 */
	private Handler mHandler = new Handler();
	private Cursor mContactsName;
	private Context mContext;
	private ArrayList<String> mNameList;
	private OnFinishListener mFinishListener;
	private boolean mAutoImport;
	private TextView mNameView;
	private int	mPopupViewHeight;
	private int mPopupViewWidth;
	
	public ContactNameImport(Context context) {
		mContext = context;
		mImportView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.com_dalviria_iqqijni_dialog_contact_import, null);
		
		mBackGroundView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.com_dalviria_iqqijni_dialog_contact_background, null);
		
		mNameView = (TextView) mImportView.findViewById(R.id.iqqi_textview_contact_name);
		mNameSwitcher = (TextSwitcher) mImportView
				.findViewById(R.id.iqqi_textSwitcher_contact_showName);
		// The switcher gets its child TextViews from makeView, so setFactory must come before any
		// setText.
		mNameSwitcher.setFactory(this);
		mNameProgressBar = (ProgressBar) mImportView
				.findViewById(R.id.iqqi_progressbar_import_name);
		Animation in = AnimationUtils.loadAnimation(context,
				android.R.anim.fade_in);
		Animation out = AnimationUtils.loadAnimation(context,
				android.R.anim.fade_out);

		mNameSwitcher.setInAnimation(in);
		mNameSwitcher.setOutAnimation(out);
		
		// All names are read up front and the cursor closed, so the import steps work only from
		// mNameList.
		mContactsName = context.getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		
		mNameList = new ArrayList<String>();
		while (mContactsName.moveToNext()) {
			mNameList.add(mContactsName.getString(mContactsName
					.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
		}
		mContactsName.close();
	}

	private Runnable updateName = new Runnable() {
		// Index into mNameList, kept across runs and reset only after the last name, so restarting
		// after stopImportName resumes where it stopped.
		private int count = 0;
		@Override
		public void run() {
			String name = mNameList.get(count);
			// Null names still advance count and the progress bar, so the bar reaches
			// mNameList.size().
			if (name != null) {
				importToDB(name);
				if (!mAutoImport) {
					mNameSwitcher.setText(name);
				}
			}

			count++;
			mNameProgressBar.setProgress(count);
			
			
			if (mAutoImport) {
				
				final View mPopupParent = IMEController.getKeyboardView();
				if (mPopupParent != null) {
					// Example: a portrait 1000 x 1080 keyboard view gives a 500 px tall, 864 px
					// wide popup.
					mPopupViewHeight = (int) (mPopupParent.getHeight() * getHeightParams());
					mPopupViewWidth = (int) (mPopupParent.getWidth() * 0.8);
				}
				
				// Needs USER_SETTINGS already set by updateSettings with a numeric candidate
				// height, since Integer.parseInt rejects null or non-numeric text.
				final int candidateHeight = Integer.parseInt(CommonConfig.USER_SETTINGS
						.get(mContext.getResources().getString(R.string.com_dalviria_iqqijni_para_candidateview_height)));
				
				if (!mPopupBackGroundView.isShowing()) {
					if (mPopupParent != null) {
						// showAtLocation is posted to the keyboard view's queue, so it runs after
						// this tick rather than inline.
						mPopupParent.post(new Runnable() {
							
							@Override
							public void run() {
								mPopupBackGroundView.setWidth(mPopupParent.getWidth());
								// The background covers the keyboard plus the candidate strip,
								// anchored at (0, 0).
								mPopupBackGroundView.setHeight(mPopupParent.getHeight() + candidateHeight);
								mPopupBackGroundView.showAtLocation(mPopupParent, Gravity.NO_GRAVITY, 0 , 0 );
							}
						});
						
					}
				} else if (mPopupParent != null) {
					mPopupBackGroundView.update(0, 0, mPopupParent.getWidth(), mPopupParent.getHeight() + candidateHeight); 
				}
				
				if (!mPopupImportView.isShowing()) {
					if (mPopupParent != null) {
						mPopupParent.post(new Runnable() {
							
							@Override
							public void run() {
								mPopupImportView.setWidth(mPopupViewWidth);
								mPopupImportView.setHeight(mPopupViewHeight);
								mPopupImportView.showAtLocation(mPopupParent,
										Gravity.CENTER , 0 , 0);
							}
						});
						
					}
				} else {
					mPopupImportView.update(0, 0, mPopupViewWidth, mPopupViewHeight);
				}
			}
			// Reposting instead of looping puts each name on its own tick, so the UI can redraw
			// between names.
			if (count < mNameList.size()) {
				mHandler.postDelayed(this, 50);
			} else {
				count = 0;
				mHandler.postDelayed(showResult, 500);
			}

		}
		
		private double getHeightParams() {
    		DisplayMetrics dm=new DisplayMetrics();
    		dm = mContext.getResources().getDisplayMetrics();
    		int displayHeight = dm.heightPixels;
    		int displayWidth = dm.widthPixels;
    		
    		if (displayHeight > displayWidth) {
    			return 0.5;
			} else {
				return 0.7;
			}
    	}

		// Splits a name into code points up to 0xff and those up to 0xffff, dropping spaces, and
		// joins same-kind characters that were not adjacent with one space. "Li 李明" gives en "Li"
		// and ch "李明"; "A李B" gives en "A B" and ch "李".
		private void importToDB(String name) {
			int lastEnIndex = -1;
			int lastChIndex = -1;
			StringBuffer ch = new StringBuffer();
			StringBuffer en = new StringBuffer();
			for (int i = 0; i < name.length(); i++) {
				int codePoint = name.codePointAt(i);
				if (codePoint == 32) // space
				{
					continue;
				} else {
					if (codePoint <= 0xff) // English
					{
						if (lastEnIndex >= 0 && lastEnIndex + 1 != i) {
							en.append(' ');
						}
						en.append((char) codePoint);
						lastEnIndex = i;
					} else if (codePoint <= 0xffff) // Chinese
					{
						if (lastChIndex >= 0 && lastChIndex + 1 != i) {
							ch.append(' ');
						}
						ch.append((char) codePoint);
						lastChIndex = i;
					}
				}
			}

			learnChName(ch);
			learnEnName(en);
		}
		
		private void learnChName(StringBuffer chName) {
			if (chName.length() > 0) {
				String[] nameArray = chName.toString().split(" ");
				if (nameArray.length > 0) {
					for (String name : nameArray) {
						// Only tokens of 2 to 10 characters are looked up; up to 50 spellings fill
						// words, and wordCount says how many.
						if (name.length() >= 2 && name.length() <= 10) {
							String[] words = new String[50];
							// search method 2: spelling lookup for Chinese names
							int wordCount = iqqijni.IQ_GetSpellingData_SC(
									2, name,
									words.length, words, 0, false);
							if (wordCount > 0) {
								for (String word : words) {
									// Counting down learns just the first wordCount entries, so
									// unfilled slots are never passed on.
									if (wordCount-- > 0) {
										iqqijni.IQ_LearnWord_SC(
												2, word, name);
									}
								}
							}
						}
					}
				}
			}
		}

		private void learnEnName(StringBuffer enName) {
			if (enName.length() > 0) {
				String[] nameArray = enName.toString().split(" ");
				if (nameArray.length > 0) {
					for (String token : nameArray) {
						String name = token;
						// Keeps only the text before the first '@': "john@example" becomes "john",
						// and a token starting with '@' becomes empty and fails the length check.
						if (token.contains("@")) {
							String[] parts = token.split("@");
							if (parts.length > 0) {
								name = parts[0];
							}
						}
						if (name.length() >= 3 && name.length() <= 15) {
							iqqijni.IQ_LearnWord_SC(
									0, name, name);
						}
					}
				}
			}
		}
	};

	private Runnable showResult = new Runnable() {

		@Override
		public void run() {
			String result = "";
			if (!mAutoImport) {
				result = mContext.getResources().getString(
						R.string.iqqi_contact_import_msg_finish);
				result = String.format(result, mNameList.size());
				mNameSwitcher.setText(result);
			} else {
				result = mContext.getResources().getString(
						R.string.iqqi_contact_import_done);
				mNameSwitcher.setText(result);
			}
			
			mNameView.setVisibility(View.GONE);
			
			mHandler.postDelayed(closeDialog, 2000);

		}

	};

	private Runnable closeDialog = new Runnable() {

		@Override
		public void run() {
			if (mFinishListener != null) {
				mFinishListener.onClick();
			}
			// Popups exist only after importName_Auto, so they are dismissed only in auto mode;
			// clearing mAutoImport returns the object to manual mode.
			if (mAutoImport) {
				mAutoImport = false;
				if (mPopupImportView.isShowing()) {
					mPopupImportView.dismiss();
				}
				if (mPopupBackGroundView.isShowing()) {
					mPopupBackGroundView.dismiss();
				}
			}
		}

	};

	public void importName() {
		mAutoImport = false;
		int nameCount = mNameList.size();
		if (nameCount > 0) {
			mNameProgressBar.setMax(nameCount);
			mNameProgressBar.setProgress(0);
			mHandler.post(updateName);
		} else {
			// With no contacts, closeDialog runs after 500 ms and showResult is skipped, so the
			// listener still fires.
			mHandler.postDelayed(closeDialog, 500);
		}
	}

	public void importName_Auto() {
		mAutoImport = true;
		
		mPopupImportView = new PopupWindow(mContext);
		mPopupImportView.setContentView(mImportView);
		mPopupImportView.setBackgroundDrawable(null);
		
		mPopupBackGroundView = new PopupWindow(mContext);
		mPopupBackGroundView.setContentView(mBackGroundView);
		mPopupBackGroundView.setBackgroundDrawable(null);
		
		mNameView.setText("");
		mNameSwitcher.setText(mContext.getResources().getString(
				R.string.iqqi_contact_import_waiting));
		int nameCount = mNameList.size();
		if (nameCount > 0) {
			mNameProgressBar.setMax(nameCount);
			mNameProgressBar.setProgress(0);
			mHandler.post(updateName);
		} else {
			mHandler.postDelayed(closeDialog, 500);
		}
	}

	public void stopImportName() {
		// Only pending updateName ticks are removed; a queued showResult or closeDialog still
		// runs, and count keeps its position.
		mHandler.removeCallbacks(updateName);
	}

	public View getImportView() {
		return mImportView;
	}

	@Override
	public View makeView() {
		TextView t = new TextView(mContext);
		t.setGravity(Gravity.LEFT);
		t.setTextSize(15);
		t.setTextColor(Color.WHITE);
		return t;
	}

	public void setFinishListener(OnFinishListener l) {
		mFinishListener = l;
	}
}
