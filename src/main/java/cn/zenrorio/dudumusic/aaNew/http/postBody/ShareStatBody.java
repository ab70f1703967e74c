/*
 * Holds five string values, all null until their setters are called after the default constructor.
 */
package cn.zenrorio.dudumusic.aaNew.http.postBody;

public class ShareStatBody {

    /**
     * share_user : <share_user>
     * share_key : <share_key>
     * share_type : qq/weixin/weibo
     * to_platform : qq/weixin/weibo
     * share_from : app/h5/pc
     */

    private String share_user;
    private String share_key;
    /**
     * The setters accept any string. Nothing here limits this field or the two after it to the
     * slash-separated choices listed above, so callers must pass one of them themselves.
     */
    private String share_type;
    /**
     * This field is independent of share_type, so the two may be set to different platforms.
     */
    private String to_platform;
    private String share_from;

    public String getShare_user() {
        return share_user;
    }

    public void setShare_user(String share_user) {
        this.share_user = share_user;
    }

    public String getShare_key() {
        return share_key;
    }

    public void setShare_key(String share_key) {
        this.share_key = share_key;
    }

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public String getTo_platform() {
        return to_platform;
    }

    public void setTo_platform(String to_platform) {
        this.to_platform = to_platform;
    }

    public String getShare_from() {
        return share_from;
    }

    public void setShare_from(String share_from) {
        this.share_from = share_from;
    }
}
