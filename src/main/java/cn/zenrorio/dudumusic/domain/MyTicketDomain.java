package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class MyTicketDomain implements Serializable {
    private String _id;
    private String status;
    private String activityname;
    private String startdate;
    private String shopname;
    private String address;

    public String get_id() {
        return _id;
    }

    public String getStatus() {
        return status;
    }

    public String getActivityname() {
        return activityname;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getShopname() {
        return shopname;
    }

    public String getAddress() {
        return address;
    }
}
