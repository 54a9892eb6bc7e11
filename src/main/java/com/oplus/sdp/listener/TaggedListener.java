package com.oplus.sdp.listener;

/**
 * Marks a listener that is registered under a tag; it declares nothing of its own.
 */
public interface TaggedListener {
}
