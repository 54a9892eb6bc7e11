package com.oplus.sdp.permission;

/**
 * Flags of the permission checks; DEFAULT_FLAG is the state before any check ran.
 */
public final class PermissionFlags {
    public static final int DEFAULT_FLAG = 0;

    private PermissionFlags() {
    }
}
