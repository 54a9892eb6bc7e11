/*
 * Implements the request listener by ignoring every begin, result and error notification. Its
 * three methods are final, so a subclass cannot override any of them.
 */
package com.oplus.sdp.callback5;

import com.oplus.sdp.listener.RequestListener;
import com.oplus.sdp.request.RequestResult;
import com.oplus.sdp.request.RequestState;
import com.oplus.sdp.session.RequestContext;

public class NoOpListener implements RequestListener {
    @Override
    public final void onBegin(RequestState state) {
        // Do nothing
    }

    @Override
    public final void onResult(RequestResult result, RequestContext requestContext) {
        // Do nothing
    }

    @Override
    public final void onError(RequestState state, int errorCode, String errorMessage) {
        // Do nothing
    }
}
