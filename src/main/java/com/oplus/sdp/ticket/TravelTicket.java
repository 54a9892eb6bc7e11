package com.oplus.sdp.ticket;

/**
 * A travel ticket; SecondaryDao links its individual when it is part of a joint ticket.
 */
public class TravelTicket extends Ticket {
}
