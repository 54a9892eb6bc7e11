/*
 * Rebuilds the data model's scene map from a copy of the active scene map. The entries are ordered
 * by the key FunctionMapper(8) extracts, largest first, and collected into a LinkedHashMap so that
 * order is kept. The sorted scenes are stored on the model, logged, and persisted as JSON under
 * "scene_intent_list". An empty active map yields an empty scene map, skips storage and returns
 * false.
 */
package com.oplus.sdp.processor;

import android.content.Context;
import android.os.Bundle;

import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.aibrief.SceneJsonUtil;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.expansion.EntryMapper;
import com.oplus.sdp.expansion.FunctionMapper;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.stream.Collectors;

public final class SceneReorderProcessor extends BaseProcessor {
    public static final String TAG = "SortAlgorithmManager.SceneReorderProcessor";

    public SceneReorderProcessor(Context context, DataModel dataModel, SortAlgorithmManager sortAlgorithmManager) {
        super("PROCESSOR_SCENE_REORDER", context, dataModel, sortAlgorithmManager);
    }

    @Override // com.oplus.sdp.processor.BaseProcessor
    public final boolean process(Bundle bundle) {
        LinkedHashMap copyMap = SceneJsonUtil.copyMap(this.dataModel.activeSceneMap);
        // On empty input the model still gets the empty copy, so the previous scene map is
        // cleared, but the stored JSON is not rewritten.
        if (copyMap.isEmpty()) {
            Logger2.warn(TAG, "current scene is empty");
            DataModel dataModel = this.dataModel;
            dataModel.getClass();
            dataModel.sceneMap = copyMap;
            return false;
        }
        ArrayList entries = new ArrayList(copyMap.entrySet());
        entries.sort(Comparator.comparing(new FunctionMapper(8), Comparator.reverseOrder()));
        // The LinkedHashMap supplier keeps the sorted order, and on a duplicate key the first
        // entry in that order wins.
        LinkedHashMap sortedSceneMap = (LinkedHashMap) entries.stream().collect(Collectors.toMap(new FunctionMapper(8), new EntryMapper(7), new KeepFirstSceneMerger(), new MapOrBufferSupplier(0)));
        DataModel model = this.dataModel;
        model.getClass();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sortedSceneMap, "newSceneMap");
        model.sceneMap = sortedSceneMap;
        SceneJsonUtil.logScenes(TAG, sortedSceneMap);
        String json = new com.google.gson.Gson().toJson(sortedSceneMap.values());
        // The JSON holds only the scenes, in sorted order, and is written after the model has been
        // updated.
        this.dataModel.storage.putString("scene_intent_list", json);
        return true;
    }
}
