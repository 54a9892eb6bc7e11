/*
 * Holds the AI card settings in a shared in-memory map and publishes the whole map as JSON to the
 * secure system setting "app_recommend_aicardstatus", only when group card scenes are supported.
 * Other classes change settingsCache directly and then call writeAiCardStatus, which first clamps
 * the 1*2 show rate.
 */
package com.oplus.sdp.recommendcard;

import android.provider.Settings;

import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;
import com.google.gson.Gson;

import java.util.HashMap;

public final class AiCardSettingWriter {
    /**
     * Set to true after every write attempt, whatever putString returned; CtrProbabilityCalculator
     * reads it to choose between the configured and the click-based show rate.
     */
    public static boolean settingsUpdated;
    public static HashMap<String, Float> settingsCache;

    static {
        HashMap<String, Float> hashMap = new HashMap<String, Float>();
        settingsCache = hashMap;
    }

    public static void writeAiCardStatus() {
        if (SortCommonUtil.isSupportGroupCardScene()) {
            // keep the show rate within 0..100
            if (settingsCache.get("aicard_1*2_showrate") != null) {
                Float rate = settingsCache.get("aicard_1*2_showrate");
                if (rate.floatValue() > 100.0f) {
                    settingsCache.put("aicard_1*2_showrate", Float.valueOf(100.0f));
                }
                // Read again after the first clamp, so 150 becomes 100 and -3 becomes 0, while
                // 42.5 is kept.
                Float clampedRate = settingsCache.get("aicard_1*2_showrate");
                if (clampedRate.floatValue() < 0.0f) {
                    settingsCache.put("aicard_1*2_showrate", Float.valueOf(0.0f));
                }
            }
            String json = new Gson().toJson(settingsCache);
            boolean putString = Settings.Secure.putString(SdpApplication.instance.getContentResolver(), "app_recommend_aicardstatus", json);
            settingsUpdated = true;
            Logger2.info("AiSettingAdapter", "Settings.Secure.app_recommend_aicardstatus data=" + json + " result=" + putString);
        }
    }
}
