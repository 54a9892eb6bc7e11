package com.oplus.sdp.cbor;

import com.allawn.cryptography.util.cbor.CborException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads CBOR items (RFC 8949, definite lengths) as CborEncoder writes them: integers, byte strings
 * and maps with text keys.
 */
public final class CborDecoder {
    private final InputStream in;

    public CborDecoder(InputStream in) {
        this.in = in;
    }

    /** The next item, or null at the end of the stream. */
    public CborItem readItem() throws CborException {
        try {
            int initial = in.read();
            if (initial == -1) {
                return null;
            }
            return readItem(initial);
        } catch (IOException e) {
            throw new CborException(e);
        }
    }

    private CborItem readItem(int initial) throws IOException {
        int majorType = initial >>> 5;
        long argument = readArgument(initial & 0x1F);
        switch (majorType) {
            case 0:
                return new CborNumber(argument);
            case 1:
                return new CborNumber(-1 - argument);
            case 2:
                return new CborBytes(readBytes(argument));
            case 5:
                CborMap map = new CborMap();
                for (long i = 0; i < argument; i++) {
                    int keyInitial = readByte();
                    if (keyInitial >>> 5 != 3) {
                        throw new CborException("Map key is not a text string");
                    }
                    String key = new String(readBytes(readArgument(keyInitial & 0x1F)), StandardCharsets.UTF_8);
                    map.put(key, readItem(readByte()));
                }
                return map;
            default:
                throw new CborException("Unsupported major type " + majorType);
        }
    }

    private long readArgument(int info) throws IOException {
        if (info < 24) {
            return info;
        }
        int count;
        switch (info) {
            case 24: count = 1; break;
            case 25: count = 2; break;
            case 26: count = 4; break;
            case 27: count = 8; break;
            default: throw new CborException("Unsupported length " + info);
        }
        long value = 0;
        for (int i = 0; i < count; i++) {
            value = (value << 8) | readByte();
        }
        return value;
    }

    private int readByte() throws IOException {
        int b = in.read();
        if (b == -1) {
            throw new CborException("Unexpected end of data");
        }
        return b;
    }

    private byte[] readBytes(long length) throws IOException {
        if (length < 0 || length > Integer.MAX_VALUE) {
            throw new CborException("Invalid length " + length);
        }
        byte[] bytes = new byte[(int) length];
        int offset = 0;
        while (offset < bytes.length) {
            int read = in.read(bytes, offset, bytes.length - offset);
            if (read == -1) {
                throw new CborException("Unexpected end of data");
            }
            offset += read;
        }
        return bytes;
    }
}
