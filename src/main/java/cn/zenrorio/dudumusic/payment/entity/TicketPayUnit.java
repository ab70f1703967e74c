/*
 * PaymentUnit for tickets. It adds start and end dates kept as plain strings, and its one
 * constructor also sets the inherited name, unitPrice and count.
 */
package cn.zenrorio.dudumusic.payment.entity;

public class TicketPayUnit extends PaymentUnit {
    private String ticketStartDate;
    private String ticketEndDate;

    public TicketPayUnit(String name, String unitPrice, String count, String ticketStartDate, String ticketEndDate) {
        this.name = name;
        this.unitPrice = unitPrice;
        this.count = count;
        // Both dates are stored exactly as given. Nothing here parses them or checks that the
        // start comes before the end.
        this.ticketStartDate = ticketStartDate;
        this.ticketEndDate = ticketEndDate;
    }

    public String getTicketStartDate() {
        return ticketStartDate;
    }

    public String getTicketEndDate() {
        return ticketEndDate;
    }

    public void setTicketStartDate(String ticketStartDate) {
        this.ticketStartDate = ticketStartDate;
    }

    public void setTicketEndDate(String ticketEndDate) {
        this.ticketEndDate = ticketEndDate;
    }
}
