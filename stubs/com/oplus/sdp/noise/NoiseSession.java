package com.oplus.sdp.noise;

/**
 * Stand-in for the cryptography SDK's Noise session: the state of one Noise handshake with a peer, keyed by the business ("biz") it serves.
 */
public final class NoiseSession {
    public final String biz;

    public NoiseSession(String biz) {
        this.biz = biz;
    }
}
