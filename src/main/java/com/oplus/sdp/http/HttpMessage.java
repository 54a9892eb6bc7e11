package com.oplus.sdp.http;

/**
 * An HTTP message whose headers can be read by name.
 */
public interface HttpMessage {
    /** The first header with this name (case-insensitive), or null. */
    Header header(String name);
}
