package com.oplus.sdp.common;

/**
 * Marks a class that takes part in config handling; it declares nothing of its own.
 */
public interface ConfigMarker {
}
