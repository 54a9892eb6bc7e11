package com.oplus.sdp.apprecommend;

import android.content.Context;

import com.oplus.sdp.xu.u;

/**
 * All lookups share the single static instance created below.
 */
public final class ContextKeys implements com.oplus.sdp.v30.a {
    public static final com.oplus.sdp.iu.c context$delegate;

    static {
        ContextKeys keys = new ContextKeys();
        // Resolves the Context from the component's own scope or from the root scope
        final class ContextResolver extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.a {
            public ContextResolver() {
                super(0);
            }

            @Override
            public final Object invoke() {
                com.oplus.sdp.v30.a component = (com.oplus.sdp.v30.a) keys;
                return (component instanceof com.oplus.sdp.v30.b ? ((com.oplus.sdp.v30.b) component).h() : component.getKoin().a_4.d)
                        .a(null, u.a(Context.class), null);
            }
        }
        context$delegate = com.oplus.sdp.c20.f.f(com.oplus.sdp.iu.d.SYNCHRONIZED, new ContextResolver());
    }

    /**
     * For example, apiName "query" gives "<package name>:query". The Context comes from the
     * dependency container, so one must be registered before the first call.
     */
    public static final String qualifyWithPackage(String apiName) {
        return ((Context) context$delegate.getValue()).getPackageName() + ":" + apiName;
    }

    @Override
    public final com.oplus.sdp.u30.b getKoin() {
        return com.oplus.sdp.v30.a.a_2.a(this);
    }
}
