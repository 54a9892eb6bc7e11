/*
 * Runs two passes over the data model's scene map. First it hands every scene to one
 * DispatchConsumer, which shares a single usedPolicy map across all scenes. Then it sets status 2
 * on each scene whose key is not 240000000L, whose status is not already 2, and which has no
 * intent matching ConditionPredicate(6). The result is logged and stored back, and the method
 * always returns true.
 */
package com.oplus.sdp.processor;

import android.content.Context;
import android.os.Bundle;

import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.aibrief.SceneJsonUtil;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.expansion.ConditionPredicate;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DeduplicationProcessor extends BaseProcessor {
    private static final String TAG = "SortAlgorithmManager.SceneDeduplicationProcessor";

    public DeduplicationProcessor(Context context, DataModel dataModel, SortAlgorithmManager wfManager) {
        super("PROCESSOR_SCENE_DEDUPLICATION", context, dataModel, wfManager);
    }

    @Override
    public boolean process(Bundle data) {
        LinkedHashMap<Long, PantanalScene> sceneMap = dataModel.sceneMap;
        // Created fresh on each call, so nothing the consumer records carries over from one run to
        // the next.
        final HashMap<String, String> usedPolicy = new HashMap<>();
        sceneMap.forEach(new DispatchConsumer(0, this, usedPolicy));

        for (Map.Entry<Long, PantanalScene> entry : sceneMap.entrySet()) {
            PantanalScene scene = entry.getValue();
            Long sceneId = entry.getKey();
            // Scene 240000000L is never downgraded here. Status 2 is what the log line calls
            // "unchanged".
            if (sceneId != 240000000L
                    && scene.getStatus() != 2
                    && !scene.getIntentList().stream().anyMatch(new ConditionPredicate(6))) {
                Logger2.d("SortAlgorithmManager.SceneUtil", ValueUtils.newStringBuilder("change ").append(scene.getSceneId()).append(" to unchanged!").toString());
                scene.setStatus(2);
            }
        }
        SceneJsonUtil.logScenes(TAG, sceneMap);
        // sceneMap was edited in place, so this stores the same map object that was read at the
        // top.
        dataModel.sceneMap = sceneMap;
        return true;
    }
}
