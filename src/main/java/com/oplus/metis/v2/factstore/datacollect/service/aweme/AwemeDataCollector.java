package com.oplus.metis.v2.factstore.datacollect.service.aweme;

import android.os.Bundle;

import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationConditionConfig;
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationConfig;
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationConfigCenter;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.log2.SceneUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Collector of AWEME (Douyin): while started it holds the usage-habit association (event 407)
 * that AwemeAdapter checks a live-stream start against; HabitTimeCheck asks DeepThinker's label
 * service whether the current time lies in the habit.
 */
public final class AwemeDataCollector implements DataCollector {
    private static final String TAG = "AwemeDataCollector";
    private static final String PACKAGE_NAME = "com.ss.android.ugc.aweme";

    /** Time windows and thresholds of the habit, one {window, threshold} row each; none configured. */
    private final int[][] conditions = new int[0][];

    /** The association in force while collecting, null while stopped. */
    public volatile EventAssociationConfig eventAssociation;

    /** Config center the habit associations are appended to. */
    public volatile EventAssociationConfigCenter eventAssociationConfigCenter;

    public static AwemeDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static AwemeDataCollector get() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final AwemeDataCollector INSTANCE = new AwemeDataCollector();
    }

    public static int[][] getConditions(AwemeDataCollector collector) {
        return collector.conditions;
    }

    public static EventAssociationConfigCenter getConfigCenter(AwemeDataCollector collector) {
        return collector.eventAssociationConfigCenter;
    }

    /** The label query for open id 24 (the Douyin habit), carrying the association as JSON. */
    public static Bundle buildLabelBundle(AwemeDataCollector collector, EventAssociationConfig config) {
        Bundle bundle = new Bundle();
        bundle.putInt("open_id", 24);
        bundle.putString("businessName", "metis");
        bundle.putString("EventAssociationConfig", CloseUtils.toJsonString(config));
        return bundle;
    }

    @Override
    public void init() {
    }

    @Override
    public int collect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "start collect");
        ArrayList<EventAssociationConditionConfig> list = new ArrayList<>();
        for (int[] row : conditions) {
            list.add(new EventAssociationConditionConfig(Collections.singletonList("TIME"), row[0], (float) row[1]));
        }
        eventAssociation = new EventAssociationConfig(407, list, Collections.singletonList(PACKAGE_NAME));
        return 0;
    }

    @Override
    public void stopCollect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "stop collect");
        eventAssociation = null;
    }
}
