package com.oplus.apprecommend.config.local;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.oplus.sdp.crypto.Logger2;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Local commerce ad configs: the CPC list (loaded from the "app-adv-cpc-config.json" asset by its
 * users) and the per-package caches of the activation, click-rate, CTR, new-app and top configs,
 * which are dropped when the activation switch is turned off.
 */
public final class AdvConfigManager {
    private static final String TAG = "AdvConfigManager";

    public static final Lazy<AdvConfigManager> lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AdvConfigManager::new);

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public AdvConfigManager getInstance() {
            return lazyInstance.getValue();
        }
    }

    public final CopyOnWriteArrayList<AppAdvCPCConfigInfo> cpcConfigList = new CopyOnWriteArrayList<>();
    public final ConcurrentHashMap<String, Object> cachedConfigs = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> cachedPackages = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> cachedActivations = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> cachedScores = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, Object> cachedRecords = new ConcurrentHashMap<>();

    /**
     * Replaces the CPC list with the entries of a JSON array; empty or malformed text leaves the
     * list empty.
     */
    public void loadCpcConfig(String json) {
        cpcConfigList.clear();
        if (json == null || json.isEmpty()) {
            Logger2.warn(TAG, "cpc config is empty");
            return;
        }
        try {
            List<AppAdvCPCConfigInfo> list = new Gson().fromJson(json, new TypeToken<List<AppAdvCPCConfigInfo>>() {
            }.getType());
            if (list != null) {
                cpcConfigList.addAll(list);
            }
        } catch (JsonParseException e) {
            Logger2.error(TAG, "load cpc config error: " + e.getMessage());
        }
        Logger2.debug(TAG, "cpc config size: " + cpcConfigList.size());
    }
}
