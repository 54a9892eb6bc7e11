/*
 * Loads a secret key from the Android keystore and turns encoded EC key bytes into key objects. An
 * unrecoverable key yields null, while other keystore failures become KeyOperationException. Both
 * parsers return null for null input and for any parsing failure.
 */
package com.oplus.sdp.keystore;

import android.util.Log;

import com.oplus.sdp.exception.KeyOperationException;

import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.SecretKey;

public final class KeyUtils {
    /**
     * 从 AndroidKeyStore 中获取指定的 key
     *
     * @param masterKeyAlias key alias
     * @return key 不存在或无法恢复时返回 null
     * @throws KeyOperationException key 操作异常
     */
    public static SecretKey loadMasterKek(String masterKeyAlias) throws KeyOperationException {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The keystore must be loaded before getKey. A missing alias makes getKey return null,
            // and an entry that is not a secret key fails the cast and is wrapped below.
            keyStore.load(null);

            return (SecretKey) keyStore.getKey(masterKeyAlias, null);
        } catch (UnrecoverableKeyException e) {
            Log.e("KeyUtils", "Failed to get protection master kek from AndroidKeystore", e);
            return null;
        } catch (Exception e) {
            throw new KeyOperationException(e, "Failed to get protection master kek from " + "AndroidKeyStore");
        }
    }

    public static PrivateKey parsePrivateKey(byte[] data) {
        if (data == null) {
            return null;
        }

        try {
            KeyFactory factory = KeyFactory.getInstance("EC");

            // Expects PKCS#8 DER bytes; a malformed or non-EC key reaches the catch and gives
            // null, the same result as null input.
            return factory.generatePrivate(new PKCS8EncodedKeySpec(data));
        } catch (Exception e) {
            return null;
        }
    }

    public static PublicKey parsePublicKey(byte[] data) {
        if (data == null) {
            return null;
        }

        try {
            KeyFactory factory = KeyFactory.getInstance("EC");
            // Expects X.509 SubjectPublicKeyInfo DER bytes, with the same null result on any
            // failure.
            return factory.generatePublic(new X509EncodedKeySpec(data));
        } catch (Exception e) {
            return null;
        }
    }
}
