/*
 * Carries the state of one shop's live show as a mutable bean. It holds identifiers, display text,
 * a start time, a status number, several on/off switches and the list of stands that belong to the
 * show. Every member is a private field with a plain getter and setter. Nothing is computed,
 * checked or copied, so whatever a caller stores is exactly what later readers get back.
 */
package cn.zenrorio.dudumusic.entity.live;

import java.util.List;

public class LiveShopShowInfoEntity {

    /**
     * Identifiers are held as Strings with no format check. They stay null until their setters
     * run.
     */
    private String shopid;
    private String showId;

    private String shop_image;
    /**
     * Held as a long, unlike the String start time in LiveShowTableEntity, so the two cannot be
     * compared without converting one of them.
     */
    private long starttime;
    /**
     * When no setter is called, this status defaults to 0 and the booleans below default to false.
     * A stored 0 therefore cannot be told apart from a value that was never set.
     */
    private int live_status;
    private String room_id;
    private String shop_name;
    private String txim_room_id;

    private int kit_card_count;
    private boolean showGrabSongButton;
    private boolean hideVPView;
    private boolean showkitCardButton;    //Whether to show the preset Card Button 要不要显示预设的卡牌
    private boolean spDeposit;
    /**
     * An int rather than a boolean, despite its is-style getter getIsSupComWal, and any int value
     * may be stored.
     */
    private int isSupComWal;
    private String tipMessage;


    private boolean orderPayFunction;
    /**
     * getLive_stands returns this same list reference, so edits made through it change this
     * object. It is null until setLive_stands is called.
     */
    private List<LiveShopShowStandsEntity> live_stands;
    private List<String> nice_images;


    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getShop_image() {
        return shop_image;
    }

    public void setShop_image(String shop_image) {
        this.shop_image = shop_image;
    }

    public boolean isSpDeposit() {
        return spDeposit;
    }

    public void setSpDeposit(boolean spDeposit) {
        this.spDeposit = spDeposit;
    }

    public String getTxim_room_id() {
        return txim_room_id;
    }

    public void setTxim_room_id(String txim_room_id) {
        this.txim_room_id = txim_room_id;
    }

    public List<String> getNice_images() {
        return nice_images;
    }

    public void setNice_images(List<String> nice_images) {
        this.nice_images = nice_images;
    }

    public boolean isShowkitCardButton() {
        return showkitCardButton;
    }

    public void setShowkitCardButton(boolean showkitCardButton) {
        this.showkitCardButton = showkitCardButton;
    }

    public int getKit_card_count() {
        return kit_card_count;
    }

    public void setKit_card_count(int kit_card_count) {
        this.kit_card_count = kit_card_count;
    }

    public boolean isHideVPView() {
        return hideVPView;
    }

    public void setHideVPView(boolean hideVPView) {
        this.hideVPView = hideVPView;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public int getIsSupComWal() {
        return isSupComWal;
    }

    public void setIsSupComWal(int isSupComWal) {
        this.isSupComWal = isSupComWal;
    }

    public boolean isShowGrabSongButton() {
        return showGrabSongButton;
    }

    public void setShowGrabSongButton(boolean showGrabSongButton) {
        this.showGrabSongButton = showGrabSongButton;
    }

    public boolean isOrderPayFunction() {
        return orderPayFunction;
    }

    public void setOrderPayFunction(boolean orderPayFunction) {
        this.orderPayFunction = orderPayFunction;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }

    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public List<LiveShopShowStandsEntity> getLive_stands() {
        return live_stands;
    }

    public void setLive_stands(List<LiveShopShowStandsEntity> live_stands) {
        this.live_stands = live_stands;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }
}
