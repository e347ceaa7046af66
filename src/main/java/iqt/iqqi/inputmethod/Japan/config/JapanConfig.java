package iqt.iqqi.inputmethod.Japan.config;

/* This file is defined for hard coding */
public class JapanConfig {
    /**
     * This is non-final and empty here, unlike the other constants, so it can be reassigned at
     * runtime.
     */
    public static String PackagePath = "";
    // IQQI Japan IME Data Path Configuration
    public static final String UserDBPath = "/UserDB";
    /**
     * Both are subpaths of UserDBPath and keep its leading slash.
     */
    public static final String UserDB_IdiomPath = "/UserDB/Idiom";
    public static final String UserDB_JapanPath = "/UserDB/Japan";

    public static final String PredicDBPath = "/lib";
    
    // IQQI Japan IME ID
    public static final String    ID      = "Japan";
    public static final String    IME_KEYBOARD_LANGUAGE      = "Japanese";
    public static final int       mImeNumber  = 21;
    
    // IQQI Japan DB Updating Config
    public static final boolean EnableDBUpdate = false;
    public static final boolean ShowCandidate = true;
    public static final boolean FirstCandidateIsUserTyping = true;
}
