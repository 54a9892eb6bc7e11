/*
 * The six discovery strategies, exposed through an entries list that is built once from values()
 * when the class initializes.
 */
package com.oplus.pantaconnect.sdk.discovery;

import com.oplus.sdp.cardcache.CommonUtils;
import kotlin.enums.EnumEntries;

public enum DiscoveryStrategy {
    BLE,
    NSD,
    BASED_CONNECT,
    RTC,
    AUTO,
    LAN;

    private static final EnumEntries<DiscoveryStrategy> ENTRIES = CommonUtils.enumEntries(values());

    public static EnumEntries<DiscoveryStrategy> getEntries() {
        return ENTRIES;
    }
}
