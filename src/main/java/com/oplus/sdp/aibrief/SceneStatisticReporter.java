package com.oplus.sdp.aibrief;

import android.text.TextUtils;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.json.helper.JsonSerializer;
import com.oplus.sdp.metisstats.MetisStatistics;

import java.util.List;

import org.json.JSONArray;

public final class SceneStatisticReporter {
    /**
     * Uploads one entry per intent, in intentList order, with its id and policy name. The service
     * and instance ids are added only when non-empty.
     */
    public static void reportScene(boolean statisticFlag, long sceneId, List<PantanalIntent> intentList, boolean shouldFocus, boolean isHome) {
        // guaranteed scene
        if (sceneId == 240000000L) {
            Logger2.info("SortAlgorithmManager.SceneStatistic", "guaranteed scene don't need upload");
            return;
        }
        // An empty intent list still uploads an empty array.
        JSONArray jsonArray = new JSONArray();
        for (PantanalIntent pantanalIntent : intentList) {
            com.oplus.sdp.x8.q jsonObject = new com.oplus.sdp.x8.q();
            jsonObject.t("intent_id", pantanalIntent.getIntentId());
            jsonObject.u("policy_name", pantanalIntent.getPolicyName());
            if (!TextUtils.isEmpty(pantanalIntent.getServiceId())) {
                jsonObject.u("service_id", pantanalIntent.getServiceId());
            }
            if (!TextUtils.isEmpty(pantanalIntent.getServiceInstanceId())) {
                jsonObject.u("service_instance_id", pantanalIntent.getServiceInstanceId());
            }
            jsonArray.put(jsonObject);
        }
        MetisStatistics.uploadSceneData(statisticFlag, sceneId, JsonSerializer.serialize(jsonArray), shouldFocus, isHome);
    }
}
