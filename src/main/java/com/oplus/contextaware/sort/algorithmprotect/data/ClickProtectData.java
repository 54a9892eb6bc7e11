/*
 * Restores a map of string keys to long values from the shared "dt_algorithm_preferences" store at
 * construction, using Gson with the TypeToken subclass to keep the generic types. When nothing is
 * stored the map stays empty. buildKey joins a time and a policy name with a hyphen, e.g. 100 and
 * "p" give "100-p".
 */
package com.oplus.contextaware.sort.algorithmprotect.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.oplus.sdp.prefs.PreferenceStore;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;

public final class ClickProtectData {
    public HashMap<String, Long> expiredMap;
    public final PreferenceStore preferences;

    public ClickProtectData(Context context) {
        this.preferences = new PreferenceStore("dt_algorithm_preferences", context);
        this.expiredMap = new HashMap<>();

        String intentProtectMapStr = preferences.getString("click_protect_expired_map", null);
        Logger2.info("SortAlgorithmManager.ClickProtectData", AlgorithmNames.concatStrings("init, intentProtectMapStr:", intentProtectMapStr));
        if (!TextUtils.isEmpty(intentProtectMapStr)) {
            Type setType = new ClickProtectData$setType$1().getType();
            try {
                this.expiredMap = new Gson().fromJson(intentProtectMapStr, setType);
            } catch (JsonSyntaxException e) {
                Logger2.error("SortAlgorithmManager.ClickProtectData", AlgorithmNames.concatStrings("init, fromJson error, clean intentProtectMapStr:", intentProtectMapStr));
                // Dropping the malformed entry stops the same parse error on every later
                // construction; the map stays empty.
                preferences.remove("click_protect_expired_map");
            }
        }
    }

    public static String buildKey(long expiredTime, String policyName) {
        return expiredTime + "-" + policyName;
    }
}
