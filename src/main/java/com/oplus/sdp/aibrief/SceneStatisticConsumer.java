/*
 * Map visitor that reports each scene's intents through SceneStatisticReporter, skipping scenes
 * whose status is 2 and logging that they are skipped.
 */
package com.oplus.sdp.aibrief;

import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.sdp.crypto.Logger2;

import java.util.function.BiConsumer;

public final class SceneStatisticConsumer implements BiConsumer {
    /**
     * Always true, so every report is sent with statisticFlag set.
     */
    public final boolean statisticFlag = true;

    @Override
    public final void accept(Object key, Object value) {
        boolean statisticFlag = this.statisticFlag;
        Long sceneKey = (Long) key;
        PantanalScene pantanalScene = (PantanalScene) value;
        if (pantanalScene.getStatus() != 2) {
            SceneStatisticReporter.reportScene(statisticFlag, pantanalScene.getSceneId(), pantanalScene.getIntentList(), pantanalScene.getSceneShouldFocus(), pantanalScene.getHomeFlag());
        } else {
            Logger2.info("SortAlgorithmManager.SceneStatistic", "scene " + sceneKey + " not change don't need upload");
        }
    }
}
