package com.oplus.metis.v2;

import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.sdp.fire.FireCause;

/**
 * Fires the inference over the knowledge graph, for the cause type it is given.
 */
public final class FireTask implements Runnable {
    public final int type;

    public FireTask(int type) {
        this.type = type;
    }

    @Override
    public void run() {
        KnowledgeManager.getInstance().fire(new FireCause(type, null, null));
    }
}
