package com.oplus.sdp.logupload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.log.Logger;
import com.oplus.sdp.trace.TraceConfig;
import com.oplus.sdp.util.PreferenceStore;

/**
 * Holds the trace config (log and console levels) the logger works with now, and keeps it in
 * preferences per business so it lasts across restarts.
 */
public final class DynamicManager {
    public final Logger logger;
    public TraceConfig currentConfig;
    public int configType;

    public DynamicManager(Logger logger) {
        this.logger = logger;
    }

    private String storeKey() {
        return "hlog-dynamic-config-" + logger.settings.business;
    }

    /**
     * The config set on this manager, else the stored one; null when there is neither.
     */
    public final TraceConfig loadConfig() {
        if (currentConfig == null) {
            String json = PreferenceStore.getInstance().getString(storeKey());
            if (!TextUtils.isEmpty(json)) {
                try {
                    currentConfig = new Gson().fromJson(json, TraceConfig.class);
                } catch (RuntimeException e) {
                    currentConfig = null;
                }
            }
        }
        return currentConfig;
    }

    public final void initConfig(int consoleLevel, int logLevel) {
        TraceConfig config = new TraceConfig();
        config.console = consoleLevel;
        config.level = logLevel;
        setTraceConfig(config);
    }

    /**
     * A null config (a push config withdrawn) goes back to the levels in the logger's settings.
     */
    public final void setTraceConfig(TraceConfig config) {
        if (config == null) {
            config = new TraceConfig();
            config.console = logger.settings.consoleLevel;
            config.level = logger.settings.logLevel;
        }
        currentConfig = config;
        PreferenceStore.getInstance().putString(storeKey(), new Gson().toJson(config));
    }
}
