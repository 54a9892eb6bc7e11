/*
 * Zero-argument function that builds a new AppEventAdapter on each invoke; the adapter's
 * synchronized lazy calls it once.
 */
package com.oplus.sdp.appevent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstanceFactory extends Lambda<AppEventAdapter> implements Function0<AppEventAdapter> {

    public static final InstanceFactory INSTANCE = new InstanceFactory();

    public InstanceFactory() {
        super(0);
    }

    @Override
    public final AppEventAdapter invoke() {
        return new AppEventAdapter();
    }
}
