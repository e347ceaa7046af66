/*
 * Holds static settings for the Spanish input method: its identifier, two keyboard-language
 * labels, relative database paths and candidate flags. Only mHardKeyboardType and PackagePath are
 * non-final, so only they can change at run time.
 */
package iqt.iqqi.inputmethod.Spanish.config;

public class SpanishConfig
{
   public static final String ID = "Spanish";
   public static int          mHardKeyboardType = 0;
   public static final int    mImeNumber = 15;
   public static final String IME_KEYBOARD_LANGUAGE_0 = "Spanish(Spain)";
   public static final String IME_KEYBOARD_LANGUAGE_1 = "Spanish(Latin-America)";
   /**
    * Starts empty; being non-final, it can be reassigned at run time.
    */
   public static String       PackagePath = "";

   public static final String PredicDBPath = "/lib";
   public static final String UserDBPath = "/UserDB";
   public static final String UserDB_IdiomPath = "/UserDB/Idiom";
   public static final String UserDB_SpanishPath = "/UserDB/Spanish";
   public static final boolean EnableDBUpdate = false;

   public static final boolean ShowCandidate               = true;
   public static final boolean FirstCandidateIsUserTyping  = true;
}
