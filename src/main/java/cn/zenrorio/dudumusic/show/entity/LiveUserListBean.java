/*
 * Holds two lists of mentionable users for a live room, a default list and a full list, as
 * separate references. Nothing here keeps one list a subset of the other.
 */
package cn.zenrorio.dudumusic.show.entity;

import cn.zenrorio.dudumusic.common.entity.AtUsersInfo;

import java.util.List;

public class LiveUserListBean {


    private List<AtUsersInfo> defaultUsers;
    private List<AtUsersInfo> allUsers;

    public List<AtUsersInfo> getDefaultUsers() {
        return defaultUsers;
    }

    public void setDefaultUsers(List<AtUsersInfo> defaultUsers) {
        this.defaultUsers = defaultUsers;
    }

    public List<AtUsersInfo> getAllUsers() {
        return allUsers;
    }

    public void setAllUsers(List<AtUsersInfo> allUsers) {
        this.allUsers = allUsers;
    }
}
