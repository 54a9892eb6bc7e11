/*
 * Kotlin one-argument predicate over IntentDataDTO that is true once an intent's delayed-removal
 * time has passed; one stateless INSTANCE can serve all callers.
 */
package com.oplus.sdp.intent2;

import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDataDTO;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExpiredIntentFilter extends Lambda implements Function1 {
    public final static ExpiredIntentFilter INSTANCE = new ExpiredIntentFilter();

    public ExpiredIntentFilter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        IntentDataDTO dto = (IntentDataDTO) obj;
        Intrinsics.checkNotNullParameter(dto, "it");

        // Zero marks no pending removal, so such intents never count as expired; otherwise expiry
        // is inclusive, e.g. timestamp 1000 is expired at clock 1000.
        return dto.getIntent().getDelayRemoveTimestamp() != 0L && System.currentTimeMillis() >= dto.getIntent().getDelayRemoveTimestamp();
    }
}
