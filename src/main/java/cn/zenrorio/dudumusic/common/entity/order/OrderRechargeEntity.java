package cn.zenrorio.dudumusic.common.entity.order;

import java.io.Serializable;
import java.util.List;

public class OrderRechargeEntity implements Serializable {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
