/*
 * Fetches an activity's configuration from the server and passes the reply on as a messenger
 * message. queryActivityConfig gets an attestation for the message JSON from NetManager, packs the
 * message and the signature fields into RecommendParams, and posts the result. The callback sends
 * 10310 with the "data" JSON, or 10320 when the request fails or "data" is absent. sendMessenger
 * gives each message to SendMessengerTask on the main dispatcher, and the shared handler logs any
 * exception.
 */
package com.oplus.metis.v2.net.recommendapp;

import com.oplus.metis.v2.net.NetManager;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.crypto.CloseUtils;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import com.oplus.sdp.push.DataUtil;
import com.oplus.sdp.gamemessenger.SendMessengerTask;
import com.google.gson.JsonParser;
import com.oppo.intelligent.security.client.AttestationRequest;

public final class RecommendAppTool {
    public static final ExceptionHandler exceptionHandler = new ExceptionHandler();

    public static final void sendMessenger(int what, String jsonData) {
        // Only the what code is logged; the JSON payload is left out of the log.
        SceneUtils.queryMetisValue("RecommendAppTool", FormatUtils.concatInt("sendMessenger what:", what));
        // Delivers the message on a new coroutine scope guarded by the exception handler.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(MainDispatcherLoader.dispatcher.plus(exceptionHandler)), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new SendMessengerTask(what, jsonData).run(continuation));
    }

    public static void queryActivityConfig(String activityId) {
        RecommendParams.QueryActivityConfigMessage message = new RecommendParams.QueryActivityConfigMessage(activityId);
        NetManager netManager = NetManager.Holder.getInstance();
        String messageJson = CloseUtils.toJson(message);
        // The signature covers only the message JSON. A null attestation leaves the cert list,
        // sign and timestamp null, and the request is posted anyway.
        AttestationRequest request = netManager.createAttestationRequest(messageJson);
        RecommendParams params = new RecommendParams();
        params.setCertList(request != null ? request.getCertList() : null);
        params.setSign(request != null ? request.getSign() : null);
        params.setTimestamp(request != null ? request.getTimestamp() : null);
        params.setMessage(message);
        String body = CloseUtils.toJson(params);
        NetManager sender = NetManager.Holder.getInstance();
        String collectMode = DataUtil.getSystemProperty("debug.metis.collect");
        // The debug property switches requests to the test environment.
        String url = collectMode != null && StringsKt.equals(collectMode, "test", true)
                ? "https://staging-api.example/v1/thirdParty/activity/queryActivityConfig"
                : "https://api.example/v1/thirdParty/activity/queryActivityConfig";
        NetManager.ResponseCallback callback = new NetManager.ResponseCallback() {
            @Override
            public final void onFailure(int code, String response) {
                RecommendAppTool.sendMessenger(10320, "");
            }

            @Override
            public final void onSuccess(int code, String response) {
                // Gson's getAsJsonObject throws when the body is not a JSON object. If "data"
                // holds JSON null, it becomes JsonNull and is sent as the text "null".
                com.google.gson.JsonElement data = JsonParser.parseString(response).getAsJsonObject().get("data");
                SceneUtils.queryMetisValue("RecommendAppTool", "isJsonPrimitive:" + data);
                // handled marks whether 10310 was sent. For example, a body of {"data":{"a":1}}
                // sends 10310 with {"a":1}, while {} leaves handled null and sends 10320 instead.
                Unit handled;
                if (data != null) {
                    String dataJson = data.toString();
                    RecommendAppTool.sendMessenger(10310, dataJson);
                    handled = Unit.INSTANCE;
                } else {
                    handled = null;
                }
                if (handled == null) {
                    RecommendAppTool.sendMessenger(10320, "");
                }
            }
        };
        // The reply arrives through the callback after this method has returned.
        sender.postRequest(url, body, callback);
    }
}
