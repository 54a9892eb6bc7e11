package com.oplus.sdp.request;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The JSON body of an HttpRequest, written from its parameters when the body is built, so only
 * the text crosses processes.
 */
public final class RequestBody implements Serializable {
    private static final long serialVersionUID = -3094872364590238471L;

    public final String content;

    public RequestBody(Map<String, Object> params) {
        this.content = new Gson().toJson(params);
    }

    public static final class Builder {
        public final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
    }
}
