/*
 * Holds share statistics: type, key, sharing user token, source app and target platform, all set
 * through setters and starting as null.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class ShareStatBody {
    /**
     * Only h5 is named in the comment, but any string is accepted.
     */
    private String share_type; //分享类型，目前为h5
    private String share_key; //分享key
    private String share_user; //分享人token
    private String share_from; //所哪个App分享,ipad_music_station微猫app
    /**
     * Not checked, so a platform outside the listed ones is stored unchanged.
     */
    private String to_platform;//同步分享时的平台。qq,qzone,wxfriend,wxfriendcircle

    public String getShare_from() {
        return share_from;
    }

    public String getShare_key() {
        return share_key;
    }

    public String getShare_type() {
        return share_type;
    }

    public String getShare_user() {
        return share_user;
    }

    public String getTo_platform() {
        return to_platform;
    }

    public void setShare_from(String share_from) {
        this.share_from = share_from;
    }

    public void setShare_key(String share_key) {
        this.share_key = share_key;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public void setShare_user(String share_user) {
        this.share_user = share_user;
    }

    public void setTo_platform(String to_platform) {
        this.to_platform = to_platform;
    }
}
