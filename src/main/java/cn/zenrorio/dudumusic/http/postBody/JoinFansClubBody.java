/*
 * Extends CheckFansClubBody with four join values (from, join_type, show_id, shopid), all set in
 * the constructor.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class JoinFansClubBody extends CheckFansClubBody {

    /**
     * from : shouye/dynamic/shop
     * join_type: 1表示微信，2表示支付宝
     * show_id :直播ID 用于判断圈子
     * shopid: 艺人ID
     */

    private String from;
    private String join_type;
    private String show_id;
    private String shopid;

    public JoinFansClubBody(String id, String usertoken, String from, String join_type, String show_id, String shopid) {
        // Passes id and usertoken to the parent constructor, which Java runs before this class
        // assigns its own fields.
        super(id, usertoken);
        this.from = from;
        this.join_type = join_type;
        this.show_id = show_id;
        this.shopid = shopid;
    }
}
