package cn.zenrorio.dudumusic.http.postBody;

public class UserTokenBody {
    private String usertoken;

    public UserTokenBody(String usertoken) {
        this.usertoken = usertoken;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
