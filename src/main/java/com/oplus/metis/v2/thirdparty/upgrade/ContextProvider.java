package com.oplus.metis.v2.thirdparty.upgrade;

import android.content.Context;

import com.oplus.sdp.koin2.b;
import com.oplus.sdp.wu.a;
import com.oplus.sdp.xu.j;
import com.oplus.sdp.xu.u;

/**
 * Looks up the Context registered for Context.class. It uses h() when the component is a b, and
 * the getKoin() path otherwise.
 */
public final class ContextProvider extends j implements a {
    public final com.oplus.sdp.v30.a koinProvider;

    public ContextProvider(JointUpgradeAdapter adapter) {
        super(0);
        this.koinProvider = adapter;
    }

    @Override
    public final Context invoke() {
        com.oplus.sdp.v30.a component = this.koinProvider;
        return (Context) (component instanceof b ? ((b) component).h() : component.getKoin().a_4.d)
                .a(null, u.a(Context.class), null);
    }
}
