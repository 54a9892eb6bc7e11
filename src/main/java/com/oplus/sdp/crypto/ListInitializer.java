package com.oplus.sdp.crypto;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Supplies the CopyOnWriteArrayList that backs a registry's listener list.
 */
public final class ListInitializer extends com.oplus.sdp.xu.j implements com.oplus.sdp.wu.a {
    public static final ListInitializer INSTANCE = new ListInitializer();

    public ListInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new CopyOnWriteArrayList();
    }
}
