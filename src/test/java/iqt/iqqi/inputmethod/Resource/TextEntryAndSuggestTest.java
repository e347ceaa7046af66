/*
 * Tests the static TextEntryState state machine and Suggest's candidate list under Robolectric,
 * with a SpanishDictionary as the user dictionary and the static flag
 * CommonConfig.SUPPORT_FIRST_CANDIDATE_IS_TYPING switched between runs.
 */
package iqt.iqqi.inputmethod.Resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Spanish.SpanishDictionary;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under every typing job: the entry state machine and Suggest. */
@RunWith(RobolectricTestRunner.class)
public class TextEntryAndSuggestTest {

	@Test
	public void entryStatesAcceptUndoAndPunctuation() {
		// TextEntryState is driven through static calls, so its state carries over between tests;
		// reset starts from a known state.
		TextEntryState.reset();
		TextEntryState.typedCharacter('h', false);
		TextEntryState.acceptedDefault("hol", "hola");
		assertEquals(3, TextEntryState.getState());
		// A punctuation character typed after an accepted default is expected to move the state
		// from 3 to 6.
		TextEntryState.typedCharacter('.', true);
		assertEquals(6, TextEntryState.getState());

		TextEntryState.acceptedDefault("hol", "hola");
		// Backspace straight after accepting a default is expected to give 9, and a separator
		// after that gives 3.
		TextEntryState.backspace();
		assertEquals(9, TextEntryState.getState());
		TextEntryState.typedCharacter(' ', true);
		assertEquals(3, TextEntryState.getState());

		TextEntryState.acceptedSuggestion("hol", "hola");
		TextEntryState.typedCharacter(' ', true);
		assertEquals(8, TextEntryState.getState());
	}

	@Test
	public void suggestPutsTheTypedWordFirstOnlyWhenAsked() {
		Suggest suggest = new Suggest();
		suggest.setCorrectionMode(1);
		suggest.setUserDictionary(new SpanishDictionary());
		WordComposer word = new WordComposer();
		for (char c : "hom".toCharArray()) {
			// Each key's code array holds only its own character.
			word.add(c, new int[] { c });
		}
		// the typed word shown first is the composing text, which an earlier test may have left
		IMECommonOperator.getComposing().setLength(0);
		// The flag is static and shared, so the test sets it back to true before it ends.
		CommonConfig.SUPPORT_FIRST_CANDIDATE_IS_TYPING = true;
		List<CharSequence> list = suggest.getSuggestions(word);
		assertEquals("hom", list.get(0).toString());
		assertEquals("hombre", list.get(1).toString());

		CommonConfig.SUPPORT_FIRST_CANDIDATE_IS_TYPING = false;
		assertEquals("hombre", suggest.getSuggestions(word).get(0).toString());
		CommonConfig.SUPPORT_FIRST_CANDIDATE_IS_TYPING = true;

		// An empty composer is expected to give no candidates at all.
		word.reset();
		assertTrue(suggest.getSuggestions(word).isEmpty());
	}
}
