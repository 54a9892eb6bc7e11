/*
 * Keeps a running SHA-256 transcript hash and a chaining key, and derives AES-GCM keys from them
 * through an HKDF built on HMAC-SHA256, in the style of a handshake symmetric state. The
 * constructor seeds both values from a name. mixKey and mixKeyAndHash pass input key material
 * through hkdf, which replaces the chaining key in place, installs a fresh cipher key and sets
 * hasKey. From then on, encryptAndHash and decryptAndHash run the cipher engine and give it the
 * current hash. Before that, they pass data through unchanged. Both directions mix the exact wire
 * bytes into the hash, so two peers stay in step only if they make the same calls in the same
 * order.
 */
package com.oplus.sdp.crypto4;

import com.allawn.cryptography.EncryptException;
import com.allawn.cryptography.util.cbor.CborException;
import com.oplus.sdp.cbor.CborBytes;
import com.oplus.sdp.cbor.CborDecoder;
import com.oplus.sdp.cbor.CborEncoder;
import com.oplus.sdp.cbor.CborItem;
import com.oplus.sdp.cbor.CborMap;
import com.oplus.sdp.cbor.CborNumber;
import com.oplus.sdp.cipher.CipherAlgorithm;
import com.oplus.sdp.cipher.CipherParams;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.log2.AppLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.LinkedList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacDrbg {
    /**
     * Running transcript digest, 32 bytes for SHA-256. Each mixHash replaces it with a new array.
     */
    public byte[] hash;
    /**
     * Stays false until mixKey or mixKeyAndHash runs. It decides whether encrypt and decrypt use
     * the cipher or pass data through.
     */
    public boolean hasKey;
    public MessageDigest messageDigest;
    public CipherEngine cipherEngine;
    /**
     * HKDF key for every key derivation. hkdf overwrites this same array in place with its first
     * output.
     */
    public byte[] chainingKey;

    public HmacDrbg(String name) throws NoSuchAlgorithmException {
        CipherAlgorithm cipherAlgorithm = CipherAlgorithm.AESGCM;
        // Reading the field initializes CryptoSetup.
        Object setup = CryptoSetup.INSTANCE;
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        this.messageDigest = messageDigest;
        int digestLength = messageDigest.getDigestLength();
        this.hash = new byte[digestLength];
        this.chainingKey = new byte[digestLength];
        this.hasKey = false;
        this.cipherEngine = new CipherEngine(cipherAlgorithm, 1);
        // A name of up to 32 UTF-8 bytes is copied and zero-padded. For example, a 5-byte name
        // becomes those 5 bytes followed by 27 zeros. A longer name is replaced by its SHA-256
        // digest.
        byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] initialHash = this.hash;
        if (bytes.length <= initialHash.length) {
            System.arraycopy(bytes, 0, initialHash, 0, bytes.length);
            byte[] paddedHash = this.hash;
            Arrays.fill(paddedHash, bytes.length, paddedHash.length, (byte) 0);
        } else {
            this.messageDigest.reset();
            this.messageDigest.update(bytes);
            this.hash = this.messageDigest.digest();
        }
        // The chaining key starts out equal to the initial hash.
        System.arraycopy(this.hash, 0, this.chainingKey, 0, digestLength);
    }

    /**
     * Expects data to be the CBOR encoding of exactly one map, in the form encryptAndHash writes.
     * A key missing from the map leaves that CipherParams field at its default.
     */
    public final byte[] decryptAndHash(byte[] data) throws EncryptException, CborException {
        byte[] plaintext;
        if (this.hasKey) {
            CipherEngine engine = this.cipherEngine;
            byte[] hash = this.hash;
            CipherParams cipherParams = new CipherParams();
            ByteArrayInputStream stream = null;
            LinkedList<CborItem> items;
            try {
                stream = new ByteArrayInputStream(data);
                CborDecoder cborDecoder = new CborDecoder(stream);
                items = new LinkedList<>();
                while (true) {
                    CborItem readItem = cborDecoder.readItem();
                    if (readItem == null) {
                        break;
                    }
                    items.add(readItem);
                }
            } catch (CborException e) {
                throw new CborException(e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        AppLog.error("CborHelper", "createFromCborByteArray error. " + e);
                    }
                }
            }
            // Zero items, or two or more concatenated items, are rejected.
            if (items.size() != 1) {
                throw new CborException(ValueUtils.ofApName("Contains an inappropriate amount of data items ")
                        .append(items.size()).toString());
            }
            CborItem item = items.get(0);
            if (!(item instanceof CborMap)) {
                throw new CborException(ValueUtils.ofApName("Invalid major type value ").append(item.majorType)
                        .toString());
            }
            CborMap cborMap = (CborMap) item;
            if (cborMap.containsKey("nonce")) {
                // If a field has the wrong CBOR type, the cast fails with a ClassCastException,
                // not a CborException.
                cipherParams.nonce = (Integer) ((CborNumber) cborMap.get("nonce")).getValue();
            }
            if (cborMap.containsKey("iv")) {
                cipherParams.iv = ((CborBytes) cborMap.get("iv")).getBytes();
            }
            if (cborMap.containsKey("time")) {
                cipherParams.time = (Long) ((CborNumber) cborMap.get("time")).getValue();
            }
            if (cborMap.containsKey("cipher")) {
                cipherParams.cipher = ((CborBytes) cborMap.get("cipher")).getBytes();
            }
            plaintext = engine.decrypt(hash, cipherParams);
        } else {
            // With no key yet, the input itself is treated as plaintext.
            plaintext = data;
        }
        // The hash absorbs the received encoded bytes, not the plaintext. This matches what the
        // sender mixed in encryptAndHash.
        mixHash(data);
        return plaintext;
    }

    public final byte[] encryptAndHash(byte[] data) throws EncryptException, CborException {
        if (this.hasKey) {
            CipherParams cipherParams = this.cipherEngine.encrypt(this.hash, data);
            CborMap cborMap = new CborMap();
            int nonce = cipherParams.nonce;
            // The engine uses -1 and null to mark unused fields, and those fields are left out of
            // the map.
            if (nonce != -1) {
                cborMap.put("nonce", new CborNumber(nonce));
            }
            byte[] iv = cipherParams.iv;
            if (iv != null) {
                cborMap.put("iv", new CborBytes(iv));
            }
            long time = cipherParams.time;
            if (time != -1L) {
                cborMap.put("time", new CborNumber(time));
            }
            byte[] cipher = cipherParams.cipher;
            if (cipher != null) {
                cborMap.put("cipher", new CborBytes(cipher));
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            new CborEncoder(byteArrayOutputStream).encode(cborMap);
            data = byteArrayOutputStream.toByteArray();
        }
        // The hash absorbs the CBOR bytes that are returned, so the receiver can mix in the
        // identical bytes.
        mixHash(data);
        return data;
    }

    /**
     * Supports only SHA-256, otherwise it throws. Only the first length bytes of data are
     * authenticated.
     */
    public final byte[] hmac(byte[] key, byte[] data, int length) throws NoSuchAlgorithmException, InvalidKeyException {
        if (this.messageDigest.getAlgorithm().equals("SHA-256")) {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            mac.update(data, 0, length);
            return mac.doFinal();
        }
        throw new NoSuchAlgorithmException(ValueUtils.ofApName("Hmac ").append(this.messageDigest.getAlgorithm())
                .append(" not found").toString());
    }

    /**
     * Sets hash to SHA-256(hash || data).
     */
    public final void mixHash(byte[] data) {
        this.messageDigest.reset();
        this.messageDigest.update(this.hash);
        this.messageDigest.update(data);
        this.hash = this.messageDigest.digest();
    }

    // HKDF over HMAC: fills up to three outputs derived from the key and the input.
    public final void hkdf(byte[] key, byte[] input, int inputLength, byte[]... outputs) throws InvalidKeyException,
            NoSuchAlgorithmException {
        int count = outputs.length;
        int digestLength = this.messageDigest.getDigestLength();
        int blockLength = digestLength + 1;
        byte[] block = new byte[blockLength];
        // Extract step: the pseudorandom key is HMAC(key, first inputLength bytes of input). It is
        // computed before any output is written, which matters because mixKey passes chainingKey
        // as both key and first output.
        byte[] tempKey = hmac(key, input, inputLength);
        block[0] = 1;
        // The first block is HMAC(tempKey, 0x01), since only one byte of block is used here.
        byte[] firstBlock = hmac(tempKey, block, 1);
        byte[] firstOutput = outputs[0];
        // Each output gets a prefix of its block. An output longer than 32 bytes makes arraycopy
        // throw. Zero outputs fail at outputs[0], and outputs past the third are ignored.
        System.arraycopy(firstBlock, 0, firstOutput, 0, firstOutput.length);
        // The previous block is placed in front of the counter byte, so the second block is
        // HMAC(tempKey, T1 || 0x02) over 33 bytes.
        System.arraycopy(firstBlock, 0, block, 0, digestLength);
        if (count == 1) {
            return;
        }
        block[digestLength] = 2;
        byte[] secondBlock = hmac(tempKey, block, blockLength);
        byte[] secondOutput = outputs[1];
        System.arraycopy(secondBlock, 0, secondOutput, 0, secondOutput.length);
        System.arraycopy(secondBlock, 0, block, 0, digestLength);
        if (count == 2) {
            return;
        }
        block[digestLength] = 3;
        byte[] thirdBlock = hmac(tempKey, block, blockLength);
        byte[] thirdOutput = outputs[2];
        System.arraycopy(thirdBlock, 0, thirdOutput, 0, thirdOutput.length);
        System.arraycopy(thirdBlock, 0, block, 0, digestLength);
    }

    /**
     * Derives a new chaining key and a cipher key of keyLength bytes, then resets the engine nonce
     * to 0 so the new key starts its count afresh.
     */
    public final void mixKey(byte[] input) throws NoSuchAlgorithmException, InvalidKeyException {
        byte[] tempKey = new byte[this.cipherEngine.keyLength];
        byte[] chainingKey = this.chainingKey;
        byte[][] outputs = {chainingKey, tempKey};
        hkdf(chainingKey, input, input.length, outputs);
        CipherEngine engine = this.cipherEngine;
        engine.key = tempKey;
        engine.nonce = 0;
        this.hasKey = true;
    }

    /**
     * Like mixKey, but a third HKDF output is also derived, and the middle output is mixed into
     * the transcript hash before the new key is installed.
     */
    public final void mixKeyAndHash(byte[] input) throws NoSuchAlgorithmException, InvalidKeyException {
        int digestLength = this.messageDigest.getDigestLength();
        int keyLength = this.cipherEngine.keyLength;
        byte[] tempHash = new byte[keyLength];
        byte[] tempKey = new byte[keyLength];
        byte[] chainingKey = this.chainingKey;
        byte[][] outputs = {chainingKey, tempHash, tempKey};
        hkdf(chainingKey, input, input.length, outputs);
        // The middle HKDF output, not the raw input, goes into the hash.
        mixHash(tempHash);
        if (keyLength > digestLength) {
            byte[] truncatedKey = new byte[digestLength];
            System.arraycopy(tempKey, 0, truncatedKey, 0, digestLength);
            tempKey = truncatedKey;
        }
        CipherEngine engine = this.cipherEngine;
        engine.key = tempKey;
        engine.nonce = 0;
        this.hasKey = true;
    }
}
