package com.u1city.module.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The password digest sent to the server: MD5 of the UTF-8 bytes as 32 lowercase hex digits. */
public final class EncryptUtil {
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private EncryptUtil() {
	}

	/** null counts as the empty text. */
	public static String encrypt(String plain) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// UTF-8 is fixed, so the digest does not depend on the device's default charset.
			byte[] digest = md5.digest((plain == null ? "" : plain).getBytes("UTF-8"));
			// Two hex digits per byte: MD5's 16 bytes give 32 characters.
			char[] out = new char[digest.length * 2];
			for (int i = 0; i < digest.length; i++) {
				// The & 0xF after the shift strips the sign of negative bytes; high nibble first,
				// so byte 0xA5 gives "a5".
				out[i * 2] = HEX[(digest[i] >> 4) & 0xF];
				out[i * 2 + 1] = HEX[digest[i] & 0xF];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			// Java platforms must support MD5 and UTF-8, so neither exception is expected.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
