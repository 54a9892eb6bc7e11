package com.oplus.sdp.config;

/**
 * One crypto scene: the config it belongs to, the key it uses, and whether its data may be kept
 * and reused across starts.
 */
public final class CryptoSceneConfig {
    public final String configName;
    public final String keyId;
    public final boolean longTermReuse;

    public CryptoSceneConfig(String configName, String keyId, boolean longTermReuse) {
        this.configName = configName;
        this.keyId = keyId;
        this.longTermReuse = longTermReuse;
    }
}
