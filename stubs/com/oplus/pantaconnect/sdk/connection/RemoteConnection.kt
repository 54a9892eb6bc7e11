package com.oplus.pantaconnect.sdk.connection

import android.net.Uri
import com.oplus.pantaconnect.sdk.Agent
import java.util.concurrent.CompletableFuture

/**
 * Stand-in for the PantaConnect SDK's RemoteConnection: an open connection to a peer agent.
 */
interface RemoteConnection {
    val agent: Agent
    val isClosed: Boolean
    val isCancelled: Boolean

    fun send(payload: Payload): CompletableFuture<Int>

    fun close(reason: String?)

    fun registerConnectionReceiver(receiver: ConnectionReceiver)

    fun unregisterConnectionReceiver(receiver: ConnectionReceiver)

    fun acceptPayload(payloadId: Int, uri: Uri?): CompletableFuture<Boolean>

    fun rejectPayload(payloadId: Int): CompletableFuture<Boolean>

    fun cancelPayload(payloadId: Int): CompletableFuture<Boolean>
}

/** Stand-in for the SDK's receiver of a connection's payloads and its closing. */
interface ConnectionReceiver {
    fun onPayloadReceived(connection: RemoteConnection, payload: Payload)

    fun onPayloadRequest(connection: RemoteConnection, request: PayloadRequest)

    fun onPayloadTransferUpdate(connection: RemoteConnection, update: PayloadTransferUpdate)

    fun onConnectionClosed(connection: RemoteConnection, code: Int)
}
