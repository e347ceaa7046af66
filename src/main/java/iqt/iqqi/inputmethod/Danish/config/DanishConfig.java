/*
 * Holds fixed settings for the Danish input method: its ID and number, user and prediction
 * database paths built from that ID, and feature flags; PackagePath is the one mutable field.
 */
package iqt.iqqi.inputmethod.Danish.config;

public class DanishConfig {
	
	public static final String ID = "Danish";

	public static final int mImeNumber = 30;

	public static String PackagePath = "";
	public static final String UserDBPath = "/UserDB";
	public static final String PredicDBPath = "/lib";

	public static final String UserDB_IdiomPath = UserDBPath + "/Idiom";
	public static final String UserDB_DanishPath = UserDBPath + "/" + ID;

	public static final String IME_KEYBOARD_LANGUAGE = ID;

	public static final boolean EnableDBUpdate = false;
	public static final boolean ShowCandidate = true;
	public static final boolean FirstCandidateIsUserTyping = true;
}
