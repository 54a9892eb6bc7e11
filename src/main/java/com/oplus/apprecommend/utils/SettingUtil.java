package com.oplus.apprecommend.utils;

import android.provider.Settings;

import com.google.gson.reflect.TypeToken;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.dispatch.StringHelper;
import com.oplus.sdp.dispatch.TextConcat;
import com.oplus.sdp.json.JsonHelper;
import com.oplus.sdp.log.AppLogger;

import java.util.HashMap;
import java.util.Map;

public final class SettingUtil {
    /**
     * Reads the JSON config map from Settings.Secure; a missing or empty value yields a new,
     * mutable HashMap.
     */
    public static Map<String, Object> getAppRecommendConfig() {
        String strValue = Settings.Secure.getString(SdpApplication.context.getContentResolver(), "app_recommend_config");
        if (strValue != null && !strValue.isEmpty()) {
            return (Map) new JsonHelper().fromJson(strValue, new TypeToken<Map<String, Object>>() {
            }.getType());
        }
        return new HashMap();
    }

    /**
     * Falls back to 1 when the setting is absent, the same value initChannelSwitch writes.
     */
    public static int getChannel() {
        return Settings.Secure.getInt(SdpApplication.context.getContentResolver(), "app_recommend_channel", 1);
    }

    /**
     * Rewrites the whole JSON map: reads it, replaces one key, and stores it back.
     */
    public static void setConfigValue(Integer intValue, String settingKey) {
        Map<String, Object> config = getAppRecommendConfig();
        config.put(settingKey, intValue);
        String configToString = new JsonHelper().toJson(config);
        AppLogger.info("SettingUtil", TextConcat.concatStrings("set config settings:", configToString));
        Settings.Secure.putString(SdpApplication.context.getContentResolver(), "app_recommend_config", configToString);
    }

    /**
     * Writes the default 1 only when the setting is absent, so an existing value is left alone.
     */
    public static void initChannelSwitch() {
        AppLogger.debug("SettingUtil", "initChannelSwitchValue");
        try {
            // getInt without a default throws SettingNotFoundException when the key is missing;
            // that is the signal here.
            Settings.Secure.getInt(SdpApplication.context.getContentResolver(), "app_recommend_channel");
        } catch (Settings.SettingNotFoundException ex) {
            AppLogger.warn("SettingUtil", StringHelper.newStringBuilder("initChannelSwitchValue SettingNotFoundException = ").append(ex.getMessage()).toString());
            Settings.Secure.putInt(SdpApplication.context.getContentResolver(), "app_recommend_channel", 1);
        }
    }
}
