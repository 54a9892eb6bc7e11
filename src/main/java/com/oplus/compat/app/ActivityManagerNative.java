/*
 * Registers a process-observer Binder with the system activity manager by routing a named request
 * through RouteManager, and forwards the observer's events to a callback. registerProcessObserver
 * wraps the listener in a ProcessObserver and records the pair in the static observers map. It
 * then puts that Binder into a bundle under "observer" and executes the call. Any failure along
 * this path surfaces as an UnsupportedApiException.
 */
package com.oplus.compat.app;

import android.app.IProcessObserver;
import android.os.Bundle;

import com.oplus.epona.Request;
import com.oplus.sdp.route.RouteManager;

import java.util.HashMap;

import monitor.ProcessMonitor;
import versioning.UnsupportedApiException;
import versioning.VersionInfo;

public final class ActivityManagerNative {
    /**
     * Maps each listener to its ProcessObserver wrapper; registering the same listener again
     * replaces its earlier entry.
     */
    public static HashMap observers = new HashMap();

    public static class ProcessObserver extends IProcessObserver.Stub {
        private ProcessObserverCallback mObserver;

        public ProcessObserver(ProcessObserverCallback observer) {
            this.mObserver = observer;
        }

        @Override
        public void onForegroundActivitiesChanged(int pid, int uid, boolean foregroundActivities) {
            // The callback is copied to a local before the null check, and a null callback turns
            // every event into a no-op. The event arguments are dropped here; only onProcessDied
            // passes pid and uid on.
            ProcessObserverCallback observer = this.mObserver;
            if (observer != null) {
                observer.onForegroundActivitiesChanged();
            }
        }

        @Override
        public void onForegroundServicesChanged(int pid, int uid, int serviceTypes) {
            ProcessObserverCallback observer = this.mObserver;
            if (observer != null) {
                observer.onForegroundServicesChanged();
            }
        }

        // Declared by the SDK 35 interface; the callback has no matching event, so it is ignored.
        @Override
        public void onProcessStarted(int pid, int processUid, int packageUid, String packageName, String processName) {
        }

        @Override
        public void onProcessDied(int pid, int uid) {
            ProcessObserverCallback observer = this.mObserver;
            if (observer != null) {
                observer.onProcessDied(pid, uid);
            }
        }
    }

    public static void registerProcessObserver(ProcessMonitor.Listener listener) {
        try {
            // The platform version is read but its value is not used here.
            int sdkVersion = VersionInfo.sdkInt;
            Request.Builder builder = new Request.Builder();
            builder.setComponentName("android.app.ActivityManager");
            builder.setActionName("registerProcessObserver");
            Request request = builder.build();
            ProcessObserver processObserver = new ProcessObserver(listener);
            // The map entry is written before the remote call, so it stays in place even if
            // execute throws.
            observers.put(listener, processObserver);
            Bundle bundle = new Bundle();
            bundle.putBinder("observer", processObserver);
            request.putBundle(bundle);
            RouteManager.newCall(request).execute();
        } catch (Throwable e) {
            // Any Throwable raised while building or executing the request is wrapped and rethrown
            // unchecked, so callers see UnsupportedApiException without a declared throws clause.
            throw sneakyThrow(new UnsupportedApiException(e));
        }
    }

    // Rethrows the given throwable without requiring a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the wrapped throwable propagates unchanged. The
        // declared return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
