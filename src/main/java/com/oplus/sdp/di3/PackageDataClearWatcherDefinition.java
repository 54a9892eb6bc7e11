package com.oplus.sdp.di3;

import com.oplus.sdp.b40.ParametersHolder;
import com.oplus.sdp.cardcache.CommonUtils;
import com.oplus.sdp.e40.Scope;
import com.oplus.sdp.pkgdata.PackageDataClearWatcher;
import com.oplus.sdp.wu.Function2;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;

/**
 * Builds the PackageDataClearWatcher single from the context resolved through the scope. The
 * parameters passed in are not used.
 */
public final class PackageDataClearWatcherDefinition extends Lambda implements Function2 {

    public static final PackageDataClearWatcherDefinition INSTANCE = new PackageDataClearWatcherDefinition();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Scope scope = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        Intrinsics.i(scope, "$this$single");
        Intrinsics.i(parameters, "it");
        return new PackageDataClearWatcher(CommonUtils.resolveContext(scope));
    }

    public PackageDataClearWatcherDefinition() {
        super(2);
    }

}
