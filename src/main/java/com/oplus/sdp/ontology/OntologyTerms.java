package com.oplus.sdp.ontology;

import org.apache.jena.rdf.model.Resource;
import org.apache.jena.sparql.core.assembler.DatasetAssemblerVocab;

/**
 * The terms {@link OntologyBootstrap} registers rule implementations for: Jena's dataset
 * assembler vocabulary.
 */
public final class OntologyTerms {
    public static final Resource ROOT = DatasetAssemblerVocab.tDataset;
    public static final Resource PROPERTY = DatasetAssemblerVocab.tDatasetOne;
    public static final Resource CLASS_PRIMARY = DatasetAssemblerVocab.tDatasetZero;
    public static final Resource CLASS_SECONDARY = DatasetAssemblerVocab.tDatasetSink;
    public static final Resource INSTANCE_PRIMARY = DatasetAssemblerVocab.tMemoryDataset;
    public static final Resource INSTANCE_SECONDARY = DatasetAssemblerVocab.tDatasetTxnMem;
    public static final Resource EVENT = DatasetAssemblerVocab.tViewGraph;

    private OntologyTerms() {
    }
}
