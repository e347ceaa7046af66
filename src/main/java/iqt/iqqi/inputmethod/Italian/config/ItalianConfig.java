package iqt.iqqi.inputmethod.Italian.config;

public class ItalianConfig {
	
	public static final String ID = "Italian";
	public static final String IME_KEYBOARD_LANGUAGE = "Italian";
	public static final String PredicDBPath = "/lib";
	public static final String UserDBPath = "/UserDB";
	/**
	 * Resolves to "/UserDB/Italian", and line 11 to "/UserDB/Idiom". Changing UserDBPath moves
	 * both.
	 */
	public static final String UserDB_ItalianPath = UserDBPath + "/Italian";
	public static final String UserDB_IdiomPath = UserDBPath + "/Idiom";
	/**
	 * This is the only non-final field, so it can be assigned at runtime.
	 */
	public static String PackagePath = "";						//Pkg+Path
	public static final int mImeNumber = 13;
	public static final boolean FirstCandidateIsUserTyping = true;	//FALSE-Candidate order, same as libDB;TRUE-first candidate is user typing
	public static final boolean ShowCandidate = true;				//FALSE-Only correct candidate will be shown on the CandiateView
																	//TRUE-Correct and predict candidate will be shown on the CandiateView
	public static final boolean EnableDBUpdate = false;
}
