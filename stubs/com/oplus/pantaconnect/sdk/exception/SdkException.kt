package com.oplus.pantaconnect.sdk.exception

/**
 * A failure inside the connection SDK itself (for example used before it was initialised).
 */
open class SdkException(message: String?) : Exception(message)
