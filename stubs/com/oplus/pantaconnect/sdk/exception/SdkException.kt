package com.oplus.pantaconnect.sdk.exception

// Stand-in for the PantaConnect SDK's SdkException.

/**
 * A failure inside the connection SDK itself (for example used before it was initialised).
 */
open class SdkException(message: String?) : Exception(message)
