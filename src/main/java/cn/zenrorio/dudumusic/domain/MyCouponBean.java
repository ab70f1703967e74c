package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class MyCouponBean implements Serializable {
    private String name;
    private String price;
    private String cname;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getCname() {
        return cname;
    }
}
