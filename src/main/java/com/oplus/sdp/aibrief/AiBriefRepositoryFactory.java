package com.oplus.sdp.aibrief;

import com.oplus.sdp.wu.Function0;
import com.oplus.sdp.xu.Lambda;

/**
 * Initializer for instanceLazy. Every invoke builds a new repository, so only the lazy makes it
 * shared.
 */
public final class AiBriefRepositoryFactory extends Lambda implements Function0 {
    public static final AiBriefRepositoryFactory INSTANCE = new AiBriefRepositoryFactory();

    public AiBriefRepositoryFactory() {
        super(0);
    }

    @Override // com.oplus.sdp.wu.Function0
    public final Object invoke() {
        return new AiBriefIntentRepository();
    }
}
