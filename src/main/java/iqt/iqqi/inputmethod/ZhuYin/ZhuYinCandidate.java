/*
 * Handles what happens after the user picks from the ZhuYin candidate bar. The pick is passed to
 * native learning calls, and then the bar is either refilled for the code the pick did not use or
 * switched to next-word (idiom) candidates. Shared state comes from the ZhuYin class: the
 * composing buffer, word composer, user dictionary, insert-code mode and candidate view. initial()
 * must run before anything updates the bar, because mCandidateView is null until then. The class
 * also drives the one-word translation button and deletes learned words, refreshing suggestions on
 * success.
 */
package iqt.iqqi.inputmethod.ZhuYin;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import iqt.iqqi.inputmethod.Resource.BaseClass.CandidateViewFramework;
import iqt.iqqi.inputmethod.Resource.Config.CommonConfig;
import iqt.iqqi.inputmethod.Resource.IMECommonOperator;
import iqt.iqqi.inputmethod.Resource.TextEntryState;
import iqt.iqqi.inputmethod.Resource.UserLog;
import iqt.iqqi.inputmethod.Resource.iqlog;
import iqt.iqqi.inputmethod.Resource.iqqijni;
import iqt.iqqi.inputmethod.ZhuYin.config.ZhuYinConfig;

import java.util.ArrayList;
import java.util.List;

public class ZhuYinCandidate {
	private final static String TAG = "===ZhuYinCandidateView";
	private CandidateViewFramework mCandidateView;
	private int MAX_SUGGESTIONS = CandidateViewFramework.getMaxSuggest();
	/**
	 * Read from ZhuYin when this object is built, so ZhuYin must already hold its insert-code mode
	 * at that point.
	 */
	private InsertCodeMode mICM = ZhuYin.getmICM();
	/**
	 * Static, so every instance shares it. It is set only in the non-idiom branch, when relative
	 * learning is on and the value is empty, and clearPreCommittedWord resets it.
	 */
	private static String mPreCommittedWord = "";
	/**
	 * Loaded once in the constructor. It is added after next-word candidates and is never sent to
	 * next-word learning.
	 */
	private String[] mDefaultIdiom;
	
	public ZhuYinCandidate(Context context){
		mDefaultIdiom = context.getResources().getStringArray(R.array.default_idiom);
	}

	public void initial(){
		mCandidateView = ZhuYin.getmCandidateView();
	}

	public boolean isExeAppendSuggestions(){
		return (!mICM.IsInsertCodeMode()
				&&!ZhuYin.ismIdiomMode());
	}

