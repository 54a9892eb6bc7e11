package com.oplus.sdp.feature;

import android.content.Context;

/**
 * The feature sources of the intent decision, set up once by the sort manager.
 */
public final class FeatureCollectorManager {
    public static volatile FeatureCollectorManager instance;

    public Context context;
    public DeviceStateCollector deviceStateCollector;
    public LocationCollector locationCollector;
    public AppUsageCollector appUsageCollector;
    public NetworkCollector networkCollector;
    public TimeCollector timeCollector;
    public ScreenCollector screenCollector;
    public UserProfileCollector userProfileCollector;
}
