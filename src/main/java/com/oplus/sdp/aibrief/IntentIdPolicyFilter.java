/*
 * Stream predicate that passes an intent when both its intent id and its policy name equal the
 * stored values; policy names are compared with Objects.equals, so a null name matches only null.
 */
package com.oplus.sdp.aibrief;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;

import java.util.Objects;
import java.util.function.Predicate;

public final class IntentIdPolicyFilter implements Predicate {
    public final long intentId;

    public final String policyName;

    public IntentIdPolicyFilter(long intentId, String policyName) {
        this.intentId = intentId;
        this.policyName = policyName;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        long intentId = this.intentId;
        String policyName = this.policyName;
        PantanalIntent pantanalIntent = (PantanalIntent) obj;
        return Objects.equals(Long.valueOf(pantanalIntent.getIntentId()), Long.valueOf(intentId)) && Objects.equals(pantanalIntent.getPolicyName(), policyName);
    }
}