	public static void clearPreCommittedWord(){
		mPreCommittedWord = "";
	}
	/**
	 * Compares the editor's package name exactly against the game list resource. On a match it
	 * clears the composing text before the pick is handled.
	 */
	private void forSpecifyGameCompatibility(String packageName){
		String[] arrayList = ZhuYin.getService().getResources().getStringArray(R.array.game_package_name_list);
		for(String GameName:arrayList){
			if(packageName.equals(GameName)){
				IMECommonOperator.setComposingText("", false);
				break;
			}
		}
	}
	/**
	 * Acts only on a touch that did not scroll and has a selected string. In idiom mode, the pick
	 * is learned as a next word unless it is a default idiom, and the bar then shows its next-word
	 * candidates. Otherwise the pick is learned with its code, and the unused code becomes the new
	 * composing text. The bar is then refilled from that code; when nothing remains it shows idiom
	 * candidates or is cleared.
	 */
	public void MotionEvent_ACTION_UP(CharSequence SelectedString,
									int SelectedIndex,
									boolean Scrolled,
									boolean ShowingCompletions,
									List<CharSequence> Suggestions){
		forSpecifyGameCompatibility(ZhuYin.getService().getCurrentInputEditorInfo().packageName);

		if (ZhuYin.getUserDictionary().isTransToOneWordMode()){
			ZhuYin.getUserDictionary().setTransToOneWordMode(false);
		}
		if (!Scrolled) {
		    if (SelectedString != null) {
				String IQ_Content = null;
				String IQ_PinyinCode = null;
				String IQ_WaitProcessCode = null;
				if(!ShowingCompletions){
					// Suggestions must not be empty here, because its first entry is read.
					TextEntryState.acceptedSuggestion(Suggestions.get(0), SelectedString);
				}
				
				ZhuYin.pickSuggestionManually(SelectedIndex, SelectedString);
				if(ZhuYin.ismIdiomMode()){
					if(!isDefaultIdiom(SelectedString.toString())){
						int learnResult = iqqijni.IQ_LearnNextWord_SC(2, SelectedString.toString());
						iqlog.i(TAG, "IQ_LearnNextWord_SC:"+learnResult);
					}
					//show next-word candidates
					getIdiomCandidate(SelectedString.toString(),true);
					if(CommonConfig.SUPPORT_LOG_RECORD)UserLog.recordUserLog("ZhuYin", ZhuYinConfig.PackagePath, ZhuYin.getService().getCurrentInputEditorInfo().packageName,SelectedString.toString(), "");
				}else{
					IQ_Content = SelectedString.toString();
					IQ_PinyinCode = iqqijni.IQ_GetSelectedCandidateCode_SC(SelectedIndex);
					if(ZhuYinConfig.RelativeWordLearning){
						// The first committed word is only stored. A later pick of exactly one
						// character is learned as a next word.
						if(mPreCommittedWord.length() == 0){
							mPreCommittedWord = IQ_Content;
						}else if(IQ_Content.length() == 1){
							iqqijni.IQ_LearnNextWord_SC(2, IQ_Content);
						}
					}
					iqqijni.IQ_LearnWord_SC(2, IQ_PinyinCode, IQ_Content);
					if(CommonConfig.SUPPORT_LOG_RECORD)UserLog.recordUserLog("ZhuYin", ZhuYinConfig.PackagePath, ZhuYin.getService().getCurrentInputEditorInfo().packageName,SelectedString.toString(), "");
					
					// In insert-code mode, ending that mode supplies the leftover code. Otherwise
					// native code reports the part of the code that the selected candidate did not
					// cover.
					if(mICM.IsInsertCodeMode()){
						IQ_WaitProcessCode = mICM.DoneInsertCodeMode();
					}else{
						IQ_WaitProcessCode = iqqijni.IQ_GetRemainsCode_SC(SelectedIndex);					
					}
					
					// The buffer and the word composer are cleared before the leftover code is
					// added, so they hold only what remains.
					ZhuYin.getComposing().setLength(0);
					ZhuYin.getWord().reset();
					
					if(ZhuYinConfig.RelativeWordLearning){
						// Passing false turns idiom mode off and fetches next-word candidates
						// without showing them.
						getIdiomCandidate(IQ_Content,false);
					}
					
					if (IQ_WaitProcessCode.length()>0) {
						ZhuYin.getComposing().append(IQ_WaitProcessCode);//Set Rest of Code;
						iqlog.i(TAG,"IQ_WaitProcessCode:"+IQ_WaitProcessCode);
						//Update Variable "mWord"
						int[] keyCodes;
						// A single array, sized to the leftover code and never filled, is passed
						// with every character.
						keyCodes = new int[IQ_WaitProcessCode.length()];
						for (int i=0; i<IQ_WaitProcessCode.length(); i++) {
							ZhuYin.getWord().add(IQ_WaitProcessCode.charAt(i), keyCodes);
						}
						
						int Count;
						String[] Candidates = new String[MAX_SUGGESTIONS];
						Count = iqqijni.IQ_GetCandidates_SC(2, IQ_WaitProcessCode, false, 0, 0, MAX_SUGGESTIONS, Candidates);				
						
						//have words for current code, check is need trans to one word or not
						if(Count>0){
							if(Candidates[0].length()>1){
								ZhuYin.getUserDictionary().setEnableOneWordTrans(true);
							}else{
								ZhuYin.getUserDictionary().setEnableOneWordTrans(false);						
							}	
							
						}else{
							ZhuYin.getUserDictionary().setEnableOneWordTrans(false);
						}
						// When word-first display is on and a one-word form exists, the list is
						// fetched again with the one-word flag, and the dictionary enters one-word
						// mode.
						if(ZhuYin.getUserDictionary().isWordFirstOnCandidate()&&ZhuYin.getUserDictionary().isFoundOneWord(IQ_WaitProcessCode)){//have words for current code, check is need trans to one word or not
							iqlog.i(TAG,"getWords():isFoundOneWord");
							Count = iqqijni.IQ_GetCandidates_SC(2, IQ_WaitProcessCode, false, 1, 0, MAX_SUGGESTIONS, Candidates);
							ZhuYin.getUserDictionary().setTransToOneWordMode(true);
						}
						// A count of zero still updates the bar, with an empty list; only a
						// negative count leaves the bar as it was.
						if (Count>=0) {
							List<CharSequence> stringList = new ArrayList<CharSequence>();
							for (String word : Candidates) {
								if (Count<=0) break; //stop adding anything
								stringList.add(word);
								Count--;
							}
							mCandidateView.setSuggestions(stringList, true, true, false);
						}
					}else{
						// The earth/tone icon is reset only when the layout style is 1 and the
						// 12-key symbols keyboard is not showing. The smart-TV icon is used when
						// that layout is configured.
						if(ZhuYinKeyboard.mKbdLayoutStyle.getKbdLayout() == 1 && !(ZhuYin.getKeyboardSwitcher().is12KeySymbolsKBD())){
							if(CommonConfig.FOR_SMART_TV_KEYBOARD_LAYOUT){
								ZhuYinKeyboard.mKbdLayoutStyle.setIcon_Earth_Tone(ZhuYinKeyboard.mKbdLayoutStyle._12Key_IconEarth_1);
							}else{
								ZhuYinKeyboard.mKbdLayoutStyle.setIcon_Earth_Tone(ZhuYinKeyboard.mKbdLayoutStyle._12Key_IconEarth);
							}
						}
						// Boolean.parseBoolean returns false for a missing or non-"true" setting,
						// so the bar is cleared in those cases.
						if(Boolean.parseBoolean(CommonConfig.USER_SETTINGS.get("key_idiom_input"))){						
							getIdiomCandidate(IQ_Content,true);
						}else{
							mCandidateView.clearCandidateView();
						}
					}
					// The editor shows the native predicted sentence for the buffer, converted by
					// IQ_GetCT2CSData_SC when CT2CS is on.
					String compo = iqqijni.IQ_GetPredictedSentence_SC(ZhuYin.getComposing().toString());
				    if(ZhuYin.isCT2CS()){
						compo = iqqijni.IQ_GetCT2CSData_SC(compo); 
			   		}
					IMECommonOperator.setComposingText(compo, false);
					
					((ZhuYinKeyboard) ZhuYin.getInputView().getKeyboard()).toggleInsertCodeKeyIcon();
				}
			}
		}
	}
	
