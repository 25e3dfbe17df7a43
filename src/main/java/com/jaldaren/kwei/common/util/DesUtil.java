package com.jaldaren.kwei.common.util;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encryption of passwords before they are sent: DES/ECB/PKCS5Padding over the UTF-8 bytes,
 * keyed by the first 8 bytes of the key's UTF-8 bytes, the cipher text encoded by Base64Util.
 */
public class DesUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Throws on a null data or key, or on a key shorter than 8 bytes; callers catch and leave the
     * field unset.
     */
    public static String encrypt(String data, String key) throws Exception {
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(new DESKeySpec(key.getBytes(UTF_8)));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return Base64Util.encodeBase64(cipher.doFinal(data.getBytes(UTF_8)));
    }
}
