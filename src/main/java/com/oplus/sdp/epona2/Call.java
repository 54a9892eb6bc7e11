package com.oplus.sdp.epona2;

import com.oplus.epona.Request;
import com.oplus.epona.Response;
import com.oplus.sdp.route.CallDispatcher;
import com.oplus.sdp.route.RouteCallback;
import com.oplus.sdp.route.RouteManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One route call of a request: execute runs the interceptor chain on the caller's thread and
 * gives back its response; asyncExecute runs it on the dispatcher's executor and hands the
 * response to the callback.
 */
public final class Call implements com.oplus.epona.Call {
    public final CallDispatcher dispatcher;
    public final Request request;

    public Call(CallDispatcher dispatcher, Request request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    /**
     * The registered interceptors followed by the component interceptor of the RouteManager, then
     * the platform's components that the call reaches over IPC (the process observer's).
     */
    private List<RouteCallback> interceptors() {
        RouteManager manager = RouteManager.getInstance();
        List<RouteCallback> list = new ArrayList<>();
        for (Object interceptor : manager.interceptors) {
            list.add((RouteCallback) interceptor);
        }
        list.add(manager.interceptorChain);
        list.add(com.oplus.epona.system.ActivityManagerComponent.INSTANCE);
        return list;
    }

    @Override
    public Response execute() {
        final Response[] result = new Response[1];
        new InterceptorChain(interceptors(), 0, request, response -> result[0] = response, false).proceed();
        return result[0];
    }

    @Override
    public void asyncExecute(com.oplus.epona.Call.Callback callback) {
        AsyncCall call = new AsyncCall(callback);
        synchronized (dispatcher) {
            dispatcher.runningCalls.add(call);
        }
        dispatcher.executor.execute(call);
    }

    /**
     * The queued form of this call; when it ends it tells the dispatcher, which starts the next.
     */
    public final class AsyncCall implements Runnable {
        public final com.oplus.epona.Call.Callback callback;

        public AsyncCall(com.oplus.epona.Call.Callback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                new InterceptorChain(interceptors(), 0, request, callback, true).proceed();
            } finally {
                dispatcher.finished(this, true);
            }
        }
    }
}
