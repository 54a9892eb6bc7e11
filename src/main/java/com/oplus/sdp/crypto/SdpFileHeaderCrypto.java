package com.oplus.sdp.crypto;

import android.content.Context;
import android.system.ErrnoException;
import android.system.Os;

import com.oplus.sdp.keymanager.KeyManager;
import com.oplus.sdp.keyprotection.KeyManagerFactory;
import com.oplus.sdp.utils.DataProtectionLevel;
import com.oplus.sdp.utils.DataSecurityLevel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.NullCipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The 206-byte header of an SDP encrypted file and the file's data cipher.
 *
 * <p>Header layout: the 19-byte label "oplusOS_&lt;protection&gt;_&lt;security&gt;_File\0" (0), the format
 * version FLAGS as a big-endian int (19), the 12-byte IV (23) and 16-byte AAD (35) under which the
 * data key is wrapped, the 48-byte wrapped data key (51), the 91-byte ephemeral EC public key of
 * the AP and RP levels (99), and the 16-byte IV of the data (190). The data after the header is
 * AES-256-CTR under the data key; with protection level NP it is plain.
 */
public final class SdpFileHeaderCrypto {
    /** The header format version written after the label. */
    public static final int FLAGS = 1;
    public static final int HEADER_LENGTH = 206;

    private static final String DATA_TRANSFORMATION = "AES/CTR/NoPadding";

    private SdpFileHeaderCrypto() {
    }

    /** Reads the header from the start of the file, leaving the file positioned after it. */
    public static byte[] readHeader(RandomAccessFile file) throws IOException {
        byte[] header = new byte[HEADER_LENGTH];
        file.seek(0);
        file.readFully(header);
        return header;
    }

    /**
     * The data key ("fileDataKey") and data IV ("fileDataIv") of the header, the key unwrapped by
     * the key manager of the label's protection level; null when the file is not encrypted
     * (protection level NP).
     */
    public static HashMap parseHeader(Context context, byte[] header) throws IOException {
        DataProtectionLevel level = DataProtectionLevel.fromLevel(new String(header, 8, 2, StandardCharsets.UTF_8));
        if (level == null) {
            throw new IOException("Not an sdp file header");
        }
        if (level == DataProtectionLevel.PROTECTION_LEVEL_NP) {
            return null;
        }
        HashMap<String, byte[]> keyInfo = new HashMap<>();
        keyInfo.put("encrypted_dek", slice(header, 51, 48));
        keyInfo.put("iv", slice(header, 23, 12));
        keyInfo.put("aad", slice(header, 35, 16));
        if (level == DataProtectionLevel.PROTECTION_LEVEL_AP || level == DataProtectionLevel.PROTECTION_LEVEL_RP) {
            keyInfo.put("temp_ec_pub_key", slice(header, 99, 91));
        }
        byte[] dek;
        try {
            KeyManager keyManager = KeyManagerFactory.create(context, level);
            dek = keyManager.unwrapKey(context, keyInfo).get("dek");
        } catch (Exception e) {
            throw new IOException(e);
        }
        HashMap result = new HashMap();
        result.put("fileDataKey", dek);
        result.put("fileDataIv", slice(header, 190, 16));
        return result;
    }

    /**
     * The data cipher in the mode (Cipher.ENCRYPT_MODE or DECRYPT_MODE) for the parsed header; a
     * NullCipher when the header is of a plain (NP) file.
     */
    public static Cipher createCipher(int mode, HashMap header) throws IOException {
        if (header == null) {
            return new NullCipher();
        }
        try {
            Cipher cipher = Cipher.getInstance(DATA_TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec((byte[]) header.get("fileDataKey"), "AES"),
                    new IvParameterSpec((byte[]) header.get("fileDataIv")));
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Stores the security level in the file's "user.securitylevel" extended attribute. */
    public static void setSecurityLevel(File file, DataSecurityLevel level) throws ErrnoException {
        Os.setxattr(file.getAbsolutePath(), "user.securitylevel", level.getLevel().getBytes(StandardCharsets.UTF_8), 0);
    }

    /**
     * Writes a new header for the levels to the start of the file (a fresh data key wrapped by the
     * protection level's key manager, or none for NP) and gives the cipher for the data after it.
     */
    public static Cipher createFileCipher(Context context, DataProtectionLevel protectionLevel,
            DataSecurityLevel securityLevel, RandomAccessFile file) throws IOException {
        SecureRandom random = new SecureRandom();
        byte[] header = new byte[HEADER_LENGTH];
        DataProtectionLevel writtenLevel = protectionLevel;
        HashMap dataKey = null;
        if (protectionLevel != DataProtectionLevel.PROTECTION_LEVEL_NP) {
            byte[] dek = new byte[32];
            byte[] iv = new byte[12];
            byte[] aad = new byte[16];
            byte[] dataIv = new byte[16];
            random.nextBytes(dek);
            random.nextBytes(iv);
            random.nextBytes(aad);
            random.nextBytes(dataIv);
            HashMap<String, byte[]> keyInfo = new HashMap<>();
            keyInfo.put("dek", dek);
            keyInfo.put("iv", iv);
            keyInfo.put("aad", aad);
            HashMap<String, byte[]> wrapped;
            try {
                KeyManager keyManager = KeyManagerFactory.create(context, protectionLevel);
                writtenLevel = keyManager.getProtectionLevel();
                wrapped = keyManager.wrapKey(context, keyInfo);
            } catch (Exception e) {
                throw new IOException(e);
            }
            System.arraycopy(iv, 0, header, 23, 12);
            System.arraycopy(aad, 0, header, 35, 16);
            System.arraycopy(wrapped.get("encrypted_dek"), 0, header, 51, 48);
            byte[] tempKey = wrapped.get("temp_ec_pub_key");
            if (tempKey != null) {
                System.arraycopy(tempKey, 0, header, 99, Math.min(91, tempKey.length));
            }
            System.arraycopy(dataIv, 0, header, 190, 16);
            dataKey = new HashMap();
            dataKey.put("fileDataKey", dek);
            dataKey.put("fileDataIv", dataIv);
        }
        byte[] label = String.format("oplusOS_%s_%s_File\u0000", writtenLevel.getLevel(), securityLevel.getLevel())
                .getBytes(StandardCharsets.UTF_8);
        System.arraycopy(label, 0, header, 0, 19);
        System.arraycopy(ByteBuffer.allocate(4).putInt(FLAGS).array(), 0, header, 19, 4);
        file.setLength(0);
        file.seek(0);
        file.write(header);
        return createCipher(Cipher.ENCRYPT_MODE, dataKey);
    }

    private static byte[] slice(byte[] source, int offset, int length) {
        byte[] part = new byte[length];
        System.arraycopy(source, offset, part, 0, length);
        return part;
    }
}
