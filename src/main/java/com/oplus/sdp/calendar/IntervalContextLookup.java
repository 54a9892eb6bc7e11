package com.oplus.sdp.calendar;

import android.content.Context;

import com.oplus.sdp.xu.j;
import com.oplus.sdp.xu.u;

public final class IntervalContextLookup extends j implements com.oplus.sdp.wu.a {
    public final com.oplus.sdp.v30.a provider;

    public IntervalContextLookup(com.oplus.sdp.v30.a $this$inject) {
        super(0);
        this.provider = $this$inject;
    }

    @Override
    public final Object invoke() {
        com.oplus.sdp.v30.a component = this.provider;
        return (component instanceof com.oplus.sdp.v30.b
                ? ((com.oplus.sdp.v30.b) component).h()
                : component.getKoin().a_4.d)
                .a(null, u.a(Context.class), null);
    }
}
