/*
 * Stream predicate used by findMatchingIntent when the instance id is not considered: an intent
 * passes when intent id, policy name, service id and create time all match.
 */
package com.oplus.sdp.aibrief;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;

import java.util.Objects;
import java.util.function.Predicate;

public final class IntentPolicyServiceFilter implements Predicate {
    public final long intentId;

    public final String policyName;

    public final String serviceId;

    public final long createTime;

    /**
     * Constructor order is intentId, policyName, createTime, serviceId, differing from
     * IntentFullMatchFilter's, so callers should check positions.
     */
    public IntentPolicyServiceFilter(long intentId, String policyName, long createTime, String serviceId) {
        this.intentId = intentId;
        this.policyName = policyName;
        this.serviceId = serviceId;
        this.createTime = createTime;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        long intentId = this.intentId;
        String policyName = this.policyName;
        String serviceId = this.serviceId;
        long createTime = this.createTime;
        PantanalIntent pantanalIntent = (PantanalIntent) obj;
        return Objects.equals(Long.valueOf(pantanalIntent.getIntentId()), Long.valueOf(intentId)) && Objects.equals(pantanalIntent.getPolicyName(), policyName) && Objects.equals(pantanalIntent.getServiceId(), serviceId) && pantanalIntent.getCreateTime() == createTime;
    }
}
