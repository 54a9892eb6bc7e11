/*
 * Binder callback built on the com.heytap.epona ITransferCallback stub. It logs the request's
 * component and action names with the response, then hands the response unchanged to the com.oplus
 * ResponseCallback passed in.
 */
package com.oplus.epona.interceptor;

import com.heytap.epona.ITransferCallback;
import com.oplus.epona.Request;
import com.oplus.epona.Response;
import com.oplus.epona.ResponseCallback;

import com.oplus.sdp.debug.DebugLog;

class CallIPCComponentInterceptorCompat$1 extends ITransferCallback.Stub {
    /**
     * Both fields are final and set only in the constructor, so each instance serves exactly one
     * request and its callback.
     */
    public final ResponseCallback callback;
    public final Request request;

    public CallIPCComponentInterceptorCompat$1(Request request, ResponseCallback responseCallback) {
        super();
        this.request = request;
        this.callback = responseCallback;
    }

    @Override
    public final void onResponse(Response response) {
        Request request = this.request;
        DebugLog.debug("CallIPCComponentInterceptorCompat", "Component(%s).Action(%s) response : %s", new Object[]{request.componentName, request.actionName, response});
        this.callback.onResponse(response);
    }
}
