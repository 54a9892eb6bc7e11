package com.oplus.metis.v2.factstore;

/**
 * Collects the app and activity switch lists into the fact store. A collect asked for before the
 * lists' collectors have started is remembered in isPendingCollect and run once they are up.
 */
public final class FactStoreCollector {
    public volatile boolean isPendingCollect;
}
