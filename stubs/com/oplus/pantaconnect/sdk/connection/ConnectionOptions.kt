package com.oplus.pantaconnect.sdk.connection

import com.oplus.pantaconnect.sdk.connectionservice.connection.PairAction

/**
 * Stand-in for the PantaConnect SDK's ConnectionOptions: how a connection to an agent is made
 * (link type, pairing answer, optional wake-up and connection args).
 */
class ConnectionOptions {
    private val connectionType: ConnectionType = ConnectionType.UNKNOWN
    private val pairAction: PairAction? = null
    private val wakeupArgs: Wakeup? = null
    private val connectionArgs: ConnectionArgs? = null

    fun getConnectionType(): ConnectionType = connectionType

    fun getPairAction(): PairAction? = pairAction

    fun getWakeupArgs(): Wakeup? = wakeupArgs

    fun getConnectionArgs(): ConnectionArgs? = connectionArgs
}

/** The wire number of a pairing answer; 0 when none is given. */
fun PairAction?.toPairAction(): Int = this?.ordinal ?: 0

/** Stand-in for the SDK's wake-up request: the action, package and component type to wake. */
class Wakeup {
    private val action: String = ""
    private val pkg: String = ""
    private val componentType: Int = 0

    fun getAction(): String = action

    fun getPkg(): String = pkg

    fun getComponentType(): Int = componentType
}

/** Stand-in for the SDK's kind of connection args. */
enum class ConnectionArgsType { AUTH_MESSAGE, NONE }

/** Stand-in for the SDK's connection args: their kind and message text. */
class ConnectionArgs {
    private val argsType: ConnectionArgsType = ConnectionArgsType.NONE
    private val argsMessage: String = ""

    fun getArgsType(): ConnectionArgsType = argsType

    fun getArgsMessage(): String = argsMessage
}
