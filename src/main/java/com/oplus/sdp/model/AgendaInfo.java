package com.oplus.sdp.model;

import com.oplus.sdp.dao2.AgendaDao;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;
import org.apache.jena.ontology.Individual;

/**
 * A fact that AgendaDao writes to and reads from its ontology individual.
 */
public class AgendaInfo extends DataObject {
    public Individual afterNextTrainDeparture;
    public Boolean needInferenceJointTicket;
    public Individual nextDeparture;
    public Individual nextDomesticLongTripDeparture;
    public Individual nextFlightDeparture;
    public Long nextFlushTime;
    public Individual nextTrainDeparture;

    @Override
    public BaseFactDao getDao() {
        return new AgendaDao();
    }
}
