/*
 * Compile-time settings for the Turkish input method. They give the engine number used in native
 * calls, the language and ID strings, database folder paths built from a shared user-database
 * root, and candidate and idiom counts.
 */
package iqt.iqqi.inputmethod.Turkish.config;

public class TurkishConfig {
	
	static public final boolean EnableDBUpdate = false;
	static public final boolean FirstCandidateIsUserTyping = true;
	
	static public final boolean ShowCandidate = true;
	
	/**
	 * This number is passed to the native engine in TurkishKeyboardActionListener.handleCharacter.
	 */
	static public final int mImeNumber=27;
	static public final String IME_KEYBOARD_LANGUAGE="Turkish";
	static public final String ID="Turkish";
	
	static public final String PredicDBPath = "/lib";
	static public final String UserDBPath = "/UserDB";
	static public final String UserDB_TurkishPath = UserDBPath + "/Turkish";
	static public final String UserDB_IdiomPath = UserDBPath + "/Idiom";
	
	/**
	 * Unlike the rest, this path is mutable and starts empty, so it must be set before anything
	 * uses it.
	 */
	public static String PackagePath="";
	
	static public final int NumberOfICM = 100;
	static public final int NumberOfIdiom = 50;
	
	public TurkishConfig(){
		
	}
	
}
