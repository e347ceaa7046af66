/*
 * Handles a tap on a Japanese candidate and the deletion of a learned candidate, both through the
 * native iqqijni engine with mode value 21. After a candidate is picked, the engine learns it from
 * the input code it covered. Any input code it did not cover becomes the new composing text with
 * fresh candidates, so a long input can be converted piece by piece. initial must run before
 * MotionEvent_ACTION_UP, because mCandidateView stays null until then.
 */
package iqt.iqqi.inputmethod.Japan;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.ArrayList;
import java.util.List;

public class JapanCandidate {
	private static final String TAG = "===JapanCandidate";
	private CandidateViewFramework mCandidateView;
	/**
	 * Read once when the object is built, so later changes to the limit do not resize the
	 * candidate array.
	 */
	private int MAX_SUGGESTIONS = CandidateViewFramework.getMaxSuggest();
	// Create Obj
	public JapanCandidate(Context service) {
	}

	/** Initial */
	public void initial() {
		mCandidateView = Japan.getCandidateView();
	}

	/************************ MotionEvent_ACTION_UP ***************************/

	public void MotionEvent_ACTION_UP(CharSequence SelectedString, int SelectedIndex, boolean Scrolled, boolean ShowingCompletions, List<CharSequence> Suggestions) {
		iqlog.i(TAG, "MotionEvent_ACTION_UP");

		// Scrolling or an empty selection ends the gesture without picking anything.
		// Suggestions.get(0) below needs a non-empty list whenever completions are not showing.
		if (!Scrolled) {
			if (SelectedString != null) {
				if (!ShowingCompletions)
					TextEntryState.acceptedSuggestion(Suggestions.get(0), SelectedString);

				Japan.pickSuggestionManually(SelectedIndex, SelectedString);

				// Learning and remainder handling run only if composing text is still present
				// after pickSuggestionManually.
				if (Japan.getComposing().length() > 0) {
					String IQ_InProcessedCode = iqqijni.IQ_GetSelectedCandidateCode_SC(SelectedIndex);
					if (!IQ_InProcessedCode.contains("_ERROR"))
						iqqijni.IQ_LearnWord_SC(21, IQ_InProcessedCode.toString(), SelectedString.toString());

					String IQ_WaitProcessCode = iqqijni.IQ_GetRemainsCode_SC(SelectedIndex);
					if (IQ_WaitProcessCode.length() > 0 && !IQ_WaitProcessCode.contains("_ERROR")) {
						Japan.getComposing().setLength(0);
						Japan.getWord().reset();
						Japan.getComposing().append(IQ_WaitProcessCode);
						iqlog.i(TAG, "IQ_WaitProcessCode:" + IQ_WaitProcessCode);
						// The zero-filled codes array only gives add a key-code slot per
						// character, since the remainder has no real key codes.
						int[] codes = new int[IQ_WaitProcessCode.length()];
						for (int i = 0; i < IQ_WaitProcessCode.length(); i++) {
							Japan.getWord().add(IQ_WaitProcessCode.charAt(i), codes);
						}

						String[] Candidates = new String[MAX_SUGGESTIONS];
						int Count = iqqijni.IQ_GetCandidates_SC(21, IQ_WaitProcessCode, true, 0, 0, MAX_SUGGESTIONS, Candidates);
						if (Count >= 0) {
							List<CharSequence> stringList = new ArrayList<CharSequence>();
							// With Count 3 and ten slots, the first three entries are added and
							// the rest are skipped; a Count of 0 shows an empty list.
							int countCandidates = Count;

							// only the first Count entries are filled
							for (String Item : Candidates) {
								if (countCandidates > 0) {
									stringList.add(Item);
								}
								countCandidates--;
							}
							mCandidateView.setSuggestions(stringList, true, true, false);
						}
						IMECommonOperator.setComposingText(Japan.getComposing().toString(), false);
					}
					else {
						IMECommonOperator.clearComposing();
						mCandidateView.clearCandidateView();
					}
					Japan.setSelectedJapanCandi(true);
				}
			}
		}
	}

	/************************ LearnedDletea ***************************/
	public int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex) {
		iqlog.i(TAG, "deleteLearnedWord()");

		String IQ_InProcessedCode = iqqijni.IQ_GetSelectedCandidateCode_SC(SelectedIndex);
		int rDeleteValue = iqqijni.IQ_DeleLearnedWord_SC(21, IQ_InProcessedCode.toString(), SelectedString.toString());

		iqlog.i(TAG, "rDeleteValue:" + rDeleteValue);

		// Only a return of 0 refreshes the suggestions; any other value goes back to the caller
		// unchanged.
		if (rDeleteValue == 0)
			Japan.updateSuggestions();

		return rDeleteValue;
	}

}
