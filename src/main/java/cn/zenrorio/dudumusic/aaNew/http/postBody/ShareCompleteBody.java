/*
 * Holds two strings that must be given at construction, since there is no no-argument constructor,
 * and that the setters can later replace.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class ShareCompleteBody {
    /**
     * usertoken : <usertoken>
     * client : aa
     */

    private String usertoken;
    private String client;

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    /**
     * No value is checked, so null for either argument is stored as is.
     */
    public ShareCompleteBody(String usertoken, String client) {
        this.usertoken = usertoken;
        this.client = client;
    }
}
