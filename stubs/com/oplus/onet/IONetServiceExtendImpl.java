package com.oplus.onet;

// Stand-in for the ONet SDK's IONetServiceExtendImpl.

/**
 * The extended ONet service; it answers the same calls as IONetService.
 */
public interface IONetServiceExtendImpl extends IONetService {
}
