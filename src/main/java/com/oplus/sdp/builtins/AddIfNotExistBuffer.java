package com.oplus.sdp.builtins;

import org.apache.jena.graph.Triple;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Triples that rule heads asked to add only when absent while an inference ran. KnowledgeManager
 * adds those not yet in the core model after the fire and clears the buffer.
 */
public final class AddIfNotExistBuffer {
    public static final AddIfNotExistBuffer INSTANCE = new AddIfNotExistBuffer();
    public final CopyOnWriteArraySet<Triple> pending = new CopyOnWriteArraySet<>();

    private AddIfNotExistBuffer() {
    }
}
