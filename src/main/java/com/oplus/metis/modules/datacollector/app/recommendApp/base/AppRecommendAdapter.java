package com.oplus.metis.modules.datacollector.app.recommendApp.base;

import android.content.Context;

import com.oplus.sdp.apprecommend3.AppRecommendInfo;
import com.oplus.sdp.listener.EventListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the app recommendations of the platform and passes each one to the monitors that app
 * recommendation fences added; the latest one is kept for the card event processor.
 */
public final class AppRecommendAdapter {

    /** The latest recommendation; null before the first one. */
    public static volatile AppRecommendInfo recommendInfo;

    public final Context context;

    public final CopyOnWriteArrayList<EventListener> monitors = new CopyOnWriteArrayList<>();

    public AppRecommendAdapter(Context context) {
        this.context = context;
    }

    /**
     * A recommendation arrived: it becomes the latest and goes to every monitor.
     */
    public void onAppRecommend(AppRecommendInfo info) {
        recommendInfo = info;
        for (EventListener monitor : monitors) {
            monitor.onEvent(info);
        }
    }
}
