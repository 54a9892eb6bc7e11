package com.oplus.epona.system;

import android.app.ActivityManager;
import android.app.IProcessObserver;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.oplus.epona.Request;
import com.oplus.epona.Response;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.epona2.InterceptorChain;
import com.oplus.sdp.route.RouteCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the system side of Epona's "android.app.ActivityManager" component, which the
 * platform serves to OEM apps: registerProcessObserver takes the IProcessObserver binder of the
 * request ("observer"). With no system process observer to give it, the stand-in relays Android's
 * own process list: it reads ActivityManager.getRunningAppProcesses every few seconds and tells
 * the observers of each process that is gone (onProcessDied with its pid and uid). Other calls go
 * on down the chain.
 */
public final class ActivityManagerComponent implements RouteCallback {
    public static final ActivityManagerComponent INSTANCE = new ActivityManagerComponent();
    private static final long CHECK_INTERVAL_MS = 5000L;

    private final List<IProcessObserver> observers = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Map<Integer, Integer> running;
    private final Runnable check = this::check;

    @Override
    public void onResult(InterceptorChain chain) {
        Request request = chain.request;
        IBinder binder = request.getBundle().getBinder("observer");
        if (!"android.app.ActivityManager".equals(request.getComponentName())
                || !"registerProcessObserver".equals(request.getActionName()) || binder == null) {
            chain.proceed();
            return;
        }
        observers.add(IProcessObserver.Stub.asInterface(binder));
        synchronized (this) {
            if (running == null) {
                running = readRunning();
                handler.postDelayed(check, CHECK_INTERVAL_MS);
            }
        }
        chain.callback.onReceive(new Response(Response.SUCCESS, null, null));
    }

    private static Map<Integer, Integer> readRunning() {
        Map<Integer, Integer> pids = new HashMap<>();
        ActivityManager activityManager = (ActivityManager) SdpApplication.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                pids.put(process.pid, process.uid);
            }
        }
        return pids;
    }

    private synchronized void check() {
        Map<Integer, Integer> now = readRunning();
        for (Map.Entry<Integer, Integer> process : running.entrySet()) {
            if (!now.containsKey(process.getKey())) {
                for (IProcessObserver observer : observers) {
                    try {
                        observer.onProcessDied(process.getKey(), process.getValue());
                    } catch (RemoteException e) {
                        observers.remove(observer);
                    }
                }
            }
        }
        running = now;
        handler.postDelayed(check, CHECK_INTERVAL_MS);
    }
}
