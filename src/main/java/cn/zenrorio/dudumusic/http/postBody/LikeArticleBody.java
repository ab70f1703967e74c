/*
 * Holds an article id and a user token through getters and setters only; both are null on a new
 * instance.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class LikeArticleBody {
    private String id;
    private String usertoken;

    public String getId() {
        return id;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
