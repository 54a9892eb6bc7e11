package com.oplus.metis.v2.thirdparty.appusagetime;

import android.content.Context;

import com.oplus.sdp.koin2.b;
import com.oplus.sdp.wu.a;
import com.oplus.sdp.xu.j;
import com.oplus.sdp.xu.u;

public final class KoinContextProvider extends j implements a {
    public final com.oplus.sdp.v30.a koinProvider;

    /**
     * The adapter is kept as the component whose scope resolves Context.
     */
    public KoinContextProvider(AppUsageTimeAdapter appUsageTimeAdapter) {
        super(0);
        this.koinProvider = appUsageTimeAdapter;
    }

    @Override
    public final Object invoke() {
        // Context.class is resolved with no qualifier and no parameters.
        com.oplus.sdp.v30.a koinProvider = this.koinProvider;
        // scoped components resolve from their own scope, others from the root scope
        return (koinProvider instanceof b ? ((b) koinProvider).h() : koinProvider.getKoin().a_4.d)
                .a(null, u.a(Context.class), null);
    }
}
