package com.oplus.sdp.request;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.sdp.profile.TravelModeProfile;

/**
 * Stand-in for the travel-mode service's request. Asks for the user's stored travel mode. No travel-mode source is reachable from this build, so
 * the request answers with a failure and callers keep their current mode.
 */
public final class TravelModeRequest {
    public final Response<TravelModeProfile> execute() {
        return Response.failure("travel mode not available");
    }
}
