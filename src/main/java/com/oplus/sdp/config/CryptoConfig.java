package com.oplus.sdp.config;

/**
 * Settings of the crypto core: how many seconds a biz certificate stays valid before it is
 * downloaded again.
 */
public final class CryptoConfig {
    public final int expireSeconds;

    public CryptoConfig(int expireSeconds) {
        this.expireSeconds = expireSeconds;
    }
}
