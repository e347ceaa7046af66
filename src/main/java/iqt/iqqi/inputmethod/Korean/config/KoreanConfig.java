/*
 * Fixed settings for the Korean input method: its ID, reused as the keyboard language, feature
 * switches and database folders, with the user database split into Korean and Idiom subfolders.
 */
package iqt.iqqi.inputmethod.Korean.config;

public class KoreanConfig {
    public static final String ID = "Korean";
    public static final String IME_KEYBOARD_LANGUAGE = ID;
    /**
     * The only field that is not final, so other code can set it at run time.
     */
    public static String PackagePath = "";

    public static final boolean FirstCandidateIsUserTyping = true;
    public static final int mImeNumber = 20;

    public static final boolean EnableDBUpdate = false;
    public static final boolean ShowCandidate = true;
    public static final String PredicDBPath = "/lib";
    public static final String UserDBPath = "/UserDB";
    public static final String UserDB_KoreanPath = UserDBPath + "/Korean";
    public static final String UserDB_IdiomPath  = UserDBPath + "/Idiom";
}
