package com.oplus.sdp.runnables;

import com.oplus.sdp.config.ConfigValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache of scene configs keyed by channel name followed directly by the config name; the delayed
 * task (concurrent.TaskRunnable kind 0) drops an entry under lock once it expires.
 */
public final class ConfigStore {
    public final int kind;
    public final Object lock = new Object();
    public final Map<String, ConfigValue> configMap = new HashMap<>();

    public ConfigStore(int kind) {
        this.kind = kind;
    }

    public final void put(String channelName, ConfigValue configValue) {
        synchronized (lock) {
            configMap.put(channelName + configValue.name, configValue);
        }
    }

    public final void set(String channelName, ConfigValue configValue) {
        put(channelName, configValue);
    }

    public final ConfigValue get(String channelName, String name) {
        synchronized (lock) {
            return configMap.get(channelName + name);
        }
    }
}
