package com.oplus.sdp.processor;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Hands each intent back to the scene of the map that its scene id names. An intent whose scene is not in the map
 * is left out.
 */
public final class IntentSceneDistributor implements Consumer {
    public final Map scenes;
    public final int kind;

    public IntentSceneDistributor(Map scenes, int kind) {
        this.scenes = scenes;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        PantanalIntent intent = (PantanalIntent) obj;
        PantanalScene scene = (PantanalScene) scenes.get(intent.getSceneId());
        if (scene != null) {
            scene.getIntentList().add(intent);
        }
    }
}
