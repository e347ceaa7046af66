package com.dalviria.iqqijni.lenovo.international.pro.IQCloud;

import iqt.iqqi.inputmethod.Resource.iqqijni;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * STAND-IN for the sign-in service, which can't be had. After a sign-in, that service hands the
 * app the user's guid, the password and the session key, the key sealed for this app (AES/CBC
 * under the MD5 hex of iqqijni.IQ_GetPrivateKey(), IV iqqijni.IQ_GetIVKey()), as IQCloudRestore
 * opens it. This stand-in always hands over the one demo account below; CloudRestoreStandInServer
 * keeps the user dictionary of that account.
 */
public class IQCloudSignIn {
	public static final String DEMO_GUID = "6d1f0b52-3c1e-4f7a-9a41-2b8e5c7d9f30";

	public static final String DEMO_PASSWORD = "demo-password";

	/** The session key in clear, as the web service knows it. */
	public static final String DEMO_KEY = "demo-session-key-0001";

	public static String getGuid() {
		return DEMO_GUID;
	}

	public static String getEncryptPassword() {
		return DEMO_PASSWORD;
	}

	/** Base64 of the session key sealed for this app. */
	public static String getEncryptKey() {
		try {
			byte[] iv = Base64.getDecoder().decode(iqqijni.IQ_GetIVKey());
			String appKey = hex(MessageDigest.getInstance("MD5").digest(iqqijni.IQ_GetPrivateKey().getBytes(StandardCharsets.UTF_8)));
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
			return Base64.getEncoder().encodeToString(cipher.doFinal(DEMO_KEY.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			// AES/CBC and MD5 are part of every Java platform.
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			hex.append(Character.forDigit((b >> 4) & 0xF, 16));
			hex.append(Character.forDigit(b & 0xF, 16));
		}
		return hex.toString();
	}
}
