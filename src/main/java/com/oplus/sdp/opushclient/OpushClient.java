package com.oplus.sdp.opushclient;

import com.oplus.metis.v2.net.NetManager;
import com.oplus.metis.v2.net.opush.OpushCompensateParams;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.crypto.DeviceConfig;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.opushdata.CompensateRequest;
import com.oplus.sdp.push.DataUtil;

/**
 * Client of the perception push (opush) server for compensation: posts the request with this
 * device's duid; the server answers later with a push that OpushCompensateListener receives.
 */
public final class OpushClient {
    private static final String TAG = "OpushCompensate";

    public static final OpushClient INSTANCE = new OpushClient();

    private OpushClient() {
    }

    /** Same test switch and hosts as the register request. */
    private static String compensateUrl() {
        String property = DataUtil.getSystemProperty("debug.metis.collect");
        if (property != null && property.toLowerCase().contains("test")) {
            return "https://staging.example/perception/v1/opush/compensate";
        }
        return "https://api.example/perception/v1/opush/compensate";
    }

    public void requestCompensate(CompensateRequest request) {
        OpushCompensateParams params = new OpushCompensateParams(request.serviceType);
        params.setServiceProvider(request.serviceProvider);
        params.setServiceInstanceId(request.serviceInstanceId);
        params.setDuid(DeviceConfig.getDuid(SdpApplication.appContext));
        NetManager.postRequest(compensateUrl(), CloseUtils.toJsonString(params), new NetManager.ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, String responseData) {
                SceneUtils.queryMetisValue(TAG, "requestCompensate success: " + responseCode);
            }

            @Override
            public void onFailure(int responseCode, String responseData) {
                SceneUtils.updateMetisValue(TAG, "requestCompensate fail: " + responseCode + ", " + responseData);
            }
        });
    }
}
