package com.oplus.sdp.log2;

import android.content.Context;

import com.oplus.sdp.certstore.CertRecordStore;
import com.oplus.sdp.config.ConfigValue;
import com.oplus.sdp.keystore.LockHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.KeyStoreException;

import javax.crypto.SecretKey;

/**
 * Writes one scene data record to the local scene data file: the fields of the cached config and
 * of the scene, encrypted and kept under its "biz:s:scene" key, in the form that loading
 * (SceneDataUtils) reads back.
 */
public final class SceneJsonStore {
    private static final String SCENE_DATA_SP = "pki_sdk_crypto_scene_data_sp";
    private static final String SCENE_DATA_ALIAS = "pki_sdk_scene_data_sp_alias";

    private SceneJsonStore() {
    }

    /** The config part: until when the data may be used, the data and its crypto mode; false without data. */
    public static boolean writeConfigFields(JSONObject json, ConfigValue configValue, String sceneData, int cryptoMode) throws JSONException {
        if (configValue == null || sceneData == null) {
            return false;
        }
        json.put("config", configValue.name);
        json.put("expireTime", System.currentTimeMillis() + configValue.delayMillis);
        json.put("sceneData", sceneData);
        json.put("cryptoMode", cryptoMode);
        return true;
    }

    /** The scene part: its biz and scene, key id and alias, and the biz hash; false for a bad key or no hash. */
    public static boolean writeSceneFields(JSONObject json, String sceneKey, String keyId, String keyAlias, String bizHash) throws JSONException {
        String[] parts = sceneKey.split(":s:");
        if (parts.length != 2 || bizHash == null) {
            return false;
        }
        json.put("biz", parts[0]);
        json.put("scene", parts[1]);
        json.put("keyId", keyId);
        json.put("keyAlias", keyAlias);
        json.put("bizHash", bizHash);
        return true;
    }

    /** Encrypts the record and keeps it under its key. */
    public static void saveSceneData(Context context, String sceneKey, String configName, String sceneJson) throws KeyStoreException, JSONException {
        SecretKey key = LockHolder.getOrCreateKey(context, SCENE_DATA_ALIAS, SCENE_DATA_SP);
        context.getSharedPreferences(SCENE_DATA_SP, 0).edit()
                .putString(sceneKey, CertRecordStore.encryptString(sceneJson, key)).apply();
        SceneUtils.queryMetisValue("SceneUtil", "localSaveSceneData " + sceneKey + " of " + configName + " saved.");
    }
}
