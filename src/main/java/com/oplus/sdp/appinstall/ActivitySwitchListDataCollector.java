package com.oplus.sdp.appinstall;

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
}
