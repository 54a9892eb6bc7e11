package com.oplus.sdp.factprocessor;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.sdp.fence.Fact;
import com.oplus.sdp.fence.FenceFact;
import com.oplus.sdp.fence.KeyFact;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the facts of a FactRequest: a FenceFact registers (or replaces) the fence configuration and
 * receiver under its key, a KeyFact removes what its key holds.
 */
public class FactProcessor {

    public final ConcurrentHashMap<String, FenceFact> registered = new ConcurrentHashMap<>();

    public Response<Void> process(List<Fact> facts) {
        if (facts == null) {
            return Response.failure("facts is null");
        }
        for (Fact fact : facts) {
            if (fact == null || fact.key == null) {
                return Response.failure("fact key is null");
            }
            if (fact instanceof FenceFact) {
                registered.put(fact.key, (FenceFact) fact);
            } else if (fact instanceof KeyFact) {
                registered.remove(fact.key);
            }
        }
        return Response.success(null);
    }
}
