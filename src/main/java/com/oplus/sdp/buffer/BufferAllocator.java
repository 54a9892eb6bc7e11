/*
 * Declares an allocator that returns ByteBuffers of a requested capacity and can be cleared or
 * closed.
 */
package com.oplus.sdp.buffer;

import org.apache.jena.atlas.lib.Closeable;

import java.nio.ByteBuffer;

public interface BufferAllocator extends Closeable {

    public ByteBuffer allocate(int capacity);

    public void clear();
}
