package com.oplus.sdp.wififence

/**
 * Told by the fence client when the location service drops a Wi-Fi fence whose duration has run
 * out, with the fence's request id.
 */
interface WifiFenceExpiryListener {
    fun onExpiredWifiFence(fenceId: String?)
}
