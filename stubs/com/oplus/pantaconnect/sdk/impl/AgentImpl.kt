package com.oplus.pantaconnect.sdk.impl

// Stand-in for the PantaConnect SDK's AgentImpl.

import com.oplus.pantaconnect.sdk.Agent

/**
 * A peer agent known to this app: its agent id, service, shown name and extension args.
 */
class AgentImpl(
    private val agentId: String,
    private val serviceId: String,
    private val displayName: String? = null,
    private val extensions: Any? = null
) : Agent {
    fun getAgentId(): String = agentId

    override fun getServiceId(): String = serviceId

    override fun getDisplayName(): String? = displayName

    override fun getExtensions(): Any? = extensions
}
