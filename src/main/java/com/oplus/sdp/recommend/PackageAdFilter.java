/*
 * One-argument Kotlin predicate lambda that returns true only for an ad whose package name equals
 * the stored one and whose ad size is 71, the code MarkAdSizeAction sets.
 */
package com.oplus.sdp.recommend;

import com.oplus.apprecommend.utils.AppAdInfo;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PackageAdFilter extends Lambda implements Function1 {
    public final String packageName;

    public PackageAdFilter(String packageName) {
        super(1);
        this.packageName = packageName;
    }

    @Override
    public final Object invoke(Object o) {
        AppAdInfo appAdInfo = (AppAdInfo) o;
        // areEqual treats two nulls as equal, so a null stored name matches ads that have no
        // package name.
        if (Intrinsics.areEqual(appAdInfo.getPackageName(), this.packageName) && appAdInfo.getAdSize() == 71) {
            return true;
        }
        return false;
    }
}
