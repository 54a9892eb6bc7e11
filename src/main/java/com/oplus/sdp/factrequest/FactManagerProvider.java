package com.oplus.sdp.factrequest;

import com.oplus.sdp.factprocessor.FactProcessor;
import com.oplus.sdp.xu.j;
import com.oplus.sdp.xu.u;

public final class FactManagerProvider extends j implements com.oplus.sdp.wu.a {
    public final com.oplus.sdp.v30.a koin;

    public FactManagerProvider(com.oplus.sdp.v30.a $this$inject) {
        super(0);
        this.koin = $this$inject;
    }

    @Override
    public final Object invoke() {
        com.oplus.sdp.v30.a component = this.koin;
        return (component instanceof com.oplus.sdp.v30.b
                ? ((com.oplus.sdp.v30.b) component).h()
                : component.getKoin().a_4.d)
                .a(null, u.a(FactProcessor.class), null);
    }
}
