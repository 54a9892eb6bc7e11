package com.oplus.sdp.osversion;

import android.os.Build;

import com.oplusx.sysapi.utils.exception.UnSupportedOsVersionException;

/**
 * Guards the system api calls that are routed to the framework: they exist from Android R on.
 */
public final class VersionChecker {

    private VersionChecker() {
    }

    /**
     * Throws when the OS runs below Android R (API 30), where the routed system calls are absent.
     */
    public static void checkOsVersion() throws UnSupportedOsVersionException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            throw new UnSupportedOsVersionException("not supported before R");
        }
    }
}
