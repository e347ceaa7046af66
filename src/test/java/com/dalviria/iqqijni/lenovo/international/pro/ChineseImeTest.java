/*
 * Drives the ZhuYin and ChangJie keyboards through ImeDriver the way a user types: switch
 * language, tap or type keys, read the candidate list, pick a word and check the committed text.
 * Key codes go straight to the driver, and key icons are compared by the drawable resource each
 * was created from. Tests that flip a layout mode (twelve-key, quick Cangjie) or a setting (key
 * sounds) undo it in a finally block, so the mode is switched back even when an assertion fails.
 */
package com.dalviria.iqqijni.lenovo.international.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.KeySound;

/** ZhuYin (IME 2) and ChangJie (IME 3, quick 7) typed from IMEController as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChineseImeTest {

	/**
	 * Finds the word in the current candidate list and picks it by position; for a list [你, 妳] and
	 * the word 你 it picks index 0. A word not in the list fails here, with the whole list in the
	 * message, instead of reaching pick with -1.
	 */
	private static ImeDriver pickWord(ImeDriver d, String word) {
		int i = d.candidates().indexOf(word);
		assertTrue(word + " in " + d.candidates(), i >= 0);
		return d.pick(i);
	}

	/**
	 * Returns the resource id the key's icon was created from, or 0 for a key with no icon, so the
	 * result can be compared directly with R.drawable ids.
	 */
	private static int iconOf(ImeDriver d, int code) {
		Drawable icon = d.key(code).icon;
		return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
	}

	@Test
	public void zhuYinSyllablePicksCharacter() {
		ImeDriver d = new ImeDriver().switchTo("ZhuYin");
		assertTrue(d.keyboardCodes().containsAll(Arrays.asList(12549, 12585, 711, 714, 715, 729, -777, -999)));
		pickWord(d.type("ㄋㄧˇ"), "你");
		assertEquals("你", d.text());
	}

	@Test
	public void changJieCodePicksCharacter() {
		ImeDriver d = new ImeDriver().switchTo("ChangJie");
		assertEquals("倉", d.key(-300).label.toString());
		pickWord(d.type("人弓火"), "你");
		assertEquals("你", d.text());
	}

	@Test
	public void insertCodeModeTakesAWordBeforeTheTypedCode() {
		ImeDriver d = new ImeDriver().switchTo("ZhuYin").type("ㄋㄧˇㄏㄠˇ");
		// After two syllables the insert-code key -777 shows its off icon; tapping it switches the
		// icon on and sets the typed code aside.
		assertEquals(R.drawable.zhuyin_insert_code, iconOf(d, -777));
		d.tap(-777);
		assertEquals(R.drawable.zhuyin_insert_code_on, iconOf(d, -777));
		pickWord(d.type("ㄨㄛ"), "我");
		assertTrue(d.text(), d.text().startsWith("我"));
		// the code typed before the mode is back, with its candidates
		assertTrue(d.candidates().toString(), d.candidates().contains("你"));
		assertEquals(R.drawable.zhuyin_insert_code, iconOf(d, -777));
	}

	@Test
	public void insertCodeModeCancelGivesTheCodeBack() {
		ImeDriver d = new ImeDriver().switchTo("ZhuYin").type("ㄋㄧˇㄏㄠˇ");
		d.tap(-777);
		// While the mode is on, the set-aside code's candidate 你 is absent; a second tap on -777
		// cancels the mode and brings that code and its candidates back.
		assertFalse(d.candidates().toString(), d.candidates().contains("你"));
		d.tap(-777);
		assertEquals(R.drawable.zhuyin_insert_code, iconOf(d, -777));
		pickWord(d, "你");
		assertTrue(d.text(), d.text().startsWith("你"));
	}

	@Test
	public void twelveKeyLayoutMultiTapsAndSwapsEarthForTone() {
		ImeDriver d = new ImeDriver().switchTo("ZhuYin");
		// -557 switches to the twelve-key layout, where one key carries a group of symbols, as the
		// label check below shows.
		d.tap(-557);
		try {
			assertEquals("ㄅㄆㄇㄈ", d.key(12549).label.toString());
			assertEquals(R.drawable.zhuyin_12key_earth, iconOf(d, -122));
			// Three taps on 12553 cycle through its group before 12583; after the following -122
			// tap the key's icon has turned from earth to tone, and it is earth again once 你 is
			// committed.
			d.tap(12553).tap(12553).tap(12553).tap(12583).tap(-122);
			assertEquals(R.drawable.zhuyin_12key_tone, iconOf(d, -122));
			pickWord(d.tap(-122).tap(-122), "你");
			assertEquals("你", d.text());
			assertEquals(R.drawable.zhuyin_12key_earth, iconOf(d, -122));
		} finally {
			// Tapping -557 again restores the standard layout even when an assertion fails, which
			// the single-symbol label check after the block confirms.
			d.tap(-557);
		}
		assertEquals("ㄅ", d.key(12549).label.toString());
	}

	@Test
	public void fastCangjieKeyTogglesQuickAndBack() {
		ImeDriver d = new ImeDriver().switchTo("ChangJie");
		// -300 toggles quick mode; its label reads 速 while quick mode is on and 倉 once it is off.
		d.tap(-300);
		try {
			assertEquals("速", d.key(-300).label.toString());
			// In quick mode the two radicals 人火 are enough to reach 你.
			pickWord(d.type("人火"), "你");
			assertEquals("你", d.text());
		} finally {
			d.tap(-300);
		}
		assertEquals("倉", d.key(-300).label.toString());
		// 人火 is no Cangjie code: the second radical is refused
		d.type("人火");
		assertEquals("你人", d.text());
	}

	/** Holds a key of the shown keyboard past the long-press time and lets it go; gives the text while held. */
	private static String hold(ImeDriver d, int code) {
		Keyboard.Key k = d.key(code);
		View kv = d.keyboardView();
		// Centres the touch on the key: view padding plus the key's offset plus half its size, so
		// padding 0, x 100 and width 40 give x 120.
		float x = kv.getPaddingLeft() + k.x + k.width / 2f;
		float y = kv.getPaddingTop() + k.y + k.height / 2f;
		long t = SystemClock.uptimeMillis();
		kv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Running the main looper for a full second lets the long-press timer fire while the
		// finger is still down; the text is read before the up event is sent.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		String held = d.text();
		kv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		ImeDriver.idle();
		return held;
	}

	@Test
	public void longPressGoesToTheLanguageFirst() {
		ImeDriver d = new ImeDriver().switchTo("ChangJie");
		// Showing the window and laying out the input view gives the keys real positions for hold
		// to hit.
		d.service.getWindow().show();
		ImeDriver.layout(d.inputView);
		// held, the radical 人 types its Cangjie letter o at once; letting go types nothing more
		assertEquals("人", hold(d, 0x4EBA));
		assertEquals("人", d.text());
		assertTrue(d.candidates().toString(), d.candidates().contains("你"));
		// a language that leaves long presses to the keyboard: the held key types when let go
		d.switchTo("Spanish");
		assertEquals("人", hold(d, 'a'));
		assertEquals("人a", d.text());
	}

	@Test
	public void hardwareKeysTypeZhuYin() {
		ImeDriver d = new ImeDriver().switchTo("ZhuYin");
		// S, U and 3 on a hardware keyboard produce the syllable whose candidates include 你; space
		// then commits 你.
		d.hardKey(KeyEvent.KEYCODE_S).hardKey(KeyEvent.KEYCODE_U).hardKey(KeyEvent.KEYCODE_3);
		assertTrue(d.candidates().toString(), d.candidates().contains("你"));
		d.hardKey(KeyEvent.KEYCODE_SPACE);
		assertEquals("你", d.text());
	}

	@Test
	public void bopomofoKeyPlaysItsSound() {
		ImeDriver d = new ImeDriver().switchTo("ZhuYin");
		// Works on a copy of USER_SETTINGS with only the key-sound entry changed, and hands the
		// whole map to updateSettings.
		HashMap<String, String> settings = new HashMap<String, String>(CommonConfig.USER_SETTINGS);
		settings.put(d.service.getString(R.string.com_dalviria_iqqijni_key_key_sounds_effect), "1");
		IMEController.updateSettings(settings);
		try {
			d.type("ㄋ");
			// The sound pool is a private static of KeySound, read by reflection; typing ㄋ must
			// play zy_n and not zy_b.
			SoundPool pool = ReflectionHelpers.getStaticField(KeySound.class, "mSoundPool");
			assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.zy_n));
			assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.zy_b));
		} finally {
			// The same map with the entry set to 0 turns key sounds back off even if an assertion
			// failed.
			settings.put(d.service.getString(R.string.com_dalviria_iqqijni_key_key_sounds_effect), "0");
			IMEController.updateSettings(settings);
		}
	}
}
