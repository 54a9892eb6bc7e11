package com.oplus.sdp.ticket;

/**
 * A reserved ticket; TrainDao links its individual when it is part of a joint ticket.
 */
public class ReservationTicket extends Ticket {
}
