package com.oplus.sdp.processor;

import android.content.Context;
import android.os.Bundle;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.contextaware.sort.dtdecision.model.DtIntentDataManager;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;
import com.oplus.sdp.crypto.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Registered under "PROCESSOR_BATCH_REMOVE_INTENT". Removes the cached intents whose keys are listed
 * under "msg_data_batch_scene_intent" from the live list, or from their scene's list when they
 * carry a scene id. Returns true when at least one intent was removed.
 */
public final class BatchRemoveIntentProcessor extends BaseProcessor {
    public static final String TAG = "SortAlgorithmManager.BatchRemoveIntentProcessor";

    public BatchRemoveIntentProcessor(Context context, DataModel dataModel, SortAlgorithmManager sortAlgorithmManager) {
        super("PROCESSOR_BATCH_REMOVE_INTENT", context, dataModel, sortAlgorithmManager);
    }

    @Override
    public final boolean process(Bundle bundle) {
        ArrayList<String> keys = bundle.getStringArrayList("msg_data_batch_scene_intent");
        if (keys == null || keys.isEmpty()) {
            return false;
        }
        boolean removed = false;
        for (String key : keys) {
            PantanalIntent cached = SortCommonUtil.getCachedIntent(key);
            if (cached == null) {
                continue;
            }
            List<PantanalIntent> list;
            if (cached.getSceneId() == null) {
                list = this.dataModel.intentList;
            } else {
                PantanalScene scene = this.dataModel.sceneMap.get(cached.getSceneId());
                list = scene != null ? scene.getIntentList() : null;
            }
            if (list == null) {
                continue;
            }
            boolean matchInstance = Boolean.TRUE.equals(SortCommonUtil.isSupportMultiInstance2());
            Iterator<PantanalIntent> iterator = list.iterator();
            while (iterator.hasNext()) {
                PantanalIntent intent = iterator.next();
                if (intent.getIntentId() == cached.getIntentId()
                        && Objects.equals(intent.getPolicyName(), cached.getPolicyName())
                        && (!matchInstance || Objects.equals(intent.getServiceInstanceId(), cached.getServiceInstanceId()))) {
                    iterator.remove();
                    DtIntentDataManager.getInstance().removeIntent(intent);
                    SortCommonUtil.removeCachedIntent(key);
                    Logger2.debug(TAG, "batch remove intent: " + intent);
                    removed = true;
                    break;
                }
            }
        }
        return removed;
    }
}
