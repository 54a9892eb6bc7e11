package com.oplus.sdp.query;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.sdp.device.Device;
import com.oplus.sdp.pantaconnect.PantaConnectAdapter;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import java.util.List;

import kotlin.jvm.internal.Reflection;

/**
 * Asks the PantaConnect adapter for the devices connected now, optionally only those on the same
 * account. Never throws: a missing adapter or a failing query becomes a failure response.
 */
public final class ConnectedDevicesQuery {
    public final boolean sameAccountOnly;

    public ConnectedDevicesQuery(boolean sameAccountOnly) {
        this.sameAccountOnly = sameAccountOnly;
    }

    public final Response<List<Device>> execute() {
        try {
            Koin koin = GlobalContext.INSTANCE.getOrNull();
            PantaConnectAdapter adapter = koin == null ? null
                    : (PantaConnectAdapter) koin.getOrNull(Reflection.getOrCreateKotlinClass(PantaConnectAdapter.class), null, null);
            if (adapter == null) {
                return Response.failure("device connection adapter not available");
            }
            return Response.success(adapter.getConnectedDevice(sameAccountOnly));
        } catch (Throwable error) {
            return Response.failure("Unknown exception: " + error.getMessage());
        }
    }
}
