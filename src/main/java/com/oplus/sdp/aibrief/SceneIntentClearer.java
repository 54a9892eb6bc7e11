/*
 * Map visitor that empties each scene's intent list in place; the scenes themselves stay in the
 * map.
 */
package com.oplus.sdp.aibrief;

import com.oplus.contextaware.base.pantanal.scene.PantanalScene;

import java.util.function.BiConsumer;

public final class SceneIntentClearer implements BiConsumer {
    @Override
    public final void accept(Object key, Object value) {
        Long sceneKey = (Long) key;
        ((PantanalScene) value).getIntentList().clear();
    }
}
