/*
 * Holds a lazily injected ConfigKeys and a mutable static mode cache that starts at -1, a value
 * DataUtil.getRecommendMode never returns.
 */
package com.oplus.sdp.push;

import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.config.ConfigKeys;
import kotlin.Lazy;

public final class ConfigHolder {
    public static final Lazy<ConfigKeys> configProvider = ListFactory.inject(ConfigKeys.class);
    public static int cachedMode = -1;
}
