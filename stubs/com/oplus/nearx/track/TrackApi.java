package com.oplus.nearx.track;

import android.app.Application;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the OEM statistics (telemetry) SDK. There is no statistics backend here: init
 * only records that it ran, and tracked events are logged at debug level and dropped.
 */
public final class TrackApi {
    private static final String TAG = "TrackApi";
    private static final Map<Long, TrackApi> INSTANCES = new ConcurrentHashMap<>();
    private static volatile StaticConfig staticConfig;

    private final long appId;
    private volatile Config config;

    private TrackApi(long appId) {
        this.appId = appId;
    }

    public static void staticInitIfUninitialized(Application application, StaticConfig config) {
        if (staticConfig == null) {
            staticConfig = config;
        }
    }

    public static TrackApi getInstance(long appId) {
        return INSTANCES.computeIfAbsent(appId, TrackApi::new);
    }

    public void init(Config config) {
        this.config = config;
    }

    public boolean track(String category, String eventId, Map<String, ?> params) {
        if (staticConfig != null && staticConfig.enableLog) {
            Log.d(TAG, "drop event app=" + appId + " " + category + "/" + eventId + " " + params);
        }
        return false;
    }

    public static final class StaticConfig {
        final String region;
        final boolean enableLog;
        final boolean deviceProtectedStorage;

        StaticConfig(Builder b) {
            this.region = b.region;
            this.enableLog = b.enableLog;
            this.deviceProtectedStorage = b.deviceProtectedStorage;
        }

        public static final class Builder {
            private final String region;
            private boolean enableLog;
            private boolean deviceProtectedStorage;

            public Builder(String region) {
                this.region = region;
            }

            public Builder enableLog(boolean enable) {
                this.enableLog = enable;
                return this;
            }

            public Builder defaultToDeviceProtectedStorage(boolean value) {
                this.deviceProtectedStorage = value;
                return this;
            }

            public StaticConfig build() {
                return new StaticConfig(this);
            }
        }
    }

    public static final class Config {
        final String appKey;
        final String appSecret;

        Config(Builder b) {
            this.appKey = b.appKey;
            this.appSecret = b.appSecret;
        }

        public static final class Builder {
            private final String appKey;
            private final String appSecret;

            public Builder(String appKey, String appSecret) {
                this.appKey = appKey;
                this.appSecret = appSecret;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }
}
