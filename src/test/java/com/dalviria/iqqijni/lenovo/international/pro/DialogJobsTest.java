/*
 * Opens each dialog and settings screen of the keyboard from its real trigger and checks what a
 * user's choice changes: stored preferences, CommonConfig statics, the running keyboard's look,
 * the active language, the committed text or a started activity. Every test starts on the Spanish
 * keyboard and ends by closing the controller's dialogs and every dialog Robolectric recorded as
 * shown. The helpers act on the latest AlertDialog, so each step works on the dialog the previous
 * step opened. Tests that teach the engine words or contact names delete them again in finally,
 * because learned words stay in the user dictionary.
 */
package com.dalviria.iqqijni.lenovo.international.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.dalviria.iqqijni.lenovo.international.pro.IMEView.BaseCandidateView;
import com.dalviria.iqqijni.lenovo.international.pro.globalconfig.GlobalConfig;
import com.dalviria.iqqijni.lenovo.international.pro.preference.IMEEnableActivity;
import com.dalviria.iqqijni.lenovo.international.pro.preference.OpenAlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.IMEServiceInfo;
import iqt.iqqi.inputmethod.Resource.iqqijni;

/**
 * The keyboard's dialogs and settings screens, each opened where a user opens it: a hardware key,
 * a long press on a candidate or on a candidate-bar button, a settings row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DialogJobsTest {

	/**
	 * A fresh driver for each test; the contact tests switch its language or replace it.
	 */
	private ImeDriver d;

	@Before
	public void start() {
		d = new ImeDriver().switchTo("Spanish");
	}

	/** DialogController keeps its dialogs in statics, which outlive a test. */
	@After
	public void closeDialogs() {
		DialogController.closeAllDialog();
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			shown.dismiss();
		}
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(app());
	}

	private static AlertDialog dialog() {
		// The most recently shown AlertDialog; once a tap opens another dialog, this returns the
		// new one.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void tapRow(int row) {
		// Clicks a list row through the shadow and then idles, so whatever the click posts has run
		// before the next check.
		shadowOf(dialog()).clickOnItem(row);
		ImeDriver.idle();
	}

	private static List<String> rows() {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = dialog().getListView().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is read as String.valueOf of its adapter item, the same text that
			// rows().indexOf matches against by label.
			rows.add(String.valueOf(adapter.getItem(i)));
		}
		return rows;
	}

	/** The view a dialog was given with setView. */
	private static View contentOf(AlertDialog dialog) {
		return ReflectionHelpers.getField(ReflectionHelpers.getField(dialog, "mAlert"), "mView");
	}

	private static Intent started() {
		// Takes the next started intent off the shadow's queue, so two calls return two different
		// starts; null once none is left, as skinDialogCancelledKeepsTheSkin relies on.
		return shadowOf(app()).getNextStartedActivity();
	}

	private static void pass(int ms) {
		// Advances the main looper's clock by ms, running the delayed messages that fall due in
		// that time.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Taps the row of a settings screen whose key (or, for a row without key, title) is given. */
	static void tapPreference(PreferenceActivity screen, String keyOrTitle) {
		ListAdapter adapter = screen.getPreferenceScreen().getRootAdapter();
		// The first row, in adapter order, whose key or title equals the text is clicked; when no
		// row matches, IllegalArgumentException names the text.
		for (int i = 0; i < adapter.getCount(); i++) {
			Preference p = (Preference) adapter.getItem(i);
			if (keyOrTitle.equals(p.getKey()) || keyOrTitle.equals(String.valueOf(p.getTitle()))) {
				// Passes null as the row view and the position as the id.
				screen.getPreferenceScreen().onItemClick(screen.getListView(), null, i, i);
				ImeDriver.idle();
				return;
			}
		}
		throw new IllegalArgumentException("no row " + keyOrTitle);
	}

	/** Holds a finger on candidate n until the long press fires, then lifts it. */
	private static void holdCandidate(int n) {
		BaseCandidateView cv = (BaseCandidateView) IMEServiceInfo.getCandidateView();
		int[] wordX = ReflectionHelpers.getField(cv, "mWordX");
		int[] wordWidth = ReflectionHelpers.getField(cv, "mWordWidth");
		// x is the word's centre in view coordinates: padding plus its offset plus half its width,
		// minus the horizontal scroll; padding 0, wordX 50, width 40 and scroll 0 give 70.
		float x = cv.getPaddingLeft() + wordX[n] + wordWidth[n] / 2f - cv.getScrollX();
		long t = SystemClock.uptimeMillis();
		cv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, cv.getHeight() / 2f, 0));
		// Waits 10 ms past the system long-press timeout before lifting, so the long press has
		// fired first.
		pass(ViewConfiguration.getLongPressTimeout() + 10);
		cv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, cv.getHeight() / 2f, 0));
		ImeDriver.idle();
	}

	private void longPressBarButton(int id) {
		// performLongClick returns true only when a listener handled the long click, so the
		// assertion also checks that the button has one.
		assertTrue(d.candidatesView.findViewById(id).performLongClick());
		ImeDriver.idle();
	}

	private static String imeId() {
		// The id of the language that IMEController currently has active.
		return GlobalConfig.imeList[IMEController.getCurrentIMEIndex()].getIMEID();
	}

	@Test
	public void menuKeyShortcutMenuOpensSettingsAboutAndRefusesEveryLicenceKey() {
		// The menu key opens a three-row shortcut list; each part of the test reopens it with the
		// menu key.
		d.hardKey(KeyEvent.KEYCODE_MENU);
		assertEquals(Arrays.asList("Settings", "About", "Licence registry"), rows());
		tapRow(0);
		assertEquals(SettingActivity.class.getName(), started().getComponent().getClassName());

		d.hardKey(KeyEvent.KEYCODE_MENU);
		tapRow(1);
		assertEquals(SettingActivity.getVersionTitle(app()), shadowOf(dialog()).getTitle().toString());
		assertEquals(SettingActivity.GetVersionMessages(app()), shadowOf(dialog()).getMessage().toString());
		dialog().dismiss();

		d.hardKey(KeyEvent.KEYCODE_MENU);
		tapRow(2);
		// The registry row starts SettingActivity with an intent, and the activity built from that
		// intent shows the registry dialog.
		Robolectric.buildActivity(SettingActivity.class, started()).setup();
		AlertDialog registry = dialog();
		assertEquals(app().getString(R.string.com_dalviria_iqqijni_title_license_registry), shadowOf(registry).getTitle().toString());
		((EditText) contentOf(registry)).setText("QQQQ-1234-ABCD");
		registry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ImeDriver.idle();
		assertEquals(app().getString(R.string.com_dalviria_iqqijni_Illegal_Google_License_Message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsScreenChangesReachTheRunningKeyboard() {
		SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertTrue(CommonConfig.AUTO_SPACE);
		// Autospace starts on; tapping its row turns CommonConfig.AUTO_SPACE off without
		// restarting the keyboard.
		tapPreference(screen, "com_dalviria_iqqijni_key_autospace");
		assertFalse(CommonConfig.AUTO_SPACE);

		int height = CommonConfig.KEYBOARD_HEIGHT;
		// The height row opens a list; picking 60 stores the int and raises KEYBOARD_HEIGHT above
		// its earlier value.
		tapPreference(screen, "com_dalviria_iqqijni_para_keyboard_height_portrait");
		tapRow(rows().indexOf("60"));
		assertEquals(60, prefs().getInt("com_dalviria_iqqijni_para_keyboard_height_portrait", 0));
		assertTrue(CommonConfig.KEYBOARD_HEIGHT > height);
	}

	@Test
	public void languageOffInTheEnableScreenIsLeftOutOfSwitching() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		tapPreference(settings, app().getString(R.string.com_dalviria_iqqijni_title_ime_enable));
		// The enable screen is a separate activity started from the settings row and built here
		// from that intent.
		Intent enable = shadowOf(settings).getNextStartedActivity();
		IMEEnableActivity screen = Robolectric.buildActivity(IMEEnableActivity.class, enable).setup().get();
		// Tapping the French row turns French off.
		tapPreference(screen, "com_dalviria_iqqijni_key_french_input");
		assertFalse(CircularSwitch.CheckIMEEnabled("French"));

		d.hardKey(KeyEvent.KEYCODE_LANGUAGE_SWITCH);
		assertFalse(rows().toString(), rows().contains(IMEController.getImeLanguageName("French")));
		dialog().dismiss();
		// the language key goes on to the next enabled language until it comes round again
		int taps = 0;
		// taps bounds the loop at imeList.length taps in case Spanish never comes round, leaving
		// the assertion below to fail. The && short-circuits once Spanish is active: with Spanish
		// three taps away, taps stops at 2.
		do {
			d.tap(-555);
			assertFalse(imeId().equals("French"));
		} while (!imeId().equals("Spanish") && ++taps < GlobalConfig.imeList.length);
		assertEquals("Spanish", imeId());
	}

	@Test
	public void languageDialogSwitchesToTheChosenLanguage() {
		d.hardKey(KeyEvent.KEYCODE_LANGUAGE_SWITCH);
		// The list marks the active language as checked, so the checked row's label must be
		// Spanish's name.
		assertEquals(IMEController.getImeLanguageName("Spanish"), rows().get(dialog().getListView().getCheckedItemPosition()));
		tapRow(rows().indexOf(IMEController.getImeLanguageName("ZhuYin")));
		assertEquals("ZhuYin", imeId());
		// A ZhuYin key code among the keyboard's codes shows that the layout changed, not just the
		// id.
		assertTrue(d.keyboardCodes().contains(0x3105));
		assertFalse(dialog().isShowing());
	}

	private int keyboardColour() {
		// Holds only while the skin is a plain colour; an image skin's BitmapDrawable would fail
		// the cast.
		return ((ColorDrawable) d.keyboardView().getBackground()).getColor();
	}

	@Test
	public void skinRowsStoreASkinAndACustomColour() {
		int black = keyboardColour();
		// Long-pressing the zoom button on the candidate bar opens the skin list.
		longPressBarButton(R.id.service_keyboard_size_zoom);
		tapRow(rows().indexOf("Blue"));
		assertEquals("3", prefs().getString("com_dalviria_iqqijni_key_key_skin_effect", null));
		assertEquals(3, CommonConfig.KEYBOARD_SKIN_VALUE);
		assertNotEquals(black, keyboardColour());

		longPressBarButton(R.id.service_keyboard_size_zoom);
		// Row 1 opens the colour dialog, whose view is a LinearLayout of SeekBars; child 1 set to
		// 255 gives the stored 0xFFFF0000.
		tapRow(1);
		AlertDialog colour = dialog();
		LinearLayout sliders = (LinearLayout) shadowOf(colour).getView();
		((SeekBar) sliders.getChildAt(1)).setProgress(255);
		colour.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ImeDriver.idle();
		assertEquals(0xFFFF0000, prefs().getInt("com_dalviria_iqqijni_key_background_color", 0));
		assertEquals(5, CommonConfig.KEYBOARD_SKIN_VALUE);
		assertEquals(0xFFFF0000, keyboardColour());
	}

	@Test
	public void skinImageRowStoresThePickedImageForThatOrientation() throws Exception {
		longPressBarButton(R.id.service_keyboard_size_zoom);
		// The first tap opens the image choices and the second picks the row that stores the
		// portrait image, which starts OpenAlbumActivity with REQUESR_CODE 10.
		tapRow(0);
		tapRow(0);
		Intent album = started();
		assertEquals("10", album.getStringExtra("REQUESR_CODE"));
		OpenAlbumActivity activity = Robolectric.buildActivity(OpenAlbumActivity.class, album).setup().get();
		// OpenAlbumActivity passes the choice on as an ACTION_GET_CONTENT request.
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// A real 4x4 PNG is written so the stored file can be compared with it by length.
		File image = File.createTempFile("picked", ".png");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
			android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		// Returning the file Uri as the pick's result makes the activity store a file of the same
		// length for portrait, switch the skin and finish.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		String stored = prefs().getString("com_dalviria_iqqijni_key_background_image_portrait", null);
		assertEquals(image.length(), new File(stored).length());
		assertEquals(4, CommonConfig.KEYBOARD_SKIN_VALUE);
		assertTrue("the keyboard shows the image", d.keyboardView().getBackground() instanceof android.graphics.drawable.BitmapDrawable);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void skinDialogCancelledKeepsTheSkin() {
		// Cancelling the skin list must keep the current skin and start no activity.
		int skin = CommonConfig.KEYBOARD_SKIN_VALUE;
		longPressBarButton(R.id.service_keyboard_size_zoom);
		dialog().cancel();
		ImeDriver.idle();
		assertEquals(skin, CommonConfig.KEYBOARD_SKIN_VALUE);
		assertNull(started());
	}

	@Test
	public void heldLearnedWordIsDeleted() {
		// Typing grafito, picking candidate 0 and adding a space teaches the engine the word.
		d.type("grafito").pick(0).tap(' ');
		// a learned word comes before the dictionary's gracias and grande
		d.type("gra");
		assertEquals(d.candidates().toString(), 1, d.candidates().indexOf("grafito"));
		holdCandidate(1);
		// Long-pressing the candidate opens the rows named by the DBExtendService_name array; row
		// 0 is delete.
		assertEquals(Arrays.asList(app().getResources().getStringArray(R.array.DBExtendService_name)), rows());
		tapRow(0);
		assertEquals("Delete Successfully!", ShadowToast.getTextOfLatestToast());
		assertFalse(d.candidates().toString(), d.candidates().contains("grafito"));
	}

	@Test
	public void heldDictionaryWordIsNotUserCreatedAndTypedWordCannotBeDeleted() {
		d.type("pueb");
		// pueblo comes from the dictionary, so the delete row refuses it and the word stays
		// offered.
		holdCandidate(d.candidates().indexOf("pueblo"));
		tapRow(0);
		assertEquals("Is not a user-created.", ShadowToast.getTextOfLatestToast());
		assertTrue(d.candidates().contains("pueblo"));

		// After a space commits, qwx is typed and candidate 0 held; the delete row answers with
		// Can not Delete.
		d.tap(' ').type("qwx");
		holdCandidate(0);
		tapRow(0);
		assertEquals("Can not Delete.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteMenuCancelledKeepsTheWord() {
		d.type("zorrito").pick(0).tap(' ').type("zorr");
		try {
			holdCandidate(d.candidates().indexOf("zorrito"));
			// Cancelling the delete list shows no Toast and leaves the learned word among the
			// candidates.
			dialog().cancel();
			ImeDriver.idle();
			assertNull(ShadowToast.getLatestToast());
			assertTrue(d.candidates().contains("zorrito"));
		} finally {
			// learned words outlive the test in the user dictionary
			iqqijni.IQ_DeleLearnedWord_SC(15, "zorrito", "zorrito");
		}
	}

	/** Robolectric has no contacts provider; this one holds display names, as the system's does. */
	public static class Contacts extends ContentProvider {
		private final List<String> mNames = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Only the _ID and DISPLAY_NAME columns are returned, with _ID as the list index from
			// 0; projection, selection, args and sort are ignored.
			MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME });
			for (int i = 0; i < mNames.size(); i++) {
				cursor.addRow(new Object[] { i, mNames.get(i) });
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			mNames.add(values.getAsString(ContactsContract.Contacts.DISPLAY_NAME));
			// The returned Uri ends in the new count, so the first insert gives /1 while its query
			// _ID is 0.
			return Uri.withAppendedPath(uri, String.valueOf(mNames.size()));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// delete and update change nothing and report 0 rows.
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Contacts with these names, and the user's leave to read them. */
	private static void contacts(String... names) {
		// Each call registers a new, empty provider for the contacts authority, so only the names
		// given here are seen; READ_CONTACTS is granted after the inserts.
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Contacts());
		for (String name : names) {
			ContentValues values = new ContentValues();
			values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
			app().getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
		}
		shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
	}

	private static SettingActivity settingsWithContacts(String... names) {
		contacts(names);
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@Test
	public void importedContactNameIsOfferedAsCandidate() {
		d.switchTo("ZhuYin");
		SettingActivity settings = settingsWithContacts("Li", "王小明");
		try {
			tapPreference(settings, "com_dalviria_iqqijni_key_contact_import");
			AlertDialog importing = dialog();
			assertTrue(importing.isShowing());
			// After 1 s the dialog shows the finish text for 2 names; 2.5 s later it has closed
			// itself.
			pass(1000);
			TextSwitcher shown = (TextSwitcher) contentOf(importing).findViewById(R.id.iqqi_textSwitcher_contact_showName);
			assertEquals(String.format(app().getString(R.string.iqqi_contact_import_msg_finish), 2), ((TextView) shown.getCurrentView()).getText());
			pass(2500);
			assertFalse(importing.isShowing());

			// Once imported, the full name is offered for its ZhuYin spelling.
			d.type("ㄨㄤˊㄒㄧㄠˇㄇㄧㄥˊ");
			assertTrue(d.candidates().toString(), d.candidates().contains("王小明"));
		} finally {
			// learned words outlive the test in the user dictionary
			iqqijni.IQ_DeleLearnedWord_SC(2, "", "王小明");
		}
	}

	@Test
	public void contactNamesAreLearnedWhenTheKeyboardFirstStartsWithLeaveToReadThem() {
		contacts("陳大文");
		try {
			// The driver is rebuilt after the contacts and permission exist, so its first start
			// finds them; 3 s lets that import finish.
			d = new ImeDriver().switchTo("ZhuYin");
			pass(3000);
			d.type("ㄔㄣˊㄉㄚˋ");
			assertTrue(d.candidates().toString(), d.candidates().contains("陳大文"));
			assertTrue(prefs().getBoolean("com_dalviria_iqqijni_key_contact_auto_imported", false));
		} finally {
			iqqijni.IQ_DeleLearnedWord_SC(2, "", "陳大文");
		}
	}

	@Test
	public void contactImportCancelledStopsLearning() {
		SettingActivity settings = settingsWithContacts("陳大文", "林美華");
		try {
			tapPreference(settings, "com_dalviria_iqqijni_key_contact_import");
			AlertDialog importing = dialog();
			// Cancelling right after the dialog opens leaves the bar at 1 of 2 even after 3 s.
			importing.cancel();
			pass(3000);
			assertFalse(importing.isShowing());
			// the first name went in as the dialog opened; the second never does
			ProgressBar progress = (ProgressBar) contentOf(importing).findViewById(R.id.iqqi_progressbar_import_name);
			assertEquals(2, progress.getMax());
			assertEquals(1, progress.getProgress());
		} finally {
			// left learned, it would stand in for the automatic import of the same name
			iqqijni.IQ_DeleLearnedWord_SC(2, "", "陳大文");
		}
	}

	@Test
	public void phraseListCommitsTheTappedPhrase() {
		// Long-pressing the symbol tab opens the phrase list; tapping row 1 commits that row's
		// text and closes the list.
		longPressBarButton(R.id.service_symbol_tab);
		AlertDialog phrases = dialog();
		ListView list = (ListView) contentOf(phrases);
		String phrase = String.valueOf(list.getItemAtPosition(1));
		list.performItemClick(null, 1, 1);
		ImeDriver.idle();
		assertEquals(phrase, d.text());
		assertFalse(phrases.isShowing());
	}

	@Test
	public void voiceKeyWithoutRecognizerOffersToInstallVoiceSearch() {
		// With no speech recognizer in the test environment, the voice key shows a tip dialog; its
		// negative button starts the store link checked below.
		d.hardKey(KeyEvent.KEYCODE_VOICE_ASSIST);
		AlertDialog voice = dialog();
		assertEquals(app().getString(R.string.com_dalviria_iqqijni_tip_voice_massage), shadowOf(voice).getMessage().toString());
		voice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ImeDriver.idle();
		assertEquals("market://details?id=com.google.android.voicesearch", started().getDataString());
	}

	@Test
	public void helpKeyShowsTheInstructionsForChangingInputMethod() {
		d.hardKey(KeyEvent.KEYCODE_HELP);
		assertEquals(app().getString(R.string.com_dalviria_iqqijni_InstructionOfICM_title), shadowOf(dialog()).getTitle().toString());
		assertEquals(app().getString(R.string.com_dalviria_iqqijni_InstructionOfICM_Message), shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void imePickersListTheIqqiFamilyAndTheSystemOnes() {
		InputMethodManager imm = (InputMethodManager) app().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Three enabled input methods: one from another package of the same family, this keyboard,
		// and one from an unrelated package.
		InputMethodInfo own = new InputMethodInfo(app().getPackageName(), IMEController.class.getName(), "IQQI", null);
		InputMethodInfo sibling = new InputMethodInfo("com.dalviria.iqqijni.other", "Other", "Other", null);
		InputMethodInfo foreign = new InputMethodInfo("org.example.keyboard", "Foreign", "Foreign", null);
		shadowOf(imm).setEnabledInputMethodInfoList(Arrays.asList(sibling, own, foreign));
		longPressBarButton(R.id.service_ime_settings);
		// The picker shows two rows in list order, so this keyboard is the checked row 1; tapping
		// row 0 closes the dialog.
		assertEquals(2, rows().size());
		assertEquals(1, dialog().getListView().getCheckedItemPosition());
		tapRow(0);
		assertFalse(dialog().isShowing());

		// the system's own picker: the key is taken by the keyboard and nothing reaches the field
		d.hardKey(KeyEvent.KEYCODE_SWITCH_CHARSET);
		assertEquals("", d.text());
	}
}
