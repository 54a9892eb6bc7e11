/*
 * Creates the concurrent map, keyed by jikeId, in which StartServiceClient keeps PoiInterface
 * listeners for 8010 and 8020 replies. A lazy holder invokes it once, and ConcurrentHashMap
 * rejects null keys and values.
 */
package com.oplus.metis.v2.net;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.ConcurrentHashMap;

public final class PoiIdInterfaceMapFactory extends Lambda implements Function0 {
    public static final PoiIdInterfaceMapFactory INSTANCE = new PoiIdInterfaceMapFactory();

    public PoiIdInterfaceMapFactory() {
        super(0);
    }

    @Override
    public final ConcurrentHashMap<String, StartServiceClient.PoiInterface> invoke() {
        return new ConcurrentHashMap<>();
    }
}
