/*
 * Predicate around a target IntentDataDTO matching intents by intent id, policy name and service
 * instance id, with service ids checked only when both are non-empty. Unlike IntentMatcher it
 * ignores the scene id, so one target can match intents of several scenes.
 */
package com.oplus.sdp.intent2;

import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDataDTO;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PolicyIntentMatcher extends Lambda implements Function1 {
    public final IntentDataDTO target;

    public PolicyIntentMatcher(IntentDataDTO target) {
        super(1);
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        IntentDataDTO dto = (IntentDataDTO) obj;
        Intrinsics.checkNotNullParameter(dto, "it");

        if (dto.getIntent().getIntentId() == this.target.getIntent().getIntentId() &&
                Intrinsics.areEqual(dto.getIntent().getPolicyName(), this.target.getIntent().getPolicyName())) {
            String serviceId = dto.getIntent().getServiceId();
            // Service ids are compared only when both sides have one
            if (serviceId != null && serviceId.length() != 0) {
                String targetId = this.target.getIntent().getServiceId();
                if (targetId != null && targetId.length() != 0
                        && !Intrinsics.areEqual(dto.getIntent().getServiceId(), this.target.getIntent().getServiceId())) {
                    return false;
                }
            }

            // Reached only after the id, policy and service checks pass; null instance ids on both
            // sides still match.
            if (Intrinsics.areEqual(dto.getIntent().getServiceInstanceId(), this.target.getIntent().getServiceInstanceId())) {
                return true;
            }
        }

        return false;
    }
}
