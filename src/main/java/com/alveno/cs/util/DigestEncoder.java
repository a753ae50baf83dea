package com.alveno.cs.util;

/**
 * Hex encoding of a digest (lower case), used for the SHA-256 passwords.
 */
public final class DigestEncoder {

	public static String encode(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			if ((b & 0xFF) < 0x10)
				sb.append("0");
			sb.append(Integer.toHexString(b & 0xFF));
		}
		return sb.toString();
	}
}
