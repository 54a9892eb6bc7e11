package com.oplus.sdp.cbor;

import com.allawn.cryptography.util.cbor.CborException;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Writes CBOR items (RFC 8949, definite lengths): integers, byte strings and maps with text keys.
 */
public final class CborEncoder {
    private final OutputStream out;

    public CborEncoder(OutputStream out) {
        this.out = out;
    }

    public void encode(CborItem item) throws CborException {
        try {
            write(item);
        } catch (IOException e) {
            throw new CborException(e);
        }
    }

    private void write(CborItem item) throws IOException {
        if (item instanceof CborNumber) {
            long value = ((CborNumber) item).longValue();
            if (value < 0) {
                writeHead(1, -1 - value);
            } else {
                writeHead(0, value);
            }
        } else if (item instanceof CborBytes) {
            byte[] bytes = ((CborBytes) item).getBytes();
            writeHead(2, bytes.length);
            out.write(bytes);
        } else if (item instanceof CborMap) {
            Map<String, CborItem> entries = ((CborMap) item).entries();
            writeHead(5, entries.size());
            for (Map.Entry<String, CborItem> entry : entries.entrySet()) {
                byte[] key = entry.getKey().getBytes(StandardCharsets.UTF_8);
                writeHead(3, key.length);
                out.write(key);
                write(entry.getValue());
            }
        } else {
            throw new CborException("Unsupported item " + item);
        }
    }

    private void writeHead(int majorType, long value) throws IOException {
        int type = majorType << 5;
        if (value < 24) {
            out.write(type | (int) value);
        } else if (value <= 0xFF) {
            out.write(type | 24);
            out.write((int) value);
        } else if (value <= 0xFFFF) {
            out.write(type | 25);
            writeBytes(value, 2);
        } else if (value <= 0xFFFFFFFFL) {
            out.write(type | 26);
            writeBytes(value, 4);
        } else {
            out.write(type | 27);
            writeBytes(value, 8);
        }
    }

    private void writeBytes(long value, int count) throws IOException {
        for (int i = count - 1; i >= 0; i--) {
            out.write((int) (value >>> (8 * i)) & 0xFF);
        }
    }
}
