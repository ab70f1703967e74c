/*
 * Holds an order number, a trade status and a type as three Strings, each null until set, with no
 * checks on or mapping of the status values.
 */
package cn.zenrorio.dudumusic.entity;

public class OrderStatusEntity {

    private String order_no;
    private String trade_status;
    private String type;

    public String getOrder_no() {
        return order_no;
    }

    public String getTrade_status() {
        return trade_status;
    }

    public String getType() {
        return type;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setTrade_status(String trade_status) {
        this.trade_status = trade_status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
