package com.oplus.pantaconnect.sdk.connection

import com.oplus.pantaconnect.agents.AgentEvent

/**
 * Stand-in for the PantaConnect SDK's ConnectionCallback: handles the agent events of an
 * advertisement.
 */
interface ConnectionCallback {
    fun handleEvents(event: AgentEvent)
}
