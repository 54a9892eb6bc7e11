package com.oplus.pantaconnect.sdk.impl

// Stand-in for the PantaConnect SDK's AgentsRegister.

import android.os.Process
import com.oplus.pantaconnect.agents.InternalAgentClient
import com.oplus.pantaconnect.agents.Role
import java.util.concurrent.ConcurrentHashMap

/**
 * The agents this app has registered with the connection service, by client id: the agent
 * client sent with each request and the handler registered for its events (no connection service
 * here sends any).
 */
class AgentsRegister {
    private val agents = ConcurrentHashMap<String, Pair<InternalAgentClient, (ByteArray) -> Boolean>>()

    fun registerAgents(clientId: String, serviceId: String, role: Role, handler: (ByteArray) -> Boolean): InternalAgentClient {
        val client = InternalAgentClient.newBuilder()
            .setAgentId(clientId)
            .setChannelName(serviceId)
            .setPid(Process.myPid())
            .setRole(role)
            .build()
        agents[clientId] = client to handler
        return client
    }

    /** Removes the client's agent; its agent client (a bare one when none was registered). */
    fun unregisterAgents(clientId: String): InternalAgentClient = agents.remove(clientId)?.first ?: buildAgentClient(clientId)
}

private val agentsRegister = AgentsRegister()

/** The app's one agent register. */
fun getAgentRegister(): AgentsRegister = agentsRegister

/** The agent client of a registered client id, or a bare one carrying just the id. */
fun buildAgentClient(clientId: String): InternalAgentClient =
    InternalAgentClient.newBuilder().setAgentId(clientId).setPid(Process.myPid()).build()

/** The wire number of a discovery strategy. */
fun com.oplus.pantaconnect.sdk.discovery.DiscoveryStrategy.toStrategyType(): Int = ordinal
