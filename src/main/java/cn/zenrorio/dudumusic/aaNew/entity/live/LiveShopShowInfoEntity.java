/*
 * Holds the state of one shop's live show as a mutable bean: ids for the room, shop and show,
 * several boolean and int flags, the shop name and image, a status code, a start time, a list of
 * stands and a list of image strings. Each field has a plain getter and setter with no checks, so
 * any value, including a null list, passes straight through. Fields that are never set keep Java
 * defaults: false for flags, 0 for numbers and null for strings and lists.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

import java.util.List;

public class LiveShopShowInfoEntity {
    private String txim_room_id;
    private String room_id;
    private boolean orderPayFunction;
    private boolean showGrabSongButton;
    private int isSupComWal;
    private boolean hideVPView;
    private boolean spDeposit;
    /**
     * Each element is a LiveShopShowStandsEntity, which can go into a Parcel; this class does not
     * implement Parcelable itself.
     */
    private List<LiveShopShowStandsEntity> live_stands;
    private List<String> nice_images;
    private String showId;
    private String tipMessage;
    private String shopid;
    private String shop_name;
    private String shop_image;
    private int live_status;
    /**
     * starttime is a long here, while LiveShowTableEntity keeps its starttime as a String, so a
     * value cannot move between the two without conversion.
     */
    private long starttime;

    /**
     * kit_card_count is declared below its accessors; field order does not matter in Java, so this
     * getter returns 0 until the setter is called.
     */
    public int getKit_card_count() {
        return kit_card_count;
    }

    public void setKit_card_count(int kit_card_count) {
        this.kit_card_count = kit_card_count;
    }

    private int kit_card_count;

    private boolean showkitCardButton;

    public boolean isShowkitCardButton() {
        return showkitCardButton;
    }

    public void setShowkitCardButton(boolean showkitCardButton) {
        this.showkitCardButton = showkitCardButton;
    }

    public String getTxim_room_id() {
        return txim_room_id;
    }

    public void setTxim_room_id(String txim_room_id) {
        this.txim_room_id = txim_room_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public boolean isOrderPayFunction() {
        return orderPayFunction;
    }

    public void setOrderPayFunction(boolean orderPayFunction) {
        this.orderPayFunction = orderPayFunction;
    }

    public boolean isShowGrabSongButton() {
        return showGrabSongButton;
    }

    public void setShowGrabSongButton(boolean showGrabSongButton) {
        this.showGrabSongButton = showGrabSongButton;
    }

    public int getIsSupComWal() {
        return isSupComWal;
    }

    public void setIsSupComWal(int isSupComWal) {
        this.isSupComWal = isSupComWal;
    }

    public boolean isHideVPView() {
        return hideVPView;
    }

    public void setHideVPView(boolean hideVPView) {
        this.hideVPView = hideVPView;
    }

    public boolean isSpDeposit() {
        return spDeposit;
    }

    public void setSpDeposit(boolean spDeposit) {
        this.spDeposit = spDeposit;
    }

    public List<LiveShopShowStandsEntity> getLive_stands() {
        return live_stands;
    }

    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show through getLive_stands, and passing null makes the getter return null.
     */
    public void setLive_stands(List<LiveShopShowStandsEntity> live_stands) {
        this.live_stands = live_stands;
    }

    public List<String> getNice_images() {
        return nice_images;
    }

    public void setNice_images(List<String> nice_images) {
        this.nice_images = nice_images;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_image() {
        return shop_image;
    }

    public void setShop_image(String shop_image) {
        this.shop_image = shop_image;
    }

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }
}
