package cn.zenrorio.dudumusic.ticket.entity;

import java.util.List;

/**
 * One page of the user's ticket orders.
 */
public class TicketListEntity {
    private List<MyTicketDomain> tickets;

    public List<MyTicketDomain> getTickets() {
        return tickets;
    }

    public void setTickets(List<MyTicketDomain> tickets) {
        this.tickets = tickets;
    }
}
