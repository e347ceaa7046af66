package iqt.iqqi.inputmethod.Resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Spanish.SpanishDictionary;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules under every job: the engine stand-in, the entry state machine and Suggest. */
@RunWith(RobolectricTestRunner.class)
public class EngineAndStateRulesTest {

	private static String[] candidates(int ime, String code) {
		String[] out = new String[20];
		int n = iqqijni.IQ_GetCandidates_SC(ime, code, true, 0, 0, out.length, out);
		String[] got = new String[Math.max(n, 0)];
		System.arraycopy(out, 0, got, 0, got.length);
		return got;
	}

	@Test
	public void engineFindsByPrefixKeepsCaseAndRanksLearnedFirst() {
		String[] plain = candidates(15, "hol");
		assertEquals("hola", plain[0]);
		assertEquals("Hola", candidates(15, "Hol")[0]);
		assertEquals(0, candidates(15, "qqqzz").length);

		assertEquals(0, iqqijni.IQ_LearnWord_SC(15, "holandés", "holandés"));
		assertEquals("holandés", candidates(15, "hol")[0]);
		// A learned word the table lacks becomes a candidate too.
		iqqijni.IQ_LearnWord_SC(15, "holitas", "holitas");
		assertTrue(String.join(",", candidates(15, "holi")).contains("holitas"));
	}

	@Test
	public void engineDeletesOnlyWhatWasLearned() {
		assertNotEquals(0, iqqijni.IQ_DeleLearnedWord_SC(15, "hola", "hola"));
		iqqijni.IQ_LearnWord_SC(15, "gracias", "gracias");
		assertEquals(0, iqqijni.IQ_DeleLearnedWord_SC(15, "gracias", "gracias"));
		assertNotEquals(0, iqqijni.IQ_DeleLearnedWord_SC(15, "gracias", "gracias"));
	}

	@Test
	public void multiTapCyclesOnTheSameKeyAndAppendsOtherwise() {
		iqqijni.IQ_MultiType_Interval_SC(1100);
		iqqijni.IQ_MultiType_KeyDefine_SC("50:abc", true);
		iqqijni.IQ_MultiType_KeyDefine_SC("51:def", true);
		iqqijni.IQ_MultiType_Clear_SC();
		String s = iqqijni.IQ_MultiType_Input_SC(50, "");
		assertEquals("a", s);
		s = iqqijni.IQ_MultiType_Input_SC(50, s);
		s = iqqijni.IQ_MultiType_Input_SC(50, s);
		assertEquals("c", s);
		assertEquals("a", iqqijni.IQ_MultiType_Input_SC(50, s));
		assertEquals("ad", iqqijni.IQ_MultiType_Input_SC(51, "a"));
		// After a clear a half-cycled key does not carry over.
		iqqijni.IQ_MultiType_Clear_SC();
		assertEquals("ada", iqqijni.IQ_MultiType_Input_SC(50, "ad"));
		// Redefining a key replaces its characters.
		iqqijni.IQ_MultiType_KeyDefine_SC("50:ABC", true);
		iqqijni.IQ_MultiType_Clear_SC();
		assertEquals("A", iqqijni.IQ_MultiType_Input_SC(50, ""));
	}

	@Test
	public void entryStatesAcceptUndoAndPunctuation() {
		TextEntryState.reset();
		TextEntryState.typedCharacter('h', false);
		TextEntryState.acceptedDefault("hol", "hola");
		assertEquals(3, TextEntryState.getState());
		TextEntryState.typedCharacter('.', true);
		assertEquals(6, TextEntryState.getState());

		TextEntryState.acceptedDefault("hol", "hola");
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
			word.add(c, new int[] { c });
		}
		CommonConfig.SUPPORT_FIRST_CANDIDATE_IS_TYPING = true;
		List<CharSequence> list = suggest.getSuggestions(word);
		assertEquals("hom", list.get(0).toString());
		assertEquals("hombre", list.get(1).toString());

		CommonConfig.SUPPORT_FIRST_CANDIDATE_IS_TYPING = false;
		assertEquals("hombre", suggest.getSuggestions(word).get(0).toString());
		CommonConfig.SUPPORT_FIRST_CANDIDATE_IS_TYPING = true;

		word.reset();
		assertTrue(suggest.getSuggestions(word).isEmpty());
	}
}
