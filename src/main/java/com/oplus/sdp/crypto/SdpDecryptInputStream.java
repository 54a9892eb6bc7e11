package com.oplus.sdp.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.GeneralSecurityException;

/**
 * Reads the file from its current position and gives the bytes decrypted with the cipher. The
 * file is closed on close().
 */
public final class SdpDecryptInputStream extends InputStream {
    private final RandomAccessFile file;
    private final javax.crypto.Cipher cipher;
    private final byte[] chunk = new byte[4096];
    private byte[] buffer = new byte[0];
    private int position;
    private boolean finished;

    public SdpDecryptInputStream(RandomAccessFile file, javax.crypto.Cipher cipher) {
        this.file = file;
        this.cipher = cipher;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int read = read(one, 0, 1);
        return read == -1 ? -1 : one[0] & 0xFF;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        while (position >= buffer.length) {
            if (finished) {
                return -1;
            }
            fill();
        }
        int count = Math.min(len, buffer.length - position);
        System.arraycopy(buffer, position, b, off, count);
        position += count;
        return count;
    }

    private void fill() throws IOException {
        int read = file.read(chunk);
        byte[] out;
        if (read == -1) {
            finished = true;
            try {
                out = cipher.doFinal();
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        } else {
            out = cipher.update(chunk, 0, read);
        }
        buffer = out == null ? new byte[0] : out;
        position = 0;
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
