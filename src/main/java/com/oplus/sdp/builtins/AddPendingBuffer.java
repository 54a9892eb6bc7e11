package com.oplus.sdp.builtins;

import org.apache.jena.graph.Triple;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Triples that rule heads asked to add while an inference ran. KnowledgeManager adds them to the
 * core model after the fire and clears the buffer.
 */
public final class AddPendingBuffer {
    public static final AddPendingBuffer INSTANCE = new AddPendingBuffer();
    public final CopyOnWriteArraySet<Triple> pending = new CopyOnWriteArraySet<>();

    private AddPendingBuffer() {
    }
}
