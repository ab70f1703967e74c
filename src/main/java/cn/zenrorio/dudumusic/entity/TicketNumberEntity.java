/*
 * Holds purchase-quantity state for a ticket sale: a count, an order time, whether a per-person
 * buy limit is on, how many were already bought, the per-person maximum, and whether sale has
 * started. Each getter returns exactly the last value set, and unset fields stay 0 or false.
 */
package cn.zenrorio.dudumusic.entity;

public class TicketNumberEntity {

    private int count;
    /**
     * Kept as a long, unlike the String dates in the other entities; no unit conversion or
     * formatting is applied here.
     */
    private long order_time;
    private boolean is_open_person_buy_limit;
    private int purchased_count;
    private boolean is_start_sale;
    /**
     * Nothing here enforces purchased_count not exceeding this value, or reads it only when
     * is_open_person_buy_limit is true. Callers must apply that rule themselves.
     */
    private int person_maxcount;

    public int getCount() {
        return count;
    }

    public long getOrder_time() {
        return order_time;
    }

    public int getPerson_maxcount() {
        return person_maxcount;
    }

    public int getPurchased_count() {
        return purchased_count;
    }

    public boolean isIs_open_person_buy_limit() {
        return is_open_person_buy_limit;
    }

    public boolean isIs_start_sale() {
        return is_start_sale;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIs_open_person_buy_limit(boolean is_open_person_buy_limit) {
        this.is_open_person_buy_limit = is_open_person_buy_limit;
    }

    public void setIs_start_sale(boolean is_start_sale) {
        this.is_start_sale = is_start_sale;
    }

    public void setOrder_time(long order_time) {
        this.order_time = order_time;
    }

    public void setPerson_maxcount(int person_maxcount) {
        this.person_maxcount = person_maxcount;
    }

    public void setPurchased_count(int purchased_count) {
        this.purchased_count = purchased_count;
    }
}
