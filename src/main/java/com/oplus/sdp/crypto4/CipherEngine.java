package com.oplus.sdp.crypto4;

import com.allawn.cryptography.EncryptException;
import com.oplus.sdp.cipher.CipherAlgorithm;
import com.oplus.sdp.cipher.CipherParams;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The handshake's symmetric cipher: AEAD encryption under the current key with associated data,
 * the 12-byte IV built from a nonce counter (4 zero bytes, then the nonce big-endian) that goes
 * up by one per message.
 */
public final class CipherEngine {
    private static final int TAG_BITS = 128;

    public final CipherAlgorithm algorithm;
    public final int version;
    public final int keyLength;
    public byte[] key;
    public int nonce;

    public CipherEngine(CipherAlgorithm algorithm, int version) {
        this.algorithm = algorithm;
        this.version = version;
        this.keyLength = algorithm.keyLength;
    }

    public CipherParams encrypt(byte[] associatedData, byte[] plaintext) throws EncryptException {
        CipherParams params = new CipherParams();
        params.nonce = nonce++;
        params.iv = ivFor(params.nonce);
        params.cipher = run(Cipher.ENCRYPT_MODE, params.iv, associatedData, plaintext);
        return params;
    }

    public byte[] decrypt(byte[] associatedData, CipherParams params) throws EncryptException {
        if (params.cipher == null) {
            throw new EncryptException("No cipher text");
        }
        byte[] iv = params.iv != null ? params.iv : ivFor(params.nonce);
        return run(Cipher.DECRYPT_MODE, iv, associatedData, params.cipher);
    }

    private static byte[] ivFor(int nonce) {
        return ByteBuffer.allocate(12).putInt(0).putLong(nonce & 0xFFFFFFFFL).array();
    }

    private byte[] run(int mode, byte[] iv, byte[] associatedData, byte[] input) throws EncryptException {
        if (key == null) {
            throw new EncryptException("No key");
        }
        try {
            Cipher cipher = Cipher.getInstance(algorithm.transformation);
            cipher.init(mode, new SecretKeySpec(key, algorithm.keyAlgorithm), new GCMParameterSpec(TAG_BITS, iv));
            if (associatedData != null) {
                cipher.updateAAD(associatedData);
            }
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new EncryptException(e);
        }
    }
}
