package com.oplus.sdp.request;

import com.google.gson.JsonObject;

/**
 * A request whose payload params may carry the caller's trace context under
 * "SecondTermTraceContext" (TrackUtils.startParamsTrace).
 */
public final class TraceRequest {
    public final Payload payload;

    public TraceRequest(Payload payload) {
        this.payload = payload;
    }

    public static final class Payload {
        public final JsonObject params;

        public Payload(JsonObject params) {
            this.params = params;
        }
    }
}
