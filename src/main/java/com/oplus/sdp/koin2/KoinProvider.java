/*
 * Gives implementers a default getKoin that returns the globally started Koin instance. It throws
 * IllegalStateException when none exists, so Koin must be started before any getKoin call.
 */
package com.oplus.sdp.koin2;

import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

public interface KoinProvider extends org.koin.core.component.KoinComponent {
    default Koin getKoin() { return KoinProviderDefaults.requireKoin(this); }

    public final class KoinProviderDefaults {
        public static Koin requireKoin(KoinProvider component) {
            Intrinsics.checkNotNullParameter(component, "this");
            // getOrNull lets the missing-instance case raise a clear message here.
            Koin koin = GlobalContext.INSTANCE.getOrNull();
            if (koin == null) {
                throw new IllegalStateException("KoinApplication has not been started");
            }
            return koin;
        }
    }
}
