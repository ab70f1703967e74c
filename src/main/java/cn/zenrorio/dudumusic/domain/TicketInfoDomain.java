package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;
import java.util.List;

public class TicketInfoDomain implements Serializable {
    private boolean selected;
    private String shopId;
    private String status;
    private String price;
    private String _id;
    private String count;
    private String showTime;
    private String startdate;
    private String enddate;
    private String title;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getShopId() {
        return shopId;
    }

    public String getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    public String get_id() {
        return _id;
    }

    public String getCount() {
        return count;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getTitle() {
        return title;
    }
}
