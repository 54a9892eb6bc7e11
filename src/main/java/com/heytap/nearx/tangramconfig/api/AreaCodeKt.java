package com.heytap.nearx.tangramconfig.api;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds an area's check-update URL template by appending a fixed path, still holding a %s slot,
 * to the area's host.
 */
public final class AreaCodeKt {

    public static final String areaUrl(AreaCode areaCode){
        Intrinsics.checkNotNullParameter(areaCode,"<this>");
        return areaCode.host()+"/v5/sdk/%scheckUpdate";
    }
}
