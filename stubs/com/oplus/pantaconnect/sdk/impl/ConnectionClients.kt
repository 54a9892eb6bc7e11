package com.oplus.pantaconnect.sdk.impl

// Stand-in for the PantaConnect SDK's ConnectionClients.

import com.oplus.pantaconnect.agents.InternalAgentClient
import com.oplus.pantaconnect.sdk.Agent
import com.oplus.pantaconnect.sdk.SealedResult
import com.oplus.pantaconnect.sdk.connection.ConnectionOptions
import com.oplus.pantaconnect.sdk.connection.Payload
import com.oplus.pantaconnect.sdk.connection.PayloadRequest
import com.oplus.pantaconnect.sdk.connection.PayloadTransferUpdate
import com.oplus.pantaconnect.sdk.discovery.AdvertisingOptions
import com.oplus.pantaconnect.sdk.discovery.DiscoveryOptions
import java.util.concurrent.CompletableFuture

/**
 * The requests an app sends to the connection service: advertising and discovery, connections
 * and payloads. [ConnectionClientsImpl] sends them over IPC.
 */
interface ConnectionClients {
    fun startAdvertising(client: InternalAgentClient, options: AdvertisingOptions): SealedResult

    fun startDiscovery(client: InternalAgentClient, options: DiscoveryOptions): SealedResult

    fun stopAdvertising(client: InternalAgentClient): SealedResult

    fun stopDiscovery(client: InternalAgentClient): SealedResult

    fun requestConnection(agent: Agent, options: ConnectionOptions): CompletableFuture<SealedResult>

    fun acceptConnection(agent: Agent, options: ConnectionOptions): CompletableFuture<SealedResult>

    fun rejectConnection(agent: Agent): CompletableFuture<SealedResult>

    fun authResponse(agent: Agent, isAgree: Boolean): CompletableFuture<SealedResult>

    fun registerPayloadReceiver(
        agent: Agent,
        onPayloadReceived: (Payload) -> Unit,
        onPayloadRequest: (PayloadRequest) -> Unit,
        onPayloadTransferUpdate: (PayloadTransferUpdate) -> Unit,
        onConnectionClosed: ((Int) -> Unit)?
    )

    fun unregisterPayloadReceiver(agent: Agent)

    fun sendPayload(agent: Agent, payload: Payload): CompletableFuture<SealedResult>

    fun acceptPayload(agent: Agent, payload: Payload): CompletableFuture<SealedResult>

    fun rejectPayload(agent: Agent, payload: Payload): CompletableFuture<SealedResult>

    fun cancelPayload(agent: Agent, payload: Payload): CompletableFuture<SealedResult>

    fun close(agent: Agent, serviceName: String): CompletableFuture<SealedResult>
}

/** The clients that talk to the connection service. */
fun createConnectionClients(): ConnectionClients = ConnectionClientsImpl()
