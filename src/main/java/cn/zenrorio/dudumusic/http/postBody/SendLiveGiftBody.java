/*
 * Gathers the values for sending a gift during a show: show and gift ids, an optional coupon id,
 * payment type, random points and a team code, all set through setters. The Strings start null and
 * team_code starts at 0 until set.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class SendLiveGiftBody {
    private String usertoken;
    private String show_id;
    private String gift_id;
    private String discount_id; // 优惠券ID
    /**
     * Free text: the class has no constants or checks for BALANCE or COIN, so the exact spelling
     * is up to the caller.
     */
    private String pay_type; // 支付类型 BALANCE 余额，COIN麦粒
    /**
     * Kept as a String, so no numeric range is enforced on it.
     */
    private String random_points; // 随机点数
    private int team_code;

    public String getDiscount_id() {
        return discount_id;
    }

    public String getGift_id() {
        return gift_id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getRandom_points() {
        return random_points;
    }

    public String getShow_id() {
        return show_id;
    }

    public int getTeam_code() {
        return team_code;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setDiscount_id(String discount_id) {
        this.discount_id = discount_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setRandom_points(String random_points) {
        this.random_points = random_points;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }

    public void setTeam_code(int team_code) {
        this.team_code = team_code;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
