/*
 * Predicate holding one target IntentDataDTO, used to find the stored intent that is the same one
 * as the target. A candidate matches when intent id, policy name, scene id and service instance id
 * all agree, and service ids also agree unless either side has none. It is the scene-aware form of
 * PolicyIntentMatcher, which skips the scene id.
 */
package com.oplus.sdp.intent2;

import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDataDTO;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IntentMatcher extends Lambda implements Function1 {
    public final IntentDataDTO target;

    public IntentMatcher(IntentDataDTO target) {
        super(1);
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        IntentDataDTO dto = (IntentDataDTO) obj;
        Intrinsics.checkNotNullParameter(dto, "it");

        if (dto.getIntent().getIntentId() == IntentMatcher.this.target.getIntent().getIntentId() &&
                Intrinsics.areEqual(dto.getIntent().getPolicyName(), IntentMatcher.this.target.getIntent().getPolicyName()) &&
                        Intrinsics.areEqual(dto.getIntent().getSceneId(), IntentMatcher.this.target.getIntent().getSceneId())) {
            String serviceId = dto.getIntent().getServiceId();
            // Service ids are compared only when both sides have one
            if (serviceId != null && serviceId.length() != 0) {
                String targetId = IntentMatcher.this.target.getIntent().getServiceId();
                if (targetId != null && targetId.length() != 0
                        && !Intrinsics.areEqual(dto.getIntent().getServiceId(), IntentMatcher.this.target.getIntent().getServiceId())) {
                    return false;
                }
            }

            // Instance ids are always compared, after the other checks pass; two nulls count as
            // equal.
            if (Intrinsics.areEqual(dto.getIntent().getServiceInstanceId(), IntentMatcher.this.target.getIntent().getServiceInstanceId())) {
                return true;
            }
        }

        return false;
    }
}
