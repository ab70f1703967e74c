/*
 * Pairs an id with a user token; JoinFansClubBody extends it with more fields.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class CheckFansClubBody {

    public CheckFansClubBody(String id, String usertoken) {
        this.id = id;
        this.usertoken = usertoken;
    }

    private String id,usertoken;

}
