/*
 * Builds an attestation-signed request, posts it to a family guard assessment endpoint and turns
 * the reply into a reported result. queryFamilyGuard copies the cert list, timestamp and signature
 * into FamilyParams, serializes them to JSON and posts them. The response callback parses the body
 * and calls reportResult, which launches a coroutine on the main dispatcher guarded by the shared
 * exceptionHandler. Event 6010 is reported after a usable response and 6020 after a failure.
 */
package com.oplus.sdp.familyguard;

import com.oplus.metis.v2.net.NetManager;
import com.oplus.metis.v2.net.familyguard.FamilyParams;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import com.oplus.sdp.apprecommend2.AppRecommendUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.push.DataUtil;
import kotlin.text.StringsKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import com.oppo.intelligent.security.client.AttestationRequest;

/**
 * 家人守护请求工具
 * 携带签名信息请求评估接口，并上报结果值
 */
public final class FamilyGuardRequestTool {
    private static final String TAG = "FamilyGuardRequestTool";

    /**
     * One handler instance shared by every coroutine reportResult launches, so exceptions thrown
     * there are passed to it for logging.
     */
    public static final FamilyGuardExceptionHandler exceptionHandler = new FamilyGuardExceptionHandler();

    /**
     * 请求家人守护评估接口
     *
     */
    public static void queryFamilyGuard(String callbackId) {
        NetManager.Holder.getInstance();
        final AttestationRequest attestationRequest = NetManager.createAttestationRequest("");
        final FamilyParams familyParams = new FamilyParams();
        // Each field falls back to null on its own, so a missing attestation request still sends
        // the request with all three fields null.
        familyParams.setCertList(attestationRequest != null ? attestationRequest.getCertList() : null);
        familyParams.setTimestamp(attestationRequest != null ? attestationRequest.getTimestamp() : null);
        familyParams.setSign(attestationRequest != null ? attestationRequest.getSign() : null);
        final NetManager netManager = NetManager.Holder.getInstance();
        final String url;
        final String property = DataUtil.getSystemProperty("debug.metis.collect");
        // A debug.metis.collect system property containing "test" in any letter case selects the
        // first URL; a missing property or any other value selects the second.
        if (property != null && StringsKt.contains(property, "test", true)) {
            url = "https://staging-api.example/v1/thirdParty/familyGuard/pushAssess";
        } else {
            url = "https://api.example/v1/thirdParty/familyGuard/pushAssess";
        }
        netManager.postRequest(url, AppRecommendUtils.toJson(familyParams), new NetManager.ResponseCallback() {

            @Override
            public void onSuccess(int resultCode, String responseData) {
                SceneUtils.queryMetisValue(TAG, "success responseData:" + responseData);
                final JsonObject jsonObject = JsonParser.parseString(responseData).getAsJsonObject();
                final JsonElement data = jsonObject.get("data");
                final JsonElement success = jsonObject.get("success");
                final Boolean asBoolean = success != null ? Boolean.valueOf(success.getAsBoolean()) : null;
                SceneUtils.queryMetisValue(TAG, "success:".concat(String.valueOf(asBoolean)));
                SceneUtils.queryMetisValue(TAG, "isJsonPrimitive:".concat(String.valueOf(data)));
                // An absent data key leaves data null and nothing is reported; strings, numbers,
                // arrays and objects match neither branch below and also report nothing.
                if (data != null) {
                    // Worked case: "data": false gives asBoolean1 false and reports 6010 with
                    // true; "data": true reports 6010 with false.
                    if (data instanceof JsonPrimitive && data.getAsJsonPrimitive().isBoolean()) { //判断是否为布尔类型的JsonPrimitive
                        final boolean asBoolean1 = data.getAsBoolean();
                        SceneUtils.queryMetisValue(TAG, "data:".concat(String.valueOf(asBoolean1)));
                        reportResult(6010, !asBoolean1 ? true : false);
                    }
                    // Gson stores an explicit "data": null as JsonNull, which reports 6010 with
                    // false.
                    if (data instanceof JsonNull) { //判断是否为JsonNull类型
                        reportResult(6010, false);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String e) {
                SceneUtils.queryMetisValue(TAG, "error: " + e);
                // Every failure reports 6020 with false, whatever errorCode is.
                reportResult(6020, false);
            }
        });
    }

    /**
     * 上报事件
     *
     * @param eventType 事件类型
     * @param result    结果
     */
    public static void reportResult(int eventType, boolean result) {
        SceneUtils.queryMetisValue(TAG, "sendMessenger what:" + eventType);
        // SendMessengerCoroutine runs with this call's event type and result on the main
        // dispatcher, and exceptions it throws reach exceptionHandler.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(MainDispatcherLoader.dispatcher.plus(exceptionHandler)), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new SendMessengerCoroutine(eventType, result).run(continuation));
    }

}
