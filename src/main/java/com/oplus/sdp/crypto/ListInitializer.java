/*
 * Lazy factory for CallbackRegistry's listener list: each invoke returns a new, empty
 * CopyOnWriteArrayList.
 */
package com.oplus.sdp.crypto;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ListInitializer INSTANCE = new ListInitializer();

    public ListInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new CopyOnWriteArrayList();
    }
}
