package com.oplus.sdp.noise;

/**
 * Stand-in for the cryptography SDK's Noise session: the state of one Noise handshake with a peer.
 */
public final class NoiseSession {
}
