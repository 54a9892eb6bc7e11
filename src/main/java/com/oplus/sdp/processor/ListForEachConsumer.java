package com.oplus.sdp.processor;

import com.oplus.metis.v2.scene.SceneEventNotifier;
import com.oplus.sdp.log2.SceneUtils;

import java.util.function.Consumer;

/**
 * The action run for each element of a list, chosen by kind: 1 notifies the exit of a manual
 * scene (a Long scene id), the counterpart of the entry ManualPolicyManager notifies.
 */
public final class ListForEachConsumer implements Consumer<Object> {
    public final int kind;

    public ListForEachConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object element) {
        if (kind == 1) {
            SceneEventNotifier.INSTANCE.onExit((Long) element, "", false);
            return;
        }
        SceneUtils.queryMetisValue("ListForEachConsumer", "no action for kind " + kind + ": " + element);
    }
}
