package com.dalviria.iqqijni.lenovo.international.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;

/**
 * German, Italian, Dutch, Swedish, Norwegian, Polish, Hungarian, Greek and Turkish as a user meets
 * them: chosen by the language switch, typed on their soft keyboards (or a hardware keyboard),
 * predicted by the engine and committed by a candidate tap; then the rules of their own that can
 * break.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NineLanguagesTest {

	/**
	 * Types on the language's soft keyboard, sees the typed word first and the word offered, taps
	 * it. Every message names the language.
	 */
	private static ImeDriver typeAndPick(String imeId, String typed, String word) {
		ImeDriver d = new ImeDriver().switchTo(imeId).type(typed);
		assertEquals(imeId, typed, d.text());
		List<String> candidates = d.candidates();
		assertEquals(imeId + " " + candidates, typed, candidates.get(0));
		assertTrue(imeId + " " + candidates, candidates.contains(word));
		d.pick(candidates.indexOf(word));
		assertEquals(imeId, word + " ", d.text());
		return d;
	}

	@Test
	public void germanTypesAndCommitsPickedWord() {
		typeAndPick("German", "tsch", "tschüss");
	}

	@Test
	public void italianTypesAndCommitsPickedWord() {
		typeAndPick("Italian", "buon", "buongiorno");
	}

	@Test
	public void dutchTypesAndCommitsPickedWord() {
		typeAndPick("Dutch", "goe", "goedemorgen");
	}

	@Test
	public void swedishTypesAndCommitsPickedWord() {
		typeAndPick("Swedish", "hal", "hallå");
	}

	@Test
	public void norwegianTypesAndCommitsPickedWord() {
		typeAndPick("Norwegian", "kjæ", "kjærlighet");
	}

	@Test
	public void polishTypesAndCommitsPickedWord() {
		typeAndPick("Polish", "dzi", "dziękuję");
	}

	@Test
	public void hungarianTypesAndCommitsPickedWord() {
		typeAndPick("Hungarian", "kös", "köszönöm");
	}

	@Test
	public void greekTypesAndCommitsPickedWord() {
		typeAndPick("Greek", "ευχ", "ευχαριστώ");
	}

	@Test
	public void turkishTypesAndCommitsPickedWord() {
		typeAndPick("Turkish", "teş", "teşekkür");
	}

	/**
	 * German's own separator handler sends no separator after a default pick: the space must stay.
	 * A backspace right after takes the pick back into the word being typed.
	 */
	@Test
	public void germanSpaceAndFullStopEndWordsOnSoftAndHardwareKeys() {
		ImeDriver d = new ImeDriver().switchTo("German");
		d.type("hal").tap(32).tap(-5);
		assertEquals("hal", d.text());
		assertTrue(d.candidates().toString(), d.candidates().contains("hallo"));
		d.type("lo").tap(32).type("welt").tap('.');
		assertEquals("hallo welt.", d.text());
		assertTrue(d.candidates().toString(), d.candidates().isEmpty());
		// a hardware keyboard: QWERTZ, so the Y key gives z
		d.tap(32).hardKey(KeyEvent.KEYCODE_Y).hardKey(KeyEvent.KEYCODE_U);
		assertEquals("hallo welt. zu", d.text());
		assertTrue(d.candidates().toString(), d.candidates().contains("zu"));
		d.hardKey(KeyEvent.KEYCODE_SPACE).hardKey(KeyEvent.KEYCODE_MINUS);
		assertEquals("hallo welt. zu ß", d.text());
	}

	@Test
	public void germanDeadKeysComposeAccentedLetters() {
		ImeDriver d = new ImeDriver().switchTo("German");
		d.type("f").tap(168).type("ur");
		assertEquals("für", d.text());
		assertEquals("[für]", d.candidates().toString());
		d.pick(0).tap(180).type("e");
		assertEquals("für é", d.text());
		// two accents in a row are no letter: they are committed as typed
		d.tap(32).tap('^').tap('^');
		assertEquals("für é ^^", d.text());
		assertTrue(d.candidates().isEmpty());
	}

	@Test
	public void hungarianDeadKeysComposeDoubleAcute() {
		ImeDriver d = new ImeDriver().switchTo("Hungarian");
		d.tap(733).type("o");
		assertEquals("ő", d.text());
		assertTrue(d.candidates().toString(), d.candidates().contains("ők"));
		d.pick(d.candidates().indexOf("ők")).tap(733).type("u");
		assertEquals("ők ű", d.text());
	}

	@Test
	public void polishDeadKeysComposeOgonekAndDotAbove() {
		ImeDriver d = new ImeDriver().switchTo("Polish");
		d.type("s").tap(731).type("a");
		assertEquals("są", d.text());
		// the word the bar shows first is the one in the editor, not the keys typed
		assertEquals("[są]", d.candidates().toString());
		d.tap(32).tap(183).type("ze");
		assertEquals("są że", d.text());
		assertEquals("[że]", d.candidates().toString());
		d.pick(0).type("dzi").tap(731).type("e");
		assertEquals("są że dzię", d.text());
		assertTrue(d.candidates().toString(), d.candidates().contains("dziękuję"));
		d.tap(32);
		assertEquals("są że dzię ", d.text());
	}

	@Test
	public void greekTonosAndDialytikaComposeWithTheNextLetter() {
		ImeDriver d = new ImeDriver().switchTo("Greek");
		d.type("ε").tap(900).type("ι");
		assertEquals("εί", d.text());
		assertTrue(d.candidates().toString(), d.candidates().contains("είναι"));
		d.pick(d.candidates().indexOf("είναι"));
		// the accent first, then shift for the letter
		d.tap(900).tap(-1).type("α");
		assertEquals("είναι Ά", d.text());
		d.tap(32).tap(901).type("ι").tap(32).tap(168).type("υ");
		assertEquals("είναι Ά ΐ ϋ", d.text());
	}

	@Test
	public void italianGraveLettersStayLowerCaseUnderShift() {
		ImeDriver d = new ImeDriver().switchTo("Italian");
		d.tap(-1).type("è");
		assertEquals("è", d.text());
		d.tap(32).tap(-1).type("cos");
		assertEquals("è Cos", d.text());
		d.tap(32).tap(-1).type("à").tap(-1).type("ù");
		assertEquals("è Cos àù", d.text());
	}

	@Test
	public void turkishHasDottedCapitalIAndTwoSymbolPages() {
		ImeDriver d = new ImeDriver().switchTo("Turkish");
		assertTrue(d.keyboardRows().get(0).contains("ı"));
		d.tap(-111).type("İ").type("sta");
		assertEquals("İsta", d.text());
		assertTrue(d.candidates().toString(), d.candidates().contains("İstanbul"));
		d.tap(32).tap(-2);
		List<Integer> page1 = d.keyboardCodes();
		assertTrue(page1.contains((int) '@'));
		d.tap(-1);
		assertTrue(d.keyboardCodes().contains((int) '€'));
		d.type("€");
		assertEquals("İsta €", d.text());
		d.tap(-1);
		assertEquals(page1, d.keyboardCodes());
		d.tap(-1).tap(-2);
		// from the second page the page key goes back to the letters too
		assertTrue(d.keyboardRows().toString(), d.keyboardRows().get(0).contains("ı"));
		assertFalse(d.keyboardCodes().contains((int) '€'));
	}

	@Test
	public void twelveKeyMultiTapInSwedishAndNorwegian() {
		// the 12-key style is chosen with the layout key of the Chinese keyboards; it holds for all
		ImeDriver d = new ImeDriver().switchTo("PinYin").tap(-557);
		try {
			d.switchTo("Swedish");
			assertTrue(d.keyboardRows().toString(), d.keyboardRows().get(0).contains("2 abc 3 def"));
			// h is the second letter of key g, e the second of d, j the first of j
			d.tap('g').tap('g').tap('d').tap('d').tap('j');
			assertEquals("hej", d.text());
			assertTrue(d.candidates().toString(), d.candidates().contains("hejdå"));
			d.pick(d.candidates().indexOf("hejdå")).switchTo("Norwegian");
			// i is the third letter of key g
			d.tap('g').tap('g').tap('d').tap('d').tap('g').tap('g').tap('g');
			assertEquals("hejdå hei", d.text());
			assertEquals("hei", d.candidates().get(0));
		} finally {
			KeyboardFramwork.BaseKbdLayoutStyle.setKbdLayout(KeyboardFramwork.BaseKbdLayoutStyle.KEYBOARD_LAYOUT_STYLE_QWERTY);
			d.switchTo("Spanish");
		}
	}

	@Test
	public void twelveKeySymbolsGoBackToTheTwelveKeyPad() {
		ImeDriver d = new ImeDriver().switchTo("PinYin").tap(-557);
		try {
			for (String ime : new String[] { "Hungarian", "Greek", "Polish" }) {
				d.switchTo(ime);
				List<String> letters = d.keyboardRows();
				d.tap(-121);
				assertFalse(ime, letters.equals(d.keyboardRows()));
				d.tap(-121);
				assertEquals(ime, letters, d.keyboardRows());
			}
		} finally {
			KeyboardFramwork.BaseKbdLayoutStyle.setKbdLayout(KeyboardFramwork.BaseKbdLayoutStyle.KEYBOARD_LAYOUT_STYLE_QWERTY);
			d.switchTo("Spanish");
		}
	}

	@Test
	public void germanSwissStyleGivesSwissKeysOnScreenAndOnHardware() {
		ImeDriver d = new ImeDriver().switchTo("Spanish");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(d.service);
		String key = d.service.getString(R.string.com_dalviria_iqqijni_key_extra_keyboard_style) + "_German";
		prefs.edit().putString(key, "1").commit();
		try {
			d.switchTo("German");
			assertEquals("q w e r t z u i o p ü è", d.keyboardRows().get(0));
			// on a Swiss keyboard ] is the diaeresis (German: +) and - the apostrophe (German: ß)
			d.hardKey(KeyEvent.KEYCODE_RIGHT_BRACKET).hardKey(KeyEvent.KEYCODE_U).hardKey(KeyEvent.KEYCODE_B)
					.hardKey(KeyEvent.KEYCODE_E).hardKey(KeyEvent.KEYCODE_R);
			assertEquals("über", d.text());
			d.hardKey(KeyEvent.KEYCODE_SPACE).hardKey(KeyEvent.KEYCODE_MINUS);
			assertEquals("über '", d.text());
		} finally {
			prefs.edit().remove(key).commit();
			d.switchTo("Spanish").switchTo("German");
		}
		assertEquals("q w e r t z u i o p ü", d.keyboardRows().get(0));
		d.hardKey(KeyEvent.KEYCODE_RIGHT_BRACKET);
		assertTrue(d.text(), d.text().endsWith("+"));
	}
}
