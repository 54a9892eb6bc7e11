package com.oplus.sdp.sceneservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;

/**
 * Keeps this app bound to the scene service (com.coloros.sceneservice) so that its data stays
 * available; a lost binding is marked, and the next bindSceneService call binds again.
 */
public final class BindSceneServiceHelper {
    private static final String TAG = "BindSceneServiceHelper";
    private static final String SCENE_SERVICE_PACKAGE = "com.coloros.sceneservice";

    public static final BindSceneServiceHelper INSTANCE = new BindSceneServiceHelper();

    private static volatile boolean bound = false;

    private static final ServiceConnection CONNECTION = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger2.info(TAG, "onServiceConnected " + name);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger2.info(TAG, "onServiceDisconnected " + name);
            unbind();
        }

        @Override
        public void onBindingDied(ComponentName name) {
            Logger2.info(TAG, "onBindingDied " + name);
            unbind();
        }
    };

    private BindSceneServiceHelper() {
    }

    /** Binds once; does nothing while a binding is held. */
    public static synchronized void bindSceneService() {
        if (bound) {
            return;
        }
        Context context = SdpApplication.appContext;
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setPackage(SCENE_SERVICE_PACKAGE);
            bound = context.bindService(intent, CONNECTION, Context.BIND_AUTO_CREATE);
            if (!bound) {
                context.unbindService(CONNECTION);
            }
        } catch (Throwable e) {
            bound = false;
            Logger2.error(TAG, "bindSceneService fail: " + e);
        }
        Logger2.info(TAG, "bindSceneService bound=" + bound);
    }

    private static synchronized void unbind() {
        if (!bound) {
            return;
        }
        bound = false;
        try {
            SdpApplication.appContext.unbindService(CONNECTION);
        } catch (Throwable e) {
            Logger2.error(TAG, "unbind fail: " + e);
        }
    }
}
