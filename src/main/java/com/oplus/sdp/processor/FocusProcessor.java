/*
 * Prepares the scene map for display in three steps: it removes invalid scenes, marks one home
 * scene and one focus scene, and falls back to scene 210000000L for home. Removal goes through the
 * entry iterator, so the later loop sees only the kept scenes, in insertion order. Home goes to
 * the first level-0 scene. Focus goes to the first scene that is neither status 2 nor level 3, and
 * each of that scene's intents not at status 2 gets the scene-focus flag. The method returns true
 * in every case, including a null map.
 */
package com.oplus.sdp.processor;

import android.content.Context;
import android.os.Bundle;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.aibrief.SceneStatisticReporter;
import com.oplus.sdp.crypto.ErrorCodes;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.TrackUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FocusProcessor extends BaseProcessor
{

    public FocusProcessor(Context context, DataModel dataModel, SortAlgorithmManager wfManager)
    {
        super("PROCESSOR_SCENE_FOCUS", context, dataModel, wfManager);
    }

    @Override
    public boolean process(Bundle data) {
        boolean isHomeSet = false;
        boolean isFocusSet = false;
        // May be null if the bundle carries no trace context. It is only forwarded to error
        // reporting.
        UTraceContext utraceContext = data.getParcelable("utracecontext");

        // 执行drop，设置home
        LinkedHashMap<Long, PantanalScene> sceneMap = dataModel.sceneMap;
        Logger2.i("SortAlgorithmManager.SceneFocusProcessor", "drop second");
        // A null map returns early, so the home fallback below is skipped as well.
        if (sceneMap == null) {
            Logger2.w("SortAlgorithmManager.SceneUtil", "dropInvalidScene failed because of scene is null");
            return true;
        } else {
            Iterator<Map.Entry<Long, PantanalScene>> iterator = sceneMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, PantanalScene> entry = iterator.next();
                PantanalScene scene = entry.getValue();
                // A scene is kept only if its key is non-null, its intent list is non-empty, and
                // either its combination strategy is not 1 or its first intent's level is
                // "master". So a strategy-1 scene led by any other level is dropped. The isEmpty
                // test runs first so that get(0) never sees an empty list.
                if (entry.getKey() != null && !scene.getIntentList().isEmpty() && (scene.getCombinationStrategy() != 1
                        || scene.getIntentList().get(0).getIntentLevel().equals("master"))) {
                    continue;
                }
                Logger2.e("SortAlgorithmManager.SceneUtil", ValueUtils.newStringBuilder("Drop invalid scene: ").append(scene.getSceneId()).toString());
                TrackUtils.reportError("Drop invalid scene" + scene.getSceneId(), ErrorCodes.CODE_DROP_INVALID_SCENE, utraceContext, Boolean.TRUE);
                // Removing through the iterator is what allows deletion during the walk. Removing
                // from the map directly would break the iteration with a
                // ConcurrentModificationException.
                iterator.remove();
                SceneStatisticReporter.reportScene(false, scene.getSceneId(), scene.getIntentList(), false, false);
            }
        }
        for (Map.Entry<Long, PantanalScene> entry : sceneMap.entrySet()) {
            PantanalScene scene = entry.getValue();
            // 为home置位
            if (scene.getSceneLevel() == 0 && !isHomeSet) {
                Logger2.d("SortAlgorithmManager.SceneFocusProcessor", ValueUtils.newStringBuilder("scene ").append(scene.getSceneId()).append(" set home").toString());
                scene.setHomeFlag(true);
                isHomeSet = true;
            }

            // focus场景
            if (scene.getStatus() != 2 && !isFocusSet && scene.getSceneLevel() != 3) {
                scene.setSceneShouldFocus(true);
                for (PantanalIntent intent : scene.getIntentList()) {
                    if (intent.getStatus() == 2) {
                        continue;
                    }
                    intent.setSceneFocus(true);
                    Logger2.d("SortAlgorithmManager.SceneFocusProcessor", ValueUtils.newStringBuilder("Focus scene is ").append(entry.getKey()).append(" with scene score[").append(scene.getScore()).append("] intent[").append(intent.getIntentId()).append("] and score[").append(intent.getFinalScore()).append("]").toString());
                }
                isFocusSet = true;
            } else {
                Logger2.d("SortAlgorithmManager.SceneFocusProcessor", ValueUtils.newStringBuilder("scene ").append(scene.getSceneId()).append(" not change or has focus scene or current scene is L3").toString());
            }
        }
        // Used only when no level-0 scene survived the drop. If 210000000L is also absent, no
        // scene gets the home flag.
        PantanalScene defaultScene = sceneMap.get(210000000L);
        if (!isHomeSet && defaultScene != null) {
            defaultScene.setHomeFlag(true);
            Logger2.i("SortAlgorithmManager.SceneFocusProcessor", " setHome default");
        }
        return true;
    }
}
