/*
 * Holds a notification payload as two lists, groups and notices, exposed through plain getters and
 * setters; both start null, and the setters keep the caller's list reference rather than a copy.
 */
package cn.zenrorio.dudumusic.notice.entity;

import java.util.List;

/**
 * @packageName cn.zenrorio.dudumusic.notice.entity
 */
public class NotificationEntity {

    private List<NotificationGroupsEntity> groups;

    private List<NotificationNoticesEntity> notices;

    public List<NotificationGroupsEntity> getGroups() {
        return groups;
    }

    public void setGroups(List<NotificationGroupsEntity> groups) {
        this.groups = groups;
    }

    public List<NotificationNoticesEntity> getNotices() {
        return notices;
    }

    public void setNotices(List<NotificationNoticesEntity> notices) {
        this.notices = notices;
    }

}
