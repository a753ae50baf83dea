/*
 * Implements the RC4 stream cipher with helpers for raw bytes and hex text. rc4Crypt builds a
 * 256-entry state from the key bytes and XORs each input byte with the next keystream byte, so the
 * same call both encrypts and decrypts. The public wrappers return null for a null text or key,
 * encrypt the UTF-8 bytes of a text into bytes or lowercase hex, and decrypt bytes or hex into a
 * string decoded with the platform default charset, which on Android is UTF-8.
 */
package com.alveno.cs.util;

import java.io.UnsupportedEncodingException;

public final class RC4Util {

    private static byte[] rc4Crypt(final byte[] input, final String pwd) {
        // Key bytes use the platform default charset, so a key must give the same bytes on both
        // the encrypting and the decrypting side.
        byte[] iK = pwd.getBytes();
        int[] iS = new int[256];

        for (int i = 0; i < 256; i++)
            iS[i] = i;

        int j = 0;

        // key scheduling; an empty key leaves no state
        if (iK != null && iK.length != 0) {
            for (int i = 0; i < 256; i++) {
                // The key repeats cyclically and each byte is taken as unsigned; a 3-byte key
                // feeds bytes 0, 1, 2, 0, 1 and so on into the 256 swaps.
                j = (j + (iK[i % iK.length] & 0xFF) + iS[i]) & 255;

                int tmp = iS[i];
                iS[i] = iS[j];
                iS[j] = tmp;
            }
        } else iS = null;

        // Output length always equals input length; an empty input returns an empty array without
        // using the state.
        byte[] data = new byte[input.length];

        // keystream generation
        int i = 0;
        j = 0;
        for (int offset = 0; offset < data.length; offset++) {
            // Both indices wrap at 256, so i runs 1 to 255, then 0, and repeats across long
            // inputs.
            i = (i + 1) & 0xFF;
            j = (j + iS[i]) & 255;

            int tmp = iS[i];
            iS[i] = iS[j];
            iS[j] = tmp;

            int t = (iS[i] + iS[j]) & 255;

            // Each output byte is the input byte XORed with S[(S[i]+S[j]) mod 256], taken after
            // the swap.
            data[offset] = (byte) (input[offset] ^ iS[t]);
        }

        return data;
    }

    /**
     * Decrypts raw bytes with the given key.
     */
    public static String decry_RC4(byte[] data, String pwd) {
        if (data == null || pwd == null) return null;
        return new String(rc4Crypt(data, pwd));
    }

    /**
     * Decrypts a hex string with the given key.
     */
    public static String decry_RC4(String data, String pwd) {
        if (data == null || pwd == null) return null;
        // Hex text is turned back into raw bytes before the shared cipher runs.
        return new String(rc4Crypt(hexToBytes(data), pwd));
    }

    /**
     * Encrypts the UTF-8 bytes of the text with the given key.
     */
    public static byte[] encry_RC4_byte(String data, String pwd) {
        if (data == null || pwd == null) return null;
        byte[] dataBtyes = new byte[0];
        try {
            dataBtyes = data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return rc4Crypt(dataBtyes, pwd);
    }

    /**
     * Encrypts the text with the given key and returns it as hex.
     */
    public static String encry_RC4_string(String data, String pwd) {
        if (data == null || pwd == null) return null;
        byte[] b = encry_RC4_byte(data, pwd);
        // Casting a negative byte to char sign-extends it; for example, byte -16 becomes char
        // 0xFFF0, which toHex masks back to 0xF0 and writes as f0.
        StringBuffer sb = new StringBuffer(b.length);
        for (int i = 0; i < b.length; i++)
            sb.append((char) b[i]);
        return toHex(sb.toString());
    }

    private static String toHex(String input) {
        String output = "";
        for (int i = 0; i < input.length(); i++) {
            int value = input.charAt(i) & 0xFF;
            String str = Integer.toHexString(value);
            // Pads single digits so each byte gives exactly two characters; 10 becomes a, then 0a.
            if (str.length() == 1)
                str = "0" + str;
            output += str;
        }
        return output;
    }

    private static byte[] hexToBytes(String hexString) {
        int data = hexString.length();
        // Odd-length input drops the last character, since the length is halved with integer
        // division.
        byte[] result = new byte[data / 2];
        byte[] hex = hexString.getBytes();

        for (int i = 0; i < data / 2; i++) {
            byte h = hex[i * 2], l = hex[i * 2 + 1];
            // Each ASCII digit is decoded through Byte.decode, which takes upper or lower case; a
            // non-hex character throws NumberFormatException out of decry_RC4.
            char result_tmp_a = (char) Byte.decode("0x" + new String(new byte[]{h})).byteValue();
            result_tmp_a = (char) (result_tmp_a << 4);
            char result_tmp_b = (char) Byte.decode("0x" + new String(new byte[]{l})).byteValue();
            // The high nibble is shifted and XORed with the low one; for 3f, 0x30 XOR 0x0F gives
            // 0x3F.
            result[i] = (byte) (result_tmp_a ^ result_tmp_b);
        }
        return result;
    }
}
