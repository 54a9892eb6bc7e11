/*
 * Supplies the CalendarDataProxy for CalendarDataCollector's synchronized lazy field. Each invoke
 * performs a fresh lookup, so it is the lazy wrapper that limits the lookup to one per collector.
 */
package com.oplus.sdp.schedule3;

import com.oplus.sdp.calendar3.CalendarDataProxy;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves CalendarDataProxy for a Koin component. A KoinScopeComponent uses its own scope,
 * anything else uses getKoin().getScopeRegistry().getRootScope().
 */
public final class CalendarServiceLocator extends Lambda implements Function0 {
    /**
     * Component whose scope or Koin instance is searched.
     */
    public final KoinComponent $this_inject;

    public CalendarServiceLocator(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KoinComponent koinComponent = this.$this_inject;
        // The lookup is by class only, with no qualifier or parameters; Koin throws if no
        // CalendarDataProxy definition is registered.
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(CalendarDataProxy.class), null, null);
    }
}
