package com.oplus.sdp.cipherconfig;

/**
 * Stand-in for the OEM crypto SDK's CryptoSceneConfig. One crypto scene registered with the device crypto service through an EncryptedRequest: its
 * name and type, the algorithm, and how long its key stays valid.
 */
public final class CryptoSceneConfig {
    public String sceneName;
    public int sceneType;
    public CipherAlgorithm algorithm;
    public boolean extended;
    public boolean enabled;
    public long validitySeconds;
}
