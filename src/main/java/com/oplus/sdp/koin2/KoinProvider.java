package com.oplus.sdp.koin2;

import com.oplus.sdp.internal.Intrinsics;
import com.oplus.sdp.koin.Koin;
import com.oplus.sdp.log2.SceneUtils;

public interface KoinProvider {
    Koin getKoin();

    public final class KoinProviderDefaults {
        /**
         * The component is only null-checked. Every caller gets the one shared Koin, and calls
         * before it starts throw IllegalStateException.
         */
        public static Koin requireKoin(KoinProvider component) {
            Intrinsics.checkNotNullParameter(component, "this");
            Koin koin = SceneUtils.sharedBridge;
            if (koin == null) {
                throw new IllegalStateException("KoinApplication has not been started");
            }
            return koin;
        }
    }
}
