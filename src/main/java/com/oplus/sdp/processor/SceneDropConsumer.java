package com.oplus.sdp.processor;

import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.sdp.crypto.Logger2;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

/**
 * The drop step over the new scene map: a scene that has lost all its intents, while the previous
 * map still held intents in it, counts as a change and sets the shared flag.
 */
public final class SceneDropConsumer implements BiConsumer {
    public final SceneCombinationProcessor processor;
    public final Map<Long, PantanalScene> previousSceneMap;
    public final AtomicReference<Boolean> changedRef;

    public SceneDropConsumer(SceneCombinationProcessor processor, Map previousSceneMap, AtomicReference<Boolean> changedRef) {
        this.processor = processor;
        this.previousSceneMap = previousSceneMap;
        this.changedRef = changedRef;
    }

    @Override
    public final void accept(Object key, Object value) {
        PantanalScene scene = (PantanalScene) value;
        PantanalScene previous = this.previousSceneMap.get(key);
        if (scene.getIntentList().isEmpty() && previous != null && !previous.getIntentList().isEmpty()) {
            Logger2.info("SortAlgorithmManager.SceneCombinationProcessor", "scene " + key + " dropped all intents");
            this.changedRef.set(true);
        }
    }
}
