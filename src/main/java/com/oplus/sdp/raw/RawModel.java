package com.oplus.sdp.raw;

import org.apache.jena.ontology.OntModelSpec;
import org.apache.jena.ontology.impl.OntModelImpl;

/**
 * The raw (not inferred) ontology model: an ontology model of the given spec with a config of its
 * own. KnowledgeManager turns autoInference off while it loads an ontology from scratch; the
 * model itself runs no reasoner, inference runs on the separate inference model.
 */
public class RawModel extends OntModelImpl {
    public static final class Config {
        public boolean autoInference = true;
    }

    private final Config config = new Config();

    public RawModel(OntModelSpec spec) {
        super(spec);
    }

    public final Config getConfig() {
        return config;
    }
}
