/*
 * Keeps a map from intent-and-policy keys to absolute times, persisted as JSON under its own key
 * in the same "dt_algorithm_preferences" store as ClickProtectData. The constructor restores the
 * map from storage, starting empty when nothing is stored or the stored JSON is malformed.
 * setReRecommendData accepts only intents whose source is 4, records now plus the given offset for
 * them, and rewrites the whole map to storage on every call. buildKey joins the two parts with a
 * hyphen.
 */
package com.oplus.contextaware.sort.dtdecision.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.prefs.PreferenceStore;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.MiscUtils;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;

public final class DtReRecommendData {
    public HashMap<String, Long> reRecommendMap;
    public PreferenceStore preferences;

    public DtReRecommendData(Context context) {
        preferences = new PreferenceStore("dt_algorithm_preferences", context);
        reRecommendMap = new HashMap<>();

        String str = preferences.getString("algorithm_re_recommend_map", null);
        Logger2.info("SortAlgorithmManager.DtReRecommendData", AlgorithmNames.concatStrings("init, dtReRecommendMapStr:", str));
        if (!TextUtils.isEmpty(str)) {
            Type typeOf = new DtReRecommendData$setType$1().getType();
            try {
                reRecommendMap = new Gson().fromJson(str, typeOf);
            } catch (JsonSyntaxException e) {
                Logger2.error("SortAlgorithmManager.DtReRecommendData", AlgorithmNames.concatStrings("init, fromJson error, clean dtReRecommendMapStr:", str));
                // The malformed entry is deleted so later constructions start clean; the map stays
                // empty.
                preferences.remove("algorithm_re_recommend_map");
            }
        }
    }

    public static String buildKey(long key, String name) {
        return key + "-" + name;
    }

    public final void setReRecommendData(long artist, PantanalIntent pantanalIntent) {
        // 4: intent comes from the DT decision source
        if (4 != pantanalIntent.getIntentSrc()) {
            Logger2.error("SortAlgorithmManager.DtReRecommendData", "setReRecommendData, error PantanalIntent.INTENT_FROM_DT_DECISION != intent.intentSrc");
            return;
        }
        Logger2.info("SortAlgorithmManager.DtReRecommendData", MiscUtils.concatIntent("setReRecommendData, intent:", pantanalIntent));
        // Stores an absolute time, e.g. now 1000000 with artist 60000 gives 1060000.
        Long l = Long.valueOf(System.currentTimeMillis() + artist);
        // The key is intentId-policyName, e.g. "12-p", so a repeat call for the same intent and
        // policy overwrites the earlier time.
        this.reRecommendMap.put(buildKey(pantanalIntent.getIntentId(), pantanalIntent.getPolicyName()), l);
        // The whole map is serialised each call; this class only adds entries, so the stored
        // string grows with each new key.
        String dtReRecommendMapStr = new Gson().toJson(this.reRecommendMap);
        boolean isSuccess = preferences.putString("algorithm_re_recommend_map", dtReRecommendMapStr);
        Logger2.info("SortAlgorithmManager.DtReRecommendData", AlgorithmNames.concatStrings("setReRecommendData, dtReRecommendMapStr:", dtReRecommendMapStr));
        // On a failed write only a log is made; the in-memory map already holds the new entry, so
        // it differs from storage until a later write succeeds.
        if (!isSuccess) {
            Logger2.error("SortAlgorithmManager.DtReRecommendData", "setReRecommendData, fail");
        }
    }
}
