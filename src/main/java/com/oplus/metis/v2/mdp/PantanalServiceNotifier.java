package com.oplus.metis.v2.mdp;

import android.text.TextUtils;

import com.oplus.metis.modules.dataconnector.mdp.MdpNotifier;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.contextaware.sort.ServiceIdConfigManager;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.sortconfig.LocalServiceConfigLoader;

/**
 * MDP notifier of the configurations registered under it at service start. MdpImpl has already
 * saved the downloaded file; the readers that cache it load it again.
 */
public final class PantanalServiceNotifier extends MdpNotifier {

    @Override
    public final boolean onFileReady(int code, String configName, String filePath) {
        Logger2.info("PantanalServiceNotifier", "onFileReady code=" + code + ", configName=" + configName + ", path=" + filePath);
        if (TextUtils.isEmpty(filePath)) {
            Logger2.info("PantanalServiceNotifier", "File download fail");
            return false;
        }
        TaskExecutor.execute(new LocalServiceConfigLoader(ServiceIdConfigManager.getInstance(), SdpApplication.appContext));
        return true;
    }
}
