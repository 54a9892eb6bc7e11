package com.oplus.sdp.file;

import android.content.Context;
import android.system.ErrnoException;
import android.system.Os;

import com.oplus.sdp.crypto.SdpDecryptInputStream;
import com.oplus.sdp.crypto.SdpEncryptOutputStream;
import com.oplus.sdp.crypto.SdpFileHeaderCrypto;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.exception.CipherOperationException;
import com.oplus.sdp.keymanager.KeyManager;
import com.oplus.sdp.keyprotection.KeyManagerFactory;
import com.oplus.sdp.keystore.SecurityLevelChecker;
import com.oplus.sdp.utils.DataProtectionLevel;
import com.oplus.sdp.utils.DataSecurityLevel;
import com.oplus.sdp.crypto.Logger2;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.NullCipher;

public class SdpEncryptedFile {
    public static OutputStream getSDPFileOutputStream(Context context, File file) throws IOException {
        if (file != null && file.exists() && file.isFile()) {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
            byte[] header = SdpFileHeaderCrypto.readHeader(randomAccessFile);
            HashMap hmHeader = SdpFileHeaderCrypto.parseHeader(context, header);
            if (hmHeader != null) {
                byte[] iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                System.arraycopy(iv, 0, header, 190, 16);
                hmHeader.put("fileDataIv", iv);
            }
            Cipher cipher;
            try {
                cipher = SdpFileHeaderCrypto.createCipher(1, hmHeader);
            } catch (Exception e) {
                randomAccessFile.close();
                Logger2.d(SdpEncryptedFile.class.getSimpleName(), "Failed to get sdp file output stream. Error message: " + e.getMessage());
                throw e;
            }
            randomAccessFile.setLength(0);
            randomAccessFile.seek(0);
            randomAccessFile.write(header);
            return new SdpEncryptOutputStream(randomAccessFile, cipher);
        }
        throw new FileNotFoundException(file.getName() + " not found or is not a regular file.");
    }

    public static OutputStream getSDPFileOutputStream(Context context, File file, boolean append) throws IOException {
        if (!append) {
            return getSDPFileOutputStream(context, file);
        }
        if (file != null && file.exists() && file.isFile()) {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
            long length = randomAccessFile.length();
            long dataLength = length - 206;
            byte[] header = new byte[206];
            randomAccessFile.seek(0);
            if (randomAccessFile.read(header) != 206) {
                throw new IOException(file.getName() + " file header parse failed!");
            }
            HashMap hmHeader = SdpFileHeaderCrypto.parseHeader(context, header);
            if (hmHeader == null) {
                randomAccessFile.seek(length);
                return new SdpEncryptOutputStream(randomAccessFile, new NullCipher());
            }
            int remainder = (int) (dataLength % ((long) 16));
            byte[] iv = new byte[16];
            System.arraycopy(header, 190, iv, 0, 16);
            // Advance the IV by the number of whole 16-byte blocks already in the file
            byte[] counter = new BigInteger(1, iv).add(new BigInteger(String.valueOf(dataLength / 16))).toByteArray();
            if (counter[0] == 0) {
                byte[] trimmed = new byte[(counter.length - 1)];
                System.arraycopy(counter, 1, trimmed, 0, counter.length - 1);
                counter = trimmed;
            }
            if (counter.length < 16) {
                byte[] padded = new byte[16];
                System.arraycopy(counter, 0, padded, 16 - counter.length, counter.length);
                counter = padded;
            }
            System.arraycopy(counter, counter.length - 16, iv, 0, 16);
            hmHeader.remove("fileDataIv");
            hmHeader.put("fileDataIv", iv);
            byte[] plainTail = null;
            Cipher decryptCipher = SdpFileHeaderCrypto.createCipher(2, hmHeader);
            // Decrypt the trailing partial block so it is written again with the new data
            if (remainder != 0) {
                randomAccessFile.seek(length - ((long) remainder));
                byte[] lastBlock = new byte[remainder];
                if (randomAccessFile.read(lastBlock) == remainder) {
                    try {
                        plainTail = decryptCipher.doFinal(lastBlock);
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                } else {
                    throw new IOException(file.getName() + " fetch last block bytes failed!");
                }
            }
            Cipher encryptCipher;
            try {
                encryptCipher = SdpFileHeaderCrypto.createCipher(1, hmHeader);
            } catch (Exception e) {
                randomAccessFile.close();
                Logger2.d(SdpEncryptedFile.class.getSimpleName(), "Failed to get sdp file output stream. Error message: " + e.getMessage());
                throw e;
            }
            randomAccessFile.seek(length - ((long) remainder));
            if (plainTail != null) {
                return new SdpEncryptOutputStream(randomAccessFile, encryptCipher, plainTail, plainTail.length);
            }
            return new SdpEncryptOutputStream(randomAccessFile, encryptCipher);
        } else {
            throw new FileNotFoundException(file.getName() + " not found or is not a regular file.");
        }
    }

    public static DataProtectionLevel getDataProtectionLevel(File file) {
        byte[] header;
        if (file == null || !file.exists() || !file.isFile()) {
            Logger2.e("SdpEncryptedFile", ValueUtils.newStringBuilder("File ").append(file.getName()).append(" not found!").toString());
            return null;
        }
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
            header = SdpFileHeaderCrypto.readHeader(randomAccessFile);
            randomAccessFile.close();
        } catch (IOException e) {
            Logger2.e(SdpEncryptedFile.class.getSimpleName(), ValueUtils.newStringBuilder("Failed to get data protection level form file header. Error message: ").append(e.getMessage()).toString());
            return null;
        }
        byte[] label = new byte[19];
        System.arraycopy(header, 0, label, 0, 19);
        return DataProtectionLevel.fromLevel(new String(label, 8, 2, StandardCharsets.UTF_8));
    }

