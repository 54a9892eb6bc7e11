package com.oplus.sdp.snapshot;

import com.oplus.sdp.appinstall.HomeCompanyContextProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

/**
 * Source of the application Context for a one-off snapshot read (the commute time snapshot): the
 * Context is injected from Koin on first use.
 */
public final class ContextSource implements KoinComponent {
    public final Lazy context$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new HomeCompanyContextProvider(this));

    @Override  // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
