package com.oplus.sdp.appinstall;

import com.oplus.app.OplusAppExitInfo;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Follows apps leaving the foreground, from the app switch manager's exit records.
 */
public final class AppExitCollector {

    /** Told of each app exit; the exit is written to the log. */
    public static final class ExitInfoListener {
        private ExitInfoListener() {
        }

        public static void onAppExit(OplusAppExitInfo info, AppExitCollector collector) {
            SceneUtils.queryMetisValue("AppExitCollector", "onAppExit " + info);
        }
    }
}
