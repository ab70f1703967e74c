/*
 * Holds share details as five strings: a type, title, content, image and url. Each is stored and
 * returned unchanged, and unset fields read null.
 */
package cn.zenrorio.dudumusic.entity;

public class WebShareEntity {
    private String shareType;
    private String share_title;
    private String share_conent;
    /**
     * The field and its accessors use the spelling share_conent, so any code reading this value
     * must call getShare_conent.
     */
    private String share_img;
    private String share_url;

    public String getShareType() {
        return shareType;
    }

    public String getShare_conent() {
        return share_conent;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setShare_conent(String share_conent) {
        this.share_conent = share_conent;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
