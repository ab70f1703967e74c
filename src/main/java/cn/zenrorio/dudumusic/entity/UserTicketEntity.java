/*
 * Pairs a count with a list of TicketEntity items. total is set on its own and never derived from
 * the list, so it need not equal tickets.size(). The list reference is stored and returned as
 * given.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class UserTicketEntity {
    private int total;
    private List<TicketEntity> tickets;

    public List<TicketEntity> getTickets() {
        return tickets;
    }

    public int getTotal() {
        return total;
    }

    public void setTickets(List<TicketEntity> tickets) {
        this.tickets = tickets;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
