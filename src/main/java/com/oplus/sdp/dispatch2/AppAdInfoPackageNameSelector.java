/*
 * Kotlin function object that maps an AppAdInfo to its package name, for use as a key selector
 * over ad lists; INSTANCE is the shared stateless copy.
 */
package com.oplus.sdp.dispatch2;

import com.oplus.apprecommend.utils.AppAdInfo;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppAdInfoPackageNameSelector extends Lambda implements Function1 {
    public static final AppAdInfoPackageNameSelector INSTANCE = new AppAdInfoPackageNameSelector();

    public AppAdInfoPackageNameSelector() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // A null argument throws a NullPointerException here instead of returning a value.
        Intrinsics.checkNotNullParameter((AppAdInfo) obj, "it");
        return ((AppAdInfo) obj).getPackageName();
    }
}
