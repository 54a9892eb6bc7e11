package com.oplus.nearx.track;

import android.app.Application;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the OEM statistics (telemetry) SDK. There is no statistics backend here: the static
 * init keeps only the log switch, and tracked events are logged at debug level and dropped.
 */
public final class TrackApi {
    private static final String TAG = "TrackApi";
    private static final Map<Long, TrackApi> INSTANCES = new ConcurrentHashMap<>();
    private static volatile StaticConfig staticConfig;

    private final long appId;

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
    }

    public boolean track(String category, String eventId, Map<String, ?> params) {
        if (staticConfig != null && staticConfig.enableLog) {
            Log.d(TAG, "drop event app=" + appId + " " + category + "/" + eventId + " " + params);
        }
        return false;
    }

    public static final class StaticConfig {
        final boolean enableLog;

        StaticConfig(Builder b) {
            this.enableLog = b.enableLog;
        }

        public static final class Builder {
            private boolean enableLog;

            public Builder(String region) {
            }

            public Builder enableLog(boolean enable) {
                this.enableLog = enable;
                return this;
            }

            public Builder defaultToDeviceProtectedStorage(boolean value) {
                return this;
            }

            public StaticConfig build() {
                return new StaticConfig(this);
            }
        }
    }

    public static final class Config {
        public static final class Builder {
            public Builder(String appKey, String appSecret) {
            }

            public Config build() {
                return new Config();
            }
        }
    }
}
