package com.oplus.sdp.apprecommend2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Picks a service id for an intent from the user's habits: among the candidates, the one chosen
 * most often before. Without any habit for the candidates the allocation fails and callers fall
 * back to their own choice.
 */
public final class ServiceIdAllocator {
    public static final Lazy<ServiceIdAllocator> instanceLazy = LazyKt.lazy(ServiceIdAllocator::new);

    /** The config store the sort processors hand over; kept for the refresh task. */
    public Object configStore;

    /** How often each service id has been used, by service id. */
    public final Map<String, Integer> habitCounts = new ConcurrentHashMap<>();

    public final AllocationResult allocate(List<String> serviceIds) {
        String best = null;
        int bestCount = 0;
        if (serviceIds != null) {
            for (String serviceId : serviceIds) {
                Integer count = serviceId == null ? null : habitCounts.get(serviceId);
                if (count != null && count > bestCount) {
                    best = serviceId;
                    bestCount = count;
                }
            }
        }
        return new AllocationResult(best != null, best);
    }

    public static final class AllocationResult {
        public final boolean success;
        public final String serviceId;

        public AllocationResult(boolean success, String serviceId) {
            this.success = success;
            this.serviceId = serviceId;
        }
    }
}
