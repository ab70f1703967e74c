/*
 * Holds a notification payload as two independent lists, groups and notices; the accessors store
 * and return the list references directly, so either list may be null until it is set.
 */
package cn.zenrorio.dudumusic.entity.notice;

import java.util.List;

public class NotificationEntity {

	private List<NotificationGroupsEntity> groups;
	private List<NotificationNoticesEntity> notices;

	public List<NotificationGroupsEntity> getGroups() {
		return groups;
	}

	public List<NotificationNoticesEntity> getNotices() {
		return notices;
	}

	public void setGroups(List<NotificationGroupsEntity> groups) {
		this.groups = groups;
	}

	public void setNotices(List<NotificationNoticesEntity> notices) {
		this.notices = notices;
	}
}
