/*
 * Lazy initializer for VerifyCodeReminderCollector's reminderSwitchHandler. invoke returns the
 * FactStoreManager singleton, which the collector casts to FocusModeReceiver before use.
 */
package com.oplus.sdp.collector3;

import com.oplus.metis.v2.factstore.FactStoreManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VerifyCodeFactStoreProvider extends Lambda implements Function0 {
    public static final VerifyCodeFactStoreProvider INSTANCE = new VerifyCodeFactStoreProvider();

    public VerifyCodeFactStoreProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactStoreManager.Companion.getInstance();
    }
}
