/*
 * Builds a new empty ArrayList each time invoke runs; the collector hands INSTANCE to a Kotlin
 * lazy holder, so its exit id list is created once, on first access.
 */
package com.oplus.metis.v2.factstore.datacollect.sceneawareness;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class OppoStoreExitPoiListProvider extends Lambda implements Function0 {
    public static final OppoStoreExitPoiListProvider INSTANCE = new OppoStoreExitPoiListProvider();

    @Override
    public final Object invoke() {
        return new ArrayList<>();
    }

    public OppoStoreExitPoiListProvider() {
        super(0);
    }
}
