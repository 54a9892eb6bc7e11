package com.oplus.sdp.listener;

import com.oplus.sdp.request.RequestResult;
import com.oplus.sdp.request.RequestState;
import com.oplus.sdp.session.RequestContext;

/**
 * Told when a request begins, when its result arrives and when it fails.
 */
public interface RequestListener {
    void onBegin(RequestState state);

    void onResult(RequestResult result, RequestContext requestContext);

    void onError(RequestState state, int errorCode, String errorMessage);
}
