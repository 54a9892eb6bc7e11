package com.oplus.sdp.dataprocess;

import android.util.ArraySet;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Set;

/**
 * Reads back the tagged byte layout that SdpEncryptedData's setters write: a four-byte type tag
 * (0 String, 1 String set, 2 int, 3 long, 4 float, 5 boolean, 6 byte, 7 short, 8 double,
 * 9 byte[]) followed by the value; strings, set elements and byte arrays carry a four-byte length.
 */
public final class EncryptedDataProcess {
    /** The marker the setters store in place of a null String or String set. */
    private static final String NULL_MARKER = "__NULL__";

    private EncryptedDataProcess() {
    }

    /**
     * The value held in the bytes, or null for null or malformed bytes, an unknown tag, or a
     * stored null.
     */
    public static Object bytesToObject(byte[] data) {
        if (data == null || data.length < 4) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        try {
            int tag = buffer.getInt();
            switch (tag) {
                case 0: {
                    String value = readString(buffer);
                    return NULL_MARKER.equals(value) ? null : value;
                }
                case 1: {
                    Set<String> values = new ArraySet<>();
                    // No count is stored: elements run until the buffer ends.
                    while (buffer.remaining() > 0) {
                        values.add(readString(buffer));
                    }
                    if (values.size() == 1 && values.contains(NULL_MARKER)) {
                        return null;
                    }
                    return values;
                }
                case 2:
                    return buffer.getInt();
                case 3:
                    return buffer.getLong();
                case 4:
                    return buffer.getFloat();
                case 5:
                    return buffer.get() != 0;
                case 6:
                    return buffer.get();
                case 7:
                    return buffer.getShort();
                case 8:
                    return buffer.getDouble();
                case 9: {
                    byte[] bytes = new byte[buffer.getInt()];
                    buffer.get(bytes);
                    return bytes;
                }
                default:
                    return null;
            }
        } catch (BufferUnderflowException | IllegalArgumentException | NegativeArraySizeException e) {
            return null;
        }
    }

    private static String readString(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.getInt()];
        buffer.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
