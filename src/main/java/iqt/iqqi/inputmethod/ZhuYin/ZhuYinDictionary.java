/*
 * Supplies ZhuYin candidates to the shared Dictionary framework and keeps the one-word translation
 * state that ZhuYinCandidate also reads and changes. getWords asks native code for candidates for
 * the typed code and notes whether a one-word form may exist. It switches to the one-word list
 * when word-first display calls for it, then sets the predicted sentence as composing text.
 * TransToOneWord switches the current buffer between the normal and one-word lists, and
 * isFoundOneWord checks whether a one-word list exists.
 */
package iqt.iqqi.inputmethod.ZhuYin;

import android.content.Context;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.Dictionary;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.WordComposer;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.util.ArrayList;
import java.util.List;

public class ZhuYinDictionary extends Dictionary {
	private static final String TAG = "===ZhuYinDictionary";
	/**
	 * True while the bar shows one-word results. getWords only ever sets it to true, so clearing
	 * it is left to TransToOneWord or ZhuYinCandidate.
	 */
	private boolean mTransToOneWordMode;
	/**
	 * Acts as a gate for isFoundOneWord. It is true when the first normal candidate has more than
	 * one character.
	 */
	private boolean mEnableOneWordTrans;
	private Integer MaxWords = CandidateViewFramework.getMaxSuggest();
	private InsertCodeMode mICM = ZhuYin.getmICM();
	private Context mContext = ZhuYin.getService();

	@Override
	public void getWords(final WordComposer codes, final WordCallback callback) {
		iqlog.i(TAG,"getWords()");
		String code = codes.getTypedWord().toString();
		String[] Candidates;
		int Count;
		// If MaxWords is not positive or the code is empty, nothing happens, including no
		// composing-text update.
		if (MaxWords>0) {
			Candidates = new String[MaxWords];
			if (code.length()>0) {
				Count = iqqijni.IQ_GetCandidates_SC(2, //language: ZhuYin,
								code, //ReqCode,
								false, //CFLAG_SPEED_FIRST,
								0, //CFLAG_COMPO_MODE_SHORT,
								0, //pageNo,
								MaxWords, //PageCount,
								Candidates);
				if(Count>0 && Candidates[0].toString().length()>1){//have words for current code, check is need trans to one word or not
					mEnableOneWordTrans = true;
				}else{
					mEnableOneWordTrans = false;
				}
				// isFoundOneWord() is true only when Count > 0 here. The one-word list below is
				// requested with the full page size, MaxWords.
				if(isWordFirstOnCandidate()&&isFoundOneWord(code)){//have words for current code, check is need trans to one word or not
					iqlog.i(TAG,"getWords():isFoundOneWord");
					Count = iqqijni.IQ_GetCandidates_SC(2, code,false, 1, 0, MaxWords, Candidates);
					mTransToOneWordMode = true;
				}
				// Null entries are skipped but still counted, so at most Count words reach the
				// callback, each passed with the value 10 as the last argument.
				if (Count>0) {
					char[] child;
					for (String word : Candidates) {
						if (Count<=0) break; //stop adding anything
						if(word != null){
							child = word.toCharArray();
							callback.addWord(child, 0, child.length, 10);
						}
						Count--;
					}
				}
				
				String compo = iqqijni.IQ_GetPredictedSentence_SC(ZhuYin.getComposing().toString());
			    if(ZhuYin.isCT2CS()){
					compo = iqqijni.IQ_GetCT2CSData_SC(compo); 
		   		}
				IMECommonOperator.setComposingText(compo, false);
			}
		}
	}
	
	/**
	 * Always returns false, so no typed code is ever accepted as a valid word here.
	 */
	@Override
	public boolean isValidWord(CharSequence word) {
		return false;
	}
	public boolean isWordFirstOnCandidate(){
		iqlog.i(TAG,"isWordFirstOnCandidate()");
		// Word-first display means CANDIDATE_SHOWING_SELECT is 0.
		return CommonConfig.CANDIDATE_SHOWING_SELECT==0;
	}	
	
	/**
	 * Does nothing when the buffer is empty. From normal mode, it switches only if the one-word
	 * query returns results. From one-word mode, it always switches back, and shows the normal
	 * list if that has results. When a query has no results, the bar is left unchanged.
	 */
	public void TransToOneWord(){
		iqlog.i(TAG,"TransToOneWord()");
		
		if (ZhuYin.getComposing().length() >0) {
			String[] Candidates = new String[MaxWords];
			int Count;
			if(!mTransToOneWordMode){
			    Count = iqqijni.IQ_GetCandidates_SC(2, ZhuYin.getComposing().toString(), false, 1, 0, MaxWords, Candidates);
				if(Count>0){
					mTransToOneWordMode = true;
					List<CharSequence> stringList = new ArrayList<CharSequence>();
					for (String word : Candidates) {
						if (Count<=0) break; //stop adding anything
						stringList.add(word);
						Count--;
					}
					ZhuYin.getmCandidateView().setSuggestions(stringList, false, true, false);
					return;
				}
			}else{
			    Count = iqqijni.IQ_GetCandidates_SC(2, ZhuYin.getComposing().toString(), false, 0, 0, MaxWords, Candidates);
			    mTransToOneWordMode = false;
				if(Count>0){
					List<CharSequence> stringList = new ArrayList<CharSequence>();
					for (String word : Candidates) {
						if (Count<=0) break; //stop adding anything
						stringList.add(word);
						Count--;
					}
					ZhuYin.getmCandidateView().setSuggestions(stringList, false, true, false);
					return;
				}
			}
		}

	}
	
	/**
	 * Native counting runs only for codes of 2 or 3 characters, outside insert-code mode, and only
	 * after mEnableOneWordTrans is set. For example, a 4-character code returns false without any
	 * native call.
	 */
	public boolean isFoundOneWord(String ComposText) {
		iqlog.i(TAG,"isFoundOneWord() ComposText= "+ComposText);
		int Count = 0;
		if((ComposText.length()>1)&&ComposText.length()<=3&&!mICM.IsInsertCodeMode()){
			iqlog.i(TAG,"isFoundOneWord() mEnableOneWordTrans= "+mEnableOneWordTrans);
			if(mEnableOneWordTrans){
				Count = iqqijni.IQ_GetCandidateCount_SC(2, ComposText, false, 1);
			}
		}
		return (Count<=0?false:true);
	}
	
	public boolean isTransToOneWordMode(){
		return mTransToOneWordMode;
	}
	
	public void setTransToOneWordMode(boolean value){
		mTransToOneWordMode = value;
	}

	public void setEnableOneWordTrans(boolean isEnable){
		iqlog.i(TAG,"setEnableOneWordTrans() isEnable= "+isEnable);
		this.mEnableOneWordTrans = isEnable;
	}
}
