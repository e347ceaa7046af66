package com.dalviria.iqqijni.lenovo.international.pro.globalconfig;

import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.IMEFramework;
import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.BrazilianIME;
import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.ChangJieIME;
import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.DanishIME;
import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.DutchIME;
import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.FinnishIME;
import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.FrenchIME;
import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.GermanIME;
import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.GreekIME;
import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.HungarianIME;
import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.ItalianIME;
import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.JapanIME;
import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.KoreanIME;
import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.NorwegianIME;
import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.PinYinIME;
import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.PolishIME;
import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.RussianIME;
import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.SpanishIME;
import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.SwedishIME;
import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.TurkishIME;
import com.dalviria.iqqijni.lenovo.international.pro.IMEInterface.ZhuYinIME;

/**
 * The languages this build offers, in the order of the language switch, and the device brands
 * that get a special product prefix.
 */
public class GlobalConfig {

	/** Indexed by IMEController.getCurrentIMEIndex(). */
	public static IMEFramework[] imeList = new IMEFramework[] {
		new SpanishIME(),
		new FrenchIME(),
		new RussianIME(),
		new BrazilianIME(),
		new DanishIME(),
		new FinnishIME(),
		new ZhuYinIME(),
		new ChangJieIME(),
		new GermanIME(),
		new ItalianIME(),
		new DutchIME(),
		new SwedishIME(),
		new NorwegianIME(),
		new PolishIME(),
		new HungarianIME(),
		new GreekIME(),
		new TurkishIME(),
		new PinYinIME(),
		new JapanIME(),
		new KoreanIME(),
	};

	/** Rows of { "BOARD" | "MODEL" | "PRODUCT", Build value, prefix }; this build has none. */
	public static String[][] SPECIAL_BRAND = new String[][] {};
}
