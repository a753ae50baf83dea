package com.alveno.cs.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密(快捷支付的卡信息), 结果为 Base64
 */
public final class EncryptUtils {

	public static String aesEncrypt(String content) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes("utf-8"), "AES"));
			return Base64.encodeToString(cipher.doFinal(content.getBytes("utf-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
