package cn.zenrorio.dudumusic.entity;

public class AppConfigureFansClubInvalidEntity {
    private int level;
    private String url;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
