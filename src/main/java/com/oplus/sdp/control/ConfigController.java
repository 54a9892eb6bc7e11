package com.oplus.sdp.control;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.heytap.log.Logger;

/**
 * Says whether the logger runs in kit mode (its config comes from the log kit, so no CDN
 * request is made) and drops its config receiver when the logger quits.
 */
public final class ConfigController {
    public final Logger logger;
    public boolean kitMode = false;
    public BroadcastReceiver receiver;

    public ConfigController(Logger logger) {
        this.logger = logger;
    }

    public final void unregister(Context context) {
        BroadcastReceiver registered = receiver;
        if (registered != null && context != null) {
            try {
                context.unregisterReceiver(registered);
            } catch (IllegalArgumentException ignored) {
            }
            receiver = null;
        }
    }
}
