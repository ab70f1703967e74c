/*
 * Holds a short form of a ticket as plain mutable fields: shop name, ticket name and image, apply
 * date, status code and text, ticket code, id, a designate flag and an activity id. It has no
 * Parcelable support, so it cannot be put into a Parcel the way TicketDetailEntity can. Each
 * getter returns the last value set, and unset fields stay null, false or 0.
 */
package cn.zenrorio.dudumusic.entity;

public class TicketEntity {

    private String shop_name;
    private boolean is_designate;
    private String ticket_name;
    private String status_desc;
    /**
     * Present here but not in TicketDetailEntity, so code that moves data between the two types
     * has nowhere to carry this value.
     */
    private String activityid;
    private String apply_date;
    private String ticket_image;
    private String _id;
    /**
     * The numeric status and status_desc are stored independently; nothing here keeps them
     * consistent, so a caller must set both.
     */
    private int status;
    private String ticket_code;


    public String getActivityid() {
        return activityid;
    }

    public String getApply_date() {
        return apply_date;
    }

    public String getShop_name() {
        return shop_name;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public String getTicket_code() {
        return ticket_code;
    }

    public String getTicket_image() {
        return ticket_image;
    }

    public String getTicket_name() {
        return ticket_name;
    }

    public String get_id() {
        return _id;
    }

    public boolean isIs_designate() {
        return is_designate;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public void setIs_designate(boolean is_designate) {
        this.is_designate = is_designate;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public void setTicket_code(String ticket_code) {
        this.ticket_code = ticket_code;
    }

    public void setTicket_image(String ticket_image) {
        this.ticket_image = ticket_image;
    }

    public void setTicket_name(String ticket_name) {
        this.ticket_name = ticket_name;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
