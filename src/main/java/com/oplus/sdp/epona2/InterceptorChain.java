/*
 * Walks a list of route callbacks for one request, one step per chain object. Each proceed call
 * gives the callback at the current index a fresh chain pointing at the next index, so the
 * callback continues the walk by calling proceed on the chain it receives. When the list runs out,
 * the caller's callback gets a failure response.
 */
package com.oplus.sdp.epona2;

import com.oplus.epona.Call;
import com.oplus.epona.Request;
import com.oplus.epona.Response;
import com.oplus.sdp.route.RouteCallback;

import java.util.List;

public final class InterceptorChain {

    public final List<RouteCallback> interceptors;
    public final int index;
    public final Request request;
    public final Call.Callback callback;
    public final boolean async;

    public InterceptorChain(List<RouteCallback> list, int i, Request request, Call.Callback callback, boolean z) {
        this.interceptors = list;
        this.index = i;
        this.request = request;
        this.callback = callback;
        this.async = z;
    }

    public final void proceed() {
        if (index < interceptors.size()) {
            RouteCallback interceptor = interceptors.get(index);
            InterceptorChain interceptorChain = new InterceptorChain(interceptors, index + 1, request, callback, async);

            interceptor.onResult(interceptorChain);
        } else {
            // Example: with an empty list and index 0, the first proceed reaches this branch and
            // reports "component#action cannot be proceeded".
            Response response = new Response(request.getComponentName() + '#' + request.getActionName() + " cannot be proceeded");
            callback.onReceive(response);
        }
    }
}
