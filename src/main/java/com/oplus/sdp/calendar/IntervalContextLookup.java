/*
 * Resolves the Android Context from Koin for the lazy context delegate of
 * CalendarIntervalCollector. It takes the component's own scope when the component is a
 * KoinScopeComponent and falls back to the root scope, where SdpApplication registers the
 * application as Context.
 */
package com.oplus.sdp.calendar;

import android.content.Context;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class IntervalContextLookup extends Lambda implements kotlin.jvm.functions.Function0 {
    public final org.koin.core.component.KoinComponent provider;

    public IntervalContextLookup(org.koin.core.component.KoinComponent $this$inject) {
        super(0);
        this.provider = $this$inject;
    }

    @Override
    public final Object invoke() {
        org.koin.core.component.KoinComponent component = this.provider;
        return (component instanceof org.koin.core.component.KoinScopeComponent
                ? ((org.koin.core.component.KoinScopeComponent) component).getScope()
                : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
    }
}
