/*
 * Looks up featured points of interest for a province, city and district, then sends the answer on
 * as a messenger message that carries those three fields back. queryFeaturedPoi gets an
 * attestation for the message JSON from NetManager, wraps it with the cert list, sign and
 * timestamp in RedBookParams, and posts it. The callback sends 9010 with the location JSON and the
 * deadline on success. In every other case it sends 9020 with empty location and deadline.
 * sendMessenger runs RedBookMessageSenderKt.sendMessenger on the main dispatcher under the shared
 * handler.
 */
package com.oplus.metis.v2.net.redbook;

import com.oplus.metis.v2.net.NetManager;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.logging.AppLogger;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import com.oplus.sdp.push.DataUtil;
import com.oplus.sdp.redbookmessage.RedBookMessageSenderKt;
import com.google.gson.JsonParser;
import com.oppo.intelligent.security.client.AttestationRequest;

public final class RedBookRequestTool {
    /**
     * One handler instance is shared by every scope that sendMessenger creates, and it logs any
     * exception thrown during delivery.
     */
    public static final ExceptionHandler exceptionHandler = new ExceptionHandler();

    /**
     * All six values are passed through unchanged. The callbacks below supply empty strings for
     * location and deadline whenever there is no usable result.
     */
    public static final void sendMessenger(int what, String province, String city, String administrativeDistrict, String location, String deadline) {
        SceneUtils.queryMetisValue("RedBookRequestTool", FormatUtils.concatInt("sendMessenger what:", what));
        // Delivers the message on a new coroutine scope guarded by the exception handler.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(MainDispatcherLoader.dispatcher.plus(exceptionHandler)), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> RedBookMessageSenderKt.sendMessenger(what, province, city, administrativeDistrict, location, deadline, continuation));
    }

    public static void queryFeaturedPoi(String province, String city, String administrativeDistrict) {
        // The request carries the three location fields plus the token stored under "auth", which
        // is read each time this runs.
        RedBookParams.RedBookMessage message = new RedBookParams.RedBookMessage(province);
        message.setCity(city);
        message.setAdministrativeDistrict(administrativeDistrict);
        message.setRegisterToken(AppLogger.getString(SdpApplication.instance, "auth"));
        String messageJson = CloseUtils.toJson(message);
        // The attestation covers only the message JSON. If it is null, the cert list, sign and
        // timestamp stay null, and the request is still posted.
        AttestationRequest request = NetManager.Holder.getInstance().createAttestationRequest(messageJson);
        RedBookParams params = new RedBookParams(request != null ? request.getCertList() : null);
        params.setMessage(message);
        params.setSign(request != null ? request.getSign() : null);
        params.setTimestamp(request != null ? request.getTimestamp() : null);
        String body = CloseUtils.toJson(params);
        NetManager netManager = NetManager.Holder.getInstance();
        String collectMode = DataUtil.getSystemProperty("debug.metis.collect");
        // The debug property switches requests to the test environment.
        String url = collectMode != null && StringsKt.equals(collectMode, "test", true)
                ? "https://staging-api.example/v1/thirdParty/xiaohongshu/queryFeaturedPoi"
                : "https://api.example/v1/thirdParty/xiaohongshu/queryFeaturedPoi";
        // The callback captures province, city and district, so every reply repeats the area that
        // was asked about.
        NetManager.ResponseCallback callback = new NetManager.ResponseCallback() {
            @Override
            public final void onFailure(int code, String response) {
                // The failure code is logged before 9020 is sent, so the log keeps the reason
                // while the message does not.
                SceneUtils.queryMetisValue("RedBookRequestTool", FormatUtils.concatInt("errorCode:", code));
                RedBookRequestTool.sendMessenger(9020, province, city, administrativeDistrict, "", "");
            }

            @Override
            public final void onSuccess(int code, String response) {
                Object result;
                // A throw while parsing is caught here, logged as "success failed :", and answered
                // with 9020.
                try {
                    // Gson's getAsJsonObject throws when the body is not a JSON object. That throw
                    // lands in the catch below.
                    com.google.gson.JsonElement data = JsonParser.parseString(response).getAsJsonObject().get("data");
                    SceneUtils.queryMetisValue("RedBookRequestTool", "isJsonPrimitive:" + data);
                    if (data == null) {
                        RedBookRequestTool.sendMessenger(9020, province, city, administrativeDistrict, "", "");
                        result = Unit.INSTANCE;
                    } else {
                        // If "data" is not a JSON object, for example a string or JSON null,
                        // getAsJsonObject throws. The catch then sends 9020.
                        com.google.gson.JsonElement location = data.getAsJsonObject().get("location");
                        // deadline may be absent. It is only logged here, and it never decides
                        // between 9010 and 9020.
                        com.google.gson.JsonElement deadline = data.getAsJsonObject().get("deadline");
                        SceneUtils.queryMetisValue("RedBookRequestTool", "deadline:" + deadline);
                        // When "data" exists but has no "location", result stays null and 9020 is
                        // sent.
                        if (location != null) {
                            String locationJson = location.toString();
                            // location is sent as JSON text. String.valueOf turns a missing
                            // deadline into "null", and a string deadline abc arrives with its
                            // JSON quotes as "abc".
                            RedBookRequestTool.sendMessenger(9010, province, city, administrativeDistrict, locationJson, String.valueOf(deadline));
                            result = Unit.INSTANCE;
                        } else {
                            RedBookRequestTool.sendMessenger(9020, province, city, administrativeDistrict, "", "");
                            result = null;
                        }
                    }
                } catch (Throwable throwable) {
                    // The throwable is wrapped as a Result failure so that the shared check below
                    // can log it.
                    result = ResultKt.createFailure(throwable);
                    RedBookRequestTool.sendMessenger(9020, province, city, administrativeDistrict, "", "");
                }
                // result ends up as Unit, null or a failure. Only a failure carries an exception,
                // so only parse errors get the "success failed :" log line.
                Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                if (error != null) {
                    SceneUtils.queryMetisValue("RedBookRequestTool", MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("success failed :")));
                }
            }
        };
        // The callback runs after this method returns, so no message is sent before then.
        netManager.postRequest(url, body, callback);
    }
}
