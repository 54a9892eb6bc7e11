package com.oplus.sdp.upload2;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.tracking.AtomAgentConfig;

import java.util.HashMap;
import java.util.List;

/**
 * Uploads of collected data to the cloud statistics channel.
 */
public final class UploadDataUtilKt {
    private static final String TAG = "UploadDataUtil";

    private UploadDataUtilKt() {
    }

    /**
     * Reports the ids of the OPPO shops (member benefit places) the user is at, comma separated;
     * an empty list reports an empty value.
     */
    public static final void pushBenefitDataToCloud(Context context, List<String> poiIdList) {
        HashMap<String, String> params = new HashMap<>();
        params.put("poi_id_list", poiIdList == null ? "" : TextUtils.join(",", poiIdList));
        Logger2.info(TAG, "pushBenefitDataToCloud " + params);
        AtomAgentConfig.upload(context, "10750101", "metis_member_benefit", params);
    }
}
