/*
 * Holds one SubDomainSwitchObserver shared process-wide, created when this holder class
 * initializes.
 */
package com.oplus.sdp.breeno;

public final class ObserverHolder {
    public static final SubDomainSwitchObserver INSTANCE = new SubDomainSwitchObserver();
}
