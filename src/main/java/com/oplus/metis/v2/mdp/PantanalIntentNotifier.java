package com.oplus.metis.v2.mdp;

import android.text.TextUtils;

import com.oplus.metis.modules.dataconnector.mdp.MdpNotifier;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.intent7.IntentConfigManager;

/**
 * MDP notifier of the configurations registered under it at service start. MdpImpl has already
 * saved the downloaded file; the readers that cache it load it again.
 */
public final class PantanalIntentNotifier extends MdpNotifier {

    @Override
    public final boolean onFileReady(int code, String configName, String filePath) {
        Logger2.info("PantanalIntentNotifier", "onFileReady code=" + code + ", configName=" + configName + ", path=" + filePath);
        if (TextUtils.isEmpty(filePath)) {
            Logger2.info("PantanalIntentNotifier", "File download fail");
            return false;
        }
        IntentConfigManager.Companion.getInstance().fetchIntentConfig(filePath);
        return true;
    }
}
