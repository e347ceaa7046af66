/*
 * Holds fixed settings for the Norwegian input method: database path fragments, language and ID
 * strings, and engine number 29, which the key listener passes to iqqijni. PackagePath is the only
 * field that can be reassigned.
 */
package iqt.iqqi.inputmethod.Norwegian.config;

/**
 * Configuration constants for the Norwegian IME.
 */

public class NorwegianConfig {
	public static final String PredicDBPath        = "/lib";
	public static final String UserDBPath          = "/UserDB";
	public static final String UserDB_NorwegianPath = "/UserDB/Norwegian";
	public static final String UserDB_IdiomPath    = "/UserDB/Idiom";
	public static final String IME_KEYBOARD_LANGUAGE = "Norwegian";
	public static final int mImeNumber             = 29;

	public static final boolean ShowCandidate      = true;
	public static final boolean EnableDBUpdate     = false;
	public static final String ID                  = "Norwegian";
	public static String PackagePath               = "";
	
	/** Norwegian config **/
	public static final boolean FirstCandidateIsUserTyping = true;
}
