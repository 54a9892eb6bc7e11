package com.oplus.sdp.log2;

import com.oplus.sdp.certstore.CertRecordStore;
import com.oplus.sdp.config.ConfigValue;
import com.oplus.sdp.config.CryptoSceneConfig;
import com.oplus.sdp.store.StoreState;

import org.json.JSONException;
import org.json.JSONObject;

import javax.crypto.SecretKey;

/**
 * Stored scene data: one encrypted JSON record per "biz:s:scene" key, naming its biz, the hash of
 * the biz's host and the time (ms) until which the data may be used.
 */
public final class SceneDataUtils {
    private SceneDataUtils() {
    }

    public static String decryptSceneData(String text, SecretKey key) throws JSONException {
        return CertRecordStore.decryptString(text, key);
    }

    public static String buildSceneKey(String bizName, String sceneName) {
        return bizName + ":s:" + sceneName;
    }

    /**
     * A record is valid when it names this biz and the current hash of its host, the biz has a
     * certificate, and it has not expired.
     */
    public static boolean validateScene(JSONObject json, String bizName, CryptoSceneConfig sceneConfig, StoreState storeState, String bizHash) {
        if (!bizName.equals(json.optString("biz")) || !json.optString("bizHash").equals(bizHash)) {
            SceneUtils.queryMetisValue("SceneUtil", "validateScene " + bizName + " biz mismatch, discard this record.");
            return false;
        }
        if (storeState.getCert(bizName) == null) {
            SceneUtils.queryMetisValue("SceneUtil", "validateScene " + bizName + " has no certificate, discard this record.");
            return false;
        }
        return json.optLong("expireTime") > System.currentTimeMillis();
    }

    /**
     * The cache entry for a valid record: named after the scene's config, dropped when the record
     * expires. An expired record gives null.
     */
    public static ConfigValue parseConfigValue(JSONObject json, CryptoSceneConfig sceneConfig, String host, String extraKey) {
        long delayMillis = json.optLong("expireTime") - System.currentTimeMillis();
        if (delayMillis <= 0L) {
            return null;
        }
        return new ConfigValue(sceneConfig.configName, delayMillis);
    }
}
