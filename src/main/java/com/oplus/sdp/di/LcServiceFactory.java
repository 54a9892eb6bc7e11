/*
 * Creation function for the LcDataSource singleton: returns LcService.instance, building and
 * publishing a new LcService on first use.
 */
package com.oplus.sdp.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.oplus.sdp.lcservice.LcService;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class LcServiceFactory extends Lambda implements Function2 {

    public static final LcServiceFactory instance = new LcServiceFactory();

    public LcServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object args) {
        Scope single = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) args;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        LcService lcService = LcService.instance;
        // The outer null test skips locking once the service exists; the re-read under
        // LcService.lock ensures that when several threads arrive while it is null, only one
        // constructs the service.
        if (lcService == null) {
            synchronized (LcService.lock) {
                lcService = LcService.instance;
                if (lcService == null) {
                    lcService = new LcService();
                    LcService.instance = lcService;
                }
            }
        }
        return lcService;
    }
}
