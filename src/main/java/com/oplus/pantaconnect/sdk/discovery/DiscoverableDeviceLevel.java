/*
 * Two discovery visibility levels, with an entries list that is built once from values() when the
 * class initializes.
 */
package com.oplus.pantaconnect.sdk.discovery;

import com.oplus.sdp.cardcache.CommonUtils;
import kotlin.enums.EnumEntries;

public enum DiscoverableDeviceLevel {
    SAME_ACCOUNT,
    ALL;

    private static final EnumEntries<DiscoverableDeviceLevel> ENTRIES = CommonUtils.enumEntries(values());

    public static EnumEntries<DiscoverableDeviceLevel> getEntries() {
        return ENTRIES;
    }
}
