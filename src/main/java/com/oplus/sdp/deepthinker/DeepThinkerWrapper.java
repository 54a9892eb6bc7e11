/*
 * Builds a config store and a config bridge for one context, gives the bridge its own handler
 * thread, then points the store's callback back at this wrapper.
 */
package com.oplus.sdp.deepthinker;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.oplus.sdp.config.ConfigBridge;
import com.oplus.sdp.config.ConfigStore;
import com.oplus.sdp.document.ErrorSupplier;
import com.oplus.sdp.executor.TaskExecutor;
import kotlin.jvm.internal.Intrinsics;

public final class DeepThinkerWrapper {
    public final ConfigBridge bridge;
    public final ConfigStore thinker;

    public DeepThinkerWrapper(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.thinker = new ConfigStore(context);
        // The thread is started before getLooper is read, because an unstarted HandlerThread has
        // no looper to hand to the Handler.
        HandlerThread handlerThread = new HandlerThread("DeepThinkerWrapper");
        handlerThread.start();
        this.bridge = new ConfigBridge(context, TaskExecutor.executor, new Handler(handlerThread.getLooper()));
        // This runs last, after both fields are assigned, so the callback never receives a wrapper
        // with a null bridge or store.
        this.thinker.callbackHolder.callback = new ErrorSupplier(this, 1);
    }
}
