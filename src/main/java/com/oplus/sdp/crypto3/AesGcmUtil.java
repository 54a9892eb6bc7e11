/*
 * Stateless one-shot AES-GCM encryption and decryption with a 128-bit tag. The associated data is
 * authenticated but not encrypted. The caller supplies the IV and must use each IV only once per
 * key.
 */
package com.oplus.sdp.crypto3;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public final class AesGcmUtil {

    /**
     * The iv and associatedData must match those used at encryption. A changed byte or a wrong tag
     * makes doFinal throw AEADBadTagException, a BadPaddingException.
     */
    public static byte[] decrypt(SecretKey secretKey, byte[] ciphertext,
                         byte[] associatedData, byte[] iv) throws
            NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException,
            IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {

        Cipher aeadCipher = Cipher.getInstance("AES/GCM/NoPadding");
        aeadCipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));
        // Cipher.updateAAD rejects a null array, so callers pass an empty array when they have no
        // associated data.
        aeadCipher.updateAAD(associatedData);
        return aeadCipher.doFinal(ciphertext);
    }

    /**
     * The result is the ciphertext with the 16-byte tag appended, so it is 16 bytes longer than
     * the plaintext.
     */
    public static byte[] encrypt(SecretKey secretKey, byte[] plaintext,
                         byte[] associatedData, byte[] iv) throws
            NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException,
            IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {

        Cipher aeadCipher = Cipher.getInstance("AES/GCM/NoPadding");
        aeadCipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));
        aeadCipher.updateAAD(associatedData);
        return aeadCipher.doFinal(plaintext);
    }
}
