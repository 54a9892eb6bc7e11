package com.oplus.sdp.crypto;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/**
 * Encrypts what is written with the cipher into the file at its current position. Given plain
 * bytes that came before (the re-read tail of an appended file), those are encrypted first. The
 * cipher is finished and the file closed on close().
 */
public final class SdpEncryptOutputStream extends OutputStream {
    private final RandomAccessFile file;
    private final Cipher cipher;
    private boolean closed;

    public SdpEncryptOutputStream(RandomAccessFile file, Cipher cipher) {
        this.file = file;
        this.cipher = cipher;
    }

    public SdpEncryptOutputStream(RandomAccessFile file, Cipher cipher, byte[] plainPrefix, int length) throws IOException {
        this(file, cipher);
        write(plainPrefix, 0, length);
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[] {(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        if (closed) {
            throw new IOException("Stream closed");
        }
        byte[] out = cipher.update(b, off, len);
        if (out != null && out.length > 0) {
            file.write(out);
        }
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        try {
            byte[] out = cipher.doFinal();
            if (out != null && out.length > 0) {
                file.write(out);
            }
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        } finally {
            file.close();
        }
    }
}
