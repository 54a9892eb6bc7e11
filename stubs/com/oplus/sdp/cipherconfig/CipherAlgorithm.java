package com.oplus.sdp.cipherconfig;

/**
 * Stand-in for the OEM crypto SDK's CipherAlgorithm. Cipher algorithm of a crypto scene (CryptoSceneConfig.algorithm).
 */
public enum CipherAlgorithm {
    AES_GCM_NOPADDING_256
}
