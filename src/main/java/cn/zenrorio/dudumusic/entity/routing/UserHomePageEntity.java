package cn.zenrorio.dudumusic.entity.routing;

public class UserHomePageEntity {
    private String userToken;

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
