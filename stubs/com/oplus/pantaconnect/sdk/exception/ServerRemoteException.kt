package com.oplus.pantaconnect.sdk.exception

// Stand-in for the PantaConnect SDK's ServerRemoteException.

/**
 * A request the connection service answered with a failure: its error code and message.
 */
class ServerRemoteException(val code: Int, message: String?) : Exception(message)
