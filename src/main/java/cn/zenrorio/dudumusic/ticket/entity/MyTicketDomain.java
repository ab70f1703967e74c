package cn.zenrorio.dudumusic.ticket.entity;

import java.util.List;

/**
 * One ticket order of the user: the show, the venue, its state and the tickets in it.
 * type 0 show ticket, 1 exchange voucher; status 0 waiting for check, 1 checked, 2 expired.
 * shopLocation holds the venue's longitude and latitude.
 */
public class MyTicketDomain {
    private String orderId;
    private String activityId;
    private String ticketName;
    private String ticketImage;
    private String activityImage;
    private String startTime;
    private String shopName;
    private String shopAddress;
    private List<String> shopPhoneList;
    private List<String> shopLocation;
    private int type;
    private int status;
    private int ticketCount;
    private List<TicketDetailEntity> ticketDetailList;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getTicketImage() {
        return ticketImage;
    }

    public void setTicketImage(String ticketImage) {
        this.ticketImage = ticketImage;
    }

    public String getActivityImage() {
        return activityImage;
    }

    public void setActivityImage(String activityImage) {
        this.activityImage = activityImage;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public List<String> getShopPhoneList() {
        return shopPhoneList;
    }

    public void setShopPhoneList(List<String> shopPhoneList) {
        this.shopPhoneList = shopPhoneList;
    }

    public List<String> getShopLocation() {
        return shopLocation;
    }

    public void setShopLocation(List<String> shopLocation) {
        this.shopLocation = shopLocation;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public List<TicketDetailEntity> getTicketDetailList() {
        return ticketDetailList;
    }

    public void setTicketDetailList(List<TicketDetailEntity> ticketDetailList) {
        this.ticketDetailList = ticketDetailList;
    }
}
