/*
 * Holds the summary fields of one ticket: id, code, status number and text, shop name, apply date,
 * ticket name, activity id and image, with a getter and setter for each. It is not Parcelable and
 * runs no logic, so it holds only the values that callers set.
 */
package cn.zenrorio.dudumusic.aaNew.entity;

/**
 * 票券
 */
public class TicketEntity {

    private String _id;
    /**
     * Read through isIs_designate, because the generated getter adds an is prefix to a field name
     * that already starts with is.
     */
    private boolean is_designate;
    private String ticket_code;
    /**
     * Defaults to 0 until set. No code here checks its range or maps its values to status_desc.
     */
    private int status;
    private String status_desc;
    private String shop_name;
    private String apply_date;
    private String ticket_name;
    private String activityid;
    private String ticket_image;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public boolean isIs_designate() {
        return is_designate;
    }

    public void setIs_designate(boolean is_designate) {
        this.is_designate = is_designate;
    }

    public String getTicket_code() {
        return ticket_code;
    }

    public void setTicket_code(String ticket_code) {
        this.ticket_code = ticket_code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public String getTicket_name() {
        return ticket_name;
    }

    public void setTicket_name(String ticket_name) {
        this.ticket_name = ticket_name;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getTicket_image() {
        return ticket_image;
    }

    public void setTicket_image(String ticket_image) {
        this.ticket_image = ticket_image;
    }
}
