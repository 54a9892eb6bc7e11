/*
 * Predicate built around one target IntentDataDTO, true for any intent with the same intent id and
 * an equal policy name, ignoring every other field.
 */
package com.oplus.sdp.intent2;

import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDataDTO;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IntentIdMatcher extends Lambda implements Function1 {
    public final IntentDataDTO target;

    public IntentIdMatcher(IntentDataDTO target) {
        super(1);
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        IntentDataDTO dto = (IntentDataDTO) obj;
        Intrinsics.checkNotNullParameter(dto, "it");

        // Intent ids are compared as primitives; Intrinsics.areEqual treats two null policy names
        // as equal.
        return dto.getIntent().getIntentId() == this.target.getIntent().getIntentId() &&
                Intrinsics.areEqual(dto.getIntent().getPolicyName(), this.target.getIntent().getPolicyName());
    }
}
