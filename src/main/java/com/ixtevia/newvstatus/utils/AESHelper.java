/*
 * Turns text into one string that carries everything needed to decrypt it except the password.
 * encrypt draws a fresh salt and IV on each call, so the same password and text give a different
 * result every time. decrypt reads the salt and IV back out of that string and passes the salt to
 * the same deriveKey, which gives the same key only for the same password.
 */
package com.ixtevia.newvstatus.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password based AES: the key is derived from a password (PBKDF2) and a random salt, the text is
 * encrypted with AES/CBC under a random IV. The result is "salt]iv]cipher", each part Base64.
 */
public class AESHelper {

    /**
     * Base64 never produces "]", so splitting on it finds the field borders; as a regex, a lone
     * "]" matches itself.
     */
    private static final String DELIMITER = "]";
    private static final int ITERATIONS = 1000;
    /**
     * 256 bits gives a 32-byte key, so the cipher runs AES-256; the 32-byte salt encodes to 44
     * Base64 characters, the 16-byte IV to 24.
     */
    private static final int KEY_LENGTH = 256;
    private static final int SALT_LENGTH = 32;
    private static final int IV_LENGTH = 16;

    public static String encrypt(String password, String plain) throws Exception {
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[SALT_LENGTH];
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(salt);
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, deriveKey(password, salt), new IvParameterSpec(iv));
        // PKCS5 padding rounds up to whole 16-byte blocks: 5 bytes of text give 16 bytes, 16 give
        // 32.
        byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return toBase64(salt) + DELIMITER + toBase64(iv) + DELIMITER + toBase64(encrypted);
    }

    public static String decrypt(String password, String encrypted) throws Exception {
        // trim drops whitespace around pasted input; a string that does not split into exactly
        // three parts is rejected before any decoding.
        String[] fields = encrypted.trim().split(DELIMITER);
        if (fields.length != 3) {
            throw new IllegalArgumentException("Invalid encrypted text format");
        }
        byte[] salt = Base64.decode(fields[0], Base64.NO_WRAP);
        byte[] iv = Base64.decode(fields[1], Base64.NO_WRAP);
        byte[] cipherBytes = Base64.decode(fields[2], Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, deriveKey(password, salt), new IvParameterSpec(iv));
        return new String(cipher.doFinal(cipherBytes), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec deriveKey(String password, byte[] salt) throws Exception {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, KEY_LENGTH);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        return new SecretKeySpec(key, "AES");
    }

    private static String toBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
