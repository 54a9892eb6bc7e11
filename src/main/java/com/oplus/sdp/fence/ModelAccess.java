package com.oplus.sdp.fence;

import android.content.Context;
import android.os.Bundle;

import com.oplus.deepthinker.sdk.app.ServiceHolder;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceCallBack;
import com.oplus.sdp.awarenessclient.AwarenessRegistrar;
import com.oplus.sdp.config.ConfigStore;

/**
 * Entry to the DeepThinker awareness (near field) fences: builds the enter and exit fences of a
 * near field type and hands out the objects that add and remove them at the service.
 */
public final class ModelAccess {
    /** Trigger modes of a near field fence. */
    public static final int MODE_ENTER = 1;
    public static final int MODE_EXIT = 2;

    private static final String FENCE_NAME = "near_field_fence";
    private static final String KEY_TYPE = "type";

    private ModelAccess() {
    }

    /** The fence that fires when the device enters a place of the given near field type. */
    public static AwarenessFence createEnterFence(int type) {
        return createFence(type, MODE_ENTER, "enter");
    }

    /** The fence that fires when the device leaves a place of the given near field type. */
    public static AwarenessFence createExitFence(int type) {
        return createFence(type, MODE_EXIT, "exit");
    }

    private static AwarenessFence createFence(int type, int mode, String action) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        return new AwarenessFence(FENCE_NAME + "_" + action + "_" + type, FENCE_NAME, 0L, args, mode);
    }

    public static AwarenessRegistrar createRegistrar(Context context, ConfigStore client) {
        return new AwarenessRegistrar(context, client);
    }

    public static FenceManager getFenceManager(Context context, ServiceHolder service) {
        return new FenceManager(context, service);
    }

    /**
     * Adds and removes awareness fences through the DeepThinker service holder. The service holder
     * reaches no awareness service here, so every call reports it as unavailable.
     */
    public static final class FenceManager {
        public static final int RESULT_SERVICE_UNAVAILABLE = -1;

        public final Context context;
        public final ServiceHolder service;

        public FenceManager(Context context, ServiceHolder service) {
            this.context = context;
            this.service = service;
        }

        public int addFence(AwarenessFence fence, AwarenessFenceCallBack callBack) {
            return RESULT_SERVICE_UNAVAILABLE;
        }

        public int removeFence(AwarenessFenceCallBack callBack) {
            return RESULT_SERVICE_UNAVAILABLE;
        }
    }
}
