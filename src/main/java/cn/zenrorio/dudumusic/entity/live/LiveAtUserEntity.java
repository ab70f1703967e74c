/*
 * Pairs a username with a usertoken, both plain strings with no checks and null until set.
 */
package cn.zenrorio.dudumusic.entity.live;

public class LiveAtUserEntity {

    private String username;
    private String usertoken;

    public String getUsername() {
        return username;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
