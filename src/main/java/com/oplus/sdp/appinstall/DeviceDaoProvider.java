/*
 * Zero-argument function that fetches the device DAO from the main fact client of the FactManager
 * singleton; the collector's lazy field runs it on the first getDeviceDao call.
 */
package com.oplus.sdp.appinstall;

import com.oplus.metis.v2.fact.FactManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeviceDaoProvider extends Lambda implements Function0 {
    public static final DeviceDaoProvider INSTANCE = new DeviceDaoProvider();

    public DeviceDaoProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactManager.getInstance().getMainFactClient().getDeviceDao();
    }
}
