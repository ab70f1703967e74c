/*
 * Extends CheckFansClubBody with from, join_type, show_id and shopid strings, all given at
 * construction.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class JoinFansClubBody extends CheckFansClubBody {

    public JoinFansClubBody(String id, String usertoken, String from, String join_type, String show_id, String shopid) {
        // The id and usertoken go to the parent, whose private fields this class cannot reach
        // directly.
        super(id, usertoken);
        this.from = from;
        this.join_type = join_type;
        this.show_id = show_id;
        this.shopid = shopid;
    }

    private String from,join_type,show_id,shopid;

}
