/*
 * Serializes a scene's intents into a JSON array and hands it to MetisStatistics for upload,
 * except for the one scene id that is skipped.
 */
package com.oplus.sdp.aibrief;

import android.text.TextUtils;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.metisstats.MetisStatistics;

import java.util.List;

import com.google.gson.JsonArray;

public final class SceneStatisticReporter {
    public static void reportScene(boolean statisticFlag, long sceneId, List<PantanalIntent> intentList, boolean shouldFocus, boolean isHome) {
        // guaranteed scene
        if (sceneId == 240000000L) {
            Logger2.info("SortAlgorithmManager.SceneStatistic", "guaranteed scene don't need upload");
            return;
        }
        // An empty intent list still uploads an empty array; a null list throws.
        JsonArray jsonArray = new JsonArray();
        for (PantanalIntent pantanalIntent : intentList) {
            com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
            jsonObject.addProperty("intent_id", pantanalIntent.getIntentId());
            jsonObject.addProperty("policy_name", pantanalIntent.getPolicyName());
            // service_id and service_instance_id are written only when non-empty, while a null
            // policy name is still written as a JSON null by Gson.
            if (!TextUtils.isEmpty(pantanalIntent.getServiceId())) {
                jsonObject.addProperty("service_id", pantanalIntent.getServiceId());
            }
            if (!TextUtils.isEmpty(pantanalIntent.getServiceInstanceId())) {
                jsonObject.addProperty("service_instance_id", pantanalIntent.getServiceInstanceId());
            }
            jsonArray.add(jsonObject);
        }
        MetisStatistics.uploadSceneData(statisticFlag, sceneId, CloseUtils.toJson(jsonArray), shouldFocus, isHome);
    }
}
