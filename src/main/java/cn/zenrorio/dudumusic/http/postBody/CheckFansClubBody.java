/*
 * Holds an id and the user token, both fixed at construction with the id first.
 */
package cn.zenrorio.dudumusic.http.postBody;

/**
 * @Description: 检测当前的打赏是否为粉丝专属
 */
public class CheckFansClubBody {
    private String id;
    private String usertoken;

    public CheckFansClubBody(String id, String usertoken) {
        this.id = id;
        this.usertoken = usertoken;
    }
}
