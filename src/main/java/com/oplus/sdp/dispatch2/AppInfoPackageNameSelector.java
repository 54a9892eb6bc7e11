/*
 * Kotlin function object that maps an AppInfo to its package name, for use as a key selector over
 * app lists; INSTANCE is the shared stateless copy.
 */
package com.oplus.sdp.dispatch2;

import com.oplus.apprecommend.datacollector.app.AppInfo;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppInfoPackageNameSelector extends Lambda implements Function1 {
    public static final AppInfoPackageNameSelector INSTANCE = new AppInfoPackageNameSelector();

    public AppInfoPackageNameSelector() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // A null argument throws a NullPointerException here instead of returning a value.
        Intrinsics.checkNotNullParameter((AppInfo) obj, "it");
        return ((AppInfo) obj).getPackageName();
    }
}
