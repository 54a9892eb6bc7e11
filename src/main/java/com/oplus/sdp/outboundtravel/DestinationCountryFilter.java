/*
 * Predicate function that is true for a DataPlanService whose countryCode equals the captured
 * package's location code. OutboundTravelAdapter uses it to drop an existing destination entry
 * before adding the rebuilt one.
 */
package com.oplus.sdp.outboundtravel;

import com.oplus.metis.v2.thirdparty.outboundtravel.entity.OnlinePackageData;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.oplus.sdp.model.DataPlanService;

public final class DestinationCountryFilter extends Lambda implements Function1 {
    public final OnlinePackageData data;

    public DestinationCountryFilter(OnlinePackageData onlinePackageData) {
        super(1);
        this.data = onlinePackageData;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Intrinsics.areEqual is null-safe, so an entry with a null countryCode matches a package
        // with a null location code.
        return Boolean.valueOf(Intrinsics.areEqual(((DataPlanService) obj).countryCode, this.data.getLocationCode()));
    }
}
