/*
 * Finds chains of connecting tickets in an ordered list and adds them, without duplicates, to the
 * caller's output list. Each call takes the first ticket as base and picks the first later ticket
 * that departs from the base's arrival station within the rule's time window after the base ends,
 * adding both. It then recurses on the tail starting at that match, which becomes the new base, or
 * at the second ticket when nothing matched. Each level drops at least one ticket, and recursion
 * stops at one or zero tickets.
 */
package com.oplus.sdp.jointticket;

import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.ticket.Ticket;

import java.util.ArrayList;
import java.util.List;

/**
 * 联程票校验器
 * 对给定车票集合根据时间窗口规则，递归式查找联程票
 *
 */
public final class JointTicketChecker {

    public final JointTicketRules.TicketRule ticketRule;

    public JointTicketChecker(JointTicketRules.TimeWindowRule ticketRule) {
        this.ticketRule = ticketRule;
    }

    /**
     * collectJointTickets
     *
     * @param totalTicketList total ticket list
     * @param jointTicketList joint ticket list
     */
    public void collectJointTickets(List<Ticket> totalTicketList, ArrayList<Ticket> jointTicketList) {
        if (totalTicketList.size() <= 1) {
            return;
        }
        final Ticket firstTicket = totalTicketList.get(0);
        int matchIndex = 0;
        final ArrayList<Ticket> originalTickets = new ArrayList<>();
        for (int i = 0; i < totalTicketList.size(); i++) {
            if (i >= 1) {
                originalTickets.add(totalTicketList.get(i));
            }
        }
        // 以首张票为基准，查找第一张与其衔接的后续车票
        for (Ticket ticket : originalTickets) {
            // The cast holds because the constructor only accepts a TimeWindowRule.
            final JointTicketRules.TimeWindowRule timeWindowRule = (JointTicketRules.TimeWindowRule) this.ticketRule;
            boolean isJoint;
            try {
                // Times are parsed as decimal longs in the same unit as timeWindowMillis; an
                // unparsable value throws NumberFormatException and the pair counts as not joint.
                final long firstEndTime = Long.parseLong(firstTicket.getTimeRange().endTime);
                final long nextStartTime = Long.parseLong(ticket.getTimeRange().startTime);
                if (firstTicket.getArrivalStation() != null && firstTicket.getArrivalStation().equals(ticket.getDepartureStation())) {
                    final long interval = nextStartTime - firstEndTime;
                    // Example: with window 3600000, a base ending at 1000 and a next start of 2000
                    // give interval 1000, a match; a next start of 500 gives -500 and is rejected.
                    if (interval <= timeWindowRule.timeWindowMillis && interval >= 0L) {
                        Logger2.debug("JointTicketRuleComparator", "JointTicketComparator: true.");
                        isJoint = true;
                    } else {
                        isJoint = false;
                    }
                } else {
                    isJoint = false;
                }
            } catch (NumberFormatException e) {
                Logger2.error("JointTicketRuleComparator", "NumberFormatException: " + e.getMessage());
                isJoint = false;
            }
            if (isJoint) {
                // The contains checks keep a ticket added as the previous match from being added
                // again when it serves as the next base.
                if (!jointTicketList.contains(firstTicket)) {
                    jointTicketList.add(firstTicket);
                }
                if (!jointTicketList.contains(ticket)) {
                    jointTicketList.add(ticket);
                }
                break;
            }
            matchIndex++;
        }
        // matchIndex points at the matched ticket, so it becomes the next base. With no match,
        // the search goes on with the second ticket as the next base.
        if (matchIndex == originalTickets.size()) {
            matchIndex = 0;
        }
        final List<Ticket> reservedTickets = new ArrayList<>();
        for (int i = 0; i < originalTickets.size(); i++) {
            if (i >= matchIndex) {
                reservedTickets.add(originalTickets.get(i));
            }
        }
        collectJointTickets(reservedTickets, jointTicketList);
    }
}
