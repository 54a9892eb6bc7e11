package com.oplus.sdp.config.core;

/**
 * Marks a class that is a source of config values; it declares nothing of its own.
 */
public interface ConfigSource {
}
