package com.oplus.metis.modules.datacollector.app.recommendApp.base;

import android.content.Context;

import com.oplus.apprecommend.datacollector.app.AppInfo;
import com.oplus.deepthinker.sdk.app.apprecommend.AppRecommendClient;
import com.oplus.sdp.apprecommend3.AppRecommendInfo;
import com.oplus.sdp.listener.EventListener;
import com.oplus.sdp.recall.AppRecallManager;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the app recommendations of the platform (DeepThinker, registered by the app
 * recommendation's first round) and passes each one to the monitors that app recommendation fences
 * added and, as the "dt" recall, to AppRecallManager; the latest one is kept for the card event
 * processor.
 */
public final class AppRecommendAdapter implements AppRecommendClient.Callback {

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
    @Override
    public void onAppRecommend(AppRecommendInfo info) {
        recommendInfo = info;
        for (EventListener monitor : monitors) {
            monitor.onEvent(info);
        }
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (String packageName : info.appRecommendList) {
            apps.add(new AppInfo(packageName, "dt", ""));
        }
        AppRecallManager.instance.getValue().acceptRecall("dt", apps);
    }
}
