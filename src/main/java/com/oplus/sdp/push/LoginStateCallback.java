/*
 * Continues registration after the login check. It records the login flag, stores the sid and sstk
 * account values, and computes a SHA-1 fingerprint of the user label, secret, sstk, auId and duId.
 * When the fingerprint equals the saved lghs string and the stored timestamp is within
 * forceRegisterInterval, nothing is sent. Otherwise a RegisterRequest runs on a new thread and
 * reports to a RegisterResultHandler that holds the fingerprint. Any exception during the check is
 * logged and reported as REGISTER_CHECK_EXCEPTION.
 */
package com.oplus.sdp.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.oplus.sdp.account.AccountUtils;
import com.oplus.sdp.crypto.Holder;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.log.TrackLogger;
import com.oplus.sdp.logging.AppLogger;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Base64;

public final class LoginStateCallback implements AccountUtils.Callback {

    public final PushConnector connector;
    public final int mode;
    public final String secret;
    public final String auId;
    public final String duId;
    public final String ouId;

    public LoginStateCallback(PushConnector connector, int mode, String secret, String auId, String duId, String ouId) {
        this.connector = connector;
        this.mode = mode;
        this.secret = secret;
        this.auId = auId;
        this.duId = duId;
        this.ouId = ouId;
    }

    @Override
    public final void onResult(boolean logged) {
        PushConnector connector = this.connector;
        int mode = this.mode;
        String secret = this.secret;
        String auId = this.auId;
        String duId = this.duId;
        String ouId = this.ouId;

        Holder holder = Holder.instance$delegate.getValue();
        Context context = connector.context;
        holder.getClass();
        Intrinsics.checkNotNullParameter(context, "context");
        // The flag is written whether or not login succeeded, so it always holds the latest
        // result.
        PreferenceUtils.putBoolean2(context, "sp_key_login_info_is_login", logged);
        String sid = AccountUtils.getAccountValue(connector.context, 4);
        String sstk = AccountUtils.getAccountValue(connector.context, 3);
        Logger2.info("DataCon-PushConnector", ValueUtils.newStringBuilder("sid = ").append(DataUtil.maskId(sid)).toString());

        SharedPreferences.Editor editor = connector.context.getSharedPreferences("id-values", 0).edit();
        // sid and sstk are stored unconditionally, replacing earlier values, unlike the ids in
        // IdsCallback, which are skipped when empty.
        editor.putString("ssid", sid);
        editor.putString("sstk", sstk);
        editor.apply();

        try {
            Logger2.info("DataCon-PushConnector", "check regId、sstk、auId、duId.");
            MessageDigest sha1 = MessageDigest.getInstance("SHA1");
            Logger2.info("ManualUserLabel", "getUserLabelString " + TrackLogger.userLabel + " ");
            // String concatenation turns null parts into the text null, so a missing sstk still
            // hashes consistently. A change in label, secret, sstk, auId or duId changes the hash,
            // while ouId is not part of it.
            sha1.update((TrackLogger.userLabel + secret + sstk + auId + duId).getBytes(StandardCharsets.UTF_8));
            String hgsh = Base64.getEncoder().encodeToString(sha1.digest());
            String hs = AppLogger.getString(connector.context, "lghs");

            long lastSuccessTime = PreferenceUtils.getLong2(connector.context, "PUSH_CONNECTOR_HTTP_TIMRSTAMP", 0L);
            // currTime is in epoch seconds, so lastSuccessTime and forceRegisterInterval are
            // compared as seconds. With an interval of 86400, a lastSuccessTime 90000 seconds back
            // forces a register.
            long currTime = LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant().getEpochSecond();
            Logger2.info("DataCon-PushConnector", "currTime: " + currTime + ", lastSuccessTime: " + lastSuccessTime);
            // Force a register once the interval has passed or the clock went backwards.
            boolean isForceRegister = currTime - lastSuccessTime > connector.forceRegisterInterval || currTime < lastSuccessTime;
            Logger2.debug("DataCon-PushConnector", "isForceInvoke: " + isForceRegister);

            // Skipping needs both conditions: an unchanged fingerprint alone does not stop a
            // forced register.
            if (hs.equals(hgsh) && !isForceRegister) {
                Logger2.debug("DataCon-PushConnector", "Request info is same, and isForceInvoke is false, no need doRegister, return.");
            } else {
                RegisterResultHandler callback = new RegisterResultHandler(connector, hgsh, secret, mode);
                // The HTTP work runs on a fresh thread, so this callback returns at once. The
                // handler gets hgsh, the secret and mode to act on the outcome.
                new Thread(new RegisterRequest(connector, mode, secret, sstk, auId, duId, ouId, callback)).start();
            }
        } catch (Exception e) {
            Logger2.error("DataCon-PushConnector", CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder("check register2 params exception: ")));
            connector.reportError(PushConnector.ErrorType.REGISTER_CHECK_EXCEPTION, null);
        }
    }
}
