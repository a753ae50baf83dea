/*
 * Encrypts a string with AES-CBC under a fixed built-in key and returns Base64 of the 16-byte
 * random IV followed by the ciphertext, so a decrypter must take the first 16 bytes as the IV.
 */
package com.alveno.cs.util;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密(快捷支付的卡信息), 结果为 Base64: a fresh random IV (16 bytes), then the CBC ciphertext
 */
public final class EncryptUtils {

	public static String aesEncrypt(String content) {
		try {
			byte[] iv = new byte[16];
			// A fresh IV on each call means encrypting the same text twice gives different output.
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes("utf-8"), "AES"), new IvParameterSpec(iv));
			byte[] sealed = cipher.doFinal(content.getBytes("utf-8")), out = new byte[16 + sealed.length];
			System.arraycopy(iv, 0, out, 0, 16);
			System.arraycopy(sealed, 0, out, 16, sealed.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure is only printed and comes back as an empty string.
			return "";
		}
	}
}
