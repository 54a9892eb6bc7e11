package com.oplus.pantaconnect.sdk.discovery

// Stand-in for the PantaConnect SDK's DiscoveryCallback.

import com.oplus.pantaconnect.agents.AgentEvent

/**
 * Handles the agent events of a discovery (agents found and lost).
 */
interface DiscoveryCallback {
    fun handleEvents(event: AgentEvent)
}
