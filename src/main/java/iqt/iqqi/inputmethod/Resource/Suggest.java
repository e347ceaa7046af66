package iqt.iqqi.inputmethod.Resource;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the candidate list for the typed word from the one dictionary set by the current IME.
 */
public class Suggest implements Dictionary.WordCallback {
	private static final String TAG = "===Suggest";

	private static final int CORRECTION_NONE = 0;
	public static final int CORRECTION_BASIC = 1;

	private int mCorrectionMode = CORRECTION_BASIC;
	private Dictionary mUserDictionary;

	private final ArrayList<CharSequence> mSuggestions = new ArrayList<CharSequence>();
	private String mTypedWord = "";
	private int mMaxSuggest;
	private boolean mTypedWordValid;
	private boolean mHaveMinimalCorrection;

	public Suggest() {
	}

	public void setCorrectionMode(int mode) {
		iqlog.i(TAG, "setCorrectionMode() " + mode);
		mCorrectionMode = mode;
	}

	/** Replaces the dictionary used by getSuggestions. */
	public void setUserDictionary(Dictionary dict) {
		iqlog.i(TAG, "setUserDictionary()");
		mUserDictionary = dict;
	}

	/**
	 * The dictionary's words in the order it sends them, without duplicates, at most
	 * CandidateViewFramework.getMaxSuggest(). When CommonConfig.SUPPORT_FIRST_CANDIDATE_IS_TYPING
	 * is on, element 0 is the typed word itself, as composed. Nothing is looked up for an empty
	 * word or with correction mode CORRECTION_NONE.
	 */
	public List<CharSequence> getSuggestions(WordComposer word) {
		iqlog.i(TAG, "getSuggestions()");
		mSuggestions.clear();
		mHaveMinimalCorrection = false;
		mTypedWord = word.getTypedWord().toString();
		mMaxSuggest = CandidateViewFramework.getMaxSuggest();

		if (CommonConfig.SUPPORT_FIRST_CANDIDATE_IS_TYPING && mTypedWord.length() > 0) {
			// As the editor shows it: a listener may keep the keys in the word (an accent before
			// its letter) while the composing text holds the letter they make.
			StringBuilder composing = IMECommonOperator.getComposing();
			mSuggestions.add(composing.length() > 0 ? composing.toString() : mTypedWord);
		}
		if (mUserDictionary != null && mCorrectionMode != CORRECTION_NONE && mTypedWord.length() > 0) {
			mUserDictionary.getWords(word, this);
		}
		mTypedWordValid = mUserDictionary != null && mUserDictionary.isValidWord(mTypedWord);
		return new ArrayList<CharSequence>(mSuggestions);
	}

	public boolean isTypedWordValid() {
		return mTypedWordValid;
	}

	/** True when the last list holds a word that differs from the typed word only in case. */
	public boolean hasMinimalCorrection() {
		return mHaveMinimalCorrection;
	}

	@Override
	public boolean addWord(char[] word, int wordOffset, int wordLength, int frequency) {
		if (mSuggestions.size() >= mMaxSuggest) {
			return false;
		}
		if (word == null) {
			return true;
		}
		String candidate = new String(word, wordOffset, wordLength);
		if (mSuggestions.contains(candidate)) {
			return true;
		}
		if (!candidate.equals(mTypedWord) && candidate.equalsIgnoreCase(mTypedWord)) {
			mHaveMinimalCorrection = true;
		}
		mSuggestions.add(candidate);
		return true;
	}
}
