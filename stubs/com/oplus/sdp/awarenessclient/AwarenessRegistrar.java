package com.oplus.sdp.awarenessclient;

import android.content.Context;

import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceCallBack;
import com.oplus.sdp.config.ConfigStore;

/**
 * Stand-in for the DeepThinker awareness SDK's fence registrar, which registers awareness fences
 * with the awareness service through the wrapper's client.
 * No awareness service answers here, so every call reports the service as unavailable.
 */
public final class AwarenessRegistrar {
    /** Result code when no awareness service answers (only 1 counts as success). */
    public static final int RESULT_SERVICE_UNAVAILABLE = -1;

    public AwarenessRegistrar(Context context, ConfigStore client) {
    }

    public int registerFence(AwarenessFence fence, AwarenessFenceCallBack callBack) {
        return RESULT_SERVICE_UNAVAILABLE;
    }

    public int unregisterFence(AwarenessFenceCallBack callBack) {
        return RESULT_SERVICE_UNAVAILABLE;
    }
}
