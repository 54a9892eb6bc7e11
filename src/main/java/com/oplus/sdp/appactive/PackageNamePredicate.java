/*
 * Kotlin Function1 that tests whether a UsageAppInfo's package name is in the set given at
 * construction, returning a boxed Boolean.
 */
package com.oplus.sdp.appactive;

import com.oplus.apprecommend.recall.appUsageManager.utils.UsageAppInfo;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Set;

public final class PackageNamePredicate extends Lambda implements Function1 {
    public final Set<String> packageNames;

    public PackageNamePredicate(Set<String> set) {
        super(1);
        this.packageNames = set;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-UsageAppInfo argument throws ClassCastException here; the set is held by
        // reference, so later changes to it affect the test.
        UsageAppInfo usageAppInfo = (UsageAppInfo) obj;
        return this.packageNames.contains(usageAppInfo.getPackageName());
    }
}
