/*
 * Stand-in for com.kristain.common.security.SHA1 of the outside helper library
 * com.kristain.common, which no package registry serves. Only the members the app calls.
 */
package com.kristain.common.security;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 digest of a text, as lower-case hex.
 */
public class SHA1 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private SHA1() {
    }

    /**
     * The SHA-1 digest of the UTF-8 bytes of the text, as 40 lower-case hex digits. Null is
     * treated as an empty text.
     */
    public static String encrypt(String text) {
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
