/*
 * Hashes strings as CRC32 or SHA-256 hex and encrypts them with AES/CBC/PKCS5, writing a fresh
 * random 16-byte IV in front of the ciphertext. encrypt and decrypt rebuild their key on each call
 * from DataUtils.getKey, so decryption only works where that same ad-ID-based key comes out again.
 * encryptWithKey instead takes a caller's Base64 key and returns raw bytes. Every public method
 * catches all errors, logs them and returns null.
 */
package com.appnext.base.util;

import android.text.TextUtils;
import android.util.Base64;

import com.appnext.base.ErrorLogger;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;
import java.util.zip.CRC32;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Generator {
    /**
     * Singleton
     */
    private static final Generator instance = new Generator();

    private Generator() {
    }

    public static Generator getInstance() {
        return instance;
    }

    private static void init() {
    }

    /**
     * Returns the CRC32 of the platform-default bytes as unpadded lowercase hex of 1 to 8
     * characters, or null for null or empty input. For example, a checksum of 0x0000ABCD becomes
     * "abcd".
     */
    public static String generateCrc32Hash(String plaintext) {
        try {
            if (TextUtils.isEmpty(plaintext)) {
                return null;
            }
            CRC32 crc32 = new CRC32();
            crc32.update(plaintext.getBytes());
            return Long.toHexString(crc32.getValue());
        } catch (Throwable t) {
            ErrorLogger.logError("Generator$generateCR32Hash", t);
            return null;
        }
    }

    /**
     * Computes the same checksum as generateCrc32Hash, but as a number from 0 to 2^32-1. It is
     * boxed so that null can signal empty input or failure.
     */
    public static Long generateCrc32(String plaintext) {
        try {
            if (TextUtils.isEmpty(plaintext)) {
                return null;
            }
            CRC32 crc32 = new CRC32();
            crc32.update(plaintext.getBytes());
            return crc32.getValue();
        } catch (Throwable t) {
            ErrorLogger.logError("Generator$generateCR32", t);
            return null;
        }
    }

    public final byte[] encryptWithKey(String plaintext, String key) {
        try {
            if (!TextUtils.isEmpty(plaintext) && !TextUtils.isEmpty(key)) {
                byte[] iv = new byte[16];

                (new SecureRandom()).nextBytes(iv);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                AlgorithmParameterSpec ivSpec = new IvParameterSpec(iv);
                // The key must decode to 16, 24 or 32 bytes for AES. Any other length makes init
                // throw, which is logged and yields null.
                byte[] keyBytes = Base64.decode(key, Base64.NO_WRAP);
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), ivSpec);
                byte[] encryptedBytes = cipher.doFinal(plaintext.getBytes("UTF-8"));
                return prependIv(iv, encryptedBytes);
            } else {
                return null;
            }
        } catch (Throwable t) {
            ErrorLogger.logError("Generator$generateDataRequest", t);
            return null;
        }
    }

    public final String encrypt(String plaintext) {
        try {
            if (TextUtils.isEmpty(plaintext)) {
                return null;
            }
            byte[] iv = new byte[16];

            (new SecureRandom()).nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] key = getGeneratedKey();
            if (key == null) {
                return null;
            }
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] encryptedBytes = cipher.doFinal(plaintext.getBytes("utf-8"));
            return Base64.encodeToString(prependIv(iv, encryptedBytes), Base64.NO_WRAP);
        } catch (Throwable t) {
            ErrorLogger.logError("Generator$generateData", t);
            return null;
        }
    }

    private static byte[] getGeneratedKey() {
        try {
            // The CRC32 hex is at most 8 characters, and copyOf pads it with zero bytes to 16. For
            // example, "1a2b3c4d" gives 8 ASCII bytes followed by 8 zeros, which fits a 128-bit
            // AES key.
            String key = "" + DataUtils.getKey();
            byte[] keyBytes = key.getBytes("utf-8");
            return Arrays.copyOf(keyBytes, 16);
        } catch (Throwable t) {
            ErrorLogger.logError("Generator$getGeneratedKey", t);
            return null;
        }
    }

    public final String decrypt(String encrypted) {
        try {
            if (TextUtils.isEmpty(encrypted)) {
                return null;
            }
            byte[] decrypted = Base64.decode(encrypted, Base64.NO_WRAP);
            // Splits the layout written by prependIv: the first 16 bytes are the IV and the rest
            // is ciphertext. Input shorter than 16 bytes makes the second copyOfRange throw, so
            // the result is null.
            byte[] iv = Arrays.copyOfRange(decrypted, 0, 16);
            byte[] encryptedDecoded = Arrays.copyOfRange(decrypted, 16, decrypted.length);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] key = getGeneratedKey();
            if (key == null) {
                return null;
            }
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] decryptedBytes = cipher.doFinal(encryptedDecoded);
            return new String(decryptedBytes, "utf-8");
        } catch (Throwable t) {
            ErrorLogger.logError("Generator$ungenerateData", t);
            return null;
        }
    }

    /**
     * Builds a random 128-bit AES key and encodes it with DEFAULT flags, which end the text with a
     * line break, unlike the NO_WRAP strings used elsewhere.
     */
    private static String generateAesKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(128);
            SecretKey key = keyGenerator.generateKey();
            return Base64.encodeToString(key.getEncoded(), Base64.DEFAULT);
        } catch (Throwable t) {
            ErrorLogger.logError("Generator$generateKey", t);
            return null;
        }
    }

    /**
     * Copies the 16 IV bytes and then the ciphertext into one array, so a 32-byte ciphertext
     * yields 48 bytes with the IV at indices 0 to 15.
     */
    private static byte[] prependIv(byte[] iv, byte[] encryptedBytes) {
        byte[] prependedIv = new byte[16 + encryptedBytes.length];

        for (int i = 0; i < prependedIv.length; ++i) {
            prependedIv[i] = i < 16 ? iv[i] : encryptedBytes[i - 16];
        }

        return prependedIv;
    }

    /**
     * Hashes the platform-default bytes of base into 32 bytes, returned as 64 lowercase hex
     * characters. A null base throws inside the try and yields null.
     */
    public final String sha256(String base) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(base.getBytes());
            return bytesToHexString(hash);
        } catch (Throwable th) {
            ErrorLogger.logError("Generator$getSha", th);
            return null;
        }
    }

    /**
     * Converts a bytes array to hex string
     */
    private static String bytesToHexString(byte[] arrBytes) {
        StringBuffer stringBuffer = new StringBuffer();

        try {
            for (int i = 0; i < arrBytes.length; i++) {
                if (arrBytes != null) {
                    // Masking with 0xFF maps a negative byte into 0 to 255, so -1 becomes "ff".
                    // Single digits get a leading zero, so 0x0A becomes "0a".
                    String stmp = Integer.toHexString(0xFF & arrBytes[i]);
                    if (stmp.length() == 1) stringBuffer.append('0');
                    stringBuffer.append(stmp);
                }
            }
        } catch (Throwable t) {
            ErrorLogger.logError("Generator$bytesToHexString", t);
        }
        return stringBuffer.toString();
    }
}
