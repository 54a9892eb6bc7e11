/*
 * Loads every stored settings preference once, on first initialisation of the class, into a
 * concurrent map keyed by action, and logs how many rows were read.
 */
package com.oplus.sdp.preference;

import com.oplus.contextaware.persistent.entity.SettingsPreference;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.persistence.ContextAwarePersistent;

import java.util.concurrent.ConcurrentHashMap;

public final class SettingsPreferenceCache {
    public static final ConcurrentHashMap<String, SettingsPreference> cache = new ConcurrentHashMap<>();

    static {
        SettingsPreference[] settingsPreferences = ContextAwarePersistent.SingletonHolder.INSTANCE.getAllSettingsPreference();
        SceneUtils.queryMetisInt("SettingsPreferenceCache", new Object[]{
                ValueUtils.newStringBuilder("init SettingsPreferenceCache size: ").append(settingsPreferences.length).toString()});
        // Rows that share an action collapse into one entry, and the later row in the array wins.
        for (SettingsPreference settingsPreference : settingsPreferences) {
            cache.put(settingsPreference.getAction(), settingsPreference);
        }
    }
}
