/*
 * Zero-argument function object that RedBookAdapter passes to LazyKt.lazy; its invoke returns the
 * FactManager singleton's main fact client on first use.
 */
package com.oplus.metis.v2.thirdparty.redbook;

import com.oplus.metis.v2.fact.FactManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RedBookMainFactProvider extends Lambda implements Function0 {
    public static final RedBookMainFactProvider INSTANCE = new RedBookMainFactProvider();

    public RedBookMainFactProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
