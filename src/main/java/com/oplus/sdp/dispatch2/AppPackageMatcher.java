package com.oplus.sdp.dispatch2;

import com.oplus.apprecommend.datacollector.app.AppInfo;
import com.oplus.apprecommend.utils.AppAdInfo;
import com.oplus.sdp.functions.Function1;
import com.oplus.sdp.internal.Intrinsics;
import com.oplus.sdp.internal.Lambda;

/**
 * Predicate that returns true when an AppInfo has the same package name as the AppAdInfo captured
 * at construction.
 */
public final class AppPackageMatcher extends Lambda implements Function1 {
    public final AppAdInfo appAdInfo;

    public AppPackageMatcher(AppAdInfo appAdInfo) {
        this.appAdInfo = appAdInfo;
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((AppInfo) obj, "it");
        return Intrinsics.areEqual(((AppInfo) obj).getPackageName(), appAdInfo.getPackageName());
    }
}
