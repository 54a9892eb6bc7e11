package com.oplus.sdp.dao2;

import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * The DAO for the metro station fence; its state is kept on the one individual
 * "MetroStationFence".
 */
public class MetroStationFenceDao extends BaseFactDao {
    public Individual getIndividual() {
        return getIndividualByName("MetroStationFence");
    }
}
