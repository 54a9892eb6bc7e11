package com.oplus.sdp.knowledge;

import com.oplus.metis.v2.ontology.KnowledgeManager;

/**
 * A piece of work on the knowledge manager's models, run through KnowledgeManager.runTask.
 */
public interface KnowledgeTask {
    void run(KnowledgeManager manager);
}
