package com.oplus.sdp.config;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.oplus.deepthinker.platform.server.IDeepThinkerBridge;
import com.oplus.sdp.log2.SceneUtils;

import java.util.concurrent.Executor;

/**
 * The connection to the DeepThinker platform service (package com.oplus.deepthinker). get binds on
 * first use and answers the bridge once the service is connected; null while it is not (or when
 * the device has no such service).
 */
public final class ConfigBridge {
    private static final String TAG = "ConfigBridge";
    private static final String PACKAGE_NAME = "com.oplus.deepthinker";

    public final Context context;
    public final Executor executor;
    public final Handler handler;
    public volatile IDeepThinkerBridge bridge;
    private boolean binding;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bridge = IDeepThinkerBridge.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bridge = null;
            synchronized (ConfigBridge.this) {
                binding = false;
            }
        }
    };

    public ConfigBridge(Context context, Executor executor, Handler handler) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.executor = executor;
        this.handler = handler;
    }

    public IDeepThinkerBridge get() {
        IDeepThinkerBridge current = this.bridge;
        if (current == null) {
            bind();
        }
        return current;
    }

    private synchronized void bind() {
        if (binding) {
            return;
        }
        Intent intent = new Intent(IDeepThinkerBridge.class.getName()).setPackage(PACKAGE_NAME);
        try {
            binding = context.bindService(intent, Context.BIND_AUTO_CREATE, executor, connection);
        } catch (RuntimeException e) {
            SceneUtils.updateMetisValue(TAG, "bind deepthinker failed: " + e);
        }
    }
}
