package cn.zenrorio.dudumusic.entity;

public class QiNiuToken {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
