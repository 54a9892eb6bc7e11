package com.oplus.sdp.processor;

import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.sdp.crypto.Logger2;

import java.util.function.BiConsumer;

/**
 * Runs over the previous scene map before new intents are merged in, logging each scene the merge
 * starts from. It changes nothing.
 */
public final class SceneMergeConsumer implements BiConsumer {
    @Override
    public final void accept(Object key, Object value) {
        PantanalScene scene = (PantanalScene) value;
        Logger2.debug("SortAlgorithmManager.SceneCombinationProcessor", "merge from scene " + key + " with "
                + scene.getIntentList().size() + " intents");
    }
}
