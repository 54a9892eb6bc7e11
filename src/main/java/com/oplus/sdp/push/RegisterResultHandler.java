package com.oplus.sdp.push;

import java.time.LocalDateTime;
import java.time.ZoneId;

import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.PreferenceUtils;

/**
 * Handles the server's answer to a register request. On success the request hash is stored as
 * "lghs", so an unchanged request is not sent again, together with the time of this success in
 * epoch seconds, which the force-register interval counts from.
 */
public final class RegisterResultHandler implements PushConnector.PushCallback {

    public final PushConnector connector;
    public final String requestHash;
    public final String secret;
    public final int mode;

    public RegisterResultHandler(PushConnector connector, String requestHash, String secret, int mode) {
        this.connector = connector;
        this.requestHash = requestHash;
        this.secret = secret;
        this.mode = mode;
    }

    public final void onRegisterSuccess(String data) {
        Logger2.info("DataCon-PushConnector", "register success, mode = " + mode);
        connector.context.getSharedPreferences("id-values", 0).edit().putString("lghs", requestHash).apply();
        long now = LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant().getEpochSecond();
        PreferenceUtils.putLong2(connector.context, "PUSH_CONNECTOR_HTTP_TIMRSTAMP", now);
        connector.updateRegisterState(mode, true);
    }

    public final void onRegisterFailed(int code, String message) {
        Logger2.info("DataCon-PushConnector", "register failed, code = " + code + ", message = " + message);
        connector.updateRegisterState(mode, false);
    }
}
