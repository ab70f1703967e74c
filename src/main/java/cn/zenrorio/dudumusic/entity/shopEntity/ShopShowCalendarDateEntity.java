/*
 * Holds one calendar day as three strings, reqDate, showDate and weekStr, plus an is_today flag.
 * The setters store values as given and the getters return them unchanged, with no date parsing or
 * formatting.
 */
package cn.zenrorio.dudumusic.entity.shopEntity;

public class ShopShowCalendarDateEntity  {
    private String reqDate;
    private String showDate;
    private String weekStr;
    /**
     * Stays false until setIs_today is called, so no day is marked as today by default.
     */
    private boolean is_today;

    public String getReqDate() {
        return reqDate;
    }

    public String getShowDate() {
        return showDate;
    }

    public String getWeekStr() {
        return weekStr;
    }

    public boolean isIs_today() {
        return is_today;
    }

    public void setIs_today(boolean is_today) {
        this.is_today = is_today;
    }

    public void setReqDate(String reqDate) {
        this.reqDate = reqDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public void setWeekStr(String weekStr) {
        this.weekStr = weekStr;
    }
}
