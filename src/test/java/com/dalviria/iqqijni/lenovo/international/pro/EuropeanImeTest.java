package com.dalviria.iqqijni.lenovo.international.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ListView;

import com.dalviria.iqqijni.lenovo.international.pro.globalconfig.GlobalConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;

/**
 * French, Russian, Brazilian, Danish and Finnish as a user meets them: chosen by the language
 * switch, typed on their soft keyboards (or a hardware keyboard), predicted by the engine and
 * committed by a candidate tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EuropeanImeTest {

	/** The layout style is global: a test that turns on the 12-key style must not leave it on. */
	@After
	public void backToQwerty() {
		KeyboardFramwork.BaseKbdLayoutStyle.setKbdLayout(KeyboardFramwork.BaseKbdLayoutStyle.KEYBOARD_LAYOUT_STYLE_QWERTY);
	}

	/** Types on the language's soft keyboard, sees the typed word first and the word offered, taps it. */
	private static ImeDriver typeAndPick(String imeId, String typed, String word) {
		ImeDriver d = new ImeDriver().switchTo(imeId).type(typed);
		assertEquals(typed, d.text());
		List<String> candidates = d.candidates();
		assertEquals(candidates.toString(), typed, candidates.get(0));
		assertTrue(candidates.toString(), candidates.contains(word));
		d.pick(candidates.indexOf(word));
		assertEquals(word + " ", d.text());
		return d;
	}

	@Test
	public void frenchTypesOnAzertyAndCommitsPickedWord() {
		ImeDriver d = typeAndPick("French", "éco", "école");
		assertEquals("a z e r t y u i o p", d.keyboardRows().get(1));
	}

	@Test
	public void russianTypesCyrillicAndCommitsPickedWord() {
		typeAndPick("Russian", "при", "привет");
	}

	@Test
	public void brazilianTypesCedillaAndCommitsPickedWord() {
		ImeDriver d = typeAndPick("Brazilian", "crianç", "criança");
		// its own separator handling: the space after a word typed out stays
		d.type("oi").tap(32).type("n~ao");
		assertEquals("criança oi não", d.text());
	}

	@Test
	public void danishTypesAeAndCommitsPickedWord() {
		typeAndPick("Danish", "kær", "kærlighed");
	}

	@Test
	public void finnishTypesUmlautAndCommitsPickedWord() {
		typeAndPick("Finnish", "täm", "tämä");
	}

	@Test
	public void globeKeyOnEachLeadsToTheNextLanguage() {
		ImeDriver d = new ImeDriver();
		for (String imeId : new String[] { "French", "Russian", "Brazilian", "Danish", "Finnish", "German" }) {
			d.switchTo(imeId);
			int from = IMEController.getCurrentIMEIndex();
			assertNotNull(imeId, d.key(-555));
			d.tap(-555);
			assertEquals(imeId, (from + 1) % GlobalConfig.imeList.length, IMEController.getCurrentIMEIndex());
		}
	}

	@Test
	public void hardwareKeysTypeRussianFromTheirLatinPositions() {
		ImeDriver d = new ImeDriver().switchTo("Russian");
		d.hardKey(KeyEvent.KEYCODE_G).hardKey(KeyEvent.KEYCODE_H).hardKey(KeyEvent.KEYCODE_B);
		assertEquals("при", d.text());
		assertTrue(d.candidates().toString(), d.candidates().contains("привет"));
		d.hardKey(KeyEvent.KEYCODE_DEL);
		assertEquals("пр", d.text());
		assertEquals("пр", d.candidates().get(0));
	}

	@Test
	public void frenchPageKeyShiftsOneLetterThenLocksThenReleases() {
		ImeDriver d = new ImeDriver().switchTo("French");
		d.tap(-111);
		assertEquals("A Z E R T Y U I O P", d.keyboardRows().get(1));
		d.type("B");
		assertEquals("a z e r t y u i o p", d.keyboardRows().get(1));
		d.type("on");
		assertEquals("Bon", d.text());
		assertTrue(d.candidates().toString(), d.candidates().contains("Bonjour"));
		d.tap(32).tap(-111).tap(-111).type("OK");
		assertEquals("Bon OK", d.text());
		assertEquals("A Z E R T Y U I O P", d.keyboardRows().get(1));
		d.tap(-111);
		assertEquals("a z e r t y u i o p", d.keyboardRows().get(1));
		// the symbols have their own two pages (key 1/2); back from them the letters are lower case
		d.tap(-2);
		List<Integer> symbols = d.keyboardCodes();
		d.tap(-1);
		assertFalse(symbols.equals(d.keyboardCodes()));
		d.tap(-2);
		assertEquals("a z e r t y u i o p", d.keyboardRows().get(1));
	}

	@Test
	public void frenchDeadKeysComposeAccentedLetters() {
		ImeDriver d = new ImeDriver().switchTo("French");
		d.tap('^').type("etre");
		assertEquals("être", d.text());
		assertEquals("[être]", d.candidates().toString());
		d.pick(0).type("na").tap(168).type("if");
		assertEquals("être naïf", d.text());
		// two accents in a row are no letter: they are committed as typed
		d.tap(32).tap('^').tap('^');
		assertEquals("être naïf ^^", d.text());
		assertTrue(d.candidates().isEmpty());
	}

	@Test
	public void twelveKeyMultiTapInDanishAndFinnish() {
		// the 12-key style is chosen with the layout key of the Chinese keyboards; it holds for all
		ImeDriver d = new ImeDriver().switchTo("PinYin").tap(-557).switchTo("Danish");
		assertTrue(d.keyboardRows().toString(), d.keyboardRows().get(0).contains("abc def"));
		d.tap('j').tap('j').tap('j').tap('a');
		assertEquals("la", d.text());
		assertTrue(d.candidates().toString(), d.candidates().contains("land"));
		d.pick(d.candidates().indexOf("land"));
		assertEquals("land ", d.text());
		d.tap(-121).tap('1').tap('1');
		assertEquals("land ?", d.text());
		// back on the letters the symbol stays, and Finnish has the same 12-key pad
		d.tap(-121).switchTo("Finnish");
		assertTrue(d.keyboardRows().toString(), d.keyboardRows().get(0).contains("abc def"));
		d.tap('g').tap('g').tap('w').tap('w').tap('w').tap('t').tap('t').tap('t');
		assertEquals("land ?hyv", d.text());
		assertTrue(d.candidates().toString(), d.candidates().contains("hyvä"));
		// the same key once its time is over adds its first letter
		ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);
		d.tap('t');
		assertEquals("land ?hyvt", d.text());
	}

	@Test
	public void shiftCapitalisesAccentedLetters() {
		ImeDriver d = new ImeDriver().switchTo("Danish");
		d.tap(-1).type("år");
		assertEquals("År", d.text());
		assertEquals("[År]", d.candidates().toString());
		d.tap(32).tap(-1).tap(-1).type("æø");
		assertEquals("År ÆØ", d.text());
		d = new ImeDriver().switchTo("Russian").tap(-1).type("ёж");
		assertEquals("Ёж", d.text());
	}

	@Test
	public void frenchSwissStyleGivesQwertzOnScreenAndOnHardware() {
		try {
			// chosen on the settings screen; the adapter reads it when input starts
			SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
			DialogJobsTest.tapPreference(screen, "com_dalviria_iqqijni_key_extra_keyboard_style_French");
			ListView rows = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
			rows.performItemClick(rows, 1, 1);
			ImeDriver.idle();
			ImeDriver d = new ImeDriver().switchTo("French");
			assertEquals("q w e r t z u i o p è", d.keyboardRows().get(1));
			assertTrue(d.keyboardRows().get(0).startsWith("ä ö ü"));
			d.hardKey(KeyEvent.KEYCODE_C).hardKey(KeyEvent.KEYCODE_H).hardKey(KeyEvent.KEYCODE_E).hardKey(KeyEvent.KEYCODE_Y);
			assertEquals("chez", d.text());
			assertEquals("[chez]", d.candidates().toString());
			d.hardKey(KeyEvent.KEYCODE_SPACE).hardKey(KeyEvent.KEYCODE_APOSTROPHE);
			assertEquals("chez ä", d.text());
		} finally {
			Context app = RuntimeEnvironment.getApplication();
			PreferenceManager.getDefaultSharedPreferences(app).edit()
					.putString("com_dalviria_iqqijni_key_extra_keyboard_style_French", "0").commit();
		}
	}
}
