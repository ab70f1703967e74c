/*
 * Holds one calendar date entry as the reqDate, weekStr and showDate strings plus an is_today
 * flag, with plain getters and setters and no Parcel code; is_today is false until set.
 */
package cn.zenrorio.dudumusic.aaNew.entity.shopEntity;

public class ShopShowCalendarDateEntity {
    private String reqDate;
    private String weekStr;
    private String showDate;
    private boolean is_today;

    public String getReqDate() {
        return reqDate;
    }

    public void setReqDate(String reqDate) {
        this.reqDate = reqDate;
    }

    public String getWeekStr() {
        return weekStr;
    }

    public void setWeekStr(String weekStr) {
        this.weekStr = weekStr;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public boolean isIs_today() {
        return is_today;
    }

    public void setIs_today(boolean is_today) {
        this.is_today = is_today;
    }
}
