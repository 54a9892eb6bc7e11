/*
 * Contract for an overall enabled flag and a check of whether a given permission is allowed.
 */
package com.oplus.sdp.cardcallback;

public interface StatusChecker {
    boolean isEnabled();

    boolean isAllowed(String permission);
}
