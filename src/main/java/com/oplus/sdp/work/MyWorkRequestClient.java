package com.oplus.sdp.work;

import com.oplus.metis.v2.net.base.CommonResponseData;
import com.oplus.sdp.http.HttpRequest;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.push.DataUtil;
import com.oplus.sdp.request.BaseRequestClient;
import com.oplus.sdp.request.RequestBody;

/**
 * Asks the server for the account's receive state (by ouid and phone brand) and keeps the last
 * answer the server gave.
 */
public final class MyWorkRequestClient extends BaseRequestClient {
    private static final String TAG = "MyWorkRequestClient";
    public static final int REQUEST_CODE = 100004;

    public volatile String receiveState;

    public final void initRequest(String ouid, String brand) {
        RequestBody.Builder builder = new RequestBody.Builder();
        builder.params.put("ouid", ouid);
        builder.params.put("brand", brand);
        HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
        requestBuilder.requestCode = REQUEST_CODE;
        requestBuilder.url = buildQueryUrl();
        requestBuilder.body = new RequestBody(builder.params);
        request = requestBuilder.build();
    }

    @Override
    public void handleResponse(CommonResponseData responseData) {
        SceneUtils.updateMetisValue(TAG, "requestCode is : " + responseData.getRequestCode()
                + " and responseData is " + responseData);
        if (responseData.getResponseCode() == 200) {
            receiveState = responseData.getResponseData();
        } else {
            SceneUtils.updateMetisValue(TAG, "request " + responseData.getRequestCode() + " failed, fail reason "
                    + responseData.getResponseData());
        }
    }

    private static String buildQueryUrl() {
        String metisCollect = DataUtil.getSystemProperty("debug.metis.collect");
        if (metisCollect != null && metisCollect.toLowerCase().contains("test")) {
            return "https://api-staging.example/v1/thirdParty/myWork/queryReceiveState";
        }
        return "https://api-prod.example/v1/thirdParty/myWork/queryReceiveState";
    }
}
