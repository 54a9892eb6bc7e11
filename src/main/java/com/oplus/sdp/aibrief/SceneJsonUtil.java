/*
 * Converts scenes between JSON and LinkedHashMap form and logs them. parseSceneMap parses a JSON
 * array, builds each scene through parseScene and keys it by scene id. logScenes builds one debug
 * string through SceneActionConsumer.
 */
package com.oplus.sdp.aibrief;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.contextaware.base.ums.UMSTracker;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.suggest.PairCollector;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SceneJsonUtil {
    /**
     * A null map yields null; otherwise a new LinkedHashMap is created and each source entry is
     * passed, in order, to a PairCollector bound to it.
     */
    public static LinkedHashMap copyMap(LinkedHashMap linkedHashMap) {
        if (linkedHashMap == null) {
            return null;
        }
        LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        linkedHashMap.forEach(new PairCollector(linkedHashMap2, 2));
        return linkedHashMap2;
    }

    /**
     * Parse failures are logged and swallowed: invalid JSON gives an empty map, and an error
     * partway keeps the scenes parsed so far. Scenes returning null are skipped. A repeated scene
     * id overwrites the earlier value but keeps its original position in the map.
     */
    public static LinkedHashMap<Long, PantanalScene> parseSceneMap(String json) {
        LinkedHashMap<Long, PantanalScene> linkedHashMap = new LinkedHashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                PantanalScene pantanalScene = parseScene(jsonArray.getJSONObject(i));
                if (pantanalScene != null) {
                    linkedHashMap.put(pantanalScene.getSceneId(), pantanalScene);
                }
            }
        } catch (Exception e) {
            Logger2.warn("SortAlgorithmManager.SceneUtil", CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder(" jsonToSceneMap Exception: ")));
        }
        return linkedHashMap;
    }

    /**
     * Takes "intent_list" out before Gson sees the object, parses it separately, and sets it on
     * the scene, so the scene always gets a non-null list, empty if the key is absent. The remove
     * mutates the caller's JSONObject. Only JSONException is caught here; other Gson failures
     * propagate to the caller.
     */
    public static PantanalScene parseScene(JSONObject jsonObject) {
        ArrayList<PantanalIntent> arrayList = new ArrayList<>();
        try {
            if (jsonObject.has("intent_list")) {
                arrayList = UMSTracker.parseIntentList(jsonObject.getString("intent_list"));
                jsonObject.remove("intent_list");
            }
            PantanalScene pantanalScene = new com.google.gson.Gson().fromJson(jsonObject.toString(), PantanalScene.class);
            pantanalScene.setIntentList(arrayList);
            return pantanalScene;
        } catch (JSONException e) {
            Logger2.warn("SortAlgorithmManager.SceneUtil", ValueUtils.newStringBuilder(" jsonToScene Exception: ").append(e.getMessage()).toString());
            return null;
        }
    }

    /**
     * Each scene adds one summary and newline to a builder that starts with prefix, and the whole
     * string is logged once at debug level.
     */
    public static void logScenes(String prefix, LinkedHashMap linkedHashMap) {
        StringBuilder sb = new StringBuilder(prefix);
        linkedHashMap.forEach(new SceneActionConsumer(sb, 0));
        Logger2.debug("SortAlgorithmManager.SceneUtil", sb);
    }
}
