/*
 * Reads and writes app recommendation settings in Settings.Secure: a JSON object of config values
 * under app_recommend_config and an integer channel under app_recommend_channel. setConfigValue
 * rewrites the whole config: it reads it through getAppRecommendConfig, adds one key and stores
 * the serialized map back. Channel reads default to 1, and initChannelSwitch stores 1 only when
 * the channel setting does not exist yet.
 */
package com.oplus.apprecommend.utils;

import android.provider.Settings;

import com.google.gson.reflect.TypeToken;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.text.StringHelper;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.google.gson.Gson;
import com.oplus.sdp.crypto.Logger2;
import java.util.HashMap;
import java.util.Map;

public final class SettingUtil {
    public static Map<String, Object> getAppRecommendConfig() {
        String strValue = Settings.Secure.getString(SdpApplication.appContext.getContentResolver(), "app_recommend_config");
        if (strValue != null && !strValue.isEmpty()) {
            // Malformed JSON is not caught here and propagates to the caller; under Gson's default
            // handling, numbers parsed into Object values come back as Double.
            return (Map) new Gson().fromJson(strValue, new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        // A missing or empty setting yields a new mutable map, so setConfigValue can add to it.
        return new HashMap();
    }

    public static int getChannel() {
        return Settings.Secure.getInt(SdpApplication.appContext.getContentResolver(), "app_recommend_channel", 1);
    }

    public static void setConfigValue(Integer intValue, String settingKey) {
        Map<String, Object> config = getAppRecommendConfig();
        // A key already present is replaced; all other keys are kept as read.
        config.put(settingKey, intValue);
        String configToString = new Gson().toJson(config);
        Logger2.info("SettingUtil", AlgorithmNames.concatStrings("set config settings:", configToString));
        Settings.Secure.putString(SdpApplication.appContext.getContentResolver(), "app_recommend_config", configToString);
    }

    public static void initChannelSwitch() {
        Logger2.debug("SettingUtil", "initChannelSwitchValue");
        try {
            // This overload has no default and throws SettingNotFoundException when the key is
            // absent, which is the only case that writes the default.
            Settings.Secure.getInt(SdpApplication.appContext.getContentResolver(), "app_recommend_channel");
        } catch (Settings.SettingNotFoundException ex) {
            Logger2.warn("SettingUtil", StringHelper.newStringBuilder("initChannelSwitchValue SettingNotFoundException = ").append(ex.getMessage()).toString());
            Settings.Secure.putInt(SdpApplication.appContext.getContentResolver(), "app_recommend_channel", 1);
        }
    }
}
