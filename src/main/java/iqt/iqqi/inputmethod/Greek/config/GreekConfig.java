package iqt.iqqi.inputmethod.Greek.config;

public class GreekConfig 
{
    public static final String ID = "Greek";

    /**
     * Empty until assigned at run time; the paths below carry no package prefix.
     */
    public static String PackagePath = "";         
    public static final String PredicDBPath = "/lib";
    public static final String UserDBPath = "/UserDB";
    public static final String UserDB_GreekPath = "/UserDB/Greek";
    public static final String UserDB_IdiomPath = "/UserDB/Idiom";
    
    public static final String IME_KEYBOARD_LANGUAGE = "Greek";    // for setting  keyboard language
	
    /* first candidate word should be the user's typed string */
    public static final boolean FirstCandidateIsUserTyping   = true;
    /**
     * Fixed flags read by other classes; changing one affects every Greek session.
     */
    public static final boolean EnableDBUpdate   = false;
    public static final boolean ShowCandidate   = true;
    // IME number shown in "IME Preference"
    public static final int mImeNumber        = 36;    
	
}
