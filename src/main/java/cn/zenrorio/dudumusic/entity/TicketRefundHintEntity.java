/*
 * Holds a refund-hint record: a flag, a hint message and an int refund type. Each getter returns
 * the last value set, and unset fields stay false, null or 0.
 */
package cn.zenrorio.dudumusic.entity;

public class TicketRefundHintEntity {

    private boolean is_ticket_refund;
    private String ticket_refund_hint_message;
    /**
     * A plain int code that nothing in this class reads or interprets.
     */
    private int refund_type;

    public int getRefund_type() {
        return refund_type;
    }

    public String getTicket_refund_hint_message() {
        return ticket_refund_hint_message;
    }

    public boolean isIs_ticket_refund() {
        return is_ticket_refund;
    }

    public void setIs_ticket_refund(boolean is_ticket_refund) {
        this.is_ticket_refund = is_ticket_refund;
    }

    public void setRefund_type(int refund_type) {
        this.refund_type = refund_type;
    }

    public void setTicket_refund_hint_message(String ticket_refund_hint_message) {
        this.ticket_refund_hint_message = ticket_refund_hint_message;
    }
}
