package com.oplus.sdp.log2;

/**
 * The name of the file kept for a host (the file itself is CacheFiles.resolveFile of that name).
 */
public final class CacheFileHelper {
    private CacheFileHelper() {
    }

    /** A file name for the host: every character outside [A-Za-z0-9._-] becomes '_'. */
    public static String toFileName(String host) {
        return host.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
