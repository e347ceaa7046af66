/*
 * Holds the static settings for the Brazilian input method: fixed behaviour flags, its identifier
 * and number, the two language names passed to the native library, and the database subpaths. The
 * hard keyboard type and the package path are the only fields that can change at run time.
 */
package iqt.iqqi.inputmethod.Brazilian.config;

public class BrazilianConfig
{

    /**
     * IME configuration
     */
    
	static public final boolean FirstCandidateIsUserTyping = true;
	static public final boolean EnableDBUpdate = false;
	static public final boolean ShowCandidate = true;
    
    /**
     * Hard keyboard type
     */
    public static int mHardKeyboardType = 0;

    /**
     * IME ID 
     */
    public static final String ID = "Brazilian";
    
    /**
     * IME Number
     */
    public static final int mImeNumber = 19;
    
    /**
     * IQQI_Lib jni setting strings
     */
    static public final String IME_KEYBOARD_LANGUAGE_0 = "Portuguese(Brazil)";
    static public final String IME_KEYBOARD_LANGUAGE_1 = "Portuguese(Portugal)";
    
    /**
     * DB Path
     */
    static public final String PredicDBPath = "/lib";
    static public final String UserDBPath = "/UserDB";
    /**
     * Both user subfolders sit under UserDBPath.
     */
    static public final String UserDB_BrazilianPath = "/UserDB/Brazilian";
    static public final String UserDB_IdiomPath = "/UserDB/Idiom";
    
    /**
     * Package path
     */
    public static String PackagePath = "";

}
