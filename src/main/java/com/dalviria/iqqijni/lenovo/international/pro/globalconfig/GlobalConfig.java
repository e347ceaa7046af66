package com.dalviria.iqqijni.lenovo.international.pro.globalconfig;

import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.IMEFramework;
import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.SpanishIME;

/**
 * The languages this build offers, in the order of the language switch, and the device brands
 * that get a special product prefix.
 */
public class GlobalConfig {

	/** Indexed by IMEController.getCurrentIMEIndex(). */
	public static IMEFramework[] imeList = new IMEFramework[] {
		new SpanishIME(),
	};

	/** Rows of { "BOARD" | "MODEL" | "PRODUCT", Build value, prefix }; this build has none. */
	public static String[][] SPECIAL_BRAND = new String[][] {};
}
