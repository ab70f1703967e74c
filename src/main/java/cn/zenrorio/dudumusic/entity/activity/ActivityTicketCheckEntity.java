package cn.zenrorio.dudumusic.entity.activity;

/**
 * Ticket availability flags for an activity. The fields are independent: nothing here keeps them
 * consistent with one another, for example ticket_sale true with ticket_remained 0. Unset values
 * read as false and 0.
 */
public class ActivityTicketCheckEntity {

    private boolean activity_end;
    private boolean ticket_sale;
    private boolean is_start_sale;
    private int ticket_remained;
    private long start_sale_time;

    public boolean isActivity_end() {
        return activity_end;
    }

    public void setActivity_end(boolean activity_end) {
        this.activity_end = activity_end;
    }

    public boolean isTicket_sale() {
        return ticket_sale;
    }

    public void setTicket_sale(boolean ticket_sale) {
        this.ticket_sale = ticket_sale;
    }

    public boolean isIs_start_sale() {
        return is_start_sale;
    }

    public void setIs_start_sale(boolean is_start_sale) {
        this.is_start_sale = is_start_sale;
    }

    public int getTicket_remained() {
        return ticket_remained;
    }

    public void setTicket_remained(int ticket_remained) {
        this.ticket_remained = ticket_remained;
    }

    /**
     * Stored as a long and returned unchanged. No unit or time zone is applied here.
     */
    public long getStart_sale_time() {
        return start_sale_time;
    }

    public void setStart_sale_time(long start_sale_time) {
        this.start_sale_time = start_sale_time;
    }
}
