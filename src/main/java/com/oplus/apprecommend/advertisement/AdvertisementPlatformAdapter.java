package com.oplus.apprecommend.advertisement;

import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oplus.apprecommend.statistics.AppRequestStatic;
import com.oplus.apprecommend.utils.AppAdInfo;
import com.oplus.apprecommend.utils.AppRecommendUtil;
import com.oplus.sdp.apprecommend.AppFilterStorage;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.http.AdHttpRequest;
import com.oplus.sdp.http.HttpCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Client of the commerce ad platform: builds the ad list request for one ad position and turns
 * the platform's answer into the cached ads of that position (AdvertisementInfoManager).
 * currentPosId and currentAoId hold the position and ao id of the request in flight.
 */
public final class AdvertisementPlatformAdapter {
    private static final String TAG = "AdvertisementPlatformAdapter";

    public final String url;
    public final StringBuilder currentPosId = new StringBuilder();
    public final StringBuilder currentAoId = new StringBuilder();

    public AdvertisementPlatformAdapter(String url) {
        this.url = url;
    }

    /**
     * A POST request for adNum ads of position advId, recorded in the request statistics of that
     * position.
     */
    public AdHttpRequest createRequest(int adNum, String advId, String aoID) {
        String mediaReqId = UUID.randomUUID().toString();
        HashMap<String, Object> position = new HashMap<>();
        position.put("posId", advId);
        position.put("adCount", adNum);
        position.put("aoId", aoID == null ? "" : aoID);
        position.put("mediaReqId", mediaReqId);
        HashMap<String, Map<String, Object>> bodyMap = new HashMap<>();
        bodyMap.put("imp", position);
        String network = AdvertisementInfoManager.wifiOnly ? "WIFI" : "MOBILE";
        AdvertisementInfoManager.requestStatics.put(advId, new AppRequestStatic(advId, network, adNum, mediaReqId));
        Logger2.debug(TAG, "createRequest posId:" + advId + " adNum:" + adNum + " aoId:" + aoID);
        return new AdHttpRequest(url, "POST", bodyMap);
    }

    /**
     * Handles the platform's answer for the position in flight: {"code": 0, "responseId": ...,
     * "data": [ads]}. A non-zero code or an unreadable body is recorded as a failed request.
     */
    public static final class RequestCallback implements HttpCallback {
        @Override
        public void onError(int statusCode, String errorMessage) {
            String posId = currentPosId();
            Logger2.error(TAG, "request ads failed, posId:" + posId + " code:" + statusCode + " error:" + errorMessage);
            AdvertisementInfoManager.uploadRequestInfo(posId, statusCode, null, null);
        }

        @Override
        public void onSuccess(String result) {
            String posId = currentPosId();
            JsonObject response;
            try {
                response = JsonParser.parseString(result).getAsJsonObject();
            } catch (RuntimeException e) {
                onError(4005, "parse response data failed");
                return;
            }
            JsonElement code = response.get("code");
            if (code != null && !code.isJsonNull() && code.getAsInt() != 0) {
                JsonElement msg = response.get("msg");
                onError(code.getAsInt(), msg == null || msg.isJsonNull() ? "" : msg.getAsString());
                return;
            }
            JsonElement responseIdElement = response.get("responseId");
            String responseId = responseIdElement == null || responseIdElement.isJsonNull() ? null : responseIdElement.getAsString();
            ArrayList<AppAdInfo> ads = new ArrayList<>();
            JsonElement data = response.get("data");
            if (data != null && data.isJsonArray()) {
                Gson gson = new Gson();
                for (JsonElement element : (JsonArray) data) {
                    AppAdInfo ad = gson.fromJson(element, AppAdInfo.class);
                    if (ad == null || ad.getPackageName() == null) {
                        continue;
                    }
                    ad.setPosId(posId);
                    ad.setStatus(Collections.singletonList(statusOf(ad.getPackageName())));
                    ads.add(ad);
                }
            }
            AdvertisementInfoManager.addAdApps(posId, responseId, ads);
        }

        private static String currentPosId() {
            AdvertisementPlatformAdapter adapter = AdvertisementManager.adapter;
            return adapter == null ? "" : adapter.currentPosId.toString();
        }

        /**
         * AppAdInfo's AD_STATUS value for an advertised package on this device.
         */
        private static int statusOf(String packageName) {
            try {
                SdpApplication.appContext.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return AppAdInfo.AD_STATUS_NOT_INSTALL_APP;
            }
            List<?> hiddenApps = AppFilterStorage.getHiddenApps();
            if (hiddenApps != null && hiddenApps.contains(packageName)) {
                return AppAdInfo.AD_STATUS_HIDDEN_APP;
            }
            if (AppRecommendUtil.getFilterAppList().contains(packageName)) {
                return AppAdInfo.AD_STATUS_BLOCKED_APP;
            }
            return AppAdInfo.AD_STATUS_VALID_APP;
        }
    }
}