    public static DataSecurityLevel getDataSecurityLevel(File file) {
        byte[] attribute;
        if (file == null || !file.exists() || !file.isFile()) {
            Logger2.e("SdpEncryptedFile", ValueUtils.newStringBuilder("File ").append(file.getName()).append(" not found!").toString());
            return null;
        }
        try {
            attribute = Os.getxattr(file.getAbsolutePath(), "user.securitylevel");
        } catch (Exception e) {
            CryptoHelper.logException(e, ValueUtils.newStringBuilder("Failed to get data security level form file extend attribute. Error message"), "SdpEncryptedFile");
            int flags = SdpFileHeaderCrypto.FLAGS;
            byte[] header;
            try {
                RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
                header = SdpFileHeaderCrypto.readHeader(randomAccessFile);
                randomAccessFile.close();
            } catch (IOException readError) {
                Logger2.e("SensitiveFileUtils", ValueUtils.newStringBuilder("Failed to get data protection level form file. Error message: ").append(readError.getMessage()).toString());
                return null;
            }
            byte[] label = new byte[19];
            System.arraycopy(header, 0, label, 0, 19);
            String level = new String(label, 11, 2, StandardCharsets.UTF_8);
            Logger2.d("SensitiveFileUtils", "Get data security level from file!");
            return DataSecurityLevel.fromLevel(level);
        }
        return DataSecurityLevel.fromLevel(new String(attribute, StandardCharsets.UTF_8));
    }

    public static InputStream getSDPFileInputStream(Context context, File file) throws IOException {
        if (file != null && file.exists() && file.isFile()) {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
            HashMap hmHeader = SdpFileHeaderCrypto.parseHeader(context, SdpFileHeaderCrypto.readHeader(randomAccessFile));
            Cipher cipher;
            try {
                cipher = SdpFileHeaderCrypto.createCipher(2, hmHeader);
            } catch (Exception e) {
                randomAccessFile.close();
                Logger2.d(SdpEncryptedFile.class.getSimpleName(), "Failed to get sdp file input stream. Error message: " + e.getMessage());
                throw e;
            }
            return new SdpDecryptInputStream(randomAccessFile, cipher);
        } else {
            throw new FileNotFoundException(file.getName() + " not found or is not a regular file.");
        }
    }

    public static OutputStream newSDPFileOutputStream(Context context, File file, DataSecurityLevel dataSecurityLevel, DataProtectionLevel dataProtectionLevel) throws IOException {
        if (file.exists()) {
            throw new IOException(file.getName() + " is already exists");
        }
        try {
            SecurityLevelChecker.checkProtectionLevel(dataSecurityLevel, dataProtectionLevel);
        } catch (CipherOperationException e) {
            throw new IOException(e);
        }
        if (!file.createNewFile()) {
            throw new IOException(ValueUtils.newStringBuilder("Failed to create ").append(file.getName()).toString());
        }
        try {
            SdpFileHeaderCrypto.setSecurityLevel(file, dataSecurityLevel);
        } catch (ErrnoException e) {
            Logger2.d(SdpEncryptedFile.class.getSimpleName(), ValueUtils.newStringBuilder("Set data security level to file extended attributes failed. Failed message: ").append(e.getMessage()).toString());
        }
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
        Cipher cipher;
        try {
            cipher = SdpFileHeaderCrypto.createFileCipher(context, dataProtectionLevel, dataSecurityLevel, randomAccessFile);
        } catch (Exception e) {
            randomAccessFile.close();
            file.delete();
            Logger2.d(SdpEncryptedFile.class.getSimpleName(), "Failed to new sdp file output stream. Error message: " + e.getMessage());
            throw e;
        }
        return new SdpEncryptOutputStream(randomAccessFile, cipher);
    }

