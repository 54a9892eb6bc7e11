package com.oplus.sdp.processor;

import com.oplus.sdp.log2.SceneUtils;

import java.util.function.Consumer;

/**
 * The action run for each element of a list, chosen by kind.
 */
public final class ListForEachConsumer implements Consumer<Object> {
    public final int kind;

    public ListForEachConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object element) {
        SceneUtils.queryMetisValue("ListForEachConsumer", "no action for kind " + kind + ": " + element);
    }
}
