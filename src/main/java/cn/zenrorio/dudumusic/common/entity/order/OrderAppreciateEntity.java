package cn.zenrorio.dudumusic.common.entity.order;

import java.io.Serializable;
import java.util.List;

public class OrderAppreciateEntity implements Serializable {
    private String orderNo;
    private double price;

    public String getOrderNo() {
        return orderNo;
    }

    public double getPrice() {
        return price;
    }
}
