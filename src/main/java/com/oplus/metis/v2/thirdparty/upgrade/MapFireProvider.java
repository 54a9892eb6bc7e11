/*
 * Zero-argument function that creates an empty HashMap from package name to the last seen
 * JoinUpgradeData; the adapter's lazy keeps one such map, shared by needFire across events.
 */
package com.oplus.metis.v2.thirdparty.upgrade;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class MapFireProvider extends Lambda implements Function0 {
    public static final MapFireProvider INSTANCE;

    public MapFireProvider() {
        super(0);
    }

    @Override
    public final HashMap<String, JoinUpgradeData> invoke() {
        return new HashMap<>();
    }

    static {
        MapFireProvider provider = new MapFireProvider();
        INSTANCE = provider;
    }
}
