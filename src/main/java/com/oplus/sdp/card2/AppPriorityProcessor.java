package com.oplus.sdp.card2;

import com.oplus.apprecommend.datacollector.app.AppInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Promote/demote (RF) rules for card channels: the top N slots a card shows, whether a list can be
 * reordered, and the per-rule probability draw.
 */
public final class AppPriorityProcessor {
    /** Visible slots per card channel: 2x2 cards show four apps, 2x4 cards eight. */
    public static final Map<String, Integer> topNMap = new HashMap<>();

    static {
        topNMap.put("subscription2x2-launcher", 4);
        topNMap.put("breeno-assistant", 4);
        topNMap.put("breeno-launcher", 4);
        topNMap.put("subscription2x2-assistant", 4);
        topNMap.put("subscription2x4-assistant", 8);
        topNMap.put("breeno-assistant_2x4", 8);
        topNMap.put("breeno-launcher_2x4", 8);
        topNMap.put("subscription2x4-launcher", 8);
    }

    /** A list can be reordered only when it holds apps beyond the top N. */
    public static boolean isEligible(int topN, List<AppInfo> apps) {
        return topN > 0 && apps != null && apps.size() > topN;
    }

    /** True with the given probability in percent (0 never, 100 always). */
    public static boolean matchProbability(int probability) {
        return ThreadLocalRandom.current().nextInt(100) < probability;
    }
}
