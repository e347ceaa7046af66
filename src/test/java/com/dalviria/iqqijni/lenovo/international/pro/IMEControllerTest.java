/*
 * Drives the input method through ImeDriver after switching to Spanish, and checks that its views
 * are wired into IMEServiceInfo and IMEController. It also checks that typed text shows
 * candidates, a picked candidate is committed, composing text survives the input view finishing,
 * hardware keys reach the editor, and the symbols key toggles pages. Each test builds a fresh
 * driver.
 */
package com.dalviria.iqqijni.lenovo.international.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.dalviria.iqqijni.lenovo.international.pro.IMEView.BaseCandidateViewContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import iqt.iqqi.inputmethod.Resource.IMEServiceInfo;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class IMEControllerTest {

	@Test
	public void startsWithSpanishKeyboardAndCandidateBar() {
		ImeDriver d = new ImeDriver().switchTo("Spanish");
		// candidates() and pick() read the candidate view through IMEServiceInfo, so the service
		// held there must be this driver's.
		assertSame(d.service, IMEServiceInfo.getService());
		assertTrue(d.candidatesView instanceof BaseCandidateViewContainer);
		assertSame(d.inputView, IMEController.getInputViewContainer());
		assertTrue("ñ key", d.keyboardCodes().contains((int) 'ñ'));
	}

	@Test
	public void typedWordShowsCandidatesAndPickCommits() {
		ImeDriver d = new ImeDriver().switchTo("Spanish").type("hola");
		List<String> candidates = d.candidates();
		assertTrue(candidates.toString(), candidates.size() > 1);
		// Candidate 0 is the typed text itself, so index 1 is the first different word; startsWith
		// allows for a separator added after the pick.
		assertEquals("hola", candidates.get(0));
		String word = candidates.get(1);
		d.pick(1);
		assertTrue(d.text(), d.text().startsWith(word));
	}

	@Test
	public void typedWordStaysWhenInputViewFinishes() {
		ImeDriver d = new ImeDriver().switchTo("Spanish").type("hol");
		// Passing true means input is finishing, yet the uncommitted "hol" must stay in the field.
		d.service.onFinishInputView(true);
		assertEquals("hol", d.text());
	}

	@Test
	public void hardwareKeyReachesEditor() {
		ImeDriver d = new ImeDriver().switchTo("Spanish");
		d.hardKey(KeyEvent.KEYCODE_H).hardKey(KeyEvent.KEYCODE_O).hardKey(KeyEvent.KEYCODE_L).hardKey(KeyEvent.KEYCODE_A);
		assertEquals("hola", d.text());
		assertTrue(d.candidates().toString(), d.candidates().contains("holanda"));
	}

	@Test
	public void symbolsKeySwitchesPageAndBack() {
		ImeDriver d = new ImeDriver().switchTo("Spanish");
		List<Integer> letters = d.keyboardCodes();
		d.tap(-2);
		assertNotEquals(letters, d.keyboardCodes());
		assertFalse(d.keyboardCodes().contains((int) 'ñ'));
		// -2 is the symbols key; tapping it again must restore the identical code list, order
		// included.
		d.tap(-2);
		assertEquals(letters, d.keyboardCodes());
	}
}
