package com.oplus.sdp.sceneregistry;

import com.oplus.metis.v2.scene.SceneEntry;
import com.oplus.sdp.intent2.SceneConfigManager;

/**
 * Looks up configured scenes by their base id (a multiple of 100), loading the scene
 * configuration on first use.
 */
public final class SceneRegistry {
    public static final SceneRegistry instance = new SceneRegistry();

    public final SceneEntry findById(long baseId) {
        if (SceneConfigManager.sceneEntries == null || SceneConfigManager.sceneEntries.isEmpty()) {
            SceneConfigManager.INSTANCE.loadSceneConfig();
        }
        Object entry = SceneConfigManager.sceneEntries == null ? null : SceneConfigManager.sceneEntries.get(baseId);
        return entry instanceof SceneEntry ? (SceneEntry) entry : null;
    }
}
