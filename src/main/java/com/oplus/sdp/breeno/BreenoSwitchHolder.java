/*
 * Holds the single shared BreenoSwitchObserver, created when this holder class initializes.
 */
package com.oplus.sdp.breeno;

public final class BreenoSwitchHolder {
    public static final BreenoSwitchObserver INSTANCE = new BreenoSwitchObserver();
}
