package com.oplus.sdp.account;

import android.content.Context;

import com.oplus.sdp.apprecommend2.AppRecommendUtils;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.executor.TaskExecutor;

/**
 * Fetches the device's open ids (AUID, DUID, OUID) off the calling thread and hands them to a
 * callback. An id that cannot be had is "".
 */
public final class RegIdSyncer {

    /** The id platform type the app reads its ids under; the same one DeviceConfig's DUID uses. */
    private static final int ID_PLATFORM = 4;

    private RegIdSyncer() {
    }

    public interface Callback {
        void onIdsReceived(String auId, String duId, String ouId);
    }

    public static void run(Context context, Callback callback) {
        TaskExecutor.execute(() -> {
            String auId = AppRecommendUtils.getIdValue(context, ID_PLATFORM, "AUID");
            String duId = AppRecommendUtils.getIdValue(context, ID_PLATFORM, "DUID");
            String ouId = AppRecommendUtils.getIdValue(context, ID_PLATFORM, "OUID");
            Logger2.info("RegIdSyncer", "ids fetched, duid present: " + !duId.isEmpty());
            callback.onIdsReceived(auId, duId, ouId);
        });
    }
}
