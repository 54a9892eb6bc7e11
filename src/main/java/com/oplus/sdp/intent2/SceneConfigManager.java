/*
 * Loads scene entry definitions from a JSON asset into a static id-keyed map, replacing it only
 * when the asset carries a newer version. loadSceneConfig picks the pad or default file, parses it
 * with Gson, and on a blank file or parse error leaves the current map and version untouched. The
 * singleton INSTANCE and the static map are set up in the class initializer, so sceneEntries is
 * empty, not null, before the first load.
 */
package com.oplus.sdp.intent2;

import android.util.Log;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.metis.v2.scene.SceneEntry;
import com.oplus.metis.v2.scene.SceneEntryConfig;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.MdpSceneUtils;
import kotlin.text.StringsKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.scenedata.IntentObserver;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class SceneConfigManager implements IntentObserver {
    public static final SceneConfigManager INSTANCE;
    public static HashMap sceneEntries;
    public static List<? extends PantanalIntent> pendingIntents;
    public static int loadedVersion;

    public final void loadSceneConfig() {
        // Holding the instance lock makes the version check and the swap of map and version one
        // step for concurrent callers.
        synchronized (this) {
            Log.d("SceneConfigManager",
                    "load scene entry.");

            String json = ContextHolder.isPad()
                    ? MdpSceneUtils.loadScene("scene-config#PAD.json")
                    : MdpSceneUtils.loadScene("scene-config.json");

            SceneEntryConfig config;
            if (StringsKt.isBlank(json)) {
                config = null;
            } else {
                Object result;
                try {
                    result = new Gson().fromJson(json, SceneEntryConfig.class);
                } catch (Throwable e) {
                    // Any Gson failure is wrapped as a Kotlin Result failure, logged below, then
                    // turned into a null config.
                    result = ResultKt.createFailure(e);
                }
                Throwable throwable = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                if (throwable != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("fromJson ").append(SceneEntryConfig.class).append(" error:");
                    Logger2.error("GsonExtensions", sb.append(throwable).toString());
                }
                if (result instanceof Result.Failure) {
                    result = null;
                }
                config = (SceneEntryConfig)result;
            }

            if (config == null) {
                SceneUtils.queryMetisStatus(
                        "SceneConfigManager",
                        "load scene entry info from asset failed");
            } else {
                // Strictly newer only: loadedVersion starts at 0, so a config with version 0 or
                // lower is never applied and reloading the same version changes nothing.
                if (config.getVersion() > loadedVersion) {
                    List entry = config.getEntry();
                    // Sizes the map for the entry count so it does not rehash, with 16 as the
                    // floor; e.g. 12 entries give 12/0.75+1 = 17 slots, while 5 entries give 16.
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entry, 10));
                    int minCapacity = 16;
                    if (capacity >= minCapacity) {
                        minCapacity = capacity;
                    }
                    LinkedHashMap map = (LinkedHashMap)(new LinkedHashMap(minCapacity));
                    for (Object element : entry) {
                        SceneEntry item = (SceneEntry)element;
                        // A duplicate id overwrites the earlier entry's value but keeps its first
                        // position in iteration order.
                        map.put(item.getId(), element);
                    }
                    // A new map is swapped in rather than the old one cleared, so a caller holding
                    // the previous map keeps a complete old set.
                    sceneEntries = (HashMap)map;
                    loadedVersion = config.getVersion();
                }
                Log.d("SceneConfigManager", "init end");
            }
        }
    }

    static {
        SceneConfigManager sceneConfigManager = new SceneConfigManager();
        INSTANCE = sceneConfigManager;
        sceneEntries = new HashMap();
        new ArrayList();
    }
}
