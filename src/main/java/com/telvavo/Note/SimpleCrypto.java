/*
 * Encrypts text into uppercase hex with an AES key derived from a seed, and decrypt reverses both
 * steps with the same seed. Both directions build their Cipher through cipher, so changing its key
 * derivation stops older text from decrypting.
 */
package com.telvavo.Note;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 用seed导出的AES密钥加密文字，结果为十六进制；decrypt用同一seed还原
 */
public class SimpleCrypto {
	public static String encrypt(String seed, String cleartext) throws Exception {
		byte[] result = cipher(seed, Cipher.ENCRYPT_MODE).doFinal(cleartext.getBytes("UTF-8"));
		StringBuffer buffer = new StringBuffer();
		for (byte b : result) {
			buffer.append(String.format("%02X", b & 0xff));
		}
		return buffer.toString();
	}

	public static String decrypt(String seed, String encrypted) throws Exception {
		byte[] bytes = new byte[encrypted.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Each pair of hex digits becomes one byte, e.g. "1F" gives 31. An odd trailing digit
			// is ignored because length / 2 rounds down.
			bytes[i] = (byte) Integer.parseInt(encrypted.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(cipher(seed, Cipher.DECRYPT_MODE).doFinal(bytes), "UTF-8");
	}

	private static Cipher cipher(String seed, int mode) throws Exception {
		byte[] key = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// Only the first 16 of the 32 digest bytes are used, which makes the key AES-128.
		cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"));
		return cipher;
	}
}
