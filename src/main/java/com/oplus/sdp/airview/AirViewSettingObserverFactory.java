/*
 * Builds a new AirViewSettingObserver when invoked; it is the initializer behind
 * AirViewSettingObserver.instanceLazy, which calls it once.
 */
package com.oplus.sdp.airview;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AirViewSettingObserverFactory extends Lambda implements Function0 {
    public static final AirViewSettingObserverFactory instance = new AirViewSettingObserverFactory();

    public AirViewSettingObserverFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new AirViewSettingObserver();
    }
}
