package com.oplus.metis.v2.mdp;

import android.text.TextUtils;

import com.oplus.metis.modules.dataconnector.mdp.MdpNotifier;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.intent2.SceneConfigManager;
import com.oplus.sdp.intent7.IntentConfigManager;
import com.oplus.sdp.intent7.LocalSceneIntentLoader;
import com.oplus.sdp.pantanalscene.PantanalSceneManager;

/**
 * MDP notifier of the configurations registered under it at service start. MdpImpl has already
 * saved the downloaded file; the readers that cache it load it again.
 */
public final class SceneConfigNotifier extends MdpNotifier {

    @Override
    public final boolean onFileReady(int code, String configName, String filePath) {
        Logger2.info("SceneConfigNotifier", "onFileReady code=" + code + ", configName=" + configName + ", path=" + filePath);
        if (TextUtils.isEmpty(filePath)) {
            Logger2.info("SceneConfigNotifier", "File download fail");
            return false;
        }
        if ("scene_intent_config.json".equals(configName)) {
            TaskExecutor.execute(new LocalSceneIntentLoader(IntentConfigManager.Companion.getInstance()));
        } else {
            TaskExecutor.execute(() -> {
                SceneConfigManager.INSTANCE.loadSceneConfig();
                PantanalSceneManager.instanceLazy.getValue().loadConfig();
            });
        }
        return true;
    }
}
