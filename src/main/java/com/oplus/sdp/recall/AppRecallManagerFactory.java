/*
 * Zero-argument Kotlin function that builds a new AppRecallManager; the SYNCHRONIZED lazy in
 * AppRecallManager.instance calls it on first access.
 */
package com.oplus.sdp.recall;

public final class AppRecallManagerFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final AppRecallManagerFactory INSTANCE = new AppRecallManagerFactory();

    public AppRecallManagerFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new AppRecallManager();
    }
}
