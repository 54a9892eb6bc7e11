package com.oplus.sdp.dao2;

import com.oplus.sdp.model.TicketInfo;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The DAO for plane tickets: the ticket part of each PlaneInfo individual, as BaseTrainDao maps
 * it.
 */
public class PlaneInfoDao extends BaseTrainDao {

    /**
     * One ticket per PlaneInfo individual; an empty list when there is none.
     */
    public ArrayList<TicketInfo> getAllFacts() {
        ArrayList<TicketInfo> result = new ArrayList<>();
        List<Individual> individuals = OntologyUtils.ListIndividualWithClassName("PlaneInfo");
        for (Individual individual : individuals) {
            TicketInfo ticket = new TicketInfo();
            getFact(individual, ticket);
            result.add(ticket);
        }
        return result;
    }
}
