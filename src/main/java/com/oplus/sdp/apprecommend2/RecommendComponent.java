package com.oplus.sdp.apprecommend2;

import com.oplus.sdp.apprecommend.AppUsageRanker;
import com.oplus.sdp.suggest.RecentAppSuggester;

/**
 * The shared parts the app recommendation algorithms work with.
 */
public final class RecommendComponent {
    private RecommendComponent() {
    }

    /** The usage ranker the recent-app suggester keeps up to date. */
    public static AppUsageRanker getAppUsageRanker() {
        return RecentAppSuggester.getInstance().cache;
    }
}
