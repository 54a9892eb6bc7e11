package com.oplus.metis.v2.factstore.datacollect.service.redbook;

import android.os.Bundle;

import com.oplus.deepthinker.sdk.app.aidl.eventfountain.DeviceEventResult;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventCallback;
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationConditionConfig;
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationConfigCenter;
import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.metis.v2.factstore.datacollect.sceneawareness.location.fence.UserProfileLabelHolder;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.config.ConfigStore;
import com.oplus.sdp.crypto2.CallbackTask;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.support.DispatchRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collector of XIAO_HONG_SHU (RedBook): on start it registers the RedBook usage-habit event
 * (event association 407) with DeepThinker and asks whether the app was used today; the nearest
 * POIs are handled by CollectorTask when the location changes.
 */
public final class RedBookDataCollector implements DataCollector {
    private static final String TAG = "RedBookDataCollector";
    private static final String PACKAGE_NAME = "com.xingin.xhs";

    /** Time windows and thresholds of the habit, one {window, threshold} row each; none configured. */
    private static final int[][] HABIT_CONDITIONS = new int[0][];

    /** Config center the habit associations are appended to; created on first registration. */
    public EventAssociationConfigCenter configCenter;

    /** Sources of the registered association. */
    public final List<String> associationOption = Collections.singletonList(PACKAGE_NAME);

    /** Sources of the habit status query. */
    public final List<String> configSource = Collections.singletonList(PACKAGE_NAME);

    /** A habit event only refreshes today's usage state. */
    public final IEventCallback eventCallback = new IEventCallback.Stub() {
        @Override
        public void onEventStateChanged(DeviceEventResult result) {
            SceneUtils.queryMetisValue(TAG, "onEventStateChanged: " + result);
            EventHubBus.INSTANCE.post(new CallbackTask(7, HABIT_CONDITIONS, RedBookDataCollector.this));
        }
    };

    public static RedBookDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final RedBookDataCollector INSTANCE = new RedBookDataCollector();
    }

    public static String getAppPackageName() {
        return PACKAGE_NAME;
    }

    public static String getRedBookPackage() {
        return PACKAGE_NAME;
    }

    public static String getPackageNameForHabit() {
        return PACKAGE_NAME;
    }

    /** One TIME condition per row: the row's first value is the window, its second the threshold. */
    public static ArrayList<EventAssociationConditionConfig> buildEventAssociationList(int[][] paramsArray) {
        ArrayList<EventAssociationConditionConfig> list = new ArrayList<>();
        List<String> dimensions = Collections.singletonList("TIME");
        for (int[] row : paramsArray) {
            list.add(new EventAssociationConditionConfig(dimensions, row[0], (float) row[1]));
        }
        return list;
    }

    public MainFactClient getDaoFactory() {
        return FactManager.getInstance().getMainFactClient();
    }

    @Override
    public void init() {
    }

    @Override
    public int collect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "start collect");
        EventHubBus.INSTANCE.post(new DispatchRunnable(7, this, buildEventAssociationList(HABIT_CONDITIONS)));
        EventHubBus.INSTANCE.post(new CallbackTask(7, HABIT_CONDITIONS, this));
        return 0;
    }

    @Override
    public void stopCollect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "stop collect");
        ConfigStore eventClient = UserProfileLabelHolder.Companion.getInstance().eventClient;
        if (eventClient != null) {
            eventClient.unregisterEventListener(eventCallback);
        }
    }
}
