package com.oplus.onet;

/**
 * The extended ONet service; it answers the same calls as IONetService.
 */
public interface IONetServiceExtendImpl extends IONetService {
}
