/*
 * Handles candidate picks for ChangJie input. A tap that ends without scrolling commits the chosen
 * word and teaches it to the native engine. It then shows next-word idiom candidates or clears the
 * bar, depending on the key_idiom_input setting. Idiom mode is a flag kept on ChangJie; it decides
 * whether suggestions are appended and which native routine deleteLearnedWord calls. initial()
 * must run before a pick is handled, because it fetches the candidate view used there.
 */
package iqt.iqqi.inputmethod.ChangJie;

import android.content.Context;

import iqt.iqqi.inputmethod.ChangJie.config.ChangJieConfig;
import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.ArrayList;
import java.util.List;

public class ChangJieCandidate {

	private final static String TAG = "===ChangJieCandidateView";
	private CandidateViewFramework mCandidateView;
	/**
	 * Static, so it is shared by all instances; once the first pick fills it, every later pick is
	 * also learned as a next word.
	 */
	private static String mPreCommittedWord = "";
	private int MAX_SUGGESTIONS = CandidateViewFramework.getMaxSuggest();
	private String[] mDefaultIdiom;

	public ChangJieCandidate(Context mContext) {
		mDefaultIdiom = mContext.getResources().getStringArray(R.array.default_idiom);
	}

	public void initial() {
		mCandidateView = ChangJie.getCandidateView();
	}

	public boolean isExeAppendSuggestions() {
		if (!ChangJie.ismIdiomMode()) {
			return true;
		}
		return false;
	}

	public void MotionEvent_ACTION_UP(CharSequence SelectedString, int SelectedIndex, boolean Scrolled, boolean mCompletionOn,
			List<CharSequence> suggestions) {
		if (!Scrolled) {
			if (SelectedString != null) {
				if (!mCompletionOn) {
					TextEntryState.acceptedSuggestion(suggestions.get(0), SelectedString);
				}
				ChangJie.pickSuggestionManually(SelectedIndex, SelectedString);

				// Reads the code the engine holds for the chosen index, so the word is learned
				// under that code for the current ChangJie variant.
				String IQ_InProcessedCode = iqqijni.IQ_GetSelectedCandidateCode_SC(SelectedIndex);

				iqqijni.IQ_LearnWord_SC(ChangJieConfig.mCurrentCJ, IQ_InProcessedCode, SelectedString.toString());
				IMECommonOperator.clearComposing();
				ChangJie.setSelectedChangJieCandi(true);

				if (mPreCommittedWord.length() == 0) {
					mPreCommittedWord = SelectedString.toString();
				} else {
					iqqijni.IQ_LearnNextWord_SC(2, SelectedString.toString());
				}

				boolean UseIdiomInput = Boolean.parseBoolean(CommonConfig.USER_SETTINGS.get("key_idiom_input"));
				if (UseIdiomInput) {
					getIdiomCandidate(SelectedString.toString());
				} else {
					mCandidateView.clearCandidateView();
				}
			}
		}
	}

	public void getIdiomCandidate(String SelectWord) {
		iqlog.i(TAG, "getIdiomCandidate()");
		ChangJie.setmIdiomMode(true);
		// Next words are looked up from only the last character, so the selected word must be
		// non-empty.
		String lastWord = SelectWord.substring(SelectWord.length() - 1, SelectWord.length());

		int Number_Idiom = 50;
		String[] Candidates = new String[Number_Idiom];

		int Count = iqqijni.IQ_GetNextWordCandidates_SC(2, lastWord, 0, Number_Idiom, Candidates);
		// Only the first Count entries of the array are kept: with Count 3, Candidates[0] to [2]
		// are added and the rest skipped. The default idioms follow the engine's results, but a
		// negative count shows nothing at all.
		if (Count >= 0) {
			List<CharSequence> list = new ArrayList<CharSequence>();
			for (String text : Candidates) {
				if (Count > 0) {
					list.add(text);
				}
				Count -= 1;
			}
			for (String candi_temp : mDefaultIdiom) {
				list.add(candi_temp);
			}
			mCandidateView.setSuggestions(list, true, true, false);
		}
	}

	private boolean isDefaultIdiom(String text) {
		boolean isIdiom = false;
		for (String candi_temp : mDefaultIdiom) {
			if (candi_temp == text) {
				isIdiom = true;
				break;
			}
		}
		return isIdiom;
	}

	public int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex) {
		iqlog.i(TAG, "deleteLearnedWord()");
		int rDeleteValue = 0;
		String IQ_Content = SelectedString.toString();

		// In idiom mode the word is removed from next-word learning; otherwise it is removed under
		// its code for the current variant. A result of 0 refreshes the suggestions.
		if (ChangJie.ismIdiomMode()) {
			rDeleteValue = iqqijni.IQ_DeleLearnedNextWord_SC(2, IQ_Content);
		} else {
			String IQ_PinyinCode = iqqijni.IQ_GetSelectedCandidateCode_SC(SelectedIndex);
			rDeleteValue = iqqijni.IQ_DeleLearnedWord_SC(ChangJieConfig.mCurrentCJ, IQ_PinyinCode, IQ_Content);
		}
		iqlog.i(TAG, "rDeleteValue:" + rDeleteValue);
		if (rDeleteValue == 0) {
			ChangJie.updateSuggestions();
		}
		return rDeleteValue;
	}
}
