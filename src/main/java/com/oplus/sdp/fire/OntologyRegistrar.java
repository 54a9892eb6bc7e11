/*
 * Wraps a KnowledgeManager.registerOntology call as a Callable so it can be handed to an executor.
 * The three constructor values are passed through unchanged, and call returns whatever
 * registerOntology returns.
 */
package com.oplus.sdp.fire;

import com.oplus.metis.v2.ontology.KnowledgeManager;

import java.util.concurrent.Callable;

/**
 * Registers an ontology in the KnowledgeManager when called.
 */
public final class OntologyRegistrar implements Callable {
    public final String ontologyName;
    public final String ontologyUri;
    public final boolean forceRegister;

    public OntologyRegistrar(String ontologyName, String ontologyUri, boolean forceRegister) {
        this.ontologyName = ontologyName;
        this.ontologyUri = ontologyUri;
        this.forceRegister = forceRegister;
    }

    @Override
    public Object call() {
        return KnowledgeManager.getInstance().registerOntology(ontologyName, ontologyUri, forceRegister);
    }
}
