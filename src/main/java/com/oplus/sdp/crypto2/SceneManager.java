package com.oplus.sdp.crypto2;

import android.content.Context;

import com.allawn.cryptography.exception.SceneNotFoundException;
import com.oplus.sdp.concurrent.ThreadHolder;
import com.oplus.sdp.config.CryptoSceneConfig;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.hash.HashUtils;
import com.oplus.sdp.store.StoreState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The crypto core's scenes: the host of each biz, the app keys to register, the scene configs,
 * and the certificate and key state loaded for them (TaskRunnable kind 1 loads it). Certificates
 * are refreshed and app keys registered through the PKI service; this app has no client for
 * that service, so both requests are logged and the loaded state is kept.
 */
public final class SceneManager {
    public final Context context;
    public final HashMap<String, String> hostHashes;
    public final HashSet<String> appKeys;
    public final Map<String, CryptoSceneConfig> sceneConfigs;
    public final String extraKey;
    public final StoreState certStore = new StoreState();
    /** Biz names whose scene data is kept although their certificate has not loaded yet. */
    public final HashSet<String> pendingBiz = new HashSet<>();
    public final Object lock = new Object();
    public final ThreadHolder threads = new ThreadHolder();
    /** Scene data to keep locally, per "biz:s:scene" key. */
    public final HashMap<String, String> sceneDataMap = new HashMap<>();
    /** The crypto mode the scene data records are written under. */
    public int cryptoMode;
    /** Alias of the key the local scene data file is encrypted with. */
    public final String keyAlias = "pki_sdk_scene_data_sp_alias";

    public SceneManager(Context context, HashMap<String, String> hostHashes, HashSet<String> appKeys, Map<String, CryptoSceneConfig> sceneConfigs, String extraKey) {
        this.context = context;
        this.hostHashes = hostHashes;
        this.appKeys = appKeys;
        this.sceneConfigs = sceneConfigs;
        this.extraKey = extraKey;
    }

    public final CryptoSceneConfig getSceneConfig(String sceneName) {
        CryptoSceneConfig config = sceneConfigs.get(sceneName);
        if (config == null) {
            throw new SceneNotFoundException("scene " + sceneName + " not found");
        }
        return config;
    }

    /**
     * What a stored record of the "biz:s:scene" key is bound to: the hash of its biz's host, which
     * loading checks again. An unknown biz has no host, so no key.
     */
    public final String getKeyForScene(String sceneKey) {
        String[] parts = sceneKey.split(":s:");
        return parts.length == 2 && hostHashes.containsKey(parts[0]) ? getBizHash(parts[0]) : null;
    }

    public final String getBizHash(String bizName) {
        return HashUtils.hashHost(hostHashes.get(bizName));
    }

    /**
     * The given biz names that hold a certificate.
     */
    public final HashSet<String> getScenesListByBizName(HashSet<String> bizNames) {
        HashSet<String> result = new HashSet<>();
        for (String bizName : bizNames) {
            if (certStore.getCert(bizName) != null) {
                result.add(bizName);
            }
        }
        return result;
    }

    public final void refreshScenes(Set bizNames) {
        Logger2.info("CryptoCore", "refreshScenes " + bizNames + ": no certificate service client, certificates kept");
    }

    public final void registerAppKeys(HashSet bizNames, boolean onlyNew) {
        Logger2.info("CryptoCore", "registerAppKeys " + bizNames + ", onlyNew " + onlyNew + ": no key registration service client");
    }
}
