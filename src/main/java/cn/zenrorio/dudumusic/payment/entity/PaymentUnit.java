package cn.zenrorio.dudumusic.payment.entity;

/**
 * One line of an order to pay (a song, a drink, a ticket): its name, unit price and count.
 * The subclasses (SongPayUnit, GoodsPayUnit, TicketPayUnit) add what their kind shows.
 */
public class PaymentUnit {
    protected String name;
    protected String unitPrice;
    protected String count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
