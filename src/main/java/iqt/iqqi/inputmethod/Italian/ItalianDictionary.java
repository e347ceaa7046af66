/*
 * Supplies Italian word candidates. It asks the native engine for up to the candidate bar's
 * maximum number of matches for the typed word and forwards each match to the callback.
 * isValidWord reports no word as valid.
 */
package iqt.iqqi.inputmethod.Italian;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Dictionary;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

/**
 * IQQI dictionary implementation.
 */
public class ItalianDictionary extends Dictionary {

  private String TAG = "===ItalianDictionary";

  private Integer MaxWords = CandidateViewFramework.getMaxSuggest();

  @Override
  public void getWords(final WordComposer codes, final WordCallback callback) {
    iqlog.i(TAG, "getWords()");

    String input = codes.getTypedWord().toString();
    int Max = (MaxWords.intValue());
    // A maximum of 0 or less skips the native call, so no words are added.
    if (Max > 0) {
      String candidates[] = new String[Max];

      int rValue = iqqijni.IQ_GetCandidates_SC(13, input, true, 0, 0, Max, candidates);
      if (rValue > 0) {

        // only the first rValue entries are filled in
        for (String Word: candidates) {
          // rValue counts down, so only the first rValue slots are sent. For example, rValue 2
          // adds entries 0 and 1, then drops below 0 and skips the rest. Each word is added whole
          // with a fixed weight of 10.
          rValue -= 1;
          if (rValue >= 0) {

            char[] PointerWord = Word.toCharArray();
            callback.addWord(PointerWord, 0, PointerWord.length, 10);

          }
        }
      }
    }
  }

  @Override
  public boolean isValidWord(final CharSequence word) {
    iqlog.i(TAG, "isValidWord()");
    return false;
  }

}
