/*
 * Hashes a string's UTF-8 bytes with SHA-256 and formats the digest through MD5.toHex.
 */
package iqt.iqqi.inputmethod.Resource;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256 {
	private static final String TAG = "===SHA256";

	/** SHA-256 of text's UTF-8 bytes as 64 lower-case hex chars. */
	public static String getHashString(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		iqlog.i(TAG, "getHashString()");
		// UTF-8 is a charset every Java platform must support, so getBytes does not throw here in
		// practice.
		return MD5.toHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8")));
	}
}
