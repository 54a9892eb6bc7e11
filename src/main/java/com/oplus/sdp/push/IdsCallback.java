/*
 * Handles the three account ids delivered by RegIdSyncer. Non-empty ids are saved to the id-values
 * preferences, and all three are logged masked. When both duId and auId are present, a login check
 * starts, and its LoginStateCallback carries the ids, secret and mode forward. A missing duId or
 * auId instead reports an error to the PushConnector and ends the flow.
 */
package com.oplus.sdp.push;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.oplus.sdp.account.AccountUtils;
import com.oplus.sdp.account.RegIdSyncer;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.ValueUtils;

public final class IdsCallback implements RegIdSyncer.Callback {

    public final PushConnector connector;
    public final int mode;
    public final String secret;

    public IdsCallback(PushConnector connector, String secret) {
        this.connector = connector;
        // Mode is always 0 here, so registrations started from this callback go to the release
        // endpoint chosen in RegisterRequest.
        this.mode = 0;
        this.secret = secret;
    }

    @Override
    public final void onIdsReceived(String auId, String duId, String ouId) {
        PushConnector connector = this.connector;
        int mode = this.mode;
        String secret = this.secret;

        SharedPreferences.Editor editor = connector.context.getSharedPreferences("id-values", 0).edit();
        // Empty ids are skipped rather than written, so an earlier stored value for that key
        // survives.
        if (!TextUtils.isEmpty(auId)) {
            editor.putString("auid", auId);
        }
        if (!TextUtils.isEmpty(duId)) {
            editor.putString("duid", duId);
        }
        if (!TextUtils.isEmpty(ouId)) {
            editor.putString("ouid", ouId);
        }
        editor.apply();

        Logger2.info(
                "DataCon-PushConnector",
                ValueUtils.newStringBuilder("auId = [")
                        .append(DataUtil.maskId(auId)).append("] \n")
                        .append("duId = [").append(DataUtil.maskId(duId)).append("] \n")
                        .append("ouId = [").append(DataUtil.maskId(ouId)).append("]").toString()
        );

        // duId is checked first, so when both are empty only DUID_EMPTY is reported. ouId may be
        // empty and the flow still continues.
        if (TextUtils.isEmpty(duId)) {
            connector.reportError(PushConnector.ErrorType.DUID_EMPTY, null);
        } else if (TextUtils.isEmpty(auId)) {
            connector.reportError(PushConnector.ErrorType.AUID_EMPTY, null);
        } else {
            AccountUtils.requestLogin(connector.context, new LoginStateCallback(connector, mode, secret, auId, duId, ouId));
        }
    }
}
