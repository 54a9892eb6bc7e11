/*
 * Holds two concurrent string-keyed maps, one of route handlers and one of provider info, and has
 * no logic of its own.
 */
package com.oplus.sdp.epona2;

import com.oplus.epona.provider.ProviderInfo;
import com.oplus.sdp.route.RouteHandler;

import java.util.concurrent.ConcurrentHashMap;

public final class ProviderRegistry {

    public final ConcurrentHashMap<String, RouteHandler> handlers = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, ProviderInfo> providerInfos;

    public ProviderRegistry() {
        new ConcurrentHashMap();
        this.providerInfos = new ConcurrentHashMap<>();
    }

}
