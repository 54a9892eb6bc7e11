package com.oplus.sdp.intent5

/**
 * How an intent subscription was made: STATIC from the subscriber's declared config, DYNAMIC at
 * run time.
 */
enum class EventMode {
    STATIC,
    DYNAMIC;

    companion object
}
