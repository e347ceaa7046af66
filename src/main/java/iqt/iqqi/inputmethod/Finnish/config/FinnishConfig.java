/*
 * Constant settings for the Finnish input method: database paths, the keyboard language name, a
 * numeric input-method number and three feature flags. PackagePath is the only field here that is
 * not final, so other code may assign it.
 */
package iqt.iqqi.inputmethod.Finnish.config;

public class FinnishConfig {

    public static String PackagePath = "";
    public static final String PredicDBPath = "/lib";
    public static final String ID = "Finnish";
    public static final String UserDBPath = "/UserDB";
    /**
     * Built by concatenation as "/UserDB/Finnish"; the idiom path below gives "/UserDB/Idiom".
     */
    public static final String UserDB_FinnishPath = UserDBPath + "/" + ID;
    public static final String UserDB_IdiomPath = UserDBPath + "/Idiom";

    public static final String IME_KEYBOARD_LANGUAGE = "Finnish";
    public static final int mImeNumber = 37;
    public static final boolean FirstCandidateIsUserTyping = true;
    public static final boolean EnableDBUpdate = false;
    public static final boolean ShowCandidate = true;
}
