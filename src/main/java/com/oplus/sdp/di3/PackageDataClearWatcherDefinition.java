/*
 * Koin singleton definition for PackageDataClearWatcher. invoke receives the resolving Scope and a
 * ParametersHolder, rejects nulls through Intrinsics, and constructs the watcher with the context
 * from CommonUtils.resolveContext; no parameter value is read.
 */
package com.oplus.sdp.di3;

import org.koin.core.parameter.ParametersHolder;
import com.oplus.sdp.cardcache.CommonUtils;
import org.koin.core.scope.Scope;
import com.oplus.sdp.pkgdata.PackageDataClearWatcher;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PackageDataClearWatcherDefinition extends Lambda implements Function2 {

    public static final PackageDataClearWatcherDefinition INSTANCE = new PackageDataClearWatcherDefinition();

    @Override
    public final Object invoke(Object receiver, Object args) {
        Scope scope = (Scope) receiver;
        ParametersHolder parameters = (ParametersHolder) args;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return new PackageDataClearWatcher(CommonUtils.resolveContext(scope));
    }

    public PackageDataClearWatcherDefinition() {
        super(2);
    }

}
