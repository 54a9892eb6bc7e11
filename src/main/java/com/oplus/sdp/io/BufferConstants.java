package com.oplus.sdp.io;

/**
 * Size of the byte buffers used for stream copies.
 */
public final class BufferConstants {
    public static final int bufferSize = 8192;

    private BufferConstants() {
    }
}
