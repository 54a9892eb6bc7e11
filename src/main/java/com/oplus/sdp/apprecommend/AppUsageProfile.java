/*
 * Holds one app's usage weights: 24 per-hour slots and 1440 per-minute slots, the latter indexed
 * by hour*60+minute by the ranker, plus tag maps and a last-update time that callers fill in.
 */
package com.oplus.sdp.apprecommend;

import java.time.LocalDateTime;
import java.util.HashMap;

public final class AppUsageProfile {
    public String pkg;
    public float[] hourWeights;
    public LocalDateTime lastUpdated;
    public HashMap hourlyTags;
    public HashMap dailyTags;
    public float[] minuteWeights;

    public AppUsageProfile(String pkg) {
        this.pkg = pkg;
        this.hourWeights = new float[24];
        this.hourlyTags = new HashMap();
        this.dailyTags = new HashMap();
        this.minuteWeights = new float[1440];
    }
}
