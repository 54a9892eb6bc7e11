/*
 * Binder callback that receives an IPC response for one request. It logs that request's component
 * and action names together with the response, then passes the response unchanged to the wrapped
 * ResponseCallback.
 */
package com.oplus.epona.interceptor;

import com.oplus.epona.ITransferCallback;
import com.oplus.epona.Request;
import com.oplus.epona.Response;
import com.oplus.epona.ResponseCallback;

import com.oplus.sdp.debug.DebugLog;

class CallIPCComponentInterceptor$1 extends ITransferCallback.Stub {
    /**
     * Both fields are final and set only in the constructor, so each instance serves exactly one
     * request and its callback.
     */
    public final ResponseCallback callback;
    public final Request request;

    public CallIPCComponentInterceptor$1(Request request, ResponseCallback responseCallback) {
        super();
        this.request = request;
        this.callback = responseCallback;
    }

    @Override
    public final void onResponse(Response response) {
        Request request = this.request;
        DebugLog.debug("CallIPCComponentInterceptor", "Component(%s).Action(%s) response : %s", new Object[]{request.componentName, request.actionName, response});
        this.callback.onResponse(response);
    }
}
