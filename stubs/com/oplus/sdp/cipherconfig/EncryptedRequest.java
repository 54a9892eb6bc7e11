package com.oplus.sdp.cipherconfig;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the OEM crypto SDK's EncryptedRequest. Registration for the device crypto service (cipher.CipherManager.register), built from the device, the
 * host each service key talks to, the scenes, and the service keys; no crypto service reads it here.
 */
public final class EncryptedRequest {
    public EncryptedRequest(Builder builder) {
    }

    public static final class Builder {
        public String deviceId;
        public HashMap<String, String> hostMap;
        public ArrayList<CryptoSceneConfig> sceneConfigs;
        public String[] serviceKeys;

        public Builder(Context context) {
        }
    }
}
