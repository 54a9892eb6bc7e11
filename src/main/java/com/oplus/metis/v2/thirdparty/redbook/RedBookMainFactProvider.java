package com.oplus.metis.v2.thirdparty.redbook;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.sdp.wu.a;
import com.oplus.sdp.xu.j;

/**
 * Each invoke fetches the main fact client from FactManager again, with no caching here.
 */
public final class RedBookMainFactProvider extends j implements a {
    public static final RedBookMainFactProvider INSTANCE = new RedBookMainFactProvider();

    public RedBookMainFactProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
