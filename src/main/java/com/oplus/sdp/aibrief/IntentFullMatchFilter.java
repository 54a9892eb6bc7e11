/*
 * Stream predicate used by findMatchingIntent in the multi-instance case: an intent passes only
 * when intent id, instance id, policy name, service id and create time all equal the stored
 * values.
 */
package com.oplus.sdp.aibrief;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;

import java.util.Objects;
import java.util.function.Predicate;

public final class IntentFullMatchFilter implements Predicate {
    public final long intentId;

    public final String policyName;

    public final long createTime;

    public final String serviceId;

    public final String serviceInstanceId;

    /**
     * The two String parameters after intentId are serviceInstanceId then policyName, with
     * serviceId fourth, so callers must keep this order.
     */
    public IntentFullMatchFilter(long intentId, String serviceInstanceId, String policyName, String serviceId, long createTime) {
        this.intentId = intentId;
        this.serviceInstanceId = serviceInstanceId;
        this.policyName = policyName;
        this.serviceId = serviceId;
        this.createTime = createTime;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        long intentId = this.intentId;
        String serviceInstanceId = this.serviceInstanceId;
        String policyName = this.policyName;
        String serviceId = this.serviceId;
        long createTime = this.createTime;
        PantanalIntent pantanalIntent = (PantanalIntent) obj;
        // Strings are compared with Objects.equals, so null matches only null; create time uses
        // primitive equality.
        return Objects.equals(Long.valueOf(pantanalIntent.getIntentId()), Long.valueOf(intentId)) && Objects.equals(pantanalIntent.getServiceInstanceId(), serviceInstanceId) && Objects.equals(pantanalIntent.getPolicyName(), policyName) && Objects.equals(pantanalIntent.getServiceId(), serviceId) && pantanalIntent.getCreateTime() == createTime;
    }
}
