package com.oplus.sdp.processor;

import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.startup.Initializer;

import java.util.function.Consumer;

/**
 * The action run for each element of a list, chosen by kind: 2 starts an initializer.
 */
public final class ListForEachConsumer implements Consumer<Object> {
    public final int kind;

    public ListForEachConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object element) {
        if (kind == 2) {
            ((Initializer) element).start();
            return;
        }
        SceneUtils.queryMetisValue("ListForEachConsumer", "no action for kind " + kind + ": " + element);
    }
}
