/*
 * Function0 used as the lazy initializer of AppActiveManager.instance: each invoke builds a fresh
 * AppActiveManager, and the lazy keeps the first result.
 */
package com.oplus.sdp.appactive;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppActiveManagerFactory extends Lambda implements Function0 {
    public static final AppActiveManagerFactory INSTANCE = new AppActiveManagerFactory();

    public AppActiveManagerFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new AppActiveManager();
    }
}
