package com.oplus.sdp.listops;

import java.util.List;
import java.util.function.Consumer;

/**
 * Adds each element it is given to the target list: kind 1 adds at the end.
 */
public final class ItemAdder implements Consumer {
    public final List items;

    public final int kind;

    public ItemAdder(List items, int kind) {
        this.items = items;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        this.items.add(obj);
    }
}
