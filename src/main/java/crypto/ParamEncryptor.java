/*
 * The constructor derives the key once, and encrypt and decrypt both use it. Text written by
 * encrypt decrypts again on any install with the same package name.
 */
package crypto;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values the app keeps in its preferences: AES/CBC with a key derived from the
 * package name and a random IV, Base64 of IV + cipher text. An empty value stays empty, and a value
 * that does not decrypt reads as empty.
 */
public final class ParamEncryptor {

    private final SecretKeySpec key;

    public ParamEncryptor(Context context) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("SHA-256").digest(context.getPackageName().getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // SHA-256 gives 32 bytes and the first 16 are kept, which makes an AES-128 key.
        key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }

    public String encrypt(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        try {
            byte[] iv = new byte[16];
            // A fresh IV for each call means the same value encrypts to different text each time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] text = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // Bytes 0 to 15 hold the IV and the cipher text follows. For example, a 5-byte value
            // pads to one 16-byte block, giving 32 bytes or 44 Base64 characters.
            byte[] out = Arrays.copyOf(iv, 16 + text.length);
            System.arraycopy(text, 0, out, 16, text.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String decrypt(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        try {
            byte[] in = Base64.decode(value, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV is read back from the first 16 bytes. Input shorter than that throws
            // IllegalArgumentException here.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return "";
        }
    }
}
