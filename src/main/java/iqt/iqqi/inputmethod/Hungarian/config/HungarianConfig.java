package iqt.iqqi.inputmethod.Hungarian.config;

/**
 * It is the configuration of the Hungarian service.
 */
public class HungarianConfig {
	/**
	 * CONSTANT.IME number
	 */
  public static final int mImeNumber = 35;

	/**
	 * CONSTANT.Assign userdb path
	 */
  public static final String PredicDBPath            = "/lib";
  public static final String UserDBPath              = "/UserDB";
  /**
   * Language and idiom user data live in subfolders of UserDBPath.
   */
  public static final String UserDB_HungarianPath = "/UserDB/Hungarian";
  public static final String UserDB_IdiomPath     = "/UserDB/Idiom";
	
	/**
	 * CONSTANT.IME identification information
	 */
  public static final String IME_KEYBOARD_LANGUAGE_0 = "Hungarian(101)";
  public static final String IME_KEYBOARD_LANGUAGE_1 = "Hungarian";
  public static final String ID                = "Hungarian";

  // 1 selects the QWERTZ layouts
  public static int mHardKeyboardType = 0;

  /**
   * PackagePath starts empty and is not final.
   */
  public static String PackagePath    = "";

  /**
   * These flags are compile-time constants, so branches on them are fixed at build time.
   */
  public static final boolean EnableDBUpdate             = false;
  public static final boolean ShowCandidate              = true;
	/**
	 * True: the first candidate is user typing
	 */
  public static final boolean FirstCandidateIsUserTyping = true;

}
