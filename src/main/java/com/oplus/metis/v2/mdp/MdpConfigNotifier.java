package com.oplus.metis.v2.mdp;

import android.text.TextUtils;

import com.oplus.metis.modules.dataconnector.mdp.MdpNotifier;
import com.oplus.sdp.crypto.Logger2;

/**
 * MDP notifier of the configurations registered under it at service start. MdpImpl has already
 * saved the downloaded file; readers take it from the MDP folder on their next load.
 */
public final class MdpConfigNotifier extends MdpNotifier {

    @Override
    public final boolean onFileReady(int code, String configName, String filePath) {
        Logger2.info("MdpConfigNotifier", "onFileReady code=" + code + ", configName=" + configName + ", path=" + filePath);
        if (TextUtils.isEmpty(filePath)) {
            Logger2.info("MdpConfigNotifier", "File download fail");
            return false;
        }
        return true;
    }
}
