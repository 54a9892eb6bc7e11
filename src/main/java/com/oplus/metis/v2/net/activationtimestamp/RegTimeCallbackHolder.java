/*
 * Holds one static callback slot; each new request overwrites it, and every later response reads
 * it.
 */
package com.oplus.metis.v2.net.activationtimestamp;

public final class RegTimeCallbackHolder {
    public static RegTimeCallback callback;

    public interface RegTimeCallback {
    }

}
