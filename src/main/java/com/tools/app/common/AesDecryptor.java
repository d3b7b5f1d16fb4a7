/*
 * Turns an AES ciphertext string back into UTF-8 text. The input is decoded by HexDecoder, and the
 * key string's bytes become the AES key. Any failure, including empty input, prints its stack
 * trace and yields an empty string.
 */
package com.tools.app.common;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    public static String decrypt(String encryptedData, String secretKey) {
        try {
            // Empty or null inputs are thrown into the catch below, so they return "" just like
            // decoding or cipher errors.
            if (TextUtils.isEmpty(secretKey)){
                throw new Exception("decrypt string can't null or empty");
            }
            if (TextUtils.isEmpty(encryptedData)){
                throw new Exception("decrypt string can't null or empty");
            }
            SecretKeySpec keySpec = buildKey(secretKey);
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            byte[] decryptedBytes = cipher.doFinal(HexDecoder.decode(encryptedData));
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static SecretKeySpec buildKey(String secretKey) {
        // getBytes uses the platform default charset, and AES accepts only 16, 24 or 32 key bytes.
        // A 10-character ASCII key, for example, makes cipher.init throw, and decrypt then returns
        // "".
        byte[] keyBytes = secretKey.getBytes();
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        return keySpec;
    }
}
