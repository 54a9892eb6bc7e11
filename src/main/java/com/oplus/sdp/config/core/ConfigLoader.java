package com.oplus.sdp.config.core;

/**
 * Marks a class that loads config; it declares nothing of its own.
 */
public interface ConfigLoader {
}
