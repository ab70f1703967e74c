/*
 * Groups two lists of LiveAtUserEntity, allUsers and defaultUsers, behind plain accessors. It has
 * no logic and no Parcelable support, so both lists stay null until set.
 */
package cn.zenrorio.dudumusic.aaNew.entity.live;

import java.util.List;

public class LiveAtUserBaseEntity {
    private List<LiveAtUserEntity> allUsers;

    private List<LiveAtUserEntity> defaultUsers;

    public List<LiveAtUserEntity> getAllUsers() {
        return allUsers;
    }

    public void setAllUsers(List<LiveAtUserEntity> allUsers) {
        this.allUsers = allUsers;
    }

    public List<LiveAtUserEntity> getDefaultUsers() {
        return defaultUsers;
    }

    public void setDefaultUsers(List<LiveAtUserEntity> defaultUsers) {
        this.defaultUsers = defaultUsers;
    }
}
