package com.oplus.sdp.crypto

/**
 * The privacy form of a sensitive text (an SSID or BSSID): its SHA-256 hex, as ContextHolder.shaHash gives,
 * so fingerprints and logs carry the hash instead of the text.
 */
val String?.wrap: String
    get() = ContextHolder.shaHash(this)
