package com.oplus.sdp.cipherconfig;

/**
 * Cipher algorithm of a crypto scene (CryptoSceneConfig.algorithm).
 */
public enum CipherAlgorithm {
    AES_GCM_NOPADDING_256
}
