package com.oplus.sdp.buffer;

import com.oplus.sdp.props.Closeable2;

import java.nio.ByteBuffer;

public interface BufferAllocator extends Closeable2 {

    public ByteBuffer allocate(int capacity);

    /**
     * Kept separate from close, so an allocator can drop its state without being closed.
     */
    public void clear();
}
