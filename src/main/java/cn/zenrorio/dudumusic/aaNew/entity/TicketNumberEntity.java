/*
 * Holds ticket quantity and purchase-limit values with plain getters and setters: a count, a limit
 * flag with a per-person maximum, an order time, a purchased count and a sale-start flag. No code
 * here relates these values to each other.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

/**
 * 票券数量
 */
public class TicketNumberEntity {

    private int count;
    private boolean is_open_person_buy_limit;
    private int person_maxcount;
    /**
     * Stored as a long with no unit fixed in this code, and 0 until set.
     */
    private long order_time;
    private int purchased_count;
    private boolean is_start_sale;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The field already starts with is, which produces the doubled isIs_ getter name.
     */
    public boolean isIs_open_person_buy_limit() {
        return is_open_person_buy_limit;
    }

    public void setIs_open_person_buy_limit(boolean is_open_person_buy_limit) {
        this.is_open_person_buy_limit = is_open_person_buy_limit;
    }

    public int getPerson_maxcount() {
        return person_maxcount;
    }

    public void setPerson_maxcount(int person_maxcount) {
        this.person_maxcount = person_maxcount;
    }

    public long getOrder_time() {
        return order_time;
    }

    public void setOrder_time(long order_time) {
        this.order_time = order_time;
    }

    public int getPurchased_count() {
        return purchased_count;
    }

    public void setPurchased_count(int purchased_count) {
        this.purchased_count = purchased_count;
    }

    public boolean isIs_start_sale() {
        return is_start_sale;
    }

    public void setIs_start_sale(boolean is_start_sale) {
        this.is_start_sale = is_start_sale;
    }
}
