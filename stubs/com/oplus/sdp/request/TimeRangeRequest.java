package com.oplus.sdp.request;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.sdp.profile.SleepTimeProfile;

/**
 * Stand-in for the sleep-record service's request. Asks for the user's last stored sleep range. No sleep-record source is reachable from this
 * build, so the request answers with a failure and callers keep their last-known times.
 */
public final class TimeRangeRequest {
    public final Response<SleepTimeProfile> execute() {
        return Response.failure("sleep record not available");
    }
}
