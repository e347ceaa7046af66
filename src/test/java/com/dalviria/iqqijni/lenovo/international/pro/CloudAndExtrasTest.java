/*
 * Runs a cloud restore of the Spanish user dictionary end to end against a local HTTP server,
 * alongside two unrelated checks: the web reply parser and the two-finger gesture that splits and
 * joins the keyboard. setUp keeps whatever dictionary file exists, writes a known one-word
 * dictionary and starts the server. tearDown stops the servers, removes the test words from the
 * engine, and puts the kept file back or deletes it. Each restore starts from a real click on the
 * SettingActivity row and reads its outcome from the Toast it shows, so the settings screen, the
 * network call, the unzip and the running engine are exercised together.
 */
package com.dalviria.iqqijni.lenovo.international.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalviria.iqqijni.lenovo.international.pro.IQCloud.CloudRestoreStandInServer;
import com.dalviria.iqqijni.lenovo.international.pro.IQCloud.IQCloudSignIn;
import com.dalviria.iqqijni.lenovo.international.pro.IQCloud.ProductName;
import com.dalviria.iqqijni.lenovo.international.pro.preference.WebServiceResultDatalizer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.iqqijni;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CloudAndExtrasTest {
	/**
	 * The restore writes under this app data folder; OUTSIDE lies in its parent, so a file
	 * appearing there shows that a zip entry escaped the folder.
	 */
	private static final File APP_DIR = new File("/data/data/com.dalviria.iqqijni.lenovo.international.pro");
	private static final File USER_DICT = new File(APP_DIR, "UserDB/Spanish");
	private static final File OUTSIDE = new File(APP_DIR.getParentFile(), "cloud_restore_outside.txt");
	/**
	 * Dictionary lines are tab-separated; setUp writes OLD_DICT before each test, and
	 * RESTORED_DICT is what the server hands back when a restore succeeds.
	 */
	private static final String OLD_DICT = "W\tvieja\tvieja\t1\n";
	private static final String RESTORED_DICT = "W\tnubecita\tnubecita\t7\n";

	private byte[] mSavedDict;
	private CloudRestoreStandInServer mServer;
	private HttpServer mTamperer;
	private Activity mActivity;

	@Before
	public void setUp() throws IOException {
		// null records that no file existed, which tearDown turns into a delete instead of a
		// rewrite.
		mSavedDict = USER_DICT.isFile() ? Files.readAllBytes(USER_DICT.toPath()) : null;
		OUTSIDE.delete();
		USER_DICT.getParentFile().mkdirs();
		Files.write(USER_DICT.toPath(), OLD_DICT.getBytes(StandardCharsets.UTF_8));
		// Port 0 lets the server take a free port; getUrl then gives the address the client is
		// pointed at.
		mServer = new CloudRestoreStandInServer(0);
		mServer.start();
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() throws IOException {
		mServer.stop();
		if (mTamperer != null) {
			mTamperer.stop(0);
		}
		OUTSIDE.delete();
		// words the engine took from the test's files must not stay learned
		iqqijni.IQ_DeleLearnedWord_SC(15, "vieja", "vieja");
		iqqijni.IQ_DeleLearnedWord_SC(15, "nubecita", "nubecita");
		if (mSavedDict != null) {
			Files.write(USER_DICT.toPath(), mSavedDict);
		} else {
			USER_DICT.delete();
		}
	}

	private static byte[] zip(String... namesAndContents) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		// Arguments come in name, content pairs: zip("a", "x", "b", "y") makes two entries. An odd
		// count throws ArrayIndexOutOfBoundsException when the last name has no content.
		for (int i = 0; i < namesAndContents.length; i += 2) {
			zip.putNextEntry(new ZipEntry(namesAndContents[i]));
			zip.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		// close writes the archive's central directory, so the bytes form a complete zip only
		// after it.
		zip.close();
		return bytes.toByteArray();
	}

	private void storeForSignedInUser(byte[] zip) {
		// Stores the archive on the server under the demo account; unknownUserGetsServiceMessage
		// skips this step and gets the server's UserNotFound reply.
		mServer.storeUserDictionary(IQCloudSignIn.DEMO_GUID, IQCloudSignIn.DEMO_PASSWORD, IQCloudSignIn.DEMO_KEY,
				ProductName.IQQI_LENOVO_INTERNATIONAL_PRO, zip);
	}

	/** Starts the restore from its entry on the settings screen and waits for the Toast with its result. */
	private String restoreFrom(String url) throws InterruptedException {
		// The service URL is a default shared preference, written with commit so it is in place
		// before the settings activity is built.
		PreferenceManager.getDefaultSharedPreferences(mActivity).edit()
				.putString(mActivity.getString(R.string.iqqi_cloud_service_url), url).commit();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		ListView list = settings.getListView();
		ListAdapter adapter = list.getAdapter();
		int position = -1;
		// Scans every row for the restore key; if the key appeared twice, the last row would be
		// the one clicked.
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof Preference && settings.getString(R.string.iqqi_cloud_key_restore).equals(((Preference) item).getKey())) {
				position = i;
			}
		}
		assertTrue("restore entry on the settings screen", position >= 0);
		list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
		long end = System.currentTimeMillis() + 20000;
		// Polls for up to 20 s, draining the main looper every 20 ms so a posted Toast can appear;
		// the loop stops at the first Toast it sees.
		while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.shadowMainLooper().idle();
		}
		assertNotNull("no result shown", ShadowToast.getLatestToast());
		return ShadowToast.getTextOfLatestToast();
	}

	private String userDict() throws IOException {
		return new String(Files.readAllBytes(USER_DICT.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void restoreReplacesUserDictionary() throws Exception {
		ImeDriver d = new ImeDriver().switchTo("Spanish");
		storeForSignedInUser(zip("UserDB/Spanish", RESTORED_DICT));
		assertEquals(mActivity.getString(R.string.iqqi_cloud_restore_success), restoreFrom(mServer.getUrl()));
		assertEquals(RESTORED_DICT, userDict());
		// A successful restore leaves no restore.zip behind in the app folder.
		assertFalse(new File(APP_DIR, "restore.zip").exists());
		// the running Spanish engine offers the restored word
		assertTrue(d.type("nubec").candidates().contains("nubecita"));
	}

	@Test
	public void wrongHashIsRefused() throws Exception {
		storeForSignedInUser(zip("UserDB/Spanish", RESTORED_DICT));
		// A second server on a loopback port stands between client and restore server: it forwards
		// each request body to mServer.answer and alters only the reply.
		mTamperer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mTamperer.createContext(CloudRestoreStandInServer.PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				// The first InformationHash of 64 lowercase hex digits is replaced with 64 zeros
				// while the rest of the reply, zip included, is unchanged; the client must answer
				// with Data Hash Error and keep the old dictionary.
				byte[] reply = mServer.answer(request)
						.replaceFirst("\"InformationHash\":\"[0-9a-f]{64}\"", "\"InformationHash\":\"" + "0".repeat(64) + "\"")
						.getBytes(StandardCharsets.UTF_8);
				// The header carries the exact body length, and closing the stream ends the
				// response.
				exchange.sendResponseHeaders(200, reply.length);
				OutputStream out = exchange.getResponseBody();
				out.write(reply);
				out.close();
			}
		});
		mTamperer.start();
		String url = "http://127.0.0.1:" + mTamperer.getAddress().getPort() + CloudRestoreStandInServer.PATH;
		assertEquals(mActivity.getString(R.string.iqqi_cloud_restore_failure, ":Data Hash Error"), restoreFrom(url));
		assertEquals(OLD_DICT, userDict());
	}

	@Test
	public void unknownUserGetsServiceMessage() throws Exception {
		// Nothing was stored for this user, so the server's error code and message reach the Toast
		// joined as code:message.
		String shown = restoreFrom(mServer.getUrl());
		assertEquals(mActivity.getString(R.string.iqqi_cloud_restore_failure, "UserNotFound:No user dictionary is kept for this user"), shown);
		assertEquals(OLD_DICT, userDict());
	}

	@Test
	public void zipEntryOutsideFolderIsRefused() throws Exception {
		// The second entry's name climbs out of the app folder with ../; the whole restore is
		// refused, so neither OUTSIDE nor the dictionary changes, even though the first entry is
		// valid.
		storeForSignedInUser(zip("UserDB/Spanish", RESTORED_DICT, "../" + OUTSIDE.getName(), "escaped"));
		assertEquals(mActivity.getString(R.string.iqqi_cloud_restore_failure, ":Restore Error"), restoreFrom(mServer.getUrl()));
		assertFalse(OUTSIDE.exists());
		assertEquals(OLD_DICT, userDict());
	}

	@Test
	public void datalizerReadsBracedReplyAndTreatsUnbracedAsEmpty() {
		// A braced reply is split on commas and colons; the quotes are dropped from values, and a
		// key that is absent reads as an empty string.
		WebServiceResultDatalizer reply = new WebServiceResultDatalizer("{\"Result\":true,\"ErrorCode\":\"E1\"}", ",", ":");
		assertEquals("true", reply.getItemValue("Result"));
		assertEquals("E1", reply.getItemValue("ErrorCode"));
		assertEquals("", reply.getItemValue("Message"));

		reply = new WebServiceResultDatalizer();
		reply.setResult("\"Result\":true");
		// Without braces analyResult returns 1 and no item can be read.
		assertEquals(1, reply.analyResult(",", ":"));
		assertEquals("", reply.getItemValue("Result"));
	}

	private static MotionEvent twoFingers(long down, int action, float x1, float x2, float y) {
		// Builds a two-pointer finger event with pointer ids 0 and 1 at the same height y,
		// carrying the gesture's down time so every event belongs to one gesture.
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		float[] xs = { x1, x2 };
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = y;
		}
		return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void spreadSplitsKeyboardAndPinchJoinsIt() {
		ImeDriver d = new ImeDriver().switchTo("Spanish");
		// Starts from the joined keyboard so the spread has something to split.
		IMEController.setSeparate(false);
		IMEController.resetKeyboard();
		// The keyboard view reads touches once the input method's window shows it.
		d.service.getWindow().show();
		ImeDriver.layout(d.inputView);
		Keyboard joined = d.keyboardView().getKeyboard();
		View kv = d.keyboardView();
		// For a 1000 px wide view the fingers start at 480 and 520, and the spread moves them to
		// 180 and 820, each 300 px further out.
		float mid = kv.getWidth() / 2f;
		float spread = kv.getWidth() * 0.3f;
		float y = kv.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		kv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, mid - 20, y, 0));
		kv.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_2_DOWN, mid - 20, mid + 20, y));
		kv.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, mid - 20 - spread, mid + 20 + spread, y));
		ImeDriver.idle();
		assertTrue("spread splits", CommonConfig.KEYBOARD_SEPARATED);
		assertNotSame(joined, d.keyboardView().getKeyboard());
		// Moving the fingers back to their start positions is the pinch.
		kv.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, mid - 20, mid + 20, y));
		ImeDriver.idle();
		assertFalse("pinch joins", CommonConfig.KEYBOARD_SEPARATED);
		// Both fingers are lifted in order to end the gesture; none of this may type a key.
		kv.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_2_UP, mid - 20, mid + 20, y));
		kv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, mid - 20, y, 0));
		ImeDriver.idle();
		assertEquals("the fingers typed no key", "", d.text());
	}
}
