/*
 * Hashes text with MD5 over its UTF-8 bytes and writes the 16 digest bytes as 32 hex characters.
 */
package com.talrazo.atywashcarclient.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码MD5
 */
public class PasswordMD5Digest {
	/**
	 * 小写十六进制MD5，null返回null
	 */
	public static String encodeByMD5(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns a negative byte such as -1 into 255, giving "ff", and
				// %02x pads 10 to "0a", so every byte takes exactly two characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
