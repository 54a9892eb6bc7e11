package com.oplus.metis.v2.mdp;

import android.text.TextUtils;

import com.oplus.metis.modules.dataconnector.mdp.MdpNotifier;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.apprecommend2.CloudConfigLoader;
import com.oplus.sdp.apprecommend2.NegativeScreenConfigManager;
import com.oplus.sdp.executor.TaskExecutor;

/**
 * MDP notifier of the configurations registered under it at service start. MdpImpl has already
 * saved the downloaded file; the readers that cache it load it again.
 */
public final class NegativeScreenAttentionNotifier extends MdpNotifier {

    @Override
    public final boolean onFileReady(int code, String configName, String filePath) {
        Logger2.info("NegativeScreenAttentionNotifier", "onFileReady code=" + code + ", configName=" + configName + ", path=" + filePath);
        if (TextUtils.isEmpty(filePath)) {
            Logger2.info("NegativeScreenAttentionNotifier", "File download fail");
            return false;
        }
        TaskExecutor.execute(() -> new CloudConfigLoader(NegativeScreenConfigManager.instance.getValue(), filePath).invoke());
        return true;
    }
}
