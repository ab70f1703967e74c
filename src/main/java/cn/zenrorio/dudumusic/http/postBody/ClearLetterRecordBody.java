/*
 * Holds two user tokens, the caller's own and the other user's, with accessors to change either
 * one.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class ClearLetterRecordBody {

    private String usertoken;
    private String tousertoken;

    /**
     * The caller's own token comes first, then the other user's.
     */
    public ClearLetterRecordBody(String usertoken, String tousertoken) {
        this.usertoken = usertoken;
        this.tousertoken = tousertoken;
    }

    public String getTousertoken() {
        return tousertoken;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setTousertoken(String tousertoken) {
        this.tousertoken = tousertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