	/**
	 * updateCandidate both sets idiom mode and decides whether the bar changes. selectWord must
	 * not be empty, because only its last character is looked up. Example: with 3 next-word
	 * results, the bar shows those 3 and then every default idiom; a negative count leaves the bar
	 * unchanged.
	 */
	public void getIdiomCandidate(String selectWord, boolean updateCandidate){
		iqlog.i(TAG,"getIdiomCandidate()");		
		ZhuYin.setmIdiomMode(updateCandidate);	//set idiom mode
		String lastWord = selectWord.substring(selectWord.length()-1,selectWord.length());
		final int Number_Idiom = 50;
		String[] Candidates = new String[Number_Idiom];
		int Count = iqqijni.IQ_GetNextWordCandidates_SC(2, lastWord, 0, Number_Idiom, Candidates);
		//next-word candidates followed by the default idioms
		if(updateCandidate&&Count>=0){
		    List<CharSequence> stringList = new ArrayList<CharSequence>();
		    for (String word : Candidates) {
		        if (Count<=0) break; //stop adding anything
		        stringList.add(word);
		        Count--;
		    }
		    for (String word : mDefaultIdiom) {
		    	stringList.add(word);
		    }
		    mCandidateView.setSuggestions(stringList, true, true, false);
		}
	}
	
	/**
	 * Scans the default idiom list in order for an exact, case-sensitive match.
	 */
	private boolean isDefaultIdiom(String text) {
		boolean exist = false;
		for(String symbol : mDefaultIdiom){
			if(symbol.equals(text)){
				exist = true;
				break;
			}
		}
		return exist;
	}
	
