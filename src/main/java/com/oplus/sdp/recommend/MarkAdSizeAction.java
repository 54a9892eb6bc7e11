/*
 * Zero-argument Kotlin lambda that marks the held ad with size code 71 and returns Unit.
 */
package com.oplus.sdp.recommend;

import com.oplus.apprecommend.utils.AppAdInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MarkAdSizeAction extends Lambda implements Function0 {
    public final AppAdInfo info;

    public MarkAdSizeAction(AppAdInfo info) {
        super(0);
        this.info = info;
    }

    @Override
    public final Object invoke() {
        // 71 is the size PackageAdFilter requires, so a marked ad can then pass that filter.
        this.info.setAdSize(71);
        return Unit.INSTANCE;
    }
}
