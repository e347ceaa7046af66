/*
 * Drives the Spanish input method through an ImeDriver that switches to it and sends taps, then
 * checks composing text, committed text, candidates, shift state and the XML layout the switcher
 * picks. The tests read Spanish's static accessors and KeyboardFramwork.BaseKbdLayoutStyle
 * directly. The layout style is static, so the test that changes it sets it back to 0 at its end.
 */
package iqt.iqqi.inputmethod.Spanish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalviria.iqqijni.lenovo.international.pro.ImeDriver;

import iqt.iqqi.inputmethod.Resource.BaseClass.KeyboardFramwork;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Spanish's switcher, keyboard, dictionary and listener, driven through the running service. */
@RunWith(RobolectricTestRunner.class)
public class SpanishRulesTest {

	/**
	 * The cast lets the tests read the keyboard's shift-on and shift-locked state through
	 * KeyboardFramwork.
	 */
	private static KeyboardFramwork keyboard() {
		return (KeyboardFramwork) Spanish.getInputView().getKeyboard();
	}

	@Test
	public void composingCommitsOnSeparatorAndOnClearAll() {
		// Typed letters stay as composing text while prediction is on; the space tap commits them
		// with the space and empties the composing text.
		ImeDriver d = new ImeDriver().switchTo("Spanish").type("hol");
		assertEquals("hol", Spanish.getComposing().toString());
		assertTrue(Spanish.isPredicting());
		d.tap(' ');
		assertEquals("hol ", d.text());
		assertEquals(0, Spanish.getComposing().length());

		d.type("cas");
		// Commits the composing text with no separator added, and is expected to end prediction
		// and leave no candidates.
		IMECommonOperator.sendCompoTextAndClearAll();
		assertEquals("hol cas", d.text());
		assertFalse(Spanish.isPredicting());
		assertTrue(d.candidates().isEmpty());
	}

	@Test
	public void deadKeyComposesAnAccentedLetter() {
		// A tap on key 180 followed by "a" is expected to compose "á"; two more taps of that key
		// are expected to leave two accent characters at the end of the text.
		ImeDriver d = new ImeDriver().switchTo("Spanish").tap(180).type("a");
		assertEquals("á", Spanish.getComposing().toString());
		d.tap(180).tap(180);
		assertTrue(d.text(), d.text().endsWith("´´"));
	}

	@Test
	public void shiftCyclesOneShotLockedOff() {
		ImeDriver d = new ImeDriver().switchTo("Spanish");
		// One tap on key -1 gives a one-shot shift that is released after one letter. Two taps
		// lock it for every letter, and a further tap turns it off.
		d.tap(-1);
		assertTrue(keyboard().isShiftOn());
		d.type("a");
		assertEquals("A", d.text());
		assertFalse("one-shot shift is released", Spanish.getInputView().isShifted());

		d.tap(-1).tap(-1);
		assertTrue(keyboard().isShiftLocked());
		d.type("bc");
		assertEquals("ABC", d.text());
		d.tap(-1);
		assertFalse(Spanish.getInputView().isShifted());
		d.type("d");
		assertEquals("ABCd", d.text());
	}

	@Test
	public void switcherFollowsLayoutStyleAndSeparation() {
		ImeDriver d = new ImeDriver().switchTo("Spanish");
		KeyboardSwitcher ks = Spanish.getKeyboardSwitcher();
		assertEquals(R.xml.spanish_kbd_qwerty, ks.getXmlLayout());
		// The first tap on key -130 is expected to give style 3 and the pure-number layout, and
		// the second tap style 0.
		d.tap(-130);
		assertEquals(3, KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout());
		assertEquals(R.xml.spanish_kbd_qwerty_pure_num_abc, ks.getXmlLayout());
		d.tap(-130);
		assertEquals(0, KeyboardFramwork.BaseKbdLayoutStyle.getKbdLayout());

		// Style 5 is expected to give the separation layout. Setting it back to 0 keeps later
		// tests on the default style.
		KeyboardFramwork.BaseKbdLayoutStyle.setKbdLayout(5);
		assertEquals(R.xml.spanish_lenovo_separation_kbd_qwerty_pure_num, ks.getXmlLayout());
		KeyboardFramwork.BaseKbdLayoutStyle.setKbdLayout(0);
	}
}
