/*
 * Predicate over AppInfo objects that returns Boolean true when the app's package name equals that
 * of the AppAdInfo captured at construction.
 */
package com.oplus.sdp.dispatch2;

import com.oplus.apprecommend.datacollector.app.AppInfo;
import com.oplus.apprecommend.utils.AppAdInfo;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppPackageMatcher extends Lambda implements Function1 {
    public final AppAdInfo appAdInfo;

    public AppPackageMatcher(AppAdInfo appAdInfo) {
        super(1);
        this.appAdInfo = appAdInfo;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((AppInfo) obj, "it");
        // areEqual is null-safe, so two null package names also count as a match.
        return Intrinsics.areEqual(((AppInfo) obj).getPackageName(), appAdInfo.getPackageName());
    }
}
