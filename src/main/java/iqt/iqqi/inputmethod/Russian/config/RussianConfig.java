package iqt.iqqi.inputmethod.Russian.config;

public class RussianConfig {
	//root
	public static final String ID = "Russian";
	public static String PackagePath = "";
	
	public static final int mImeNumber = 14;
    public static final String IME_KEYBOARD_LANGUAGE = "Russian";
    public static final boolean ShowCandidate = true; // true for showing Candidate View
	public static final boolean FirstCandidateIsUserTyping = true; // Default will be "true", That is selected by default.
	
	public static final String PredicDBPath = "/lib";
	public static final String UserDBPath = "/UserDB";
    /**
     * Both per-user database paths sit under UserDBPath, so changing it moves the Russian and
     * Idiom stores too.
     */
    public static final String UserDB_RussianPath = UserDBPath + "/Russian"; 
    public static final String UserDB_IdiomPath = UserDBPath + "/Idiom";
	
	//boolean 
	public static final boolean EnableDBUpdate = false;
}
