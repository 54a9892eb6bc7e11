package com.oplus.sdp.fence5;

import com.oplus.sdp.locationfence4.LocationFence;
import com.oplus.sdp.koin2.b;
import com.oplus.sdp.xu.j;
import com.oplus.sdp.xu.u;

public final class LocationFenceLookup extends j implements com.oplus.sdp.wu.a {
    public final com.oplus.sdp.v30.a koinProvider;


    public LocationFenceLookup(com.oplus.sdp.v30.a koinProvider) {

        super(0);
        this.koinProvider = koinProvider;
    }

    @Override
    public final Object invoke() {
        com.oplus.sdp.v30.a provider = this.koinProvider;
        // Picks h() if the provider is a b, else getKoin().a_4.d, and asks it for LocationFence
        // with two null arguments.
        return (provider instanceof b ? ((b) provider).h() : provider.getKoin().a_4.d).a(null, u.a(LocationFence.class), null);
    }
}
