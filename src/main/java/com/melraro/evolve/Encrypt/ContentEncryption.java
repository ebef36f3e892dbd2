/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, and carries the ciphertext
 * as Base64 text. The string methods turn the key text into exactly 16 bytes with getKeyBytes and
 * pass those same bytes as both the key and the IV to the byte-array overloads. Decryption
 * therefore only succeeds when it is given the same key text that was used to encrypt.
 */
package com.melraro.evolve.Encrypt;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ContentEncryption {

    public String key = "YOUR_CONTENT_KEY";

    /**
     * Text goes to UTF-8 bytes, is encrypted, and is then Base64-encoded with DEFAULT flags. Those
     * flags add line breaks to long output, and decrypt accepts them because it decodes with the
     * same flags.
     */
    public String encrypt(final String value, final String keyvalue) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        byte[] clear = value.getBytes("UTF-8");
        // The key bytes also serve as the IV
        byte[] keyBytes = getKeyBytes(keyvalue);
        byte[] encrypted = encrypt(clear, keyBytes, keyBytes);
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }

    /**
     * skey must be 16, 24 or 32 bytes and iv must be 16 bytes, or init throws. Padding always adds
     * 1 to 16 bytes, so 5 input bytes become 16 and 16 input bytes become 32.
     */
    public byte[] encrypt(final byte[] clear, final byte[] skey,
                          final byte[] iv) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec skeySpec = new SecretKeySpec(skey, "AES");
        IvParameterSpec ivParams = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParams);
        return cipher.doFinal(clear);
    }

    /**
     * A wrong key or altered ciphertext usually surfaces as BadPaddingException from doFinal
     * rather than as garbled text.
     */
    public String decrypt(final String encrypted, final String keyvalue)
            throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] enc = Base64.decode(encrypted, Base64.DEFAULT);
        // The key bytes also serve as the IV
        byte[] keyBytes = getKeyBytes(keyvalue);
        byte[] result = decrypt(enc, keyBytes, keyBytes);
        return new String(result, "UTF-8");
    }

    public byte[] decrypt(final byte[] encypted, final byte[] skey,
                          final byte[] iv) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec skeySpec = new SecretKeySpec(skey, "AES");
        IvParameterSpec ivParams = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParams);
        return cipher.doFinal(encypted);
    }

    /**
     * Pads with zero bytes or truncates to 16. For example, "abc" gives 3 bytes followed by 13
     * zeros, and a 20-byte key keeps only its first 16 bytes, so keys that differ only after byte
     * 16 act as the same key.
     */
    private byte[] getKeyBytes(String keyvalue) throws UnsupportedEncodingException {
        byte[] keyBytes = new byte[16];
        byte[] parameterKeyBytes = keyvalue.getBytes("UTF-8");
        System.arraycopy(
                parameterKeyBytes,
                0,
                keyBytes,
                0,
                Math.min(parameterKeyBytes.length, keyBytes.length));
        return keyBytes;
    }
}
