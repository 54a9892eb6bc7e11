package com.oplus.sdp.securefile;

import android.content.Context;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * A file encrypted with the master key of a key-store alias. streamingCipher wraps the file's
 * streams: AES-GCM with a random 12-byte IV written ahead of the cipher text, and the given
 * associated data (the file name) authenticated with it.
 */
public final class SecureFile {

    public enum EncryptionScheme {
        AES256_GCM_HKDF_4KB
    }

    public final File file;
    public final StreamingCipher streamingCipher;

    SecureFile(File file, StreamingCipher streamingCipher) {
        this.file = file;
        this.streamingCipher = streamingCipher;
    }

    public static final class Builder {
        private final File file;
        private final Context context;
        private final String masterKeyAlias;
        private final EncryptionScheme scheme;

        public Builder(File file, Context context, String masterKeyAlias, EncryptionScheme scheme) {
            this.file = file;
            this.context = context;
            this.masterKeyAlias = masterKeyAlias;
            this.scheme = scheme;
        }

        public SecureFile build() throws GeneralSecurityException, IOException {
            KeyStore keyStore = KeyStore.getInstance(MasterKeyHelper.KEYSTORE);
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(masterKeyAlias, null);
            if (key == null) {
                throw new GeneralSecurityException("no master key: " + masterKeyAlias);
            }
            return new SecureFile(file, new StreamingCipher(key));
        }
    }

    /** Encrypts and decrypts whole streams with one key. */
    public static final class StreamingCipher {
        private static final int IV_LENGTH = 12;
        private static final int TAG_BITS = 128;
        private final SecretKey key;

        StreamingCipher(SecretKey key) {
            this.key = key;
        }

        public OutputStream encryptingStream(OutputStream out, byte[] associatedData) throws GeneralSecurityException, IOException {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            out.write(cipher.getIV());
            cipher.updateAAD(associatedData);
            return new CipherOutputStream(out, cipher);
        }

        public InputStream decryptingStream(InputStream in, byte[] associatedData) throws GeneralSecurityException, IOException {
            byte[] iv = new byte[IV_LENGTH];
            int read = 0;
            while (read < IV_LENGTH) {
                int n = in.read(iv, read, IV_LENGTH - read);
                if (n < 0) {
                    throw new IOException("encrypted file too short");
                }
                read += n;
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
            cipher.updateAAD(associatedData);
            return new CipherInputStream(in, cipher);
        }
    }

    /** The decrypting stream of a file, kept with the file's descriptor. */
    public static final class SecureInputStream extends FilterInputStream {
        public final FileDescriptor descriptor;

        public SecureInputStream(FileDescriptor descriptor, InputStream in) {
            super(in);
            this.descriptor = descriptor;
        }
    }

    /** The encrypting stream of a file, kept with the file's descriptor. */
    public static final class SecureOutputStream extends FilterOutputStream {
        public final FileDescriptor descriptor;

        public SecureOutputStream(FileDescriptor descriptor, OutputStream out) {
            super(out);
            this.descriptor = descriptor;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
        }
    }
}
