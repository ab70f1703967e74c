/*
 * Holds one ticket record as plain mutable fields: activity id and image, start and end times,
 * order id, QR code, shop details, status code and text, a ticket count, ticket text fields, a
 * type code, and a list of TicketDetailEntity items. It uses camelCase names where the other
 * ticket entities use snake_case. Code that copies values between this type and those entities
 * must therefore map every name by hand. No method validates or derives a value; each getter
 * returns the stored field as is.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class TicketInfoEntity {

    private String activityId;
    private String activityImage;
    /**
     * The start and end times are kept as raw Strings. No parsing or ordering check happens here,
     * so an end time earlier than the start time is accepted.
     */
    private String endTime;
    private String id;
    private String orderId;
    private String qrcode;
    private String shopAddress;
    private String shopId;
    /**
     * Shop coordinates here are a List of Strings, while TicketDetailEntity keeps shop_loc as a
     * List of Doubles. Copying between the two needs an explicit parse or format step.
     */
    private List<String> shopLocation;
    private String shopName;
    /**
     * The phone list is stored by reference.
     */
    private List<String> shopPhoneList;
    private String startTime;
    /**
     * The status code and statusDesc are set separately, and nothing here keeps them in step.
     */
    private int status;
    private String statusDesc;
    /**
     * The count is stored independently of ticketDetailList. Nothing ties it to that list's size,
     * so a count of 3 can sit beside a list of 2 or a null list.
     */
    private int ticketCount;
    private String ticketDesc;
    /**
     * Holds parcelable detail items, while this class itself does not implement Parcelable. Only
     * the items, not the whole record, can be put into a Parcel directly.
     */
    private List<TicketDetailEntity> ticketDetailList;
    private String ticketImage;
    private String ticketName;
    private String ticketTitle;
    /**
     * An int code that nothing in this class reads or interprets.
     */
    private int type;

    public String getActivityId() {
        return activityId;
    }

    public String getActivityImage() {
        return activityImage;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopId() {
        return shopId;
    }

    public List<String> getShopLocation() {
        return shopLocation;
    }

    public String getShopName() {
        return shopName;
    }

    public List<String> getShopPhoneList() {
        return shopPhoneList;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public String getTicketDesc() {
        return ticketDesc;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it are seen
     * by every other holder of this object.
     */
    public List<TicketDetailEntity> getTicketDetailList() {
        return ticketDetailList;
    }

    public String getTicketImage() {
        return ticketImage;
    }

    public String getTicketName() {
        return ticketName;
    }

    public String getTicketTitle() {
        return ticketTitle;
    }

    public int getType() {
        return type;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityImage(String activityImage) {
        this.activityImage = activityImage;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopLocation(List<String> shopLocation) {
        this.shopLocation = shopLocation;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopPhoneList(List<String> shopPhoneList) {
        this.shopPhoneList = shopPhoneList;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public void setTicketDesc(String ticketDesc) {
        this.ticketDesc = ticketDesc;
    }

    public void setTicketDetailList(List<TicketDetailEntity> ticketDetailList) {
        this.ticketDetailList = ticketDetailList;
    }

    public void setTicketImage(String ticketImage) {
        this.ticketImage = ticketImage;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public void setTicketTitle(String ticketTitle) {
        this.ticketTitle = ticketTitle;
    }

    public void setType(int type) {
        this.type = type;
    }
}
