/*
 * Named handler supplying a Response; by default dispatch ignores the request and passes
 * getResponse() to the callback.
 */
package com.oplus.sdp.route;

import com.oplus.epona.Request;
import com.oplus.epona.Response;
import com.oplus.epona.Call;

public interface RouteHandler {
    String getName();

    Response getResponse();

    default void dispatch(Request request, Call.Callback callback) {
        callback.onReceive(getResponse());
    }
}
