package com.oplus.sdp.di2;

import android.app.Service;
import android.os.Handler;
import android.os.HandlerThread;

import com.oplus.sdp.aon.AONServiceManager;
import com.oplus.sdp.aon.AONTaskRunnable;

/**
 * The part of service init that ContextAwareService posts 3000 ms after the rest: it starts the
 * AON (always-on) module, which onDestroy stops again while mStartAonService is set.
 */
public final class DelayedInitTask implements Runnable {
    public final Service service;

    public DelayedInitTask(Service service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (AONServiceManager.instance == null) {
            AONServiceManager.instance = new AONServiceManager();
        }
        AONServiceManager manager = AONServiceManager.instance;
        if (manager.mStartAonService) {
            return;
        }
        manager.context = service.getApplicationContext();
        if (manager.handler == null) {
            HandlerThread thread = new HandlerThread("AONModule");
            thread.start();
            manager.handler = new Handler(thread.getLooper());
        }
        manager.mStartAonService = true;
        // Type 1 starts the AON service on the module's own thread.
        manager.handler.post(new AONTaskRunnable(manager, 1));
    }
}
