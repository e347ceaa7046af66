/*
 * Decrypts a byte array with AES in CBC mode; the single static method holds no state.
 */
package iqt.iqqi.inputmethod.Resource;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {
	private static final String TAG = "===AES";

	/**
	 * AES/CBC/PKCS5Padding decryption. The key is the UTF-8 bytes of key (32 chars give AES-256).
	 */
	public static byte[] decrypt(byte[] iv, String key, byte[] data)
			throws GeneralSecurityException, UnsupportedEncodingException {
		iqlog.i(TAG, "decrypt()");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// Throws InvalidKeyException unless the key's UTF-8 bytes number 16, 24 or 32, and rejects
		// an IV that is not 16 bytes.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv));
		return cipher.doFinal(data);
	}
}
