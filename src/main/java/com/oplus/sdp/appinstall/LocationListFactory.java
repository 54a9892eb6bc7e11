/*
 * Creates a new empty ArrayList on each invocation; its shared INSTANCE initializes the
 * collector's lazily built location list.
 */
package com.oplus.sdp.appinstall;

import java.util.ArrayList;

public final class LocationListFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final LocationListFactory INSTANCE = new LocationListFactory();

    public LocationListFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ArrayList();
    }
}
