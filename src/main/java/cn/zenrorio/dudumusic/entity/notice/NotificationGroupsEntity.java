/*
 * Describes one notification group: its id, name, unread count, and the latest notice text and
 * time. Gson maps the snake_case JSON keys onto the camelCase fields.
 */
package cn.zenrorio.dudumusic.entity.notice;

import com.google.gson.annotations.SerializedName;

public class NotificationGroupsEntity {
    private int id;
    /**
     * Gson reads the JSON key last_notice into this field. The other annotated fields follow the
     * same pattern, while id and name are matched by their own names.
     */
    @SerializedName("last_notice")
    private String lastNotice;
    @SerializedName("last_notice_time")
    private String lastNoticeTime;
    private String name;
    /**
     * This is an int primitive, so if the unread_num key is missing, the value stays 0 rather than
     * null.
     */
    @SerializedName("unread_num")
    private int unreadNum;

    public int getId() {
        return id;
    }

    public String getLastNotice() {
        return lastNotice;
    }

    public String getLastNoticeTime() {
        return lastNoticeTime;
    }

    public String getName() {
        return name;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastNotice(String lastNotice) {
        this.lastNotice = lastNotice;
    }

    public void setLastNoticeTime(String lastNoticeTime) {
        this.lastNoticeTime = lastNoticeTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
}
