package com.oplus.sdp.aibrief2;

import android.content.Context;

import com.oplus.sdp.xu.j;
import com.oplus.sdp.xu.u;

/**
 * Resolves Context from the scope of a v30.b component, and otherwise through getKoin().
 * AiBriefCollector uses it for its context field.
 */
public final class ContextLazyProvider extends j implements com.oplus.sdp.wu.a {
    public final com.oplus.sdp.v30.a koinProvider;

    public ContextLazyProvider(com.oplus.sdp.v30.a koinProvider) {
        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        com.oplus.sdp.v30.a component = this.koinProvider;
        return (component instanceof com.oplus.sdp.v30.b ? ((com.oplus.sdp.v30.b) component).h() : component.getKoin().a_4.d)
                .a(null, u.a(Context.class), null);
    }
}
