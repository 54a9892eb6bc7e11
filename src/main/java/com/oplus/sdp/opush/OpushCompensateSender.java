package com.oplus.sdp.opush;

import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.opushclient.OpushClient;
import com.oplus.sdp.opushdata.CompensateRequest;

/**
 * Sends a compensation request through the given opush client.
 */
public final class OpushCompensateSender {
    private OpushCompensateSender() {
    }

    public static void send(OpushClient client, CompensateRequest request) {
        SceneUtils.queryMetisValue("OpushCompensate", "send: " + request.serviceProvider + "," + request.serviceType);
        client.requestCompensate(request);
    }
}
