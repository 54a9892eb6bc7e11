package com.oplus.metis.v2.mdp;

import android.text.TextUtils;

import com.oplus.metis.modules.dataconnector.mdp.MdpNotifier;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.metis.modules.dataconnector.mdp.MdpConfig;
import java.io.File;

/**
 * MDP notifier of the configurations registered under it at service start. MdpImpl has already
 * saved the downloaded file; the readers that cache it load it again.
 */
public final class MdpConfigNotifier extends MdpNotifier {

    @Override
    public final boolean onFileReady(int code, String configName, String filePath) {
        Logger2.info("MdpConfigNotifier", "onFileReady code=" + code + ", configName=" + configName + ", path=" + filePath);
        if (TextUtils.isEmpty(filePath)) {
            Logger2.info("MdpConfigNotifier", "File download fail");
            return false;
        }
        // Before the first MDP round has made the toggle list, that round reads the saved file itself.
        MdpConfig config = MdpConfig.instance;
        if (config != null) {
            config.handleFile(1, new File(filePath));
        }
        return true;
    }
}
