package com.oplus.sdp.crypto;

import android.content.Context;

import com.oplus.sdp.startup.StartUpUtils;
import com.oplus.sdp.apprecommend2.AppRecommendUtils;
import com.platform.usercenter.tools.device.OpenIDHelper;

/**
 * Runs one of two startup jobs chosen by taskId: 0 loads the DUID, any other value calls
 * OpenIDHelper.init.
 */
public final class InitTask implements Runnable {
    public final Context context;
    public final int taskId;

    public InitTask(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (taskId) {
            case 0: {
                Context context = this.context;
                StartUpUtils.reportEvent("2004");
                // The result goes to DeviceConfig.duid, the fallback getDuid uses when no
                // preference is stored.
                DeviceConfig.duid = AppRecommendUtils.getIdValue(context, 4, "DUID");
                return;
            }
            default: {
                OpenIDHelper.init(this.context);
                return;
            }
        }
    }
}
