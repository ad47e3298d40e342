package com.ixteto.drone.sdk.http.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts server payloads: Base64 text of AES/ECB/PKCS5Padding cipher bytes, the key being the
 * UTF-8 bytes of the given key string zero-padded (or cut) to 16 bytes.
 */
public class AESUtils {

    public static final String KEY_ALGORITHM = "AES";
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";

    public static String decrypt2(String data, String key) throws Exception {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, KEY_ALGORITHM));
        byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(data.trim()));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
