/*
 * Holds a single lazily created AppActiveManager with an insertion-ordered map of active apps and
 * an active flag, and passes the key app_active_key to ContextKeys.qualifyWithPackage when the
 * class loads.
 */
package com.oplus.sdp.appactive;

import com.oplus.sdp.apprecommend.ContextKeys;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class AppActiveManager {
    /**
     * Built by AppActiveManagerFactory on the first getValue; SYNCHRONIZED mode gives concurrent
     * first callers one shared instance.
     */
    public static final Lazy<AppActiveManager> instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AppActiveManagerFactory.INSTANCE);

    static {
        ContextKeys.qualifyWithPackage("app_active_key");
    }

    public final LinkedHashMap activeApps = new LinkedHashMap();
    public boolean active;

    public final void updateApps(ArrayList appInfos) {
    }
}
