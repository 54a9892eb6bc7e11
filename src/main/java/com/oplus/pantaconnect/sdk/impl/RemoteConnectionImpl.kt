/*
 * Wraps the connection to one remote agent: it sends payloads, accepts, rejects or cancels
 * incoming ones, and forwards connection events to a registered receiver. Every call goes through
 * connectionClients, which by default is built from connectionId. Most calls run on the common
 * pool through CompletableFuture. send turns the remote result into a payload id, while receiver
 * registration and unregistration report failures only to the log.
 */
package com.oplus.pantaconnect.sdk.impl

import android.net.Uri
import com.oplus.pantaconnect.sdk.Agent
import com.oplus.pantaconnect.sdk.ResultCode
import com.oplus.pantaconnect.sdk.SealedResult
import com.oplus.pantaconnect.sdk.connection.ConnectionReceiver
import com.oplus.pantaconnect.sdk.connection.Payload
import com.oplus.pantaconnect.sdk.connection.RemoteConnection
import com.oplus.pantaconnect.sdk.exception.ServerRemoteException
import com.oplus.pantaconnect.sdk.logger.SdkLogger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CompletableFuture

class RemoteConnectionImpl internal constructor(
    override val agent: Agent,
    override var isClosed: Boolean,
    override var isCancelled: Boolean,
    private var connectionId: Long = 0L,
    private val connectionClients: ConnectionClients =
        ConnectionClientsImpl(connectionId = connectionId)
) : RemoteConnection {
    val logger = SdkLogger.getDefault("RemoteConnection")

    override fun send(payload: Payload): CompletableFuture<Int> {
        val future = CompletableFuture<Int>()
        // The returned future is completed by hand: with the decoded payload id on SUCCESS, with
        // ServerRemoteException otherwise, and with the cause if the chain itself fails.
        connectionClients.sendPayload(agent, payload)
            .thenAcceptAsync { result: SealedResult ->
                if (result.resultCode == ResultCode.SUCCESS) {
                    val data = result.data.toByteArray()
                    // An empty data array yields id 0, and bytes 00 00 01 02 yield 258. One to
                    // three bytes make toInt32 throw, and the exceptionally stage turns that into
                    // a failed future.
                    val payloadId = if (data.isNotEmpty()) data.toInt32() else 0
                    future.complete(payloadId)
                } else {
                    future.completeExceptionally(ServerRemoteException(result.errorCode.number, result.message))
                }
            }.exceptionally {
                future.completeExceptionally(it)
                null
            }
        return future
    }

    override fun close(reason: String?) {
        // A null reason is sent as "no reason.".
        val aReason = reason ?: "no reason."
        connectionClients.close(agent, aReason)
    }

    override fun registerConnectionReceiver(receiver: ConnectionReceiver) {
        // Registration runs asynchronously and this method returns at once, so the caller learns
        // of a failure only through the error log.
        CompletableFuture.supplyAsync {
            connectionClients.registerPayloadReceiver(
                agent,
                onPayloadReceived = { payload ->
                    try {
                        // Inside these lambdas this is the RemoteConnectionImpl, so the receiver
                        // is handed this connection; an exception from the receiver is logged and
                        // does not propagate into connectionClients.
                        receiver.onPayloadReceived(this, payload)
                    } catch (e: Exception) {
                        logger.warning("onPayloadReceived exception: $e")
                    }
                },
                onPayloadRequest = { request ->
                    try {
                        receiver.onPayloadRequest(this, request)
                    } catch (e: Exception) {
                        logger.warning("onPayloadRequest exception: $e")
                    }
                },
                onPayloadTransferUpdate = { update ->
                    try {
                        receiver.onPayloadTransferUpdate(this, update)
                    } catch (e: Exception) {
                        logger.warning("onPayloadTransferUpdate exception: $e")
                    }
                },
                onConnectionClosed = { code ->
                    try {
                        receiver.onConnectionClosed(this, code)
                    } catch (e: Exception) {
                        logger.warning("onConnectionClosed exception: $e")
                    }
                }
            )
        }.thenAcceptAsync {
            logger.info("register payload receiver success.")
        }.exceptionally {
            logger.error(it.message)
            null
        }
    }

    override fun unregisterConnectionReceiver(receiver: ConnectionReceiver) {
        CompletableFuture.supplyAsync {
            // Unregisters by agent alone, so it affects whatever receiver was registered for this
            // agent.
            connectionClients.unregisterPayloadReceiver(agent)
        }.thenAcceptAsync {
            logger.info("unregister payload receiver.")
        }.exceptionally {
            logger.error(it.message)
            null
        }
    }

    override fun acceptPayload(payloadId: Int, uri: Uri?): CompletableFuture<Boolean> {
        // For example, a null uri or Uri.EMPTY gives STREAM, while any other uri gives FILE.
        val payloadType = if (uri != null && uri != Uri.EMPTY) Payload.Type.FILE else Payload.Type.STREAM
        logger.info("accept payload, type: $payloadType")
        return acceptPayload(Payload(payloadType, uri, payloadId))
    }

    private fun acceptPayload(payload: Payload): CompletableFuture<Boolean> {
        return CompletableFuture.supplyAsync {
            // Blocks a pool thread until the client's future finishes; its result is dropped, and
            // a failure surfaces through get and fails the returned future.
            connectionClients.acceptPayload(agent, payload).get()
            true
        }
    }

    override fun rejectPayload(payloadId: Int): CompletableFuture<Boolean> {
        return CompletableFuture.supplyAsync {
            // The payload carries only the id, typed FILE with no uri; cancelPayload builds it the
            // same way.
            val payload = Payload(Payload.Type.FILE, id = payloadId)
            connectionClients.rejectPayload(agent, payload).get()
            true
        }
    }

    override fun cancelPayload(payloadId: Int): CompletableFuture<Boolean> {
        return CompletableFuture.supplyAsync {
            val payload = Payload(Payload.Type.FILE, id = payloadId)
            connectionClients.cancelPayload(agent, payload).get()
            true
        }
    }

    // Reads the leading four bytes as a big-endian int.
    private fun ByteArray.toInt32(): Int {
        val buffer = ByteBuffer.wrap(this)
        buffer.order(ByteOrder.BIG_ENDIAN)
        // Throws BufferUnderflowException when fewer than four bytes remain; any bytes past the
        // fourth are ignored.
        return buffer.getInt()
    }

    override fun toString(): String {
        return "RemoteConnectionImpl(" +
                "connectionId=$connectionId, " +
                "serviceId='${agent.serviceId}', " +
                "displayName=${agent.displayName})"
    }

    companion object {
        /** Rejects the payload of connection (sent as FILE, as rejectPayload does); true once the client call is done. */
        @JvmStatic
        fun runRejectPayload(connection: RemoteConnectionImpl, payloadId: Int): Boolean {
            val payload = Payload(Payload.Type.FILE, id = payloadId)
            // Unlike rejectPayload, this runs on the calling thread and blocks there until the
            // client's future finishes.
            connection.connectionClients.rejectPayload(connection.agent, payload).get()
            return true
        }
    }
}
