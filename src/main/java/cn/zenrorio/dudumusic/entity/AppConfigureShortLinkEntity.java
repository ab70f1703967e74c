package cn.zenrorio.dudumusic.entity;

/**
 * Short download links of the app in the app configuration; android is the one put into
 * invitation messages.
 */
public class AppConfigureShortLinkEntity {
    private String android;

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }
}
