/*
 * Derives a 32-byte symmetric key from an EC private key and a peer public key. The raw ECDH
 * shared secret is first extracted into a pseudorandom key with HMAC-SHA256, then expanded into
 * one 32-byte block. Any provider, key or MAC failure is rethrown as CipherOperationException. The
 * same key pair and peer key always yield the same output, and both parties obtain it because ECDH
 * gives them the same shared secret.
 */
package com.oplus.sdp.crypto3;

import com.oplus.sdp.exception.CipherOperationException;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Arrays;

import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class EcdhHkdf {


    public static byte[] deriveKey(PrivateKey privateKey, PublicKey publicKey)
            throws CipherOperationException {
        byte[] sharedSecret;
        try {
            // ECDH agreement
            KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH");
            keyAgreement.init(privateKey);
            // A single phase completes two-party ECDH. Keys on different curves fail here or in
            // init.
            keyAgreement.doPhase(publicKey, true);
            sharedSecret = keyAgreement.generateSecret();
        } catch (Exception e) {
            throw new CipherOperationException(e);
        }

        // hkdf
        byte[] salt = new byte[32];
        Arrays.fill(salt, (byte) 0);
        byte[] infoByte = "".getBytes(StandardCharsets.UTF_8);
        byte[] info = infoByte != null ? infoByte : "".getBytes(StandardCharsets.UTF_8);
        Mac mac;
        try {
            mac = Mac.getInstance("HmacSHA256");
        } catch (Exception e) {
            throw new CipherOperationException(e);
        }
        // 32 bytes is exactly one HMAC-SHA256 output.
        int outLength = 32;

        // HKDF (RFC 5869) with a zero salt, empty info and a 32-byte output.
        int maxSize = 255 * mac.getMacLength();
        // The bound is 255 blocks × 32 bytes = 8160 bytes.
        if (outLength > maxSize) {
            throw new CipherOperationException("keyLen is too large or negative");
        }

        byte[] prk;
        try {
            mac.init(new SecretKeySpec(salt, "HmacSHA256"));
            // Extract step: the pseudorandom key is the HMAC of the shared secret, keyed by the
            // salt.
            prk = mac.doFinal(sharedSecret);

            byte[] output = new byte[outLength];
            mac.init(new SecretKeySpec(prk, "HmacSHA256"));
            // ceil(32 / 32) gives one iteration.
            int iterations = (int) Math.ceil((double) outLength / (double) mac.getMacLength());
            byte[] mixin = new byte[0];
            int pos = 0;
            for (int i = 0; i < iterations; i++) {
                // Each block is the HMAC of the previous block (empty at first), the info and a
                // counter byte starting at 1.
                mac.update(mixin);
                mac.update(info);
                mac.update((byte) (i + 1));
                byte[] stepResult = mac.doFinal();
                // The last block is truncated to the bytes still needed.
                int stepSize = Math.min(stepResult.length, output.length - pos);
                System.arraycopy(stepResult, 0, output, pos, stepSize);
                mixin = stepResult;
                pos += stepResult.length;
            }
            return output;

        } catch (Exception e) {
            throw new CipherOperationException(e);
        }
    }
}
