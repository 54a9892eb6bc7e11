/*
 * Builds a new empty ArrayList on each invoke. The collector passes INSTANCE to a Kotlin lazy, so
 * its enter id list is created once, on first access.
 */
package com.oplus.metis.v2.factstore.datacollect.sceneawareness;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class OppoStorePoiListProvider extends Lambda implements Function0 {
    public static final OppoStorePoiListProvider INSTANCE = new OppoStorePoiListProvider();

    @Override
    public final Object invoke() {
        return new ArrayList<>();
    }

    public OppoStorePoiListProvider() {
        super(0);
    }
}
