/*
 * Holds seven values that are filled one at a time through setters after the default constructor
 * runs. Every string field stays null until its setter is called.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class SendLiveGiftBody {

    /**
     * usertoken : <usertoken>
     * gift_id : 2
     * show_id : 17
     * pay_type : coin
     * random_points : 20
     * team_code : 1
     * <p>
     * discount_id : 1
     */

    private String usertoken;
    private String gift_id;
    private String show_id;
    private String pay_type;
    private String random_points;
    /**
     * This is the only primitive field, so it reads 0 rather than null when unset, and an unset
     * value cannot be told apart from an explicit 0.
     */
    private int team_code;
    /**
     * The sample values above set this one apart from the rest, but the code treats it like any
     * other string. It stays null unless setDiscount_id is called.
     */
    private String discount_id;

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getShow_id() {
        return show_id;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getRandom_points() {
        return random_points;
    }

    public void setRandom_points(String random_points) {
        this.random_points = random_points;
    }

    public int getTeam_code() {
        return team_code;
    }

    public void setTeam_code(int team_code) {
        this.team_code = team_code;
    }

    public String getDiscount_id() {
        return discount_id;
    }

    public void setDiscount_id(String discount_id) {
        this.discount_id = discount_id;
    }
}
