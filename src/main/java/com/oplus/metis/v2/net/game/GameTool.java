/*
 * Posts a signed request for new-machine game data and passes the outcome on as messenger
 * messages. queryNewMachineGameData builds a message and gets an attestation for its JSON from
 * NetManager. It wraps the message with the cert list, timestamp and sign in GameParams and posts
 * it. The callback answers with sendMessenger: 10210 when the server responds and 10220 when the
 * request fails. sendMessenger runs SendMessengerTask on the main dispatcher and returns without
 * waiting for delivery.
 */
package com.oplus.metis.v2.net.game;

import com.oplus.metis.v2.net.NetManager;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.crypto.CloseUtils;
import kotlin.text.StringsKt;
import com.oplus.sdp.gamemessenger.SendMessengerTask;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.logging.AppLogger;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import com.oplus.sdp.push.DataUtil;
import com.google.gson.JsonParser;
import com.oppo.intelligent.security.client.AttestationRequest;

public final class GameTool {
    /**
     * One handler instance is shared by every scope that sendMessenger creates.
     */
    public static final ExceptionHandler exceptionHandler = new ExceptionHandler();

    /**
     * Each call makes a fresh scope, so one failed delivery does not cancel another.
     */
    public static final void sendMessenger(int what, String gameData) {
        SceneUtils.queryMetisValue("GameTool", FormatUtils.concatIntString("sendMessenger what:", what, "  gameData:", gameData));
        // Delivers the message on a new coroutine scope guarded by the exception handler.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(MainDispatcherLoader.dispatcher.plus(exceptionHandler)), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new SendMessengerTask(what, gameData).run(continuation));
    }

    public static void queryNewMachineGameData(long timeSinceActivation, String model) {
        SceneUtils.queryMetisValue("GameTool", "activateTime:" + timeSinceActivation + " , model:" + model);
        GameParams.QueryNewMachineGameDataMessage message = new GameParams.QueryNewMachineGameDataMessage(model);
        // The elapsed time is turned into an absolute time. For example, with a current time of
        // 1,000,000 ms and 400,000 ms since activation, activateTime is 600,000.
        message.setActivateTime(System.currentTimeMillis() - timeSinceActivation);
        // The token stored under "auth" is read each time this runs, so it reflects the value
        // saved at call time.
        message.setRegisterToken(AppLogger.getString(SdpApplication.instance, "auth"));
        String paramsJson = CloseUtils.toJson(message);
        // The attestation covers only the message JSON, before it is wrapped. If it comes back
        // null, the request is still posted with a null cert list, timestamp and sign.
        AttestationRequest request = NetManager.Holder.getInstance().createAttestationRequest(paramsJson);
        GameParams params = new GameParams(request != null ? request.getCertList() : null);
        params.setMessage(message);
        params.setTimestamp(request != null ? request.getTimestamp() : null);
        params.setSign(request != null ? request.getSign() : null);
        NetManager netManager = NetManager.Holder.getInstance();
        String collectMode = DataUtil.getSystemProperty("debug.metis.collect");
        // The debug property switches requests to the test environment.
        String url = collectMode != null && StringsKt.equals(collectMode, "test", true)
                ? "https://staging-api.example/v1/thirdParty/vendor/game/newMachineData"
                : "https://api.example/v1/thirdParty/vendor/game/newMachineData";
        String body = CloseUtils.toJson(params);
        NetManager.ResponseCallback callback = new NetManager.ResponseCallback() {
            @Override
            public final void onFailure(int code, String response) {
                GameTool.sendMessenger(10220, "");
            }

            @Override
            public final void onSuccess(int code, String response) {
                SceneUtils.queryMetisValue("GameTool", "success");
                // Gson's getAsJsonObject throws when the body is not a JSON object, and this
                // callback does not catch it. A "data" key holding JSON null yields JsonNull,
                // whose toString is "null", so that case is sent as 10210 with "null".
                com.google.gson.JsonElement data = JsonParser.parseString(response).getAsJsonObject().get("data");
                if (data == null) {
                    // A response without "data" still counts as success and is reported with the
                    // same code, carrying an empty payload.
                    GameTool.sendMessenger(10210, "");
                } else {
                    String dataJson = data.toString();
                    GameTool.sendMessenger(10210, dataJson);
                }
            }
        };
        // The callback fires later, so this method returns before any message is sent.
        netManager.postRequest(url, body, callback);
    }
}
