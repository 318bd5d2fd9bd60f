/*
 * Encrypts text with DES in ECB mode with PKCS5 padding under a fixed key, returning URL-safe
 * Base64.
 */
package com.bellalia.agoravideo.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** DES-encrypts the sync time that the document viewer (ow365) takes from the presenter. */
public class DocDESEncrypt {
    private static final String KEY = "ow365key";

    public String encode(String text) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // DESKeySpec takes the first eight bytes of the key's UTF-8 form.
        cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
        byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP and URL_SAFE leave no line breaks, '+' or '/', so the result can sit in a URL.
        return Base64.encodeToString(out, Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
