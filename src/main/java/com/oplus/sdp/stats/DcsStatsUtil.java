package com.oplus.sdp.stats;

import android.content.Context;

/**
 * Holder of the context the statistics are reported with; one instance per process.
 */
public final class DcsStatsUtil {
    private static volatile DcsStatsUtil sInstance;
    public final Context context;

    private DcsStatsUtil(Context context) {
        this.context = context;
    }

    /**
     * The first call fixes the context; a null context leaves it null.
     */
    public static DcsStatsUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DcsStatsUtil.class) {
                if (sInstance == null) {
                    sInstance = new DcsStatsUtil(context);
                }
            }
        }
        return sInstance;
    }
}
