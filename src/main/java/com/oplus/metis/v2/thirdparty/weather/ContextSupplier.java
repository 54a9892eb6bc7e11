/*
 * Supplies the SdpApplication instance when invoked, as a zero-argument Kotlin function;
 * WeatherDestination wraps it in a Lazy to get its Context.
 */
package com.oplus.metis.v2.thirdparty.weather;

import com.oplus.sdp.appstate.SdpApplication;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContextSupplier extends Lambda implements Function0 {
    public static final ContextSupplier INSTANCE = new ContextSupplier();

    public ContextSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return SdpApplication.instance;
    }
}
