/*
 * Holds two user tokens, usertoken and tousertoken, given together to the constructor and readable
 * or replaceable through getters and setters.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class ClearLetterRecordBody {

    public ClearLetterRecordBody(String usertoken, String tousertoken) {
        this.usertoken = usertoken;
        this.tousertoken = tousertoken;
    }

    /**
     * Both fields share one declaration but are set and read independently of each other.
     */
    private String usertoken, tousertoken;

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getTousertoken() {
        return tousertoken;
    }

    public void setTousertoken(String tousertoken) {
        this.tousertoken = tousertoken;
    }
}
