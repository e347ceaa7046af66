/*
 * Holds the compile-time flags, names and paths for the ChangJie input method, plus two statics
 * that can change at runtime: mCurrentCJ and PackagePath, which starts empty.
 */
package iqt.iqqi.inputmethod.ChangJie.config;

public class ChangJieConfig {
	public static final boolean CT2CS = false; // this flag means do Traditional
												// Chinese Translate Simplified
												// Chinese
	public static final boolean EnableDBUpdate = true; // this flag means 使用者選字學習
	public static final boolean ShowCandidate = true;
	public static final int NumberOfIdiom = 50; // 從頭開始幾個是成語
	public static final int LanguageOfIdiom = 2;

	public static final boolean FirstCandidateIsUserTyping = false; // 選字畫面的第一個選項是使用者打的code
	public static final String IME_KEYBOARD_LANGUAGE = "Chinese Cangjie(倉頡)";
	public static final String ID = "ChangJie";
	public static final int mFastChangJie = 7;
	public static final int mImeNumber = 3; // number of input method
	/**
	 * Not final, so it starts at mImeNumber (3) and can be reassigned while the program runs.
	 */
	public static int mCurrentCJ = mImeNumber;
	public static final String PredicDBPath = "/lib";
	public static final String UserDBPath = "/UserDB";
	/**
	 * Resolves to "/UserDB/Changjie", so changing UserDBPath moves both user database paths
	 * together.
	 */
	public static final String UserDB_ChangjiePath = UserDBPath+ "/Changjie"; 
	public static final String UserDB_IdiomPath = UserDBPath+ "/Idiom";
	public static String PackagePath = "";

}
