/*
 * Sends a Response back to one remote caller through its callback, and does nothing when there is
 * no callback. A RemoteException, such as a dead caller process, is logged and not rethrown, so
 * the calling handler carries on.
 */
package com.oplus.metis.v2;

import android.os.RemoteException;

import com.oplus.contextaware.client.IContextAwarenessCallBack;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.response.Response;

public final class ResponseSender {
    /**
     * May be null when the request came without a callback; sendResponse checks it on each call.
     */
    public final IContextAwarenessCallBack callback;

    public ResponseSender(IContextAwarenessCallBack iContextAwarenessCallBack) {
        this.callback = iContextAwarenessCallBack;
    }

    public final void sendResponse(Response response) {
        IContextAwarenessCallBack iContextAwarenessCallBack = this.callback;
        if (iContextAwarenessCallBack != null) {
            try {
                // The event type and code are both 0; the response content goes in the bundle.
                iContextAwarenessCallBack.onEvent(0, 0, response.toBundle());
            } catch (RemoteException e) {
                Logger2.errorParts("ContextAwareService", "callback error:", String.valueOf(e));
            }
        }
    }
}
