/*
 * Encrypts a UTF-8 string with AES in CBC mode with PKCS5 padding, using a fixed key and IV
 * written in the code. encryptToBase64 encodes the text, passes it to encrypt, and returns the
 * ciphertext as single-line Base64.
 */
package com.quaveno.mall.util;

import android.util.Base64;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    public static String encryptToBase64(String content) throws Exception {
        return Base64.encodeToString(encrypt(content.getBytes("UTF-8"), "AES_KEY_16_BYTES".getBytes("UTF-8"), "0000000000000001".getBytes()), Base64.NO_WRAP);
    }

    /**
     * The key must be 16, 24 or 32 bytes and the IV 16 bytes, or init throws. Padding rounds the
     * output up to the next 16-byte block, adding a full block when the input already fits: 5
     * bytes give 16, and 16 bytes give 32.
     */
    private static byte[] encrypt(byte[] content, byte[] keyBytes, byte[] iv) throws Exception {
        Cipher cipher;
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        Key sKeySpec = new SecretKeySpec(keyBytes, "AES");
        AlgorithmParameterSpec paramSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, sKeySpec, paramSpec);
        return cipher.doFinal(content);
    }
}
