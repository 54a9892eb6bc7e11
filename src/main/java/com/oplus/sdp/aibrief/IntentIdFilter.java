/*
 * Stream predicate used by findById that passes intents whose id equals the stored intentId.
 */
package com.oplus.sdp.aibrief;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;

import java.util.Objects;
import java.util.function.Predicate;

public final class IntentIdFilter implements Predicate {
    public final long intentId;

    public IntentIdFilter(long intentId) {
        this.intentId = intentId;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        long intentId = this.intentId;
        return Objects.equals(Long.valueOf(((PantanalIntent) obj).getIntentId()), Long.valueOf(intentId));
    }
}
