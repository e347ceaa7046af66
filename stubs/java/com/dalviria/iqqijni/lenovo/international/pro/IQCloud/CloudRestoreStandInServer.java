package com.dalviria.iqqijni.lenovo.international.pro.IQCloud;

import com.dalviria.iqqijni.lenovo.international.pro.preference.WebServiceResultDatalizer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * STAND-IN for the maker's user-dictionary web service (SocialNetworkService.ashx, operation
 * UserDictMobileRestory, reached in the code at a fixed LAN address), which can't be had. A small
 * HTTP server on the JDK's com.sun.net.httpserver, bound to 127.0.0.1, that keeps one user
 * dictionary zip per user guid and answers the restore call as IQCloudRestore expects:
 * <ul>
 * <li>request: POST of {"UserGuid":..,"ProductNameEncode":..,"Information":..}, Information being
 * the guid and password (one line each) sealed under the user's session key;</li>
 * <li>reply: {"Result":true,"Information":I,"InformationHash":H,"ErrorCode":"","Message":""} where
 * D = seal(Base64(zip)), I = seal(D) and H = SHA-256 hex of D; or Result false with an ErrorCode and
 * a Message for an unknown guid, another product or a sign-in that does not match.</li>
 * </ul>
 * seal(t) is Base64 of a random 16-byte IV and the AES/CBC/PKCS5Padding cipher text of t's UTF-8
 * bytes, under the 32 hex chars of the MD5 of the session key.
 * <p>Run: {@code java -cp <classes>:<android-all jar> ...IQCloud.CloudRestoreStandInServer <port> <zip>}
 * keeps zip for the account of IQCloudSignIn; then set the preference iqqi_cloud_service_url to
 * the printed address.</p>
 */
public class CloudRestoreStandInServer {
	public static final String PATH = "/SocialNetworkService.ashx/json/syncreply/UserDictMobileRestory";

	private static final String ITEM_SEPARATOR = ",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)";

	private static final String KEY_VALUE_SEPARATOR = ":(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)";

	private static final int IV_LENGTH = 16;

	private static class Account {
		String password;
		String key;
		ProductName product;
		byte[] zip;
	}

	private final Map<String, Account> mAccounts = new ConcurrentHashMap<String, Account>();

	private final HttpServer mServer;

	/** Port 0 takes a free port; getUrl() tells which. */
	public CloudRestoreStandInServer(int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext(PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					if (!"POST".equals(exchange.getRequestMethod())) {
						exchange.sendResponseHeaders(405, -1);
						return;
					}
					byte[] reply = answer(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8))
							.getBytes(StandardCharsets.UTF_8);
					exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
					exchange.sendResponseHeaders(200, reply.length);
					OutputStream out = exchange.getResponseBody();
					out.write(reply);
					out.close();
				} finally {
					exchange.close();
				}
			}
		});
	}

	public void start() {
		mServer.start();
	}

	public void stop() {
		mServer.stop(0);
	}

	/** The restore address, for the preference iqqi_cloud_service_url. */
	public String getUrl() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + PATH;
	}

	/** Keeps zip as the user dictionary of guid, restorable by that password and session key. */
	public void storeUserDictionary(String guid, String password, String key, ProductName product, byte[] zip) {
		Account account = new Account();
		account.password = password;
		account.key = key;
		account.product = product;
		account.zip = zip.clone();
		mAccounts.put(guid, account);
	}

	/** The reply to one restore request. */
	public String answer(String request) {
		WebServiceResultDatalizer fields = new WebServiceResultDatalizer(request.trim(), ITEM_SEPARATOR, KEY_VALUE_SEPARATOR);
		String guid = fields.getItemValue("UserGuid");
		Account account = mAccounts.get(guid);
		if (account == null) {
			return failure("UserNotFound", "No user dictionary is kept for this user");
		}
		String product;
		try {
			product = new String(Base64.getDecoder().decode(fields.getItemValue("ProductNameEncode")), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			product = "";
		}
		if (!account.product.name().equals(product)) {
			return failure("ProductNotFound", "No user dictionary is kept for this product");
		}
		String signIn = open(fields.getItemValue("Information"), account.key);
		if (!(guid + "\n" + account.password).equals(signIn)) {
			return failure("Unauthorized", "The sign-in does not match");
		}
		String data = seal(Base64.getEncoder().encodeToString(account.zip), account.key);
		return "{\"Result\":true,\"Information\":\"" + seal(data, account.key) + "\",\"InformationHash\":\""
				+ sha256(data) + "\",\"ErrorCode\":\"\",\"Message\":\"\"}";
	}

	private static String failure(String code, String message) {
		return "{\"Result\":false,\"Information\":\"\",\"InformationHash\":\"\",\"ErrorCode\":\"" + code
				+ "\",\"Message\":\"" + message + "\"}";
	}

	private static SecretKeySpec sessionKey(String key) throws GeneralSecurityException {
		String hex = hex(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)));
		return new SecretKeySpec(hex.getBytes(StandardCharsets.UTF_8), "AES");
	}

	private static String seal(String text, String key) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, sessionKey(key), new IvParameterSpec(iv));
			byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			byte[] packet = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
			System.arraycopy(sealed, 0, packet, IV_LENGTH, sealed.length);
			return Base64.getEncoder().encodeToString(packet);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** null when text does not open under key. */
	private static String open(String text, String key) {
		try {
			byte[] packet = Base64.getDecoder().decode(text);
			if (packet.length <= IV_LENGTH) {
				return null;
			}
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, sessionKey(key), new IvParameterSpec(packet, 0, IV_LENGTH));
			return new String(cipher.doFinal(packet, IV_LENGTH, packet.length - IV_LENGTH), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		} catch (GeneralSecurityException e) {
			return null;
		}
	}

	private static String sha256(String text) {
		try {
			return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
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

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) > 0) {
			bytes.write(buffer, 0, count);
		}
		return bytes.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: CloudRestoreStandInServer <port> <user-dictionary.zip>");
			System.exit(2);
		}
		CloudRestoreStandInServer server = new CloudRestoreStandInServer(Integer.parseInt(args[0]));
		server.storeUserDictionary(IQCloudSignIn.DEMO_GUID, IQCloudSignIn.DEMO_PASSWORD, IQCloudSignIn.DEMO_KEY,
				ProductName.IQQI_LENOVO_INTERNATIONAL_PRO, Files.readAllBytes(Paths.get(args[1])));
		server.start();
		System.out.println(server.getUrl());
	}
}
