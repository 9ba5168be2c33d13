/*
 * Hashes strings with SHA-1 and encrypts or decrypts them with AES under a key tied to the current
 * user. encrypt and decrypt both derive the key by hashing UserSession's user id with SHA-256, so
 * text encrypted in one user's session only decrypts while the same user id is in session.
 * Ciphertext travels as Base64.
 */
package app.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import app.databinding.UserSession;

public class Crypto {
    private static String algorithm = "AES";

    public static String sha1(String message) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(message.getBytes("UTF-8"), 0, message.length());
            // Flag 0 is Base64.DEFAULT, whose trailing newline trim removes; a missing algorithm
            // or charset is printed and yields null.
            return Base64.encodeToString(messageDigest.digest(), 0).trim();
        } catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decrypt(String message) throws
            UnsupportedEncodingException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        SecretKeySpec key = deriveKey(UserSession.getInstance().getUserId());
        // The bare "AES" name leaves mode and padding to the provider default, which encrypt also
        // uses, so both sides match.
        Cipher aesCipher = Cipher.getInstance(algorithm);
        aesCipher.init(Cipher.DECRYPT_MODE, key);

        byte[] plainText = aesCipher.doFinal(Base64.decode(message, Base64.DEFAULT));
        // Bytes decode with the platform default charset, matching the getBytes() used in encrypt.
        return new String(plainText);
    }

    public static String encrypt(String message) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
        SecretKeySpec key = deriveKey(UserSession.getInstance().getUserId());
        Cipher aesCipher = Cipher.getInstance(algorithm);
        aesCipher.init(Cipher.ENCRYPT_MODE, key);
        // Unlike sha1, this Base64.DEFAULT output is not trimmed, so it ends with a newline.
        return Base64.encodeToString(aesCipher.doFinal(message.getBytes()), Base64.DEFAULT);
    }

    private static SecretKeySpec deriveKey(String seed) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] digest = null;

        MessageDigest messageDigest = null;
        messageDigest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = seed.getBytes("UTF-8");
        messageDigest.update(bytes, 0, bytes.length);
        digest = messageDigest.digest();
        // A SHA-256 digest is always 32 bytes, giving a 256-bit AES key.
        return new SecretKeySpec(digest, "AES");
    }

}
