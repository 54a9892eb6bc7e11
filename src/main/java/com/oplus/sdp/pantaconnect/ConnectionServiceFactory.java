package com.oplus.sdp.pantaconnect;

import com.oplus.pantaconnect.sdk.connectionservice.connection.ConnectionService;
import com.oplus.sdp.functions.Function0;
import com.oplus.sdp.jvminternal.Intrinsics;
import com.oplus.sdp.jvminternal.Lambda;

/**
 * Supplier for the lazy connection service. A null from create() fails the null check on first
 * getValue.
 */
public final class ConnectionServiceFactory extends Lambda implements Function0<ConnectionService> {

    public static final ConnectionServiceFactory INSTANCE = new ConnectionServiceFactory();

    public ConnectionServiceFactory() {
        super(0);
    }

    @Override
    public final ConnectionService invoke() {
        ConnectionService connectionService = ConnectionService.create();
        Intrinsics.checkNotNullExpressionValue(connectionService, "create(...)");
        return connectionService;
    }
}