    public static int setLabel(Context context, File file, DataSecurityLevel dataSecurityLevel, DataProtectionLevel dataProtectionLevel) throws IOException {
        int flags = SdpFileHeaderCrypto.FLAGS;
        // 0: already an sdp file, -1: plain file, 2: level check failed
        int state;
        try {
            SecurityLevelChecker.checkProtectionLevel(dataSecurityLevel, dataProtectionLevel);
            state = 0;
        } catch (CipherOperationException e) {
            Logger2.e("SensitiveFileUtils", ValueUtils.newStringBuilder("File info check failed. Error message: ").append(e.getMessage()).toString());
            state = 2;
        }
        if (state == 0) {
            if (!file.exists() || !file.isFile()) {
                throw new FileNotFoundException(file.getName() + " not found or is not a regular file.");
            }
            if (getDataSecurityLevel(file) == null) {
                state = -1;
            }
        }
        if (state == 0) {
            Logger2.d("SdpEncryptedFile", "update file label");
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
            byte[] header = new byte[206];
            if (randomAccessFile.read(header) != 206) {
                randomAccessFile.close();
                throw new IOException("Failed to parse sdp file header!");
            }
            byte[] label = new byte[19];
            System.arraycopy(header, 0, label, 0, 19);
            DataProtectionLevel currentLevel = DataProtectionLevel.fromLevel(new String(label, 8, 2, StandardCharsets.UTF_8));
            DataProtectionLevel noProtection = DataProtectionLevel.PROTECTION_LEVEL_NP;
            if (dataProtectionLevel == noProtection && currentLevel != noProtection) {
                randomAccessFile.close();
                throw new IOException("Can not downgrade protection level to NP");
            }
            if (currentLevel == noProtection) {
                randomAccessFile.close();
                File cacheFile = new File(file.getParent() + File.separator + "." + file.getName() + ".sdp_cache");
                if (!cacheFile.exists()) {
                    cacheFile.createNewFile();
                }
                try {
                    SdpFileHeaderCrypto.setSecurityLevel(cacheFile, dataSecurityLevel);
                } catch (ErrnoException e) {
                    Logger2.d("SensitiveFileUtils", ValueUtils.newStringBuilder("Set data security level to file extended attributes failed. Failed message: ").append(e.getMessage()).toString());
                }
                try {
                    RandomAccessFile cacheAccessFile = new RandomAccessFile(cacheFile, "rw");
                    SdpEncryptOutputStream sdpEncryptOutputStream = new SdpEncryptOutputStream(cacheAccessFile, SdpFileHeaderCrypto.createFileCipher(context, dataProtectionLevel, dataSecurityLevel, cacheAccessFile));
                    InputStream fileInputStream = new FileInputStream(file);
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
                    if (bufferedInputStream.skip(206) != 206) {
                        cacheAccessFile.close();
                        throw new IOException("Failed to skip file header");
                    }
                    byte[] buffer = new byte[4096];
                    for (int read = bufferedInputStream.read(buffer); read != -1; read = bufferedInputStream.read(buffer)) {
                        sdpEncryptOutputStream.write(buffer, 0, read);
                    }
                    sdpEncryptOutputStream.flush();
                    sdpEncryptOutputStream.close();
                    bufferedInputStream.close();
                    fileInputStream.close();
                } catch (Exception e) {
                    Logger2.e("SensitiveFileUtils", ValueUtils.newStringBuilder("Failed to encrypt file. Error message: ").append(e.getMessage()).toString());
                    cacheFile.delete();
                    throw e;
                }
                File backupFile = new File(file.getAbsoluteFile() + "._sdp_bak_");
                if (backupFile.exists() && !backupFile.delete()) {
                    throw new IOException("Failed to delete exist backup file!");
                }
                if (!file.renameTo(backupFile)) {
                    throw new IOException("Failed to backup file!");
                }
                if (!cacheFile.renameTo(file)) {
                    backupFile.renameTo(file);
                    cacheFile.delete();
                    throw new IOException("Failed to backup file!");
                }
                backupFile.delete();
            } else {
                HashMap hmHeader = SdpFileHeaderCrypto.parseHeader(context, header);
                if (hmHeader == null) {
                    randomAccessFile.close();
                    throw new IOException("Failed to parse sdp file header");
                }
                byte[] iv = new byte[12];
                System.arraycopy(header, 23, iv, 0, 12);
                byte[] aad = new byte[16];
                System.arraycopy(header, 35, aad, 0, 16);
                HashMap hashMap = new HashMap();
                hashMap.put("dek", (byte[]) hmHeader.get("fileDataKey"));
                hashMap.put("iv", iv);
                hashMap.put("aad", aad);
                DataProtectionLevel newProtectionLevel;
                try {
                    KeyManager keyManager = KeyManagerFactory.create(context, dataProtectionLevel);
                    newProtectionLevel = keyManager.getProtectionLevel();
                    Map encryptDek = keyManager.wrapKey(context, hashMap);
                    System.arraycopy((byte[]) encryptDek.get("encrypted_dek"), 0, header, 51, 48);
                    if (DataProtectionLevel.PROTECTION_LEVEL_AP == newProtectionLevel || DataProtectionLevel.PROTECTION_LEVEL_RP == newProtectionLevel) {
                        System.arraycopy((byte[]) encryptDek.get("temp_ec_pub_key"), 0, header, 99, 91);
                    } else if (DataProtectionLevel.PROTECTION_LEVEL_FP == newProtectionLevel || DataProtectionLevel.PROTECTION_LEVEL_CP == newProtectionLevel) {
                        System.arraycopy(new byte[91], 0, header, 99, 91);
                    }
                } catch (Exception e) {
                    randomAccessFile.close();
                    throw new IOException(e);
                }
                byte[] bytes = String.format("oplusOS_%s_%s_File\u0000", newProtectionLevel.getLevel(), dataSecurityLevel.getLevel()).getBytes(StandardCharsets.UTF_8);
                System.arraycopy(bytes, 0, header, 0, 19);
                randomAccessFile.seek(0);
                randomAccessFile.write(header);
                randomAccessFile.close();
            }
            try {
                SdpFileHeaderCrypto.setSecurityLevel(file, dataSecurityLevel);
            } catch (ErrnoException e) {
                Logger2.d("SdpEncryptedFile", ValueUtils.newStringBuilder("Set data security level to file extended attributes failed. Failed message: ").append(e.getMessage()).toString());
            }
            return 1;
        }
        if (state == 2) {
            return state;
        }
        File cacheFile = new File(file.getParent() + File.separator + "." + file.getName() + ".sdp_cache");
        if (!cacheFile.exists()) {
            cacheFile.createNewFile();
        }
        try {
            SdpFileHeaderCrypto.setSecurityLevel(cacheFile, dataSecurityLevel);
        } catch (ErrnoException e) {
            Logger2.d("SensitiveFileUtils", ValueUtils.newStringBuilder("Set data security level to file extended attributes failed. Failed message: ").append(e.getMessage()).toString());
        }
        try {
            RandomAccessFile cacheAccessFile = new RandomAccessFile(cacheFile, "rw");
            SdpEncryptOutputStream sdpEncryptOutputStream = new SdpEncryptOutputStream(cacheAccessFile, SdpFileHeaderCrypto.createFileCipher(context, dataProtectionLevel, dataSecurityLevel, cacheAccessFile));
            InputStream fileInputStream = new FileInputStream(file);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
            byte[] buffer = new byte[4096];
            for (int read = bufferedInputStream.read(buffer); read != -1; read = bufferedInputStream.read(buffer)) {
                sdpEncryptOutputStream.write(buffer, 0, read);
            }
            sdpEncryptOutputStream.flush();
            sdpEncryptOutputStream.close();
            bufferedInputStream.close();
            fileInputStream.close();
        } catch (Exception e) {
            Logger2.e("SensitiveFileUtils", ValueUtils.newStringBuilder("Failed to encrypt file. Error message: ").append(e.getMessage()).toString());
            cacheFile.delete();
            throw e;
        }
        File backupFile = new File(file.getAbsoluteFile() + "._sdp_bak_");
        if (backupFile.exists() && !backupFile.delete()) {
            throw new IOException("Failed to delete exist backup file!");
        }
        if (!file.renameTo(backupFile)) {
            throw new IOException("Failed to backup file!");
        }
        if (!cacheFile.renameTo(file)) {
            backupFile.renameTo(file);
            cacheFile.delete();
            throw new IOException("Failed to backup file!");
        }
        backupFile.delete();
        return 0;
    }
}
