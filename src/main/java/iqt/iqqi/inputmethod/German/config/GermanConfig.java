/*
 * Holds fixed settings for the German input method: storage paths, its identifier and keyboard
 * language labels, its number and candidate display flags, plus two fields that are not constants.
 */
package iqt.iqqi.inputmethod.German.config;

/* This class is configuration file for German IME */
public class GermanConfig {
    public final static boolean EnableDBUpdate = false;
    public final static String PredicDBPath = "/lib";
    public final static String UserDBPath = "/UserDB";
    public final static String UserDB_GermanPath = "/UserDB/German";
    public final static String UserDB_IdiomPath = "/UserDB/Idiom";

    public final static String ID = "German";
    public static final String IME_KEYBOARD_LANGUAGE_0 = "German";
    public static final String IME_KEYBOARD_LANGUAGE_1 = "German(Swiss)";

    public final static int mImeNumber = 11;

    public final static boolean ShowCandidate = true;
    public final static boolean FirstCandidateIsUserTyping = true;

    /**
     * Unlike the constants above, these two fields are not final, so any code may reassign them at
     * run time.
     */
    public static int mHardKeyboardType = 0;
    public static String PackagePath = "";

}
