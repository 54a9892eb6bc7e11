/*
 * Periodic callback that, at most once per 12 minutes, logs the push register id from
 * HeytapPushManager together with the stored auid, duid and ssid. It then stamps lastTimerTime on
 * the connector.
 */
package com.oplus.sdp.push;

import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.oplus.sdp.callback.Joiner;
import com.oplus.sdp.crypto.CallbackRegistry;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.logging.AppLogger;

public final class RegIdLogTask implements CallbackRegistry.Callback2 {
    public final PushConnector connector;

    public RegIdLogTask(PushConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void onChanged() {
        PushConnector connector = this.connector;
        connector.getClass();
        long nowMillis = System.currentTimeMillis();
        // 12 * 60 * 1000 is 720,000 ms. Calls sooner than that after lastTimerTime do nothing.
        // Because lastTimerTime moves only when a line is logged, the gap is measured from the
        // last log.
        if (nowMillis - connector.lastTimerTime > 12 * 60 * 1000L) {
            String auId = AppLogger.getString(connector.context, "auid");
            String duId = AppLogger.getString(connector.context, "duid");
            String ssid = AppLogger.getString(connector.context, "ssid");
            String regId = HeytapPushManager.getRegisterID();
            Object[] objArr = new Object[1];
            StringBuilder sb = ValueUtils.newStringBuilder("regId = [");
            // An empty register id is replaced by a marker text, so the log line still shows that
            // it is missing.
            Joiner.appendAll(sb, TextUtils.isEmpty(regId) ? " regId is empty" : regId, "] infoId = [",
                    auId, "-");
            objArr[0] = sb.append(duId).append("-").append(ssid).append("]").toString();
            Logger2.info("DataCon-PushConnector", objArr);
            connector.lastTimerTime = nowMillis;
        }
    }
}
