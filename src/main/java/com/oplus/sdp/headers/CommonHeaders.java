package com.oplus.sdp.headers;

import android.content.Context;
import com.oplus.sdp.apprecommend2.ListFactory;
import java.util.HashMap;
import java.util.Map;

/**
 * Extra common headers added on top of RequestHeaderUtil's set. No further common headers are
 * known beyond those, so the map is empty and the caller keeps its own.
 */
public final class CommonHeaders {
    private CommonHeaders() {
    }

    public static Map<String, String> buildCommonHeaders(Context context, ListFactory headerSource) {
        return new HashMap<>();
    }
}
