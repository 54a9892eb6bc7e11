/*
 * A zero-argument Kotlin function that returns FactManager's main fact client; WeatherAdapter
 * wraps it in a Lazy, so the lookup runs once, on first use.
 */
package com.oplus.metis.v2.thirdparty.weather;

import com.oplus.metis.v2.fact.FactManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainFactClientSupplier extends Lambda implements Function0 {
    public static final MainFactClientSupplier INSTANCE = new MainFactClientSupplier();

    public MainFactClientSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
