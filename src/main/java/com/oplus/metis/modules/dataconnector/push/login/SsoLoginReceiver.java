/*
 * Reacts to a broadcast by re-running push initialisation, but only when the toggle state is
 * nonzero and boot registration has finished. When both hold, only the two account login and
 * logout actions start the work; any other action returns quietly. When either check fails, the
 * values of both checks are logged and nothing else happens.
 */
package com.oplus.metis.modules.dataconnector.push.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.push.PushConnector;
import com.oplus.sdp.settings3.EnhancementServicesSettingsValueProxy;

public class SsoLoginReceiver extends BroadcastReceiver {
    private static final String TAG = "DataCon-SsoLoginRec";

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        StringBuilder message = new StringBuilder("on login receive - ");
        message.append(intent.getAction());
        Log.d(TAG, message.toString());
        // Read on each broadcast rather than cached, so a change to the toggle takes effect on the
        // next event.
        int toggleStateNoCheckAuth = EnhancementServicesSettingsValueProxy.getToggleState(context);
        boolean isBootRegSuccess = EnhancementServicesSettingsValueProxy.isBootRegFinished(SdpApplication.instance);
        // Both conditions are needed; for example a toggle of 1 with boot registration unfinished
        // still falls through to the skip log.
        if (toggleStateNoCheckAuth != 0 && isBootRegSuccess) {
            if ("oppo.intent.action.usercenter.ACCOUNT_LOGIN".equals(intent.getAction()) || "oppo.intent.action.usercenter.ACCOUNT_LOGOUT".equals(intent.getAction())) {
                Log.d(TAG, "start register intelligent-brain as sso login status changed.");
                // The application context is passed in, so the push connector never holds the
                // short-lived receiver context.
                PushConnector.INSTANCE.init(context.getApplicationContext());
                return;
            }
            // Any other action that reaches this point is ignored without a log entry.
            return;
        }
        StringBuilder skipMessage = new StringBuilder("it won't do as toggle status = ");
        skipMessage.append(toggleStateNoCheckAuth);
        skipMessage.append(" or is boot status = ");
        skipMessage.append(isBootRegSuccess);
        Log.d(TAG, skipMessage.toString());
    }
}
