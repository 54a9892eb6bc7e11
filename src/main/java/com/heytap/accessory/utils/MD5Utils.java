/*
 * Hashes a byte array with MD5 and cuts the digest down to a maximum length given by the caller.
 */
package com.heytap.accessory.utils;

import android.annotation.SuppressLint;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class MD5Utils {
    @SuppressLint({"UnsafeHashAlgorithmDetector"})
    public static byte[] md5(byte[] input, int outputHashMaxLength) {
        byte[] output;
        byte[] result = null;
        // Null input and an unavailable MD5 algorithm both give null, while input that
        // ByteUtils.isEmpty deems empty gives ByteUtils.EMPTY_BYTES.
        if (input == null) {
            return null;
        }
        byte[] output2 = ByteUtils.EMPTY_BYTES;
        if (ByteUtils.isEmpty(input)) {
            return output2;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(input, 0, input.length);
            result = messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        if (ByteUtils.isEmpty(result)) {
            return output2;
        }
        // MD5 gives 16 bytes, so a limit of 8 keeps the first 8 bytes and a limit of 16 or more
        // returns the digest array unchanged.
        if (result.length > outputHashMaxLength) {
            output = Arrays.copyOfRange(result, 0, outputHashMaxLength);
        } else {
            output = result;
        }
        return output;
    }
}
