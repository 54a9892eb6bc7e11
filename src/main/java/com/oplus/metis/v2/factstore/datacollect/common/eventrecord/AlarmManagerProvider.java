/*
 * Zero-argument Kotlin function that looks up the "alarm" system service from the application
 * instance and returns it as an AlarmManager; EventRecordCollector passes INSTANCE to LazyKt.lazy,
 * so the lookup runs at most once there.
 */
package com.oplus.metis.v2.factstore.datacollect.common.eventrecord;

import android.app.AlarmManager;

import com.oplus.sdp.appstate.SdpApplication;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Initializer that yields the system {@link AlarmManager}, or null if it is unavailable.
 */
public final class AlarmManagerProvider extends Lambda implements Function0 {

    public static final AlarmManagerProvider INSTANCE = new AlarmManagerProvider();

    public AlarmManagerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Object systemService = SdpApplication.instance.getSystemService("alarm");
        // Any result that is not an AlarmManager, including null, yields null, so callers must
        // check before use.
        if (systemService instanceof AlarmManager) {
            return (AlarmManager) systemService;
        }
        return null;
    }
}