	/**
	 * Returns whether the composing text has a one-word form; the icon has no effect on this. When
	 * the layout is not null, the icon shows the current mode, using the XIAOMI images when that
	 * skin is set.
	 */
	public boolean ButtonTransViewState(View ButtonTransLayout, ImageButton ButtonTrans){
		boolean oneWordVisible = ZhuYin.getUserDictionary().isFoundOneWord(ZhuYin.getComposing().toString());//if only one word can trans, will show
		if (ButtonTransLayout!= null) {							
			if(ZhuYin.getUserDictionary().isTransToOneWordMode()){							
				if(CommonConfig.SkinStyle.valueOf(CommonConfig.KEYBOARD_SKIN_VALUE)==CommonConfig.SkinStyle.XIAOMI){
				    ButtonTrans.setImageResource(R.drawable.iqqi_candidate_bar_xiaomi_trans_word);
				}else{
				    ButtonTrans.setImageResource(R.drawable.iqqi_candidate_bar_trans_word);
				}
			}else{
				if(CommonConfig.SkinStyle.valueOf(CommonConfig.KEYBOARD_SKIN_VALUE)==CommonConfig.SkinStyle.XIAOMI){
				    ButtonTrans.setImageResource(R.drawable.iqqi_candidate_bar_xiaomi_trans);
				}else{
				    ButtonTrans.setImageResource(R.drawable.iqqi_candidate_bar_trans);
				}
			}
		}
		return oneWordVisible;
	}
	
	/**
	 * Toggles one-word mode through the dictionary, which may also refresh the bar, then sets the
	 * matching icon. ButtonTransLayout must not be null, because it is invalidated in both
	 * branches.
	 */
	public void ButtonTransEvent(View ButtonTransLayout, ImageButton ButtonTrans){
		ZhuYin.getUserDictionary().TransToOneWord();
		if(ZhuYin.getUserDictionary().isTransToOneWordMode()){
			if(CommonConfig.SkinStyle.valueOf(CommonConfig.KEYBOARD_SKIN_VALUE)==CommonConfig.SkinStyle.XIAOMI){
			    ButtonTrans.setImageResource(R.drawable.iqqi_candidate_bar_xiaomi_trans_word);
			}else{
			    ButtonTrans.setImageResource(R.drawable.iqqi_candidate_bar_trans_word);
			}
			ButtonTransLayout.invalidate();
		}else{
			if(CommonConfig.SkinStyle.valueOf(CommonConfig.KEYBOARD_SKIN_VALUE)==CommonConfig.SkinStyle.XIAOMI){
			    ButtonTrans.setImageResource(R.drawable.iqqi_candidate_bar_xiaomi_trans);
			}else{
			    ButtonTrans.setImageResource(R.drawable.iqqi_candidate_bar_trans);
			}
			ButtonTransLayout.invalidate();
		}
	}
	
	/**
	 * In idiom mode, the next-word entry is removed by its content alone. Otherwise the code is
	 * looked up by SelectedIndex and the word is deleted under that code. A result of 0 refreshes
	 * the suggestions; any other value is returned without a refresh.
	 */
	public int deleteLearnedWord(CharSequence SelectedString, int SelectedIndex){
		iqlog.i(TAG,"deleteLearnedWord()");	
		String IQ_Content = SelectedString.toString();
		String IQ_PinyinCode = null;
		
		int rDeleteValue;
		
		if(ZhuYin.ismIdiomMode()){
			rDeleteValue = iqqijni.IQ_DeleLearnedNextWord_SC(2, IQ_Content);
		}else{
			IQ_PinyinCode = iqqijni.IQ_GetSelectedCandidateCode_SC(SelectedIndex);
			rDeleteValue = iqqijni.IQ_DeleLearnedWord_SC(2, IQ_PinyinCode, IQ_Content);
		}
		
		iqlog.i(TAG,"rDeleteValue:"+rDeleteValue);
		if(rDeleteValue == 0){
			ZhuYin.updateSuggestions();
		}
		return rDeleteValue;
	}
}
