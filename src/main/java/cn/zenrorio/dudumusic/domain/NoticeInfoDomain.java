package cn.zenrorio.dudumusic.domain;

import java.io.Serializable;

/**
 * The notice a new user is shown once (title, body, the popup's id), when enabled.
 */
public class NoticeInfoDomain implements Serializable {

    private boolean enable;
    private String title;
    private String body;
    private String popupId;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPopupId() {
        return popupId;
    }

    public void setPopupId(String popupId) {
        this.popupId = popupId;
    }
}
