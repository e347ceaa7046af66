/*
 * Hashes bytes with MD5 and turns any digest into lower-case hex text; SHA256 reuses toHex for its
 * own digests.
 */
package iqt.iqqi.inputmethod.Resource;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	private static final String TAG = "===MD5";

	/** MD5 of data as 32 lower-case hex chars. */
	public static String toMD5_32(byte[] data) throws NoSuchAlgorithmException {
		iqlog.i(TAG, "toMD5_32()");
		return toHex(MessageDigest.getInstance("MD5").digest(data));
	}

	static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Emits the high nibble first, two digits per byte; masking with 0xF drops sign bits,
			// so byte -1 gives "ff".
			hex.append(Character.forDigit((b >> 4) & 0xF, 16));
			hex.append(Character.forDigit(b & 0xF, 16));
		}
		return hex.toString();
	}
}
