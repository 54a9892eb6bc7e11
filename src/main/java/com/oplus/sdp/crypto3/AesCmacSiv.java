/*
 * Deterministic authenticated encryption in the SIV style. An AES-CMAC chain over the associated
 * data and the plaintext gives a 16-byte tag, and that tag, with two bits masked, is also the
 * AES-CTR counter block. encryptWithTag computes the tag with s2v, encrypts under the CTR half of
 * the key and prepends the tag. decryptAndVerify splits the tag off, decrypts, recomputes s2v and
 * rejects any mismatch. The static byte helpers do the block arithmetic that s2v needs. s2v resets
 * the one shared cmac before each use, so calls on one object must not overlap.
 */
package com.oplus.sdp.crypto3;

import com.oplus.sdp.exception.CipherOperationException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCmacSiv {
    /**
     * Keyed once in the constructor with the first half of the key, then reused by every s2v call.
     */
    public Mac cmac;
    /**
     * The second half of the key, used only for the CTR step of encryption and decryption.
     */
    public final SecretKeySpec ctrKey;

    // The first half of the key is the CMAC key, the second half the CTR key.
    public AesCmacSiv(byte[] keyBytes) throws CipherOperationException {
        // Lengths pass through in bits: a 32-byte key gives 256 / 2 = 128 bits, which becomes 16
        // bytes for each half.
        byte[] macKey = leftmost2(keyBytes.length * 8 / 2, keyBytes);
        byte[] ctrKey = rightmost(keyBytes.length * 8 / 2, keyBytes);
        this.ctrKey = new SecretKeySpec(ctrKey, "AES");
        SecretKeySpec macKeySpec = new SecretKeySpec(macKey, "AES");
        try {
            this.cmac = Mac.getInstance("AESCMAC");
            this.cmac.init(macKeySpec);
        } catch (Exception e) {
            throw new CipherOperationException(e);
        }
    }

    /**
     * len is in bits and is truncated to whole bytes. The method returns a new array of the first
     * len/8 bytes and throws if A is shorter than that.
     */
    public static byte[] leftmost2(int len, byte[] A) {
        len /= 8;
        if (A.length < len) {
            throw new RuntimeException("A is not long enough to complete the leftmost() operation");
        } else {
            byte[] leftMost = new byte[len];
            System.arraycopy(A, 0, leftMost, 0, len);
            return leftMost;
        }
    }

    /**
     * Like leftmost2, but it copies the last len/8 bytes, starting at A.length - len/8.
     */
    public static byte[] rightmost(int len, byte[] A) {
        len /= 8;
        if (A.length < len) {
            throw new RuntimeException("A is not long enough to complete the rigthmost() operation");
        } else {
            byte[] rightMost = new byte[len];
            System.arraycopy(A, A.length - len, rightMost, 0, len);
            return rightMost;
        }
    }

    // Doubling in GF(2^128): shift left and, on carry, xor with the reduction constant 0x87.
    public static byte[] doubleBlock(byte[] input) {
        // When the top bit is clear, no carry leaves the block, so a plain shift is the whole
        // doubling.
        if ((input[0] & 128) == 0) {
            return shiftLeft(input);
        } else {
            byte[] shiftedLeft = shiftLeft(input);
            byte[] r = new byte[16];
            int j = 0;

            int i;
            for (i = 0; i < 32; i += 2) {
                // Parses two hex digits per byte to build a 16-byte block whose only nonzero byte
                // is the last.
                r[j++] = (byte) ((Character.digit("00000000000000000000000000000087".charAt(i), 16) << 4) + Character.digit("00000000000000000000000000000087".charAt(i + 1), 16));
            }

            return xorBlocks(shiftedLeft, r);
        }
    }

    /**
     * Shifts the whole array left by one bit, read as an unsigned big-endian number. The bit that
     * falls off the top is dropped, and the result has the input's length.
     */
    public static byte[] shiftLeft(byte[] input) {
        BigInteger bi = new BigInteger(1, input);
        if ((input[0] & 128) == 128) {
            // Subtracts the top bit's value, 256^n / 2, before doubling so that the shifted-out
            // bit vanishes.
            bi = bi.subtract(BigInteger.valueOf(256L).pow(input.length).divide(BigInteger.valueOf(2L)));
        }

        bi = bi.multiply(BigInteger.valueOf(2L));
        byte[] result = bi.toByteArray();
        // toByteArray can drop leading zeros or add a sign byte. For the input 00..01, the result
        // 02 is one byte and is placed at offset 15. For 40 00..00, the result has 17 bytes and
        // its leading byte is skipped.
        if (result.length != input.length) {
            byte[] temp = new byte[input.length];
            int pad = result.length - temp.length;
            System.arraycopy(result, Math.max(pad, 0), temp, Math.max(-pad, 0), Math.min(result.length, temp.length));
            result = temp;
        }

        return result;
    }

    /**
     * A null b returns a itself, not a copy.
     */
    public static byte[] concat(byte[] a, byte[] b) {
        if (b == null) {
            return a;
        } else {
            byte[] result = new byte[a.length + b.length];
            System.arraycopy(a, 0, result, 0, a.length);
            System.arraycopy(b, 0, result, a.length, b.length);
            return result;
        }
    }

    /**
     * Both arrays must have the same length, otherwise it throws.
     */
    public static byte[] xorBlocks(byte[] m, byte[] d) {
        if (m.length != d.length) {
            throw new RuntimeException("A and B are not of equal length so that the exclusiveOROperation() operation cannot be completed.");
        } else {
            byte[] result = new byte[m.length];

            for (int i = 0; i < m.length; ++i) {
                result[i] = (byte) (m[i] ^ d[i]);
            }

            return result;
        }
    }

    // S2V: folds all components into one 128-bit tag with AES-CMAC.
    public final byte[] s2v(ArrayList<byte[]> s) {
        int n = s.size();
        // More than 127 components are refused. An empty list gets the CMAC of a block whose only
        // set bit is the last.
        if (n > 127) {
            throw new RuntimeException("S2V must not be passed more than 127 components.");
        } else if (n == 0) {
            byte[] formatted = new byte[16];
            formatted[15] = 1;
            this.cmac.reset();
            return this.cmac.doFinal(formatted);
        } else {
            int i = 0;
            byte[] zeroes = new byte[16];
            this.cmac.reset();
            // The chain starts from the CMAC of an all-zero block.
            byte[] mac = this.cmac.doFinal(zeroes);
            while (true) {
                // The final component is handled here and returns at once, so with a single
                // component the loop body below never runs.
                if (i >= n - 1) {
                    byte[] formatted;
                    byte[] lastComp = s.get(n - 1);
                    // For a final component of at least 16 bytes, the running value is xored into
                    // its last 16 bytes. For 20 bytes, the first 4 pass through unchanged.
                    if (8 * lastComp.length >= 128) {
                        if (lastComp.length < mac.length) {
                            throw new RuntimeException("A.len is smaller than B.len so that the xorend() operation cannot be completed.");
                        }

                        formatted = concat(leftmost2(8 * lastComp.length - 8 * mac.length, lastComp), xorBlocks(rightmost(8 * mac.length, lastComp), mac));
                    } else {
                        // For a shorter final component, the doubled chain value is xored with the
                        // component padded to 16 bytes. For 5 bytes, one 0x80 byte and ten zero
                        // bytes are appended. An empty component becomes 0x80 followed by 15
                        // zeros.
                        byte[] zeroAndOne = doubleBlock(mac);
                        int len = 8 * lastComp.length;
                        if (len < 128) {
                            byte[] ending = new byte[(128 - len) / 8];
                            ending[0] = -128;
                            lastComp = concat(lastComp, ending);
                        }

                        formatted = xorBlocks(zeroAndOne, lastComp);
                    }

                    this.cmac.reset();
                    byte[] res = this.cmac.doFinal(formatted);
                    return res;
                }

                // For each component except the last, the chain value becomes double(previous) xor
                // CMAC(component).
                byte[] doubleMac = doubleBlock(mac);
                byte[] cmacInput = s.get(i);
                this.cmac.reset();
                mac = xorBlocks(doubleMac, this.cmac.doFinal(cmacInput));
                ++i;
            }
        }
    }

    public final byte[] decryptAndVerify(byte[] ciphertext, byte[]... associatedData) throws Exception {
        // The first 16 bytes are the tag. Input shorter than 16 bytes throws from leftmost2.
        byte[] iv = leftmost2(128, ciphertext);
        byte[] actualCiphertext = rightmost(8 * ciphertext.length - 128, ciphertext);
        byte[] ivForCtr = iv.clone();
        // Masks the same bits as encryptWithTag, so both sides derive the same counter block. The
        // unmasked iv is kept for the tag comparison.
        ivForCtr[8] = (byte) (ivForCtr[8] & 127);
        ivForCtr[12] = (byte) (ivForCtr[12] & 127);
        IvParameterSpec ivSpec = new IvParameterSpec(ivForCtr);
        Cipher aesCtr = Cipher.getInstance("AES/CTR/NoPadding");
        // Mode 2 is Cipher.DECRYPT_MODE, which with CTR uses the same keystream as encryption.
        aesCtr.init(2, this.ctrKey, ivSpec);
        byte[] plaintext = aesCtr.doFinal(actualCiphertext);
        // The associated data must come in the same order as at encryption, with the plaintext
        // last, or the tags differ.
        ArrayList<byte[]> s2vInput = new ArrayList(Arrays.asList(associatedData));
        s2vInput.add(plaintext);
        byte[] s2v = this.s2v(s2vInput);
        BigInteger s2vInt = new BigInteger(1, s2v);
        BigInteger ivInt = new BigInteger(1, iv);
        // The plaintext is returned only when the recomputed tag equals the stored one.
        if (!s2vInt.equals(ivInt)) {
            throw new AEADBadTagException("Integrity check failed.");
        } else {
            return plaintext;
        }
    }

    /**
     * The output is the 16-byte tag followed by a ciphertext the length of the plaintext. The same
     * key, associated data and plaintext always give the same bytes.
     */
    public final byte[] encryptWithTag(byte[] plaintext, byte[]... associatedData)
            throws Exception {
        ArrayList<byte[]> s2vInput = new ArrayList(Arrays.asList(associatedData));
        s2vInput.add(plaintext);
        byte[] iv = this.s2v(s2vInput);
        byte[] ivForCtr = iv.clone();
        ivForCtr[8] = (byte) (ivForCtr[8] & 127);
        ivForCtr[12] = (byte) (ivForCtr[12] & 127);
        IvParameterSpec ivSpec = new IvParameterSpec(ivForCtr);
        Cipher aesCtr = Cipher.getInstance("AES/CTR/NoPadding");
        // Mode 1 is Cipher.ENCRYPT_MODE.
        aesCtr.init(1, this.ctrKey, ivSpec);
        byte[] ciphertext = aesCtr.doFinal(plaintext);
        return concat(iv, ciphertext);
    }
}
