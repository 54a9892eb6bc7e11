/*
 * Starts and stops advertising and discovery for one client. Each start call registers an agent
 * under the service id with a role: Provider for advertising and Seeker for discovery. That
 * agent's handler parses raw events as AgentEvent and passes them to the caller's callback, and
 * the connection clients are then asked to start. Every operation runs on the common pool via
 * supplyAsync and yields true, or fails with ServerRemoteException when the result code is not
 * SUCCESS.
 */
package com.oplus.pantaconnect.sdk.impl

import com.oplus.pantaconnect.agents.AgentEvent
import com.oplus.pantaconnect.agents.Role
import com.oplus.pantaconnect.sdk.ResultCode
import com.oplus.pantaconnect.sdk.connection.ConnectionCallback
import com.oplus.pantaconnect.sdk.discovery.AdvertisingOptions
import com.oplus.pantaconnect.sdk.discovery.Discovery
import com.oplus.pantaconnect.sdk.discovery.DiscoveryCallback
import com.oplus.pantaconnect.sdk.discovery.DiscoveryOptions
import com.oplus.pantaconnect.sdk.exception.ServerRemoteException
import com.oplus.pantaconnect.sdk.logger.SdkLogger
import java.util.concurrent.CompletableFuture

class DiscoveryImpl(
    private val agentsRegister: AgentsRegister = getAgentRegister(),
    private val connectionClients: ConnectionClients = createConnectionClients()
) : Discovery {
    private val logger = SdkLogger.getDefault("DiscoveryImpl")

    /**
     * Recomputed on each read, but identityHashCode stays the same for the life of this object, so
     * every call on one instance uses one id.
     */
    private val identityHash: String
        get() = System.identityHashCode(this).toString()

    override fun getClientId(): String
        = identityHash

    override fun startAdvertising(
        serviceId: String,
        options: AdvertisingOptions,
        connectionCallback: ConnectionCallback
    ): CompletableFuture<Boolean> {
        logger.info("startAdvertising, serviceId, $serviceId")
        return CompletableFuture.supplyAsync {
            val client =
                agentsRegister.registerAgents(clientId, serviceId, Role.Provider) {
                    val event = AgentEvent.parseFrom(it)
                    connectionCallback.handleEvents(event)
                    true
                }
            val res = connectionClients.startAdvertising(client, options)
            if (res.resultCode != ResultCode.SUCCESS) {
                // Thrown inside supplyAsync, so the returned future completes exceptionally with
                // it wrapped in a CompletionException rather than the caller seeing it directly.
                throw ServerRemoteException(res.errorCode.number, res.message)
            }
            true
        }
    }

    override fun startDiscovery(
        serviceId: String,
        options: DiscoveryOptions,
        discoveryCallback: DiscoveryCallback
    ): CompletableFuture<Boolean> {
        logger.printPTCSdkInfo()
        logger.info("startDiscovery, serviceId, $serviceId")
        return CompletableFuture.supplyAsync {
            val client =
                agentsRegister.registerAgents(clientId, serviceId, Role.Seeker) {
                    val event = AgentEvent.parseFrom(it)
                    discoveryCallback.handleEvents(event)
                    true
                }
            val res = connectionClients.startDiscovery(client, options)
            if (res.resultCode != ResultCode.SUCCESS) {
                throw ServerRemoteException(res.errorCode.number, res.message)
            }
            true
        }
    }

    override fun stopAdvertising(): CompletableFuture<Boolean> {
        return CompletableFuture.supplyAsync {
            // No registered client is kept here; one is rebuilt from clientId, which matches the
            // id used at start only when called on the same instance.
            val res = connectionClients.stopAdvertising(buildAgentClient(clientId))
            if (res.resultCode != ResultCode.SUCCESS) {
                throw ServerRemoteException(res.errorCode.number, res.message)
            }
            true
        }
    }

    override fun stopDiscovery(): CompletableFuture<Boolean> {
        return CompletableFuture.supplyAsync {
            val res = connectionClients.stopDiscovery(buildAgentClient(clientId))
            if (res.resultCode != ResultCode.SUCCESS) {
                throw ServerRemoteException(res.errorCode.number, res.message)
            }
            true
        }
    }
}
