package com.oplus.sdp.processor;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Collects each new intent into a scene of the given scene map. Kind 0 puts it in the common scene
 * (240000000), creating that scene when absent; an intent already there with the same id and policy
 * is replaced by the new one.
 */
public final class IntentCollector implements Consumer {
    public final Map<Long, PantanalScene> sceneMap;
    public final int kind;

    public IntentCollector(Map sceneMap, int kind) {
        this.sceneMap = sceneMap;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        PantanalIntent intent = (PantanalIntent) obj;
        long sceneId = 240000000L;
        PantanalScene scene = this.sceneMap.get(sceneId);
        if (scene == null) {
            scene = new PantanalScene(sceneId, new ArrayList<>());
            this.sceneMap.put(sceneId, scene);
        }
        List<PantanalIntent> intentList = scene.getIntentList();
        Iterator<PantanalIntent> iterator = intentList.iterator();
        while (iterator.hasNext()) {
            PantanalIntent old = iterator.next();
            if (old.getIntentId() == intent.getIntentId()
                    && java.util.Objects.equals(old.getPolicyName(), intent.getPolicyName())) {
                iterator.remove();
            }
        }
        intent.setSceneId(sceneId);
        intentList.add(intent);
    }
}
