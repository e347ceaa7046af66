/*
 * Static settings for the French input method: its identifier, four keyboard-language labels,
 * flags for candidate display and database updates, and relative paths for the prediction and user
 * databases. Only the hardware keyboard type and the package path are mutable, so other code can
 * set them at run time.
 */
package iqt.iqqi.inputmethod.French.config;

public class FrenchConfig {
	public final static String ID = "French";
	
	public static int mHardKeyboardType = 0;
	public static String PackagePath="";
	public final static boolean ShowCandidate = true;
	public final static boolean EnableDBUpdate = false;
	public final static boolean FirstCandidateIsUserTyping = true;
	
	public static final int mImeNumber = 12;
	public final static String IME_KEYBOARD_LANGUAGE_0 = "French"; 
	public final static String IME_KEYBOARD_LANGUAGE_1 = "French(Swiss)";
	public final static String IME_KEYBOARD_LANGUAGE_2 = "French(Canada)";
	public final static String IME_KEYBOARD_LANGUAGE_3 = "French(Belgium)";


    public final static String PredicDBPath = "/lib";
    public final static String UserDBPath = "/UserDB";
    /**
     * Both subfolders repeat the UserDBPath prefix, so changing that path means changing these two
     * as well.
     */
    public final static String UserDB_FrenchPath = "/UserDB/French";
    public final static String UserDB_IdiomPath = "/UserDB/Idiom";

}
