package com.oplus.sdp.deferred;

import com.oplus.pantaconnect.sdk.ResultCode;
import com.oplus.pantaconnect.sdk.SealedResult;
import com.oplus.pantaconnect.sdk.exception.ServerRemoteException;
import com.oplus.sdp.document.FallbackSupplier;
import com.oplus.sdp.proto.ConnectionRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The connection-service requests that answer through a callback: with no connection service on
 * this device, their futures settle with NOT_AVAILABLE instead of waiting forever.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionServiceRequestTest {

    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void enableConnectionHoldingCompletesWithNotAvailable() throws Exception {
        CompletableFuture<SealedResult> future = new CompletableFuture<>();
        ConnectionRequest request = ConnectionRequest.newBuilder().build();
        new DeferredFutureCall(1, request, future).get();
        SealedResult result = future.get(5, TimeUnit.SECONDS);
        assertEquals(ResultCode.NOT_AVAILABLE, result.getResultCode());
        assertTrue(result.getMessage().contains("enableConnectionHolding"));
    }

    @Test
    public void getModelIdFailsWithTheServiceCode() throws Exception {
        CompletableFuture<SealedResult> future = new CompletableFuture<>();
        new FallbackSupplier(future, 1).get();
        try {
            future.get(5, TimeUnit.SECONDS);
            fail("a model id without a connection service");
        } catch (ExecutionException e) {
            ServerRemoteException cause = (ServerRemoteException) e.getCause();
            assertEquals(ResultCode.NOT_AVAILABLE.getNumber(), cause.getCode());
        }
    }
}
