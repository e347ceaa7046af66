/*
 * Holds fixed constants for the Dutch input method plus two mutable statics, PackagePath and
 * mHardKeyboardType.
 */
package iqt.iqqi.inputmethod.Dutch.config;

public class DutchConfig {
	
	public static final String ID = "Dutch";
	public static final int mImeNumber = 33;
	public static final String IME_KEYBOARD_LANGUAGE_0 = "Dutch(Netherlands)";
	public static final String IME_KEYBOARD_LANGUAGE_1 = "Dutch(Belgium)";
	
	public static final boolean EnableDBUpdate = false;
	public static final String PredicDBPath = "/lib"; 

	public static final boolean FirstCandidateIsUserTyping = true;
	public static final boolean ShowCandidate = true;
	public static final String UserDBPath = "/UserDB";
	/**
	 * Composes to "/UserDB/Dutch".
	 */
	public static final String UserDB_DutchPath = UserDBPath + "/Dutch"; 
	public static final String UserDB_IdiomPath = UserDBPath + "/Idiom";

	public static String PackagePath = "";
	/**
	 * KeyboardSwitcher.getXmlLayout reads this value: 1 selects Belgian layouts and any other
	 * value selects Netherlands ones.
	 */
	public static int mHardKeyboardType = 0;
	
}
