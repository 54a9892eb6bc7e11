/*
 * Supplies a new ConnectionService from the SDK on each call and fails at once if create returns
 * null. PantaConnectAdapter passes INSTANCE to a lazy holder, so the service is made on first use.
 */
package com.oplus.sdp.pantaconnect;

import com.oplus.pantaconnect.sdk.connectionservice.connection.ConnectionService;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConnectionServiceFactory extends Lambda<ConnectionService> implements Function0<ConnectionService> {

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
