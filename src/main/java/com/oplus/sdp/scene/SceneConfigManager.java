package com.oplus.sdp.scene;

import com.oplus.contextaware.base.pantanal.scene.bean.CloudScene;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * The cloud scenes by scene id. A scene a policy adds at run time is registered here too, so later
 * lookups of its id find it.
 */
public final class SceneConfigManager {
    public static final Lazy<SceneConfigManager> lazyInstance =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, SceneConfigManager::new);

    public final ConcurrentHashMap<Long, CloudScene> sceneMap = new ConcurrentHashMap<>();

    /**
     * The cloud scene with this id, or null when none is configured.
     */
    public CloudScene getScene(Long sceneId) {
        return sceneId == null ? null : sceneMap.get(sceneId);
    }
}
