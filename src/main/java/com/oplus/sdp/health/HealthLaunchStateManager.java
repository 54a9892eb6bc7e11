/*
 * Keeps one process-wide, lazily built list of LaunchedListener callbacks and calls each one in
 * list order on dispatch, then logs the flag it was given. The flag only goes to the log;
 * listeners receive no arguments.
 */
package com.oplus.sdp.health;

import kotlin.LazyKt;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.Lazy;

import java.util.ArrayList;
import java.util.Iterator;

public final class HealthLaunchStateManager {
    // Lazily created list of listeners notified on each dispatch.
    public static final Lazy listeners = LazyKt.lazy(ListenerListFactory.INSTANCE);

    public interface LaunchedListener {
        void onLaunched();
    }

    public static void dispatchLaunchedState(boolean isSysLaunchStateEnable) {
        // The first dispatch builds the empty list through ListenerListFactory, so with no
        // listeners added the loop does nothing and only the log line runs.
        Iterator it = ((ArrayList) listeners.getValue()).iterator();
        while (it.hasNext()) {
            ((LaunchedListener) it.next()).onLaunched();
        }
        Logger2.log("HealthLaunchedState", ValueUtils.concatBoolean("launchedState:", isSysLaunchStateEnable));
    }
}
