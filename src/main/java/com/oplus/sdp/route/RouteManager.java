/*
 * Process-wide route entry point: a lazily created singleton holding a route map, interceptors,
 * helper objects and one CallDispatcher. Every call made through newCall is bound to that
 * singleton's dispatcher.
 */
package com.oplus.sdp.route;

import android.app.Application;
import android.content.Context;

import com.oplus.epona.Request;
import com.oplus.sdp.epona2.ActivityStack;
import com.oplus.sdp.epona2.Call;
import com.oplus.sdp.epona2.ProviderRegistry;
import com.oplus.sdp.intent.IntentInfo;
import com.oplus.sdp.log2.SceneUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RouteManager {
    public static RouteManager instance;
    public static final IntentInfo dispatchPool =  new IntentInfo(2);
    public static final SceneUtils dispatchHelper = new SceneUtils();
    public static final Object lock = new Object();
    public ConcurrentHashMap routeMap;
    public Context context;
    public Application application;
    public final ArrayList interceptors;
    public IntentInfo scheduler;
    public SceneUtils helper;
    public com.oplus.sdp.epona.ComponentCallInterceptor interceptorChain;
    public ProviderRegistry dispatchStats;
    public CallDispatcher dispatcher;
    public ActivityStack pendingRecords;

    public static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * scheduler and helper point at the static shared instances, so every RouteManager shares
     * them; the rest are created per instance.
     */
    public RouteManager() {
        routeMap = new ConcurrentHashMap();
        interceptors = new ArrayList();
        scheduler = dispatchPool;
        helper = dispatchHelper;
        interceptorChain = new com.oplus.sdp.epona.ComponentCallInterceptor();
        dispatchStats = new ProviderRegistry();
        dispatcher = new CallDispatcher();
        pendingRecords = new ActivityStack();
    }

    /**
     * Creates the singleton if needed, then returns its context field as stored.
     */
    public static final Context getContext() {
        return getInstance().context;
    }

    /**
     * Fully synchronized on the static lock, so concurrent first calls still create one instance.
     */
    public static final RouteManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new RouteManager();
            }
            return instance;
        }
    }

    public static final Call newCall(Request request) {
        // All calls share the singleton's dispatcher and so its ready and running queues and
        // thread pool.
        CallDispatcher dispatcher = getInstance().dispatcher;
        return new Call(dispatcher, request);
    }

}
