package com.oplus.sdp.appinstall;

import android.os.Bundle;

import com.oplus.app.OplusAppEnterInfo;
import com.oplus.sdp.log2.SceneUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The activity lists that relay to a pad by activity rather than by package (pad-mirage-activities),
 * read from their MDP config file (or the bundled asset) by list name, like
 * AppSwitchListDataCollector.
 */
public final class ActivitySwitchListDataCollector {
    private static final String[] LIST_NAMES = {"pad-mirage-activities"};

    private static volatile ActivitySwitchListDataCollector instance;

    public volatile boolean isDataLoaded;
    /** Set once by start; CollectorTask 0 starts the collector only while this is false. */
    public volatile boolean started;
    private volatile HashMap<String, List<String>> activitySwitchMap = new HashMap<>();

    public static ActivitySwitchListDataCollector getInstance() {
        if (instance == null) {
            synchronized (ActivitySwitchListDataCollector.class) {
                if (instance == null) {
                    instance = new ActivitySwitchListDataCollector();
                }
            }
        }
        return instance;
    }

    public synchronized void loadData() {
        activitySwitchMap = AppSwitchListDataCollector.readLists(LIST_NAMES);
        isDataLoaded = true;
    }

    /** The lists by name; empty until loadData has run. */
    public HashMap<String, List<String>> getActivitySwitchMap() {
        return activitySwitchMap;
    }

    /** Marks the collector started; the lists are read on each collect. */
    public synchronized void start() {
        started = true;
    }

    /** A collect request (inputData says which monitors are on) reads the lists again. */
    public void collect(Bundle inputData) {
        loadData();
    }

    /**
     * Told by the app switch observer when an app or activity comes to the front; the entry is
     * written to the log.
     */
    public static final class ActivityStateNotifier {
        private ActivityStateNotifier() {
        }

        public static void onAppEnter(OplusAppEnterInfo info) {
            SceneUtils.queryMetisValue("ActivitySwitchListDataCollector", "onAppEnter " + info);
        }
    }
}
