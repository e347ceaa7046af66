/*
 * Compile-time settings for the Pinyin input method: feature switches, its identity and display
 * name, database folder paths and Idiom database sizes. Every field is static, so callers read
 * them without creating an instance.
 */
package iqt.iqqi.inputmethod.PinYin.config;

public class PinYinConfig {	
	public static final int mImeNumber = 1;
	//============================================================
	//	PinYin Config
	public static final boolean EnableDBUpdate = false;
	public static final boolean FirstCandidateIsUserTyping = false;
	public static final boolean DropInsertMode = false;
	public static final int CandidateSeqType = 0;
	//============================================================
	//	Common Config
	public static final String ID = "PinYin";
	public static final String IME_KEYBOARD_LANGUAGE = "Chinese Pinyin(拼音)";
 	public static final String CreateUserDBPinyinFolder = "/UserDB/Pinyin";
	//============================================================
	public static final String PredicDBPath = "/lib";
	public static final String UserDBPath = "/UserDB";
	/**
	 * The result is "/UserDB/Pinyin", the same text as CreateUserDBPinyinFolder, so both name one
	 * folder.
	 */
	public static final String UserDB_PinyinPath = UserDBPath + "/Pinyin";
	public static final String UserDB_IdiomPath = UserDBPath + "/Idiom";
	
	
	
	//for Idiom DB
	public static final int NumberOfICM = 100; 
	public static final int NumberOfIdiom = 50; 
	public static final int LanguageOfIdiom = 1;
	
 	/**
 	 * This is the only non-final field, so code can assign it while running; all the database
 	 * paths above are relative strings.
 	 */
 	public static String PackagePath = "";	
}
