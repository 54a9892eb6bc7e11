package com.oplus.metis.v2.mdp;

import android.text.TextUtils;

import com.oplus.metis.modules.dataconnector.mdp.MdpNotifier;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.mdp2.ActionRunnable;

/**
 * MDP notifier of the configurations registered under it at service start. MdpImpl has already
 * saved the downloaded file; readers take it from the MDP folder on their next load.
 */
public final class MiragePackageNotifier extends MdpNotifier {
    /** The version code of the last mirage package list taken. */
    public static int state;

    @Override
    public final boolean onFileReady(int code, String configName, String filePath) {
        Logger2.info("MiragePackageNotifier", "onFileReady code=" + code + ", configName=" + configName + ", path=" + filePath);
        if (TextUtils.isEmpty(filePath)) {
            Logger2.info("MiragePackageNotifier", "File download fail");
            return false;
        }
        state = code;
        // The package lists are read into the InList registry by their file name.
        TaskExecutor.execute(new ActionRunnable(configName, 0));
        return true;
    }
}
