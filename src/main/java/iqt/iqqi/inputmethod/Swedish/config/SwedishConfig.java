/*
 * Fixed settings for the Swedish input method. They cover database paths, candidate options and
 * mImeNumber, the id that SwedishKeyboardActionListener passes to the native composing conversion.
 */
package iqt.iqqi.inputmethod.Swedish.config;

/**
 * Java Configuration for Swedish.
 */
public class SwedishConfig {
	public static final boolean FirstCandidateIsUserTyping = true;
	
	/**
	 * Whether database updates are enabled.
	 */
	public static final boolean EnableDBUpdate = false;
	
	/**
	 * Path of database
	 */
	public static final String PredicDBPath = "/lib";
	
	public static final boolean ShowCandidate = true;
	


	public static final String UserDBPath = "/UserDB";
	public static final String UserDB_SwedishPath = "/UserDB/Swedish";
	public static final String UserDB_IdiomPath = "/UserDB/Idiom";
	
	public static final String ID = "Swedish";
	public static final String IME_KEYBOARD_LANGUAGE = "Swedish";
	
	
	/**
	 * IME Number.
	 */
	public static final int mImeNumber = 31;
	
	/**
	 * This is the only field that is not final; it starts empty.
	 */
	public static String PackagePath = "";
	

}
