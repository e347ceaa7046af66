/*
 * Constants for the Polish input method: candidate and database flags, the IME number, keyboard
 * identifiers and database subpaths. `mHardKeyboardType` and `PackagePath` are the only non-final
 * fields.
 */
package iqt.iqqi.inputmethod.Polish.config;

public class PolishConfig {
	//IME Setting
	public final static boolean ShowCandidate = true;
	public final static boolean EnableDBUpdate = false;
	public final static boolean FirstCandidateIsUserTyping = true;
	/**
	 * Same value the Polish listener passes literally as the first argument of
	 * `IQ_GetComposingText_SC`.
	 */
	public final static int mImeNumber = 34;
	//keyboard option
	public final static String ID = "Polish";
	public final static String IME_KEYBOARD_LANGUAGE_0 = "Polish";
	public final static String IME_KEYBOARD_LANGUAGE_1 = "Polish(214)";

	public final static String UserDBPath = "/UserDB";
	public final static String UserDB_IdiomPath = "/UserDB/Idiom";
	public final static String UserDB_PolishPath = "/UserDB/Polish";
	public final static String PredicDBPath = "/lib";
	//HardKeyboard Setting
	public static int mHardKeyboardType = 0;
	public static String PackagePath = "";
}
