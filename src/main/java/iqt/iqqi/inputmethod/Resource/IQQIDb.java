package iqt.iqqi.inputmethod.Resource;

import java.io.File;

/**
 * Where the engine keeps an IME's user database (learned words).
 */
public class IQQIDb {
	private static final String TAG = "===IQQIDb";

	/** Creates the folder of dbPath and tells the engine to keep IME ime's learned words there. */
	public static void UpdateDBInfo(String dbPath, int ime) {
		iqlog.i(TAG, "UpdateDBInfo() " + ime + " " + dbPath);
		File folder = new File(dbPath).getParentFile();
		if (folder != null) {
			folder.mkdirs();
		}
		iqqijni.IQ_SetUserDBPath_SC(ime, dbPath);
	}
}
