/*
 * Initializer passed to AiBriefIntentRepository.instanceLazy: each invoke builds a fresh
 * repository, and the synchronized lazy keeps the first successful result as the shared instance.
 */
package com.oplus.sdp.aibrief;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AiBriefRepositoryFactory extends Lambda implements Function0 {
    public static final AiBriefRepositoryFactory INSTANCE = new AiBriefRepositoryFactory();

    public AiBriefRepositoryFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new AiBriefIntentRepository();
    }
}
