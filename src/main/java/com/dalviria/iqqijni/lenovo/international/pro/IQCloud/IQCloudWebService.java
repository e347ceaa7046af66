package com.dalviria.iqqijni.lenovo.international.pro.IQCloud;

import android.util.Base64;

import com.dalviria.iqqijni.lenovo.international.pro.preference.WebServiceResultDatalizer;

import iqt.iqqi.inputmethod.Resource.AES;
import iqt.iqqi.inputmethod.Resource.MD5;
import iqt.iqqi.inputmethod.Resource.iqlog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The user dictionary web service. Requests and replies are flat braced key/value objects (JSON
 * whose values need no escaping: GUIDs, Base64 and plain messages), posted over HTTP and read
 * with WebServiceResultDatalizer.
 * <p>Sealed texts are Base64 of a random 16-byte IV followed by the AES/CBC/PKCS5Padding cipher
 * text, under the 32 hex chars of the MD5 of the session key.</p>
 */
public class IQCloudWebService {
	private static final String TAG = "===IQCloudWebService";

	private static final int TIMEOUT_MS = 15000;

	private static final int IV_LENGTH = 16;

	/** Separators outside double quotes, so a quoted value may hold commas and colons. */
	private static final String ITEM_SEPARATOR = ",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)";

	private static final String KEY_VALUE_SEPARATOR = ":(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)";

	public UserDictMobileRestory mUserDictMobileRestory = new UserDictMobileRestory();

	/** The restore request: whose dictionary, of which product, and the sealed sign-in. */
	public static class UserDictMobileRestory {
		private String mUserGuid = "";

		private String mProductNameEncode = "";

		private String mInformation = "";

		public void setUserGuid(String guid) {
			mUserGuid = guid;
		}

		public void setProductNameEncode(String productNameEncode) {
			mProductNameEncode = productNameEncode;
		}

		public void setInformation(String information) {
			mInformation = information;
		}

		private String toRequest() {
			return "{\"UserGuid\":\"" + mUserGuid + "\",\"ProductNameEncode\":\"" + mProductNameEncode
					+ "\",\"Information\":\"" + mInformation + "\"}";
		}
	}

	/** Why the service refused a request. */
	public static class Status {
		public String ErrorCode;

		public String Message;
	}

	/** The restore reply: the sealed dictionary and the SHA-256 of its once-opened form. */
	public static class UserDictRestoryResponse {
		public boolean Result;

		public Status ResponseStatus = new Status();

		private String mInformation;

		private String mInformationHash;

		private UserDictRestoryResponse(WebServiceResultDatalizer reply) {
			Result = "true".equals(reply.getItemValue("Result"));
			mInformation = reply.getItemValue("Information");
			mInformationHash = reply.getItemValue("InformationHash");
			ResponseStatus.ErrorCode = reply.getItemValue("ErrorCode");
			ResponseStatus.Message = reply.getItemValue("Message");
		}

		public String getInformation() {
			return mInformation;
		}

		public String getInformationHash() {
			return mInformationHash;
		}
	}

	/** An opened sealed text. */
	public static class UserDictInformation {
		private String mSerializedData;

		private UserDictInformation(String serializedData) {
			mSerializedData = serializedData;
		}

		public String getSerializedData() {
			return mSerializedData;
		}
	}

	/** Seals and opens texts under the session key the sign-in handed over. */
	public class UserDictEnDecoder {

		/** Seals the sign-in (guid and password, one line each) for the request. */
		public String Encoder(String guid, String password, String key) {
			iqlog.i(TAG, "Encoder()");
			try {
				byte[] iv = new byte[IV_LENGTH];
				new SecureRandom().nextBytes(iv);
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey(key).getBytes(StandardCharsets.UTF_8), "AES"),
						new IvParameterSpec(iv));
				byte[] sealed = cipher.doFinal((guid + "\n" + password).getBytes(StandardCharsets.UTF_8));
				byte[] packet = new byte[IV_LENGTH + sealed.length];
				System.arraycopy(iv, 0, packet, 0, IV_LENGTH);
				System.arraycopy(sealed, 0, packet, IV_LENGTH, sealed.length);
				return Base64.encodeToString(packet, Base64.NO_WRAP);
			} catch (GeneralSecurityException e) {
				// AES/CBC/PKCS5Padding is part of every Java platform.
				throw new IllegalStateException(e);
			}
		}

		/**
		 * Opens a sealed text. A text that does not open under key (wrong key, damaged data)
		 * gives empty data, which no data hash matches.
		 */
		public UserDictInformation Decoder(String information, String key) {
			iqlog.i(TAG, "Decoder()");
			try {
				byte[] packet = Base64.decode(information, Base64.DEFAULT);
				if (packet.length <= IV_LENGTH) {
					iqlog.i(TAG, "Decoder() too short: " + packet.length);
					return new UserDictInformation("");
				}
				byte[] iv = new byte[IV_LENGTH];
				byte[] sealed = new byte[packet.length - IV_LENGTH];
				System.arraycopy(packet, 0, iv, 0, IV_LENGTH);
				System.arraycopy(packet, IV_LENGTH, sealed, 0, sealed.length);
				return new UserDictInformation(new String(AES.decrypt(iv, sessionKey(key), sealed), StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				iqlog.i(TAG, "Decoder() not Base64: " + e);
			} catch (GeneralSecurityException e) {
				iqlog.i(TAG, "Decoder() does not open: " + e);
			} catch (IOException e) {
				iqlog.i(TAG, "Decoder() " + e);
			}
			return new UserDictInformation("");
		}

		private String sessionKey(String key) throws GeneralSecurityException {
			return MD5.toMD5_32(key.getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Posts the restore request to url. Returns null when the service can't be reached, does not
	 * answer in time or answers with an HTTP error.
	 */
	public UserDictRestoryResponse callRestoryService(String url) {
		iqlog.i(TAG, "callRestoryService() " + url);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			connection.setRequestProperty("Accept", "application/json");
			OutputStream out = connection.getOutputStream();
			out.write(mUserDictMobileRestory.toRequest().getBytes(StandardCharsets.UTF_8));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				iqlog.i(TAG, "callRestoryService() HTTP " + connection.getResponseCode());
				return null;
			}
			String reply = readAll(connection.getInputStream()).trim();
			return new UserDictRestoryResponse(new WebServiceResultDatalizer(reply, ITEM_SEPARATOR, KEY_VALUE_SEPARATOR));
		} catch (IOException e) {
			iqlog.i(TAG, "callRestoryService() " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		try {
			while ((count = in.read(buffer)) > 0) {
				bytes.write(buffer, 0, count);
			}
		} finally {
			in.close();
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}
}
