package com.oplus.sdp.http;

import java.util.Map;

/**
 * Receives a response's url and its body as a two-level map.
 */
public interface HttpResponseCallback {
    void onResponse(String url, Map<String, Map<String, Object>> responseBody);
}
