package com.oplus.sdp.dao2;

import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

/**
 * The DAO for the AI memory service; the remembered group-buying and hotel items hang off its
 * one individual.
 */
public class AiMemoryServiceDao extends BaseFactDao {
    public Individual individual = OntologyUtils.getIndividualByIndividualName("AIMemoryServiceIndividual");
}
