/*
 * Mutable box for one string, read and written through its public value.
 */
package com.oplus.sdp.crypto;

public final class StringHolder {
    public String value;
}
