/*
 * Consumer that marks one ticket as part of a joint ticket in an ontology. It looks up the
 * ticket's Individual through the DAO for its subtype, TrainDao for ReservationTicket and
 * SecondaryDao for TravelTicket. It then links that Individual to ontologyModel through the
 * isPartOfJointTicket object property. Any other Ticket subtype is logged and left unchanged.
 */
package com.oplus.sdp.jointticket;

import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dao2.SecondaryDao;
import com.oplus.sdp.dao2.TrainDao;
import com.oplus.sdp.worker.OntologyUtils;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.ticket.ReservationTicket;
import com.oplus.sdp.ticket.Ticket;
import com.oplus.sdp.ticket.TravelTicket;

import java.util.function.Consumer;

/**
 * 联程票属性更新器
 * 当发现联程票时，对联程票属性进行更新。
 *
 */
public final class JointTicketPropertyUpdater implements Consumer<Ticket> {

    /**
     * The shared target Individual that every accepted ticket is linked to.
     */
    public final Individual ontologyModel;

    public final TrainDao individualMapper;

    public final SecondaryDao secondaryMapper;

    public JointTicketPropertyUpdater(
            TrainDao individualMapper,
            Individual ontologyModel,
            SecondaryDao secondaryMapper) {
        this.individualMapper = individualMapper;
        this.ontologyModel = ontologyModel;
        this.secondaryMapper = secondaryMapper;
    }

    @Override
    public void accept(Ticket ticket) {
        Logger2.debug("JointTicketRepository", "updateRelatedTicketsProperty, ticket orderNumber: "
                .concat(String.valueOf(ticket.orderNumber)));
        if (ticket instanceof ReservationTicket) {
            ReservationTicket reservationTicket = (ReservationTicket) ticket;
            Individual individual = this.individualMapper.getIndividual(reservationTicket);
            OntologyUtils.addObjectTypeObject(individual, "isPartOfJointTicket", ontologyModel);
        } else if (ticket instanceof TravelTicket) {
            TravelTicket travelTicket = (TravelTicket) ticket;
            Individual individual = this.secondaryMapper.getIndividual(travelTicket);
            OntologyUtils.addObjectTypeObject(individual, "isPartOfJointTicket", ontologyModel);
        }
    }
}
