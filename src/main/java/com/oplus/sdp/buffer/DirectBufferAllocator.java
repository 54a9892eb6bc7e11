/*
 * Returns a new off-heap direct buffer on every call, and keeps no buffers, so clear and close
 * have nothing to do.
 */
package com.oplus.sdp.buffer;

import java.nio.ByteBuffer;

public final class DirectBufferAllocator implements BufferAllocator {
    @Override
    public ByteBuffer allocate(int capacity) {
        return ByteBuffer.allocateDirect(capacity);
    }

    @Override
    public void clear() {
    }

    @Override
    public void close() {
    }
}
