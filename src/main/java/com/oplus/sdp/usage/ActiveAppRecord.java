package com.oplus.sdp.usage;

import com.oplus.apprecommend.recall.appUsageManager.utils.UsageAppInfo;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The set of apps counted as active, each with its usage record.
 */
public final class ActiveAppRecord {
    public final Set<UsageAppInfo> mActiveAppSet = new LinkedHashSet<>();
}
