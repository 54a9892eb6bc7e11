package com.oplus.sdp.fact;

import com.oplus.metis.v2.common.Vocabulary;
import com.oplus.metis.v2.ontology.KnowledgeManager;

/**
 * Fact queries on the core model, made on behalf of a sub-model's client.
 */
public class FactClientCoreImpl extends FactCom {

    public FactClientCoreImpl() {
        super((Object) KnowledgeManager.getInstance().getCoreModel(), Vocabulary.getCoreBase());
    }
}
