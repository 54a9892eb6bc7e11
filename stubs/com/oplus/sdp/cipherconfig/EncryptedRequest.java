package com.oplus.sdp.cipherconfig;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the OEM crypto SDK's EncryptedRequest. Registration for the device crypto service (cipher.CipherManager.register): the device, the
 * host each service key talks to, the scenes, and the service keys.
 */
public final class EncryptedRequest {
    public final Context context;
    public final String deviceId;
    public final HashMap<String, String> hostMap;
    public final ArrayList<CryptoSceneConfig> sceneConfigs;
    public final String[] serviceKeys;

    public EncryptedRequest(Builder builder) {
        this.context = builder.context;
        this.deviceId = builder.deviceId;
        this.hostMap = builder.hostMap;
        this.sceneConfigs = builder.sceneConfigs;
        this.serviceKeys = builder.serviceKeys;
    }

    public static final class Builder {
        public final Context context;
        public String deviceId;
        public HashMap<String, String> hostMap;
        public ArrayList<CryptoSceneConfig> sceneConfigs;
        public String[] serviceKeys;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
