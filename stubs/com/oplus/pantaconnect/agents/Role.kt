package com.oplus.pantaconnect.agents

/**
 * Stand-in for the PantaConnect SDK's agent role: the side that advertises (Provider) or looks
 * (Seeker), with its wire number.
 */
enum class Role(val number: Int) {
    Provider(0),
    Seeker(1)
}
