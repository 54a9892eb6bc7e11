package com.oplus.sdp.schedule3;

import com.oplus.sdp.calendar3.CalendarDataProxy;
import com.oplus.sdp.koin2.KoinComponent;
import com.oplus.sdp.koin2.KoinScopeComponent;
import com.oplus.sdp.wu.Function0;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Resolves CalendarDataProxy for a Koin component. A KoinScopeComponent uses its own scope,
 * anything else uses getKoin().a_4.d.
 */
public final class CalendarServiceLocator extends Lambda implements Function0 {
    public final KoinComponent $this_inject;

    public CalendarServiceLocator(KoinComponent koinComponent) {
        super(0);
        this.$this_inject = koinComponent;
    }

    @Override // com.oplus.sdp.wu.Function0
    public final Object invoke() {
        KoinComponent koinComponent = this.$this_inject;
        return (koinComponent instanceof KoinScopeComponent ? ((KoinScopeComponent) koinComponent).h() : koinComponent.getKoin().a_4.d)
                .a(null, Reflection.getOrCreateKotlinClass(CalendarDataProxy.class), null);
    }
}
